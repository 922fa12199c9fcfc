package com.SyriTro.hzs.injector.component.fragment;

import com.SyriTro.hzs.injector.module.fragment.NBAModule;
import com.SyriTro.hzs.injector.module.http.TopNewsHttpModule;
import com.SyriTro.hzs.ui.fragment.wechat.NBAFragment;

import dagger.Component;

import javax.inject.Singleton;

/** NBA模块注入*/

@Singleton //单例注解
@Component(modules = {TopNewsHttpModule.class,NBAModule.class})//组件的build需要用到的实例
public interface NBAComponent {
    //第三步 接口方法
    //注入fragment
    void injectNBA(NBAFragment nbaFragment);
}
