/*
 * Reads the stored push messages of one type through DBHelper, lists them in a RecyclerView
 * through an EAdapter, and then marks that type as read. The title follows the type; any type
 * other than reply or live falls back to 订单消息. Rows hide the sender name when it is empty and
 * format the stored time as yyyy-MM-dd HH:mm.
 */
package com.SyriTro.hzs.ui.activity.lives.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.adapter.EAdapter;
import com.SyriTro.hzs.db.DBHelper;
import com.SyriTro.hzs.lvy.utils.DateUtils;
import com.SyriTro.hzs.ui.activity.base.BaseActivity;
import com.SyriTro.hzs.ui.activity.lives.bean.LiveDetailMessage;
import com.SyriTro.hzs.ui.activity.lives.bean.MessageType;
import com.SyriTro.hzs.utils.EViewUtils;

import java.util.List;

/**
 * The stored push messages of one type (extra "type": 2 orders, 3 live reminders, 6 comment
 * replies), newest first; opening the page marks them all read.
 */
public class MessageDetailActivity extends BaseActivity {

    @Override
    protected int layout() {
        return R.layout.ac_message_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a "type" extra the screen shows order messages.
        int type = getIntent().getIntExtra("type", MessageType.TYPE_ORDER);
        setTitle(type == MessageType.TYPE_REPLY ? "评论回复" : type == MessageType.TYPE_LIVE ? "开播提醒" : "订单消息");
        RecyclerView rv = findViewById(R.id.rv_message);
        EViewUtils.vertical(rv);
        List<LiveDetailMessage> messages = DBHelper.with(this).messages(type);
        findViewById(R.id.tv_empty).setVisibility(messages == null ? View.VISIBLE : View.GONE);
        rv.setAdapter(new EAdapter<LiveDetailMessage>(this, messages) {
            @Override
            protected int layout() {
                return R.layout.item_message;
            }

            @Override
            protected void bind(Holder holder, LiveDetailMessage m, int position) {
                TextView name = holder.get(R.id.tv_name);
                name.setText(m.nickname);
                name.setVisibility(TextUtils.isEmpty(m.nickname) ? View.GONE : View.VISIBLE);
                ((TextView) holder.get(R.id.tv_content)).setText(m.content);
                ((TextView) holder.get(R.id.tv_time)).setText(DateUtils.INSTANCE.long2String(Long.parseLong(m.time), "yyyy-MM-dd HH:mm"));
            }
        });
        // The update runs after the query, so this screen's list is loaded before the messages are
        // marked read.
        DBHelper.with(this).update(type);
    }
}
