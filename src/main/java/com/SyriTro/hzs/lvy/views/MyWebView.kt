package com.SyriTro.hzs.lvy.views

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebView
import android.webkit.WebViewClient

/** The app's web view: scripts and DOM storage on, links open inside it. */
@SuppressLint("SetJavaScriptEnabled")
class MyWebView(context: Context) : WebView(context) {
    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webViewClient = WebViewClient()
    }
}
