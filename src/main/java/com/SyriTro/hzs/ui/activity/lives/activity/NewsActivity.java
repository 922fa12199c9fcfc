/*
 * Lists topic messages loaded from the local database in a vertical RecyclerView. Tapping an item
 * marks it read in memory and redraws that row. It then saves the change to the database and opens
 * WebActivity, passing the item's url and title. A page-view analytics event is sent with fixed
 * attributes.
 */
package com.SyriTro.hzs.ui.activity.lives.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.adapter.EAdapter;
import com.SyriTro.hzs.adapter.NewsAdapter;
import com.SyriTro.hzs.db.DBHelper;
import com.SyriTro.hzs.ui.activity.base.BaseActivity;
import com.SyriTro.hzs.ui.activity.lives.bean.MessageType;
import com.SyriTro.hzs.utils.EViewUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

public class NewsActivity extends BaseActivity {

    @BindView(R.id.rv_news)
    RecyclerView rv_news;
    private NewsAdapter adapter;

    @Override
    protected int layout() {
        return R.layout.activity_news;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("今日话题");

        // Tells the RecyclerView that content changes do not change its own size, so updates such
        // as notifyItemChanged skip a full relayout.
        rv_news.setHasFixedSize(true);
        EViewUtils.vertical(rv_news);

        // The list is read once, when the screen is created; after that only individual rows are
        // redrawn.
        final List<MessageType> news = DBHelper.with(this).news();
        adapter = new NewsAdapter(this, news);
        rv_news.setAdapter(adapter);
        adapter.setItemClickListener(new EAdapter.EListener<MessageType>() {

            @Override
            public void onInvoked(View view, MessageType messageType, int position) {
                // The tapped object is the one in the adapter's list, so setting is_read to 1
                // changes what the row shows on the redraw.
                messageType.is_read = 1;
                adapter.notifyItemChanged(position);
                // Persisting the change means the item is still shown as read the next time the
                // list is loaded.
                DBHelper.with(NewsActivity.this).update(messageType);

                Intent intent = new Intent(NewsActivity.this, WebActivity.class);
                intent.putExtra("url", messageType.url);
                intent.putExtra("title", messageType.title);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void umengTrack() {
        super.umengTrack();
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        // Analytics page-view attributes for this list page; the content id is empty because no
        // single item is being viewed.
        stringStringHashMap.put("pagename", "今日话题");
        stringStringHashMap.put("page_type", "列表页");
        stringStringHashMap.put("page_modular", "个人中心");
        stringStringHashMap.put("page_content_id", "");
        MobclickAgent.onEvent(this, "pageview", stringStringHashMap);
    }
}
