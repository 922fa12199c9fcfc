/*
 * Runs the order search screen: typed queries or tapped history tags go through search(), which
 * moves the query to the front of a stored history string and posts it as a sticky EventBus event.
 * initFlowLayout rebuilds the tag cloud from that same stored string, so any history change must
 * be followed by a call to it. A single SearchOrderFrag sits in the ViewPager and is revealed once
 * a search runs. The edit box's text decides whether the right-hand button reads "搜索" (search) or
 * "取消" (cancel), and click() uses that label to choose between searching and closing.
 */
package com.SyriTro.hzs.lvy.ui.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.event.MyEvent
import com.SyriTro.hzs.lvy.ui.adapter.MyPagerAdapter
import com.SyriTro.hzs.lvy.ui.fragment.SearchOrderFrag
import com.SyriTro.hzs.lvy.utils.DialogUtils
import com.SyriTro.hzs.lvy.utils.SPUtils
import com.SyriTro.hzs.ui.activity.base.BaseActivity
import com.aries.ui.view.radius.RadiusTextView
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import kotlinx.android.synthetic.main.act_search.*

import org.greenrobot.eventbus.EventBus

class SearchOrderAct : BaseActivity() {
    private val mTitles = arrayOf("订单")
    private val mFragments: ArrayList<android.support.v4.app.Fragment> =
        ArrayList()
    private var tagAdapter: TagAdapter<String>? = null
    private val flowList: ArrayList<String> = ArrayList()
    /**
     * Created once and reused, so every search posts the same MyEvent object with new code and
     * info values.
     */
    private val searchEvent: MyEvent by lazy { MyEvent() }
    override fun layout(): Int {
        return R.layout.act_search
    }

    override fun onDestroy() {
        super.onDestroy()
        // The query stays sticky only while this screen lives, so the next search screen starts clean.
        EventBus.getDefault().removeStickyEvent(searchEvent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only one page exists, so the tab strip stays hidden; search() hides it again as well.
        tabLayout.visibility = View.GONE
        initSearch()
        initTabLayout()
        doBusiness()
    }

    private fun initTabLayout() {
        val bundle = Bundle()
        mFragments.add(SearchOrderFrag.newInstance(bundle))
        val mAdapter = MyPagerAdapter(
            supportFragmentManager,
            mFragments,
            mTitles
        )
        viewPager.adapter = mAdapter
        // With the single fragment this evaluates to 0.
        viewPager.offscreenPageLimit = mFragments.size - 1
        tabLayout.setViewPager(viewPager)
        tabLayout.currentTab = 0
    }

    private fun doBusiness() {
        initFlowLayout()
    }

    private fun initSearch() {
        edt_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The label set here is what click() later compares against "取消", so the two
                // strings must stay in step.
                if (s.toString().isNotEmpty()) {
                    tv_search.text = "搜索"
                } else {
                    tv_search.text = "取消"
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        edt_search.setOnEditorActionListener(searchListener)
    }

    private val searchListener = object : TextView.OnEditorActionListener {
        // Only the keyboard's search action is handled and consumed; any other action returns
        // false and is left to the default handling.
        override fun onEditorAction(p0: TextView?, actionId: Int, p2: KeyEvent?): Boolean {
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    search(edt_search.text.toString())
                    return true
                }
            }
            return false
        }
    }

    private fun initFlowLayout() {
        // Search history entries are stored as one string joined by "@^&*"
        val sp = SPUtils.searchContent.split("@^&*")
        flowList.clear()
        // A trailing separator leaves an empty last piece, and an empty store yields one empty
        // piece; the blank check drops both.
        for (str in sp) {
            if (str.isNotBlank()) {
                flowList.add(str)
            }
        }
        // The adapter and tag listener are built on the first call only. Later calls refill the
        // same flowList in place and just notify, so the adapter keeps reading the current list.
        if (tagAdapter == null) {
            tagAdapter = object : TagAdapter<String>(flowList) {
                override fun getView(parent: FlowLayout, position: Int, s: String): View {
                    val tv =
                        LayoutInflater.from(mContext).inflate(R.layout.flow_search_content, null)
                    val radiusTextView = tv.findViewById<RadiusTextView>(R.id.tv_tag_name)

                    radiusTextView.text = s
                    return tv
                }
            }
            flowLayout.adapter = tagAdapter
            flowLayout.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
                override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                    // Searching first and then filling the box makes the watcher switch the button
                    // to "搜索".
                    search(flowList[position])
                    edt_search.setText(flowList[position])
                    return false
                }
            })
        }
        tagAdapter?.notifyDataChanged()
    }

    fun click(v: View) {
        when (v.id) {
            R.id.img_delete_history -> {
                // The confirm dialog appears only when some history is stored.
                if (SPUtils.searchContent.isNotBlank()) {
                    showDeleteHistoryDialog()
                }
            }
            R.id.tv_search -> {
                if (tv_search.text.toString() == "取消") {
                    finish()
                } else {
                    search(edt_search.text.toString())
                }
            }
        }
    }

    private fun showDeleteHistoryDialog() {
        DialogUtils.showDialog(mContext, "确定清空搜索历史记录？")
            .setMyCallback(object : DialogUtils.MyCallback {
                override fun okBtnClick() {
                    // Clearing the store and re-running initFlowLayout empties flowList, so the
                    // tag cloud shows nothing.
                    SPUtils.searchContent = ""
                    initFlowLayout()
                    ToastUtils.showShort("清空成功")
                }
            })
    }

    private fun search(str: String) {
        // A blank query only shows a toast; history and the event are left untouched.
        if (str.isBlank()) {
            ToastUtils.showShort("搜索内容不能为空")
            return
        }
        // Swaps the history panel for the result pager and closes the keyboard.
        rl_record.visibility = View.GONE
        tabLayout.visibility = View.GONE
        viewPager.visibility = View.VISIBLE
        KeyboardUtils.hideSoftInput(tv_search)
        val sp = SPUtils.searchContent
        // Example: stored "b@^&*a@^&*" and query "a" removes "a@^&*", giving "b@^&*", so
        // "a@^&*b@^&*" is saved below.
        val finalStr = if (sp.contains(str)) sp.split("@^&*").filter { it.isNotEmpty() && it != str }.joinToString("") { "$it@^&*" } else sp
        // Newest search goes to the front of the history
        SPUtils.searchContent = str + "@^&*" + finalStr

        searchEvent.code = 9
        searchEvent.info = str
        // Because the event is sticky, a subscriber that registers after this post still receives
        // the latest query.
        EventBus.getDefault().postSticky(searchEvent)
    }
}
