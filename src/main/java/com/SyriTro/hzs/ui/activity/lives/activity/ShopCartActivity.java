/*
 * Shows the user's cart and lets each row be checked, given a new quantity or deleted. Each change
 * goes to the server first, and the list is then reloaded from it, so the server's cart decides
 * both the rows and the total. list backs the adapter and is refilled by load, which runs on every
 * onResume and after every successful change through request. Settling collects the ids of checked
 * rows into a comma-separated string for SuerOrderActivity.
 */
package com.SyriTro.hzs.ui.activity.lives.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.TextView;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.lvy.model.http.FastJsonUtils;
import com.SyriTro.hzs.lvy.model.http.OnCallBack;
import com.SyriTro.hzs.lvy.model.impl.ShopCartImpl;
import com.SyriTro.hzs.ui.activity.base.BaseActivity;
import com.SyriTro.hzs.ui.activity.lives.bean.CartItem;
import com.SyriTro.hzs.utils.Utils;
import com.anthony.rvhelper.adapter.CommonAdapter;
import com.anthony.rvhelper.base.ViewHolder;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 购物车: change a row's quantity (1..stock), check rows, delete a row, and settle the checked rows
 * in SuerOrderActivity. Reloads whenever it shows again.
 */
public class ShopCartActivity extends BaseActivity {

    /**
     * The adapter uses this list as its data; it is cleared and refilled only inside load,
     * followed by notifyDataSetChanged.
     */
    private final List<CartItem> list = new ArrayList<>();
    private RecyclerView rvCart;
    private TextView tvTotal;

    @Override
    protected int layout() {
        return R.layout.activity_shop_cart;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText("购物车");
        tvTotal = findViewById(R.id.tv_cart_total);
        rvCart = findViewById(R.id.rv_cart);
        rvCart.setLayoutManager(new LinearLayoutManager(this));
        rvCart.setAdapter(new CommonAdapter<CartItem>(this, R.layout.item_shop_cart, list) {
            @Override
            protected void convert(ViewHolder holder, final CartItem item, int position) {
                holder.setText(R.id.tv_cart_name, item.name);
                holder.setText(R.id.tv_cart_spec, item.spec);
                holder.setText(R.id.tv_cart_price, "￥" + item.price);
                holder.setText(R.id.tv_cart_num, String.valueOf(item.num));
                CheckBox cb = holder.getView(R.id.cb_cart);
                cb.setChecked(item.is_check == 1);
                // Toggling sends the opposite of the row's current is_check (1 becomes 0, 0
                // becomes 1); the row shows the server's state after the reload that request
                // triggers.
                cb.setOnClickListener(v -> request(new ShopCartImpl().cartCheck(item.id, item.is_check == 1 ? 0 : 1)));
                holder.setOnClickListener(R.id.tv_cart_sub, v -> change(item, item.num - 1));
                holder.setOnClickListener(R.id.tv_cart_plus, v -> change(item, item.num + 1));
                holder.setOnClickListener(R.id.tv_cart_delete, v -> request(new ShopCartImpl().cartDelete(item.id)));
            }
        });
        findViewById(R.id.tv_settle).setOnClickListener(v -> {
            List<String> ids = new ArrayList<>();
            for (CartItem item : list) {
                // Only rows the server marked as checked are settled; for example, checked ids 3
                // and 7 become the extra "3,7".
                if (item.is_check == 1) ids.add(item.id);
            }
            if (ids.isEmpty()) {
                mackToastSHORT("请选择要结算的商品", this);
                return;
            }
            Intent intent = new Intent(this, SuerOrderActivity.class);
            intent.putExtra("cart_ids", TextUtils.join(",", ids));
            startActivity(intent);
        });
    }

    /**
     * Reloading on each resume keeps the rows current after returning from another screen, and it
     * also does the first load after onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        load();
    }

    private void change(CartItem item, int num) {
        // A quantity below 1 is ignored without a message: with num 1, tapping minus asks for 0
        // and returns here.
        if (num < 1) {
            return;
        }
        // The upper bound is the row's stock: with stock "5" and num 5, plus asks for 6 and only
        // shows 库存不足.
        if (num > Utils.toInt(item.stock)) {
            mackToastSHORT("库存不足", this);
            return;
        }
        request(new ShopCartImpl().cartChange(item.id, num));
    }

    /** Runs a cart change, then reloads the cart. */
    private void request(ShopCartImpl call) {
        // The caller has already built the call; this only attaches the callback that reloads on
        // success or toasts the server message.
        call.setOnCallBack(new OnCallBack() {
            @Override
            public void _onSuccess(String result) {
                load();
            }

            @Override
            public void _onSuccessOther(String code, String msg) {
                mackToastSHORT(msg, ShopCartActivity.this);
            }
        });
    }

    private void load() {
        new ShopCartImpl().cartList().setOnCallBack(new OnCallBack() {
            @Override
            public void _onSuccess(String result) {
                list.clear();
                List<CartItem> rows = JSON.parseObject(result).getJSONArray("list").toJavaList(CartItem.class);
                list.addAll(rows);
                // The total covers checked rows only, as price times quantity: a checked row at
                // "12.50" x2 and an unchecked row at "8" give 25.00.
                double total = 0;
                for (CartItem item : list) {
                    if (item.is_check == 1) total += Double.parseDouble(item.price) * item.num;
                }
                // Locale.ROOT keeps the decimal separator a dot whatever the device language is.
                tvTotal.setText(String.format(Locale.ROOT, "合计：￥%.2f", total));
                findViewById(R.id.tv_cart_empty).setVisibility(list.isEmpty() ? android.view.View.VISIBLE : android.view.View.GONE);
                rvCart.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void _onSuccessOther(String code, String msg) {
                mackToastSHORT(msg, ShopCartActivity.this);
            }
        });
    }
}
