/*
 * Builds one tab of the downloads screen from the local audio table, filtering each lesson by
 * whether its file is on disk and whether the user may download it. The tab type comes from the
 * newInstance arguments. initView registers for EventBus and wires the adapter and
 * pull-to-refresh, and loadData rebuilds the list synchronously. A download tap hands the lesson
 * to DownloadAudioService, and the event that later arrives triggers a reload that moves the
 * lesson between tabs.
 */
package com.SyriTro.hzs.ui.activity.lives.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.app.MyApplication;
import com.SyriTro.hzs.lvy.db.entity.KLAudioBean;
import com.SyriTro.hzs.lvy.db.impl.AudioImpl;
import com.SyriTro.hzs.lvy.event.MyEvent;
import com.SyriTro.hzs.lvy.service.DownloadAudioService;
import com.SyriTro.hzs.lvy.ui.activity.KLAudioDetailAct;
import com.SyriTro.hzs.lvy.ui.adapter.MyDownloadAdapter;
import com.SyriTro.hzs.lvy.utils.MyFileUtils;
import com.SyriTro.hzs.ui.activity.lives.bean.DownloadBean;
import com.SyriTro.hzs.ui.activity.lives.util.SHPUtils;
import com.SyriTro.hzs.ui.fragment.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of my downloads: type 0 lists the audio lessons kept in the local DB that may be
 * downloaded and are not yet (with a download button), type 1 the lessons whose file is in the
 * audio folder (with a button that opens the course to play it).
 */
public class DownloadFragment extends BaseFragment {
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.ll_empty)
    View emptyView;

    private int type;
    private final List<DownloadBean> list = new ArrayList<>();
    private MyDownloadAdapter downloadAdapter;

    /**
     * Passes the tab type through the arguments, which the framework restores on re-creation;
     * onCreate reads it back.
     */
    public static DownloadFragment newInstance(int type) {
        DownloadFragment fragment = new DownloadFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.l_live_pager;
    }

    @Override
    protected void initInject() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments fall back to type 0, the not-yet-downloaded tab.
        type = getArguments() == null ? 0 : getArguments().getInt("type");
    }

    @Override
    protected void initView() {
        // EventBus throws on a second register of the same subscriber, hence the isRegistered
        // check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter shows the download button for its type 1, the check button otherwise.
        downloadAdapter = new MyDownloadAdapter(list, type == 0 ? 1 : 2);
        recyclerView.setAdapter(downloadAdapter);
        downloadAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Positions match list because the adapter is given this same list at construction and
            // on each reload.
            DownloadBean bean = list.get(position);
            if (view.getId() == R.id.img_down) {
                // The service receives the file URL and the row position; the list itself changes
                // only when the finished-download event reloads it.
                Intent intent = new Intent(getContext(), DownloadAudioService.class);
                intent.putExtra("audioUrl", bean.url);
                intent.putExtra("position", position);
                getContext().startService(intent);
                mackToastSHORT("开始下载", getContext());
            } else if (view.getId() == R.id.tv_check) {
                Intent intent = new Intent(getContext(), KLAudioDetailAct.class);
                intent.putExtra("id", bean.courseId);
                startActivity(intent);
            }
            return false;
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // loadData reads the database on this thread and returns with the list rebuilt, so
                // the refresh indicator can close right after.
                loadData();
                refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    protected void loadData() {
        // Every reload rebuilds the whole list from the database rather than merging.
        list.clear();
        List<KLAudioBean> rows = AudioImpl.Companion.getInstance().queryAll();
        String isVip = SHPUtils.getParame(MyApplication.instance.getApplicationContext(), "isvip");
        if (rows != null) {
            for (KLAudioBean row : rows) {
                // Chapter rows (itemType 1) have no file.
                if (row.getItemType() == 1 || row.getFile_src() == null) continue;
                boolean downloaded = MyFileUtils.fileExists(row.getFile_src(), 5);
                // A lesson is downloadable when its alone_type is 0, it was bought (is_buy 1), or
                // the stored isvip is "1". Integer.valueOf(...).equals treats a null field as no
                // instead of throwing.
                boolean mayDownload = Integer.valueOf(0).equals(row.getAlone_type())
                        || Integer.valueOf(1).equals(row.is_buy()) || "1".equals(isVip);
                // Tab 1 keeps files already on disk, and tab 0 needs both a missing file and
                // permission. For example, a bought lesson not yet on disk appears only on tab 0,
                // while an unbought non-VIP lesson with alone_type 1 appears on neither tab.
                if (type == 1 ? downloaded : !downloaded && mayDownload) {
                    DownloadBean bean = new DownloadBean();
                    bean.id = row.getId();
                    bean.courseId = row.getWId();
                    bean.cover = row.getBuy_cover();
                    bean.name = row.getTitle();
                    bean.url = row.getFile_src();
                    list.add(bean);
                }
            }
        }
        // The empty view follows the rebuilt list, so a reload that finds nothing shows it.
        downloadAdapter.setNewData(list);
        emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * A finished download (code 274) moves the lesson from the first tab to the second.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void myEvent(MyEvent event) {
        // Other event codes are ignored, and this form of the comparison also tolerates a null
        // code.
        if (Integer.valueOf(274).equals(event.getCode())) {
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so the bus stops delivering events to a
        // destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
