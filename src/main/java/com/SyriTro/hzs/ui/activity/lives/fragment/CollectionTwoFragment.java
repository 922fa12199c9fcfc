/*
 * Loads one kind of the user's collection from MineImpl.myCollect and shows it in a list, or shows
 * a text when nothing comes back. Subclasses change the kind by overriding type(), empty() and
 * adapter(), and getData() uses all three for each response. A failure shows the server's message
 * and, for code 405, opens the login screen.
 */
package com.SyriTro.hzs.ui.activity.lives.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.lvy.model.http.GsonUtils;
import com.SyriTro.hzs.lvy.model.http.OnCallBack;
import com.SyriTro.hzs.lvy.model.impl.MineImpl;
import com.SyriTro.hzs.lvy.ui.adapter.CollectCourseAdapter;
import com.SyriTro.hzs.ui.activity.lives.activity.LoginActivity;
import com.SyriTro.hzs.ui.activity.lives.bean.NewsModel;
import com.SyriTro.hzs.ui.activity.lives.util.CommonUtils;
import com.SyriTro.hzs.ui.fragment.BaseFragment;
import com.SyriTro.hzs.view.XRecycleView;

import butterknife.BindView;

/**
 * 我收藏的课程: the user's collected courses (mine_collection type 5), reloaded on every resume so
 * that a course uncollected on its detail page leaves the list.
 */
public class CollectionTwoFragment extends BaseFragment {

    @BindView(R.id.recycle)
    XRecycleView recycle;
    @BindView(R.id.nocolltion)
    TextView nocolltion;

    /** The collection type asked of mine_collection. */
    protected int type() {
        return 5;
    }

    /**
     * Text shown in place of the list when the response yields no rows.
     */
    protected String empty() {
        return "您还未收藏课程";
    }

    /**
     * Builds a new adapter from the raw response on each call, so every reload replaces the old
     * rows instead of appending.
     */
    protected RecyclerView.Adapter adapter(String result) {
        return new CollectCourseAdapter(GsonUtils.INSTANCE.getResultList(result, NewsModel.class));
    }

    @Override
    protected void initInject() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_re;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void loadData() {
        // Only the layout manager is set here; the adapter arrives later from getData().
        recycle.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void onResume() {
        super.onResume();
        getData();
    }

    public void getData() {
        new MineImpl().myCollect(type()).setOnCallBack(new OnCallBack() {
            @Override
            public void _onSuccess(String result) {
                // The response can arrive after the bound views are cleared, and setAdapter would
                // then throw on the null field.
                if (recycle == null) {
                    return;
                }
                RecyclerView.Adapter adapter = adapter(result);
                recycle.setAdapter(adapter);
                // The empty check uses the adapter just built, and the list and the text are shown
                // exclusively of each other.
                boolean none = adapter.getItemCount() == 0;
                nocolltion.setText(empty());
                nocolltion.setVisibility(none ? View.VISIBLE : View.GONE);
                recycle.setVisibility(none ? View.GONE : View.VISIBLE);
            }

            @Override
            public void _onSuccessOther(String code, String msg) {
                if (getContext() == null) {
                    return;
                }
                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                // After the toast, code 405 also opens the login screen; any other code only shows
                // the message.
                if ("405".equals(code)) {
                    CommonUtils.startAct(getContext(), LoginActivity.class);
                }
            }
        });
    }
}
