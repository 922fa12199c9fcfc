package com.SyriTro.hzs.injector.component.fragment;

import com.SyriTro.hzs.injector.module.fragment.ZhihuHomeModule;
import com.SyriTro.hzs.injector.module.http.ZhihuHttpModule;
import com.SyriTro.hzs.ui.fragment.home.child.zhihu.ZhiHuHomeFragment;

import dagger.Component;

import javax.inject.Singleton;

/** 知乎注解组件*/

@Singleton //单例注解
@Component(modules = {ZhihuHttpModule.class, ZhihuHomeModule.class}) //组件的build需要用到的实例
public interface ZhihuHomeComponent {

    //注入组件所在的代码类
    void injectZhihuhome(ZhiHuHomeFragment zhiHuHomeFragment);
}
