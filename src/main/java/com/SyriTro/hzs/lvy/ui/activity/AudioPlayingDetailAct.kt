/*
 * Shows the detail page of one audio lesson from a course: header, track title, rich-text content
 * in a WebView, progress bar, play mode, speed, timer, comment and like counts. The lesson list
 * comes from the local AudioImpl store for the course id, and audioPos indexes into it. The page
 * never plays audio itself: it starts FloatingService or posts KLAudioBean events over EventBus,
 * and it redraws its controls from the KLAudioBean events it receives back. Previous and next skip
 * entries the user may not play. The collapsing app bar fades the toolbar in and switches icon
 * sets as the header scrolls away.
 */
package com.SyriTro.hzs.lvy.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.support.annotation.RequiresApi
import android.support.design.widget.AppBarLayout
import android.view.View
import android.widget.SeekBar

import com.SyriTro.hzs.R
import com.SyriTro.hzs.app.MyApplication
import com.SyriTro.hzs.lvy.db.entity.KLAudioBean
import com.SyriTro.hzs.lvy.db.impl.AudioImpl
import com.SyriTro.hzs.lvy.event.MyEvent
import com.SyriTro.hzs.lvy.model.bean.KnowledgeDetailBean
import com.SyriTro.hzs.lvy.model.http.GsonUtils
import com.SyriTro.hzs.lvy.model.http.OnCallBack
import com.SyriTro.hzs.lvy.model.impl.KnowledgeImpl
import com.SyriTro.hzs.lvy.model.impl.ProjectImpl
import com.SyriTro.hzs.lvy.service.FloatingService
import com.SyriTro.hzs.lvy.ui.dialog.AudioDownloadDialog
import com.SyriTro.hzs.lvy.ui.dialog.AudioMultiDownloadDialog
import com.SyriTro.hzs.lvy.ui.dialog.AudioSpeedDialog
import com.SyriTro.hzs.lvy.ui.dialog.AudioTimeDialog
import com.SyriTro.hzs.lvy.ui.dialog.ShareDialog
import com.SyriTro.hzs.lvy.utils.CustomUtils
import com.SyriTro.hzs.lvy.utils.DialogUtils
import com.SyriTro.hzs.lvy.utils.SPUtils
import com.SyriTro.hzs.lvy.utils.WebViewUtils
import com.SyriTro.hzs.ui.activity.base.BaseActivity
import com.SyriTro.hzs.ui.activity.lives.activity.LoginActivity
import com.SyriTro.hzs.ui.activity.lives.util.AndroidUtils
import com.SyriTro.hzs.ui.activity.lives.util.CommonUtils
import com.SyriTro.hzs.ui.activity.lives.util.SHPUtils
import com.SyriTro.hzs.ui.activity.lives.util.StringUtil
import com.SyriTro.hzs.utils.GlideUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ServiceUtils
import com.blankj.utilcode.util.ToastUtils
import com.umeng.socialize.UMShareAPI

import kotlin.math.abs

import kotlinx.android.synthetic.main.act_audio_playing_detail.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.startActivity

@SuppressLint("SetTextI18n")
class AudioPlayingDetailAct : BaseActivity() {
    /**
     * Course header passed in by the caller; its is_collection field is updated locally when the
     * collect call returns.
     */
    private var detailBean: KnowledgeDetailBean? = null
    /**
     * The dialogs are lazy, so each is built on first use and then reused for the life of the
     * activity.
     */
    private val speedDialog by lazy { AudioSpeedDialog(mContext) }
    private val timePowerOffDialog by lazy { AudioTimeDialog(mContext) }
    private val downloadDialog by lazy { AudioDownloadDialog(mContext) }
    /**
     * Same dialog class as downloadDialog, kept as a separate instance; playListDialog() passes
     * mode 2 where the download flow passes 1.
     */
    private val playListDialog by lazy { AudioDownloadDialog(mContext) }
    private val bulkDownDialog by lazy { AudioMultiDownloadDialog(mContext) }
    private val shareDialog by lazy { ShareDialog(mContext) }
    /**
     * Lesson list for the course, replaced by the stored list in doBusiness; every
     * courseList[audioPos] access needs audioPos within 0 until size.
     */
    private var courseList = mutableListOf<KLAudioBean>()
    /**
     * Index of the current lesson in courseList; it is 1 when the intent carries no audioPos.
     */
    private var audioPos = 1
    /**
     * One event object is mutated and posted again for every command, so fields set by earlier
     * posts (bean, seekTo, audioPos) stay set on later posts.
     */
    private val klAudioEvent by lazy { KLAudioBean() }
    private val myEvent by lazy { MyEvent() }
    /**
     * Reused service intent; its extras are rewritten on each play tap and read again when
     * onActivityResult starts the service.
     */
    private val playAudioService by lazy { Intent(mContext, FloatingService::class.java) }
    override fun layout() = R.layout.act_audio_playing_detail

    /**
     * The order matters: the bean and position come from the intent before doBusiness reads them
     * to fill the views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setStatusBarColor(this,Color.TRANSPARENT)
        BarUtils.setStatusBarLightMode(this,false)

        // The caller must supply detailBean; the non-null cast throws if the extra is missing.
        detailBean = intent.getSerializableExtra("detailBean") as KnowledgeDetailBean
        audioPos = intent.getIntExtra("audioPos", 1)

        initAppBar()

        doBusiness()
        // Only the release of the thumb is acted on, so dragging sends one seek and not one per
        // step.
        audio_progress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Posts code 515 with the bar's progress, which uses the same unit as
                // audio_progress.max set from event.duration in stickyEvent.
                klAudioEvent.code = 515
                klAudioEvent.seekTo = seekBar.progress
                EventBus.getDefault().post(klAudioEvent)
            }
        })
    }

    /**
     * 初始化AppBarLayout
     */
    private fun initAppBar() {
        // The offset is 0 when fully expanded and falls to -totalScrollRange when fully collapsed.
        appbar_layout.addOnOffsetChangedListener(object :AppBarLayout.OnOffsetChangedListener{
            override fun onOffsetChanged(layout: AppBarLayout, i: Int) {
                // abs(i)/totalScrollRange gives an alpha fraction from 0 to 1. For example, with a
                // range of 400 and an offset of -100, the white toolbar and dark title are drawn
                // at 25% opacity.
                toolbar.setBackgroundColor(CustomUtils.changeAlpha(ColorUtils.getColor(R.color.white),abs(i*1f)/layout.totalScrollRange))
                tv_title_name.setTextColor(CustomUtils.changeAlpha(ColorUtils.getColor(R.color.color_333),abs(i*1f)/layout.totalScrollRange))
                // Integer halving of the range: 400 gives 200 and 401 gives 200. From that point
                // the icons switch to the primary set and the status bar switches to light mode so
                // its icons stay visible on the now white toolbar.
                if (abs(i*1f)>=layout.totalScrollRange*1/2){
                    img_back.imageResource = R.drawable.titlebar_arrow_left_primary
                    img_share.imageResource = R.drawable.titlebar_share_primary
                    if (detailBean?.is_collection==1) img_collect.imageResource = R.drawable.collect_s_primary
                    else img_collect.imageResource = R.drawable.titlebar_collect_primary
                    BarUtils.setStatusBarLightMode(this@AudioPlayingDetailAct,true)
                }else{
                    img_back.imageResource = R.drawable.titlebar_arrow_left_white
                    img_share.imageResource = R.drawable.titlebar_share_white
                    if (detailBean?.is_collection==1) img_collect.imageResource = R.drawable.collect_s_primary
                    else img_collect.imageResource = R.drawable.titlebar_collect_white
                    BarUtils.setStatusBarLightMode(this@AudioPlayingDetailAct,false)
                }

                // Past 90% of the range (360 of 400), the compact play bar and its divider appear,
                // because the large controls in the header have scrolled out of view.
                if (abs(i*1f)>=layout.totalScrollRange*9/10){
                    rl_hide_play.visibility = View.VISIBLE
                    view_hide_line.visibility = View.VISIBLE
                }else{
                    rl_hide_play.visibility = View.GONE
                    view_hide_line.visibility = View.GONE
                }

            }
        })
    }

    /**
     * Registers for events, loads the lessons and fills every view that depends on detailBean,
     * courseList and audioPos.
     */
    private fun doBusiness() {
        // EventBus rejects a second registration of the same subscriber, so the check guards
        // against calling this twice.
        if (!EventBus.getDefault().isRegistered(this@AudioPlayingDetailAct))
            // stickyEvent is a sticky subscriber, so registering at once replays, on the main
            // thread, the latest KLAudioBean posted as sticky.
            EventBus.getDefault().register(this@AudioPlayingDetailAct)

        // The stored list for this course id; when it is null, the list from the field initializer
        // stays in place.
        val queryAll = AudioImpl.instance.queryAll(detailBean?.id)
        if (queryAll != null) {
            // Clears the old list object, then takes the stored list itself as courseList.
            courseList.clear()
            courseList = queryAll
        }

        // Nothing here runs when detailBean is null, and those views keep their layout values.
        detailBean?.let {
            tv_title_name.text = it.title
            tv_teacher_name.text = "讲师：${it.speaker_name}"
            GlideUtils.load(mContext,it.bg,img_bg)
            // A null or blank count shows "0"; any other value goes through
            // CustomUtils.over99Show.
            tv_comment_num.text = if (it.comment_num.isNullOrBlank()) "0" else CustomUtils.over99Show(it.comment_num)
            tv_thumb_num.text = if (it.favor_num.isNullOrBlank()) "0" else CustomUtils.over99Show(it.favor_num)
        }
        // Play mode is kept in SPUtils and shared across pages: 0 is sequential (顺序播放), 1 repeats
        // one track (单曲循环) and 2 loops the list (循环播放). Any other value leaves the label
        // untouched.
        when (SPUtils.audioPlayMode) {
            0 -> {
                tv_loop_mode.text = "顺序播放"
                tv_loop_mode.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.audio_play_mode_order, 0, 0)
            }
            1 -> {
                tv_loop_mode.text = "单曲循环"
                tv_loop_mode.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.audio_play_mode_repeat, 0, 0)
            }
            2 -> {
                tv_loop_mode.text = "循环播放"
                tv_loop_mode.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.audio_play_mode_loop, 0, 0)
            }
        }
        // Title and duration come from the stored lesson, not from the player, until a 512 or 513
        // event reports the real duration.
        tv_audio_name.text = courseList[audioPos].title

        tv_total_time.text = courseList[audioPos].file_time

        webView.setBackgroundColor(Color.TRANSPARENT)
        // Returning true consumes long presses, so the WebView shows no selection or context menu.
        webView.setOnLongClickListener { true }
        WebViewUtils.webViewLoadData(webView, courseList[audioPos].content)
    }

    /**
     * Unregisters to match doBusiness, so the destroyed activity no longer receives player events.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this@AudioPlayingDetailAct))
            EventBus.getDefault().unregister(this@AudioPlayingDetailAct)

    }

    override fun onPause() {
        super.onPause()
        // Tells the player side, with code 530, that this page has left the foreground.
        klAudioEvent.code = 530
        EventBus.getDefault().post(klAudioEvent)
    }

    override fun onResume() {
        super.onResume()
        // Code 529 reports that the page is visible again. The counts are refetched because
        // comments or likes may have changed on other pages.
        klAudioEvent.code = 529
        EventBus.getDefault().post(klAudioEvent)

        refreshCommentCount()
    }

    /**
     * Click handler for all the controls; actions that need an account first check the stored
     * token and open LoginActivity instead when it is empty.
     */
    fun click(view: View) {
        when (view.id) {
            R.id.img_share -> {
                if (StringUtil.isEmpty(SHPUtils.getParame(mContext, "token"))) {
                    CommonUtils.startAct(activity, LoginActivity::class.java)
                    return
                }

                // Share data for the current lesson id is fetched first, and the dialog opens only
                // from the success callback.
                shareDialog.getShareData(this,1,courseList[audioPos].id)
                shareDialog.setMyCallback(object :ShareDialog.MyCallback{
                    override fun getDataSuccess() {
                        shareDialog.showDialog()
                    }

                })
            }
            R.id.img_collect -> {
                if (StringUtil.isEmpty(SHPUtils.getParame(mContext, "token"))) {
                    CommonUtils.startAct(activity, LoginActivity::class.java)
                    return
                }

                collect()
            }
            R.id.img_play, R.id.img_hide_play -> {
                // Extras are set before the permission check so that the same intent is ready if
                // onActivityResult starts the service later.
                playAudioService.putExtra("bean",courseList[audioPos])
                playAudioService.putExtra("isPlayDetail",true)
                playAudioService.putExtra("detailBean",detailBean)
                playAudioService.putExtra("audioPos",audioPos)
                // From API 23, the overlay permission is required before the floating service
                // starts; without it, the user is sent to the permission dialog and nothing plays.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(mContext)) {
                    floatingPermissionDialog()
                    return
                }
                // The first tap starts the service with the extras. Once it is running, later taps
                // only post code 519 on the shared event.
                if (!ServiceUtils.isServiceRunning(FloatingService::class.java)) startService(playAudioService)
                else {
                    klAudioEvent.code = 519
                    EventBus.getDefault().post(klAudioEvent)
                }

            }
            // Previous: in modes 0 and 2 it steps backwards to the nearest lesson the user may
            // play. In mode 1 it replays the current lesson.
            R.id.img_play_last, R.id.img_hide_play_last -> {
                // A lesson is playable when alone_type is 0, is_buy is 1, or the stored isvip
                // value is "1".
                val isVip = SHPUtils.getParame(MyApplication.instance.applicationContext, "isvip")
                when (SPUtils.audioPlayMode) {
                    0, 2 -> {
                        if (audioPos < courseList.size) {
                            // The step is 2 when the current entry has itemType 1, otherwise 1.
                            // For example, from 4 with itemType 0 the position becomes 3.
                            audioPos -= if (courseList[audioPos].itemType == 1) 2 else 1

                            // The loop counter only bounds the number of steps; audioPos is the
                            // real cursor.
                            for (i in courseList.indices) {
                                // Above index 1, each unplayable entry moves the cursor back by 1
                                // or 2, in the same way as the first step.
                                if (audioPos > 1) {
                                    if (courseList[audioPos].alone_type == 0 || (courseList[audioPos].is_buy == 1) || isVip == "1") {
                                        break
                                    } else
                                        audioPos -= if (courseList[audioPos].itemType == 1) 2 else 1
                                } else {
                                    // At index 1 or below, it searches from the start for the
                                    // first playable entry. A hit at 0 is turned into 1, so index
                                    // 0 is never chosen, which matches the default audioPos of 1.
                                    for (j in courseList.indices) {
                                        if (courseList[j].alone_type == 0 || (courseList[j].is_buy == 1) || isVip == "1") {
                                            audioPos = if (j == 0) 1 else j
                                            break
                                        }
                                    }
                                    break
                                }
                            }
                        }
                        // Runs even when no playable lesson was found, so it posts whatever index
                        // the search ended on.
                        changeAudio()
                    }
                    1 -> {
                        changeAudio()
                    }
                }
            }
            // Next: it steps forward over unplayable lessons. At the end of the list, mode 0 stops
            // on the last index and mode 2 wraps to the start.
            R.id.img_play_next, R.id.img_hide_play_next -> {
                val isVip = SHPUtils.getParame(MyApplication.instance.applicationContext, "isvip")
                when (SPUtils.audioPlayMode) {
                    0, 2 -> {
                        if (audioPos < courseList.size) {
                            for (i in 0 until courseList.size) {
                                // Steps one row at a time; a chapter row (itemType 1) is passed
                                // over by the check below.
                                audioPos += 1
                                if (audioPos >= courseList.size) {
                                    // In mode 0 the position is clamped to the last index, and the
                                    // return skips changeAudio, so the player gets no new track.
                                    if (SPUtils.audioPlayMode != 2) {
                                        audioPos = courseList.size - 1
                                        return
                                    }

                                    // In mode 2 the cursor restarts at 0 and moves forward by the
                                    // same step rule until it lands on a playable lesson.
                                    audioPos = 0
                                    for (j in courseList.indices) {
                                        audioPos += if (courseList[audioPos].itemType == 1) 2 else 1
                                        if (courseList[audioPos].alone_type == 0 || (courseList[audioPos].is_buy == 1) || isVip == "1") {
                                            // It moves back one place, so the check below tests
                                            // the entry just before the playable one. If that
                                            // entry fails, the outer loop steps forward again from
                                            // there.
                                            audioPos--
                                            break
                                        }
                                    }
                                }

                                // Stops on the first playable lesson. If none turns up within size
                                // iterations, the last position reached is used.
                                if (courseList[audioPos].itemType != 1 && (courseList[audioPos].alone_type == 0 || (courseList[audioPos].is_buy == 1) || isVip == "1")) {
                                    break
                                }
                            }
                        }
                        changeAudio()
                    }
                    1 -> {
                        changeAudio()
                    }
                }

            }
            // Cycles the stored mode 0 → 1 → 2 → 0 and updates the label and icon to match. The
            // next previous/next tap or 514 event reads the new mode.
            R.id.img_play_mode -> {//切换播放模式
                when (SPUtils.audioPlayMode) {
                    0 -> {
                        SPUtils.audioPlayMode = 1
                        tv_loop_mode.text = "单曲循环"
                        tv_loop_mode.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.audio_play_mode_repeat, 0, 0)
                    }
                    1 -> {
                        SPUtils.audioPlayMode = 2
                        tv_loop_mode.text = "循环播放"
                        tv_loop_mode.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.audio_play_mode_loop, 0, 0)
                    }
                    2 -> {
                        SPUtils.audioPlayMode = 0
                        tv_loop_mode.text = "顺序播放"
                        tv_loop_mode.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.audio_play_mode_order, 0, 0)
                    }
                }
            }
            // Liking is handled in thumbUp, which refreshes both counts from the server
            // afterwards.
            R.id.tv_thumb_num -> {//点赞
                if (StringUtil.isEmpty(SHPUtils.getParame(mContext, "token"))) {
                    CommonUtils.startAct(activity, LoginActivity::class.java)
                    return
                }

                thumbUp()
            }
            R.id.tv_speed_play -> {//播放速度
                speedDialog.showDialog()
            }
            R.id.tv_add_comment, R.id.tv_comment_num -> {//评论
                if (StringUtil.isEmpty(SHPUtils.getParame(mContext, "token"))) {
                    CommonUtils.startAct(activity, LoginActivity::class.java)
                    return
                }

                // Opens the comment page with the course id and cover, and with pageType 1.
                startActivity<KLCommentAct>("id" to detailBean?.id, "cover" to detailBean?.cover,"pageType" to 1)
            }
            R.id.tv_download, R.id.tv_hide_download -> {//下载
                if (StringUtil.isEmpty(SHPUtils.getParame(mContext, "token"))) {
                    CommonUtils.startAct(activity, LoginActivity::class.java)
                    return
                }
                downloadAudio()
            }
            // Shows the whole lesson list in the second dialog instance; no login is required.
            R.id.tv_play_list, R.id.tv_hide_play_list1 -> {//播放列表
                playListDialog()
            }
            R.id.tv_time_countdown -> {//定时关闭
                timePowerOffDialog.showDialog()
            }
        }
    }

    /**
     * Posts code 518 with the lesson at audioPos and needStartPlay set, then updates the local
     * title and content. This is the one path for switching tracks.
     */
    private fun changeAudio() {
        klAudioEvent.code = 518
        klAudioEvent.bean = courseList[audioPos]
        klAudioEvent.audioPos = audioPos
        klAudioEvent.needStartPlay = true
        EventBus.getDefault().post(klAudioEvent)

        // The label and content change as soon as the event is posted; the play icons wait for the
        // player's events.
        tv_audio_name.text = courseList[audioPos].title
        WebViewUtils.webViewLoadData(webView, courseList[audioPos].content)
    }

    //悬浮窗权限弹框
    private fun floatingPermissionDialog() {
        // A confirm dialog explains that background playback needs the overlay permission
        // (需要开启悬浮窗权限才能在后台播放音频). Its OK button (去设置) opens the system settings.
        DialogUtils.showDialog(mContext, "需要开启悬浮窗权限才能在后台播放音频", okBtnText = "去设置")
            .setMyCallback(object : DialogUtils.MyCallback {
                // The overlay settings action exists only from API 23, the same level checked
                // before this dialog is shown.
                @RequiresApi(23)
                override fun okBtnClick() {
                    // The package: URI opens the settings page for this app directly, not the list
                    // of all apps.
                    val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
                    intent.data = Uri.parse("package:${mContext.packageName}")
                    // The request code FLOATING_PERMISSION is matched in onActivityResult, which
                    // then starts playback.
                    startActivityForResult(intent, FLOATING_PERMISSION)
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded to UMShareAPI so that share flows started from ShareDialog get
        // their callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
        // Whatever the user chose in settings, returning from the permission request starts the
        // service if it is not already running.
        if (requestCode == FLOATING_PERMISSION) if (!ServiceUtils.isServiceRunning(FloatingService::class.java))
            startService(playAudioService)
    }

    /**
     * Download dialog over the whole lesson list in mode 1; its bulkDown callback swaps it for the
     * multi-select dialog.
     */
    private fun downloadAudio(){
        downloadDialog.setData(courseList,1)
        downloadDialog.setMyCallback(object : AudioDownloadDialog.MyCallback{
            override fun bulkDown() {
                // The single dialog closes first, so only one dialog is on screen at a time.
                downloadDialog.dismissDialog()
                bulkDownAudio()
            }

        })
        downloadDialog.showDialog()
    }

    private fun bulkDownAudio(){
        // The multi-select dialog gets the same list object; progress for it arrives later through
        // MyEvent code 275.
        bulkDownDialog.setData(courseList)
        bulkDownDialog.setMyCallback(object : AudioMultiDownloadDialog.MyCallback{
            override fun download() {
                bulkDownDialog.dismissDialog()
                // On confirm, this callback only closes the dialog and shows a short toast (批量下载).
                ToastUtils.showShort("批量下载")
            }

        })
        bulkDownDialog.showDialog()
    }

    private fun playListDialog() {
        playListDialog.setData(courseList, 2)
        playListDialog.showDialog()
    }

    /**
     * A state of 1 shows the filled icon. Any other value, null included, shows the white outline
     * whatever the scroll state; the next offset change picks the icon again.
     */
    private fun setCollectState(state: Int?) {
        if (state == 1) img_collect.imageResource = R.drawable.collect_s_primary
        else img_collect.imageResource = R.drawable.titlebar_collect_white
        detailBean?.is_collection = state
    }

    private fun collect() {
        // Toggles the collection on the server for this course id, with type 5. The reply string
        // tells the new state.
        KnowledgeImpl().collectCreate(5, detailBean?.id)
            .setOnCallBack(object : OnCallBack() {
                override fun _onSuccess(result: String?) {
                    // Reply "1" shows a collected toast (已收藏). Any other reply shows a removed
                    // toast (取消收藏).
                    if (result == "1") ToastUtils.showShort("已收藏") else ToastUtils.showShort("取消收藏")

                    // Posts code 276 with the course id and the new state, so other subscribers
                    // can update their copies. A null reply is sent as 0.
                    myEvent.code = 276
                    myEvent.info = detailBean?.id
                    myEvent.state = result?.toInt() ?: 0
                    EventBus.getDefault().post(myEvent)

                    // Also stores the state in detailBean, so the app bar listener chooses the
                    // matching icon on later scrolls.
                    setCollectState(result?.toInt())
                }
            })
    }

    private fun thumbUp() {
        // Sends the like for this course id, with type 3. On success, counts and icon are
        // reloaded, not changed locally.
        ProjectImpl().projectThumb(3, detailBean?.id)
            .setOnCallBack(object : OnCallBack() {
                override fun _onSuccess(result: String?) {
                    refreshCommentCount()
                }
            })
    }

    /**
     * Refetches the course detail for the device's Android id and redraws the comment count, like
     * count and like icon. Called from onResume and after a like.
     */
    private fun refreshCommentCount() {
        val androidId = AndroidUtils.getAndroidId(mContext)
        KnowledgeImpl().courseDetail(detailBean?.id, androidId)
            .setOnCallBack(object : OnCallBack() {
                override fun _onSuccess(result: String?) {
                    // A reply that GsonUtils cannot turn into a bean gives null, and the views are
                    // left as they are.
                    val knowledge = GsonUtils.getResult(result, KnowledgeDetailBean::class.java)
                    knowledge?.let {
                        tv_comment_num.text = if (it.comment_num.isNullOrBlank()) "0" else CustomUtils.over99Show(it.comment_num)
                        tv_thumb_num.text = if (it.favor_num.isNullOrBlank()) "0" else CustomUtils.over99Show(it.favor_num)

                        // is_zan 1 shows the filled like icon at the start of the label; any other
                        // value shows the outline icon.
                        if (it.is_zan==1) tv_thumb_num.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.project_thumb_up_s,0,0,0)
                        else tv_thumb_num.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.project_thumb_up_n,0,0,0)
                    }
                }
            })
    }

    /**
     * Sticky and on the main thread: the latest sticky KLAudioBean arrives at registration, and
     * every event updates views directly. Each branch switches on event.code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun stickyEvent(event: KLAudioBean) {
        when (event.code) {
            512 -> {
                // duration and curPlay are in milliseconds; dividing by 1000 gives whole seconds
                // for audioTime1. For example, 185000 ms becomes 185 s.
                val durationStr = CustomUtils.audioTime1(event.duration / 1000)
                val curPlayStr = CustomUtils.audioTime1(event.curPlay / 1000)
                tv_current_time.text = curPlayStr
                tv_total_time.text = durationStr
                // The bar works in milliseconds, the same unit its seek value (code 515) is sent
                // in.
                audio_progress.max = event.duration.toInt()
                audio_progress.progress = event.curPlay.toInt()

                // This branch always shows the play icons, the same as the pause branch 516.
                img_play.imageResource = R.drawable.audio_play_42pt
                img_hide_play.imageResource = R.drawable.audio_play_42pt_primary
            }
            513 -> {//播放音频
                // Only the length is updated; progress and current time wait for the next 512.
                audio_progress.max = event.duration.toInt()
                val durationStr = CustomUtils.audioTime1(event.duration / 1000)
                tv_total_time.text = durationStr
            }
            // The same forward search as the next button, run when the player asks for the
            // following track. In mode 0, reaching the end returns without changeAudio.
            514 -> {//播放下一个音频
                val isVip = SHPUtils.getParame(MyApplication.instance.applicationContext, "isvip")
                when (SPUtils.audioPlayMode) {
                    0, 2 -> {
                        if (audioPos < courseList.size) {
                            for (i in courseList.indices) {
                                audioPos += 1
                                if (audioPos >= courseList.size) {
                                    if (SPUtils.audioPlayMode != 2) {
                                        audioPos = courseList.size - 1
                                        return
                                    }

                                    audioPos = 0
                                    for (j in courseList.indices) {
                                        audioPos += if (courseList[audioPos].itemType == 1) 2 else 1
                                        if (courseList[audioPos].alone_type == 0 || (courseList[audioPos].is_buy == 1) || isVip == "1") {
                                            audioPos--
                                            break
                                        }
                                    }
                                }

                                if (courseList[audioPos].itemType != 1 && (courseList[audioPos].alone_type == 0 || (courseList[audioPos].is_buy == 1) || isVip == "1")) {
                                    break
                                }
                            }
                        }
                        // Posts 518 on the shared event, so the player receives the chosen lesson
                        // and is asked to start it.
                        changeAudio()
                    }
                    1 -> {
                        changeAudio()
                    }
                }
            }
            // Paused: shows the play icons in both the header and the compact bar.
            516 -> {//暂停播放
                img_play.imageResource = R.drawable.audio_play_42pt
                img_hide_play.imageResource = R.drawable.audio_play_42pt_primary
            }
            // Resumed: shows the pause icons in both places.
            517 -> {//继续播放
                img_play.imageResource = R.drawable.audio_pause_42pt
                img_hide_play.imageResource = R.drawable.audio_pause_42pt_primary
            }
            // Stopped: the progress is reset to zero, and the total time falls back to the stored
            // duration of the current lesson when the list is not empty.
            520 -> {//停止播放
                img_play.imageResource = R.drawable.audio_pause_42pt
                img_hide_play.imageResource = R.drawable.audio_pause_42pt_primary
                audio_progress.progress = 0
                tv_current_time.text = "00:00"
                if (courseList.isNotEmpty())
                    tv_total_time.text = courseList[audioPos].file_time
            }
            // Only these exact speeds get their own label; any other value shows x1.0.
            531 -> {//播放速度改变了
                tv_speed_play.text =when(event.playSpeed){
                    0.5f -> "x0.5"
                    1f -> "x1.0"
                    1.25f -> "x1.25"
                    1.5f -> "x1.5"
                    2f -> "x2.0"
                    2.5f -> "x2.5"
                    else -> "x1.0"
                }
            }
            // Negative values -100, -200 and -300 stand for stopping after 1, 2 or 3 sections
            // (节后关闭). Any other value shows the plain timer label (定时关闭).
            532 -> {//按节数定时关闭的提示
                tv_time_countdown.text = when(event.countdownTime){
                    -100 -> "1节后关闭"
                    -200 -> "2节后关闭"
                    -300 -> "3节后关闭"
                    else -> "定时关闭"
                }
            }
            // countdownTime is passed to audioTime1 as is and shown with the suffix 后关闭.
            533 -> {//定时关闭音频，倒计时变化
                tv_time_countdown.text =CustomUtils.audioTime1(event.countdownTime)+"后关闭"

                // At 1 or below, the label goes back to the plain 定时关闭. For example, a value of 1
                // never stays on screen as a countdown.
                if (event.countdownTime>1) return
                tv_time_countdown.text ="定时关闭"
            }
        }
    }

    /**
     * Non-sticky handler for MyEvent. Only code 275, download progress, is handled here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun myEvent(event: MyEvent) {
        when (event.code) {
            275 -> {
                // Progress for item pos goes to whichever download dialog is showing, and both get
                // it if both are open.
                if (downloadDialog.isShowing) downloadDialog.setDownloadProgress(event.pos, event.progress)
                if (bulkDownDialog.isShowing) bulkDownDialog.setDownloadProgress(event.pos, event.progress)
            }
        }
    }

    companion object{
        /**
         * Request code that links the overlay settings request to its result in onActivityResult.
         */
        private const val FLOATING_PERMISSION =0
    }
}
