/*
 * Gives the app's fragments a fixed start-up order and one place for their Rx subscriptions and
 * loading dialog. The presenter is attached between initInject and initView, so subclasses can use
 * it in both initView and loadData. setState, called by the presenter, shows the dialog for
 * STATE_LOADING and hides it for any other state. Subscriptions bound through bindSubscription are
 * cleared along with the view, and they end for good, together with the presenter's view, when the
 * fragment is destroyed.
 */
package com.SyriTro.hzs.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.SyriTro.hzs.http.LifeSubscription;
import com.SyriTro.hzs.http.Stateful;
import com.SyriTro.hzs.presenter.BasePresenter;
import com.SyriTro.hzs.presenter.BaseView;
import com.SyriTro.hzs.ui.activity.lives.bean.HttpResult;
import com.SyriTro.hzs.ui.activity.lives.network.HttpResultCall;
import com.chad.library.adapter.base.BaseQuickAdapter;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the fragments: inflates getLayoutId(), binds the views, then initInject(), initView()
 * and loadData(). mPresenter and mAdapter are injected by the news components.
 */
public abstract class BaseFragment<T extends BasePresenter> extends Fragment implements LifeSubscription, Stateful {
    /**
     * View states passed to setState; only STATE_LOADING shows the dialog, and every other value
     * hides it.
     */
    public static final int STATE_LOADING = 1;
    /** No network (HttpUtils has said so). */
    public static final int STATE_ERROR = 2;
    /** The request failed. */
    public static final int STATE_FAILED = 3;
    public static final int STATE_SUCCESS = 4;

    protected T mPresenter;
    protected BaseQuickAdapter mAdapter;
    /**
     * Set in onAttach and not cleared afterwards.
     */
    protected Context mContext;
    private Unbinder unbinder;
    /**
     * Created on the first bindSubscription, so it stays null for fragments that bind none; every
     * place that uses it checks for null.
     */
    private CompositeSubscription subscriptions;
    private ProgressDialog loadingDialog;

    protected abstract int getLayoutId();

    protected abstract void initInject();

    protected abstract void initView();

    protected abstract void loadData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must come first: attachView needs mPresenter, and initView uses mAdapter,
        // which the same injection sets. The presenter is attached only when the subclass is
        // itself a BaseView.
        initInject();
        if (mPresenter != null && this instanceof BaseView) {
            mPresenter.attachView((BaseView) this);
        }
        initView();
        loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager can call this before the view exists; the hooks are then skipped, so they run
        // only once there is a view.
        if (getView() == null) {
            return;
        }
        if (isVisibleToUser) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onInvisible();
        } else {
            onVisible();
        }
    }

    protected void onVisible() {
    }

    protected void onInvisible() {
    }

    @Override
    public void bindSubscription(Subscription subscription) {
        // Created lazily. After onDestroy has unsubscribed it, any subscription added to it is
        // ended at once.
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    /** Runs a lives API request on an io thread and answers on the main thread while the view lives. */
    public <E> void addMainSubscription(Observable<HttpResult<E>> observable, HttpResultCall<HttpResult<E>, E> call) {
        // Subscribes at once, so the request starts on this call. The result reaches call on the
        // main thread, and the subscription is bound so that destroying the view ends it.
        bindSubscription(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(call));
    }

    @Override
    public void setState(int viewState) {
        if (viewState == STATE_LOADING) {
            showLoadingDialog();
        } else {
            dismissDialog();
        }
    }

    public void showLoadingDialog() {
        // A finishing or absent activity can't host a dialog, so none is shown.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // The dialog is made once and reused; a touch outside it doesn't close it.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getActivity());
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setMessage("加载中...");
        loadingDialog.show();
    }

    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void mackToastSHORT(String msg, Context context) {
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void mackToastLONG(String msg, Context context) {
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onDestroyView() {
        dismissDialog();
        // Requests and subscriptions made for this view end with it; the fragment may make a new view.
        if (subscriptions != null) {
            subscriptions.clear();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Unlike clear in onDestroyView, unsubscribe leaves the composite ended, so later
        // additions are ended at once.
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
