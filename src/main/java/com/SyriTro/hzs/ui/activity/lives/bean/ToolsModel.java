/*
 * Tool entry with string id and prices. It implements Serializable directly instead of extending
 * BaseBean.
 */
package com.SyriTro.hzs.ui.activity.lives.bean;

import java.io.Serializable;

/**
 * 类:
 * <p>
 * 功能描述: 工具集实体类
 */

public class ToolsModel implements Serializable {
    public String id;
    public String cover;
    public String name;
    public String price;
    public String vip_price;
    public int pay_num;
    public String local_price;
    public int next;//vip价格是否显示
}
