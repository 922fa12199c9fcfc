/*
 * Implements AndroidComponent by wiring Dagger providers into one chain: an OkHttp builder feeds
 * the client, and the client and a Retrofit builder feed the GankIo Retrofit. That Retrofit yields
 * the GankIoService, which a new presenter receives on each request. The Builder supplies a
 * default for any module left unset, and the constructor runs initialize once. injectAndroid then
 * hands a fragment to a members injector that delegates to the BaseFragment injector, which sets
 * its presenter and adapter. Every provider except the presenter's is wrapped in ScopedProvider,
 * so those objects are built once and shared by all fragments injected through one component
 * instance.
 */
package com.SyriTro.hzs.injector.component.fragment;

import com.SyriTro.hzs.http.service.GankIoService;
import com.SyriTro.hzs.injector.module.fragment.AndroidModule;
import com.SyriTro.hzs.injector.module.fragment.AndroidModule_ProvideAdapterFactory;
import com.SyriTro.hzs.injector.module.http.BaseHttpModule_ProvideClientFactory;
import com.SyriTro.hzs.injector.module.http.BaseHttpModule_ProvideOkHttpBuilderFactory;
import com.SyriTro.hzs.injector.module.http.BaseHttpModule_ProvideRetrofitBuilderFactory;
import com.SyriTro.hzs.injector.module.http.GankIoHttpModule;
import com.SyriTro.hzs.injector.module.http.GankIoHttpModule_ProvideGankIoRetrofitFactory;
import com.SyriTro.hzs.injector.module.http.GankIoHttpModule_ProvideGankIoServiceFactory;
import com.SyriTro.hzs.presenter.impl.GankIoAndroidPresenterImpl;
import com.SyriTro.hzs.presenter.impl.GankIoAndroidPresenterImpl_Factory;
import com.SyriTro.hzs.ui.fragment.BaseFragment;
import com.SyriTro.hzs.ui.fragment.BaseFragment_MembersInjector;
import com.SyriTro.hzs.ui.fragment.gank.AndroidFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerAndroidComponent implements AndroidComponent {
  private Provider<Retrofit.Builder> provideRetrofitBuilderProvider;

  private Provider<OkHttpClient.Builder> provideOkHttpBuilderProvider;

  private Provider<OkHttpClient> provideClientProvider;

  private Provider<Retrofit> provideGankIoRetrofitProvider;

  private Provider<GankIoService> provideGankIoServiceProvider;

  private Provider<GankIoAndroidPresenterImpl> gankIoAndroidPresenterImplProvider;

  private Provider<BaseQuickAdapter> provideAdapterProvider;

  private MembersInjector<BaseFragment<GankIoAndroidPresenterImpl>> baseFragmentMembersInjector;

  private MembersInjector<AndroidFragment> androidFragmentMembersInjector;

  private DaggerAndroidComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static AndroidComponent create() {
    return builder().build();
  }

  /**
   * Each provider is passed to the factories created after it, so the assignments must stay in
   * dependency order; moving one below a user would hand that factory a still-null field.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // The base HTTP factories are given the same GankIo module instance that the GankIo-specific
    // factories below use.
    this.provideRetrofitBuilderProvider =
        ScopedProvider.create(
            BaseHttpModule_ProvideRetrofitBuilderFactory.create(builder.gankIoHttpModule));

    this.provideOkHttpBuilderProvider =
        ScopedProvider.create(
            BaseHttpModule_ProvideOkHttpBuilderFactory.create(builder.gankIoHttpModule));

    // The client is built from the scoped OkHttp builder provider, so every client request draws
    // on that one cached builder.
    this.provideClientProvider =
        ScopedProvider.create(
            BaseHttpModule_ProvideClientFactory.create(
                builder.gankIoHttpModule, provideOkHttpBuilderProvider));

    this.provideGankIoRetrofitProvider =
        ScopedProvider.create(
            GankIoHttpModule_ProvideGankIoRetrofitFactory.create(
                builder.gankIoHttpModule,
                provideRetrofitBuilderProvider,
                provideClientProvider));

    this.provideGankIoServiceProvider =
        ScopedProvider.create(
            GankIoHttpModule_ProvideGankIoServiceFactory.create(
                builder.gankIoHttpModule, provideGankIoRetrofitProvider));

    // Not wrapped in ScopedProvider, so each get() constructs a fresh presenter; the noOp injector
    // means it receives nothing beyond what its factory passes in.
    this.gankIoAndroidPresenterImplProvider =
        GankIoAndroidPresenterImpl_Factory.create(
            MembersInjectors.<GankIoAndroidPresenterImpl>noOp(), provideGankIoServiceProvider);

    this.provideAdapterProvider =
        ScopedProvider.create(AndroidModule_ProvideAdapterFactory.create(builder.androidModule));

    // Injects BaseFragment's members from the per-call presenter provider and the component-wide
    // adapter, so two fragments injected by one component get separate presenters but one shared
    // adapter.
    this.baseFragmentMembersInjector =
        BaseFragment_MembersInjector.create(
            MembersInjectors.<BaseFragment<GankIoAndroidPresenterImpl>>noOp(),
            gankIoAndroidPresenterImplProvider,
            provideAdapterProvider);

    // AndroidFragment adds no injected members of its own here, so its injector just forwards to
    // the BaseFragment injector.
    this.androidFragmentMembersInjector =
        MembersInjectors.<AndroidFragment>delegatingTo(baseFragmentMembersInjector);
  }

  @Override
  public void injectAndroid(AndroidFragment fragment) {
    androidFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private AndroidModule androidModule;

    private GankIoHttpModule gankIoHttpModule;

    private Builder() {}

    /**
     * Falls back to no-argument module instances for any module not set, so create() and
     * builder().build() yield the same graph.
     */
    public AndroidComponent build() {
      if (gankIoHttpModule == null) {
        this.gankIoHttpModule = new GankIoHttpModule();
      }
      if (androidModule == null) {
        this.androidModule = new AndroidModule();
      }
      return new DaggerAndroidComponent(this);
    }

    /**
     * Rejects null up front with the module's name as the message; the last value set before
     * build() wins.
     */
    public Builder gankIoHttpModule(GankIoHttpModule gankIoHttpModule) {
      if (gankIoHttpModule == null) {
        throw new NullPointerException("gankIoHttpModule");
      }
      this.gankIoHttpModule = gankIoHttpModule;
      return this;
    }

    public Builder androidModule(AndroidModule androidModule) {
      if (androidModule == null) {
        throw new NullPointerException("androidModule");
      }
      this.androidModule = androidModule;
      return this;
    }
  }
}
