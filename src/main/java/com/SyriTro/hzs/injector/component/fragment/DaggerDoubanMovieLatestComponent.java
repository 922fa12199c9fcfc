/*
 * Builds the object graph for DouBanMovieLatestFragment and implements
 * DoubanMovieLatestComponent's single injection method. initialize links Dagger providers from the
 * HTTP layer upward: the OkHttp builder yields a client, which together with a Retrofit builder
 * makes the Douban Retrofit. The DoubanService comes from that Retrofit and is handed to a
 * DoubanHotMoviePresenterImpl. A scoped adapter from DoubanMovieLatestModule and the unscoped
 * presenter provider then feed the BaseFragment members injector, which injectDoubanMovieLatest
 * reaches through delegation. Objects behind ScopedProvider live as long as the component
 * instance, while a presenter is made afresh for every injection.
 */
package com.SyriTro.hzs.injector.component.fragment;

import com.SyriTro.hzs.http.service.DoubanService;
import com.SyriTro.hzs.injector.module.fragment.DoubanMovieLatestModule;
import com.SyriTro.hzs.injector.module.fragment.DoubanMovieLatestModule_ProvideAdapterFactory;
import com.SyriTro.hzs.injector.module.http.BaseHttpModule_ProvideClientFactory;
import com.SyriTro.hzs.injector.module.http.BaseHttpModule_ProvideOkHttpBuilderFactory;
import com.SyriTro.hzs.injector.module.http.BaseHttpModule_ProvideRetrofitBuilderFactory;
import com.SyriTro.hzs.injector.module.http.DoubanHttpModule;
import com.SyriTro.hzs.injector.module.http.DoubanHttpModule_ProvideDoubanRetrofitFactory;
import com.SyriTro.hzs.injector.module.http.DoubanHttpModule_ProvideDoubanServiceFactory;
import com.SyriTro.hzs.presenter.impl.DoubanHotMoviePresenterImpl;
import com.SyriTro.hzs.presenter.impl.DoubanHotMoviePresenterImpl_Factory;
import com.SyriTro.hzs.ui.fragment.BaseFragment;
import com.SyriTro.hzs.ui.fragment.BaseFragment_MembersInjector;
import com.SyriTro.hzs.ui.fragment.home.child.DouBanMovieLatestFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerDoubanMovieLatestComponent implements DoubanMovieLatestComponent {
  private Provider<Retrofit.Builder> provideRetrofitBuilderProvider;

  private Provider<OkHttpClient.Builder> provideOkHttpBuilderProvider;

  private Provider<OkHttpClient> provideClientProvider;

  private Provider<Retrofit> provideDoubanRetrofitProvider;

  private Provider<DoubanService> provideDoubanServiceProvider;

  private Provider<DoubanHotMoviePresenterImpl> doubanHotMoviePresenterImplProvider;

  private Provider<BaseQuickAdapter> provideAdapterProvider;

  private MembersInjector<BaseFragment<DoubanHotMoviePresenterImpl>> baseFragmentMembersInjector;

  private MembersInjector<DouBanMovieLatestFragment> douBanMovieLatestFragmentMembersInjector;

  private DaggerDoubanMovieLatestComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static DoubanMovieLatestComponent create() {
    return builder().build();
  }

  /**
   * Order matters: every factory captures the provider fields it is given at the moment it is
   * created, so a dependency must be assigned before its dependents.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // All three base HTTP factories and both Douban factories share the one DoubanHttpModule
    // instance held by the builder.
    this.provideRetrofitBuilderProvider =
        ScopedProvider.create(
            BaseHttpModule_ProvideRetrofitBuilderFactory.create(builder.doubanHttpModule));

    this.provideOkHttpBuilderProvider =
        ScopedProvider.create(
            BaseHttpModule_ProvideOkHttpBuilderFactory.create(builder.doubanHttpModule));

    this.provideClientProvider =
        ScopedProvider.create(
            BaseHttpModule_ProvideClientFactory.create(
                builder.doubanHttpModule, provideOkHttpBuilderProvider));

    // Combines the shared Retrofit builder and client into the Douban Retrofit; ScopedProvider
    // keeps the first result, so later service lookups reuse it.
    this.provideDoubanRetrofitProvider =
        ScopedProvider.create(
            DoubanHttpModule_ProvideDoubanRetrofitFactory.create(
                builder.doubanHttpModule, provideRetrofitBuilderProvider, provideClientProvider));

    this.provideDoubanServiceProvider =
        ScopedProvider.create(
            DoubanHttpModule_ProvideDoubanServiceFactory.create(
                builder.doubanHttpModule, provideDoubanRetrofitProvider));

    // Left unscoped, so each injected fragment receives its own DoubanHotMoviePresenterImpl built
    // around the shared DoubanService.
    this.doubanHotMoviePresenterImplProvider =
        DoubanHotMoviePresenterImpl_Factory.create(
            MembersInjectors.<DoubanHotMoviePresenterImpl>noOp(), provideDoubanServiceProvider);

    // The adapter comes from DoubanMovieLatestModule and is cached, so repeated injections through
    // the same component see one adapter object.
    this.provideAdapterProvider =
        ScopedProvider.create(
            DoubanMovieLatestModule_ProvideAdapterFactory.create(
                builder.doubanMovieLatestModule));

    this.baseFragmentMembersInjector =
        BaseFragment_MembersInjector.create(
            MembersInjectors.<BaseFragment<DoubanHotMoviePresenterImpl>>noOp(),
            doubanHotMoviePresenterImplProvider,
            provideAdapterProvider);

    // DouBanMovieLatestFragment itself declares nothing extra to inject, so its injector only
    // passes the call on to the BaseFragment one.
    this.douBanMovieLatestFragmentMembersInjector =
        MembersInjectors.<DouBanMovieLatestFragment>delegatingTo(baseFragmentMembersInjector);
  }

  @Override
  public void injectDoubanMovieLatest(DouBanMovieLatestFragment fragment) {
    douBanMovieLatestFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private DoubanHttpModule doubanHttpModule;

    private DoubanMovieLatestModule doubanMovieLatestModule;

    private Builder() {}

    /**
     * Missing modules are created with their no-argument constructors before the component is
     * constructed, which is why create() needs no setup.
     */
    public DoubanMovieLatestComponent build() {
      if (doubanHttpModule == null) {
        this.doubanHttpModule = new DoubanHttpModule();
      }
      if (doubanMovieLatestModule == null) {
        this.doubanMovieLatestModule = new DoubanMovieLatestModule();
      }
      return new DaggerDoubanMovieLatestComponent(this);
    }

    public Builder doubanHttpModule(DoubanHttpModule doubanHttpModule) {
      if (doubanHttpModule == null) {
        throw new NullPointerException("doubanHttpModule");
      }
      this.doubanHttpModule = doubanHttpModule;
      return this;
    }

    /**
     * Null is refused with a NullPointerException carrying the module name; a valid module
     * replaces any earlier one and the builder is returned for chaining.
     */
    public Builder doubanMovieLatestModule(DoubanMovieLatestModule doubanMovieLatestModule) {
      if (doubanMovieLatestModule == null) {
        throw new NullPointerException("doubanMovieLatestModule");
      }
      this.doubanMovieLatestModule = doubanMovieLatestModule;
      return this;
    }
  }
}
