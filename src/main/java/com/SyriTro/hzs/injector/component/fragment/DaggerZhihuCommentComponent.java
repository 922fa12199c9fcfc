/*
 * Wires the Zhihu comment fragment's dependencies through ZhihuHttpModule. The OkHttp builder
 * feeds the client, and the Retrofit builder plus the client feed Retrofit. Retrofit feeds
 * ZhiHuService, which goes to ZhihuCommentPresenterImpl. That presenter and the ZhihuCommentModule
 * adapter go to the BaseFragment injector used by injectZhihuComment. DaggerZhihuHomeComponent
 * calls the same ZhihuHttpModule factories, but each component holds its own ScopedProvider
 * wrappers and so caches the module results separately.
 */
package com.SyriTro.hzs.injector.component.fragment;

import com.SyriTro.hzs.http.service.ZhiHuService;
import com.SyriTro.hzs.injector.module.fragment.ZhihuCommentModule;
import com.SyriTro.hzs.injector.module.fragment.ZhihuCommentModule_ProvideAdapterFactory;
import com.SyriTro.hzs.injector.module.http.BaseHttpModule_ProvideClientFactory;
import com.SyriTro.hzs.injector.module.http.BaseHttpModule_ProvideOkHttpBuilderFactory;
import com.SyriTro.hzs.injector.module.http.BaseHttpModule_ProvideRetrofitBuilderFactory;
import com.SyriTro.hzs.injector.module.http.ZhihuHttpModule;
import com.SyriTro.hzs.injector.module.http.ZhihuHttpModule_ProvideZhiHuRetrofitFactory;
import com.SyriTro.hzs.injector.module.http.ZhihuHttpModule_ProvideZhihuServiceFactory;
import com.SyriTro.hzs.presenter.impl.ZhihuCommentPresenterImpl;
import com.SyriTro.hzs.presenter.impl.ZhihuCommentPresenterImpl_Factory;
import com.SyriTro.hzs.ui.fragment.BaseFragment;
import com.SyriTro.hzs.ui.fragment.BaseFragment_MembersInjector;
import com.SyriTro.hzs.ui.fragment.home.child.zhihu.ZhiHuCommentFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerZhihuCommentComponent implements ZhihuCommentComponent {
  private Provider<Retrofit.Builder> provideRetrofitBuilderProvider;

  private Provider<OkHttpClient.Builder> provideOkHttpBuilderProvider;

  private Provider<OkHttpClient> provideClientProvider;

  private Provider<Retrofit> provideZhiHuRetrofitProvider;

  private Provider<ZhiHuService> provideZhihuServiceProvider;

  /**
   * Unscoped: a new comment presenter is built on each injection, all sharing this component's
   * service.
   */
  private Provider<ZhihuCommentPresenterImpl> zhihuCommentPresenterImplProvider;

  /**
   * Scoped, so every fragment injected through one component gets the same adapter object.
   */
  private Provider<BaseQuickAdapter> provideAdapterProvider;

  private MembersInjector<BaseFragment<ZhihuCommentPresenterImpl>> baseFragmentMembersInjector;

  private MembersInjector<ZhiHuCommentFragment> zhiHuCommentFragmentMembersInjector;

  /**
   * Only Builder.build calls this, after making sure both modules are non-null.
   */
  private DaggerZhihuCommentComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Uses default modules; each call gives a component with separate cached objects.
   */
  public static ZhihuCommentComponent create() {
    return builder().build();
  }

  /**
   * Unchecked covers the raw Provider casts. Order follows dependencies because factories capture
   * provider fields when created; reordering would hand a null provider to a dependent factory.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.provideRetrofitBuilderProvider =
        ScopedProvider.create(
            BaseHttpModule_ProvideRetrofitBuilderFactory.create(builder.zhihuHttpModule));

    this.provideOkHttpBuilderProvider =
        ScopedProvider.create(
            BaseHttpModule_ProvideOkHttpBuilderFactory.create(builder.zhihuHttpModule));

    // Captures provideOkHttpBuilderProvider, so that must be assigned first.
    this.provideClientProvider =
        ScopedProvider.create(
            BaseHttpModule_ProvideClientFactory.create(
                builder.zhihuHttpModule, provideOkHttpBuilderProvider));

    // Needs both the Retrofit builder provider and the client provider set above.
    this.provideZhiHuRetrofitProvider =
        ScopedProvider.create(
            ZhihuHttpModule_ProvideZhiHuRetrofitFactory.create(
                builder.zhihuHttpModule, provideRetrofitBuilderProvider, provideClientProvider));

    this.provideZhihuServiceProvider =
        ScopedProvider.create(
            ZhihuHttpModule_ProvideZhihuServiceFactory.create(
                builder.zhihuHttpModule, provideZhiHuRetrofitProvider));

    // The noOp injector leaves the presenter with only the injected service from its constructor.
    this.zhihuCommentPresenterImplProvider =
        ZhihuCommentPresenterImpl_Factory.create(
            MembersInjectors.<ZhihuCommentPresenterImpl>noOp(), provideZhihuServiceProvider);

    // The adapter comes from the comment-specific module, not the HTTP module.
    this.provideAdapterProvider =
        ScopedProvider.create(
            ZhihuCommentModule_ProvideAdapterFactory.create(builder.zhihuCommentModule));

    // Raw casts adapt the concrete presenter and adapter providers to the injector's generic
    // types.
    this.baseFragmentMembersInjector =
        BaseFragment_MembersInjector.create(
            MembersInjectors.<BaseFragment<ZhihuCommentPresenterImpl>>noOp(),
            (Provider) zhihuCommentPresenterImplProvider,
            (Provider) provideAdapterProvider);

    // Injecting ZhiHuCommentFragment performs only the BaseFragment injection.
    this.zhiHuCommentFragmentMembersInjector =
        MembersInjectors.delegatingTo(baseFragmentMembersInjector);
  }

  /**
   * On a second call for the same fragment, the presenter is replaced by a new one while the
   * adapter stays the same instance.
   */
  @Override
  public void injectZhihuComment(ZhiHuCommentFragment zhiHuCommentFragment) {
    zhiHuCommentFragmentMembersInjector.injectMembers(zhiHuCommentFragment);
  }

  /**
   * Module setters are optional; the last value set wins.
   */
  public static final class Builder {
    private ZhihuHttpModule zhihuHttpModule;

    private ZhihuCommentModule zhihuCommentModule;

    private Builder() {}

    /**
     * Defaults any missing module; each call constructs a new component.
     */
    public ZhihuCommentComponent build() {
      if (zhihuHttpModule == null) {
        this.zhihuHttpModule = new ZhihuHttpModule();
      }
      if (zhihuCommentModule == null) {
        this.zhihuCommentModule = new ZhihuCommentModule();
      }
      return new DaggerZhihuCommentComponent(this);
    }

    /**
     * Rejects null immediately with a NullPointerException naming the module.
     */
    public Builder zhihuHttpModule(ZhihuHttpModule zhihuHttpModule) {
      if (zhihuHttpModule == null) {
        throw new NullPointerException("zhihuHttpModule");
      }
      this.zhihuHttpModule = zhihuHttpModule;
      return this;
    }

    public Builder zhihuCommentModule(ZhihuCommentModule zhihuCommentModule) {
      if (zhihuCommentModule == null) {
        throw new NullPointerException("zhihuCommentModule");
      }
      this.zhihuCommentModule = zhihuCommentModule;
      return this;
    }
  }
}
