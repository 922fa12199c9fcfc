package com.SyriTro.hzs.lvy.model.bean

/**
 * 精品推荐实体类
 */
class HomeProjectRecBean
