package com.SyriTro.hzs.injector.component.fragment;

import com.SyriTro.hzs.injector.module.fragment.TopNewsModule;
import com.SyriTro.hzs.injector.module.http.TopNewsHttpModule;
import com.SyriTro.hzs.ui.fragment.home.child.TopNewsFragment;

import dagger.Component;

import javax.inject.Singleton;

/**
 * 第二步 新建注入组件的接口 @注释，声明组件内有哪些模块
 */

@Singleton //单例注解
@Component(modules = {TopNewsHttpModule.class,TopNewsModule.class})//组件的build需要用到的实例
public interface TopNewsComponent {
    //第三步 接口方法
    //注入fragment
    void injectTopNews(TopNewsFragment topNewsFragment);
}
