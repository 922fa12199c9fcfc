/*
 * Pager adapter with one ChannelLiveFragment per channel. Each fragment gets its channel's id and
 * the single type given at construction, and each page title is the channel's name.
 * getItemPosition always answers POSITION_NONE, so after setData the pager drops every page and
 * rebuilds them from the new list.
 */
package com.SyriTro.hzs.ui.activity.lives.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.SyriTro.hzs.ui.activity.lives.bean.LiveChannelBean;
import com.SyriTro.hzs.ui.activity.lives.fragment.ChannelLiveFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 每个频道一页（ChannelLiveFragment），"全部"频道的 id 为 0。setData 换频道时各页重建。
 */
public class LivePagerAdapter extends FragmentStatePagerAdapter {
    private List<LiveChannelBean> channels = new ArrayList<>();
    private int type;

    public LivePagerAdapter(FragmentManager fm, List<LiveChannelBean> channels, int type) {
        super(fm);
        this.type = type;
        if (channels != null) {
            // The caller's list is kept, not copied, so changes to it appear at the next
            // notifyDataSetChanged.
            this.channels = channels;
        }
    }

    public void setData(List<LiveChannelBean> channels) {
        // Null becomes an empty list, so getCount returns 0 instead of throwing.
        this.channels = channels == null ? new ArrayList<LiveChannelBean>() : channels;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Every page gets the same type. Only the channel id differs from page to page.
        return ChannelLiveFragment.newInstance(channels.get(position).getId(), type);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return channels.get(position).getName();
    }
}
