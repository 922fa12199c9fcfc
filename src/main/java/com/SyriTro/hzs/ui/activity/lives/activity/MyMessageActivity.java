/*
 * Fills a vertical list of message conversations from the local database. The adapter starts with
 * no data in onCreate and is reloaded in every onResume, so the rows and unread badges are read
 * again each time the user comes back from a message screen. Each row's label, its text and its
 * click target are all chosen by the row's type.
 */
package com.SyriTro.hzs.ui.activity.lives.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.adapter.EAdapter;
import com.SyriTro.hzs.db.DBHelper;
import com.SyriTro.hzs.ui.activity.base.BaseActivity;
import com.SyriTro.hzs.ui.activity.lives.bean.MessageType;
import com.SyriTro.hzs.utils.EViewUtils;

/**
 * 消息中心: one row per kind of stored push message (system 5, comment replies 6, orders 2) with
 * the newest content and the unread count. System messages open 今日话题 (NewsActivity), the
 * others the messages of their type (MessageDetailActivity, extra "type").
 */
public class MyMessageActivity extends BaseActivity {

    /**
     * Created in onCreate and filled only in onResume, which always runs after it.
     */
    private EAdapter<MessageType> adapter;

    @Override
    protected int layout() {
        return R.layout.ac_my_message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("消息中心");
        RecyclerView rv = findViewById(R.id.rv_message);
        EViewUtils.vertical(rv);
        // No data yet; the first setData happens in onResume.
        adapter = new EAdapter<MessageType>(this, null) {
            @Override
            protected int layout() {
                return R.layout.item_conversation;
            }

            @Override
            protected void bind(Holder holder, MessageType m, int position) {
                ((TextView) holder.get(R.id.tv_name)).setText(m.type == MessageType.TYPE_TOP_NEWS ? "今日话题"
                        : m.type == MessageType.TYPE_REPLY ? "评论回复" : "订单消息");
                ((TextView) holder.get(R.id.tv_content)).setText(m.type == MessageType.TYPE_TOP_NEWS ? m.title : m.content);
                // The badge shows the unread count only when it is above zero. GONE hides a count
                // of 0 entirely, instead of showing "0".
                TextView num = holder.get(R.id.tv_num);
                num.setText(String.valueOf(m.num));
                num.setVisibility(m.num > 0 ? View.VISIBLE : View.GONE);
            }
        };
        adapter.setItemClickListener(new EAdapter.EListener<MessageType>() {
            @Override
            public void onInvoked(View view, MessageType m, int position) {
                // Top-news rows open the topic screen with no extra. Every other type passes its
                // own type, so the detail screen can pick which messages to show.
                if (m.type == MessageType.TYPE_TOP_NEWS) {
                    startActivity(new Intent(MyMessageActivity.this, NewsActivity.class));
                } else {
                    startActivity(new Intent(MyMessageActivity.this, MessageDetailActivity.class).putExtra("type", m.type));
                }
            }
        });
        rv.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The query runs on every resume, not once, so counts changed on the screens opened from
        // here show up on return.
        adapter.setData(DBHelper.with(this).conversation());
    }
}
