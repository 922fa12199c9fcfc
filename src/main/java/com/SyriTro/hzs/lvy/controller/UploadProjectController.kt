/*
 * Runs the pickers of a project upload form. These are a date wheel for the register time, four
 * drop-down lists that write the chosen item into a TextView, a PDF chooser, and image and video
 * selectors. Each drop-down keeps its last chosen position in a field and hands it to the next
 * popup of that list. The suoshy list also reports the chosen ProjectCateBean id through
 * SuoshyListener. Each file and media selector first checks read permission and only shows a
 * dialog when it is missing; otherwise results come back to mActivity under request codes 100, the
 * caller's code or 2.
 */
package com.SyriTro.hzs.lvy.controller

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.widget.TextView

import cn.qqtheme.framework.picker.DatePicker

import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.model.bean.ProjectCateBean
import com.SyriTro.hzs.lvy.ui.ppw.UploadProjectPpw
import com.SyriTro.hzs.lvy.utils.PermissionUtils
import com.blankj.utilcode.util.ConvertUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia

import java.util.Calendar

/**
 * package: com.SyriTro.hzs.lvy.controller
 * fileName: UploadProjectController
 */
@SuppressLint("SetTextI18n")
class UploadProjectController(
        val mActivity: Activity
) {
    /**
     * Positions start at 0 and last as long as the controller; each one is passed to the next
     * popup of its own list.
     */
    private var zibjdIndex = 0
    private var renygmIndex = 0
    private var niansrIndex = 0
    private var suoshyIndex = 0
    /**
     * Optional; when it is null, suoshy choices still update the text and the index.
     */
    private var suoshyListener: SuoshyListener? = null

    /**
     * 选择注册时间
     */
    fun selectZhucsjDialog(tv_register_time: TextView) {
        val calendar = Calendar.getInstance()
        val y = calendar.get(Calendar.YEAR)
        // Calendar.MONTH counts from zero, so in March get returns 2 and m becomes 3, matching the
        // picker's 1 to 12 months.
        val m = calendar.get(Calendar.MONTH) + 1
        val d = calendar.get(Calendar.DAY_OF_MONTH)
        val dialog = DatePicker(mActivity)
        dialog.setUseWeight(false)
        dialog.setTopPadding(ConvertUtils.dp2px(10f))
        // The range runs from 1 January of y − 100 up to today, so no future date can be picked,
        // and today is preselected.
        dialog.setRangeStart(y - 100, 1, 1)
        dialog.setRangeEnd(y, m, d)
        dialog.setSelectedItem(y, m, d)
        dialog.setCycleDisable(false)
        dialog.setTextColor(Color.parseColor("#333333"), Color.parseColor("#999999"))
        dialog.setTextSize(18)
        dialog.setTopLineColor(Color.parseColor("#4682b4"))
        dialog.setDividerColor(Color.parseColor("#4682b4"))
        dialog.setCancelTextColor(Color.parseColor("#4682b4"))
        dialog.setCancelTextSize(16)
        dialog.setSubmitTextColor(Color.parseColor("#4682b4"))
        dialog.setSubmitTextSize(16)
        dialog.setLabelTextColor(Color.parseColor("#333333"))
        dialog.setTitleText("注册时间")
        dialog.setTitleTextColor(Color.parseColor("#333333"))
        dialog.setTitleTextSize(16)
        dialog.setResetWhileWheel(false)
        dialog.setOnDatePickListener(object : DatePicker.OnYearMonthDayPickListener {
            override fun onDatePicked(year: String?, month: String?, day: String?) {
                // A null part would appear as the text null, since string templates print it that
                // way.
                tv_register_time.text = "$year" + "年" + "$month" + "月" + "$day" + "日"
            }
        })
        dialog.show()
    }

    fun setSuoshyListener(suoshyListener: SuoshyListener?) {
        this.suoshyListener = suoshyListener
    }

    /**
     * 选择项目所属
     */
    fun selectSuoshyPpw(tv_suoshy: TextView, list: List<ProjectCateBean>) {
        val ppw = UploadProjectPpw(mActivity)
        // The popup is as wide as the TextView and drops down directly beneath it with no offset.
        ppw.setPpwWidth(tv_suoshy.width)
        ppw.setMyCallback(object : UploadProjectPpw.MyCallback {
            override fun click(item: String, position: Int) {
                ppw.dismiss()
                tv_suoshy.text = item
                suoshyIndex = position
                // position indexes list, so it must be a valid index there or the lookup throws
                // IndexOutOfBoundsException.
                suoshyListener?.click(list[position].id)
            }
        })
        // The list is passed along with the array and the last position.
        ppw.initView(R.array.selectSuoshyPpw, suoshyIndex, list)
        ppw.showAsDropDown(tv_suoshy, 0, 0)
    }

    /**
     * 选择年收入
     */
    fun selectNiansrPpw(tv_niansr: TextView) {
        val ppw = UploadProjectPpw(mActivity)
        ppw.setPpwWidth(tv_niansr.width)
        ppw.setMyCallback(object : UploadProjectPpw.MyCallback {
            override fun click(item: String, position: Int) {
                ppw.dismiss()
                tv_niansr.text = item
                niansrIndex = position
            }
        })
        // No list is passed and no listener is told, so a choice changes only the text and
        // niansrIndex.
        ppw.initView(R.array.selectNiansrPpw, niansrIndex)
        ppw.showAsDropDown(tv_niansr, 0, 0)
    }

    /**
     * 选择人员规模
     */
    fun selectRenygmPpw(tv_renygm: TextView) {
        val ppw = UploadProjectPpw(mActivity)
        ppw.setPpwWidth(tv_renygm.width)
        ppw.setMyCallback(object : UploadProjectPpw.MyCallback {
            override fun click(item: String, position: Int) {
                ppw.dismiss()
                tv_renygm.text = item
                renygmIndex = position
            }
        })
        // Same flow as selectNiansrPpw, with its own array and renygmIndex.
        ppw.initView(R.array.selectRenygmPpw, renygmIndex)
        ppw.showAsDropDown(tv_renygm, 0, 0)
    }

    /**
     * 选择资金规模
     */
    fun selectZibjdPpw(tv_zibjd: TextView) {
        val ppw = UploadProjectPpw(mActivity)
        ppw.setPpwWidth(tv_zibjd.width)
        ppw.setMyCallback(object : UploadProjectPpw.MyCallback {
            override fun click(item: String, position: Int) {
                ppw.dismiss()
                tv_zibjd.text = item
                zibjdIndex = position
            }
        })
        // Same flow again, with its own array and zibjdIndex.
        ppw.initView(R.array.selectZibjdPpw, zibjdIndex)
        ppw.showAsDropDown(tv_zibjd, 0, 0)
    }

    /**
     * 选择附件【这里用的是pdf，如果要兼容其它格式，请修改】
     */
    fun selectBp() {
        // Without read permission only the permission dialog opens, so the caller must call again
        // once permission is granted.
        if (PermissionUtils.lacksPermissions(mActivity, PermissionUtils.READ))
            PermissionUtils.readDialog(mActivity)
        else {
            // CATEGORY_OPENABLE keeps only content that can be opened as a stream; the result
            // comes back under the fixed request code 100.
            val intent = Intent(Intent.ACTION_GET_CONTENT).setType("application/pdf").addCategory(Intent.CATEGORY_OPENABLE)
            mActivity.startActivityForResult(intent, 100)
        }
    }

    /**
     * 封面
     */
    fun selectCover(picList: List<LocalMedia>, requestCode: Int) {
        // Without permission only the dialog appears; otherwise one image is chosen from the
        // gallery or camera, cropped to 16:9, compressed, with picList given as the current
        // selection.
        if (PermissionUtils.lacksPermissions(mActivity, PermissionUtils.READ))
            PermissionUtils.readDialog(mActivity)
        else
            PictureSelector.create(mActivity)
                    .openGallery(PictureMimeType.ofImage())
                    .selectionMode(PictureConfig.SINGLE)
                    .maxSelectNum(1)
                    .minSelectNum(1)
                    .imageSpanCount(3)
                    .previewImage(true)
                    .isCamera(true)
                    .enableCrop(true)
                    .compress(true)
                    .withAspectRatio(16, 9)
                    .minimumCompressSize(200)
                    .selectionMedia(picList)
                    .forResult(requestCode)
    }

    /**
     * id comes from the chosen ProjectCateBean and may be null; callers supply the listener as an
     * object expression.
     */
    abstract class SuoshyListener {
        abstract fun click(id: String?)
    }

    /**
     * 视频
     */
    fun selectVideo(videoList: List<LocalMedia>) {
        // Allows one video from the gallery or camera with a 480-second limit; unlike selectCover,
        // the result always comes back under request code 2.
        if (PermissionUtils.lacksPermissions(mActivity, PermissionUtils.READ))
            PermissionUtils.readDialog(mActivity)
        else
            PictureSelector.create(mActivity)
                    .openGallery(PictureMimeType.ofVideo())
                    .selectionMode(PictureConfig.SINGLE)
                    .maxSelectNum(1)
                    .imageSpanCount(3)
                    .previewVideo(true)
                    .isCamera(true)
                    .videoMaxSecond(480)
                    .selectionMedia(videoList)
                    .forResult(2)
    }
}
