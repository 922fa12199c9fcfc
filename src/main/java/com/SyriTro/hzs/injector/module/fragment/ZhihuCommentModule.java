/*
 * Provides a ZhiHuCommentAdapter over an empty ArrayList, exposed as BaseQuickAdapter and used by
 * ZhihuCommentComponent.
 */
package com.SyriTro.hzs.injector.module.fragment;

import com.SyriTro.hzs.adapter.ZhiHuCommentAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import dagger.Provides;

import java.util.ArrayList;

import javax.inject.Singleton;

/** 知乎评论模块*/

@dagger.Module
public class ZhihuCommentModule {

    @Provides
    @Singleton
    public BaseQuickAdapter provideAdapter() {
        return new ZhiHuCommentAdapter(new ArrayList<>());
    }
}
