/*
 * Plays one audio item with MediaPlayer in a foreground service and shows a thin overlay bar at
 * the bottom of the screen with cover, play time, seek bar, play/pause and close controls.
 * onStartCommand reads the item from intent extras, adds the overlay and calls initAudio, which
 * prepares the source asynchronously and starts playback once it is ready. While audio plays,
 * MyHandler ticks once a second to refresh the bar, post sticky KLAudioBean events identified by
 * numeric codes, save study progress and run a sleep timer. Other screens steer the player back
 * through KLAudioBean events whose codes myEvent and stickyEvent dispatch, and progress goes to
 * KnowledgeImpl().commitStudy on pause and on destroy when a token is stored.
 */
package com.SyriTro.hzs.lvy.service

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.MediaPlayer.OnCompletionListener
import android.media.MediaPlayer.OnPreparedListener
import android.media.PlaybackParams
import android.os.Build
import android.os.IBinder
import android.os.Message
import android.support.constraint.ConstraintLayout
import android.support.v4.app.NotificationCompat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.SeekBar.OnSeekBarChangeListener
import android.widget.TextView

import com.SyriTro.hzs.R
import com.SyriTro.hzs.app.MyApplication
import com.SyriTro.hzs.lvy.afinal.StringConstants
import com.SyriTro.hzs.lvy.base.UIHandler
import com.SyriTro.hzs.lvy.db.entity.KLAudioBean
import com.SyriTro.hzs.lvy.db.impl.AudioImpl
import com.SyriTro.hzs.lvy.event.StudyEvent
import com.SyriTro.hzs.lvy.model.bean.KnowledgeDetailBean
import com.SyriTro.hzs.lvy.model.http.OnCallBack
import com.SyriTro.hzs.lvy.model.impl.KnowledgeImpl
import com.SyriTro.hzs.lvy.utils.CustomUtils
import com.SyriTro.hzs.lvy.utils.MyFileUtils
import com.SyriTro.hzs.lvy.utils.SPUtils
import com.SyriTro.hzs.ui.activity.lives.util.SHPUtils
import com.SyriTro.hzs.ui.activity.lives.util.StringUtil
import com.SyriTro.hzs.ui.activity.main.MainActivity
import com.SyriTro.hzs.utils.GlideUtils
import com.SyriTro.hzs.lvy.ui.activity.AudioPlayingDetailAct
import com.SyriTro.hzs.ui.activity.base.BaseActivity
import com.blankj.utilcode.util.AdaptScreenUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

@SuppressLint("InflateParams", "SetTextI18n")
class FloatingService : Service() {
    private val windowManager by lazy { getSystemService(Context.WINDOW_SERVICE) as WindowManager }
    private lateinit var floatingView: View
    private var detailBean: KnowledgeDetailBean? = null
    /**
     * 1-based position of the item, taken from the intent or a 518 event, defaulting to 1; it is
     * sent on in study events and to the detail screen.
     */
    private var audioPos: Int? = null
    private var bean: KLAudioBean? = null
    /**
     * When true the overlay starts hidden; later 529/530 events hide or show it.
     */
    private var isPlayDetail = false
    private var audioSpeed = 1f//播放速度
    val mediaPlayer by lazy { MediaPlayer() }
    /**
     * Set false on every reset and true in onPrepared; startPlay checks it because
     * MediaPlayer.start before preparation is an illegal state.
     */
    private var isPrepared = false
    /**
     * One shared instance is reused for every outgoing event, with its code overwritten before
     * each post. Each sticky post therefore replaces the previous sticky KLAudioBean. The outgoing
     * codes (512, 513, 514, 516, 517, 520, 533) reach this service's own subscribers too, but they
     * match none of their branches.
     */
    val klAudioEvent by lazy { KLAudioBean() }
    private val studyEvent by lazy { StudyEvent() }
    /**
     * A positive value is the number of one-second ticks left before the service stops. -100, -200
     * and -300 mean stop after 1, 2 or 3 completed plays, and 0 means no timer.
     */
    private var countdownTime = 0//定时剩余时间
    /**
     * Completed plays counted since the timer was last set by a 532 event.
     */
    private var isPlayCount = 0//播放次数
    private var mBuilder: NotificationCompat.Builder? = null
    private val mNotificationManager by lazy { getSystemService(NOTIFICATION_SERVICE) as NotificationManager }
    private val audioManager by lazy { applicationContext.getSystemService(AUDIO_SERVICE) as AudioManager }
    private var audioFocusRequest: AudioFocusRequest? = null
    /**
     * Both tick loops run on this handler, so removeCallbacksAndMessages(null) in onDestroy stops
     * them together.
     */
    private val myHandler by lazy { MyHandler(this) }
    /**
     * Registering here makes EventBus deliver the latest sticky KLAudioBean to stickyEvent
     * straight away. Focus is requested and the foreground notification is posted before any item
     * is loaded.
     */
    override fun onCreate() {
        super.onCreate()
        if (!EventBus.getDefault().isRegistered(this)) {//注册
            EventBus.getDefault().register(this)
        }
        applyAudioFocus()
        audioSpeed = 1f
        countdownTime = 0
        isPlayCount = 0
        setUpNotification()
    }

    private fun setUpNotification() {
        val intent = Intent(this, MainActivity::class.java) // 指定要启动的Activity
        // Request code 0 and an intent that opens MainActivity; the flag is FLAG_IMMUTABLE from
        // API 23 upward and 0 below.
        val pendingIntent = PendingIntent.getActivity(this, 0, intent, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0)

        // Android 8.0 以上的系统需要设置 NotificationChannel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose ID already exists does not add a second one, so repeated
            // service starts share one channel.
            val notificationChannel = NotificationChannel(
                CHANNEL_ID,
                CHANNEL_NAME,
                NotificationManager.IMPORTANCE_HIGH
            )

            notificationChannel.enableVibration(false)       // 禁用震动
            notificationChannel.enableLights(false)          // 禁用闪光灯
            mNotificationManager.createNotificationChannel(notificationChannel)
        }
        mBuilder = NotificationCompat.Builder(this, CHANNEL_ID)
        mBuilder!!
            .setContentTitle("路演大侠")
            .setContentText("音频后台播放中")
            .setSmallIcon(R.drawable.luyan_logo)
            .setLargeIcon(ImageUtils.drawable2Bitmap(AppUtils.getAppIcon()))
            .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
            .setContentIntent(pendingIntent)
            .setWhen(System.currentTimeMillis())
        // The service runs in the foreground under the fixed ID 17, and its notification stays
        // until the service is destroyed.
        startForeground(NOTIFICATION_ID, mBuilder!!.build())
    }

    /**
     * Full loss stops the service, so onDestroy releases the player and the overlay. Transient
     * loss only pauses. Regaining focus resumes through startPlay, which does nothing unless the
     * player is prepared and idle. Other focus changes are ignored.
     */
    private val focusChangeListener =
        AudioManager.OnAudioFocusChangeListener { focusChange ->
            when (focusChange) {
                AudioManager.AUDIOFOCUS_LOSS -> {
                    stopSelf()
                }
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                    pausePlay()
                }
                AudioManager.AUDIOFOCUS_GAIN -> {
                    startPlay()
                    mediaPlayer.setVolume(1.0f, 1.0f)
                }
            }
        }

    /**
     * Transient focus is requested. On API 26 and above the result is not checked, and below it is
     * only logged, so playback goes ahead whether or not focus was granted.
     */
    private fun applyAudioFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioFocusRequest =
                AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT).setOnAudioFocusChangeListener(focusChangeListener)
                    .build()
            audioFocusRequest?.acceptsDelayedFocusGain()
            audioManager.requestAudioFocus(audioFocusRequest!!)
        } else {
            val result =
                audioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                LogUtils.e("申请成功")
            } else {
                LogUtils.e("申请失败")
            }
        }
    }

    /**
     * Mirrors applyAudioFocus for each API level: the stored request on 26 and above, the listener
     * below.
     */
    private fun releaseAudioFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (audioFocusRequest != null)audioManager.abandonAudioFocusRequest(audioFocusRequest!!)
        } else {
            audioManager.abandonAudioFocus(focusChangeListener)
        }
    }

    /**
     * Each PROGRESS or COUNTDOWN message handles one tick and re-posts itself after 1000 ms while
     * the player is playing. Once playback stops, the next tick removes pending messages of that
     * kind and the loop ends until startPlay sends a new one. The service is reached through ref,
     * and the message is dropped when that yields null.
     */
    private class MyHandler(context: FloatingService) : UIHandler<FloatingService>(context) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val service = ref?.get() ?: return
            when (msg.what) {
                PROGRESS -> {//音频播放进度
                    if (service.mediaPlayer.isPlaying) {
                        // Duration and position are in milliseconds and are turned into whole
                        // seconds before formatting.
                        val duration = CustomUtils.audioTime1(service.getDuration() / 1000)//总时间
                        val curPlay = CustomUtils.audioTime1(service.getCurPosition() / 1000)//当前播放时间
                        service.floatingView.findViewById<TextView>(R.id.tv_play_time).text = "$curPlay/$duration"
                        // The seek bar max is set to the duration in onPrepared, so progress is
                        // measured in milliseconds.
                        service.floatingView.findViewById<SeekBar>(R.id.audio_progress).progress = service.getCurPosition()
                        service.klAudioEvent.code = 512
                        service.klAudioEvent.duration = service.getDuration()//总时间
                        service.klAudioEvent.curPlay = service.getCurPosition()//当前播放时间
                        EventBus.getDefault().postSticky(service.klAudioEvent)
                        // Study progress is reported only while a token is stored. The duration
                        // check keeps the division below from dividing by zero, since the player
                        // reports no positive duration before preparation or for unknown lengths.
                        if (!StringUtil.isEmpty(SHPUtils.getParame(MyApplication.instance.applicationContext, "token")) && service.getDuration() > 0) {
                            val play_time = service.getCurPosition() / 1000
                            // Multiplying before dividing gives an integer percent, e.g. 45000 of
                            // 180000 ms gives 4500000 / 180000 = 25. The Int product stays in
                            // range for positions up to 21,474,836 ms.
                            val progress = (service.getCurPosition() * 100) / service.getDuration()
                            service.studyEvent.code = 305
                            service.studyEvent.play_time = play_time.toString()//音频学习位置
                            service.studyEvent.pos = service.audioPos ?: 1
                            // Anything from 99 up is reported as "100", e.g. 179000 of 180000 ms
                            // gives 99 and is sent as "100".
                            service.studyEvent.progress = if (progress >= 99) {
                                "100"
                            } else {
                                "$progress"
                            }
                            EventBus.getDefault().post(service.studyEvent)
                            // The database is written only on even percentages, and since ticks
                            // come every second the same percent can be written several times; a
                            // 600 s track stays at 2% for about six ticks.
                            if (progress % 2 == 0) {
                                service.bean?.play_time = play_time.toString()
                                service.bean?.progress = progress.toString()
                                AudioImpl.instance.updateById(service.bean)//存入数据库
                            }
                        }
                        service.myHandler.sendEmptyMessageDelayed(PROGRESS, 1000)
                    } else {
                        service.myHandler.removeMessages(PROGRESS)
                    }
                }
                COUNTDOWN -> {
                    if (service.mediaPlayer.isPlaying) {
                        // Reaching 0 stops the service. The re-post below still happens, but
                        // onDestroy clears it with removeCallbacksAndMessages.
                        service.countdownTime--
                        if (service.countdownTime <= 0) {
                            service.stopSelf()
                        } else {
                            service.klAudioEvent.code = 533
                            service.klAudioEvent.countdownTime = service.countdownTime
                            EventBus.getDefault().postSticky(service.klAudioEvent)
                        }
                        service.myHandler.sendEmptyMessageDelayed(COUNTDOWN, 1000)
                    } else {
                        service.myHandler.removeMessages(COUNTDOWN)
                    }
                }
            }
        }
    }

    /**
     * Returning null means components can only start this service, not bind to it.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * submitProgress must run before stop and release, because it reads the player's duration and
     * position. The handler is cleared before release so that no queued tick touches the released
     * player.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {//解绑
            EventBus.getDefault().unregister(this)
        }
        submitProgress()
        myHandler.removeCallbacksAndMessages(null)
        mediaPlayer.apply {
            stop()
            release()
        }
        windowManager.removeView(floatingView)
        releaseAudioFocus()
    }

    /**
     * START_STICKY asks the system to recreate the service after it is killed, and such a restart
     * delivers a null intent.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A missing intent or extra leaves the field null, and a null bean stops the service in initAudio.
        detailBean = intent?.getSerializableExtra("detailBean") as KnowledgeDetailBean?
        audioPos = intent?.getIntExtra("audioPos", 1) ?: 1//从1开始
        bean = intent?.getSerializableExtra("bean") as KLAudioBean?
        isPlayDetail = intent?.getBooleanExtra("isPlayDetail", false) ?: false
        showFloatingWindow()
        initAudio(bean)
        return START_STICKY
    }

    @SuppressLint("SetTextI18n")
    private fun showFloatingWindow() {
        val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        floatingView = inflater.inflate(R.layout.layout_audio_floating, null)

        val imgPlayState = floatingView.findViewById<ImageView>(R.id.img_play_state)//控制播放/暂停
        // Toggles between pausePlay and startPlay depending on whether the player is playing.
        imgPlayState.onClick {
            if (mediaPlayer.isPlaying) {
                pausePlay()
            } else {
                startPlay()
            }
        }

        val imgClose = floatingView.findViewById<ImageView>(R.id.img_close)//关闭
        // Posting sticky code 520 tells listening screens that the overlay was closed; stopSelf
        // then leads to onDestroy, which removes the view.
        imgClose.onClick {
            klAudioEvent.code = 520
            EventBus.getDefault().postSticky(klAudioEvent)
            stopSelf()
        }

        val clRoot = floatingView.findViewById<ConstraintLayout>(R.id.cl_root)//打开播放详情
        clRoot.onClick {
            // Opens AudioPlayingDetailAct from BaseActivity.activity, passing the current
            // detailBean and audioPos as extras.
            BaseActivity.activity.startActivity<AudioPlayingDetailAct>("detailBean" to detailBean, "audioPos" to audioPos)
        }

        //设置LayoutParam
        val params = WindowManager.LayoutParams()
        // Either window type needs the draw-over-other-apps permission, or addView below fails.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
        }
        // The bar never takes focus, so keys and the input method stay with the app beneath while
        // touches on the bar still reach it.
        params.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        params.format = PixelFormat.RGBA_8888
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        // A full-width bar 50 pt tall, lifted 50 pt above the bottom edge by y together with
        // BOTTOM gravity.
        params.height = AdaptScreenUtils.pt2Px(50f)
        params.y = AdaptScreenUtils.pt2Px(50f)
        params.gravity = Gravity.BOTTOM//设置gravity
        windowManager.addView(floatingView, params)
        if (isPlayDetail) {
            floatingView.visibility = View.GONE
        } else {
            floatingView.visibility = View.VISIBLE
        }
    }

    //音频初始化
    private fun initAudio(bean: KLAudioBean?, needStartPlay: Boolean = false) {
        // A missing item ends the service, since there is nothing to play.
        if (bean == null) {
            stopSelf()
            return
        }
        // reset returns the player to the idle state, so setDataSource may be called again for a
        // new item. Clearing isPrepared blocks startPlay until onPrepared runs.
        mediaPlayer.reset()
        isPrepared = false
        // A copy already present under AUDIO_DIR, found by its file name, is played locally;
        // otherwise file_src is streamed directly.
        if (MyFileUtils.fileExists(bean.file_src!!, 5)) {//本地存在本地播放
            mediaPlayer.setDataSource(StringConstants.AUDIO_DIR + MyFileUtils.fileName(bean.file_src!!))
        } else {//本地不存在网络播放
            mediaPlayer.setDataSource(bean.file_src)
        }
        mediaPlayer.prepareAsync()//异步准备
        mediaPlayer.setOnPreparedListener(object : OnPreparedListener {
            override fun onPrepared(mp: MediaPlayer) {
                isPrepared = true
                GlideUtils.load(MyApplication.instance.applicationContext, bean.cover, floatingView.findViewById<ImageView>(R.id.img_cover))//封面图
                floatingView.findViewById<SeekBar>(R.id.audio_progress).max = getDuration()//音频长度
                // With needStartPlay the item plays from the start. Otherwise a saved play_time,
                // in seconds, is resumed: "90" seeks to 90000 ms and shows 90 s formatted before
                // the total time.
                if (needStartPlay) {//是否需要播放
                    floatingView.findViewById<TextView>(R.id.tv_play_time).text = "00:00/${bean.file_time}"
                } else {
                    if (bean.play_time != null) {//最后播放的位置
                        mp.seekTo(bean.play_time!!.toInt() * 1000)
                        val curPlay = CustomUtils.audioTime1(bean.play_time!!.toInt())
                        floatingView.findViewById<TextView>(R.id.tv_play_time).text = "$curPlay/${bean.file_time}"
                    }
                }
                // Both branches start playback; needStartPlay only chooses between the beginning
                // and the saved position.
                startPlay()//开始播放
                // reset cleared the playback parameters, so the chosen speed is set again.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mediaPlayer.playbackParams = PlaybackParams().setSpeed(audioSpeed)
                }
                // Code 513 tells listeners that the item is prepared and gives its duration in
                // milliseconds.
                klAudioEvent.code = 513
                klAudioEvent.duration = getDuration()
                EventBus.getDefault().postSticky(klAudioEvent)
            }
        })
        // The player has already stopped by now, so pausePlay's isPlaying check skips its body.
        // That is why the icon and code 517 are set here directly, and no progress is submitted.
        // The tick loops end on their next tick.
        mediaPlayer.setOnCompletionListener(object : OnCompletionListener {//播放完成
            override fun onCompletion(mp: MediaPlayer) {
                mp.seekTo(0)
                pausePlay()
                floatingView.findViewById<ImageView>(R.id.img_play_state).imageResource = R.drawable.audio_pause_42pt
                klAudioEvent.code = 517
                EventBus.getDefault().postSticky(klAudioEvent)
                floatingView.findViewById<TextView>(R.id.tv_play_time).text = "00:00/${bean.file_time}"
                // Counts completions toward the play-count timer. With -200, the first completion
                // gives a count of 1 and posts 514, and the second stops the service.
                isPlayCount++
                if (countdownTime == -100 && isPlayCount == 1) {
                    stopSelf()
                } else if (countdownTime == -200 && isPlayCount == 2) {
                    stopSelf()
                } else if (countdownTime == -300 && isPlayCount == 3) {
                    stopSelf()
                } else {
                    // 514 is posted non-sticky, so only subscribers registered at this moment
                    // receive it.
                    klAudioEvent.code = 514
                    klAudioEvent.duration = getDuration()
                    EventBus.getDefault().post(klAudioEvent)
                }
            }
        })
        floatingView.findViewById<SeekBar>(R.id.audio_progress).setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(p0: SeekBar?, progress: Int, p2: Boolean) {

            }

            override fun onStartTrackingTouch(p0: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // The seek happens only when the thumb is released, to the millisecond value of
                // the bar.
                mediaPlayer.seekTo(seekBar.progress)
            }

        })
    }

    //开始播放
    fun startPlay() {
        // The guard stops a second start from queuing a second PROGRESS loop beside the one
        // already running, and ignores starts before the source is prepared.
        if (!mediaPlayer.isPlaying && isPrepared) {
            mediaPlayer.start()
            // An immediate PROGRESS tick refreshes the bar at once. COUNTDOWN restarts only for a
            // positive timer, because play-count modes advance in onCompletion instead.
            myHandler.sendEmptyMessage(PROGRESS)
            if (countdownTime > 0) {
                myHandler.sendEmptyMessage(COUNTDOWN)
            }
            floatingView.findViewById<ImageView>(R.id.img_play_state).imageResource = R.drawable.audio_play_42pt
            klAudioEvent.code = 516
            EventBus.getDefault().postSticky(klAudioEvent)
        }
    }

    //暂停播放
    fun pausePlay() {
        // Progress is submitted before pausing while the player still reports its position. Both
        // loops are removed, though their next tick would end them anyway.
        if (mediaPlayer.isPlaying) {
            submitProgress()
            mediaPlayer.pause()
            myHandler.removeMessages(PROGRESS)
            if (countdownTime > 0) {
                myHandler.removeMessages(COUNTDOWN)
            }
            floatingView.findViewById<ImageView>(R.id.img_play_state).imageResource = R.drawable.audio_pause_42pt
            klAudioEvent.code = 517
            EventBus.getDefault().postSticky(klAudioEvent)
        }
    }

    //总时长
    private fun getDuration() = mediaPlayer.duration

    //当前播放进度
    private fun getCurPosition() = mediaPlayer.currentPosition

    //监听EventBus操作
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun myEvent(klAudio: KLAudioBean) {
        // Inside apply, names that the event declares itself, such as bean, audioPos,
        // needStartPlay and seekTo, resolve to the incoming event; the this@FloatingService labels
        // reach the service's own fields.
        klAudio.apply {
            when (klAudio.code) {
                518 -> {//开始播放
                    // Unless SPUtils.audioPlayMode is 1, a request for the item already loaded is
                    // ignored, so playback is not restarted.
                    if (SPUtils.audioPlayMode != 1 && bean?.id == this@FloatingService.bean?.id) {
                        return
                    }
                    this@FloatingService.audioPos = audioPos
                    this@FloatingService.bean = bean
                    initAudio(this@FloatingService.bean, needStartPlay)
                }
                519 -> {//开始播放/暂停
                    if (mediaPlayer.isPlaying) {
                        pausePlay()
                    } else {
                        startPlay()
                    }
                }
                515 -> {//跳转进度
                    // seekTo is a position in milliseconds.
                    mediaPlayer.seekTo(seekTo)
                }
                529 -> {//隐藏悬浮框
                    if (floatingView.visibility == View.VISIBLE) {
                        floatingView.visibility = View.GONE
                    }
                }
                530 -> {//显示悬浮框
                    if (floatingView.visibility == View.GONE) {
                        floatingView.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    //其余EventBus操作
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun stickyEvent(klAudio: KLAudioBean) {
        // As a sticky subscriber this also receives the latest sticky KLAudioBean when the service
        // registers in onCreate.
        klAudio.apply {
            when (klAudio.code) {
                531 -> {  //播放速度
                    // The speed is kept in audioSpeed so that onPrepared can apply it again after
                    // the next reset; below API 23 it is only stored.
                    audioSpeed = playSpeed
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        mediaPlayer.playbackParams = mediaPlayer.playbackParams.apply {
                            setSpeed(audioSpeed)
                        }
                    }
                }
                532 -> {  //初始化定时
                    // A new choice replaces the running timer and counts lessons from now on.
                    myHandler.removeMessages(COUNTDOWN)
                    isPlayCount = 0
                    this@FloatingService.countdownTime = this.countdownTime
                    // Only a positive value or a negative one other than the three mode values
                    // starts ticking. Any other negative drops to 0 or below on its first tick
                    // while playing, which stops the service. If the player is paused, the first
                    // tick just ends the loop.
                    if (countdownTime != 0 && countdownTime != -100 && countdownTime != -200 && countdownTime != -300) {//不为0 开启定时
                        myHandler.sendEmptyMessage(COUNTDOWN)
                    }
                }
            }
        }
    }

    //提交播放进度
    private fun submitProgress() {
        // Position and percent are computed now, while the player is still live. The success
        // callback runs later and copies them, with audioPos, into bean before saving it through
        // AudioImpl.
        if (!StringUtil.isEmpty(SHPUtils.getParame(MyApplication.instance.applicationContext, "token"))) {
            if (getDuration() > 0) {
                val play_time = getCurPosition() / 1000
                val progress = (getCurPosition() * 100) / getDuration()
                KnowledgeImpl().commitStudy(bean?.id, detailBean?.id, play_time.toString(), progress.toString()).setOnCallBack(object :
                    OnCallBack() {
                    override fun _onSuccess(result: String?) {
                        bean?.play_time = play_time.toString()
                        bean?.progress = progress.toString()
                        bean?.audioPos = audioPos ?: 1
                        AudioImpl.instance.updateById(bean)
                    }

                })
            }
        }
    }

    companion object {
        /**
         * PROGRESS and COUNTDOWN are the message what values of the two handler loops.
         */
        private const val PROGRESS = 1
        private const val COUNTDOWN = 2
        private const val CHANNEL_ID = "serviceId"
        private const val CHANNEL_NAME = "serviceName"
        private const val NOTIFICATION_ID = 17
    }

}
