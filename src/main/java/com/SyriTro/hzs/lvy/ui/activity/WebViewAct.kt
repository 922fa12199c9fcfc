/*
 * Hosts a web page in a view built in code. onCreate reads the page type and title from the
 * launching intent. doBusiness creates a MyWebView, adds it to the container and loads a bundled
 * asset page. onDestroy tears the view down.
 */
package com.SyriTro.hzs.lvy.ui.activity

import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.views.MyWebView
import com.SyriTro.hzs.ui.activity.base.BaseActivity

class WebViewAct : BaseActivity() {
    private var myWebView: MyWebView? = null
    private var pageType: Int? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra yields 0, so only an intent carrying pageType 1 gets a page loaded; any
        // other value leaves the web view blank.
        pageType = intent.getIntExtra("pageType", 0)

        val tv_title = findViewById<TextView>(R.id.tv_title)
        tv_title.text = intent.getStringExtra("title") ?: "详情"
        doBusiness()
    }

    private fun doBusiness() {
        myWebView = MyWebView(mContext)
        myWebView?.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        findViewById<LinearLayout>(R.id.lin_container).addView(myWebView)

        if(pageType==1){
            myWebView?.loadUrl("file:///android_asset/zicxmxy.html")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears history and cache, detaches the view from its container before destroying it,
        // then drops this activity's reference to it.
        if (myWebView != null) {
            myWebView?.clearHistory()
            myWebView?.clearCache(true)
            (myWebView?.parent as LinearLayout).removeView(myWebView)
            myWebView?.destroy()
            myWebView = null
        }
    }

    override fun layout(): Int {
        return R.layout.act_webview
    }
}
