/*
 * Runs the search screen. A query can come from the edit field, the keyboard search action, the
 * right-hand button or a tapped history tag. Each query is moved to the front of a
 * separator-joined history string in SPUtils and posted as a sticky EventBus event. onCreate reads
 * the starting tab, wires the text field, builds a tabbed ViewPager of four fragments and then
 * fills the history tag layout. The SPUtils history string is the state shared by search, the tag
 * list and the clear dialog, and initFlowLayout has to run again to rebuild flowList after it
 * changes.
 */
package com.SyriTro.hzs.lvy.ui.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.event.MyEvent
import com.SyriTro.hzs.lvy.ui.adapter.MyPagerAdapter
import com.SyriTro.hzs.lvy.ui.fragment.SearchKnowledgeFrag
import com.SyriTro.hzs.lvy.ui.fragment.SearchLiveFrag
import com.SyriTro.hzs.lvy.ui.fragment.SearchMallFrag
import com.SyriTro.hzs.lvy.ui.fragment.SearchProjectFrag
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

class SearchAct : BaseActivity() {
  /**
   * Starting tab comes from the "tabIndex" intent extra and defaults to 0. It must be read before
   * initTabLayout selects it.
   */
  private var tabIndex = 0
  private var tagAdapter: TagAdapter<String>? = null
  private val mTitles = arrayOf("学知识", "找项目", "看直播", "逛商城")
  private val mFragments = ArrayList<Fragment>()
  private val flowList = ArrayList<String>()
  /**
   * One event instance is reused for every search, and each post overwrites its code and info.
   */
  private val searchEvent by lazy { MyEvent() }
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    tabIndex = intent.getIntExtra("tabIndex", 0)
    initSearch()
    initTabLayout()
    doBusiness()
  }

  override fun layout(): Int {
    return R.layout.act_search
  }

  override fun onDestroy() {
    super.onDestroy()
    // The query stays sticky only while this screen lives, so the next search screen starts clean.
    EventBus.getDefault().removeStickyEvent(searchEvent)
  }

  private fun initTabLayout() {
    val searchKnowledgeFrag = Bundle()
    mFragments.add(SearchKnowledgeFrag.newInstance(searchKnowledgeFrag))
    val searchProjectFrag = Bundle()
    mFragments.add(SearchProjectFrag.newInstance(searchProjectFrag))
    val searchLiveFrag = Bundle()
    mFragments.add(SearchLiveFrag.newInstance(searchLiveFrag))
    val searchMallFrag = Bundle()
    mFragments.add(SearchMallFrag.newInstance(searchMallFrag))
    val mAdapter = MyPagerAdapter(supportFragmentManager, mFragments, mTitles)
    viewPager.setAdapter(mAdapter)
    // A limit of size minus one (3 here) keeps all four fragments alive while swiping between
    // tabs.
    viewPager.setOffscreenPageLimit(mFragments.size - 1)
    tabLayout.setViewPager(viewPager)
    tabLayout.setCurrentTab(tabIndex)
  }

  private fun doBusiness() {
    initFlowLayout()
  }

  private fun initSearch() {
    edt_search.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
      // Non-empty text shows the search label and empty text shows the cancel label. click()
      // compares against the cancel label to choose between finishing and searching.
      override fun afterTextChanged(s: Editable?) {
        if (s.toString().length > 0) {
          tv_search.text = "搜索"
        } else {
          tv_search.text = "取消"
        }
      }
    })

    edt_search.setOnEditorActionListener(searchListener)
  }

  /**
   * Only the keyboard's search action is consumed. Other actions return false so default handling
   * continues.
   */
  private val searchListener = TextView.OnEditorActionListener { v, actionId, event ->
    if (actionId == EditorInfo.IME_ACTION_SEARCH) { // 操作操作为搜索
      search(edt_search.text.toString())
      return@OnEditorActionListener true
    }
    false
  }

  private fun initFlowLayout() {
    // History is one string where every entry is followed by "@^&*", so split leaves a trailing
    // empty piece. For example, "a@^&*b@^&*" gives ["a","b",""], and blank pieces are skipped
    // below.
    val contents = SPUtils.searchContent.split("@^&*")
    flowList.clear()
    if (contents.isNotEmpty()) {
      for (content in contents) {
        if (content.isNotBlank()) {
          flowList.add(content)
        }
      }
    }
    // The adapter and the tag click listener are created only once. Later calls only refill
    // flowList and notify.
    if (tagAdapter == null) {
      tagAdapter = object : TagAdapter<String>(flowList) {
        override fun getView(parent: FlowLayout, position: Int, str: String): View {
          val tv = LayoutInflater.from(mContext).inflate(R.layout.flow_search_content, null)
          val tagTv = tv.findViewById<View>(R.id.tv_tag_name) as RadiusTextView
          tagTv.text = str
          return tv
        }

      }
      flowLayout.adapter = tagAdapter
      flowLayout.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
        override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
          // search() reorders the stored string but does not rebuild flowList, so position still
          // indexes the tags as shown.
          search(flowList[position])
          edt_search.setText(flowList[position])
          return false
        }
      })
    }
    tagAdapter?.notifyDataChanged()
  }

  fun click(view: View) {
    when (view.id) {
      // The confirmation dialog appears only when the stored history is non-blank.
      R.id.img_delete_history -> if (SPUtils.searchContent.isNotBlank()) {
        // 如果有搜索记录的话才进行提示
        showDeleteHistoryDialog()
      }
      R.id.tv_search -> if (tv_search.text.toString() == "取消") {
        finish()
      } else {
        search(edt_search.text.toString())
      }
    }
  }

  private fun showDeleteHistoryDialog() {
    DialogUtils.showDialog(mContext, "确定清空搜索历史记录？")
        .setMyCallback(object : DialogUtils.MyCallback {
          override fun okBtnClick() {
            // Storing an empty string means the following split yields only blank pieces, so
            // flowList ends up empty.
            SPUtils.searchContent = ""
            initFlowLayout()
            ToastUtils.showShort("清空成功")
          }
        })
  }

  private fun search(content: String?) {
    if (content.isNullOrBlank()) {
      ToastUtils.showShort("搜索内容不能为空")
      return
    }
    // Hides the history panel and shows the result tabs in its place.
    rl_record.visibility = View.GONE
    tabLayout.visibility = View.VISIBLE
    viewPager.visibility = View.VISIBLE
    KeyboardUtils.hideSoftInput(tv_search)
    var history = SPUtils.searchContent
    // Removes the earlier copy so the query moves to the front. For example, history "b@^&*a@^&*"
    // with query "a" becomes "a@^&*b@^&*".
    if (history.contains(content)) {
      history = history.split("@^&*").filter { it.isNotEmpty() && it != content }
          .joinToString("") { "$it@^&*" }
    }
    SPUtils.searchContent = "$content@^&*$history"
    searchEvent.code = 9
    searchEvent.info = content
    // Posting sticky keeps the latest query available to subscribers that register after this
    // call.
    EventBus.getDefault().postSticky(searchEvent)
  }

}
