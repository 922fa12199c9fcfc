package com.SyriTro.hzs.injector.component.fragment;

import com.SyriTro.hzs.injector.module.fragment.ZhihuCommentModule;
import com.SyriTro.hzs.injector.module.http.ZhihuHttpModule;
import com.SyriTro.hzs.ui.fragment.home.child.zhihu.ZhiHuCommentFragment;

import dagger.Component;

import javax.inject.Singleton;

/** 知乎注解组件*/

@Singleton //单例注解
@Component(modules = {ZhihuHttpModule.class,ZhihuCommentModule.class}) //组件的build需要用到的实例
public interface ZhihuCommentComponent {

    //注入组件所在的代码类
    void injectZhihuComment(ZhiHuCommentFragment zhiHuCommentActivity);
}
