package com.SyriTro.hzs.presenter;

/**
 * Base of the news presenters: holds the screen that shows what the presenter fetches.
 */
public class BasePresenter {
    protected BaseView mView;

    public void attachView(BaseView view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }
}
