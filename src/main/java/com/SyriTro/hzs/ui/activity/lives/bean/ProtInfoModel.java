package com.SyriTro.hzs.ui.activity.lives.bean;

/**
 * The project of ProjectDetailModel ("info"). No code reads its fields.
 */
public class ProtInfoModel extends BaseBean {
}
