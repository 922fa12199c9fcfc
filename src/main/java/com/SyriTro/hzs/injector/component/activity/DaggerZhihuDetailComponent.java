/*
 * Wires a ZhiHuDetailActivity with its presenter through a chain of providers built once per
 * component instance. HTTP objects flow from the OkHttp client builder to the client, then, with
 * the Retrofit builder, into a Retrofit instance and a ZhiHuService that feeds the presenter. The
 * presenter provider goes to the loading base activity injector, and the two subclass injectors
 * delegate to it. Callers get an instance through builder() or create() and then call
 * injectZhiHuDetail.
 */
package com.SyriTro.hzs.injector.component.activity;

import com.SyriTro.hzs.http.service.ZhiHuService;
import com.SyriTro.hzs.injector.module.http.BaseHttpModule_ProvideClientFactory;
import com.SyriTro.hzs.injector.module.http.BaseHttpModule_ProvideOkHttpBuilderFactory;
import com.SyriTro.hzs.injector.module.http.BaseHttpModule_ProvideRetrofitBuilderFactory;
import com.SyriTro.hzs.injector.module.http.ZhihuHttpModule;
import com.SyriTro.hzs.injector.module.http.ZhihuHttpModule_ProvideZhiHuRetrofitFactory;
import com.SyriTro.hzs.injector.module.http.ZhihuHttpModule_ProvideZhihuServiceFactory;
import com.SyriTro.hzs.presenter.impl.ZhiHuDetailPresenterImpl;
import com.SyriTro.hzs.presenter.impl.ZhiHuDetailPresenterImpl_Factory;
import com.SyriTro.hzs.ui.activity.base.LoadingBaseActivity;
import com.SyriTro.hzs.ui.activity.base.LoadingBaseActivity_MembersInjector;
import com.SyriTro.hzs.ui.activity.base.ZhihuDetailBaseActivity;
import com.SyriTro.hzs.ui.activity.zhihu.ZhiHuDetailActivity;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerZhihuDetailComponent implements ZhihuDetailComponent {
  /**
   * Each ScopedProvider keeps the first instance it makes, so every injection through one
   * component shares the same client, Retrofit and service.
   */
  private Provider<Retrofit.Builder> provideRetrofitBuilderProvider;

  private Provider<OkHttpClient.Builder> provideOkHttpBuilderProvider;

  private Provider<OkHttpClient> provideClientProvider;

  private Provider<Retrofit> provideZhiHuRetrofitProvider;

  private Provider<ZhiHuService> provideZhihuServiceProvider;

  /**
   * Unscoped, so each get() builds a new presenter that still shares the cached ZhiHuService.
   */
  private Provider<ZhiHuDetailPresenterImpl> zhiHuDetailPresenterImplProvider;

  private MembersInjector<LoadingBaseActivity<ZhiHuDetailPresenterImpl>>
      loadingBaseActivityMembersInjector;

  private MembersInjector<ZhihuDetailBaseActivity<ZhiHuDetailPresenterImpl>>
      zhihuDetailBaseActivityMembersInjector;

  private MembersInjector<ZhiHuDetailActivity> zhiHuDetailActivityMembersInjector;

  /**
   * Private, so construction goes through Builder, which has already filled in a missing module.
   */
  private DaggerZhihuDetailComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Uses a default ZhihuHttpModule.
   */
  public static ZhihuDetailComponent create() {
    return builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Order matters here: each factory reads a provider field's current value when it is created,
    // so using a field before its assignment would pass null into that factory.
    this.provideRetrofitBuilderProvider =
        ScopedProvider.create(
            BaseHttpModule_ProvideRetrofitBuilderFactory.create(builder.zhihuHttpModule));

    this.provideOkHttpBuilderProvider =
        ScopedProvider.create(
            BaseHttpModule_ProvideOkHttpBuilderFactory.create(builder.zhihuHttpModule));

    this.provideClientProvider =
        ScopedProvider.create(
            BaseHttpModule_ProvideClientFactory.create(
                builder.zhihuHttpModule, provideOkHttpBuilderProvider));

    this.provideZhiHuRetrofitProvider =
        ScopedProvider.create(
            ZhihuHttpModule_ProvideZhiHuRetrofitFactory.create(
                builder.zhihuHttpModule, provideRetrofitBuilderProvider, provideClientProvider));

    this.provideZhihuServiceProvider =
        ScopedProvider.create(
            ZhihuHttpModule_ProvideZhihuServiceFactory.create(
                builder.zhihuHttpModule, provideZhiHuRetrofitProvider));

    // noOp means nothing is injected into the presenter beyond its constructor argument, the
    // service provider.
    this.zhiHuDetailPresenterImplProvider =
        ZhiHuDetailPresenterImpl_Factory.create(
            (MembersInjector) MembersInjectors.noOp(), provideZhihuServiceProvider);

    // The raw casts fit the presenter-specific provider to the injector's generic type parameter.
    this.loadingBaseActivityMembersInjector =
        LoadingBaseActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), (Provider) zhiHuDetailPresenterImplProvider);

    // Both subclass levels forward unchanged to the loading base injector, so injecting
    // ZhiHuDetailActivity sets only what LoadingBaseActivity declares.
    this.zhihuDetailBaseActivityMembersInjector =
        MembersInjectors.delegatingTo(loadingBaseActivityMembersInjector);

    this.zhiHuDetailActivityMembersInjector =
        MembersInjectors.delegatingTo(zhihuDetailBaseActivityMembersInjector);
  }

  @Override
  public void injectZhiHuDetail(ZhiHuDetailActivity zhiHuDetailActivity) {
    zhiHuDetailActivityMembersInjector.injectMembers(zhiHuDetailActivity);
  }

  public static final class Builder {
    private ZhihuHttpModule zhihuHttpModule;

    private Builder() {}

    /**
     * An unset module is replaced by a fresh ZhihuHttpModule, so initialize never receives a null
     * module.
     */
    public ZhihuDetailComponent build() {
      if (zhihuHttpModule == null) {
        this.zhihuHttpModule = new ZhihuHttpModule();
      }
      return new DaggerZhihuDetailComponent(this);
    }

    public Builder zhihuHttpModule(ZhihuHttpModule zhihuHttpModule) {
      // An explicit null is rejected here rather than falling back to the default in build().
      if (zhihuHttpModule == null) {
        throw new NullPointerException("zhihuHttpModule");
      }
      this.zhihuHttpModule = zhihuHttpModule;
      return this;
    }
  }
}
