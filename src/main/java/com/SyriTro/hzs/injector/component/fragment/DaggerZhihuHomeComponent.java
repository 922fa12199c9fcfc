/*
 * Wires the Zhihu home fragment's dependencies. ZhihuHttpModule provides the OkHttp builder and
 * client, the Retrofit builder, Retrofit and ZhiHuService, in that dependency order. The service
 * goes to ZhiHuPresenterImpl. The presenter and the ZhihuHomeModule adapter then go to the
 * BaseFragment injector that injectZhihuhome uses. Every provider but the presenter's is
 * ScopedProvider-wrapped, so one component reuses one client, Retrofit, service and adapter.
 */
package com.SyriTro.hzs.injector.component.fragment;

import com.SyriTro.hzs.http.service.ZhiHuService;
import com.SyriTro.hzs.injector.module.fragment.ZhihuHomeModule;
import com.SyriTro.hzs.injector.module.fragment.ZhihuHomeModule_ProvideAdapterFactory;
import com.SyriTro.hzs.injector.module.http.BaseHttpModule_ProvideClientFactory;
import com.SyriTro.hzs.injector.module.http.BaseHttpModule_ProvideOkHttpBuilderFactory;
import com.SyriTro.hzs.injector.module.http.BaseHttpModule_ProvideRetrofitBuilderFactory;
import com.SyriTro.hzs.injector.module.http.ZhihuHttpModule;
import com.SyriTro.hzs.injector.module.http.ZhihuHttpModule_ProvideZhiHuRetrofitFactory;
import com.SyriTro.hzs.injector.module.http.ZhihuHttpModule_ProvideZhihuServiceFactory;
import com.SyriTro.hzs.presenter.impl.ZhiHuPresenterImpl;
import com.SyriTro.hzs.presenter.impl.ZhiHuPresenterImpl_Factory;
import com.SyriTro.hzs.ui.fragment.BaseFragment;
import com.SyriTro.hzs.ui.fragment.BaseFragment_MembersInjector;
import com.SyriTro.hzs.ui.fragment.home.child.zhihu.ZhiHuHomeFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerZhihuHomeComponent implements ZhihuHomeComponent {
  private Provider<Retrofit.Builder> provideRetrofitBuilderProvider;

  private Provider<OkHttpClient.Builder> provideOkHttpBuilderProvider;

  private Provider<OkHttpClient> provideClientProvider;

  private Provider<Retrofit> provideZhiHuRetrofitProvider;

  private Provider<ZhiHuService> provideZhihuServiceProvider;

  /**
   * Unscoped: each injection builds a new presenter over the shared service.
   */
  private Provider<ZhiHuPresenterImpl> zhiHuPresenterImplProvider;

  /**
   * Scoped per component instance, shared by all fragments that component injects.
   */
  private Provider<BaseQuickAdapter> provideAdapterProvider;

  private MembersInjector<BaseFragment<ZhiHuPresenterImpl>> baseFragmentMembersInjector;

  private MembersInjector<ZhiHuHomeFragment> zhiHuHomeFragmentMembersInjector;

  /**
   * Reached only via Builder.build, which sets both modules first.
   */
  private DaggerZhihuHomeComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Default modules; each call produces a component with its own caches.
   */
  public static ZhihuHomeComponent create() {
    return builder().build();
  }

  /**
   * Unchecked is for the raw casts. Each factory captures its dependency providers when created,
   * so this assignment order must be kept or a dependent would capture null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.provideRetrofitBuilderProvider =
        ScopedProvider.create(
            BaseHttpModule_ProvideRetrofitBuilderFactory.create(builder.zhihuHttpModule));

    this.provideOkHttpBuilderProvider =
        ScopedProvider.create(
            BaseHttpModule_ProvideOkHttpBuilderFactory.create(builder.zhihuHttpModule));

    // Depends on provideOkHttpBuilderProvider, assigned just above.
    this.provideClientProvider =
        ScopedProvider.create(
            BaseHttpModule_ProvideClientFactory.create(
                builder.zhihuHttpModule, provideOkHttpBuilderProvider));

    // Uses the Retrofit builder and client providers, both of which must already be assigned.
    this.provideZhiHuRetrofitProvider =
        ScopedProvider.create(
            ZhihuHttpModule_ProvideZhiHuRetrofitFactory.create(
                builder.zhihuHttpModule, provideRetrofitBuilderProvider, provideClientProvider));

    this.provideZhihuServiceProvider =
        ScopedProvider.create(
            ZhihuHttpModule_ProvideZhihuServiceFactory.create(
                builder.zhihuHttpModule, provideZhiHuRetrofitProvider));

    // The presenter gets only the service through its constructor, with no field injection.
    this.zhiHuPresenterImplProvider =
        ZhiHuPresenterImpl_Factory.create(
            MembersInjectors.<ZhiHuPresenterImpl>noOp(), provideZhihuServiceProvider);

    this.provideAdapterProvider =
        ScopedProvider.create(
            ZhihuHomeModule_ProvideAdapterFactory.create(builder.zhihuHomeModule));

    // Raw casts fit the concrete providers to the injector's generic parameters.
    this.baseFragmentMembersInjector =
        BaseFragment_MembersInjector.create(
            MembersInjectors.<BaseFragment<ZhiHuPresenterImpl>>noOp(),
            (Provider) zhiHuPresenterImplProvider,
            (Provider) provideAdapterProvider);

    // ZhiHuHomeFragment injection is only the BaseFragment injection.
    this.zhiHuHomeFragmentMembersInjector =
        MembersInjectors.delegatingTo(baseFragmentMembersInjector);
  }

  /**
   * Calling again on one fragment gives a new presenter and the same adapter.
   */
  @Override
  public void injectZhihuhome(ZhiHuHomeFragment zhiHuHomeFragment) {
    zhiHuHomeFragmentMembersInjector.injectMembers(zhiHuHomeFragment);
  }

  /**
   * Setters are optional; a repeated call overwrites the earlier module.
   */
  public static final class Builder {
    private ZhihuHttpModule zhihuHttpModule;

    private ZhihuHomeModule zhihuHomeModule;

    private Builder() {}

    /**
     * Defaults missing modules and returns a new component each time.
     */
    public ZhihuHomeComponent build() {
      if (zhihuHttpModule == null) {
        this.zhihuHttpModule = new ZhihuHttpModule();
      }
      if (zhihuHomeModule == null) {
        this.zhihuHomeModule = new ZhihuHomeModule();
      }
      return new DaggerZhihuHomeComponent(this);
    }

    /**
     * Throws NullPointerException naming the module on a null argument.
     */
    public Builder zhihuHttpModule(ZhihuHttpModule zhihuHttpModule) {
      if (zhihuHttpModule == null) {
        throw new NullPointerException("zhihuHttpModule");
      }
      this.zhihuHttpModule = zhihuHttpModule;
      return this;
    }

    public Builder zhihuHomeModule(ZhihuHomeModule zhihuHomeModule) {
      if (zhihuHomeModule == null) {
        throw new NullPointerException("zhihuHomeModule");
      }
      this.zhihuHomeModule = zhihuHomeModule;
      return this;
    }
  }
}
