/*
 * Shows the user's own projects in a list fetched from ProjectImpl().myList(), with taps to open,
 * edit or delete a project and an empty-state panel when nothing comes back. onCreate binds the
 * adapter and click handlers once, while onResume reloads the whole list every time the screen
 * returns, so changes made in the detail or upload screens appear after going back. Deletion runs
 * through a confirm dialog, then a server call, and only on success removes the row locally,
 * switching to the empty panel when the last row goes.
 */
package com.SyriTro.hzs.lvy.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View

import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.model.bean.ProjectBean
import com.SyriTro.hzs.lvy.model.http.FastJsonUtils
import com.SyriTro.hzs.lvy.model.http.OnCallBack
import com.SyriTro.hzs.lvy.model.impl.ProjectImpl
import com.SyriTro.hzs.lvy.ui.adapter.MyProjectAdapter
import com.SyriTro.hzs.ui.activity.base.BaseActivity
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.flyco.dialog.widget.NormalDialog
import kotlinx.android.synthetic.main.act_my_project.*

import org.jetbrains.anko.startActivity

/**
 * 我的项目
 */
class MyProjectAct : BaseActivity() {

    /**
     * Created on first use with no data; projectList later fills it through setNewData.
     */
    private val mAdapter by lazy { MyProjectAdapter(null) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tv_title.text = "我的项目"
        initRv()
        doBusiness()
    }

    private fun initRv() {
        recyclerView.adapter = mAdapter
        // Rows are ItemBean; the row's id is passed under the "id" key to the detail screen.
        mAdapter.setOnItemClickListener { adapter, _, position ->
            val projectBean = adapter.getItem(position) as ProjectBean.ItemBean
            startActivity<MyProjectDetailAct>("id" to projectBean.id)
        }
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val projectBean = adapter.getItem(position) as ProjectBean.ItemBean
            // Edit and delete are child views of a row; edit reuses UploadProjectAct with the
            // project id, whereas the upload button handled in click opens it without one.
            when (view.id) {
                R.id.tv_edit -> startActivity<UploadProjectAct>("id" to projectBean.id)

                R.id.tv_delete -> showDeleteDialog(projectBean.id, position)
            }
            false
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one right after onCreate, so the list is
        // fetched again on each visit to the screen.
        projectList()
    }

    /**
     * Toggles between the empty panel and the list, always setting the two to opposite
     * visibilities.
     */
    private fun showEmptyLayout(isShow: Boolean) {
        if (isShow) {
            rl_empty.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE

            // Each setFontSize and setForegroundColor styles the text appended just before it,
            // giving a grey, orange, grey message at the same size 14.
            SpanUtils.with(tv_empty_des)
                    .append("还没有项目，点击").setFontSize(14, true).setForegroundColor(ColorUtils.getColor(R.color.color_93))
                    .append("立即上传").setFontSize(14, true).setForegroundColor(ColorUtils.getColor(R.color.color_F37505))
                    .append("\n创建属于你的项目").setFontSize(14, true).setForegroundColor(ColorUtils.getColor(R.color.color_93))
                    .create()
        } else {
            rl_empty.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
        }
    }

    override fun layout(): Int {
        return R.layout.act_my_project
    }

    private fun doBusiness() {

    }

    fun click(view: View) {
        when (view.id) {
            R.id.tv_upload -> startActivity<UploadProjectAct>()
        }
    }

    private fun projectList() {
        ProjectImpl().myList().setOnCallBack(object : OnCallBack() {
            override fun _onSuccess(result: String?) {
                // An empty list (getResultList gives one for a null reply too) shows the empty
                // panel; otherwise the rows go to the adapter and the list is shown.
                val projectBean = FastJsonUtils.getResultList(result, ProjectBean.ItemBean::class.java)
                if (!projectBean.isNullOrEmpty()) {
                    mAdapter.setNewData(projectBean)
                    showEmptyLayout(false)
                } else {
                    showEmptyLayout(true)
                }
            }
        })
    }

    private fun deleteProject(id: String?, position: Int) {
        ProjectImpl().delete(id).setOnCallBack(object : OnCallBack() {
            override fun _onSuccess(result: String?) {
                // The row is looked up by id when the server answers, so the deleted project's row
                // is removed wherever it sits now.
                val index = mAdapter.data.indexOfFirst { it?.id == id }
                if (index >= 0) {
                    mAdapter.remove(index)
                }
                ToastUtils.showShort("删除成功")
                // Checked after removal so deleting the last row shows the empty panel without
                // waiting for the next reload in onResume.
                if (mAdapter.itemCount == 0) {
                    showEmptyLayout(true)
                }
            }
        })
    }

    private fun showDeleteDialog(id: String?, position: Int) {
        val dialog = NormalDialog(mContext)
        dialog.content("确定删除该项目吗？")
                .isTitleShow(true)
                .bgColor(ColorUtils.getColor(R.color.white))
                .style(1)
                .title("温馨提示")
                .titleTextColor(ColorUtils.getColor(R.color.color_333))
                .titleTextSize(18f)
                .contentTextSize(16f)
                .contentTextColor(ColorUtils.getColor(R.color.color_333))
                .dividerColor(ColorUtils.getColor(R.color.color_E6))
                .btnTextSize(14f)
                .btnText("取消", "确定")
                .btnTextColor(ColorUtils.getColor(R.color.color_666),ColorUtils.getColor(R.color.color_666))
                .btnPressColor(Color.parseColor("#f7f7f7"))
                .cornerRadius(6f)
                .show()
        // The first listener belongs to 取消 and only closes the dialog; the second, for 确定, closes
        // it and then starts the server delete.
        dialog.setOnBtnClickL({ dialog.dismiss() },
                {
                    dialog.dismiss()
                    deleteProject(id, position)
                })
    }

}
