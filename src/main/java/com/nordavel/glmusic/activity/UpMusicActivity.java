/*
 * Shows the local-accompaniment upload screen with a fixed title; its only action, the back
 * button, closes the activity.
 */
package com.nordavel.glmusic.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.OnClick;

import com.nordavel.glmusic.R;

public class UpMusicActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_music);
        setTitle("上传本地伴奏");
    }

    @OnClick(R.id.back_action)
    public void OnClick() {
        finish();
    }
}
