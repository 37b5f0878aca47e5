/*
 * Loads the URL passed as the "url" intent extra into a WebView with JavaScript turned on. The
 * back arrow closes the activity at once. The back key first steps back through the page history
 * and closes the activity only when there is no earlier page. Each page title the WebView reports
 * becomes the activity title.
 */
package com.nordavel.glmusic.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nordavel.glmusic.R;

/**
 * Shows the page of the "url" extra, titled with the page's title.
 */
public class WebViewActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // Closes at once, even if the WebView has earlier pages.
        findViewById(R.id.back_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = (WebView) findViewById(R.id.web_view);
        // Without this, pages that need scripts would not run them.
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open here, not in another browser.
        webView.setWebViewClient(new WebViewClient());
        // Called each time a page reports its title, so the title follows navigation.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitle(title);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Steps back one page per key press while history exists; only then does the activity
        // close.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
