/*
 * Fills BaseFragment's injected fields from two providers after running the injector for its
 * supertype. Each injectMembers call asks both providers again, so whether an instance is shared
 * depends on the providers' scope.
 */
package com.SyriTro.hzs.ui.fragment;

import com.SyriTro.hzs.presenter.BasePresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects BaseFragment: supertype members first, then the presenter and the adapter.
 */
public final class BaseFragment_MembersInjector<T extends BasePresenter> implements MembersInjector<BaseFragment<T>> {
    private final MembersInjector<BaseFragment<T>> supertypeInjector;
    private final Provider<T> mPresenterProvider;
    private final Provider<BaseQuickAdapter> mAdapterProvider;

    /**
     * Only stores the three collaborators; none of them is called until injectMembers.
     */
    public BaseFragment_MembersInjector(MembersInjector<BaseFragment<T>> supertypeInjector, Provider<T> mPresenterProvider, Provider<BaseQuickAdapter> mAdapterProvider) {
        this.supertypeInjector = supertypeInjector;
        this.mPresenterProvider = mPresenterProvider;
        this.mAdapterProvider = mAdapterProvider;
    }

    @Override
    public void injectMembers(BaseFragment<T> instance) {
        // A null target fails at once with a NullPointerException, before any provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        instance.mPresenter = mPresenterProvider.get();
        instance.mAdapter = mAdapterProvider.get();
    }

    /**
     * Static factory matching the constructor; it does nothing beyond creating the injector.
     */
    public static <T extends BasePresenter> MembersInjector<BaseFragment<T>> create(MembersInjector<BaseFragment<T>> supertypeInjector, Provider<T> mPresenterProvider, Provider<BaseQuickAdapter> mAdapterProvider) {
        return new BaseFragment_MembersInjector<T>(supertypeInjector, mPresenterProvider, mAdapterProvider);
    }
}
