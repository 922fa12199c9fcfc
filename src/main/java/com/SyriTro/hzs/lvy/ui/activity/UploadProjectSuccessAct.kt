/*
 * Shows the result screen after a project upload: onCreate sets the header title, and click
 * handles the back button and the jump to the user's project list.
 */
package com.SyriTro.hzs.lvy.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.SyriTro.hzs.R
import com.SyriTro.hzs.ui.activity.base.BaseActivity
import com.blankj.utilcode.util.ActivityUtils
import org.jetbrains.anko.startActivity

/**
 * @Note  上传项目 结果页
 */
class UploadProjectSuccessAct : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val tv_title = findViewById<TextView>(R.id.tv_title)
        tv_title.text = "项目上传"
        doBusiness()
    }
    fun click(view: View) {
        when (view.id) {
            R.id.ib_back -> finish()
            R.id.tv_my_project -> {
                // Closes the upload screen still on the back stack before opening MyProjectAct, so
                // that backing out of the list does not return to the upload form.
                ActivityUtils.finishActivity(UploadProjectAct::class.java)
                startActivity<MyProjectAct>()
                finish()
            }
        }
    }

    private fun doBusiness(){

    }

    override fun layout(): Int {
        return R.layout.act_upload_project_success
    }
}
