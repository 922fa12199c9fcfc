/*
 * Shows one page in a WebView with JavaScript and DOM storage enabled, titled from the intent or a
 * default. When the intent carries an "id", that id is passed to DBHelper's read before the page
 * loads. Back walks the WebView's history before leaving the screen.
 */
package com.SyriTro.hzs.ui.activity.lives.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.db.DBHelper;
import com.SyriTro.hzs.ui.activity.base.BaseActivity;
import com.SyriTro.hzs.ui.activity.lives.util.StringUtil;

/**
 * In-app web page: extras "url" and "title"; from a push notification also "id", the stored message.
 */
public class WebActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected int layout() {
        return R.layout.activity_web;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        // A missing or empty title falls back to the default heading.
        setTitle(StringUtil.isEmpty(title) ? "详情" : title);
        webView = findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing links
        // to an external browser.
        webView.setWebViewClient(new WebViewClient());
        if (getIntent().hasExtra("id")) {
            // Opened from a system-message notification: the stored message is read now.
            DBHelper.with(this).read(getIntent().getLongExtra("id", 0));
        }
        String url = getIntent().getStringExtra("url");
        // With no url the page stays blank and only the title is set.
        if (!StringUtil.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy, so the WebView releases its resources while the
        // activity is still intact.
        webView.destroy();
        super.onDestroy();
    }
}
