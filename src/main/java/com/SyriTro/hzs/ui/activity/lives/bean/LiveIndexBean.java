package com.SyriTro.hzs.ui.activity.lives.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The live tab's hot page: its banners and its channels.
 */
public class LiveIndexBean extends BaseBean {
    private List<SliderBean> slider = new ArrayList<>();
    private List<LiveChannelBean> channel = new ArrayList<>();

    public List<SliderBean> getSlider() {
        return slider;
    }

    public List<LiveChannelBean> getChannel() {
        return channel;
    }
}
