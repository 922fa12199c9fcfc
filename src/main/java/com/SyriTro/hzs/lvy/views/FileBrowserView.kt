package com.SyriTro.hzs.lvy.views

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import android.widget.FrameLayout
import java.io.File

/**
 * Shows a local file (an attachment converted to pdf, or any file the WebView can open). The host
 * asks for the path through OnGetFilePathListener once show() is called.
 */
class FileBrowserView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val webView = WebView(context)
    private var listener: OnGetFilePathListener? = null

    init {
        addView(webView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setOnGetFilePathListener(l: OnGetFilePathListener) {
        listener = l
    }

    fun show() {
        listener?.onGetFilePath(this)
    }

    fun displayFile(path: String) {
        webView.loadUrl(File(path).toURI().toString())
    }

    fun onStopDisplay() {
        webView.stopLoading()
    }

    interface OnGetFilePathListener {
        fun onGetFilePath(mFileBrowserView: FileBrowserView?)
    }

    companion object {
        /** The file's extension without the dot, or "" when it has none. */
        @JvmStatic
        fun getFileType(path: String?): String {
            if (path.isNullOrEmpty()) return ""
            val name = path.substringAfterLast('/')
            return if (name.contains('.')) name.substringAfterLast('.') else ""
        }
    }
}
