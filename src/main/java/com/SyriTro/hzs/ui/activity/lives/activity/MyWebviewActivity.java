/*
 * Shows the fee page from an HTML file bundled with the app in a WebView.
 */
package com.SyriTro.hzs.ui.activity.lives.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.ui.activity.base.BaseActivity;

/**
 * 资费说明: the fee page, bundled with the app.
 */
public class MyWebviewActivity extends BaseActivity {

    @Override
    protected int layout() {
        return R.layout.activity_my_webview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("资费说明");
        WebView webView = findViewById(R.id.web_view);
        webView.loadUrl("file:///android_asset/fee.html");
    }
}
