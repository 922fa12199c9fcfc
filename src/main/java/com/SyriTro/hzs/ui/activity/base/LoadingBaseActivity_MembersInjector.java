/*
 * Injects dependencies into a LoadingBaseActivity by first delegating to the BaseActivity injector
 * and then setting mPresenter from the provider.
 */
package com.SyriTro.hzs.ui.activity.base;

import com.SyriTro.hzs.presenter.BasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LoadingBaseActivity_MembersInjector<T extends BasePresenter> implements MembersInjector<LoadingBaseActivity<T>> {
  private final MembersInjector<BaseActivity> supertypeInjector;

  private final Provider<T> mPresenterProvider;

  public LoadingBaseActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector, Provider<T> mPresenterProvider) {  
    this.supertypeInjector = supertypeInjector;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(LoadingBaseActivity<T> instance) {
    // A null instance is rejected before either injection step runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The superclass fields are injected before the subclass field is set.
    supertypeInjector.injectMembers(instance);
    // Calls get() once for each injection, so whether presenters are shared depends on the
    // provider.
    instance.mPresenter = mPresenterProvider.get();
  }

  public static <T extends BasePresenter> MembersInjector<LoadingBaseActivity<T>> create(MembersInjector<BaseActivity> supertypeInjector, Provider<T> mPresenterProvider) {  
      return new LoadingBaseActivity_MembersInjector<T>(supertypeInjector, mPresenterProvider);
  }
}
