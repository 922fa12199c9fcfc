/*
 * Supplies DouBanMovieTopFragment with a DouBanMovieTopPresenterImpl and a list adapter through
 * Dagger providers. The HTTP chain runs from an OkHttp builder to a client, then through the
 * Douban Retrofit to the DoubanService that the presenter factory consumes; the adapter comes from
 * DoubanMovieTopModule. Both feed the BaseFragment members injector, which injectDoubanMovieTop
 * reaches through a delegating injector. Everything except the presenter sits behind
 * ScopedProvider and is therefore created once per component instance.
 */
package com.SyriTro.hzs.injector.component.fragment;

import com.SyriTro.hzs.http.service.DoubanService;
import com.SyriTro.hzs.injector.module.fragment.DoubanMovieTopModule;
import com.SyriTro.hzs.injector.module.fragment.DoubanMovieTopModule_ProvideAdapterFactory;
import com.SyriTro.hzs.injector.module.http.BaseHttpModule_ProvideClientFactory;
import com.SyriTro.hzs.injector.module.http.BaseHttpModule_ProvideOkHttpBuilderFactory;
import com.SyriTro.hzs.injector.module.http.BaseHttpModule_ProvideRetrofitBuilderFactory;
import com.SyriTro.hzs.injector.module.http.DoubanHttpModule;
import com.SyriTro.hzs.injector.module.http.DoubanHttpModule_ProvideDoubanRetrofitFactory;
import com.SyriTro.hzs.injector.module.http.DoubanHttpModule_ProvideDoubanServiceFactory;
import com.SyriTro.hzs.presenter.impl.DouBanMovieTopPresenterImpl;
import com.SyriTro.hzs.presenter.impl.DouBanMovieTopPresenterImpl_Factory;
import com.SyriTro.hzs.ui.fragment.BaseFragment;
import com.SyriTro.hzs.ui.fragment.BaseFragment_MembersInjector;
import com.SyriTro.hzs.ui.fragment.home.child.DouBanMovieTopFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerDoubanMovieTopComponent implements DoubanMovieTopComponent {
  private Provider<Retrofit.Builder> provideRetrofitBuilderProvider;

  private Provider<OkHttpClient.Builder> provideOkHttpBuilderProvider;

  private Provider<OkHttpClient> provideClientProvider;

  private Provider<Retrofit> provideDoubanRetrofitProvider;

  private Provider<DoubanService> provideDoubanServiceProvider;

  private Provider<DouBanMovieTopPresenterImpl> douBanMovieTopPresenterImplProvider;

  private Provider<BaseQuickAdapter> provideAdapterProvider;

  private MembersInjector<BaseFragment<DouBanMovieTopPresenterImpl>> baseFragmentMembersInjector;

  private MembersInjector<DouBanMovieTopFragment> douBanMovieTopFragmentMembersInjector;

  private DaggerDoubanMovieTopComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static DoubanMovieTopComponent create() {
    return builder().build();
  }

  /**
   * Each assignment reads fields set by earlier ones, so reordering would give a factory a null
   * provider.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Both base builder factories draw on the same DoubanMovieTop builder's DoubanHttpModule, as
    // do the Douban factories further down.
    this.provideRetrofitBuilderProvider =
        ScopedProvider.create(
            BaseHttpModule_ProvideRetrofitBuilderFactory.create(builder.doubanHttpModule));

    this.provideOkHttpBuilderProvider =
        ScopedProvider.create(
            BaseHttpModule_ProvideOkHttpBuilderFactory.create(builder.doubanHttpModule));

    // Takes the OkHttp builder provider assigned just above, plus the Douban module, to build the
    // client once.
    this.provideClientProvider =
        ScopedProvider.create(
            BaseHttpModule_ProvideClientFactory.create(
                builder.doubanHttpModule, provideOkHttpBuilderProvider));

    this.provideDoubanRetrofitProvider =
        ScopedProvider.create(
            DoubanHttpModule_ProvideDoubanRetrofitFactory.create(
                builder.doubanHttpModule, provideRetrofitBuilderProvider, provideClientProvider));

    this.provideDoubanServiceProvider =
        ScopedProvider.create(
            DoubanHttpModule_ProvideDoubanServiceFactory.create(
                builder.doubanHttpModule, provideDoubanRetrofitProvider));

    // No ScopedProvider here: every get() creates a new presenter with the cached DoubanService,
    // and the noOp injector adds no field injection.
    this.douBanMovieTopPresenterImplProvider =
        DouBanMovieTopPresenterImpl_Factory.create(
            MembersInjectors.<DouBanMovieTopPresenterImpl>noOp(), provideDoubanServiceProvider);

    // Cached per component, so two fragments injected by one instance share this adapter.
    this.provideAdapterProvider =
        ScopedProvider.create(
            DoubanMovieTopModule_ProvideAdapterFactory.create(builder.doubanMovieTopModule));

    // Sets BaseFragment's members from a fresh presenter and the shared adapter on each
    // injectMembers call.
    this.baseFragmentMembersInjector =
        BaseFragment_MembersInjector.create(
            MembersInjectors.<BaseFragment<DouBanMovieTopPresenterImpl>>noOp(),
            douBanMovieTopPresenterImplProvider,
            provideAdapterProvider);

    // The Top fragment has no members of its own to inject, so its injector forwards to the
    // BaseFragment one.
    this.douBanMovieTopFragmentMembersInjector =
        MembersInjectors.<DouBanMovieTopFragment>delegatingTo(baseFragmentMembersInjector);
  }

  @Override
  public void injectDoubanMovieTop(DouBanMovieTopFragment fragment) {
    douBanMovieTopFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private DoubanHttpModule doubanHttpModule;

    private DoubanMovieTopModule doubanMovieTopModule;

    private Builder() {}

    /**
     * Fills in default modules for any not supplied, so create() works with no configuration.
     */
    public DoubanMovieTopComponent build() {
      if (doubanHttpModule == null) {
        this.doubanHttpModule = new DoubanHttpModule();
      }
      if (doubanMovieTopModule == null) {
        this.doubanMovieTopModule = new DoubanMovieTopModule();
      }
      return new DaggerDoubanMovieTopComponent(this);
    }

    /**
     * Throws NullPointerException naming the module when given null; otherwise stores it,
     * replacing an earlier value, and returns this builder.
     */
    public Builder doubanHttpModule(DoubanHttpModule doubanHttpModule) {
      if (doubanHttpModule == null) {
        throw new NullPointerException("doubanHttpModule");
      }
      this.doubanHttpModule = doubanHttpModule;
      return this;
    }

    public Builder doubanMovieTopModule(DoubanMovieTopModule doubanMovieTopModule) {
      if (doubanMovieTopModule == null) {
        throw new NullPointerException("doubanMovieTopModule");
      }
      this.doubanMovieTopModule = doubanMovieTopModule;
      return this;
    }
  }
}
