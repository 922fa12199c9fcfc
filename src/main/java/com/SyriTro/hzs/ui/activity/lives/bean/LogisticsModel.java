/*
 * Shipment view holding express name and number, status, phone and cover strings, plus a list of
 * Risgter entries that starts empty.
 */
package com.SyriTro.hzs.ui.activity.lives.bean;

import java.util.ArrayList;
import java.util.List;

public class LogisticsModel extends BaseBean {
    public List<Risgter> list = new ArrayList<>();
    public String status;
    public String express_name;
    public String express_sn;
    public String phone;
    public String cover;
}
