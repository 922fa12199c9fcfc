/*
 * Plays a knowledge-base video with a paid trial limit, shows its description, and shows the
 * course's like, comment and collect state, with login-gated actions for each. onCreate reads the
 * intent extras, then doBusiness looks up the locally stored KLVideoBean by id. When that record
 * exists, doBusiness configures the player and loads the record's HTML content; it then fills the
 * counters from the passed KnowledgeDetailBean. onResume refetches the counts from the server.
 * onStop reports study progress for free videos, and submitProgress stores that progress locally
 * and broadcasts a StudyEvent. Purchase and VIP flows start activities with request codes 101 and
 * 100, and the page finishes when either returns RESULT_OK.
 */
package com.SyriTro.hzs.lvy.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.SyriTro.hzs.R
import com.SyriTro.hzs.app.MyApplication
import com.SyriTro.hzs.lvy.db.entity.KLVideoBean
import com.SyriTro.hzs.lvy.db.impl.VideoImpl
import com.SyriTro.hzs.lvy.event.MyEvent
import com.SyriTro.hzs.lvy.event.StudyEvent
import com.SyriTro.hzs.lvy.model.bean.KnowledgeDetailBean
import com.SyriTro.hzs.lvy.model.http.GsonUtils
import com.SyriTro.hzs.lvy.model.http.OnCallBack
import com.SyriTro.hzs.lvy.model.impl.KnowledgeImpl
import com.SyriTro.hzs.lvy.model.impl.ProjectImpl
import com.SyriTro.hzs.lvy.service.FloatingService
import com.SyriTro.hzs.lvy.ui.dialog.BuyVideoDialog
import com.SyriTro.hzs.lvy.ui.dialog.ShareDialog
import com.SyriTro.hzs.lvy.utils.CustomUtils
import com.SyriTro.hzs.lvy.utils.WebViewUtils
import com.SyriTro.hzs.lvy.widget.NormalVideoControl
import com.SyriTro.hzs.ui.activity.base.BaseActivity
import com.SyriTro.hzs.ui.activity.lives.activity.LoginActivity
import com.SyriTro.hzs.ui.activity.lives.activity.VipInfoActivity
import com.SyriTro.hzs.ui.activity.lives.util.AndroidUtils
import com.SyriTro.hzs.ui.activity.lives.util.CommonUtils
import com.SyriTro.hzs.ui.activity.lives.util.SHPUtils
import com.SyriTro.hzs.ui.activity.lives.util.StringUtil
import com.SyriTro.hzs.utils.GlideUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ServiceUtils
import com.blankj.utilcode.util.ToastUtils
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.umeng.socialize.UMShareAPI
import kotlinx.android.synthetic.main.act_video_playing_detail.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult

/**
 * 知识库 - 视频播放页面
 */
class VideoPlayingDetailAct : BaseActivity() {

    private var detailBean: KnowledgeDetailBean? = null // 课程信息数据
    private var videoId: String? = null // 视频id
    private var isLive: Boolean = false // 是否直播
    /**
     * Defaults to 1 when the extra is absent; it is written back into the stored record as
     * videoPos and sent as the StudyEvent pos, so listeners can tell which list item changed.
     */
    private var position: Int = 1 // 视频在列表中的位置
    private var play_time: String? = null // 播放时长
    /**
     * Stays null when the local store has no record for videoId; in that case no player or web
     * content is set up, and progress is never submitted.
     */
    private var klBean: KLVideoBean? = null // 根据id查询到该视频的信息实体类

    /**
     * Both dialogs are created on first use and then reused, so callbacks set on them replace
     * earlier ones.
     */
    private val buyDialog: BuyVideoDialog by lazy { BuyVideoDialog(mContext) }
    private val shareDialog: ShareDialog by lazy { ShareDialog(mContext) }

    /**
     * These single event instances are changed and posted again on every success, not created
     * fresh for each post.
     */
    private val myEvent: MyEvent by lazy { MyEvent() }
    private val studyEvent: StudyEvent by lazy { StudyEvent() }


    // VideoClickListener
    private val videoClickListener = object : NormalVideoControl.VideoClickListener {
        // 购买VIP点击事件
        override fun onBuyVipClick() {
            // Request code 100 marks the VIP purchase; onActivityResult closes this page when it
            // returns RESULT_OK.
            startActivityForResult<VipInfoActivity>(100)
        }

        // 购买音/视频点击事件
        override fun onBuyVideoClick() {
            showBuyDialog()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 状态栏
        BarUtils.setStatusBarColor(this@VideoPlayingDetailAct, Color.TRANSPARENT)
        BarUtils.setStatusBarLightMode(this@VideoPlayingDetailAct, false)

        // Extras must be read before doBusiness, which depends on videoId and detailBean.
        detailBean = intent.getSerializableExtra("detailBean") as KnowledgeDetailBean
        videoId = intent.getStringExtra("id")
        isLive = intent.getBooleanExtra("isLive", false)
        position = intent.getIntExtra("position", 1)
        play_time = intent.getStringExtra("play_time")

        doBusiness()
    }


    /**
     * doBusiness
     */
    private fun doBusiness() {
        // query()
        klBean = VideoImpl.instance.queryById(videoId)

        // initVideoPlayer
        klBean?.let {
            initVideoPlayer(it, detailBean?.cover)
            // Clears the WebView background so the layout shows through, and consumes long presses
            // so no text-selection menu appears.
            webView.setBackgroundColor(Color.TRANSPARENT)
            webView.setOnLongClickListener { true }
            WebViewUtils.webViewLoadData(webView, it.content)
        }

        // ui
        detailBean?.let {
            // thumb num
            tv_thumb_num.text = it.favor_num?.run {
                // A null or blank count shows "0"; any other value goes through
                // CustomUtils.over99Show.
                if (isNotBlank()) CustomUtils.over99Show(this) else "0"
            } ?: "0"

            // comment num
            tv_comment_num.text = it.comment_num?.run {
                if (isNotBlank()) CustomUtils.over99Show(this) else "0"
            } ?: "0"

            // collect state
            // 1 表示已经收藏
            setCollectState(it.is_collection)
        }
    }

    /**
     * showBuyDialog
     */
    private fun showBuyDialog() {
        // buyDialog setHeight
        val height: Int = ScreenUtils.getScreenHeight() - videoPlayer.height - BarUtils.getNavBarHeight()
        // The dialog fills the screen below the player, less the navigation bar; for example, 1920
        // − 600 − 120 gives 1200 px.
        buyDialog.setHeight(height)

        // buyDialog setData
        buyDialog.setData(detailBean, klBean?.price, klBean?.id)

        buyDialog.showDialog()
        // Choosing VIP opens the VIP screen with code 100; any other choice opens KLPayAct with
        // order_type 2 and code 101. The dialog is dismissed first in both cases.
        buyDialog.setMyCallback(object : BuyVideoDialog.MyCallback {
            override fun buy(payPrice: String?, isBuySingle: Boolean, isBuyVip: Boolean, link_id: String?) {
                buyDialog.dismissDialog()
                if (isBuyVip) {
                    // 开通VIP
                    startActivityForResult<VipInfoActivity>(100)
                } else {
                    startActivityForResult<KLPayAct>(101, "bean" to detailBean, "payPrice" to payPrice, "link_id" to link_id, "order_type" to 2)
                }
            }
        })
    }

    /**
     * onActivityResult
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are passed to the share SDK first, so share flows get their callbacks whatever
        // the request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK acts, and both purchase paths simply close the page; cancelled or failed
        // results leave it open.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                100 -> {
                    // 购买VIP
                    finish()
                }
                101 -> {
                    // 普通购买
                    finish()
                }
            }
        }
    }


    /**
     * Each action first checks for a stored token. Without one, it opens LoginActivity and returns
     * without doing the action.
     */
    fun click(view: View) {
        when (view.id) {
            R.id.tv_comment_num, R.id.tv_add_comment -> {
                // 评论
                if (StringUtil.isEmpty(SHPUtils.getParame(mContext, "token"))) {
                    CommonUtils.startAct(activity, LoginActivity::class.java)
                    return
                }

                this@VideoPlayingDetailAct.startActivity<KLCommentAct>(
                    "id" to detailBean?.id,
                    "cover" to detailBean?.cover,
                    "pageType" to 1
                )
            }
            R.id.iv_share -> {
                // 分享
                if (StringUtil.isEmpty(SHPUtils.getParame(mContext, "token"))) {
                    CommonUtils.startAct(activity, LoginActivity::class.java)
                    return
                }
                // The dialog is shown only after getDataSuccess fires, so no share dialog appears
                // until its data has loaded.
                shareDialog.getShareData(this@VideoPlayingDetailAct, 1, klBean?.id)
                shareDialog.setMyCallback(object : ShareDialog.MyCallback {
                    override fun getDataSuccess() {
                        shareDialog.showDialog()
                    }
                })
            }
            R.id.tv_thumb_num -> {
                // 点赞
                if (StringUtil.isEmpty(SHPUtils.getParame(mContext, "token"))) {
                    CommonUtils.startAct(activity, LoginActivity::class.java)
                    return
                }
                // thumbUp refreshes the counts and like icon from the server, rather than updating
                // them locally.
                thumbUp()
            }
            R.id.img_collect -> {
                // 收藏
                if (StringUtil.isEmpty(SHPUtils.getParame(mContext, "token"))) {
                    CommonUtils.startAct(activity, LoginActivity::class.java)
                    return
                }
                collect()
            }
        }
    }

    /**
     * onBackPressed
     */
    override fun onBackPressed() {
        //先返回正常状态
        if (GSYVideoManager.backFromWindowFull(mContext)) {
            // If the player is in window fullscreen, Back only leaves fullscreen and the activity
            // stays open.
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

        // Refreshing on every resume updates the counts after returning from the comment page or a
        // login.
        refreshCommentCount()
    }

    override fun onStop() {
        super.onStop()

        // 提交播放进度
        // 先登录
        if (!StringUtil.isEmpty(SHPUtils.getParame(MyApplication.instance.applicationContext, "token"))) {
            klBean?.let {
                if (it.start_play == 0) {
                    val totalPos: Int = videoPlayer.duration // 总共时长
                    val playPos: Int = videoPlayer.currentPositionWhenPlaying // 当前播放时间
                    if (videoPlayer.isInPlayingState && totalPos > 0) {
                        // For example, position 45000 ms of a 90000 ms video gives play_time "45"
                        // and progress "50".
                        val play_time: String = (playPos / 1000).toString() //miao
                        val progress = (playPos * 100 / totalPos).toString() // percent
                        submitProgress(play_time, progress)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The callback is cleared before all videos are released, so the callbacks set in
        // initVideoPlayer are removed before the player is torn down.
        videoPlayer.setVideoAllCallBack(null)
        GSYVideoManager.releaseAllVideos()
    }

    /**
     * initVideoPlayer
     */
    private fun initVideoPlayer(bean: KLVideoBean, videoCover: String?) {
        // With no source URL, a toast is shown and nothing else is configured, and playback never
        // starts.
        if (bean.file_src.isNullOrBlank()) {
            ToastUtils.showShort("视频链接异常")
            return
        }

        //增加title
        videoPlayer.setUp(bean.file_src, false, bean.title)

        //设置全屏按键功能
        videoPlayer.fullscreenButton.onClick {
            //直接横屏
            videoPlayer.startWindowFullscreen(mContext, true, true)
        }

        //设置返回按键功能
        videoPlayer.backButton.setOnClickListener { onBackPressed() }
        // The title and back button are hidden in the inline player; the back click handler above
        // still applies whenever the button is shown.
        videoPlayer.titleTextView.visibility = View.GONE
        videoPlayer.backButton.visibility = View.GONE

        // 关闭自动旋转
        videoPlayer.setRotateViewAuto(false)

        // 不锁定全屏横屏
        videoPlayer.setLockLand(false)

        // 关闭从非全屏进入全屏动画
        videoPlayer.isShowFullAnimation = false

        // 全屏时显示锁屏按键
        videoPlayer.setNeedLockFull(true)

        //设置是否根据视频尺寸，自动选择竖屏全屏或者横屏全屏，注意，这时候默认旋转无效
        videoPlayer.setAutoFullWithSize(true)

        //设置滑动调整进度的比例
        videoPlayer.setSeekRatio(1f)

        // 关闭循环
        videoPlayer.setLooping(false)

        // setVideoAllCallBack
        videoPlayer.setVideoAllCallBack(object : GSYSampleCallBack() {
            override fun onPlayError(url: String?, vararg objects: Any?) {
                super.onPlayError(url, *objects)
                ToastUtils.showShort("大侠正在搜索视频，请少侠先看看别的")
            }

            // For free records with a saved play_time in seconds, playback resumes there; for
            // example, "45" seeks to 45000 ms. A running FloatingService is stopped once this
            // player is ready.
            override fun onPrepared(url: String?, vararg objects: Any?) {
                super.onPrepared(url, *objects)

                // 免费视频
                // 将跳转到视频播放位置
                if (bean.start_play == 0 && bean.play_time != null)
                    videoPlayer.seekTo(bean.play_time!!.toLong() * 1000)

                // 关闭悬浮窗服务
                if (ServiceUtils.isServiceRunning(FloatingService::class.java)) {
                    ServiceUtils.stopService(FloatingService::class.java)
                }
            }
        })


        // 封面初始化
        val imageView = ImageView(mContext).apply {
            // The cover is loaded into a new ImageView that becomes the player's thumbnail.
            scaleType = ImageView.ScaleType.CENTER_CROP
            GlideUtils.load(mContext, videoCover, this)
        }

        videoPlayer.thumbImageView = imageView
        videoPlayer.setThumbPlay(false)

        // The paywall is checked on every progress tick. It applies only when the record is not
        // bought (is_buy not 1), the course is not free (alone_type not 0) and the stored "isvip"
        // flag is not "1". With start_play 30, playback pauses and the pay view appears once
        // currentPosition passes 30000 ms; start_play 0 never triggers it.
        videoPlayer.setGSYVideoProgressListener { progress, secProgress, currentPosition, duration ->

            // isBuy 是否已购买
            val isBuy = bean.is_buy == 1
            // isGoldVip 是否已购买厂域VIP
            val isGoldVip = SHPUtils.getParame(applicationContext, "isvip") == "1"

            // 未购买、非免费课程且非VIP
            if (!isBuy && bean.alone_type != 0 && !isGoldVip) {
                // startTime > 0 && 已到试看时间
                if (bean.start_play > 0 && currentPosition > bean.start_play * 1000) {
                    // 横屏时先退出全屏
                    if (ScreenUtils.isLandscape()) {
                        // Fullscreen is left first so the pay view is shown in the inline player.
                        GSYVideoManager.backFromWindowFull(mContext)
                    }

                    // 暂停视频
                    videoPlayer.onVideoPause()
                    // 显示购买弹层
                    videoPlayer.showPayView()
                }
            }
        }

        // setVideoClickListener
        videoPlayer.setVideoClickListener(videoClickListener)

        // startPlayLogic
        videoPlayer.startPlayLogic()
    }

    /**
     * setCollectState
     */
    private fun setCollectState(state: Int?) {
        // Only state 1 shows the collected icon; null and any other value show the uncollected
        // one.
        if (state == 1)
            img_collect.setImageResource(R.drawable.collect_s_primary)
        else
            img_collect.setImageResource(R.drawable.titlebar_collect_white)
    }

    /**
     * submitProgress
     */
    private fun submitProgress(playTime: String, progress: String) {
        // On success, the local record gets the new play_time, progress and position, so the next
        // onPrepared seeks to this point. A StudyEvent with code 304 is then posted.
        KnowledgeImpl().commitStudy(videoId, detailBean?.id, playTime, progress).setOnCallBack(object : OnCallBack() {
            override fun _onSuccess(result: String?) {
                klBean?.apply {
                    play_time = playTime
                    this.progress = progress
                    videoPos = position
                }

                // 记录播放进度
                VideoImpl.instance.addOrUpdateById(klBean)

                studyEvent.also {
                    it.code = 304
                    it.pos = position
                    it.progress = progress
                }
                EventBus.getDefault().post(studyEvent)
            }
        })
    }

    /**
     * collect
     */
    private fun collect() {
        // A result of "1" means the course is now collected, and any other value means it was
        // removed. The result is sent as state in a code-276 MyEvent, and it also sets the icon.
        KnowledgeImpl().collectCreate(5, detailBean?.id).setOnCallBack(object : OnCallBack() {
            override fun _onSuccess(result: String?) {
                (result == "1").run {
                    if (this)
                        ToastUtils.showShort("已收藏")
                    else
                        ToastUtils.showShort("取消收藏")
                }

                myEvent.run {
                    code = 276
                    info = detailBean?.id
                    state = result?.toInt() ?: 0
                }
                EventBus.getDefault().post(myEvent)

                // 收藏
                setCollectState(result?.toInt())
            }
        })
    }

    /**
     * thumbUp
     */
    private fun thumbUp() {
        // On success the whole detail is refetched, so the count and the like icon both come from
        // the server.
        ProjectImpl().projectThumb(3, detailBean?.id).setOnCallBack(object : OnCallBack() {
            override fun _onSuccess(result: String?) {
                refreshCommentCount()
            }
        })

    }

    /**
     * refreshCommentCount
     */
    private fun refreshCommentCount() {
        // The course detail is fetched with the device's Android id. A null or unparsable result
        // leaves the current counts and icon unchanged.
        KnowledgeImpl().courseDetail(detailBean?.id, AndroidUtils.getAndroidId(mContext)).setOnCallBack(object : OnCallBack() {
            override fun _onSuccess(result: String?) {
                GsonUtils.getResult(result, KnowledgeDetailBean::class.java)?.let {
                    // 评论数量
                    tv_comment_num.text = it.comment_num?.run {
                        if (isNotBlank()) CustomUtils.over99Show(this) else "0"
                    } ?: "0"

                    // 点赞数量
                    tv_thumb_num.text = it.favor_num?.run {
                        if (isNotBlank()) CustomUtils.over99Show(this) else "0"
                    } ?: "0"

                    // 是否已点赞
                    if (it.is_zan != 1)
                        // Any is_zan value other than 1 shows the unliked icon.
                        tv_thumb_num.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.project_thumb_up_n, 0, 0, 0)
                    else
                        tv_thumb_num.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.project_thumb_up_s, 0, 0, 0)
                }
            }
        })
    }

    /**
     * Returns the layout resource for this activity, whose views the synthetic properties above
     * refer to.
     */
    override fun layout(): Int {
        return R.layout.act_video_playing_detail
    }
}
