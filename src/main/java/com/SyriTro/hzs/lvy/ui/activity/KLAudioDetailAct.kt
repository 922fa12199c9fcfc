/*
 * Shows the detail page of an audio course. It fetches the course for the "id" Intent extra and
 * fills a RecyclerView: two headers hold a preview-audio card and an introduction, the chapter
 * outline sits in between as expandable items, and a footer holds teacher and purchase info.
 * onCreate wires the tab strip, the list and a scroll listener that fades in the title bar and
 * moves the selected tab, then calls doBusiness, which registers for EventBus and requests the
 * detail. The getDetail callback is the hub: it stores detailBean, fills the views, prepares the
 * preview MediaPlayer, mirrors the outline into the local audio table through saveDb, and sets the
 * purchase and collect state. Later EventBus events pick the next lesson (audioEvent), update
 * lesson progress (studyEvent) and refresh the collect icon (myEvent), all sharing detailBean,
 * dataList and audioPos.
 */
package com.SyriTro.hzs.lvy.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Message
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import com.SyriTro.hzs.R
import com.SyriTro.hzs.app.MyApplication
import com.SyriTro.hzs.lvy.base.UIHandler
import com.SyriTro.hzs.lvy.db.entity.KLAudioBean
import com.SyriTro.hzs.lvy.db.impl.AudioImpl
import com.SyriTro.hzs.lvy.event.MyEvent
import com.SyriTro.hzs.lvy.event.StudyEvent
import com.SyriTro.hzs.lvy.model.bean.CourseOutlineOneBean
import com.SyriTro.hzs.lvy.model.bean.CourseOutlineTwoBean
import com.SyriTro.hzs.lvy.model.bean.KnowledgeDetailBean
import com.SyriTro.hzs.lvy.model.http.GsonUtils
import com.SyriTro.hzs.lvy.model.http.OnCallBack
import com.SyriTro.hzs.lvy.model.impl.KnowledgeImpl
import com.SyriTro.hzs.lvy.service.FloatingService
import com.SyriTro.hzs.lvy.ui.adapter.CourseOutlineAdapter
import com.SyriTro.hzs.lvy.ui.dialog.BuyVideoDialog
import com.SyriTro.hzs.lvy.ui.dialog.ShareDialog
import com.SyriTro.hzs.lvy.utils.CustomUtils
import com.SyriTro.hzs.lvy.utils.SPUtils
import com.SyriTro.hzs.lvy.utils.WebViewUtils
import com.SyriTro.hzs.ui.activity.base.BaseActivity
import com.SyriTro.hzs.ui.activity.lives.activity.LoginActivity
import com.SyriTro.hzs.ui.activity.lives.activity.VipInfoActivity
import com.SyriTro.hzs.ui.activity.lives.util.AndroidUtils
import com.SyriTro.hzs.ui.activity.lives.util.CommonUtils
import com.SyriTro.hzs.ui.activity.lives.util.SHPUtils
import com.SyriTro.hzs.ui.activity.lives.util.StringUtil
import com.SyriTro.hzs.utils.GlideUtils
import com.aries.ui.view.radius.RadiusLinearLayout
import com.blankj.utilcode.util.AdaptScreenUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ServiceUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.gcssloop.widget.RCImageView
import com.umeng.socialize.UMShareAPI

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult

/**
 * Lint suppressions cover the header and footer views inflated with a null parent and the
 * concatenated strings set on TextViews.
 */
@SuppressLint("InflateParams", "SetTextI18n")
class KLAudioDetailAct : BaseActivity() {
    override fun layout(): Int = R.layout.act_kl_aduio_detail

    /**
     * Read from the "id" extra in onCreate and used as the key for courseDetail in getDetail; if
     * the extra is missing, null is passed.
     */
    private var id: String? = null
    /**
     * Null until the first successful getDetail callback. While it is null, safe-call comparisons
     * such as detailBean?.alone_type != 0 evaluate to true, because null is not equal to 0.
     */
    private var detailBean: KnowledgeDetailBean? = null
    /**
     * Becomes true on the first user drag and is never reset, so scrolls that happen before any
     * drag only add to mDistance.
     */
    var isTouchScroll = false
    /**
     * Running sum of every vertical dy since rvScrollListener reset it to 0; it stands in for the
     * list's offset from the top.
     */
    var mDistance = 0
    /**
     * Scroll distance at which the title bar reaches alpha 1; rvScrollListener sets it to 510.
     */
    private var maxDistance = 0
    /**
     * Equal to mDistance / maxDistance and used directly as an alpha value; e.g. mDistance 255
     * gives 0.5. Nothing here caps it at 1.
     */
    var scrollPercent = 0f
    /**
     * Passed to KLPayAct as "isSendFriend". The buy dialog callback sets it to false; the collect
     * icon on an owned paid course and the send-friend button set it to true.
     */
    private var isSendFriend = false
    private val shareDialog by lazy { ShareDialog(mContext) }
    /**
     * Adapter over dataList. The two headers and the footer added in initRv shift adapter
     * positions, which is why studyEvent adds headerLayoutCount.
     */
    private val mAdapter by lazy { CourseOutlineAdapter() }

    /**
     * First header: the preview-audio card with the play button, time text and seek bar.
     */
    val top1Video by lazy {
        LayoutInflater.from(mContext).inflate(R.layout.view_k_top1_audio, null)
    }

    val top2Intro by lazy {
        LayoutInflater.from(mContext).inflate(R.layout.view_k_top2_intro, null)
    }

    private val bottom1Buy by lazy {
        LayoutInflater.from(mContext).inflate(R.layout.view_k_bottom1_buy, null)
    }

    /**
     * The adapter's header container, which holds both top1Video and top2Intro, so findViewById on
     * it reaches views in either header. The lazy value is fixed on first access, which happens
     * after initRv has added the headers.
     */
    private val topView by lazy {
        mAdapter.headerLayout
    }
    /**
     * Footer container holding bottom1Buy; getDetail fills the teacher fields and the
     * purchase-notes WebView through it.
     */
    private val bottomView by lazy {
        mAdapter.footerLayout
    }
    /**
     * Chapter beans handed to the adapter by getDetail. The click handlers index it by item
     * position and cast the entry to CourseOutlineTwoBean, so they rely on it matching the
     * adapter's rows.
     */
    private val dataList = mutableListOf<MultiItemEntity>()
    /**
     * Tab titles. Index 0 is the course introduction and index 1 the course outline, matching the
     * handlePageSelected calls in the scroll listener.
     */
    val mTitles = arrayOf("课程介绍", "课程大纲")
    /**
     * Drives the MagicIndicator selection without a ViewPager. Tab taps and list scrolling both go
     * through handlePageSelected.
     */
    val mFragmentContainerHelper: FragmentContainerHelper by lazy {
        FragmentContainerHelper()
    }
    /**
     * Plays only the course's must_read preview URL. onDestroy stops and releases it.
     */
    private val mediaPlayer by lazy { MediaPlayer() }
    private var isPrepared = false
    private val buyDialog by lazy { BuyVideoDialog(mContext) }
    /**
     * A single event object reused for every post. Fields set by an earlier post, such as
     * needStartPlay = true from changeAudio, are still set when the item-click handler posts it
     * again.
     */
    private val klAudioEvent by lazy { KLAudioBean() }
    /**
     * Index of the current lesson. Item clicks set it, and audioEvent advances it over the flat
     * list that saveDb writes.
     */
    private var audioPos = 1
    /**
     * Reused payload for the partial notifyItemChanged call in studyEvent.
     */
    private val progressBundle by lazy { Bundle() }
    private val myHandler by lazy { MyHandler(this) }

    companion object {
        /**
         * Message.what used for the once-per-second progress tick.
         */
        private const val PROGRESS = 1
    }

    /**
     * Updates the preview time text and seek bar once per second. It reschedules itself only while
     * the player is playing, so a tick that finds the player paused ends the loop. pausePlay and
     * onDestroy also remove pending ticks.
     */
    private class MyHandler(v: KLAudioDetailAct) : UIHandler<KLAudioDetailAct>(v) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            ref?.get()?.run {
                when (msg.what) {
                    PROGRESS -> if (mediaPlayer.isPlaying) {
                        // duration and curPosition are in milliseconds and are divided to whole
                        // seconds before formatting; e.g. 125000 ms becomes 125 s.
                        val tot = CustomUtils.audioTime1(duration / 1000)
                        val cur = CustomUtils.audioTime1(curPosition / 1000)
                        topView.findViewById<TextView>(R.id.tv_audio_time).text = "$cur/$tot"
                        // The seek bar's max is set to duration in the prepared listener, so
                        // progress is counted in milliseconds.
                        topView.findViewById<SeekBar>(R.id.audio_progress).progress = curPosition
                        myHandler.sendEmptyMessageDelayed(PROGRESS, 1000)
                    }
                }

            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The status bar is transparent over the header image and starts with light icons; the
        // scroll listener switches it to dark icons further down.
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT)
        BarUtils.setStatusBarLightMode(this, false)
        id = intent.getStringExtra("id")

        // The title bar and its text start invisible; onScrolled fades them in as scrollPercent
        // rises.
        findViewById<RelativeLayout>(R.id.rl_title).alpha = 0f
        findViewById<TextView>(R.id.tv_title_name).alpha = 0f

        // Order matters: initRv adds the headers and footer before doBusiness starts getDetail,
        // whose callback reads views through topView and bottomView.
        initTabLayout()
        initRv()
        rvScrollListener()
        doBusiness()
    }

    private fun initTabLayout() {
        val commonNavigator = CommonNavigator(mContext)
        // Adjust mode spreads the two titles evenly across the strip's width.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = KLAudioDetailActTabLayoutAdapter(this)
        findViewById<MagicIndicator>(R.id.magic_indicator).navigator = commonNavigator

        mFragmentContainerHelper.attachMagicIndicator(findViewById<MagicIndicator>(R.id.magic_indicator))
        mFragmentContainerHelper.handlePageSelected(0)
    }

    private fun initRv() {
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        mAdapter.setOnItemClickListener { adapter, view, pos ->
            val bean = dataList[pos] as CourseOutlineTwoBean
            audioPos = pos
            // The lesson's record as written by saveDb, looked up by lesson id and forwarded to
            // the floating player.
            val klAudioBean = AudioImpl.instance.queryById(bean.id)
            val isVip = SHPUtils.getParame(applicationContext, "isvip")
            // A paid lesson (alone_type not 0) is blocked with a toast unless the lesson is bought
            // or the stored "isvip" flag is "1".
            if (bean.alone_type != 0 && bean.is_buy != 1 && isVip != "1") { //付费部分
                ToastUtils.showShort("此课程为付费内容，请购买后收听")
            } else {
                // The floating player is told to switch lessons (code 518) only while
                // FloatingService runs; the playing-detail screen opens either way.
                if (ServiceUtils.isServiceRunning(FloatingService::class.java)) {
                    klAudioEvent.code = 518
                    klAudioEvent.bean = klAudioBean
                    klAudioEvent.audioPos = audioPos
                    EventBus.getDefault().post(klAudioEvent)
                }
                startActivity<AudioPlayingDetailAct>("detailBean" to detailBean, "audioPos" to audioPos)
            }
        }
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = dataList[position] as CourseOutlineTwoBean
            // Only the audition button reacts; it opens the trial player at this row's position.
            if (view.id == R.id.tv_audition) {
                audioPos = position
                startActivity<AudioAuditionAct>("detailBean" to detailBean, "audioPos" to audioPos)
            }
            false
        }
        // Header indices 0 and 1 put the audio card above the introduction.
        mAdapter.addHeaderView(top1Video, 0)
        mAdapter.addHeaderView(top2Intro, 1)
        mAdapter.addFooterView(bottom1Buy, 0)
    }

    private fun rvScrollListener() {
        // The offset restarts from 0, which assumes the list sits at its top when this runs.
        mDistance = 0
        maxDistance = 510

        findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only a user drag turns on the title, tab and status-bar effects below.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isTouchScroll = true
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // dy is added even before any drag, so mDistance tracks all scrolling, including
                // programmatic scrolls.
                mDistance += dy
                if (isTouchScroll) {
                    scrollPercent = mDistance * 1f / maxDistance
                    // At the very top, the title is forced fully transparent whatever drift
                    // mDistance has built up.
                    if (!recyclerView.canScrollVertically(-1)) {
                        scrollPercent = 0f
                    }
                    findViewById<RelativeLayout>(R.id.rl_title).alpha = scrollPercent
                    findViewById<TextView>(R.id.tv_title_name).alpha = scrollPercent

                    val h1 = findViewById<RelativeLayout>(R.id.rl_title).height //标题栏高
                    val h2 = top1Video.height //顶部1高
                    val h3 = top2Intro.height //顶部2高
                    val h4 = findViewById<MagicIndicator>(R.id.magic_indicator).height // 标签高
                    // The tab strip appears once the offset passes the audio header height minus
                    // the title bar and tab heights; e.g. h2 600, h1 100 and h4 80 show it past
                    // 420.
                    if (mDistance > h2 - h4 - h1) {
                        findViewById<MagicIndicator>(R.id.magic_indicator).visibility = View.VISIBLE
                    } else {
                        findViewById<MagicIndicator>(R.id.magic_indicator).visibility = View.GONE
                    }
                    // With h2 600, h3 400, h1 100 and h4 80: offsets 420 to 819 select the
                    // introduction tab, 820 to 1000 fall into the else branch and select the
                    // outline tab, and beyond 1000 the selection is left unchanged.
                    if (mDistance >= h2 - h4 - h1 && mDistance < h2 + h3 - h1 - h4) {
                        mFragmentContainerHelper.handlePageSelected(0) //介绍
                    } else if (mDistance > h2 - h1 - h4 && mDistance <= h3 + h2) {
                        mFragmentContainerHelper.handlePageSelected(1) //大纲
                    }

                    // Status-bar icons turn dark past half the audio header's height; e.g. h2 600
                    // switches at 300.
                    if (mDistance < h2 * 1 / 2) {
                        BarUtils.setStatusBarLightMode(this@KLAudioDetailAct, false)
                    } else {
                        BarUtils.setStatusBarLightMode(this@KLAudioDetailAct, true)
                    }
                }
            }
        })
    }

    private fun doBusiness() {
        // The guard avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        // Strikes through the original price and keeps the text anti-aliased.
        findViewById<TextView>(R.id.tv_old_price).paint.flags =
            Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG

        GlideUtils.loadRes(mContext, bottomView.findViewById(R.id.img_ljzx), R.drawable.zixds)
        getDetail()
    }

    override fun onPause() {
        super.onPause()
        // Leaving the foreground pauses the preview; it does not resume on its own.
        pausePlay()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        // Clearing the handler first keeps pending ticks from reading the player after it is
        // released.
        myHandler.removeCallbacksAndMessages(null)
        mediaPlayer.stop()
        mediaPlayer.release()
    }

    private fun showBuyDialog() {
        // Height = screen height − 200pt converted to px − title bar height − navigation bar
        // height; e.g. 2000 − 400 − 150 − 100 = 1350 px.
        val dialogHeight = ScreenUtils.getScreenHeight() - AdaptScreenUtils.pt2Px(200f) - findViewById<RelativeLayout>(R.id.rl_title).height - BarUtils.getNavBarHeight()
        buyDialog.setHeight(dialogHeight)
        buyDialog.setData(detailBean)
        buyDialog.showDialog()
        buyDialog.setMyCallback(object : BuyVideoDialog.MyCallback {
            override fun buy(payPrice: String?, isBuySingle: Boolean, isBuyVip: Boolean, link_id: String?) {
                buyDialog.dismissDialog()
                isSendFriend = false
                // The VIP choice opens VipInfoActivity with request 100. Any other choice opens
                // KLPayAct with request 101, order_type 2, and the price and link_id chosen in the
                // dialog.
                if (isBuyVip) { // 购买vip
                    startActivityForResult<VipInfoActivity>(100)
                } else {  // 音频
                    startActivityForResult<KLPayAct>(101, "bean" to detailBean, "isSendFriend" to isSendFriend, "payPrice" to payPrice, "link_id" to link_id, "order_type" to 2)
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded for every request code, before the checks below, so share flows started from
        // ShareDialog also get their results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
        // Both purchase requests refetch the detail only on RESULT_OK with non-null data,
        // refreshing the purchase-dependent UI; cancelled results leave the page unchanged.
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                100 -> {
                    getDetail()
                }
                101 -> {
                    getDetail()
                }
            }
        }
    }

    /**
     * Public, with a single View parameter: the signature that XML android:onClick handlers
     * require. Each branch is chosen by the tapped view's id.
     */
    fun click(view: View) {
        when (view.id) {
            // Both collect icons share one action that depends on purchase state. A paid course
            // the user lacks and is not VIP for toggles collection. A paid course that is owned,
            // or a VIP user, opens KLPayAct as a gift at alone_price. A free course opens
            // SendFriendAct. This matches the icons chosen in setCollectState.
            R.id.img_collect, R.id.img_collect1 -> {
                // An empty stored token sends the user to LoginActivity and skips the action; the
                // same guard appears in the branches below.
                if (StringUtil.isEmpty(SHPUtils.getParame(mContext, "token"))) {
                    CommonUtils.startAct(BaseActivity.activity, LoginActivity::class.java)
                    return
                }
                val isVip = SHPUtils.getParame(applicationContext, "isvip")
                if (detailBean?.alone_type != 0) {
                    if (detailBean?.is_buy != 1 && isVip != "1") {
                        collect()
                    } else {
                        isSendFriend = true
                        startActivity<KLPayAct>("bean" to detailBean, "isSendFriend" to isSendFriend, "payPrice" to detailBean?.alone_price, "link_id" to detailBean?.id, "order_type" to 2)
                    }
                } else {
                    startActivity<SendFriendAct>("bean" to detailBean, "isFree" to true)
                }
            }
            R.id.img_ljzx -> { //立即咨询
                if (StringUtil.isEmpty(SHPUtils.getParame(mContext, "token"))) {
                    CommonUtils.startAct(BaseActivity.activity, LoginActivity::class.java)
                    return
                }
                ToastUtils.showShort("立即咨询")
            }
            R.id.img_share1, R.id.img_share -> {
                if (StringUtil.isEmpty(SHPUtils.getParame(mContext, "token"))) {
                    CommonUtils.startAct(BaseActivity.activity, LoginActivity::class.java)
                    return
                }
                // The dialog is shown only after its share data arrives through getDataSuccess.
                shareDialog.getShareData(this, 2, detailBean?.id)
                shareDialog.setMyCallback(object : ShareDialog.MyCallback {
                    override fun getDataSuccess() {
                        shareDialog.showDialog()
                    }
                })
            }
            R.id.rl_buy -> { //立即购买
                if (StringUtil.isEmpty(SHPUtils.getParame(mContext, "token"))) {
                    CommonUtils.startAct(BaseActivity.activity, LoginActivity::class.java)
                    return
                }
                // Only a paid course that is not yet bought opens the buy dialog; VIP status is
                // not consulted in this branch.
                if (detailBean?.alone_type != 0) {
                    if (detailBean?.is_buy != 1) {
                        showBuyDialog()
                    } else {
                        ToastUtils.showShort("您已购买整套课程，无需重复购买")
                    }
                } else {
                    ToastUtils.showShort("免费课程，无需购买")
                }
            }
            R.id.tv_audio_play -> {
                if (mediaPlayer.isPlaying) {
                    pausePlay()
                } else {
                    startPlay()
                }
            }
            // Opens the trial player without an "audioPos" extra, unlike the row button.
            R.id.tv_audition -> {
                startActivity<AudioAuditionAct>("detailBean" to detailBean)
            }
            R.id.tv_send_friend -> { //帮好友代购
                if (StringUtil.isEmpty(SHPUtils.getParame(mContext, "token"))) {
                    CommonUtils.startAct(BaseActivity.activity, LoginActivity::class.java)
                    return
                }
                isSendFriend = true
                // A purchase for a friend always uses the full alone_price and the course id as
                // link_id.
                startActivity<KLPayAct>("bean" to detailBean, "isSendFriend" to isSendFriend, "payPrice" to detailBean?.alone_price, "link_id" to detailBean?.id, "order_type" to 2)
            }
        }
    }

    private fun startPlay() {
        // The guard keeps a second tap from restarting ticks and ignores taps before the source is
        // prepared; sendEmptyMessage starts the progress updates at once.
        if (!mediaPlayer.isPlaying && isPrepared) {
            mediaPlayer.start()
            myHandler.sendEmptyMessage(PROGRESS)
            topView.findViewById<TextView>(R.id.tv_audio_play).text = "暂停"
            topView.findViewById<TextView>(R.id.tv_audio_play).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.audio_pause, 0, 0, 0)
        }
    }

    private fun pausePlay() {
        // Pausing also cancels the queued tick and restores the play label and icon, keeping the
        // UI in step with the player.
        if (mediaPlayer.isPlaying) {
            mediaPlayer.pause()
            myHandler.removeMessages(PROGRESS)
            topView.findViewById<TextView>(R.id.tv_audio_play).text = "播放"
            topView.findViewById<TextView>(R.id.tv_audio_play).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.audio_play, 0, 0, 0)
        }
    }

    /**
     * Both values come straight from MediaPlayer, in milliseconds.
     */
    private val duration: Int
        get() = mediaPlayer.duration

    private val curPosition: Int
        get() = mediaPlayer.currentPosition

    /**
     * reset() lets the same player take a new source when getDetail runs again after a purchase.
     * prepareAsync returns at once, and the prepared listener then fills in the total time and the
     * seek bar max.
     */
    private fun initAudio(url: String, fileTime: String) {
        with(mediaPlayer) {
            reset()
            isPrepared = false
            setDataSource(url)
            prepareAsync()
            setOnPreparedListener {
                isPrepared = true
                topView.findViewById<TextView>(R.id.tv_audio_time).text = "00:00/$fileTime"
                topView.findViewById<SeekBar>(R.id.audio_progress).max = duration
            }
            setOnCompletionListener {
                // At the end of the track the player rewinds to 0 and the time text returns to
                // 00:00 with the total length.
                seekTo(0)
                myHandler.removeMessages(PROGRESS)
                topView.findViewById<TextView>(R.id.tv_audio_play).text = "播放"
                topView.findViewById<TextView>(R.id.tv_audio_play).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.audio_play, 0, 0, 0)
                topView.findViewById<TextView>(R.id.tv_audio_time).text = "00:00/$fileTime"
            }
            topView.findViewById<SeekBar>(R.id.audio_progress).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                // Seeks only when the thumb is released, using the bar's progress in milliseconds.
                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    mediaPlayer.seekTo(seekBar.progress)
                }

            })
        }
    }

    /**
     * Sets delete to "1" on every record queryAll returns for this course. It then writes each
     * chapter (item type 1) followed by its lessons (item type 2) with delete "0" through
     * addOrUpdateById. This flat chapter-then-lessons order is what audioEvent steps through.
     */
    private fun saveDb(mItem: List<CourseOutlineOneBean>) {
        val oldDb = AudioImpl.instance.queryAll(detailBean?.id)
        oldDb?.run {
            forEach {
                it.isDelete = "1"
                AudioImpl.instance.addOrUpdateById(it)
            }
        }
        val one = detailBean
        one?.run {
            repeat(mItem.size) {
                val i = KLAudioBean()
                // Chapter fields are read from detailBean.chapterArr at the same index as
                // mItem; getDetail passes that same array, so the indices line up.
                i.id = one.chapterArr!![it].id
                i.wId = one.id
                i.title = one.chapterArr!![it].title
                i.cover = one.cover
                i.buy_cover = one.buy_cover
                i.speaker_name = one.speaker_name
                i.createTime = System.currentTimeMillis()
                i.isDelete = "0"
                i.setItemType(1)
                AudioImpl.instance.addOrUpdateById(i)

                val twoArr = mItem[it].courseList
                // A chapter whose course list is null or empty produces only its chapter row.
                if (twoArr?.isNotEmpty() == true) {
                    repeat(twoArr.size) { jj ->
                        val j = KLAudioBean()
                        j.id = twoArr[jj].id
                        j.wId = one.id
                        j.title = twoArr[jj].title
                        j.cover = one.cover
                        j.buy_cover = one.buy_cover
                        j.speaker_name = one.speaker_name
                        j.createTime = System.currentTimeMillis()
                        j.content = twoArr[jj].content
                        j.file_src = twoArr[jj].file_src
                        j.alone_type = twoArr[jj].alone_type
                        j.study_num = twoArr[jj].study_num
                        j.start_play = twoArr[jj].start_play
                        j.file_time = twoArr[jj].file_time
                        j.is_buy = twoArr[jj].is_buy
                        j.price = twoArr[jj].price
                        j.play_time = twoArr[jj].play_time
                        j.isDelete = "0"
                        j.setItemType(2)
                        AudioImpl.instance.addOrUpdateById(j)
                    }
                }
            }
        }
    }

    /**
     * For a paid course the user lacks and is not VIP for, the icon shows collected only when
     * collection == 1 (null or 0 shows not collected), and the value is written back to
     * detailBean. Otherwise both icons show the send-friend image and the value is not stored.
     */
    private fun setCollectState(collection: Int?) {
        val isVip = SHPUtils.getParame(applicationContext, "isvip")
        if (detailBean?.alone_type != 0 && detailBean?.is_buy != 1 && isVip != "1") {
            if (collection == 1) {
                findViewById<ImageView>(R.id.img_collect).imageResource = R.drawable.collect_s_primary
                findViewById<ImageView>(R.id.img_collect1).imageResource = R.drawable.collect_s_primary
            } else {
                findViewById<ImageView>(R.id.img_collect).imageResource = R.drawable.titlebar_collect_primary
                findViewById<ImageView>(R.id.img_collect1).imageResource = R.drawable.titlebar_collect_primary
            }
            detailBean?.is_collection = collection
        } else {
            findViewById<ImageView>(R.id.img_collect).imageResource = R.drawable.send_friend_primary
            findViewById<ImageView>(R.id.img_collect1).imageResource = R.drawable.send_friend_primary
        }
    }

    private fun getDetail() {
        // Sends the course id and the device's Android ID. Only the success callback is handled,
        // so a failed request leaves the page as it was.
        KnowledgeImpl().courseDetail(id, AndroidUtils.getAndroidId(mContext)).setOnCallBack(object : OnCallBack() {
            override fun _onSuccess(result: String?) {
                detailBean = GsonUtils.getResult(result, KnowledgeDetailBean::class.java)
                detailBean?.run {
                    findViewById<TextView>(R.id.tv_title_name).text = title
                    topView.findViewById<TextView>(R.id.tv_course_name).text = title
                    topView.findViewById<TextView>(R.id.tv_des).text = description
                    GlideUtils.load(mContext, cover, topView.findViewById(R.id.img_bg))

                    topView.findViewById<View>(R.id.view_shade).visibility = View.VISIBLE
                    // e.g. up_stage 8 and all_stage 12 show "8/12讲" with the update/total label;
                    // equal values show "12讲" with the finished label.
                    if (up_stage == all_stage) {
                        topView.findViewById<TextView>(R.id.tv_course_num).text = "${all_stage}讲"
                        topView.findViewById<TextView>(R.id.tv2).text = "更新完"
                    } else {
                        topView.findViewById<TextView>(R.id.tv_course_num).text = "${up_stage}/${all_stage}讲"
                        topView.findViewById<TextView>(R.id.tv2).text = "更新/总讲数"
                    }
                    topView.findViewById<TextView>(R.id.tv_study_num).text = "${study_num}人"

                    topView.findViewById<WebView>(R.id.webView_top).backgroundColor = Color.TRANSPARENT
                    // Returning true consumes the long click, which blocks the WebView's
                    // text-selection menu.
                    topView.findViewById<WebView>(R.id.webView_top).setOnLongClickListener { true }
                    WebViewUtils.webViewLoadData(topView.findViewById(R.id.webView_top), content)

                    // The preview card is hidden when must_read is null or blank; otherwise that
                    // URL and file_time go to initAudio.
                    if (must_read.isNullOrBlank()) {
                        topView.findViewById<RadiusLinearLayout>(R.id.lin_audio).visibility = View.GONE
                    } else {
                        topView.findViewById<RadiusLinearLayout>(R.id.lin_audio).visibility = View.VISIBLE
                        initAudio(must_read!!, file_time ?: "") //设置音频播放地址
                    }

                    // Each chapter gets its lessons as sub-items so the adapter can expand it; the
                    // chapters label lets the inner run reach the chapter list. After that,
                    // saveDb, the list swap and setNewData happen in that order.
                    chapterArr?.run chapters@{
                        repeat(size) { i ->
                            this[i].courseList?.run {
                                repeat(size) { j ->
                                    this@chapters[i].addSubItem(this@chapters[i].courseList!![j])
                                }
                            }
                        }
                        saveDb(this)
                        dataList.clear()
                        dataList.addAll(this)
                        mAdapter.setNewData(dataList)
                        mAdapter.setModel(model)
                        // Expands the first chapter, which sits at adapter position
                        // headerLayoutCount + 0 right after the two headers, without animation.
                        mAdapter.expand(mAdapter.headerLayoutCount + 0, false)
                    }
                    GlideUtils.load(mContext, teacher_image, bottomView.findViewById<RCImageView>(R.id.img_avatar))
                    bottomView.findViewById<TextView>(R.id.tv_dwzw).text = teacher_job
                    bottomView.findViewById<TextView>(R.id.tv_yjly).text = teacher_study
                    bottomView.findViewById<TextView>(R.id.tv_zyfw).text = teacher_service
                    bottomView.findViewById<WebView>(R.id.webView).backgroundColor = Color.TRANSPARENT
                    bottomView.findViewById<WebView>(R.id.webView).setOnLongClickListener { true }
                    WebViewUtils.webViewLoadData(bottomView.findViewById(R.id.webView), buy_need)

                    val isVip = SHPUtils.getParame(applicationContext, "isvip")
                    // The bottom purchase bar shows only for a paid course the user has not bought
                    // and is not VIP for. alone_type 1 shows "¥" + alone_price (e.g. "¥99购买"); any
                    // other non-zero type shows the free label.
                    if (alone_type != 0 && is_buy != 1 && isVip != "1") { //付费内容
                        findViewById<View>(R.id.line_bottom).visibility = View.VISIBLE
                        findViewById<ConstraintLayout>(R.id.cl_bottom).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_old_price).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_old_price).text = "原价：¥$scribing_price"
                        findViewById<TextView>(R.id.tv_price).text = if (alone_type != 1) "免费" else "¥${alone_price}购买"
                    } else {
                        findViewById<View>(R.id.line_bottom).visibility = View.GONE
                        findViewById<ConstraintLayout>(R.id.cl_bottom).visibility = View.GONE
                        findViewById<ImageView>(R.id.img_collect).imageResource = R.drawable.send_friend_primary
                        findViewById<ImageView>(R.id.img_collect1).imageResource = R.drawable.send_friend_primary
                    }
                    // Runs last, so the collect icon reflects is_collection together with the
                    // purchase state worked out above.
                    setCollectState(is_collection)
                }
            }
        })
    }

    private fun collect() {
        // Toggles collection with type 5 and the course id. The result "1" shows the collected
        // toast, and the result is parsed to an Int for setCollectState.
        KnowledgeImpl().collectCreate(5, detailBean?.id).setOnCallBack(object : OnCallBack() {
            override fun _onSuccess(result: String?) {
                if (result == "1") {
                    ToastUtils.showShort("已收藏")
                } else {
                    ToastUtils.showShort("取消收藏")
                }
                setCollectState(result?.toInt())
            }
        })
    }

    /**
     * Code 514 picks the next lesson from the records saveDb wrote. SPUtils.audioPlayMode
     * decides how: modes 0 and 2 advance, and mode 1 replays the lesson at audioPos.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun audioEvent(event: KLAudioBean) {
        when (event.code) {
            514 -> {
                val list = AudioImpl.instance.queryAll(detailBean?.id)
                list?.run {
                    val isVip = SHPUtils.getParame(MyApplication.instance.applicationContext, "isvip")
                    when (SPUtils.audioPlayMode) {
                        0, 2 -> { //列表循环，下一个
                            if (audioPos < this.size) {
                                for (step in 0 until this.size) {
                                    // Steps one row at a time; e.g. from lesson index 1 to index 2,
                                    // which stops here if it is a playable lesson.
                                    audioPos += 1
                                    // Past the end, mode 2 wraps to the start and scans again.
                                    // Mode 0 parks at the last index and returns from run without
                                    // calling changeAudio, so playback stops.
                                    if (audioPos >= this.size) { //超范围，在判断循环模式，0列表不动，2列表循环
                                        if (SPUtils.audioPlayMode == 2) {
                                            audioPos = 0
                                            for (len in 0 until list.size) {
                                                audioPos += if (this[audioPos].itemType == 1) 2 else 1
                                                if (this[audioPos].alone_type == 0 || this[audioPos].is_buy == 1 || isVip == "1") {
                                                    audioPos--
                                                    break
                                                }
                                            }
                                        } else {
                                            audioPos = this.size - 1
                                            return@run
                                        }
                                    }
                                    // A row is playable when it is a lesson that is free (alone_type
                                    // 0), bought, or the user is VIP. Otherwise the loop keeps
                                    // stepping, at most once per record.
                                    if (this[audioPos].itemType != 1 && (this[audioPos].alone_type == 0 || this[audioPos].is_buy == 1 || isVip == "1")) {
                                        break
                                    }
                                }
                            }
                            changeAudio(this[audioPos])
                        }
                        1 -> { //单循环
                            changeAudio(this[audioPos])
                        }
                    }
                }
            }
        }
    }

    /**
     * Reuses klAudioEvent with code 518, the chosen record and audioPos. needStartPlay is set to
     * true so the receiver begins playing.
     */
    private fun changeAudio(db: KLAudioBean) {
        klAudioEvent.code = 518
        klAudioEvent.bean = db
        klAudioEvent.audioPos = audioPos
        klAudioEvent.needStartPlay = true
        EventBus.getDefault().post(klAudioEvent)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun studyEvent(event: StudyEvent) {
        when (event.code) {
            305 -> {
                val mItem = dataList[event.pos] as CourseOutlineTwoBean
                mItem.play_time = event.play_time
                mItem.progress = event.progress
                progressBundle.putString("updateProgress", event.progress)
                mAdapter.notifyItemChanged(event.pos + mAdapter.headerLayoutCount, progressBundle)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun myEvent(event: MyEvent) {
        when (event.code) {
            276 -> { //收藏状态更新
                if (detailBean?.id == event.info) setCollectState(event.state)
            }
        }
    }
}
