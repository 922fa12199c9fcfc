/*
 * Provides a WeChatAdapter over an empty ArrayList as BaseQuickAdapter; WeChatComponent uses it
 * with WeChatHttpModule to inject WeChatFragment.
 */
package com.SyriTro.hzs.injector.module.fragment;

import com.SyriTro.hzs.adapter.WeChatAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import dagger.Provides;

import java.util.ArrayList;

import javax.inject.Singleton;

/**
 * 组件连接类，此类为连接组件和创建适配器的中介者，必须使用
 * 单例创建器创建对象
 */

@dagger.Module
public class WeChatModule {

    //此注解将Adapter注入Component，再由Component注入Fragment
    @Provides
    @Singleton
    public BaseQuickAdapter provideAdapter() {
        return new WeChatAdapter(new ArrayList<>());
    }
}
