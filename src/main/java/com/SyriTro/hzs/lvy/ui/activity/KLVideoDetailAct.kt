/*
 * Shows a course's detail screen: it fetches the course by id, then fills a RecyclerView whose two
 * headers (video cover, intro) and one footer (teacher and purchase notes) are inflated views, and
 * whose rows are expandable chapters with their lessons. Scrolling drives the title bar's alpha,
 * the pinned tab strip's visibility and selection, and the status bar mode; tapping a tab scrolls
 * back to that section. Button clicks are routed by view id and checked against the login token
 * and the free, bought and VIP flags before opening play, pay, share or gift screens. A return
 * from the VIP or pay screen reloads the detail, EventBus events update lesson progress and
 * collect state, and a handler counts down to a live course's start.
 */
package com.SyriTro.hzs.lvy.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.Message
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.base.UIHandler
import com.SyriTro.hzs.lvy.db.entity.KLVideoBean
import com.SyriTro.hzs.lvy.db.impl.VideoImpl
import com.SyriTro.hzs.lvy.event.MyEvent
import com.SyriTro.hzs.lvy.event.StudyEvent
import com.SyriTro.hzs.lvy.model.bean.CourseOutlineOneBean
import com.SyriTro.hzs.lvy.model.bean.CourseOutlineTwoBean
import com.SyriTro.hzs.lvy.model.bean.KnowledgeDetailBean
import com.SyriTro.hzs.lvy.model.http.GsonUtils
import com.SyriTro.hzs.lvy.model.http.OnCallBack
import com.SyriTro.hzs.lvy.model.impl.KnowledgeImpl
import com.SyriTro.hzs.lvy.ui.adapter.CourseOutlineAdapter
import com.SyriTro.hzs.lvy.ui.dialog.BuyVideoDialog
import com.SyriTro.hzs.lvy.ui.dialog.ShareDialog
import com.SyriTro.hzs.lvy.utils.CustomUtils
import com.SyriTro.hzs.lvy.utils.WebViewUtils
import com.SyriTro.hzs.ui.activity.base.BaseActivity
import com.SyriTro.hzs.ui.activity.lives.activity.LoginActivity
import com.SyriTro.hzs.ui.activity.lives.activity.VipInfoActivity
import com.SyriTro.hzs.ui.activity.lives.util.AndroidUtils
import com.SyriTro.hzs.ui.activity.lives.util.CommonUtils
import com.SyriTro.hzs.ui.activity.lives.util.SHPUtils
import com.SyriTro.hzs.ui.activity.lives.util.StringUtil
import com.SyriTro.hzs.utils.GlideUtils
import com.SyriTro.hzs.widget.TextFlipPagerTitleView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.umeng.socialize.UMShareAPI

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Holds every piece of state on the screen; detailBean stays null until the first successful load,
 * so any screen opened from a click before then receives null extras.
 */
@SuppressLint("InflateParams", "SetTextI18n")
class KLVideoDetailAct : BaseActivity() {

    /**
     * Read from the "id" intent extra and sent to courseDetail on every load; it is null if the
     * extra is missing.
     */
    private var courseId: String? = null
    /**
     * Replaced on each successful getDetail; every reader goes through ?. because clicks can
     * arrive before the first response.
     */
    private var detailBean: KnowledgeDetailBean? = null

    /**
     * Chooses between the live countdown and the normal title and play button in the header, and
     * is passed on to the play and try-see screens.
     */
    private var isLive: Boolean = false

    /*    **********************************    分享    *********************************   */
    private var isSendFriend: Boolean = false
    /**
     * Built on the first share click only, so no share data is requested until the user asks for
     * it.
     */
    private val shareDialog: ShareDialog by lazy { ShareDialog(mContext) }

    /*    **********************************    下滑切换    *********************************   */
    private val mAdapter: CourseOutlineAdapter by lazy { CourseOutlineAdapter(null, 2) }

    /**
     * Set true when a finger drag starts and false when a tab is tapped, so the smooth scroll a
     * tab starts only adds to mDistance and leaves the alpha and tab state alone until the next
     * drag.
     */
    var isTouchScroll = false
    /**
     * A running sum of every dy since the listener was attached; it stands in for the list's
     * scroll offset and so depends on every scroll being seen.
     */
    private var mDistance = 0
    /**
     * Set to 510 in rvScrollListener and used only as the divisor for scrollPercent.
     */
    private var maxDistance = 0
    /**
     * mDistance / maxDistance, for example 255 / 510 = 0.5; used as the title bar alpha and to
     * block tab clicks while it is 0.2 or less.
     */
    var scrollPercent = 0F

    /**
     * Inflated without a parent and added as header 0; its height is the first term in every
     * scroll threshold.
     */
    private val top1Video: View by lazy { LayoutInflater.from(mContext).inflate(R.layout.view_k_top1_video, null) }
    /**
     * Header 1, placed below the video header; its height marks where the outline section begins
     * in the tab and scroll math.
     */
    private val top2Intro: View by lazy { LayoutInflater.from(mContext).inflate(R.layout.view_k_top2_intro, null) }
    /**
     * Added as the adapter's footer, below the chapter rows.
     */
    private val bottom1Buy: View by lazy { LayoutInflater.from(mContext).inflate(R.layout.view_k_bottom1_buy, null) }
    /**
     * The adapter's header container holds both header views, so findViewById on it reaches views
     * inside top1Video and top2Intro.
     */
    private val topView: LinearLayout by lazy { mAdapter.headerLayout }
    /**
     * The footer container, searched for the teacher and purchase-note views.
     */
    private val bottomView: LinearLayout by lazy { mAdapter.footerLayout }

    /**
     * Filled with the chapter beans on each load; positions from the adapter's listeners and from
     * StudyEvent index it directly, so it must follow the adapter's data order.
     */
    private val dataList = mutableListOf<MultiItemEntity>()        //总数据

    /*    **********************************    Indicator    *********************************   */
    val mTitles = arrayOf("课程介绍", "课程大纲")//Tab数据
    /**
     * Drives the tab strip's selected state without a ViewPager; both tab taps and scrolling call
     * handlePageSelected on it.
     */
    val mFragmentContainerHelper: FragmentContainerHelper by lazy { FragmentContainerHelper() }//关联indicator
    /**
     * Reused for every buy tap; showBuyDialog resets its height, data and callback each time.
     */
    private val buyDialog: BuyVideoDialog by lazy { BuyVideoDialog(mContext) }
    /**
     * Runs the live countdown; onDestroy clears its queued messages.
     */
    private val myHandler: MyHandler by lazy { MyHandler(this) }

    /**
     * The content view used by BaseActivity for this screen.
     */
    override fun layout(): Int = R.layout.act_kl_video_detail

    /**
     * Order matters: the title bar starts fully transparent until scrolling fades it in, the
     * adapter and its headers exist before the scroll listener measures them, and doBusiness
     * starts the network load last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT)
        BarUtils.setStatusBarLightMode(this, false)
        courseId = intent.getStringExtra("id")
        isLive = intent.getBooleanExtra("isLive", false)
        findViewById<RelativeLayout>(R.id.rl_title).alpha = 0F
        findViewById<TextView>(R.id.tv_title_name).alpha = 0F
        initTabLayout()
        initRv()
        rvScrollListener()
        doBusiness()
    }

    /**
     * Sets up the two-title tab strip that is pinned under the title bar once the video header
     * scrolls out of sight.
     */
    private fun initTabLayout() {
        //commonNavigator关联指示器
        val commonNavigator = CommonNavigator(mContext)
        // Adjust mode splits the strip's width evenly between the two titles.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            // One tab per entry in mTitles, so the tab count follows that array.
            override fun getCount(): Int {
                return mTitles.size
            }

            // Builds each tab; its click scrolls the list to the matching section rather than
            // switching pages.
            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val simplePagerTitleView = TextFlipPagerTitleView(mContext)
                simplePagerTitleView.text = mTitles[index]
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PT, 14F)
                simplePagerTitleView.normalColor = ColorUtils.getColor(R.color.color_333)
                simplePagerTitleView.selectedColor = ColorUtils.getColor(R.color.color_F37505)
                simplePagerTitleView.onClick {
                    // Tab taps do nothing near the top; with maxDistance 510 that means mDistance
                    // up to 102.
                    if (scrollPercent <= 0.2) {
                        findViewById<MagicIndicator>(R.id.magic_indicator).isEnabled = false
                        return@onClick
                    }
                    findViewById<MagicIndicator>(R.id.magic_indicator).isEnabled = true
                    // Clearing the drag flag keeps the coming smooth scroll from changing the tab,
                    // so the explicit handlePageSelected below decides it.
                    isTouchScroll = false
                    val titleH = findViewById<RelativeLayout>(R.id.rl_title).height
                    val top1H = top1Video.height
                    val top2H = top2Intro.height
                    val indeiH = findViewById<MagicIndicator>(R.id.magic_indicator).height

                    // The scroll moves by the gap between the current offset and the point where
                    // the section's top sits under the title bar and tabs; for example top1H 600,
                    // titleH 100, indeiH 80 and mDistance 300 give a scroll of 120 for tab 0.
                    when (index) {
                        0 -> findViewById<RecyclerView>(R.id.recyclerView).smoothScrollBy(0, top1H - mDistance - titleH - indeiH)
                        // The same target as tab 0 plus the intro header's height, so the chapter
                        // rows start just under the pinned tabs.
                        1 -> findViewById<RecyclerView>(R.id.recyclerView).smoothScrollBy(0, top1H + top2H - mDistance - titleH - indeiH)
                    }

                    mFragmentContainerHelper.handlePageSelected(index)
                }
                return simplePagerTitleView
            }

            // No underline indicator is drawn; the selected tab shows only by its color.
            override fun getIndicator(context: Context?): IPagerIndicator? {
                return null
            }
        }
        // The helper must be attached after the navigator is set; selecting 0 starts on the intro
        // tab.
        findViewById<MagicIndicator>(R.id.magic_indicator).navigator = commonNavigator
        mFragmentContainerHelper.attachMagicIndicator(findViewById(R.id.magic_indicator))//关联indicator
        mFragmentContainerHelper.handlePageSelected(0)
    }

    /**
     * Connects the adapter, its click routes and the header and footer views.
     */
    private fun initRv() {
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter

        // The click position is used as an index into dataList and the row there is cast to a
        // lesson bean.
        mAdapter.setOnItemClickListener { _, _, position ->
            val bean2 = dataList[position] as CourseOutlineTwoBean
            val isvip = SHPUtils.getParame(applicationContext, "isvip")                                     //判断是否为会员
            val isvip_study = bean2.is_buy                                                        //判断是否购买课程
            // A lesson plays when it is free (alone_type 0), already bought, or the stored "isvip"
            // value is "1"; otherwise only a toast is shown.
            if (bean2.alone_type == 0 || isvip_study == 1 || isvip == "1") {
                AnkoInternals.internalStartActivity(this@KLVideoDetailAct, VideoPlayingDetailAct::class.java, arrayOf("detailBean" to detailBean, "id" to bean2.id, "isLive" to isLive, "position" to position))
            } else {
                ToastUtils.showShort("此课程为付费内容，请购买后观看")
            }
        }

        // Only the try-see button is handled; it passes the adapter position as videoPos.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val bean2 = adapter.getItem(position) as CourseOutlineTwoBean

            when (view.id) {
                R.id.tv_audition -> AnkoInternals.internalStartActivity(this@KLVideoDetailAct, VideoTrySeeAct::class.java, arrayOf("detailBean" to detailBean, "videoPos" to position, "isLive" to isLive))
            }

            false
        }
        // The indexes keep the video header above the intro, which the scroll thresholds assume.
        mAdapter.addHeaderView(top1Video, 0)
        mAdapter.addHeaderView(top2Intro, 1)
        mAdapter.addFooterView(bottom1Buy, 0)
    }

    /**
     * Starts the offset count at zero and attaches the listener that links scrolling to the title
     * bar, tabs and status bar.
     */
    private fun rvScrollListener() {
        mDistance = 0
        maxDistance = 510
        findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only a finger drag turns the scroll effects back on; fling and smooth scrolls
                // leave the flag as it is.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isTouchScroll = true
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Added before the early return, so scrolls started by a tab tap still keep the
                // offset correct.
                mDistance += dy
                if (!isTouchScroll) {
                    return
                }
                scrollPercent = mDistance * 1.0f / maxDistance
                // At the very top the value is forced to 0, which hides the title bar even if the
                // summed dy has drifted.
                if (!recyclerView.canScrollVertically(-1)) {
                    scrollPercent = 0F
                }
                findViewById<RelativeLayout>(R.id.rl_title).alpha = scrollPercent
                findViewById<TextView>(R.id.tv_title_name).alpha = scrollPercent

                val titleH = findViewById<RelativeLayout>(R.id.rl_title).height
                val top1H = top1Video.height
                val top2H = top2Intro.height
                val indeiH = findViewById<MagicIndicator>(R.id.magic_indicator).height

                // The tabs appear once the video header's bottom passes under the title bar and
                // tabs; with top1H 600, indeiH 80 and titleH 100 that is when mDistance is over
                // 420.
                if (mDistance > top1H - indeiH - titleH) {                                  //选项卡固定
                    findViewById<MagicIndicator>(R.id.magic_indicator).visibility = View.VISIBLE
                } else {
                    findViewById<MagicIndicator>(R.id.magic_indicator).visibility = View.GONE
                }
                when {
                    (mDistance >= top1H - indeiH - titleH && mDistance < top1H + top2H - titleH - indeiH) -> {
                        mFragmentContainerHelper.handlePageSelected(0)
                    }
                    (mDistance > top1H - titleH - indeiH && mDistance <= top2H + top1H) -> {
                        mFragmentContainerHelper.handlePageSelected(1)
                    }
                }
                // Status bar icons turn dark once half the video header has scrolled away, for
                // example at 300 when top1H is 600.
                if (mDistance >= top1H * 1 / 2) {
                    BarUtils.setStatusBarLightMode(this@KLVideoDetailAct, true)
                } else {
                    BarUtils.setStatusBarLightMode(this@KLVideoDetailAct, false)
                }
            }
        })
    }

    /**
     * The registration check keeps EventBus from being registered twice for the same subscriber,
     * which EventBus rejects.
     */
    private fun doBusiness() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Strikes through the original price shown beside the current price in the bottom bar.
        findViewById<TextView>(R.id.tv_old_price).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        GlideUtils.loadRes(mContext, bottomView.findViewById(R.id.img_ljzx), R.drawable.zixds)
        getDetail()
    }

    /**
     * Unregistering and clearing the handler stop events and countdown ticks from reaching a
     * destroyed screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        myHandler.removeCallbacksAndMessages(null)
    }

    /**
     * The dialog height is the screen height minus the header's rl_top height and the navigation
     * bar height, so the dialog leaves that top part of the header visible.
     */
    private fun showBuyDialog() {
        val dialogHeight = ScreenUtils.getScreenHeight() - topView.findViewById<RelativeLayout>(R.id.rl_top).height - BarUtils.getNavBarHeight()
        buyDialog.setHeight(dialogHeight)
        buyDialog.setData(detailBean)
        buyDialog.showDialog()
        buyDialog.setMyCallback(object : BuyVideoDialog.MyCallback {
            override fun buy(payPrice: String?, isBuySingle: Boolean, isBuyVip: Boolean, link_id: String?) {
                buyDialog.dismissDialog()

                // A purchase made from this dialog is for the user's own account, so the gift flag
                // is cleared before the pay screen reads it.
                isSendFriend = false

                // The VIP route uses request code 100 and the single-course route uses 101;
                // onActivityResult reloads the detail for both.
                if (isBuyVip) {
                    AnkoInternals.internalStartActivityForResult(this@KLVideoDetailAct, VipInfoActivity::class.java, 100, arrayOf())
                } else {
                    AnkoInternals.internalStartActivityForResult(this@KLVideoDetailAct, KLPayAct::class.java, 101,
                            arrayOf("bean" to detailBean, "isSendFriend" to isSendFriend, "payPrice" to payPrice, "link_id" to link_id, "order_type" to 2))
                }
            }
        })
    }

    /**
     * The result is first passed to the share SDK so share callbacks complete; a successful return
     * from VIP or pay with data then reloads the detail, which refreshes the purchase state, the
     * bottom bar and the icons.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                100 -> getDetail()
                101 -> getDetail()
            }
        }
    }

    /**
     * Routes clicks by view id; every action that needs an account first checks for a stored token
     * and opens LoginActivity if there is none.
     */
    fun click(view: View) {
        when (view.id) {
            // Unlike the try-see button inside a row, this one always starts at videoPos 1.
            R.id.tv_audition -> AnkoInternals.internalStartActivity(this, VideoTrySeeAct::class.java, arrayOf("detailBean" to detailBean, "videoPos" to 1, "isLive" to isLive))
            R.id.tv_send_friend -> {
                if (StringUtil.isEmpty(SHPUtils.getParame(mContext, "token"))) {
                    CommonUtils.startAct(BaseActivity.activity, LoginActivity::class.java)
                    return
                }
                // A gift purchase of the whole course, priced at alone_price with the course id as
                // link_id.
                isSendFriend = true
                AnkoInternals.internalStartActivity(this, KLPayAct::class.java,
                        arrayOf("bean" to detailBean, "isSendFriend" to isSendFriend, "payPrice" to detailBean?.alone_price, "link_id" to detailBean?.id, "order_type" to 2))
            }
            // Starts the first lesson of the first chapter; a free or bought lesson resumes at its
            // play_time, a paid one opens only when start_play is above 0, and anything else does
            // nothing.
            R.id.lin_start -> {
                if (dataList.isEmpty()) {
                    ToastUtils.showShort("没有课程")
                    return
                }
                // The first entry is always a chapter because dataList is filled only with chapter
                // beans.
                val courseOutlineOneBean = dataList[0] as CourseOutlineOneBean
                if (courseOutlineOneBean.hasSubItem()) {
                    val courseTwoBean = courseOutlineOneBean.courseList!![0]
                    val isvip_study = courseTwoBean.is_buy                                                        //判断是否购买课程
                    if (courseTwoBean.alone_type == 0 || isvip_study == 1) {
                        AnkoInternals.internalStartActivity(this, VideoPlayingDetailAct::class.java, arrayOf("detailBean" to detailBean, "id" to courseTwoBean.id, "isLive" to isLive, "position" to 1, "play_time" to courseTwoBean.play_time))
                    } else {
                        if (courseTwoBean.start_play > 0) {
                            AnkoInternals.internalStartActivity(this, VideoPlayingDetailAct::class.java, arrayOf("detailBean" to detailBean, "id" to courseTwoBean.id, "isLive" to isLive, "position" to 1))
                        }
                    }
                } else
                    ToastUtils.showShort("没有课程")
            }
            // Requests share data for type 2 and this course id, and shows the dialog only when
            // that data has arrived.
            R.id.lin_p_share, R.id.img_share1 -> {
                if (StringUtil.isEmpty(SHPUtils.getParame(mContext, "token"))) {
                    CommonUtils.startAct(BaseActivity.activity, LoginActivity::class.java)
                    return
                }
                shareDialog.getShareData(this, 2, detailBean?.id)
                shareDialog.setMyCallback(object : ShareDialog.MyCallback {
                    override fun getDataSuccess() = shareDialog.showDialog()
                })
            }
            // The same button sends a free course as a gift, starts a paid gift when the course is
            // bought or the user is VIP, and otherwise toggles the collection, which matches the
            // icon setCollectState chose.
            R.id.lin_p_collect, R.id.img_collect -> {
                if (StringUtil.isEmpty(SHPUtils.getParame(mContext, "token"))) {
                    CommonUtils.startAct(BaseActivity.activity, LoginActivity::class.java)
                    return
                }

                val isvip = SHPUtils.getParame(applicationContext, "isvip")                                     //判断是否为会员
                if (detailBean?.alone_type == 0) {
                    AnkoInternals.internalStartActivity(this, SendFriendAct::class.java,
                            arrayOf("bean" to detailBean, "isFree" to true))
                } else if (detailBean?.is_buy == 1 || isvip == "1") {
                    isSendFriend = true
                    AnkoInternals.internalStartActivity(this, KLPayAct::class.java,
                            arrayOf("bean" to detailBean, "isSendFriend" to isSendFriend, "payPrice" to detailBean?.alone_price, "link_id" to detailBean?.id, "order_type" to 2))
                } else {
                    collect()
                }
            }
            // Stops with a toast for free or already bought courses; otherwise opens the buy
            // dialog.
            R.id.rl_buy -> {
                if (StringUtil.isEmpty(SHPUtils.getParame(mContext, "token"))) {
                    CommonUtils.startAct(BaseActivity.activity, LoginActivity::class.java)
                    return
                }
                when {
                    detailBean?.alone_type == 0 -> ToastUtils.showShort("免费课程，无需购买")
                    detailBean?.is_buy == 1 -> ToastUtils.showShort("您已购买整套课程，无需重复购买")
                    else -> showBuyDialog()
                }
            }
            R.id.tv_cancel -> ToastUtils.showShort("立即咨询")
        }
    }

    /**
     * Sets delete to "1" on the course's stored rows, then saves each chapter (itemType 1) and
     * lesson (itemType 2) by id with delete "0" and wId set to the course id; chapter fields are
     * read from chapterArr, which is the list passed in at the only call.
     */
    private fun saveDb(chapterList: List<CourseOutlineOneBean>) {
        val beans: List<KLVideoBean>? = VideoImpl.instance.queryAll(detailBean?.id)
        beans?.forEach { it.isDelete = "1"; VideoImpl.instance.addOrUpdateById(it) }
        detailBean?.apply {
            for (i in chapterList.indices) {
                val oneBean = KLVideoBean()
                oneBean.id = chapterArr!![i].id
                oneBean.wId = detailBean?.id
                oneBean.title = chapterArr!![i].title
                oneBean.isDelete = "0"
                oneBean.itemType = 1
                VideoImpl.instance.addOrUpdateById(oneBean)
                val courseList = chapterList[i].courseList
                if (!courseList.isNullOrEmpty()) {
                    for (j in courseList.indices) {
                        val twoBean = KLVideoBean()
                        twoBean.id = courseList[j].id
                        twoBean.wId = detailBean?.id
                        twoBean.title = courseList[j].title
                        twoBean.content = courseList[j].content
                        twoBean.file_src = courseList[j].file_src
                        twoBean.alone_type = courseList[j].alone_type
                        twoBean.study_num = courseList[j].study_num
                        twoBean.start_play = courseList[j].start_play
                        twoBean.file_time = courseList[j].file_time
                        twoBean.is_buy = courseList[j].is_buy
                        twoBean.price = courseList[j].price
                        twoBean.start_time = courseList[j].start_time
                        twoBean.play_time = courseList[j].play_time
                        twoBean.isDelete = "0"
                        twoBean.itemType = 2
                        VideoImpl.instance.addOrUpdateById(twoBean)
                    }
                }
            }
        }
    }

    /**
     * Free, bought or VIP courses show the send-to-friend icon and leave is_collection as it is;
     * otherwise state 1 shows the collected icon, any other value including null shows the
     * uncollected one, and the state is stored on detailBean.
     */
    private fun setCollectState(state: Int?) {
        val isvip = SHPUtils.getParame(applicationContext, "isvip")                                     //判断是否为会员
        if (detailBean?.alone_type == 0 || detailBean?.is_buy == 1 || isvip == "1") {
            findViewById<ImageView>(R.id.img_collect).setImageResource(R.drawable.send_friend_primary)
            findViewById<ImageView>(R.id.img_collect1).setImageResource(R.drawable.send_friend_primary)
        } else {
            if (state == 1) {
                findViewById<ImageView>(R.id.img_collect).setImageResource(R.drawable.collect_s_primary)
                findViewById<ImageView>(R.id.img_collect1).setImageResource(R.drawable.collect_s_primary)
            } else {
                findViewById<ImageView>(R.id.img_collect).setImageResource(R.drawable.titlebar_collect_primary)
                findViewById<ImageView>(R.id.img_collect1).setImageResource(R.drawable.titlebar_collect_primary)
            }
            detailBean?.is_collection = state
        }
    }

    /*    **********************************    API    *********************************   */
    private fun getDetail() {
        // Sends the course id with the device's Android id; only the success callback is handled,
        // so a failed load leaves the screen as it was.
        KnowledgeImpl().courseDetail(courseId, AndroidUtils.getAndroidId(mContext)).setOnCallBack(object : OnCallBack() {
            override fun _onSuccess(result: String?) {
                detailBean = GsonUtils.getResult(result, KnowledgeDetailBean::class.java)
                detailBean?.apply {
                    findViewById<TextView>(R.id.tv_title_name).text = title
                    topView.findViewById<TextView>(R.id.tv_course_name).text = title
                    topView.findViewById<TextView>(R.id.tv_des).text = description
                    GlideUtils.load(mContext, cover, topView.findViewById(R.id.img_bg))
                    topView.findViewById<View>(R.id.view_shade).visibility = View.VISIBLE
                    // For example up_stage 8 and all_stage 12 show "8/12讲", while 12 of 12 shows
                    // "12讲" with the finished label.
                    if (up_stage == all_stage) {
                        topView.findViewById<TextView>(R.id.tv_course_num).text = "$all_stage" + "讲"
                        topView.findViewById<TextView>(R.id.tv2).text = "更新完"
                    } else {
                        topView.findViewById<TextView>(R.id.tv_course_num).text = "$up_stage/$all_stage" + "讲"
                        topView.findViewById<TextView>(R.id.tv2).text = "更新/总讲数"
                    }
                    topView.findViewById<TextView>(R.id.tv_study_num).text = "$study_num" + "人"
                    // A transparent background lets the header show through the HTML, and
                    // consuming long presses stops the web view's selection menu.
                    topView.findViewById<WebView>(R.id.webView_top).setBackgroundColor(Color.TRANSPARENT)
                    topView.findViewById<WebView>(R.id.webView_top).setOnLongClickListener { true }//长按网页无反应
                    WebViewUtils.webViewLoadData(topView.findViewById(R.id.webView_top), content)
                    // Each lesson is added as a sub item of its chapter so the adapter can expand
                    // it; every load parses new beans, so each bean gets its lessons once.
                    if (chapterArr != null) {
                        for (i in chapterArr!!.indices) {
                            if (!(chapterArr!![i].courseList.isNullOrEmpty())) {
                                for (j in chapterArr!![i].courseList!!.indices) {
                                    chapterArr!![i].addSubItem(chapterArr!![i].courseList!![j])
                                }
                            }
                        }

                        // The data is saved before the list is replaced; expanding at
                        // headerLayoutCount + 0 opens the first chapter, at adapter position 2
                        // with both headers, without animation.
                        saveDb(chapterArr!!)
                        dataList.clear()
                        dataList.addAll(chapterArr!!)
                        mAdapter.setNewData(dataList)
                        mAdapter.setModel(model)
                        mAdapter.expand(mAdapter.headerLayoutCount + 0, false)
                        // A live course hides the title and play button and counts down from the
                        // first lesson's start_time in seconds; a first chapter with no lessons
                        // falls back to the normal header.
                        if (isLive) {
                            topView.findViewById<LinearLayout>(R.id.lin_countDown).visibility = View.VISIBLE
                            topView.findViewById<LinearLayout>(R.id.lin_title).visibility = View.GONE
                            topView.findViewById<ImageView>(R.id.img_play).visibility = View.GONE
                            if (chapterArr!!.isNotEmpty() && chapterArr!![0].hasSubItem()) {
                                if (!chapterArr!![0].courseList.isNullOrEmpty()) {
                                    seconds = chapterArr!![0].courseList!![0].start_time.toInt()
                                    // The first message runs right away and shows start_time minus
                                    // one, then repeats every second.
                                    myHandler.removeMessages(1)
                                    myHandler.sendEmptyMessage(1)
                                }
                            } else {
                                topView.findViewById<LinearLayout>(R.id.lin_countDown).visibility = View.GONE
                                topView.findViewById<LinearLayout>(R.id.lin_title).visibility = View.VISIBLE
                                topView.findViewById<ImageView>(R.id.img_play).visibility = View.VISIBLE
                            }
                        } else {
                            topView.findViewById<LinearLayout>(R.id.lin_countDown).visibility = View.GONE
                            topView.findViewById<LinearLayout>(R.id.lin_title).visibility = View.VISIBLE
                            topView.findViewById<ImageView>(R.id.img_play).visibility = View.VISIBLE
                        }
                    }

                    GlideUtils.load(mContext, teacher_image, bottomView.findViewById(R.id.img_avatar))
                    bottomView.findViewById<TextView>(R.id.tv_dwzw).text = teacher_job
                    bottomView.findViewById<TextView>(R.id.tv_yjly).text = teacher_study
                    bottomView.findViewById<TextView>(R.id.tv_zyfw).text = teacher_service
                    bottomView.findViewById<WebView>(R.id.webView).setBackgroundColor(Color.TRANSPARENT)
                    bottomView.findViewById<WebView>(R.id.webView).setOnLongClickListener { true }//长按网页无反应
                    WebViewUtils.webViewLoadData(bottomView.findViewById(R.id.webView), buy_need)

                    // The price bar shows only for a paid course the user has not bought and is
                    // not VIP for; tv_price shows the single price when alone_type is 1 and "免费"
                    // otherwise.
                    val isvip = SHPUtils.getParame(applicationContext, "isvip")                                     //判断是否为会员
                    if (!(alone_type == 0 || is_buy == 1 || isvip == "1")) {
                        findViewById<View>(R.id.line_bottom).visibility = View.VISIBLE
                        findViewById<ConstraintLayout>(R.id.cl_bottom).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_old_price).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_old_price).text = "原价：¥$scribing_price"
                        findViewById<TextView>(R.id.tv_price).text = if (alone_type == 1) "¥$alone_price" + "购买" else "免费"
                    } else {
                        findViewById<View>(R.id.line_bottom).visibility = View.GONE
                        findViewById<ConstraintLayout>(R.id.cl_bottom).visibility = View.GONE
                    }
                    // Runs last so the icon choice reads the alone_type and is_buy values just
                    // loaded.
                    setCollectState(is_collection)
                }
            }
        })
    }

    /**
     * Toggles the collection with type 5 and the course id; a result of "1" means collected,
     * anything else means removed, and the parsed number goes to setCollectState.
     */
    private fun collect() {
        KnowledgeImpl().collectCreate(5, detailBean?.id).setOnCallBack(object : OnCallBack() {
            override fun _onSuccess(result: String?) {
                if (result == "1") {
                    ToastUtils.showShort("已收藏")
                } else {
                    ToastUtils.showShort("取消收藏")
                }
                setCollectState(if (result != null) Integer.parseInt(result) else null)
            }
        })
    }
    /**
     * For code 304 the lesson at event.pos gets the new progress, and the refresh is shifted by
     * the header count, so pos 3 with two headers refreshes adapter position 5.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun studyEvent(event: StudyEvent) {
        if (event.code == 304) {
            val bean = dataList[event.pos] as CourseOutlineTwoBean
            bean.progress = event.progress
            mAdapter.notifyItemChanged(event.pos + mAdapter.headerLayoutCount)
        }
    }

    /**
     * For code 276 the collect state is taken from another screen, but only when its info matches
     * this course's id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun myEvent(event: MyEvent) {
        when (event.code) {
            276 -> {
                if (detailBean?.id == event.info) {
                    setCollectState(event.state)
                }
            }
        }
    }

    /*    **********************************    倒计时    *********************************   */
    private var seconds = 0

    /**
     * Holds the screen through UIHandler's ref and does nothing once that reference is empty.
     */
    private class MyHandler(cls: KLVideoDetailAct) : UIHandler<KLVideoDetailAct>(cls) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val act = ref?.get() ?: return
            when (msg.what) {
                1 -> {
                    // Counts down once a second while more than 1 second is left; starting from 3
                    // it shows 2, then 1, then 0, and stops.
                    if (act.seconds > 1) {
                        act.seconds--
                        act.topView.findViewById<TextView>(R.id.tv_countDown).text = CustomUtils.formatData(act.seconds)
                        act.myHandler.sendEmptyMessageDelayed(1, 1000)
                    } else {
                        // The last tick shows zero and removes any queued message so the loop
                        // ends.
                        act.topView.findViewById<TextView>(R.id.tv_countDown).text = CustomUtils.formatData(0)
                        act.myHandler.removeMessages(1)
                    }
                }
            }
        }
    }
}
