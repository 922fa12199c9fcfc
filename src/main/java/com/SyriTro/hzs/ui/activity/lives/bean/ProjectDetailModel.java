/*
 * Wraps a ProtInfoModel info with the integers is_collection and buy_bp.
 */
package com.SyriTro.hzs.ui.activity.lives.bean;

/**
 * 类:
 * <p>
 * 功能描述: 项目详情实体类
 */
public class ProjectDetailModel extends BaseBean {
    public ProtInfoModel info;
    public int is_collection;
    public int buy_bp;
}
