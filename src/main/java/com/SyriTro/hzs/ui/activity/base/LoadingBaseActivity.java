package com.SyriTro.hzs.ui.activity.base;

import android.os.Bundle;

import com.SyriTro.hzs.http.LifeSubscription;
import com.SyriTro.hzs.http.Stateful;
import com.SyriTro.hzs.presenter.BasePresenter;
import com.SyriTro.hzs.presenter.BaseView;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * A screen filled by a presenter: after the layout it injects (initInject), attaches the presenter,
 * sets up its views and loads, showing the loading dialog until the answer or a failure comes.
 */
public abstract class LoadingBaseActivity<T extends BasePresenter> extends BaseActivity implements LifeSubscription, Stateful {
    public static final int STATE_LOADING = 1;
    /** No network (HttpUtils has said so). */
    public static final int STATE_ERROR = 2;
    /** The request failed. */
    public static final int STATE_FAILED = 3;
    public static final int STATE_SUCCESS = 4;

    protected T mPresenter;
    private CompositeSubscription subscriptions;

    protected abstract void initInject();

    protected void initView() {
    }

    protected abstract void loadData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initInject();
        if (mPresenter != null && this instanceof BaseView) {
            mPresenter.attachView((BaseView) this);
        }
        initView();
        setState(STATE_LOADING);
        loadData();
    }

    @Override
    public void bindSubscription(Subscription subscription) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    @Override
    public void setState(int viewState) {
        if (viewState == STATE_LOADING) {
            showLoadingDialog();
            return;
        }
        dismissDialog();
        if (viewState == STATE_FAILED) {
            mackToastSHORT("加载失败，请稍后重试", this);
        }
    }

    @Override
    protected void onDestroy() {
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
