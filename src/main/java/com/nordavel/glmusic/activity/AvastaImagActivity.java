/*
 * Full-screen viewer for an avatar image whose URL arrives in the "url" extra. Glide loads it with
 * full disk caching and skips the memory cache. The back button closes the screen.
 */
package com.nordavel.glmusic.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nordavel.glmusic.R;

public class AvastaImagActivity extends BaseActivity {
    /**
     * 头像照片
     */
    @BindView(R.id.activity_avasta_img_iv)
    ImageView imageView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView, so the layout is drawn without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_avasta_img);
        initView();
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    public void initView() {
        Bundle bundle = getIntent().getExtras();
        // getExtras returns null when the intent has no extras, so callers must always pass "url".
        Glide.with(this).load(bundle.getString("url")).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(imageView);
    }

    @OnClick(R.id.back_action)
    public void OnClick() {
        finish();
    }
}
