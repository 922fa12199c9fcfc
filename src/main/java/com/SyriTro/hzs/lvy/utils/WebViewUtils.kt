package com.SyriTro.hzs.lvy.utils

import android.webkit.WebView

/**
 * Shows the HTML parts of the course data (intro, purchase notes, lesson content) in a WebView.
 */
object WebViewUtils {
    @JvmStatic
    fun webViewLoadData(webView: WebView, html: String?) {
        webView.loadDataWithBaseURL(null, html ?: "", "text/html", "utf-8", null)
    }
}
