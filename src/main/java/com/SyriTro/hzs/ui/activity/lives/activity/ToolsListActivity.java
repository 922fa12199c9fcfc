/*
 * Lists the goods of one category in pages. load sends the page, categoryId and sort type to
 * MallImpl.goodsList and then either replaces or appends the adapter's data. The refresh and
 * load-more listener, the sort toggle and the category dialog each set page and state before
 * calling load. categoryId, type and page are shared state that each request reads at the moment
 * it is sent. Tapping a row opens GoodsDetailActivity with that goods id.
 */
package com.SyriTro.hzs.ui.activity.lives.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.lvy.model.http.FastJsonUtils;
import com.SyriTro.hzs.lvy.model.http.OnCallBack;
import com.SyriTro.hzs.lvy.model.impl.MallImpl;
import com.SyriTro.hzs.lvy.ui.adapter.MallRecAdapter;
import com.SyriTro.hzs.ui.activity.base.BaseActivity;
import com.SyriTro.hzs.ui.activity.lives.bean.GoodsModel;
import com.SyriTro.hzs.ui.activity.lives.bean.ShopModel;
import com.SyriTro.hzs.view.XRecycleView;

import java.util.List;

/**
 * The goods of one category (extras "id", "title"; id "0" all goods), paged as it scrolls.
 * 综合排序 lists in the shop's order, 销量 by sales; 分类 picks another category.
 */
public class ToolsListActivity extends BaseActivity {

    @BindView(R.id.zonghe_paixu)
    TextView zonghePaixu;
    @BindView(R.id.fenlie)
    TextView fenlie;
    @BindView(R.id.recycle)
    XRecycleView recycle;
    @BindView(R.id.ll_top)
    LinearLayout llTop;

    private MallRecAdapter adapter;
    private String categoryId;
    /**
     * The next page to ask for; refresh, a sort change and a category change reset it to 1, and
     * load more raises it by one.
     */
    private int page = 1;
    /** null: the shop's order; 2: by sales. */
    private Integer type;

    @Override
    protected int layout() {
        return R.layout.activity_tools_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        categoryId = getIntent().getStringExtra("id");
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        // Starts with no data; the first load fills it through setNewData.
        adapter = new MallRecAdapter(null);
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            Intent intent = new Intent(this, GoodsDetailActivity.class);
            intent.putExtra("id", ((GoodsModel) a.getItem(position)).id);
            startActivity(intent);
        });
        recycle.setRefreshAndLoadMoreListener(new XRecycleView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                page = 1;
                load();
            }

            @Override
            public void onLoadMore() {
                page++;
                load();
            }
        });
        load();
    }

    private void load() {
        // The page is copied when the request starts, so the reply decides between replace and
        // append by the page it answered, even if page has changed since, for example when a
        // refresh happens during a load more.
        final int asked = page;
        new MallImpl().goodsList(asked, categoryId, type, null).setOnCallBack(new OnCallBack() {
            @Override
            public void _onSuccess(String result) {
                ShopModel model = FastJsonUtils.getResult(result, ShopModel.class);
                // A reply that does not parse to a ShopModel changes nothing, and setloadMoreDone
                // is not called for it.
                if (model == null) {
                    return;
                }
                if (asked == 1) {
                    adapter.setNewData(model.list);
                } else {
                    adapter.addData(model.list);
                }
                // The reply's next field is compared with 1 and the result is passed on; a missing
                // next reads as 0 through getIntValue.
                recycle.setloadMoreDone(com.alibaba.fastjson.JSON.parseObject(result).getIntValue("next") == 1);
            }

            @Override
            public void _onSuccessOther(String code, String msg) {
                mackToastSHORT(msg, ToolsListActivity.this);
                recycle.setloadMoreDone(false);
            }
        });
    }

    @OnClick({R.id.zonghe_paixu, R.id.fenlie})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.zonghe_paixu:
                // Sorting alternates between the shop's order (null) and by sales (2): from null
                // one tap sets 2, the next tap sets null again, and each tap reloads from page 1.
                type = type == null ? Integer.valueOf(2) : null;
                zonghePaixu.setText(type == null ? "综合排序" : "销量优先");
                page = 1;
                load();
                break;
            case R.id.fenlie:
                // The category names are fetched from the mall home data on every tap and are not
                // cached.
                new MallImpl().mallHome().setOnCallBack(new OnCallBack() {
                    @Override
                    public void _onSuccess(String result) {
                        ShopModel model = FastJsonUtils.getResult(result, ShopModel.class);
                        if (model == null || model.category == null) {
                            return;
                        }
                        final List<GoodsModel> cates = model.category;
                        String[] names = new String[cates.size()];
                        for (int i = 0; i < names.length; i++) names[i] = cates.get(i).name;
                        // The chosen index maps back to the same position in cates, whose id
                        // becomes the new category; 查看全部 gets the title 全部, and the list restarts
                        // at page 1.
                        new AlertDialog.Builder(ToolsListActivity.this).setItems(names, (d, which) -> {
                            categoryId = cates.get(which).id;
                            ((TextView) findViewById(R.id.tv_title)).setText("查看全部".equals(cates.get(which).name) ? "全部" : cates.get(which).name);
                            page = 1;
                            load();
                        }).show();
                    }
                });
                break;
        }
    }
}
