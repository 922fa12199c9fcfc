/*
 * Injects a ZhihuThemeActivity through Dagger in two steps: the injector for its
 * ZhihuThemeBaseActivity parent fills the inherited members first, then a new adapter is taken
 * from the provider and stored in zhihuThemeAdapter. The create factory and the constructor both
 * just keep the two collaborators for injectMembers to use.
 */
package com.SyriTro.hzs.ui.activity.zhihu;

import com.SyriTro.hzs.adapter.ZhihuThemeAdapter;
import com.SyriTro.hzs.presenter.impl.ZhihuThemeDetailPresenterImpl;
import com.SyriTro.hzs.ui.activity.base.ZhihuThemeBaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ZhihuThemeActivity_MembersInjector implements MembersInjector<ZhihuThemeActivity> {
    /**
     * Handles every member declared on the generic base class, so this class sets only the
     * adapter.
     */
    private final MembersInjector<ZhihuThemeBaseActivity<ZhihuThemeDetailPresenterImpl>> supertypeInjector;
    private final Provider<ZhihuThemeAdapter> zhihuThemeAdapterProvider;

    public ZhihuThemeActivity_MembersInjector(MembersInjector<ZhihuThemeBaseActivity<ZhihuThemeDetailPresenterImpl>> supertypeInjector, Provider<ZhihuThemeAdapter> zhihuThemeAdapterProvider) {
        this.supertypeInjector = supertypeInjector;
        this.zhihuThemeAdapterProvider = zhihuThemeAdapterProvider;
    }

    @Override
    public void injectMembers(ZhihuThemeActivity instance) {
        // Fails early with a clear message instead of a NullPointerException deeper in the parent
        // injector.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The parent's members are set before the adapter, matching base-to-subclass order.
        this.supertypeInjector.injectMembers(instance);
        // Each call asks the provider again, so whether instances are shared depends on the
        // provider's scope.
        instance.zhihuThemeAdapter = zhihuThemeAdapterProvider.get();
    }

    public static MembersInjector<ZhihuThemeActivity> create(MembersInjector<ZhihuThemeBaseActivity<ZhihuThemeDetailPresenterImpl>> supertypeInjector, Provider<ZhihuThemeAdapter> zhihuThemeAdapterProvider) {
        return new ZhihuThemeActivity_MembersInjector(supertypeInjector, zhihuThemeAdapterProvider);
    }

}
