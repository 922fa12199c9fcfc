/*
 * Lists downloaded audio entries read from the local audio database whose files still pass a
 * file-existence check, and lets the user multi-select and delete their files. Selection is held
 * twice, as the isChecked flag on each list entry and as the running count checkNum, and every
 * selection path updates both so that checkNum equal to the list size means all entries are
 * selected. EventBus events turn selection mode on and off and step the count. initView wires the
 * listeners first, then doBusiness registers for events and loads data, and onDestroy unregisters.
 */
package com.SyriTro.hzs.lvy.ui.fragment

import android.os.Bundle
import android.view.View

import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.afinal.StringConstants
import com.SyriTro.hzs.lvy.base.BaseLazyFragment
import com.SyriTro.hzs.lvy.db.impl.AudioImpl
import com.SyriTro.hzs.lvy.event.MyEvent
import com.SyriTro.hzs.lvy.model.bean.MyStudyListBean
import com.SyriTro.hzs.lvy.ui.activity.KLAudioDetailAct
import com.SyriTro.hzs.lvy.ui.activity.KLVideoDetailAct
import com.SyriTro.hzs.lvy.ui.adapter.MyStudyDownloadedAdapter
import com.SyriTro.hzs.lvy.utils.DialogUtils
import com.SyriTro.hzs.lvy.utils.MyFileUtils
import com.SyriTro.hzs.ui.activity.lives.activity.MyStudyActivity
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils

import kotlinx.android.synthetic.main.frag_my_study_downloaded.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.support.v4.startActivity

/**
 * description:已下载页面
 */
class MyStudyDownloadedFrag : BaseLazyFragment() {

    /**
     * Number of entries in listBean with isChecked true; for example, 3 entries with 2 checked
     * gives 2, and checking the third makes it equal to the size, switching the select-all label.
     */
    private var checkNum = 0
    /**
     * Created with no data; rows arrive only through getData's addData call.
     */
    private val mAdapter by lazy { MyStudyDownloadedAdapter(null) }
    /**
     * Backing list that adapter positions index into, so it must stay in the same order as the
     * adapter's rows.
     */
    private var listBean: MutableList<MyStudyListBean.ListBean> = mutableListOf()

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle?) = MyStudyDownloadedFrag().apply {
            arguments = bundle
        }
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        click()
        initRv()
    }

    private fun initRv() {
        recyclerView.adapter = mAdapter
        // Routes by type_id: 2 opens video detail, 3 opens video detail with isLive true, anything
        // else opens audio detail; entries built by getData carry type_id 1, so they take the
        // audio branch.
        mAdapter.setOnItemClickListener { _, _, position ->
            val item = listBean[position]
            when (item.type_id) {
                2 -> startActivity<KLVideoDetailAct>("id" to item.column_id)
                3 -> startActivity<KLVideoDetailAct>("id" to item.column_id, "isLive" to true)
                else -> startActivity<KLAudioDetailAct>("id" to item.column_id)
            }
        }
        // Only the checkBox child toggles selection, keeping the flag and checkNum in step.
        mAdapter.setOnItemChildClickListener { _, view, position ->
            val item = listBean[position]
            if (view.id == R.id.checkBox) {
                if (item.isChecked) {
                    checkNum--
                    item.isChecked = false
                } else {
                    checkNum++
                    item.isChecked = true
                }
                // With an empty list, checkNum 0 equals size 0, so this branch also shows "取消全选".
                if (checkNum == listBean.size) {
                    cb_all_select.text = "取消全选"
                    cb_all_select.isChecked = true
                } else {
                    cb_all_select.text = "全选"
                    cb_all_select.isChecked = false
                }
            }
            false
        }
    }

    override fun doBusiness() {
        // The check keeps doBusiness from registering twice if it runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        getData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters only when registered, pairing with doBusiness.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    private fun click() {
        cb_all_select.onClick {
            // When all are selected, clears every flag and decrements only for entries that were
            // checked, so checkNum ends at 0.
            if (checkNum == listBean.size) {
                cb_all_select.text = "全选"
                for (item in listBean) {
                    if (item.isChecked) {
                        checkNum--
                    }
                    item.isChecked = false
                }

                cb_all_select.isChecked = false
            } else {
                cb_all_select.text = "取消全选"
                // Otherwise selects every entry and increments only for unchecked ones; with 2 of
                // 5 checked, checkNum gains 3 and reaches 5.
                for (item in listBean) {
                    if (!item.isChecked) {
                        checkNum++
                    }
                    item.isChecked = true
                }
                cb_all_select.isChecked = true
            }
            // Rebinds the list so the checkboxes redraw with the new flags.
            mAdapter.setNewData(listBean)
        }

        tv_delete.onClick {
            if (listBean.any { it.isChecked }) {
                deleteDialog()
            } else {
                ToastUtils.showShort("请选择要删除的文件")
            }
        }
    }

    private fun deleteDialog() {
        DialogUtils.showDialog(mContext, "是否要删除选中的文件？", false)
                .setMyCallback(object : DialogUtils.MyCallback {
                    override fun okBtnClick() {
                        // Copy taken so that removing entries from listBean does not shift the
                        // indices this loop walks.
                        val mList = mutableListOf<MyStudyListBean.ListBean>()
                        for (item in listBean) {
                            mList.add(item)
                        }

                        for (i in 0 until mList.size) {
                            if (mList[i].isChecked) {
                                // The file name comes from file_src and is deleted from AUDIO_DIR
                                // before the entry leaves the list.
                                val fileName = MyFileUtils.fileName(mList[i].file_src)
                                FileUtils.delete(StringConstants.AUDIO_DIR + fileName)
                                checkNum--
                                listBean.remove(mList[i])
                            }
                        }
                        mAdapter.setNewData(listBean)
                        // Once nothing is left, resets the select-all control, hides the delete
                        // bar and asks MyStudyActivity to leave its multi-select state.
                        if (listBean.size == 0) {
                            cb_all_select.isChecked = false
                            rl_delete.visibility = View.GONE
                            cb_all_select.text = "全选"
                            //恢复MyStudyActivity多选状态
                            MyStudyActivity.instance.resetDeleteStatus()
                        }
                        ToastUtils.showShort("删除成功")
                    }
                })
    }


    private fun getData() {
        // A null result adds nothing, leaving the list empty.
        val dbData = AudioImpl.instance.queryAll()
        if (dbData != null) {
            for (item in dbData) {
                val url = item.file_src
                // Rows without file_src, or whose file fails the existence check, are skipped.
                if (url != null && MyFileUtils.fileExists(url, 5)) {
                    // This local name shadows the field, which is why the add below uses
                    // this.listBean.
                    val listBean = MyStudyListBean.ListBean()
                    listBean.id = item.id
                    listBean.course_id = item.wId
                    listBean.title = item.title
                    listBean.speaker_name = item.speaker_name
                    listBean.progress = item.progress
                    listBean.index_cover = item.buy_cover
                    listBean.type_id = 1
                    listBean.file_src = item.file_src
                    listBean.column_id = item.wId
                    this.listBean.add(listBean)
                }
            }
        }
        // Hands the whole list to the adapter once, after the loop.
        mAdapter.addData(listBean)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun myEvent(event: MyEvent) {
        when (event.code) {
            // Code 5 shows the checkboxes and the delete bar.
            5 -> {
                mAdapter.setShowCheckBox(true)
                rl_delete.visibility = View.VISIBLE
            }
            // Code 6 hides them and clears every flag, the count and the select-all label.
            6 -> {
                mAdapter.setShowCheckBox(false)
                checkNum = 0
                for (item in listBean) {
                    item.isChecked = false
                }
                mAdapter.setNewData(listBean)
                cb_all_select.isChecked = false
                cb_all_select.text = "全选"
                rl_delete.visibility = View.GONE
            }
            // Code 7 counts one more selection and changes the label only when all are selected.
            7 -> {
                checkNum++
                if (checkNum == listBean.size) {
                    cb_all_select.text = "取消全选"
                    cb_all_select.isChecked = true
                }
            }
            // Code 8 counts one fewer selection, and the select-all control always resets.
            8 -> {
                checkNum--
                cb_all_select.text = "全选"
                cb_all_select.isChecked = false
            }
        }
    }

    override fun bindLayout(): Int {
        return R.layout.frag_my_study_downloaded
    }

}
