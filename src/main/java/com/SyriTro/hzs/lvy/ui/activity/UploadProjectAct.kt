/*
 * Runs the project upload form: it collects company details, picked media and demand tags, checks
 * them, uploads the media, then creates a new project or updates an existing one. On start it
 * loads the category options; only after that request finishes, and only when an `id` extra was
 * passed, does it fetch the project detail to prefill the form. This order matters because the
 * saved demand ids are mapped to tag positions in `flowList`, which must already be filled.
 * Submitting runs a fixed chain: optional video compression, then video, cover and three product
 * image uploads through one shared `QiNiuUtils`. Each step stores its URL in a field and starts
 * the next step, and the last step calls `uploadProject` or `updateProject`. Compression progress
 * reaches the dialog through EventBus `ProgressEvent`s.
 */
package com.SyriTro.hzs.lvy.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.afinal.StringConstants
import com.SyriTro.hzs.lvy.controller.UploadProjectController
import com.SyriTro.hzs.lvy.event.ProgressEvent
import com.SyriTro.hzs.lvy.model.bean.InviteFriendBean
import com.SyriTro.hzs.lvy.model.bean.ProjectCateBean
import com.SyriTro.hzs.lvy.model.bean.ProjectDetailBean
import com.SyriTro.hzs.lvy.model.http.FastJsonUtils
import com.SyriTro.hzs.lvy.model.http.OnCallBack
import com.SyriTro.hzs.lvy.model.impl.ProjectImpl
import com.SyriTro.hzs.lvy.ui.dialog.ShareUploadProjectDialog
import com.SyriTro.hzs.lvy.ui.dialog.UploadProgressDialog
import com.SyriTro.hzs.lvy.ui.dialog.UploadProjectAgreeDialog
import com.SyriTro.hzs.lvy.ui.dialog.UploadProjectFailDialog
import com.SyriTro.hzs.lvy.utils.CustomUtils
import com.SyriTro.hzs.lvy.utils.MyFileUtils
import com.SyriTro.hzs.lvy.utils.QiNiuUtils
import com.SyriTro.hzs.lvy.utils.VideoCompressUtils
import com.SyriTro.hzs.ui.activity.base.BaseActivity
import com.SyriTro.hzs.ui.activity.lives.util.AndroidUtils
import com.SyriTro.hzs.utils.GlideUtils
import com.aries.ui.helper.navigation.KeyboardHelper
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.tools.PictureFileUtils
import com.umeng.socialize.UMShareAPI
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import kotlinx.android.synthetic.main.act_upload_project.*
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.startActivity

class UploadProjectAct : BaseActivity(), CompoundButton.OnCheckedChangeListener {

    /**
     * Taken from the `id` intent extra; when it is null or blank the last upload step creates a
     * project, and otherwise it updates the project with this id.
     */
    private var projectId: String? = null

    private val shareDialog: ShareUploadProjectDialog by lazy { ShareUploadProjectDialog(mContext) }
    /**
     * The picker results for each media slot; each list is replaced in onActivityResult, and a
     * non-empty list means a newly picked local file that the upload chain must send.
     */
    private var picList = mutableListOf<LocalMedia>()
    private var videoList = mutableListOf<LocalMedia>()
    private var hexcpList = mutableListOf<LocalMedia>()
    private var cpzsList = mutableListOf<LocalMedia>()
    private var anlzsList = mutableListOf<LocalMedia>()
    private var bpList = mutableListOf<LocalMedia>()
    /**
     * Remote URLs sent with the form. They are filled either by projectDetail, for media the
     * project already has, or by the upload chain. An empty list leaves the matching URL
     * untouched, so an image the user did not change is sent again as the same URL.
     */
    private var coverUrl: String? = null
    private var videoUrl: String? = null
    private var hexcpUrl: String? = null
    private var chanpzsUrl: String? = null
    private var anlzsUrl: String? = null
    /**
     * The controller opens the pickers and popups. The request codes it is given in click (1000 to
     * 1003) are the same ones onActivityResult switches on to pick the target list.
     */
    private val uploadProjectCon : UploadProjectController by lazy { UploadProjectController(this) }
    private val agreeDialog : UploadProjectAgreeDialog by lazy { UploadProjectAgreeDialog(mContext) }
    private val uploadFailDialog : UploadProjectFailDialog by lazy { UploadProjectFailDialog(mContext) }
    //bp文件地址
    private var bpUrl: String? = null
    //所属行业id
    private var trade_id: String? = null
    //所属行业列表
    private var suoshyList = mutableListOf<ProjectCateBean>()

    /**
     * Created once, over flowList, after the demand types arrive; it stays null until then, so the
     * `?.` in projectDetail skips tag selection if no demand types were loaded.
     */
    private var tagAdapter: TagAdapter<ProjectCateBean>? = null
    /**
     * The demand-type tags. `flowLayout.selectedList` and `setSelectedList` both refer to items by
     * their index in this list.
     */
    private val flowList = mutableListOf<ProjectCateBean>()

    //上传进度条
    private val progressDialog : UploadProgressDialog by lazy { UploadProgressDialog(mContext) }

    //七牛
    private val qiNiuUtils: QiNiuUtils by lazy { QiNiuUtils() }

    /**
     * The layout whose views the synthetic `kotlinx.android.synthetic` references in this class
     * resolve to.
     */
    override fun layout(): Int {
        return R.layout.act_upload_project
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read before doBusiness, because the category request's finish handler decides from this
        // value whether to load the project detail.
        projectId = intent.getStringExtra("id")
        tv_title.text = "项目上传"
        img_right.visibility = View.VISIBLE
        img_right.imageResource = R.drawable.titlebar_share_primary
        KeyboardHelper.with(this).setEnable()

        // Each text field is paired with its counter view and a limit: 200 for the company intro,
        // 100 for the four product and honor fields.
        CustomUtils.editChange(edt_company_intro, tv_company_intro_num, 200)
        CustomUtils.editChange(edt_hexcpjs, tv_chanpjs1_num, 100)
        CustomUtils.editChange(edt_chanpjs, tv_chanpjs2_num, 100)
        CustomUtils.editChange(edt_anlzs, tv_chanpjs3_num, 100)
        CustomUtils.editChange(edt_rongyzz, tv_chanpjs4_num, 100)

        doBusiness()
    }

    @SuppressLint("CheckResult")
    private fun doBusiness() {
        // EventBus throws if the same subscriber is registered twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        suoshyList()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // The compressor is called through static members, so it is told separately when this
        // screen goes away.
        VideoCompressUtils.onDestroy()
    }

    /**
     * Dispatches taps by view id. The image slots differ only in the list and request code passed,
     * and the result returns through onActivityResult.
     */
    fun click(view: View) {
        when (view.id) {
            R.id.img_project_cover -> uploadProjectCon.selectCover(picList, 1000)
            R.id.img_project_video -> uploadProjectCon.selectVideo(videoList)
            R.id.img_hexcp -> uploadProjectCon.selectCover(hexcpList, 1001)
            R.id.img_chanpzs -> uploadProjectCon.selectCover(cpzsList, 1002)
            R.id.img_anlzs -> uploadProjectCon.selectCover(anlzsList, 1003)
            R.id.tv_suoshy -> {
                uploadProjectCon.selectSuoshyPpw(tv_suoshy, suoshyList)
                // The listener is set again each time the popup opens; it only stores the chosen
                // trade id, which icComplete requires and both submit calls send.
                uploadProjectCon.setSuoshyListener(object : UploadProjectController.SuoshyListener() {
                    override fun click(tradeId: String?) {
                        trade_id = tradeId
                    }
                })
            }
            R.id.tv_niansr -> uploadProjectCon.selectNiansrPpw(tv_niansr)
            R.id.tv_renygm -> uploadProjectCon.selectRenygmPpw(tv_renygm)
            R.id.tv_zibjd -> uploadProjectCon.selectZibjdPpw(tv_zibjd)
            R.id.tv_register_time -> uploadProjectCon.selectZhucsjDialog(tv_register_time)
            R.id.tv_upload_bp -> uploadProjectCon.selectBp()
            // Nothing is uploaded until every check passes; compressVideo is the entry to the
            // whole upload chain.
            R.id.tv_upload -> if (icComplete()) compressVideo()
            R.id.tv_agreement -> {
                //自传项目用户服务协议
                startActivity<WebViewAct>("pageType" to 1, "title" to "自传项目用户服务协议")
            }
            R.id.img_right -> {
                // The share button fetches a share URL first, and the share dialog opens only once
                // that URL arrives.
                getUploadUrl()
            }
        }
    }

    override fun onCheckedChanged(view: CompoundButton, isChecked: Boolean) {
        when (view.id) {
            R.id.cb_agreement -> cb_agreement.isChecked = isChecked
        }
    }

    @SuppressLint("InflateParams")
    private fun initFlowLayout() {
        // The guard keeps the adapter from being built twice. A second category load would add to
        // flowList without replacing the adapter.
        if (tagAdapter == null) {
            tagAdapter = object : TagAdapter<ProjectCateBean>(flowList) {
                override fun getView(parent: FlowLayout, position: Int, bean: ProjectCateBean): View {
                    val view = LayoutInflater.from(mContext).inflate(R.layout.fl_suoshy, null)
                    val box = view.findViewById(R.id.cb) as CheckBox
                    box.text = bean.data
                    box.isChecked = bean.isChecked
                    return view
                }
            }
            flowLayout.adapter = tagAdapter
            // The limit equals the number of tags, so the user may select any number of demands,
            // from none to all.
            flowLayout.setMaxSelectCount(flowList.size)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded before the null check so the share SDK still receives its results when `data`
        // is null.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
        if (data == null) {
            return
        }
        when (requestCode) {
            // The video picker result: the first item's compressed path is preferred when present,
            // and otherwise its original path is used for the thumbnail.
            2 -> {
                videoList.clear()
                // The old list is cleared and then replaced by a new list from the picker, so only
                // the latest pick is uploaded.
                videoList = PictureSelector.obtainMultipleResult(data)
                // For example, an item with compressPath "" and path "/a.jpg" shows "/a.jpg"; an
                // item with compressPath "/c.jpg" shows "/c.jpg".
                val localPath = if (videoList[0].compressPath.isNullOrEmpty()) videoList[0].path else videoList[0].compressPath
                GlideUtils.load(mContext, localPath, img_project_video)
            }

            1000 -> {
                picList.clear()
                picList = PictureSelector.obtainMultipleResult(data)
                val localPath = if (picList[0].compressPath.isNullOrEmpty()) picList[0].path else picList[0].compressPath
                GlideUtils.load(mContext, localPath, img_project_cover)
            }

            1001 -> {
                hexcpList.clear()
                hexcpList = PictureSelector.obtainMultipleResult(data)
                val localPath = if (hexcpList[0].compressPath.isNullOrEmpty()) hexcpList[0].path else hexcpList[0].compressPath
                GlideUtils.load(mContext, localPath, img_hexcp)
            }

            1002 -> {
                cpzsList.clear()
                cpzsList = PictureSelector.obtainMultipleResult(data)
                val localPath = if (cpzsList[0].compressPath.isNullOrEmpty()) cpzsList[0].path else cpzsList[0].compressPath
                GlideUtils.load(mContext, localPath, img_chanpzs)
            }

            1003 -> {
                anlzsList.clear()
                anlzsList = PictureSelector.obtainMultipleResult(data)
                val localPath = if (anlzsList[0].compressPath.isNullOrEmpty()) anlzsList[0].path else anlzsList[0].compressPath
                GlideUtils.load(mContext, localPath, img_anlzs)
            }

            // The BP file result: its name is shown, and a copy in the cache goes up with the form.
            100 -> {
                val localPath = Uri.decode(data.dataString)
                tv_bp_name.visibility = View.VISIBLE
                val fileName = MyFileUtils.fileName(localPath)
                tv_bp_name.text = fileName
                val bpFile = File(cacheDir, fileName)
                contentResolver.openInputStream(data.data!!)?.use { input -> bpFile.outputStream().use { input.copyTo(it) } }
                bpList = mutableListOf(LocalMedia().apply { path = bpFile.path })
            }
        }
    }

    /**
     * 信息完整性
     */
    private fun icComplete(): Boolean {
        // The checks run in screen order and stop at the first failure, showing one toast per
        // failure.
        if (edt_company_name.text.isNullOrBlank()) {
            ToastUtils.showShort("请填写公司名称")
            return false
        }
        if (edt_company_address.text.isNullOrBlank()) {
            ToastUtils.showShort("请填写公司地址")
            return false
        }
        // Picker-backed text views start with the placeholder "请选择", so that text counts as empty
        // in the same way a blank value does.
        if (tv_register_time.text.toString() == "请选择" || tv_register_time.text.isNullOrBlank()) {
            ToastUtils.showShort("请填写公司注册时间")
            return false
        }
        if (trade_id.isNullOrBlank()) {
            ToastUtils.showShort("请选择所属行业")
            return false
        }
        if (tv_niansr.text.toString() == "请选择" || tv_niansr.text.isNullOrBlank()) {
            ToastUtils.showShort("请填写年收入")
            return false
        }
        if (tv_renygm.text.toString() == "请选择" || tv_renygm.text.isNullOrBlank()) {
            ToastUtils.showShort("请填写人员规模")
            return false
        }
        if (tv_zibjd.text.toString() == "请选择" || tv_zibjd.text.isNullOrBlank()) {
            ToastUtils.showShort("请填写资本阶段")
            return false
        }
        // suoshyStr returns null when no tag is selected, so at least one demand tag is required.
        if (suoshyStr().isNullOrBlank()) {
            ToastUtils.showShort("请选择项目需求")
            return false
        }
        if (edt_xiangmjj.text.isNullOrBlank()) {
            ToastUtils.showShort("请填写项目简介")
            return false
        }
        if (edt_jutxq.text.isNullOrBlank()) {
            ToastUtils.showShort("请填写具体需求")
            return false
        }
        if (edt_company_intro.text.isNullOrBlank()) {
            ToastUtils.showShort("请填写企业介绍")
            return false
        }
        if (edt_hexjzl.text.isNullOrBlank()) {
            ToastUtils.showShort("请输入核心竞争力")
            return false
        }
        if (edt_shangyms.text.isNullOrBlank()) {
            ToastUtils.showShort("请输入商业模式")
            return false
        }
        //地址是否存在 且 列表也是空时图片删选、一个都没选提示
        if (hexcpUrl.isNullOrBlank() && hexcpList.size == 0) {
            ToastUtils.showShort("请上传核心产品展示图片")
            return false
        }
        if (edt_contact.text.isNullOrBlank()) {
            ToastUtils.showShort("请填写联系人姓名")
            return false
        }
        if (edt_duty.text.isNullOrBlank()) {
            ToastUtils.showShort("请填写联系人职务")
            return false
        }
        if (edt_phone.text.isNullOrBlank()) {
            ToastUtils.showShort("请填写联系人电话")
            return false
        }
        // The agreement box must be ticked last; its listener only echoes the state back.
        if (!cb_agreement.isChecked) {
            ToastUtils.showShort("请阅读并同意项目上传服务协议")
            return false
        }
        return true
    }

    /**
     * 图片、视频上传
     */
    private fun compressVideo() {
        // With a picked video, the progress dialog is reset to 0 and shown. ProgressEvent code 260
        // then moves the bar, and the finish callback swaps the dialog for the loading dialog
        // before uploading the compressed files.
        if (videoList.size > 0) {
            runOnUiThread {
                progressDialog.tvTitle.text = "视频压缩中"
                progressDialog.cpv.progress = 0
                progressDialog.show()
            }
            VideoCompressUtils.startCompress(videoList)
            VideoCompressUtils.setMyCallback(object : VideoCompressUtils.MyCallback() {
                // The callback receives the compressed items, and those items, not videoList, are
                // what gets uploaded.
                override fun finish(successList: MutableList<LocalMedia>) {
                    if (progressDialog.isShowing) {
                        progressDialog.dismiss()
                    }
                    showLoadingDialog()
                    uploadVideo(successList)
                }
            })
        } else {
            // Without a new video, videoUrl keeps any value from projectDetail and the chain
            // starts at the cover.
            uploadProjectImg()
        }
    }

    /**
     * Each chain step calls uploadFile on the shared qiNiuUtils and then replaces its single
     * upload listener. Every step therefore waits for the previous result before starting, which
     * keeps the steps strictly sequential.
     */
    private fun uploadVideo(localPaths: List<LocalMedia>) {
        qiNiuUtils.uploadFile(localPaths)
        qiNiuUtils.setUploadListener(object : QiNiuUtils.UploadListener() {
            override fun uploadResult(result: String) {
                videoUrl = result
                uploadProjectImg()
            }
        })
    }

    /**
     * Cover step. Like the steps below, it uploads only when a new file was picked, and otherwise
     * it moves on at once while keeping the existing URL.
     */
    private fun uploadProjectImg() {
        if (picList.size > 0) {
            qiNiuUtils.uploadFile(picList)
            qiNiuUtils.setUploadListener(object : QiNiuUtils.UploadListener() {
                override fun uploadResult(result: String) {
                    coverUrl = result
                    uploadChanpzs1()
                }
            })
        } else {
            uploadChanpzs1()
        }
    }

    private fun uploadChanpzs1() {
        if (hexcpList.size > 0) {
            qiNiuUtils.uploadFile(hexcpList)
            qiNiuUtils.setUploadListener(object : QiNiuUtils.UploadListener() {
                override fun uploadResult(result: String) {
                    hexcpUrl = result
                    uploadChanpzs2()
                }
            })
        } else {
            uploadChanpzs2()
        }
    }

    private fun uploadChanpzs2() {
        if (cpzsList.size > 0) {
            qiNiuUtils.uploadFile(cpzsList)
            qiNiuUtils.setUploadListener(object : QiNiuUtils.UploadListener() {
                override fun uploadResult(result: String) {
                    chanpzsUrl = result
                    uploadChanpzs3()
                }
            })
        } else {
            uploadChanpzs3()
        }
    }

    private fun uploadChanpzs3() {
        if (anlzsList.size > 0) {
            qiNiuUtils.uploadFile(anlzsList)
            qiNiuUtils.setUploadListener(object : QiNiuUtils.UploadListener() {
                override fun uploadResult(result: String) {
                    anlzsUrl = result
                    uploadBp()
                }
            })
        } else {
            uploadBp()
        }
    }

    /**
     * The last media step: after the BP file URL is settled, a blank projectId creates a project and
     * any other value updates that project.
     */
    private fun uploadBp() {
        if (bpList.size > 0) {
            qiNiuUtils.uploadFile(bpList)
            qiNiuUtils.setUploadListener(object : QiNiuUtils.UploadListener() {
                override fun uploadResult(result: String) {
                    bpUrl = result
                    if (projectId.isNullOrBlank()) {
                        uploadProject()
                    } else {
                        updateProject()
                    }
                }
            })
        } else {
            if (projectId.isNullOrBlank()) {
                uploadProject()
            } else {
                updateProject()
            }
        }
    }

    /**
     * Joins the ids of the selected tags with commas, in the set's iteration order. For example,
     * selected positions {0, 2} over ids "5", "8", "9" build "5,9," and trimming gives "5,9". An
     * empty selection returns null.
     */
    private fun suoshyStr(): String? {
        val checkList = flowLayout.selectedList
        if (checkList.size > 0) {
            val builder = StringBuilder()
            for (index in checkList) {
                builder.append(flowList[index].id).append(",")
            }
            var str = builder.toString()
            // This is always true here, since at least one id plus a comma was appended.
            if (str.isNotEmpty()) {
                val index = str.length - 1
                str = str.substring(0, index)
            }
            return str
        } else {
            return null
        }
    }

    /**
     * 所属行业下拉选项
     */
    private fun suoshyList() {
        // Industry types fill suoshyList for the industry popup; demand types become unchecked
        // tags in flowList.
        ProjectImpl().getCate()
                .setOnCallBack(object : OnCallBack() {
                    override fun _onSuccess(result: String?) {
                        val bean = FastJsonUtils.getResult(result, ProjectCateBean::class.java)
                        if (bean != null) {
                            if (bean.industry_type != null) {
                                for (index in bean.industry_type!!.indices) {
                                    val bean1 = ProjectCateBean()
                                    bean1.data = bean.industry_type!![index].name
                                    bean1.id = bean.industry_type!![index].id
                                    suoshyList.add(bean1)
                                }
                            }
                            if (bean.demand_type != null) {
                                for (index in bean.demand_type!!.indices) {
                                    val bean2 = ProjectCateBean()
                                    bean2.data = bean.demand_type!![index].name
                                    bean2.id = bean.demand_type!![index].id
                                    bean2.isChecked = false
                                    flowList.add(bean2)
                                }
                                // The adapter is built only after flowList is filled, so the first
                                // layout pass shows every tag.
                                initFlowLayout()
                            }
                        }
                    }

                    // The detail request is made here, after categories load, because mapping
                    // `demand_id` to tag positions needs flowList filled.
                    override fun _onFinished() {
                        //projectId不为空时为修改项目
                        if (projectId != null) {
                            projectDetail()
                        }

                    }
                })
    }

    /**
     * 上传项目
     */
    private fun uploadProject() {
        // The argument order must match `ProjectImpl.upload`; the media arguments are whatever
        // URLs the chain left, and any of them may be null for optional slots.
        ProjectImpl().upload(
                trade_id, suoshyStr(), edt_company_name.text.toString(),
                edt_company_address.text.toString(), tv_register_time.text.toString(), tv_niansr.text.toString(),
                tv_renygm.text.toString(), tv_zibjd.text.toString(), edt_contact.text.toString(),
                edt_phone.text.toString(), edt_duty.text.toString(), edt_company_intro.text.toString(),
                coverUrl, videoUrl, hexcpUrl, edt_hexcpjs.text.toString(),
                chanpzsUrl, edt_chanpjs.text.toString(), anlzsUrl, edt_anlzs.text.toString(),
                edt_rongyzz.text.toString(), bpUrl, edt_jutxq.text.toString(),
                edt_hexjzl.text.toString(), edt_shangyms.text.toString(), edt_xiangmjj.text.toString()

        )
                .setOnCallBack(object : OnCallBack() {
                    override fun _onSuccess(result: String?) {
                        // On success the compressed videos and the picker cache are deleted, since
                        // the uploaded copies are now on the server.
                        FileUtils.deleteAllInDir(StringConstants.COMPRESS_DIR)
                        PictureFileUtils.deleteCacheDirFile(mContext)
                        startActivity<UploadProjectSuccessAct>()
                        finish()
                    }

                    override fun _onFinished() {
                        dismissDialog()
                    }

                    override fun _onError(ex: Throwable) {
                        uploadFailDialog.showDialog()
                    }

                    // A non-success code from the server shows its message and then the same
                    // failure dialog as a network error.
                    override fun _onSuccessOther(code: String?, msg: String?) {
                        ToastUtils.showShort(msg)
                        uploadFailDialog.showDialog()
                    }
                })
    }

    /**
     * Same payload as uploadProject, with projectId inserted after bpUrl so the server updates that
     * project.
     */
    private fun updateProject() {
        ProjectImpl().update(
                trade_id, suoshyStr(), edt_company_name.text.toString(),
                edt_company_address.text.toString(), tv_register_time.text.toString(), tv_niansr.text.toString(),
                tv_renygm.text.toString(), tv_zibjd.text.toString(), edt_contact.text.toString(),
                edt_phone.text.toString(), edt_duty.text.toString(), edt_company_intro.text.toString(),
                coverUrl, videoUrl, hexcpUrl, edt_hexcpjs.text.toString(),
                chanpzsUrl, edt_chanpjs.text.toString(), anlzsUrl, edt_anlzs.text.toString(),
                edt_rongyzz.text.toString(), bpUrl, projectId, edt_jutxq.text.toString(),
                edt_hexjzl.text.toString(), edt_shangyms.text.toString(), edt_xiangmjj.text.toString()

        )
                .setOnCallBack(object : OnCallBack() {
                    override fun _onSuccess(result: String?) {
                        FileUtils.deleteAllInDir(StringConstants.COMPRESS_DIR)
                        PictureFileUtils.deleteCacheDirFile(mContext)
                        ToastUtils.showShort("项目修改成功")
                        // Returns RESULT_OK with the launching intent so the caller knows the
                        // project changed.
                        setResult(Activity.RESULT_OK, this@UploadProjectAct.intent)
                        finish()
                    }

                    // Dismisses the loading dialog that compressVideo's finish callback shows; it
                    // runs once the request is done.
                    override fun _onFinished() {
                        dismissDialog()
                    }
                    
                    override fun _onError(ex: Throwable) {
                        uploadFailDialog.showDialog()
                    }

                    override fun _onSuccessOther(code: String?, msg: String?) {
                        ToastUtils.showShort(msg)
                        uploadFailDialog.showDialog()
                    }
                })
    }

    /**
     * 项目详情  修改、重新上传
     */
    private fun projectDetail() {
        // Fetches the project by id together with the device's Android id.
        ProjectImpl().detail(projectId, AndroidUtils.getAndroidId(mContext))
                .setOnCallBack(object : OnCallBack() {
                    override fun _onSuccess(result: String?) {
                        val bean = FastJsonUtils.getResult(result, ProjectDetailBean::class.java)
                        if (bean != null) {
                            val info = bean.info
                            if (info != null) {
                                edt_company_name.setText(info.name)
                                edt_company_address.setText(info.company_address)
                                tv_register_time.text = info.company_time
                                trade_id = info.trade_id
                                tv_suoshy.text = info.trade_name
                                tv_niansr.text = info.year_income
                                tv_renygm.text = info.memebr_num
                                tv_zibjd.text = info.capital_stage

                                // `demand_id` is a comma-separated id list matched against
                                // flowList. For example, "3,7" over tag ids "1", "3", "7" selects
                                // positions {1, 2}; ids with no matching tag are ignored.
                                val demand = info.demand_id
                                val arr = demand!!.split(",")
                                val check = HashSet<Int>()
                                for (pos in flowList.indices) {
                                    for (index in arr.indices) {
                                        if (flowList[pos].id == arr[index]) {
                                            check.add(pos)
                                        }
                                    }
                                }
                                // The HashSet of positions marks those tags as selected, so
                                // suoshyStr returns them again if the user submits unchanged.
                                tagAdapter?.setSelectedList(check)
                                edt_xiangmjj.setText(info.intro)
                                edt_jutxq.setText(info.specific_needs)
                                edt_company_intro.setText(info.company_profile)
                                edt_hexjzl.setText(info.core)
                                edt_shangyms.setText(info.business)
                                // Storing the remote URLs lets icComplete accept the core image
                                // without a new pick, and lets the chain resend unchanged images
                                // without uploading them.
                                if (info.product_one_image != null) {
                                    hexcpUrl = info.product_one_image
                                    GlideUtils.load(mContext, hexcpUrl, img_hexcp)
                                }
                                edt_hexcpjs.setText(info.product_one_content)
                                if (info.product_two_image != null) {
                                    chanpzsUrl = info.product_two_image
                                    GlideUtils.load(mContext, chanpzsUrl, img_chanpzs)
                                }
                                edt_chanpjs.setText(info.product_two_content)
                                if (info.product_three_image != null) {
                                    anlzsUrl = info.product_three_image
                                    GlideUtils.load(mContext, anlzsUrl, img_anlzs)
                                }
                                edt_anlzs.setText(info.product_three_content)
                                edt_rongyzz.setText(info.product_four_content)
                                if (info.cover != null) {
                                    coverUrl = info.cover
                                    GlideUtils.load(mContext, coverUrl, img_project_cover)
                                }
                                if (info.cover_video != null) {
                                    // The stored video URL is kept as videoUrl and also given to
                                    // Glide as the thumbnail source.
                                    videoUrl = info.cover_video
                                    //需要视频第一帧图片
                                    GlideUtils.load(mContext, videoUrl, img_project_video)
                                }
                                edt_contact.setText(info.pm_name)
                                edt_duty.setText(info.pm_job)
                                edt_phone.setText(info.pm_phone)


                            }
                        }
                    }

                })
    }

    /**
     * Delivered on the main thread, so the progress dialog can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun myEvent(event: ProgressEvent) {
        when (event.code) {
            // Code 261 closes the compression dialog if it is still open.
            261 -> {
                if (progressDialog.isShowing) {
                    progressDialog.dismiss()
                }
            }

            // Code 260 carries the current compression progress for the bar.
            260 -> {
                progressDialog.cpv.progress = event.progress
                LogUtils.e("压缩进度==${event.progress}")
            }
        }
    }

    /**
     * 自传项目分享
     */
    private fun getUploadUrl() {
        // The loading dialog is dismissed in _onFinished, whether or not a share URL arrives.
        showLoadingDialog()
        ProjectImpl().getUploadUrl()
                .setOnCallBack(object : OnCallBack(){
                    override fun _onSuccess(result: String?) {
                        val bean = FastJsonUtils.getResult(result, InviteFriendBean::class.java)
                        if (bean != null) {
                            // The dialog gets the activity and the server-built URL; it opens only
                            // when the response parses into a bean.
                            shareDialog.setData(this@UploadProjectAct, bean.url)
                            shareDialog.showDialog()
                        }
                    }

                    override fun _onFinished() {
                        dismissDialog()
                    }
                })
    }

}
