package com.SyriTro.hzs.ui.activity.lives.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A live's detail (the live room, the replay and the trailer screens, and the tabs of the live
 * room). status: 0 trailer, 1 live, 2 replay. is_vip: 0 free, 1 paid (is_buy 1 once bought), 2 VIP
 * only. The publisher fields and the flags are changed in place by the tabs.
 */
public class LiveDetailModel extends BaseBean {
    public String id;
    public String title;
    public String cover;
    public String info;
    public int pv;
    public int status;
    public String start_at;
    public String url;
    public String url_content;
    public int is_vip;
    public int is_buy;
    public String individual_cost;
    public String viewing_time;
    public int is_collection;
    public int is_subscribe;
    public int is_sign;
    public String publisher_id;
    public String publisher_name;
    public String publisher_avatar;
    public String publisher_fans;
    public String address;
    public String organizer;
    public String lecturer;
    public String partner;
    public String agenda_img;
    public List<String> details = new ArrayList<>();
    public List<LiveRecommendBean> recommend = new ArrayList<>();
}
