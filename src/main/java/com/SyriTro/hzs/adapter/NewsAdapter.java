/*
 * Binds stored MessageType rows through the layout and bind hooks of EAdapter, so taps reach the
 * listener set on EAdapter. The time is formatted by DateUtils.yyyyMMdd before it is shown.
 */
package com.SyriTro.hzs.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.lvy.utils.DateUtils;
import com.SyriTro.hzs.ui.activity.lives.bean.MessageType;

import java.util.List;

/**
 * The stored system messages (今日话题): title, content, time and a dot while unread.
 */
public class NewsAdapter extends EAdapter<MessageType> {

    public NewsAdapter(Context context, List<MessageType> list) {
        super(context, list);
    }

    @Override
    protected int layout() {
        return R.layout.item_news;
    }

    @Override
    protected void bind(Holder holder, MessageType m, int position) {
        ((TextView) holder.get(R.id.tv_title)).setText(m.title);
        ((TextView) holder.get(R.id.tv_content)).setText(m.content);
        ((TextView) holder.get(R.id.tv_time)).setText(DateUtils.yyyyMMdd(m.time));
        // An is_read value of exactly 0 shows the unread dot; any other value hides it. Setting it
        // on every bind keeps recycled rows from showing the dot of the item bound there before.
        holder.get(R.id.iv_dot).setVisibility(m.is_read == 0 ? View.VISIBLE : View.GONE);
    }
}
