/*
 * Holds back a subclass's doBusiness until the fragment has both inflated its view and been
 * reported visible, and runs it at most once per instance. onCreateView inflates the bindLayout
 * layout and marks the fragment prepared. onActivityCreated binds ButterKnife, calls initView and
 * then tries the load. setUserVisibleHint and onHiddenChanged record visibility and try again, so
 * whichever of these callbacks satisfies all three checks last starts the load. The loading-dialog
 * helpers act on the static BaseActivity.activity.
 */
package com.SyriTro.hzs.lvy.base

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.widget.SwipeRefreshLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import butterknife.ButterKnife

import com.SyriTro.hzs.ui.activity.base.BaseActivity

/**
 * package: com.SyriTro.hzs.lvy.base
 * fileName: BaseLazyFragment
 */

abstract class BaseLazyFragment : Fragment(), IBaseView {
    /**
     * Set to false when doBusiness runs and never set back, so a recreated view does not load
     * again.
     */
    private var isFirstLoad = true
    /**
     * True from the end of onCreateView until onDestroyView.
     */
    private var isPrepared = false
    /**
     * Only ever set to true; being hidden or losing the hint later does not clear it.
     */
    private var isVisibly = false
    private var mContentView: View? = null
    protected lateinit var mContext: FragmentActivity

    /** The fragment's view; the support library 28 Fragment has no requireView(). */
    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this has no view")

    /**
     * isPrepared is set only after inflation, so a visibility callback that arrives earlier cannot
     * start the load.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setBaseView(inflater, bindLayout())
        isPrepared = true
        return mContentView
    }

    @SuppressLint("ResourceType")
    protected fun setBaseView(inflater: LayoutInflater, @LayoutRes layoutId: Int) {
        if (layoutId <= 0) {
            return
        }
        mContentView = inflater.inflate(layoutId, null)
    }

    /**
     * This runs after onCreateView, so mContentView is set here; lazyLoad covers a visibility
     * report that came before the view existed.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mContext = activity!!
        ButterKnife.bind(this, mContentView!!)
        initView(savedInstanceState, mContentView)
        lazyLoad()
    }

    /**
     * A false hint is ignored, so visibility is never withdrawn here.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (userVisibleHint) {
            isVisibly = true
            lazyLoad()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            isVisibly = true
            lazyLoad()
        }
    }

    /**
     * For example, if the hint arrives first, isVisibly becomes true but isPrepared fails the
     * check; onActivityCreated then passes all three checks and calls doBusiness once.
     */
    private fun lazyLoad() {
        if (isPrepared && isVisibly && isFirstLoad) {
            isFirstLoad = false
            doBusiness()
        }
    }

    /**
     * With isPrepared false, visibility callbacks while there is no view do nothing; a new view
     * will not reload either, since isFirstLoad is already false.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        isPrepared = false
    }

    /**
     * The change is queued on the view and runs on its thread later; a null layout is ignored.
     */
    protected fun setRefreshing(refreshLayout: SwipeRefreshLayout?, refreshing: Boolean) {
        if (refreshLayout != null) {
            refreshLayout.post { refreshLayout.isRefreshing = refreshing }
        }
    }

    /**
     * Each loading helper does nothing when the fragment is detached or BaseActivity.activity is
     * null, and acts on that static activity rather than on this fragment's host.
     */
    protected fun showLoading() {
        if (activity != null && BaseActivity.activity != null) {
            BaseActivity.activity.showLoadingDialog()
        }
    }

    fun showLoading(text: String?) {
        if (activity != null && BaseActivity.activity != null) {
            BaseActivity.activity.showLoadingDialog(text)
        }
    }

    protected fun dismissLoading() {
        if (activity != null && BaseActivity.activity != null) {
            BaseActivity.activity.dismissDialog()
        }
    }
}
