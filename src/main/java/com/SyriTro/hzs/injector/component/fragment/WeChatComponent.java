package com.SyriTro.hzs.injector.component.fragment;

import com.SyriTro.hzs.injector.module.fragment.WeChatModule;
import com.SyriTro.hzs.injector.module.http.WeChatHttpModule;
import com.SyriTro.hzs.ui.fragment.wechat.WeChatFragment;

import dagger.Component;

import javax.inject.Singleton;

/** 微信模块注入*/

@Singleton //单例注解
@Component(modules = {WeChatHttpModule.class,WeChatModule.class})//组件的build需要用到的实例
public interface WeChatComponent {
    //第三步 接口方法
    //注入fragment
    void injectWeChat(WeChatFragment weChatFragment);
}
