/*
 * Wires the WeChat fragment's dependencies. WeChatHttpModule supplies an OkHttp builder and
 * client, a Retrofit builder, a Retrofit, and then WeChatService. The service is handed to the
 * presenter factory. The presenter and the WeChatModule adapter are passed to the BaseFragment
 * injector, which injectWeChat applies. All providers but the presenter's are
 * ScopedProvider-wrapped, so each component instance caches its own single copy of those objects.
 */
package com.SyriTro.hzs.injector.component.fragment;

import com.SyriTro.hzs.http.service.WeChatService;
import com.SyriTro.hzs.injector.module.fragment.WeChatModule;
import com.SyriTro.hzs.injector.module.fragment.WeChatModule_ProvideAdapterFactory;
import com.SyriTro.hzs.injector.module.http.BaseHttpModule_ProvideClientFactory;
import com.SyriTro.hzs.injector.module.http.BaseHttpModule_ProvideOkHttpBuilderFactory;
import com.SyriTro.hzs.injector.module.http.BaseHttpModule_ProvideRetrofitBuilderFactory;
import com.SyriTro.hzs.injector.module.http.WeChatHttpModule;
import com.SyriTro.hzs.injector.module.http.WeChatHttpModule_ProvideWeChatRetrofitFactory;
import com.SyriTro.hzs.injector.module.http.WeChatHttpModule_ProvideWeChatServiceFactory;
import com.SyriTro.hzs.presenter.impl.WeChatPresenterImpl;
import com.SyriTro.hzs.presenter.impl.WeChatPresenterImpl_Factory;
import com.SyriTro.hzs.ui.fragment.BaseFragment;
import com.SyriTro.hzs.ui.fragment.BaseFragment_MembersInjector;
import com.SyriTro.hzs.ui.fragment.wechat.WeChatFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerWeChatComponent implements WeChatComponent {
  private Provider<Retrofit.Builder> provideRetrofitBuilderProvider;

  private Provider<OkHttpClient.Builder> provideOkHttpBuilderProvider;

  private Provider<OkHttpClient> provideClientProvider;

  private Provider<Retrofit> provideWeChatRetrofitProvider;

  private Provider<WeChatService> provideWeChatServiceProvider;

  /**
   * Unscoped: every injection builds a new presenter sharing the one cached WeChatService.
   */
  private Provider<WeChatPresenterImpl> weChatPresenterImplProvider;

  /**
   * Scoped per component, so fragments injected by the same component share one adapter.
   */
  private Provider<BaseQuickAdapter> provideAdapterProvider;

  private MembersInjector<BaseFragment<WeChatPresenterImpl>> baseFragmentMembersInjector;

  private MembersInjector<WeChatFragment> weChatFragmentMembersInjector;

  /**
   * Reached only through Builder.build, which makes sure both modules are set before initialize.
   */
  private DaggerWeChatComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Equivalent to builder().build() with default modules; every call yields independent caches.
   */
  public static WeChatComponent create() {
    return builder().build();
  }

  /**
   * Unchecked is for the raw casts below. Assignments follow dependency order because each factory
   * captures provider fields at creation; a provider assigned later would be captured as null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.provideRetrofitBuilderProvider =
        ScopedProvider.create(
            BaseHttpModule_ProvideRetrofitBuilderFactory.create(builder.weChatHttpModule));

    this.provideOkHttpBuilderProvider =
        ScopedProvider.create(
            BaseHttpModule_ProvideOkHttpBuilderFactory.create(builder.weChatHttpModule));

    // Captures provideOkHttpBuilderProvider, so that field must already hold its provider.
    this.provideClientProvider =
        ScopedProvider.create(
            BaseHttpModule_ProvideClientFactory.create(
                builder.weChatHttpModule, provideOkHttpBuilderProvider));

    // Depends on both the Retrofit builder and the client provider, which are assigned above.
    this.provideWeChatRetrofitProvider =
        ScopedProvider.create(
            WeChatHttpModule_ProvideWeChatRetrofitFactory.create(
                builder.weChatHttpModule, provideRetrofitBuilderProvider, provideClientProvider));

    this.provideWeChatServiceProvider =
        ScopedProvider.create(
            WeChatHttpModule_ProvideWeChatServiceFactory.create(
                builder.weChatHttpModule, provideWeChatRetrofitProvider));

    // No field injection on the presenter; its only input is the service provider.
    this.weChatPresenterImplProvider =
        WeChatPresenterImpl_Factory.create(
            MembersInjectors.<WeChatPresenterImpl>noOp(), provideWeChatServiceProvider);

    this.provideAdapterProvider =
        ScopedProvider.create(WeChatModule_ProvideAdapterFactory.create(builder.weChatModule));

    // Raw casts fit the concrete providers to the BaseFragment injector's generic signature.
    this.baseFragmentMembersInjector =
        BaseFragment_MembersInjector.create(
            MembersInjectors.<BaseFragment<WeChatPresenterImpl>>noOp(),
            (Provider) weChatPresenterImplProvider,
            (Provider) provideAdapterProvider);

    // WeChatFragment injection is exactly the BaseFragment injection of presenter and adapter.
    this.weChatFragmentMembersInjector = MembersInjectors.delegatingTo(baseFragmentMembersInjector);
  }

  /**
   * Repeated calls on one fragment replace the presenter with a new one but keep the same adapter.
   */
  @Override
  public void injectWeChat(WeChatFragment weChatFragment) {
    weChatFragmentMembersInjector.injectMembers(weChatFragment);
  }

  /**
   * Both module setters are optional; a later call overwrites an earlier one.
   */
  public static final class Builder {
    private WeChatHttpModule weChatHttpModule;

    private WeChatModule weChatModule;

    private Builder() {}

    /**
     * Fills any unset module with a default instance and returns a fresh component on each call.
     */
    public WeChatComponent build() {
      if (weChatHttpModule == null) {
        this.weChatHttpModule = new WeChatHttpModule();
      }
      if (weChatModule == null) {
        this.weChatModule = new WeChatModule();
      }
      return new DaggerWeChatComponent(this);
    }

    /**
     * Fails fast on null with a NullPointerException naming the module.
     */
    public Builder weChatHttpModule(WeChatHttpModule weChatHttpModule) {
      if (weChatHttpModule == null) {
        throw new NullPointerException("weChatHttpModule");
      }
      this.weChatHttpModule = weChatHttpModule;
      return this;
    }

    public Builder weChatModule(WeChatModule weChatModule) {
      if (weChatModule == null) {
        throw new NullPointerException("weChatModule");
      }
      this.weChatModule = weChatModule;
      return this;
    }
  }
}
