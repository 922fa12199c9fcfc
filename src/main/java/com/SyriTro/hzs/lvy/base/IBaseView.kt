package com.SyriTro.hzs.lvy.base

import android.os.Bundle
import android.view.View

/**
 * package: com.SyriTro.hzs.lvy.base
 * fileName: IBaseView
 */

interface IBaseView {
    /**
     * 定义View 或 Activity使用到的layout
     */
    fun bindLayout(): Int

    /**
     * 初始化View
     */
    fun initView(savedInstanceState: Bundle?, contentView: View?)

    /**
     * 业务处理
     */
    fun doBusiness()
}
