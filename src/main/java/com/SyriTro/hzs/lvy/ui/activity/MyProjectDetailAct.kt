/*
 * Loads one project by the id passed in the intent and shows it: name, company facts, a video or
 * cover image, demand tags, collect state, and an intro/recommendation tab pager. The flow runs
 * from onCreate through doBusiness to projectDetail, whose response fills the views and sets up
 * the player, tags and tabs. Every onResume sends the same detail request again, but only to
 * refresh the comment count, like count and like icon. The click handler routes the buttons, and
 * most of them need a stored token or they open LoginActivity first. The video player follows the
 * activity's pause, resume and destroy, and back press leaves window fullscreen before closing the
 * screen.
 */
package com.SyriTro.hzs.lvy.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.model.bean.ProjectDetailBean
import com.SyriTro.hzs.lvy.model.http.GsonUtils
import com.SyriTro.hzs.lvy.model.http.OnCallBack
import com.SyriTro.hzs.lvy.model.impl.KnowledgeImpl
import com.SyriTro.hzs.lvy.model.impl.ProjectImpl
import com.SyriTro.hzs.lvy.service.FloatingService
import com.SyriTro.hzs.lvy.ui.adapter.MyPagerAdapter
import com.SyriTro.hzs.lvy.ui.dialog.MyProjectContactDialog
import com.SyriTro.hzs.lvy.ui.dialog.ShareDialog
import com.SyriTro.hzs.lvy.ui.fragment.MyProjectIntroFrag
import com.SyriTro.hzs.lvy.ui.fragment.MyProjectRecFrag
import com.SyriTro.hzs.lvy.utils.CustomUtils
import com.SyriTro.hzs.ui.activity.base.BaseActivity
import com.SyriTro.hzs.ui.activity.lives.activity.LoginActivity
import com.SyriTro.hzs.ui.activity.lives.util.AndroidUtils
import com.SyriTro.hzs.ui.activity.lives.util.CommonUtils
import com.SyriTro.hzs.ui.activity.lives.util.SHPUtils
import com.SyriTro.hzs.ui.activity.lives.util.StringUtil
import com.SyriTro.hzs.utils.GlideUtils
import com.aries.ui.view.radius.RadiusTextView
import com.blankj.utilcode.util.ServiceUtils
import com.blankj.utilcode.util.ToastUtils
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.umeng.socialize.UMShareAPI
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

import kotlinx.android.synthetic.main.act_my_project_detail.*

import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

/**
 * Description: <项目详情><br>
 */
@SuppressLint("SetTextI18n")
class MyProjectDetailAct : BaseActivity() {
    /**
     * Project id read from the intent extra "id". When it is null no detail is loaded. It is also
     * sent with like requests and to the comment screen.
     */
    private var projectId: String? = null
    /**
     * Filled from the detail response. The contact button refuses to open the dialog while this is
     * null or blank.
     */
    private var pm_phone: String? = null
    /**
     * Holds the last parsed detail and stays null until the first response arrives. Cover, id and
     * collect state are read from it.
     */
    private var detailBean: ProjectDetailBean? = null
    /**
     * Tab titles, index-aligned with mFragments: intro first, recommendation second.
     */
    private val mTitles = arrayOf("企业介绍", "相关推介")
    private val mFragments = ArrayList<Fragment>()
    /**
     * Demand tags built by splitting demand_name. The tag adapter holds this same list.
     */
    private val flowList = ArrayList<String>()
    /**
     * The dialog is built on the first contact click, not at creation.
     */
    private val contactDialog by lazy { MyProjectContactDialog(mContext) }
    private val shareDialog by lazy { ShareDialog(mContext) }

    override fun layout() = R.layout.act_my_project_detail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The id must be read before doBusiness, because the request uses it.
        projectId = intent.getStringExtra("id")
        doBusiness()
    }

    /**
     * Both fragments get the same bundle, with the bean stored as a Serializable under "bean".
     * With two fragments, offscreenPageLimit becomes 1, so the other page stays alive while one is
     * shown.
     */
    private fun initTabLayout(bean: ProjectDetailBean) {
        val bundle = Bundle()
        bundle.putSerializable("bean", bean)
        mFragments.add(MyProjectIntroFrag.newInstance(bundle))
        mFragments.add(MyProjectRecFrag.newInstance(bundle))
        val adapter = MyPagerAdapter(supportFragmentManager, mFragments, mTitles)
        viewPager.adapter = adapter
        viewPager.offscreenPageLimit = mFragments.size - 1
        viewPager.currentItem = 0
        tabLayout.setViewPager(viewPager)
    }

    @SuppressLint("InflateParams")
    private fun initFlowLayout() {
        // Inflates one tag view per entry in flowList and puts the tag text into tv_tag_name.
        val tagAdapter = object : TagAdapter<String>(flowList) {

            override fun getView(parent: FlowLayout, position: Int, str: String): View {
                val view = LayoutInflater.from(mContext).inflate(R.layout.fl_my_project_detail, null)
                val tvFLItem = view.findViewById<RadiusTextView>(R.id.tv_tag_name)
                tvFLItem.text = str
                return view
            }
        }
        flowLayout.adapter = tagAdapter
    }

    /**
     * With no id, no request is sent and the views keep their layout defaults.
     */
    private fun doBusiness() {
        if (projectId != null) {
            projectDetail()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes results on to UMShareAPI so that share flows started from ShareDialog can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Chooses the action by view id. Comment, like, upload, collect and share first check the
     * "token" value from SHPUtils. If it is empty, they open LoginActivity and stop. Contact needs
     * no login.
     */
    fun click(view: View) {
        when (view.id) {
            R.id.tv_add_comment, R.id.tv_comment_num -> {//评论
                if (StringUtil.isEmpty(SHPUtils.getParame(mContext, "token"))) {
                    CommonUtils.startAct(activity, LoginActivity::class.java)
                    return
                }
                // Opens the comment screen with pageType 2. The cover is null if the detail has
                // not loaded yet.
                startActivity<KLCommentAct>(
                    "id" to projectId,
                    "cover" to detailBean?.info?.cover,
                    "pageType" to 2
                )
            }
            R.id.tv_thumb_num -> {
                if (StringUtil.isEmpty(SHPUtils.getParame(mContext, "token"))) {
                    CommonUtils.startAct(activity, LoginActivity::class.java)
                    return
                }
                //点赞
               thumbUp()
            }
            R.id.tv_contact -> {//联系
                if (pm_phone.isNullOrBlank()) {
                    ToastUtils.showShort("暂无联系方式")
                    return
                }
                // The blank check above ensures the value is not null at this point.
                contactDialog.setPhone(pm_phone!!)
                contactDialog.showDialog()
            }
            R.id.tv_upload -> {
                if (StringUtil.isEmpty(SHPUtils.getParame(mContext, "token"))) {
                    CommonUtils.startAct(activity, LoginActivity::class.java)
                    return
                }
                startActivity<UploadProjectAct>()
            }
            R.id.img_collect -> {
                if (StringUtil.isEmpty(SHPUtils.getParame(mContext, "token"))) {
                    CommonUtils.startAct(activity, LoginActivity::class.java)
                    return
                }
                //收藏
                collect()
            }

            R.id.img_share -> {
                if (StringUtil.isEmpty(SHPUtils.getParame(mContext, "token"))) {
                    CommonUtils.startAct(mContext, LoginActivity::class.java)
                    return
                }
                // Asks for share data with type 3 and the project id. The dialog is shown only
                // from the callback that reports the data has loaded.
                shareDialog.getShareData(this, 3, detailBean?.info?.id)
                shareDialog.setMyCallback(object : ShareDialog.MyCallback {
                    override fun getDataSuccess() {
                        shareDialog.showDialog()
                    }
                })
            }
        }
    }

    /**
     * A blank url hides the player and shows the static cover from detailBean instead. Otherwise
     * the player is set up with a Glide-loaded thumbnail that also starts playback when tapped.
     * Auto-rotation and landscape lock are off, and the fullscreen button opens window fullscreen.
     */
    private fun initVideoPlayer(videoUrl: String?, videoCover: String?, videoTitle: String?) {
        if (!videoUrl.isNullOrBlank()) {
            videoPlayer.setUp(videoUrl, false, videoTitle)
            val thumbView = ImageView(mContext)
            thumbView.scaleType = ImageView.ScaleType.CENTER_CROP
            GlideUtils.load(mContext, videoCover, thumbView)
            videoPlayer.setThumbImageView(thumbView)
            videoPlayer.setThumbPlay(true)
            videoPlayer.fullscreenButton.onClick {
                videoPlayer.startWindowFullscreen(mContext, true, true)
            }
            videoPlayer.backButton.setOnClickListener { onBackPressed() }
            videoPlayer.titleTextView.visibility = View.GONE
            videoPlayer.backButton.visibility = View.GONE
            //关闭自动旋转
            videoPlayer.isRotateViewAuto = false
            videoPlayer.setLockLand(false)
            videoPlayer.setShowFullAnimation(false)
            videoPlayer.setNeedLockFull(true)
            videoPlayer.isAutoFullWithSize = true
            videoPlayer.setSeekRatio(1f)
            videoPlayer.setLooping(false)
            // Tags hide when playback starts or prepares and reappear on a play error. While
            // preparing, a running FloatingService is stopped.
            videoPlayer.setVideoAllCallBack(object : GSYSampleCallBack() {
                override fun onPlayError(url: String?, vararg objects: Any?) {
                    super.onPlayError(url, *objects)
                    flowLayout.visibility = View.VISIBLE
                    ToastUtils.showShort("大侠正在搜索视频，请少侠先看看别的")
                }

                override fun onClickStartIcon(url: String?, vararg objects: Any?) {
                    super.onClickStartIcon(url, *objects)
                    flowLayout.visibility = View.GONE
                }

                override fun onStartPrepared(url: String?, vararg objects: Any?) {
                    super.onStartPrepared(url, *objects)
                    flowLayout.visibility = View.GONE
                    //停止悬浮窗
                    if (ServiceUtils.isServiceRunning(FloatingService::class.java))
                        ServiceUtils.stopService(FloatingService::class.java)
                }
            })
        } else {
            img_cover.visibility = View.VISIBLE
            GlideUtils.load(mContext, detailBean?.info?.cover, img_cover)
            videoPlayer.visibility = View.GONE
        }
    }

    override fun onBackPressed() {
        // backFromWindowFull returns true when it leaves fullscreen. In that case the activity
        // stays open.
        if (GSYVideoManager.backFromWindowFull(mContext)) {
            return
        }
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        videoPlayer.onVideoPause()
    }

    override fun onResume() {
        super.onResume()
        videoPlayer.onVideoResume()
        // Runs on the first resume too, so at startup two detail requests run side by side. It
        // also refreshes the counts after the user returns from the comment screen.
        refreshCommentCount()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the callbacks before releasing all players, so the release sends no events to
        // this activity.
        videoPlayer.setVideoAllCallBack(null)
        GSYVideoManager.releaseAllVideos()
    }

    /**
     * A state of 1 shows the selected icon. Any other value, including null, shows the unselected
     * icon. The state is then written back into detailBean.
     */
    private fun setCollectState(state: Int?) {
        if (state == 1) {
            img_collect.imageResource = R.drawable.collect_s_primary
        } else {
            img_collect.imageResource = R.drawable.titlebar_collect_primary
        }
        detailBean?.is_collection = state
    }

    private fun projectDetail() {
        val androidId = AndroidUtils.getAndroidId(mContext)
        ProjectImpl().detail(projectId, androidId).setOnCallBack(object : OnCallBack() {
            override fun _onSuccess(result: String?) {
                // If parsing gives null, detailBean stays null and nothing below runs.
                detailBean = GsonUtils.getResult(result, ProjectDetailBean::class.java)
                detailBean?.let { bean ->
                    bean.info?.let {
                        tv_project_name.text = it.name
                        tv_company_time.text = "成立时间：${it.company_time}"
                        tv_company_address.text = "项目所在地：${it.company_address}"
                        tv_renygm.text = "人员规模：${it.memebr_num}"
                        pm_phone = it.pm_phone
                        initVideoPlayer(it.cover_video, it.cover, it.name)
                        // Cleared first so a repeated load does not add tags twice. Splitting on
                        // one space turns "A B" into two tags, but "A  B" gives three, with an
                        // empty one in the middle.
                        flowList.clear()
                        if (!it.demand_name.isNullOrBlank()) {
                            val list = it.demand_name!!.split(" ")
                            for (i in list.indices) {
                                flowList.add(list[i])
                            }
                            flowLayout.visibility = View.VISIBLE
                            initFlowLayout()
                        } else {
                            flowLayout.visibility = View.GONE
                        }
                    }
                    //收藏状态
                    setCollectState(bean.is_collection)
                    //初始化适配器
                    initTabLayout(bean)
                }
            }
        })
    }

    //点赞
    private fun thumbUp() {
        // Sends a like with type 2. On success it reloads the detail to read the new count and
        // like state, instead of changing the numbers locally.
        ProjectImpl().projectThumb(2, projectId).setOnCallBack(object : OnCallBack() {
            override fun _onSuccess(result: String?) {
                refreshCommentCount()
            }
        })
    }

    //收藏
    private fun collect() {
        // The reply "1" means the project is now collected, and any other reply is shown as
        // uncollected. The reply is also parsed as an Int to set the icon.
        KnowledgeImpl().collectCreate(2, detailBean?.info?.id).setOnCallBack(object : OnCallBack() {
            override fun _onSuccess(result: String?) {
                if (result == "1")
                    ToastUtils.showShort("已收藏")
                else
                    ToastUtils.showShort("取消收藏")
                setCollectState(result?.toInt())
            }
        })
    }

    //刷新评论
    private fun refreshCommentCount() {
        val androidId = AndroidUtils.getAndroidId(mContext)
        ProjectImpl().detail(projectId, androidId).setOnCallBack(object : OnCallBack() {
            override fun _onSuccess(result: String?) {
                val bean = GsonUtils.getResult(result, ProjectDetailBean::class.java)
                bean?.let {
                    // A blank or null count shows "0". Other counts are formatted by over99Show.
                    tv_comment_num.text = if (it.comment.isNullOrBlank()) "0" else CustomUtils.over99Show(it.comment)
                    tv_thumb_num.text = if (it.zanNum.isNullOrBlank()) "0" else CustomUtils.over99Show(it.zanNum)
                    // An is_zan value of 1 sets the selected like icon at the start. Any other
                    // value sets the unselected one.
                    if (it.is_zan != 1) {
                        tv_thumb_num.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            R.drawable.project_thumb_up_n,
                            0, 0, 0
                        )
                    } else {
                        tv_thumb_num.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            R.drawable.project_thumb_up_s,
                            0, 0, 0
                        )
                    }
                }
            }
        })
    }

}
