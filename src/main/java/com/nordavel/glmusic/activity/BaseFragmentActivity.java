/*
 * Gives the fragment-hosting screens a shared base. setContentView binds the subclass's views, and
 * the title helpers write to title_tv. onStart sets up the immersion bar over titlebar with
 * keyboard handling, and onDestroy releases it. A loading dialog is made when first needed and
 * shown or dismissed on request. Subclasses must call setContentView before setTitle, and their
 * layouts need both title_tv and titlebar.
 */
package com.nordavel.glmusic.activity;

import android.support.annotation.LayoutRes;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.nordavel.glmusic.R;
import com.nordavel.glmusic.view.ProgressLoadingView;

/**
 * BaseActivity's counterpart for the screens that host support fragments: the same title, toast,
 * loading dialog, view binding and immersion bar handling.
 */
public class BaseFragmentActivity extends FragmentActivity {

    /**
     * Recreated on every onStart; onDestroy destroys whichever instance is current.
     */
    private ImmersionBar mImmersionBar;

    /**
     * One dialog per screen, made on the first showLoading and reused afterwards.
     */
    private ProgressLoadingView loading;

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Binds the subclass's @BindView fields and @OnClick methods, as BaseActivity does.
        ButterKnife.bind(this);
    }

    /**
     * Sets the text of the layout's title_tv, which must exist.
     */
    public void setTitle(String text) {
        // Throws a NullPointerException if the current layout has no title_tv.
        TextView title = (TextView) findViewById(R.id.title_tv);
        title.setText(text);
    }

    @Override
    public void setTitle(int text) {
        TextView title = (TextView) findViewById(R.id.title_tv);
        title.setText(text);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set up on every start; the layout must contain R.id.titlebar.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar
                .titleBar(R.id.titlebar)
                .keyboardEnable(true)
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null only when the screen is destroyed without onStart having run.
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
    }

    /**
     * Both overloads show a short toast; the int form takes a string resource id.
     */
    public void getToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void getToast(int text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows this screen's loading dialog, created on first use.
     */
    public void showLoading() {
        if (loading == null) {
            loading = new ProgressLoadingView(this, R.style.CustomDialog);
        }
        loading.show();
    }

    /**
     * Does nothing if showLoading was never called.
     */
    public void dismissLoading() {
        if (loading != null) {
            loading.dismiss();
        }
    }
}
