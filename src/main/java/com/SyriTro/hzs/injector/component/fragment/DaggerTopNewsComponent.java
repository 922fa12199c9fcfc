/*
 * Wires the top-news fragment's dependencies. initialize builds one provider chain from
 * TopNewsHttpModule: the OkHttp builder makes the client, the Retrofit builder plus the client
 * make Retrofit, and Retrofit makes TopNewsService. That service feeds the presenter factory. The
 * presenter and the TopNewsModule adapter go to the BaseFragment injector, which injectTopNews
 * applies to a fragment. Every provider except the presenter's is wrapped in ScopedProvider, so
 * one component instance reuses a single client, Retrofit, service and adapter for every fragment
 * it injects.
 */
package com.SyriTro.hzs.injector.component.fragment;

import com.SyriTro.hzs.http.service.TopNewsService;
import com.SyriTro.hzs.injector.module.fragment.TopNewsModule;
import com.SyriTro.hzs.injector.module.fragment.TopNewsModule_ProvideAdapterFactory;
import com.SyriTro.hzs.injector.module.http.BaseHttpModule_ProvideClientFactory;
import com.SyriTro.hzs.injector.module.http.BaseHttpModule_ProvideOkHttpBuilderFactory;
import com.SyriTro.hzs.injector.module.http.BaseHttpModule_ProvideRetrofitBuilderFactory;
import com.SyriTro.hzs.injector.module.http.TopNewsHttpModule;
import com.SyriTro.hzs.injector.module.http.TopNewsHttpModule_ProvideTopNewsRetrofitFactory;
import com.SyriTro.hzs.injector.module.http.TopNewsHttpModule_ProvideTopNewsServiceFactory;
import com.SyriTro.hzs.presenter.impl.TopNewsPresenterImpl;
import com.SyriTro.hzs.presenter.impl.TopNewsPresenterImpl_Factory;
import com.SyriTro.hzs.ui.fragment.BaseFragment;
import com.SyriTro.hzs.ui.fragment.BaseFragment_MembersInjector;
import com.SyriTro.hzs.ui.fragment.home.child.TopNewsFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerTopNewsComponent implements TopNewsComponent {
  private Provider<Retrofit.Builder> provideRetrofitBuilderProvider;

  private Provider<OkHttpClient.Builder> provideOkHttpBuilderProvider;

  private Provider<OkHttpClient> provideClientProvider;

  private Provider<Retrofit> provideTopNewsRetrofitProvider;

  private Provider<TopNewsService> provideTopNewsServiceProvider;

  /**
   * Unscoped, so each get, and so each injectTopNews call, builds a fresh presenter around the
   * shared service.
   */
  private Provider<TopNewsPresenterImpl> topNewsPresenterImplProvider;

  /**
   * Scoped: two fragments injected through this one component receive the same adapter instance.
   */
  private Provider<BaseQuickAdapter> provideAdapterProvider;

  private MembersInjector<BaseFragment<TopNewsPresenterImpl>> baseFragmentMembersInjector;

  private MembersInjector<TopNewsFragment> topNewsFragmentMembersInjector;

  /**
   * Private: instances come only from Builder.build, which makes both module fields non-null
   * before initialize reads them.
   */
  private DaggerTopNewsComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Uses default-constructed modules; each call returns a new component with its own cached
   * objects.
   */
  public static TopNewsComponent create() {
    return builder().build();
  }

  /**
   * Unchecked covers the raw Provider casts below. Order matters because each factory captures the
   * provider fields it depends on when it is created, so a dependency assigned later would be
   * captured as null and fail on the first get.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.provideRetrofitBuilderProvider =
        ScopedProvider.create(
            BaseHttpModule_ProvideRetrofitBuilderFactory.create(builder.topNewsHttpModule));

    this.provideOkHttpBuilderProvider =
        ScopedProvider.create(
            BaseHttpModule_ProvideOkHttpBuilderFactory.create(builder.topNewsHttpModule));

    // Needs provideOkHttpBuilderProvider already set, as it is captured here.
    this.provideClientProvider =
        ScopedProvider.create(
            BaseHttpModule_ProvideClientFactory.create(
                builder.topNewsHttpModule, provideOkHttpBuilderProvider));

    // Combines the shared Retrofit builder and the client; both providers must be assigned above
    // this.
    this.provideTopNewsRetrofitProvider =
        ScopedProvider.create(
            TopNewsHttpModule_ProvideTopNewsRetrofitFactory.create(
                builder.topNewsHttpModule, provideRetrofitBuilderProvider, provideClientProvider));

    this.provideTopNewsServiceProvider =
        ScopedProvider.create(
            TopNewsHttpModule_ProvideTopNewsServiceFactory.create(
                builder.topNewsHttpModule, provideTopNewsRetrofitProvider));

    // The noOp injector means the presenter receives only its constructor argument, the service,
    // and no field injection.
    this.topNewsPresenterImplProvider =
        TopNewsPresenterImpl_Factory.create(
            MembersInjectors.<TopNewsPresenterImpl>noOp(), provideTopNewsServiceProvider);

    this.provideAdapterProvider =
        ScopedProvider.create(TopNewsModule_ProvideAdapterFactory.create(builder.topNewsModule));

    // The raw casts let the concrete presenter and adapter providers match the injector's generic
    // parameter types.
    this.baseFragmentMembersInjector =
        BaseFragment_MembersInjector.create(
            MembersInjectors.<BaseFragment<TopNewsPresenterImpl>>noOp(),
            (Provider) topNewsPresenterImplProvider,
            (Provider) provideAdapterProvider);

    // Injecting a TopNewsFragment runs only the BaseFragment injection with the presenter and
    // adapter providers above.
    this.topNewsFragmentMembersInjector =
        MembersInjectors.delegatingTo(baseFragmentMembersInjector);
  }

  /**
   * Calling this twice on one fragment sets a new presenter but the same adapter.
   */
  @Override
  public void injectTopNews(TopNewsFragment topNewsFragment) {
    topNewsFragmentMembersInjector.injectMembers(topNewsFragment);
  }

  /**
   * Holds the two modules until build; both setters are optional and a later call replaces an
   * earlier value.
   */
  public static final class Builder {
    private TopNewsHttpModule topNewsHttpModule;

    private TopNewsModule topNewsModule;

    private Builder() {}

    /**
     * Missing modules get default instances. Each build makes a new component, but components
     * built from the same Builder share its module objects.
     */
    public TopNewsComponent build() {
      if (topNewsHttpModule == null) {
        this.topNewsHttpModule = new TopNewsHttpModule();
      }
      if (topNewsModule == null) {
        this.topNewsModule = new TopNewsModule();
      }
      return new DaggerTopNewsComponent(this);
    }

    /**
     * Null is rejected at once with a NullPointerException naming the module, not later at build
     * or first get.
     */
    public Builder topNewsHttpModule(TopNewsHttpModule topNewsHttpModule) {
      if (topNewsHttpModule == null) {
        throw new NullPointerException("topNewsHttpModule");
      }
      this.topNewsHttpModule = topNewsHttpModule;
      return this;
    }

    public Builder topNewsModule(TopNewsModule topNewsModule) {
      if (topNewsModule == null) {
        throw new NullPointerException("topNewsModule");
      }
      this.topNewsModule = topNewsModule;
      return this;
    }
  }
}
