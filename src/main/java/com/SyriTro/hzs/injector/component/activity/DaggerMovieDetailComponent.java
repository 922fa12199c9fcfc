/*
 * Wires the movie detail screen from one DoubanHttpModule. A chain of cached providers builds the
 * Retrofit builder, OkHttp builder, client, Douban Retrofit and DoubanService. A presenter
 * provider is built over that service, and an injector sets the presenter on a
 * MovieTopDetailActivity through the LoadingBaseActivity injector. The whole graph is wired once
 * in the constructor, so any custom module must be set on the Builder before build().
 * injectMovieDetail only runs the prepared injector. The cached objects are shared by every
 * injection through one component instance.
 */
package com.SyriTro.hzs.injector.component.activity;

import com.SyriTro.hzs.http.service.DoubanService;
import com.SyriTro.hzs.injector.module.http.BaseHttpModule_ProvideClientFactory;
import com.SyriTro.hzs.injector.module.http.BaseHttpModule_ProvideOkHttpBuilderFactory;
import com.SyriTro.hzs.injector.module.http.BaseHttpModule_ProvideRetrofitBuilderFactory;
import com.SyriTro.hzs.injector.module.http.DoubanHttpModule;
import com.SyriTro.hzs.injector.module.http.DoubanHttpModule_ProvideDoubanRetrofitFactory;
import com.SyriTro.hzs.injector.module.http.DoubanHttpModule_ProvideDoubanServiceFactory;
import com.SyriTro.hzs.presenter.impl.DoubanMovieDetailPresenterImpl;
import com.SyriTro.hzs.presenter.impl.DoubanMovieDetailPresenterImpl_Factory;
import com.SyriTro.hzs.ui.activity.base.LoadingBaseActivity;
import com.SyriTro.hzs.ui.activity.base.LoadingBaseActivity_MembersInjector;
import com.SyriTro.hzs.ui.activity.douban.MovieTopDetailActivity;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerMovieDetailComponent implements MovieDetailComponent {
  private Provider<Retrofit.Builder> provideRetrofitBuilderProvider;

  private Provider<OkHttpClient.Builder> provideOkHttpBuilderProvider;

  private Provider<OkHttpClient> provideClientProvider;

  private Provider<Retrofit> provideDoubanRetrofitProvider;

  private Provider<DoubanService> provideDoubanServiceProvider;

  private Provider<DoubanMovieDetailPresenterImpl> doubanMovieDetailPresenterImplProvider;

  private MembersInjector<LoadingBaseActivity<DoubanMovieDetailPresenterImpl>>
      loadingBaseActivityMembersInjector;

  private MembersInjector<MovieTopDetailActivity> movieTopDetailActivityMembersInjector;

  /**
   * All wiring happens here, so a component is ready to inject as soon as build() returns.
   */
  private DaggerMovieDetailComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Same as builder().build(), which falls back to a default DoubanHttpModule.
   */
  public static MovieDetailComponent create() {
    return builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // ScopedProvider keeps the first value it gets, so every later get returns the same
    // Retrofit.Builder for this component instance.
    this.provideRetrofitBuilderProvider =
        ScopedProvider.create(
            BaseHttpModule_ProvideRetrofitBuilderFactory.create(builder.doubanHttpModule));
    this.provideOkHttpBuilderProvider =
        ScopedProvider.create(
            BaseHttpModule_ProvideOkHttpBuilderFactory.create(builder.doubanHttpModule));
    // The client is made from provideOkHttpBuilderProvider, so that field must be assigned above
    // this line. Reordering these assignments would pass null into the factory.
    this.provideClientProvider =
        ScopedProvider.create(
            BaseHttpModule_ProvideClientFactory.create(
                builder.doubanHttpModule, provideOkHttpBuilderProvider));
    // Combines the cached Retrofit builder and client, so all Douban requests from this component
    // share one client.
    this.provideDoubanRetrofitProvider =
        ScopedProvider.create(
            DoubanHttpModule_ProvideDoubanRetrofitFactory.create(
                builder.doubanHttpModule, provideRetrofitBuilderProvider, provideClientProvider));
    this.provideDoubanServiceProvider =
        ScopedProvider.create(
            DoubanHttpModule_ProvideDoubanServiceFactory.create(
                builder.doubanHttpModule, provideDoubanRetrofitProvider));
    // Left unwrapped, so this component does not cache presenters. The DoubanService passed in is
    // the cached one, and noOp means the presenter gets no member injection.
    this.doubanMovieDetailPresenterImplProvider =
        DoubanMovieDetailPresenterImpl_Factory.create(
            MembersInjectors.noOp(), provideDoubanServiceProvider);
    // Sets the presenter on the LoadingBaseActivity fields. noOp means no superclass members are
    // injected first.
    this.loadingBaseActivityMembersInjector =
        LoadingBaseActivity_MembersInjector.create(
            MembersInjectors.noOp(), doubanMovieDetailPresenterImplProvider);
    // The activity's injector only forwards to the LoadingBaseActivity injector, which is where
    // the presenter is actually set.
    this.movieTopDetailActivityMembersInjector =
        MembersInjectors.delegatingTo(loadingBaseActivityMembersInjector);
  }

  /**
   * Runs the prepared forwarding injector on the given activity.
   */
  @Override
  public void injectMovieDetail(MovieTopDetailActivity movieTopDetailActivity) {
    movieTopDetailActivityMembersInjector.injectMembers(movieTopDetailActivity);
  }

  /**
   * Holds the optional module. build() supplies a default DoubanHttpModule when none was set.
   */
  public static final class Builder {
    private DoubanHttpModule doubanHttpModule;

    private Builder() {}

    public MovieDetailComponent build() {
      if (doubanHttpModule == null) {
        this.doubanHttpModule = new DoubanHttpModule();
      }
      return new DaggerMovieDetailComponent(this);
    }

    /**
     * A null argument is rejected at once. A later call replaces an earlier module, and only the
     * value present at build() is used.
     */
    public Builder doubanHttpModule(DoubanHttpModule doubanHttpModule) {
      if (doubanHttpModule == null) {
        throw new NullPointerException("doubanHttpModule");
      }
      this.doubanHttpModule = doubanHttpModule;
      return this;
    }
  }
}
