/*
 * Fragment showing a project's introduction. initView reads a serialized ProjectDetailBean from
 * the arguments and fills the comment list. doBusiness registers on EventBus and then fills two
 * WebViews, a road-show video player and an attachment list. An attachment opens when it is free
 * or the stored "isvip" flag is "1". The allowed links are joined into one comma-separated string
 * for a batch download through FileController, and EventBus codes 262, 264 and 273 report download
 * progress, dismiss loading or open a file.
 */
package com.SyriTro.hzs.lvy.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.SyriTro.hzs.R
import com.SyriTro.hzs.app.MyApplication
import com.SyriTro.hzs.lvy.base.BaseLazyFragment
import com.SyriTro.hzs.lvy.controller.FileController
import com.SyriTro.hzs.lvy.event.MyEvent
import com.SyriTro.hzs.lvy.model.bean.ProjectDetailBean
import com.SyriTro.hzs.lvy.service.FloatingService
import com.SyriTro.hzs.lvy.ui.adapter.MyProjectCommentAdapter
import com.SyriTro.hzs.lvy.ui.adapter.ProjectFileAdapter
import com.SyriTro.hzs.lvy.utils.MyFileUtils
import com.SyriTro.hzs.lvy.utils.WebViewUtils
import com.SyriTro.hzs.lvy.widget.NormalVideoControl
import com.SyriTro.hzs.ui.activity.lives.activity.VipInfoActivity
import com.SyriTro.hzs.ui.activity.lives.util.SHPUtils
import com.SyriTro.hzs.utils.GlideUtils
import com.blankj.utilcode.util.ServiceUtils
import com.blankj.utilcode.util.ToastUtils
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import kotlinx.android.synthetic.main.frag_my_project_intro.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.support.v4.startActivity

/**
 * 我的项目详情简介页面
 */
class MyProjectIntroFrag : BaseLazyFragment() {

    /**
     * Set only in initView from the "bean" argument; stays null when the fragment has no
     * arguments.
     */
    private var bean: ProjectDetailBean? = null

    //下载成功数，避免多次执行  fileCon.stopService()
    private var downSuccess = 0

    //需要下载的附件数
    private var downCount = 0

    /**
     * Only the player's own start icon sets this; starting through img_play in click() leaves it
     * false, so onBackPressed then returns false.
     */
    private var videoIsStartPlay = false

    private val fileAdapter: ProjectFileAdapter by lazy { ProjectFileAdapter(null) }
    private val mAdapter: MyProjectCommentAdapter by lazy { MyProjectCommentAdapter(null) }
    /**
     * Created on first use, which is the first download or openFile call.
     */
    private val fileCon: FileController by lazy { FileController(mContext) }
    /**
     * Filled in the same order as material, so index i here and index i in material refer to the
     * same attachment.
     */
    private val fileLinkList: MutableList<String?> = mutableListOf()

    override fun bindLayout() = R.layout.frag_my_project_intro

    companion object {
        /**
         * The bundle is expected to hold a ProjectDetailBean under the key "bean", which initView
         * reads.
         */
        fun newInstance(bundle: Bundle?): MyProjectIntroFrag {
            val frag = MyProjectIntroFrag()
            frag.arguments = bundle
            return frag
        }
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        // The non-nullable cast throws if arguments exist but "bean" is missing or null.
        arguments?.let { bundle ->
            bean = bundle.getSerializable("bean") as ProjectDetailBean
        }
        click()
        initCommentRv()
    }

    private fun initCommentRv() {
        // Disabled so the list does not scroll by itself and moves with the page instead.
        rv_comment.isNestedScrollingEnabled = false
        rv_comment.adapter = mAdapter
        // A null or empty evaluate list hides the whole comment section, and the adapter is then
        // never given data.
        if (bean?.info?.evaluate == null || bean?.info?.evaluate!!.size <= 0) {
            lin_evaluate.visibility = View.GONE
        } else {
            lin_evaluate.visibility = View.VISIBLE
            mAdapter.setNewData(bean?.info?.evaluate)
        }
    }

    override fun doBusiness() {
        // EventBus throws when the same subscriber registers twice, so the check guards repeated
        // doBusiness calls.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        setData()
    }

    /**
     * 加载富文本页面与图片
     */
    private fun setData() {
        // Without info, both WebViews and the video section keep their layout defaults.
        if (bean != null && bean!!.info != null) {
            val info = bean!!.info!!

            //企业简介
            webView_intro.setBackgroundColor(Color.TRANSPARENT) // 设置背景色
            // Returning true consumes the long press, so the WebView's default long-press handling
            // never runs.
            webView_intro.setOnLongClickListener { true }
            WebViewUtils.webViewLoadData(webView_intro, info.company_profiles)

            //路演视频
            if (info.video.isNullOrBlank()) {
                lin_roadShow_video.visibility = View.GONE
            } else {
                lin_roadShow_video.visibility = View.VISIBLE
                //重置播放器
                initVideoPlayer(info.video, info.video_img)
            }

            //机构介绍
            webView.setBackgroundColor(Color.TRANSPARENT) // 设置背景色
            webView.setOnLongClickListener { true }
            WebViewUtils.webViewLoadData(webView, info.institution_intro)
        }

        //加载附件
        if (bean?.info?.material == null || bean?.info?.material!!.size <= 0) {
            lin_file.visibility = View.GONE
        } else {
            //是否为vip用户
            val isVip = SHPUtils.getParame(MyApplication.instance.applicationContext, "isvip")
            //加载Rv
            lin_file.visibility = View.VISIBLE
            // The item-click listener below and the download loop apply the same free-or-VIP test.
            rv_file.adapter = fileAdapter
            fileAdapter.setNewData(bean?.info?.material)
            //rv监听事件，打开or下载 附件
            fileAdapter.setOnItemClickListener { adapter, view, position ->
                val bean = adapter.getItem(position) as ProjectDetailBean.InfoBean.MaterialBean
                val isFree = bean.is_free
                // && binds tighter than ||, so this reads (is_free == 0) || isVip == "1". For
                // example, is_free = 1 with isvip "0" shows the toast and opens VipInfoActivity.
                if (isFree != null && isFree == 0 || isVip == "1") {
                    fileCon.openFile(bean.file, 4)
                } else {
                    ToastUtils.showShort("vip用户才可打开附件哦~")
                    startActivity<VipInfoActivity>()
                }
            }
            //只下载供用户可下载的资料
            fileLinkList.clear()
            // Null file links are still added, which keeps the indices aligned with material.
            val material = bean?.info?.material
            if (material != null) {
                for (item in material) {
                    fileLinkList.add(item.file)
                }
            }
            // Produces links with a trailing comma each, for example "a,b,".
            val builder = StringBuilder()
            for (i in 0 until fileLinkList.size) {
                //是否可以下载
                val isFree = bean?.info?.material!![i].is_free
                // Example: three attachments, two free, one of those already on disk, non-VIP
                // user; the string holds two links and downCount becomes 1.
                if (isFree != null && isFree == 0 || isVip == "1") {
                    builder.append(fileLinkList[i])
                    builder.append(",")
                    // DownInSer skips a file already in the folder and posts no 262 for it
                    if (!MyFileUtils.fileExistsSuffix(fileLinkList[i].orEmpty())) downCount++
                }
            }
            //批量下载
            fileCon.downloadFile(builder.toString())
        }
    }

    /**
     * 如果视频在全屏，则退出全屏
     */
    private fun onBackPressed(): Boolean {
        // Leaves full screen only when playback was started from the start icon and is still
        // playing.
        if (videoIsStartPlay && videoPlayer.isInPlayingState) {
            return GSYVideoManager.backFromWindowFull(mContext)
        } else {
            return false
        }
    }

    private fun initVideoPlayer(videoUrl: String?, videoCover: String?) {
        // A blank link shows a toast and leaves the player without a source.
        if (videoUrl.isNullOrBlank()) {
            ToastUtils.showShort("视频链接异常")
            return
        }
        // In GSYVideoPlayer's setUp, false turns off caching while playing and the empty string is
        // the title.
        videoPlayer.setUp(videoUrl, false, "")
        //增加封面
        val imageView = ImageView(mContext)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        GlideUtils.load(mContext, videoCover, imageView)
        videoPlayer.setThumbImageView(imageView)
        //设置返回按键功能
        videoPlayer.fullscreenButton.setOnClickListener { videoPlayer.startWindowFullscreen(mContext, true, true) }
        // The back button gets a listener but is hidden a few lines below, so this only runs if it
        // is shown again.
        videoPlayer.backButton.setOnClickListener { onBackPressed() }
        //不显示titleBar
        videoPlayer.titleTextView.visibility = View.GONE
        //不显示返回键
        videoPlayer.backButton.visibility = View.GONE

        //设置旋转
        videoPlayer.setRotateViewAuto(false)
        //设置全屏动画
        videoPlayer.setLockLand(false)
        videoPlayer.setShowFullAnimation(false)
        //小屏时不触摸滑动
        videoPlayer.setNeedLockFull(true)
        //button 是自动会全屏，不设置不会自动全屏
        videoPlayer.setAutoFullWithSize(true)
        //设置滑动进度条
        videoPlayer.setSeekRatio(1f)
        //设置循环
        videoPlayer.setLooping(false)

        // Replaces any callback previously set on this player.
        videoPlayer.setVideoAllCallBack(object : GSYSampleCallBack() {
            //设置监听
            override fun onPrepared(url: String?, vararg objects: Any) {
                super.onPrepared(url, *objects)
                // Stops FloatingService once this video is ready to play, if that service is
                // running.
                if (ServiceUtils.isServiceRunning(FloatingService::class.java)) {
                    ServiceUtils.stopService(FloatingService::class.java)
                }
            }

            //加载失败时执行
            override fun onPlayError(url: String?, vararg objects: Any) {
                super.onPlayError(url, *objects)
                ToastUtils.showShort("大侠正在搜索视频，请少侠先看看别的")
                // Pausing and then resetting the UI returns the player to its idle state after the
                // error.
                videoPlayer.onVideoPause()
                videoPlayer.initUIState()
            }

            //点击开始播放时执行
            override fun onClickStartIcon(url: String?, vararg objects: Any) {
                super.onClickStartIcon(url, *objects)
                videoIsStartPlay = true
                // Releasing every GSYVideoManager player first keeps one video playing at a time
                // before this one starts.
                GSYVideoManager.releaseAllVideos()
                img_play.visibility = View.GONE
                videoPlayer.startPlayLogic()
            }
        })
    }

    /**
     * 让视频在fragment的生命周期中暂停播放
     */
    override fun onPause() {
        // Pauses before the base class handles onPause; onResume mirrors this order.
        videoPlayer.onVideoPause()
        super.onPause()
    }

    override fun onResume() {
        videoPlayer.onVideoResume()
        super.onResume()
    }

    /**
     * fragment销毁时释放播放器
     */
    override fun onDestroy() {
        // Unregistering stops download events from reaching the destroyed fragment;
        // releaseAllVideos also stops any other player the manager holds.
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        GSYVideoManager.releaseAllVideos()
    }

    /**
     * 绑定点击事件
     */
    private fun click() {
        //播放图片点击事件
        img_play.onClick {
            GSYVideoManager.releaseAllVideos()
            img_play.visibility = View.GONE
            videoPlayer.startPlayLogic()
        }
    }

    /**
     * Delivered on the main thread, so the counter and service calls run there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun myEvent(event:MyEvent){
        when(event.code){
            262 -> {
                // Each 262 counts one finished download; with downCount 2, the second event stops
                // the download service.
                downSuccess++
                if (downCount == downSuccess){
                    fileCon.stopService()
                }
            }
            // 264 only closes the loading indicator.
            264 -> dismissLoading()
            273 -> {
                // 273 opens the file in event.info with the same mode 4 used by the item click,
                // then stops the service.
                fileCon.openFile(event.info, 4)
                fileCon.stopService()
            }
        }
    }

}
