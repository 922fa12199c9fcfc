/*
 * Wires NBAFragment to an NBAPresenterImpl backed by TopNewsService and to an adapter from
 * NBAModule. Providers form a chain: the OkHttp builder leads to the client, then the client plus
 * a Retrofit builder lead to the TopNews Retrofit, and finally to the TopNewsService that the
 * presenter factory takes. injectNBA passes the fragment to a delegating injector that runs the
 * BaseFragment injector. ScopedProvider caches all but the presenter for the life of the
 * component, so each injection gets a new presenter sharing one service and adapter.
 */
package com.SyriTro.hzs.injector.component.fragment;

import com.SyriTro.hzs.http.service.TopNewsService;
import com.SyriTro.hzs.injector.module.fragment.NBAModule;
import com.SyriTro.hzs.injector.module.fragment.NBAModule_ProvideAdapterFactory;
import com.SyriTro.hzs.injector.module.http.BaseHttpModule_ProvideClientFactory;
import com.SyriTro.hzs.injector.module.http.BaseHttpModule_ProvideOkHttpBuilderFactory;
import com.SyriTro.hzs.injector.module.http.BaseHttpModule_ProvideRetrofitBuilderFactory;
import com.SyriTro.hzs.injector.module.http.TopNewsHttpModule;
import com.SyriTro.hzs.injector.module.http.TopNewsHttpModule_ProvideTopNewsRetrofitFactory;
import com.SyriTro.hzs.injector.module.http.TopNewsHttpModule_ProvideTopNewsServiceFactory;
import com.SyriTro.hzs.presenter.impl.NBAPresenterImpl;
import com.SyriTro.hzs.presenter.impl.NBAPresenterImpl_Factory;
import com.SyriTro.hzs.ui.fragment.BaseFragment;
import com.SyriTro.hzs.ui.fragment.BaseFragment_MembersInjector;
import com.SyriTro.hzs.ui.fragment.wechat.NBAFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerNBAComponent implements NBAComponent {
  private Provider<Retrofit.Builder> provideRetrofitBuilderProvider;

  private Provider<OkHttpClient.Builder> provideOkHttpBuilderProvider;

  private Provider<OkHttpClient> provideClientProvider;

  private Provider<Retrofit> provideTopNewsRetrofitProvider;

  private Provider<TopNewsService> provideTopNewsServiceProvider;

  private Provider<NBAPresenterImpl> nBAPresenterImplProvider;

  private Provider<BaseQuickAdapter> provideAdapterProvider;

  private MembersInjector<BaseFragment<NBAPresenterImpl>> baseFragmentMembersInjector;

  private MembersInjector<NBAFragment> nBAFragmentMembersInjector;

  private DaggerNBAComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static NBAComponent create() {
    return builder().build();
  }

  /**
   * Providers are assigned leaves first because each factory holds on to the provider references
   * passed to it; a later field would still be null at that point.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Every HTTP factory, base and TopNews alike, is given the single TopNewsHttpModule from the
    // builder.
    this.provideRetrofitBuilderProvider =
        ScopedProvider.create(
            BaseHttpModule_ProvideRetrofitBuilderFactory.create(builder.topNewsHttpModule));

    this.provideOkHttpBuilderProvider =
        ScopedProvider.create(
            BaseHttpModule_ProvideOkHttpBuilderFactory.create(builder.topNewsHttpModule));

    this.provideClientProvider =
        ScopedProvider.create(
            BaseHttpModule_ProvideClientFactory.create(
                builder.topNewsHttpModule, provideOkHttpBuilderProvider));

    // Built once from the cached Retrofit builder and client, then reused by the service provider
    // below.
    this.provideTopNewsRetrofitProvider =
        ScopedProvider.create(
            TopNewsHttpModule_ProvideTopNewsRetrofitFactory.create(
                builder.topNewsHttpModule, provideRetrofitBuilderProvider, provideClientProvider));

    this.provideTopNewsServiceProvider =
        ScopedProvider.create(
            TopNewsHttpModule_ProvideTopNewsServiceFactory.create(
                builder.topNewsHttpModule, provideTopNewsRetrofitProvider));

    // Unscoped, so each call yields a new NBAPresenterImpl; the noOp injector means nothing is
    // injected into it beyond what its factory passes in.
    this.nBAPresenterImplProvider =
        NBAPresenterImpl_Factory.create(
            MembersInjectors.<NBAPresenterImpl>noOp(), provideTopNewsServiceProvider);

    this.provideAdapterProvider =
        ScopedProvider.create(NBAModule_ProvideAdapterFactory.create(builder.nBAModule));

    // Combines a fresh presenter with the component-wide adapter each time a fragment is injected.
    this.baseFragmentMembersInjector =
        BaseFragment_MembersInjector.create(
            MembersInjectors.<BaseFragment<NBAPresenterImpl>>noOp(),
            nBAPresenterImplProvider,
            provideAdapterProvider);

    // NBAFragment adds no injectable members, so this injector simply calls the BaseFragment
    // injector.
    this.nBAFragmentMembersInjector =
        MembersInjectors.<NBAFragment>delegatingTo(baseFragmentMembersInjector);
  }

  @Override
  public void injectNBA(NBAFragment fragment) {
    nBAFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private TopNewsHttpModule topNewsHttpModule;

    private NBAModule nBAModule;

    private Builder() {}

    /**
     * Unset modules default to new instances, which lets create() build the component without
     * arguments.
     */
    public NBAComponent build() {
      if (topNewsHttpModule == null) {
        this.topNewsHttpModule = new TopNewsHttpModule();
      }
      if (nBAModule == null) {
        this.nBAModule = new NBAModule();
      }
      return new DaggerNBAComponent(this);
    }

    public Builder topNewsHttpModule(TopNewsHttpModule topNewsHttpModule) {
      if (topNewsHttpModule == null) {
        throw new NullPointerException("topNewsHttpModule");
      }
      this.topNewsHttpModule = topNewsHttpModule;
      return this;
    }

    /**
     * A null module raises NullPointerException with the module's name; a non-null one is kept and
     * the builder returned for chaining.
     */
    public Builder nBAModule(NBAModule nBAModule) {
      if (nBAModule == null) {
        throw new NullPointerException("nBAModule");
      }
      this.nBAModule = nBAModule;
      return this;
    }
  }
}
