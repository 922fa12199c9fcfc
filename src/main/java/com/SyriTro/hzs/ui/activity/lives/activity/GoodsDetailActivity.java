/*
 * Shows one shop item. onCreate wires the tabs and the cart and buy buttons, then asks MallImpl
 * for the detail by the "id" extra. On success, show stores the item and builds a three-page
 * pager: the HTML detail, reviews by item id, and the notice lines. Add-to-cart and buy-now both
 * need a loaded item and a stored token, and open SpecDialog. Its selection either posts to
 * ShopCartImpl or starts SuerOrderActivity.
 */
package com.SyriTro.hzs.ui.activity.lives.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.TextView;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.dialog.SpecDialog;
import com.SyriTro.hzs.lvy.model.http.FastJsonUtils;
import com.SyriTro.hzs.lvy.model.http.OnCallBack;
import com.SyriTro.hzs.lvy.model.impl.MallImpl;
import com.SyriTro.hzs.lvy.model.impl.ShopCartImpl;
import com.SyriTro.hzs.ui.activity.base.BaseActivity;
import com.SyriTro.hzs.ui.activity.lives.bean.GoodDetailModel;
import com.SyriTro.hzs.ui.activity.lives.bean.GoodsInfo;
import com.SyriTro.hzs.ui.activity.lives.fragment.PingjiaFragment;
import com.SyriTro.hzs.ui.activity.lives.fragment.XuZhiFragment;
import com.SyriTro.hzs.ui.activity.lives.fragment.goodsDetailFragment;
import com.SyriTro.hzs.ui.activity.lives.util.CommonUtils;
import com.SyriTro.hzs.ui.activity.lives.util.SHPUtils;
import com.SyriTro.hzs.ui.activity.lives.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A goods: price, stock and freight, tabs 详情 (HTML), 评价 (reviews) and 须知 (notice); 加入购物车 and
 * 立即购买 pick spec and quantity in SpecDialog first. Extra "id": the goods id.
 */
public class GoodsDetailActivity extends BaseActivity {

    /**
     * Null until the detail loads; while it is null, choose does nothing.
     */
    private GoodsInfo goods;
    private ViewPager pager;
    /**
     * Tab labels in pager order: detail, reviews, notice; tapping one only moves the pager.
     */
    private final TextView[] tabs = new TextView[3];

    @Override
    protected int layout() {
        return R.layout.activity_goods_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pager = findViewById(R.id.vp_goods);
        tabs[0] = findViewById(R.id.tv_tab_detail);
        tabs[1] = findViewById(R.id.tv_tab_pingjia);
        tabs[2] = findViewById(R.id.tv_tab_xuzhi);
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(v -> pager.setCurrentItem(index));
        }
        findViewById(R.id.tv_cart).setOnClickListener(v -> {
            // The cart button needs a token; without one a toast asks the user to log in.
            if (loggedIn()) CommonUtils.startAct(this, ShopCartActivity.class);
        });
        findViewById(R.id.tv_add_cart).setOnClickListener(v -> choose(false));
        findViewById(R.id.tv_buy).setOnClickListener(v -> choose(true));
        showLoadingDialog();
        new MallImpl().goodsDetail(getIntent().getStringExtra("id")).setOnCallBack(new OnCallBack() {
            @Override
            public void _onSuccess(String result) {
                dismissDialog();
                // A null model, or one without detail, leaves the page empty and shows no toast.
                GoodDetailModel model = FastJsonUtils.getResult(result, GoodDetailModel.class);
                if (model != null && model.detail != null) {
                    show(model.detail);
                }
            }

            @Override
            public void _onSuccessOther(String code, String msg) {
                // Non-success codes show the server's message.
                mackToastSHORT(msg, GoodsDetailActivity.this);
            }
        });
    }

    private void show(GoodsInfo info) {
        goods = info;
        ((TextView) findViewById(R.id.tv_title)).setText(info.name);
        ((TextView) findViewById(R.id.tv_goods_name)).setText(info.name);
        ((TextView) findViewById(R.id.tv_goods_price)).setText("￥" + info.price);
        ((TextView) findViewById(R.id.tv_goods_stock)).setText("库存" + info.stock + "件  已售" + info.sale_num);
        ((TextView) findViewById(R.id.tv_goods_freight)).setText("运费 ￥" + info.freight);
        // Only non-empty info1 to info4 become notice lines, kept in order: with only info1 and
        // info3 set, the notice tab gets two lines.
        ArrayList<String> notice = new ArrayList<>();
        for (String line : new String[]{info.info1, info.info2, info.info3, info.info4}) {
            if (!TextUtils.isEmpty(line)) notice.add(line);
        }
        final List<Fragment> pages = new ArrayList<>();
        pages.add(new goodsDetailFragment(info.detail));
        pages.add(PingjiaFragment.newInstance(info.id));
        pages.add(XuZhiFragment.newInstance(notice));
        // Keeps both neighbours of any page alive, so with three pages all fragments stay created
        // while swiping.
        pager.setOffscreenPageLimit(2);
        // The adapter hands back the prebuilt fragments from the list instead of creating them per
        // position.
        pager.setAdapter(new android.support.v4.app.FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
    }

    /**
     * True when a token is stored; otherwise it shows a toast and returns false without opening a
     * login screen.
     */
    private boolean loggedIn() {
        if (StringUtil.isEmpty(SHPUtils.getParame(this, "token"))) {
            mackToastSHORT("请先登录", this);
            return false;
        }
        return true;
    }

    /** Spec and quantity first; then into the cart, or straight to the order (buy now). */
    private void choose(final boolean buyNow) {
        if (goods == null || !loggedIn()) {
            return;
        }
        SpecDialog.with(this).goods(goods).listener(new SpecDialog.OnSelectListener() {
            @Override
            public void onSelected(int num, Collection<String> values) {
                // The selected spec values become one comma-separated string, so "red" and "XL"
                // give "red,XL".
                String spec = TextUtils.join(",", values);
                if (buyNow) {
                    // Buy now skips the cart and opens the order screen with the item id, quantity
                    // and spec.
                    Intent intent = new Intent(GoodsDetailActivity.this, SuerOrderActivity.class);
                    intent.putExtra("product_id", goods.id);
                    intent.putExtra("num", num);
                    intent.putExtra("spec", spec);
                    startActivity(intent);
                } else {
                    // Add to cart posts the same three values; success shows a fixed toast, and
                    // other codes show the server's message.
                    new ShopCartImpl().cartAdd(goods.id, num, spec).setOnCallBack(new OnCallBack() {
                        @Override
                        public void _onSuccess(String result) {
                            mackToastSHORT("已加入购物车", GoodsDetailActivity.this);
                        }

                        @Override
                        public void _onSuccessOther(String code, String msg) {
                            mackToastSHORT(msg, GoodsDetailActivity.this);
                        }
                    });
                }
            }
        }).show();
    }
}
