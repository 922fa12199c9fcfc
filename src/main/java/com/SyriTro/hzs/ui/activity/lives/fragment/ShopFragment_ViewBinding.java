/*
 * Connects ShopFragment's six view fields to views found by id in a given root view, and clears
 * them again. The constructor fills the fields at once. unbind drops the fragment reference and
 * nulls each field; it works only once, because a second call finds target null and throws
 * IllegalStateException.
 */
package com.SyriTro.hzs.ui.activity.lives.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.view.AutoScrollViewPager;

public class ShopFragment_ViewBinding implements Unbinder {
    private ShopFragment target;

    @UiThread
    public ShopFragment_ViewBinding(ShopFragment target, View source) {
        this.target = target;

        // Each lookup requires the view to exist and be of the given type; the quoted field name
        // describes the missing view in the error.
        target.goodsViewpager = Utils.findRequiredViewAsType(source, R.id.goods_viewpager, "field 'goodsViewpager'", AutoScrollViewPager.class);
        target.llZhishiqi = Utils.findRequiredViewAsType(source, R.id.ll_zhishiqi, "field 'llZhishiqi'", LinearLayout.class);
        target.homeViewpagerRela = Utils.findRequiredViewAsType(source, R.id.home_viewpager_rela, "field 'homeViewpagerRela'", RelativeLayout.class);
        target.rvRemtj = Utils.findRequiredViewAsType(source, R.id.rv_remtj, "field 'rvRemtj'", RecyclerView.class);
        target.rvCategory = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'rvCategory'", RecyclerView.class);
        target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rvGoods'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields are nulled, so a repeated unbind fails at the
        // null check instead of touching the fragment again.
        this.target = null;

        target.goodsViewpager = null;
        target.llZhishiqi = null;
        target.homeViewpagerRela = null;
        target.rvRemtj = null;
        target.rvCategory = null;
        target.rvGoods = null;
    }
}
