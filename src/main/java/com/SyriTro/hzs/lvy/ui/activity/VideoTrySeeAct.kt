/*
 * Shows a course's chapter list beside an inline player. Free, bought or VIP chapters play in
 * full, and paid chapters stop after their preview seconds with a pay prompt. onCreate reads the
 * course, the start index and the live flag from the intent, then initRv loads the chapters and
 * hands one to initVideoPlayer, which rebuilds the player for that chapter. The shared videoPos
 * index is moved by list taps, audition buttons, auto-advance and EventBus events, and the buy
 * dialog and buy button read the chapter at that index. The VIP and pay screens open for a result,
 * and an OK result closes this screen.
 */
package com.SyriTro.hzs.lvy.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.SyriTro.hzs.R
import com.SyriTro.hzs.app.MyApplication
import com.SyriTro.hzs.lvy.db.entity.KLVideoBean
import com.SyriTro.hzs.lvy.db.impl.VideoImpl
import com.SyriTro.hzs.lvy.model.bean.KnowledgeDetailBean
import com.SyriTro.hzs.lvy.service.FloatingService
import com.SyriTro.hzs.lvy.ui.adapter.VideoTrySeeAdapter
import com.SyriTro.hzs.lvy.ui.dialog.BuyVideoDialog
import com.SyriTro.hzs.lvy.widget.ListVideoControl
import com.SyriTro.hzs.ui.activity.base.BaseActivity
import com.SyriTro.hzs.ui.activity.lives.activity.LoginActivity
import com.SyriTro.hzs.ui.activity.lives.activity.VipInfoActivity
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

import kotlinx.android.synthetic.main.act_video_try_see.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult

/**
 * 视频 试看
 */
@SuppressLint("SetTextI18n")
class VideoTrySeeAct : BaseActivity () {

    /**
     * The course: its id selects the chapters, its cover becomes the player thumbnail and its
     * prices fill the bottom bar.
     */
    private var detailBean: KnowledgeDetailBean? = null
    private var isLive = false
    private var isSendFriend = false
    private val mAdapter: VideoTrySeeAdapter by lazy { VideoTrySeeAdapter(null) }
    /**
     * Index into courseList of the current chapter, shared by list taps, auto-advance, events and
     * the buy dialog; it stays 1 when the intent has no "videoPos" extra.
     */
    private var videoPos = 1
    /**
     * The same list is given to the adapter and the player; it stays empty if initRv finds no
     * chapters.
     */
    private var courseList: MutableList<KLVideoBean> = ArrayList()


    /**
     * Built on first use and reused; showBuyDialog replaces its callback on every call.
     */
    private val buyDialog: BuyVideoDialog by lazy {
        BuyVideoDialog(mContext)
    }

    //视频事件
    private val videoClickListener: ListVideoControl.VideoClickListener = object : ListVideoControl.VideoClickListener {
        override fun onBuyVipClick() {
            // Request code 100 is the one onActivityResult answers by finishing.
            startActivityForResult<VipInfoActivity>(100)
        }

        override fun onBuyVideoClick() {
            showBuyDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.act_video_try_see)

        // The extra is required: the non-null cast throws if it is missing or of another type.
        detailBean = intent.getSerializableExtra("detailBean") as KnowledgeDetailBean
        videoPos = intent.getIntExtra("videoPos", 1)
        isLive = intent.getBooleanExtra("isLive", false)

        // Registers only once; onDestroy unregisters with the same check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        tv_title.text = "视频试看"

        // initRv runs first and already starts playback of the chapter at videoPos.
        initRv()

        doBusiness()

    }

    //初始化一级列表
    private fun initRv() {

        recyclerView.adapter = mAdapter

        // Chapters are looked up by course id; a null result leaves the list empty and the player
        // not set up.
        val list = VideoImpl.instance.queryAll(detailBean?.id)

        list?.let {
            courseList = list
            mAdapter.setNewData(it)
            // Plays the chapter at the index passed in the intent straight away.
            initVideoPlayer(it.getOrNull(videoPos))
        }


        mAdapter.setOnItemClickListener { adapter, _, position ->
            val bean = adapter.getItem(position) as KLVideoBean
            // Rows with itemType 1 ignore taps; auto-advance steps over them as well.
            if (bean.itemType == 1) return@setOnItemClickListener

            videoPos = position
            var isVip = SHPUtils.getParame(applicationContext, "isvip")

            // A chapter is fully playable when alone_type is 0, is_buy is 1 or the stored "isvip"
            // flag is "1"; otherwise the detail screen opens only if start_play is above 0, and
            // the tap does nothing.
            if ((bean.alone_type != null && bean.alone_type == 0) ||
                (bean.is_buy != null && bean.is_buy == 1) || isVip == "1"
            ) {
                startActivity<VideoPlayingDetailAct>(
                    "detailBean" to detailBean,
                    "id" to bean.id,
                    "isLive" to isLive,
                    "position" to videoPos
                )
            } else if (bean.start_play > 0) {
                startActivity<VideoPlayingDetailAct>(
                    "detailBean" to detailBean,
                    "id" to bean.id,
                    "isLive" to isLive,
                    "position" to videoPos
                )
            }

        }

        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val bean = adapter.getItem(position) as KLVideoBean
            if (bean.itemType == 1) return@setOnItemChildClickListener false
            when (view.id) {
                R.id.tv_audition -> {

                    // The audition button plays the chapter inline instead of opening the detail
                    // screen; the listener always returns false.
                    videoPlayer.continueToPlay()

                    videoPos = position
                    initVideoPlayer(bean)
                }
            }
            false

        }

    }


    /**
     *
     * 初始化播放器
     *
     */
    private fun initVideoPlayer(bean: KLVideoBean?) {

        // A null or blank source only shows a toast and leaves the current player as it is.
        if (bean?.file_src.isNullOrBlank()) {
            ToastUtils.showShort("视频链接异常")
            return
        }

        // Releases every player before the new setUp, so only one video plays at a time.
        GSYVideoManager.releaseAllVideos()

        //播放器
        videoPlayer.setUp(bean?.file_src, true, bean?.title)


        //增加封面
        val imageView = ImageView(mContext)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        GlideUtils.load(this@VideoTrySeeAct.mContext, detailBean?.cover, imageView)
        videoPlayer.thumbImageView = imageView

        videoPlayer.setThumbPlay(false)

        //设置全屏按键功能
        videoPlayer.fullscreenButton.onClick {
            videoPlayer.startWindowFullscreen(mContext, true, true)
        }

        //设置返回键
        videoPlayer.backButton.setOnClickListener {
            onBackPressed()
        }

        videoPlayer.titleTextView.visibility = View.GONE
        videoPlayer.backButton.visibility = View.GONE


        //设置旋转
        videoPlayer.setRotateViewAuto(false)
        videoPlayer.setLockLand(false)
        videoPlayer.setShowFullAnimation(false)
        videoPlayer.setNeedLockFull(true)



        videoPlayer.setAutoFullWithSize(true)

        videoPlayer.setVideoAllCallBack(object : GSYSampleCallBack() {
            override fun onPrepared(url: String?, vararg objects: Any?) {
                super.onPrepared(url, *objects)

                // Once this player is prepared, any running FloatingService is stopped.
                if (ServiceUtils.isServiceRunning(FloatingService::class.java)) {
                    ServiceUtils.stopService(FloatingService::class.java)
                }

            }

            override fun onPlayError(url: String?, vararg objects: Any?) {
                super.onPlayError(url, *objects)

                mackToastSHORT("大侠正在搜索视频，请少侠先看看别的", activity)
            }

            override fun onAutoComplete(url: String?, vararg objects: Any?) {
                super.onAutoComplete(url, *objects)

                // Auto-advance steps one row at a time, passing over itemType 1 rows, until
                // it finds a playable chapter. For example, with videoPos 2 and six rows, it tries
                // 3; if 3 is paid and the user is not VIP, it moves on to 4 and beyond.
                if (videoPos < courseList.size) {
                    videoPos += 1
                    val isVip = SHPUtils.getParame(MyApplication.instance.applicationContext, "isvip")
                    for (i in 0 until courseList.size) {

                        // Running past the end clamps videoPos to the last index and returns, so
                        // no further chapter starts.
                        if (videoPos >= courseList.size) {
                            videoPos = courseList.size - 1
                            return
                        }

                        // The same free, bought or VIP rule as the list tap.
                        if (courseList[videoPos].itemType != 1 &&
                            ((courseList[videoPos].alone_type != null && courseList[videoPos].alone_type == 0) ||
                            (courseList[videoPos].is_buy != null && courseList[videoPos].is_buy == 1) || isVip == "1")
                        ) {
                            break
                        } else {
                            videoPos += 1
                        }
                    }
                    // Keeps the player control's own index in step with the screen's.
                    videoPlayer.setVideoPos(videoPos)

                }
                // Re-enters initVideoPlayer, which sets up the source again and re-attaches this
                // callback for the next chapter.
                initVideoPlayer(courseList[videoPos])
            }
        })


        // Enforces the preview limit. start_play is in seconds and currentPosition is in
        // milliseconds, so with start_play 30 the player leaves landscape fullscreen, pauses and
        // shows the pay view once it passes 30000. This repeats on every progress tick past the
        // limit, and chapters with start_play 0 are never stopped.
        videoPlayer.setGSYVideoProgressListener { progress, secProgress, currentPosition, duration ->

            var isVip = SHPUtils.getParame(applicationContext, "isvip")
            if ((bean?.is_buy == 1) || (bean?.alone_type == 0) || isVip == "1") {
            } else {
                if (bean != null && bean.start_play > 0) {
                    if (currentPosition > (bean.start_play * 1000)) {

                        if (ScreenUtils.isLandscape()) {
                            GSYVideoManager.backFromWindowFull(mContext)
                        }

                        videoPlayer.dismissPpw()
                        videoPlayer.onVideoPause()
                        videoPlayer.showPayView()
                    }
                }

            }

        }

        // The control gets the shared list, the index, the live flag and the buy listener again
        // each time a chapter is set up.
        videoPlayer.setCourseList(courseList)
        videoPlayer.setVideoPos(videoPos)
        videoPlayer.setIsLive(isLive)
        videoPlayer.setVideoClickListener(videoClickListener)


        // Tells the adapter which chapter id is now playing.
        mAdapter.posId = bean?.id

        // When the player reports a currentPlayer, the new source is set on that one and started;
        // otherwise the inline player starts.
        if (videoPlayer.currentPlayer != null) {
            videoPlayer.currentPlayer.setUp(bean?.file_src, true, bean?.title)
            videoPlayer.currentPlayer.startPlayLogic()
        } else {
            videoPlayer.startPlayLogic()
        }

        // Hides the course-list button inside the player control on this screen.
        videoPlayer.findViewById<TextView>(R.id.tv_course_list).visibility = View.GONE

    }



    //初始化界面
    private fun doBusiness() {

        // Strikes through the old price while keeping anti-aliasing.
        tv_old_price.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        detailBean?.let {

            tv_old_price.text = "原价：¥${it.scribing_price}"


            // alone_type 1 shows the single price, e.g. alone_price 9.9 gives "¥9.9购买"; any other
            // value shows "免费".
            tv_price.text = if (it.alone_type != null && it.alone_type == 1) "¥${it.alone_price}购买" else "免费"

        }


    }


    //点击底部对话框选择列表
    private fun showBuyDialog() {

        // The dialog fills the space below the player. For example, a 2000 px screen, 600 px
        // player, 150 px title bar and 100 px nav bar gives a height of 1150.
        val titleBarHeight = ScreenUtils.getScreenHeight() - videoPlayer.height

        buyDialog.setHeight(titleBarHeight - title_bar.height - BarUtils.getNavBarHeight())
        // Price and id come from the chapter at videoPos, not from the course.
        buyDialog.setData(detailBean, courseList[videoPos].price, courseList[videoPos].id)
        buyDialog.showDialog()
        // The callback is replaced on every show, so it always carries the current screen state.
        buyDialog.setMyCallback(object : BuyVideoDialog.MyCallback {
            override fun buy(payPrice: String?, isBuySingle: Boolean, isBuyVip: Boolean, link_id: String?) {
                buyDialog.dismissDialog()
                //跳转支付界面
                isSendFriend = false
                // A VIP purchase opens VipInfoActivity with code 100; otherwise the pay screen
                // opens with code 101, order_type 2 and isSendFriend false.
                if (isBuyVip) {
                    startActivityForResult<VipInfoActivity>(100)
                } else startActivityForResult<KLPayAct>(
                    101,
                    "bean" to detailBean,
                    "isSendFriend" to isSendFriend,
                    "payPrice" to payPrice,
                    "link_id" to link_id,
                    "order_type" to 2
                )

            }

        })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK from request 100 or 101 closes the screen; cancelled returns leave it
        // open.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                101 -> finish()
                100 -> finish()
                else -> {
                }
            }
        }
    }

    override fun layout(): Int {
        return R.layout.act_video_try_see
    }

    fun click(view: View) {
        when (view.id) {
            R.id.rl_buy -> {

                // Both actions need a stored token; without one the user is sent to LoginActivity.
                if (StringUtil.isEmpty(SHPUtils.getParame(mContext, "token"))) {
                    CommonUtils.startAct(activity, LoginActivity::class.java)
                    return
                }

                val item = courseList

                // A chapter already bought only shows a toast and gets no dialog.
                if (item[videoPos].is_buy == 1) {
                    ToastUtils.showShort("您已购买此章节课程，无需重复购买")
                    return
                }

                showBuyDialog()
            }

            R.id.tv_send_friend -> {

                if (StringUtil.isEmpty(SHPUtils.getParame(mContext, "token"))) {
                    CommonUtils.startAct(activity, LoginActivity::class.java)
                    return
                }

                // The gift purchase starts without a result code, so returning from it does not
                // finish this screen; its price and link_id are course-level.
                isSendFriend = true
                startActivity<KLPayAct>(
                    "bean" to detailBean,
                    "isSendFriend" to isSendFriend,
                    "payPrice" to detailBean?.alone_price,
                    "link_id" to detailBean?.id,
                    "order_type" to 2
                )

            }
        }
    }

    override fun onBackPressed() {
        //先返回正常状态
        if (GSYVideoManager.backFromWindowFull(mContext)) {
            return
        }
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // Playback pauses and resumes with the activity lifecycle.
        videoPlayer.onVideoPause()
    }

    override fun onResume() {
        super.onResume()
        videoPlayer.onVideoResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

        // The callback is cleared before release, so its handlers, auto-advance included, no
        // longer reach this activity.
        videoPlayer.setVideoAllCallBack(null)

        GSYVideoManager.releaseAllVideos()
    }

    /**
     * Delivered on the main thread; only events with code 4 are handled, jumping playback to the
     * event's videoPos.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun myEvent(event: KLVideoBean) {


        when (event.code) {
            4 -> {
                videoPos = event.videoPos
                initVideoPlayer(courseList[videoPos])
            }
        }


    }

}
