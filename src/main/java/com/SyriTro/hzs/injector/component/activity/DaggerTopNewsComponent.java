/*
 * Wires two screens from one TopNewsHttpModule. A chain of cached providers builds the Retrofit
 * builder, OkHttp builder, client, TopNews Retrofit and TopNewsService, and two presenters are
 * built over that one service. TopNewsActivity is injected with a TopNewsPresenterImpl, passing
 * through ZhihuDetailBaseActivity and LoadingBaseActivity injectors. NBAActivity is injected with
 * an NBADetailPresenterImpl through a separate LoadingBaseActivity injector. Because the cached
 * providers belong to the component instance, both activities share the client and service when
 * injected through the same instance.
 */
package com.SyriTro.hzs.injector.component.activity;

import com.SyriTro.hzs.http.service.TopNewsService;
import com.SyriTro.hzs.injector.module.http.BaseHttpModule_ProvideClientFactory;
import com.SyriTro.hzs.injector.module.http.BaseHttpModule_ProvideOkHttpBuilderFactory;
import com.SyriTro.hzs.injector.module.http.BaseHttpModule_ProvideRetrofitBuilderFactory;
import com.SyriTro.hzs.injector.module.http.TopNewsHttpModule;
import com.SyriTro.hzs.injector.module.http.TopNewsHttpModule_ProvideTopNewsRetrofitFactory;
import com.SyriTro.hzs.injector.module.http.TopNewsHttpModule_ProvideTopNewsServiceFactory;
import com.SyriTro.hzs.presenter.impl.NBADetailPresenterImpl;
import com.SyriTro.hzs.presenter.impl.NBADetailPresenterImpl_Factory;
import com.SyriTro.hzs.presenter.impl.TopNewsPresenterImpl;
import com.SyriTro.hzs.presenter.impl.TopNewsPresenterImpl_Factory;
import com.SyriTro.hzs.ui.activity.base.LoadingBaseActivity;
import com.SyriTro.hzs.ui.activity.base.LoadingBaseActivity_MembersInjector;
import com.SyriTro.hzs.ui.activity.base.ZhihuDetailBaseActivity;
import com.SyriTro.hzs.ui.activity.topnews.NBAActivity;
import com.SyriTro.hzs.ui.activity.topnews.TopNewsActivity;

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

  private Provider<TopNewsPresenterImpl> topNewsPresenterImplProvider;

  /**
   * LoadingBaseActivity is generic in its presenter, so one injector is kept per presenter type.
   * This one serves TopNewsPresenterImpl, and loadingBaseActivityMembersInjector1 serves
   * NBADetailPresenterImpl.
   */
  private MembersInjector<LoadingBaseActivity<TopNewsPresenterImpl>>
      loadingBaseActivityMembersInjector;

  private MembersInjector<ZhihuDetailBaseActivity<TopNewsPresenterImpl>>
      zhihuDetailBaseActivityMembersInjector;

  private MembersInjector<TopNewsActivity> topNewsActivityMembersInjector;

  private Provider<NBADetailPresenterImpl> nBADetailPresenterImplProvider;

  private MembersInjector<LoadingBaseActivity<NBADetailPresenterImpl>>
      loadingBaseActivityMembersInjector1;

  private MembersInjector<NBAActivity> nBAActivityMembersInjector;

  /**
   * The whole graph is wired here, before any inject call can run.
   */
  private DaggerTopNewsComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Same as builder().build(), using a default TopNewsHttpModule.
   */
  public static TopNewsComponent create() {
    return builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Each ScopedProvider keeps its first value for this component instance, so later gets reuse
    // the same object.
    this.provideRetrofitBuilderProvider =
        ScopedProvider.create(
            BaseHttpModule_ProvideRetrofitBuilderFactory.create(builder.topNewsHttpModule));
    this.provideOkHttpBuilderProvider =
        ScopedProvider.create(
            BaseHttpModule_ProvideOkHttpBuilderFactory.create(builder.topNewsHttpModule));
    // Depends on provideOkHttpBuilderProvider, so that field must be assigned first. Moving this
    // line up would pass null into the factory.
    this.provideClientProvider =
        ScopedProvider.create(
            BaseHttpModule_ProvideClientFactory.create(
                builder.topNewsHttpModule, provideOkHttpBuilderProvider));
    // Combines the cached Retrofit builder and client, so every TopNews request from this
    // component shares one client.
    this.provideTopNewsRetrofitProvider =
        ScopedProvider.create(
            TopNewsHttpModule_ProvideTopNewsRetrofitFactory.create(
                builder.topNewsHttpModule, provideRetrofitBuilderProvider, provideClientProvider));
    this.provideTopNewsServiceProvider =
        ScopedProvider.create(
            TopNewsHttpModule_ProvideTopNewsServiceFactory.create(
                builder.topNewsHttpModule, provideTopNewsRetrofitProvider));
    // Presenter providers are not wrapped, so this component does not cache presenters. noOp means
    // the presenter gets no member injection.
    this.topNewsPresenterImplProvider =
        TopNewsPresenterImpl_Factory.create(
            MembersInjectors.noOp(), provideTopNewsServiceProvider);
    this.loadingBaseActivityMembersInjector =
        LoadingBaseActivity_MembersInjector.create(
            MembersInjectors.noOp(), topNewsPresenterImplProvider);
    // Builds a forwarding chain from TopNewsActivity to ZhihuDetailBaseActivity to
    // LoadingBaseActivity, and the last injector is the one that sets the presenter.
    this.zhihuDetailBaseActivityMembersInjector =
        MembersInjectors.delegatingTo(loadingBaseActivityMembersInjector);
    this.topNewsActivityMembersInjector =
        MembersInjectors.delegatingTo(zhihuDetailBaseActivityMembersInjector);
    // The NBA presenter is built over the same cached TopNewsService as the TopNews presenter.
    this.nBADetailPresenterImplProvider =
        NBADetailPresenterImpl_Factory.create(
            MembersInjectors.noOp(), provideTopNewsServiceProvider);
    this.loadingBaseActivityMembersInjector1 =
        LoadingBaseActivity_MembersInjector.create(
            MembersInjectors.noOp(), nBADetailPresenterImplProvider);
    // NBAActivity skips the ZhihuDetailBaseActivity step and forwards straight to its own
    // LoadingBaseActivity injector.
    this.nBAActivityMembersInjector =
        MembersInjectors.delegatingTo(loadingBaseActivityMembersInjector1);
  }

  /**
   * Runs the forwarding chain, which ends by setting a TopNewsPresenterImpl on the activity.
   */
  @Override
  public void injectTopNews(TopNewsActivity topNewsActivity) {
    topNewsActivityMembersInjector.injectMembers(topNewsActivity);
  }

  /**
   * Sets an NBADetailPresenterImpl on the activity through the second LoadingBaseActivity
   * injector.
   */
  @Override
  public void injectNBA(NBAActivity nBAActivity) {
    nBAActivityMembersInjector.injectMembers(nBAActivity);
  }

  /**
   * Holds the optional module. build() creates a default TopNewsHttpModule when none was passed.
   */
  public static final class Builder {
    private TopNewsHttpModule topNewsHttpModule;

    private Builder() {}

    public TopNewsComponent build() {
      if (topNewsHttpModule == null) {
        this.topNewsHttpModule = new TopNewsHttpModule();
      }
      return new DaggerTopNewsComponent(this);
    }

    /**
     * A null argument is rejected at once. A later call replaces an earlier module, and only the
     * value present at build() is used.
     */
    public Builder topNewsHttpModule(TopNewsHttpModule topNewsHttpModule) {
      if (topNewsHttpModule == null) {
        throw new NullPointerException("topNewsHttpModule");
      }
      this.topNewsHttpModule = topNewsHttpModule;
      return this;
    }
  }
}
