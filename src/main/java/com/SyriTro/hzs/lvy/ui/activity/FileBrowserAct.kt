/*
 * Shows a local attachment in an embedded file browser view, using the path passed in the intent's
 * "localFilePath" extra. The view is wired and shown only when that path is non-empty; otherwise a
 * toast reports the failure. When the view asks for its file, the listener supplies the path with
 * ".pdf" appended. onDestroy stops the display before the base teardown.
 */
package com.SyriTro.hzs.lvy.ui.activity

import android.os.Bundle

import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.views.FileBrowserView
import com.SyriTro.hzs.ui.activity.base.BaseActivity
import com.blankj.utilcode.util.ToastUtils

import kotlinx.android.synthetic.main.act_file_browser.*

/**
 * 附件预览
 */
class FileBrowserAct : BaseActivity() {

    private var localFilePath: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        localFilePath = intent.getStringExtra("localFilePath")
        tv_title.text = "附件预览"

        if (!localFilePath.isNullOrEmpty()) {
            initFileBrowser()
        } else ToastUtils.showShort("附件路径不存在，打开失败")
    }

    private fun initFileBrowser() {
        file_browser_view.setOnGetFilePathListener(object : FileBrowserView.OnGetFilePathListener {
            override fun onGetFilePath(mFileBrowserView: FileBrowserView?) {
                // The !! holds because this listener is set only after onCreate found the path
                // non-empty. The suffix is always added, so "a/b" opens "a/b.pdf".
                mFileBrowserView?.displayFile(localFilePath!! + ".pdf")
            }
        })
        file_browser_view.show()
    }

    override fun onDestroy() {
        file_browser_view.onStopDisplay()
        super.onDestroy()
    }

    override fun layout(): Int = R.layout.act_file_browser
}
