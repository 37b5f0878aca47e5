/*
 * Shows an about screen whose version line is the app name followed by the installed package's
 * versionName, read from the package manager; the back button closes it.
 */
package com.nordavel.glmusic.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nordavel.glmusic.R;

/**
 * Shows the app's name and version.
 */
public class AboutMeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_me);
        setTitle(R.string.about_title);
        findViewById(R.id.back_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Stays empty if the package lookup fails, so the line then shows the app name followed by
        // a lone space.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.about_version)).setText(getString(R.string.app_name) + " " + version);
    }
}
