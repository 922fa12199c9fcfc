/*
 * Wires a ZhihuThemeActivity with a presenter and a list adapter. The HTTP chain runs from the
 * OkHttp client builder to the client, then, with the Retrofit builder, into Retrofit and a
 * ZhiHuService, which the theme presenter receives. The loading base activity injector sets the
 * presenter, the theme base injector forwards to it, and the activity's own injector adds the
 * adapter from ZhihuThemeModule. Callers use builder() or create() and then call injectZhiHuTheme.
 */
package com.SyriTro.hzs.injector.component.activity;

import com.SyriTro.hzs.adapter.ZhihuThemeAdapter;
import com.SyriTro.hzs.http.service.ZhiHuService;
import com.SyriTro.hzs.injector.module.activity.ZhihuThemeModule;
import com.SyriTro.hzs.injector.module.activity.ZhihuThemeModule_ProvideAdapterFactory;
import com.SyriTro.hzs.injector.module.http.BaseHttpModule_ProvideClientFactory;
import com.SyriTro.hzs.injector.module.http.BaseHttpModule_ProvideOkHttpBuilderFactory;
import com.SyriTro.hzs.injector.module.http.BaseHttpModule_ProvideRetrofitBuilderFactory;
import com.SyriTro.hzs.injector.module.http.ZhihuHttpModule;
import com.SyriTro.hzs.injector.module.http.ZhihuHttpModule_ProvideZhiHuRetrofitFactory;
import com.SyriTro.hzs.injector.module.http.ZhihuHttpModule_ProvideZhihuServiceFactory;
import com.SyriTro.hzs.presenter.impl.ZhihuThemeDetailPresenterImpl;
import com.SyriTro.hzs.presenter.impl.ZhihuThemeDetailPresenterImpl_Factory;
import com.SyriTro.hzs.ui.activity.base.LoadingBaseActivity;
import com.SyriTro.hzs.ui.activity.base.LoadingBaseActivity_MembersInjector;
import com.SyriTro.hzs.ui.activity.base.ZhihuThemeBaseActivity;
import com.SyriTro.hzs.ui.activity.zhihu.ZhihuThemeActivity;
import com.SyriTro.hzs.ui.activity.zhihu.ZhihuThemeActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerZhihuThemeComponent implements ZhihuThemeComponent {
  /**
   * Each ScopedProvider keeps the first instance it makes, so all injections through one component
   * share the same HTTP objects and adapter.
   */
  private Provider<Retrofit.Builder> provideRetrofitBuilderProvider;

  private Provider<OkHttpClient.Builder> provideOkHttpBuilderProvider;

  private Provider<OkHttpClient> provideClientProvider;

  private Provider<Retrofit> provideZhiHuRetrofitProvider;

  private Provider<ZhiHuService> provideZhihuServiceProvider;

  /**
   * Unscoped: every get() creates a new presenter around the shared service.
   */
  private Provider<ZhihuThemeDetailPresenterImpl> zhihuThemeDetailPresenterImplProvider;

  private MembersInjector<LoadingBaseActivity<ZhihuThemeDetailPresenterImpl>>
      loadingBaseActivityMembersInjector;

  private MembersInjector<ZhihuThemeBaseActivity<ZhihuThemeDetailPresenterImpl>>
      zhihuThemeBaseActivityMembersInjector;

  private Provider<ZhihuThemeAdapter> provideAdapterProvider;

  private MembersInjector<ZhihuThemeActivity> zhihuThemeActivityMembersInjector;

  private DaggerZhihuThemeComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Uses default instances of both modules.
   */
  public static ZhihuThemeComponent create() {
    return builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Fields are assigned in dependency order; a factory captures the field's current value, so
    // using one before it is set would hand null to that factory.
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

    // noOp leaves the presenter with nothing injected beyond its constructor argument, the service
    // provider.
    this.zhihuThemeDetailPresenterImplProvider =
        ZhihuThemeDetailPresenterImpl_Factory.create(
            (MembersInjector) MembersInjectors.noOp(), provideZhihuServiceProvider);

    // The raw Provider cast fits the theme presenter provider to the injector's generic type
    // parameter.
    this.loadingBaseActivityMembersInjector =
        LoadingBaseActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            (Provider) zhihuThemeDetailPresenterImplProvider);

    // The theme base level only forwards to the loading base injector.
    this.zhihuThemeBaseActivityMembersInjector =
        MembersInjectors.delegatingTo(loadingBaseActivityMembersInjector);

    // Scoped, so one component gives the same adapter to every activity it injects.
    this.provideAdapterProvider =
        ScopedProvider.create(ZhihuThemeModule_ProvideAdapterFactory.create(builder.zhihuThemeModule));

    // The activity injector receives the base-level injector along with the adapter provider, so
    // one injectMembers call covers both the presenter from the base classes and the adapter.
    this.zhihuThemeActivityMembersInjector =
        ZhihuThemeActivity_MembersInjector.create(
            (MembersInjector) zhihuThemeBaseActivityMembersInjector,
            (Provider) provideAdapterProvider);
  }

  @Override
  public void injectZhiHuTheme(ZhihuThemeActivity zhihuThemeActivity) {
    zhihuThemeActivityMembersInjector.injectMembers(zhihuThemeActivity);
  }

  public static final class Builder {
    private ZhihuHttpModule zhihuHttpModule;

    private ZhihuThemeModule zhihuThemeModule;

    private Builder() {}

    /**
     * A module that was not supplied is created with its no-argument constructor, so initialize
     * never sees a null module.
     */
    public ZhihuThemeComponent build() {
      if (zhihuHttpModule == null) {
        this.zhihuHttpModule = new ZhihuHttpModule();
      }
      if (zhihuThemeModule == null) {
        this.zhihuThemeModule = new ZhihuThemeModule();
      }
      return new DaggerZhihuThemeComponent(this);
    }

    public Builder zhihuHttpModule(ZhihuHttpModule zhihuHttpModule) {
      // An explicit null is refused instead of falling back to the default.
      if (zhihuHttpModule == null) {
        throw new NullPointerException("zhihuHttpModule");
      }
      this.zhihuHttpModule = zhihuHttpModule;
      return this;
    }

    public Builder zhihuThemeModule(ZhihuThemeModule zhihuThemeModule) {
      // Same null rule as for the HTTP module.
      if (zhihuThemeModule == null) {
        throw new NullPointerException("zhihuThemeModule");
      }
      this.zhihuThemeModule = zhihuThemeModule;
      return this;
    }
  }
}
