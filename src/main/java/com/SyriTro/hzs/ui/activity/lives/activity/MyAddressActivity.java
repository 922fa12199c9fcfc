/*
 * Lists the user's addresses from AccountImpl.addressList in a RecyclerView backed by one shared
 * list. onResume refetches and replaces the list on every show, so changes made in AddressEditAct
 * appear on return. A "405" error code sends the user to LoginActivity. Rows open AddressEditAct
 * with the row's model, and 新增地址 opens it without one.
 */
package com.SyriTro.hzs.ui.activity.lives.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.lvy.model.http.FastJsonUtils;
import com.SyriTro.hzs.lvy.model.http.OnCallBack;
import com.SyriTro.hzs.lvy.model.impl.AccountImpl;
import com.SyriTro.hzs.lvy.ui.activity.AddressEditAct;
import com.SyriTro.hzs.ui.activity.base.BaseActivity;
import com.SyriTro.hzs.ui.activity.lives.bean.AddressModel;
import com.SyriTro.hzs.ui.activity.lives.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的地址: the user's delivery addresses (the default first); a row opens AddressEditAct to edit
 * it, 新增地址 opens it empty. The list reloads whenever the screen shows again.
 */
public class MyAddressActivity extends BaseActivity {

    /**
     * Shared with AddressAdapter, which reads it by position. Each reload clears and refills it in
     * place, so the adapter keeps the same list object.
     */
    private final List<AddressModel> addresses = new ArrayList<>();
    private RecyclerView addressRv;
    private TextView emptyTv;

    @Override
    protected int layout() {
        return R.layout.activity_my_address;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的地址");
        emptyTv = findViewById(R.id.tv_empty);
        addressRv = findViewById(R.id.rv_address);
        addressRv.setLayoutManager(new LinearLayoutManager(this));
        addressRv.setAdapter(new AddressAdapter());
        findViewById(R.id.tv_add).setOnClickListener(v -> CommonUtils.startAct(this, AddressEditAct.class));
    }

    @Override
    protected void onResume() {
        // Reloading in onResume rather than onCreate also covers the first show, since onResume
        // follows onCreate.
        super.onResume();
        new AccountImpl().addressList().setOnCallBack(new OnCallBack() {
            @Override
            public void _onSuccess(String result) {
                // Clearing before addAll makes the reload replace the rows rather than append to
                // them; the empty view is then set from the new size.
                addresses.clear();
                addresses.addAll(FastJsonUtils.getResultList(result, AddressModel.class));
                addressRv.getAdapter().notifyDataSetChanged();
                emptyTv.setVisibility(addresses.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void _onSuccessOther(String code, String msg) {
                mackToastSHORT(msg, MyAddressActivity.this);
                // Besides the toast, code 405 opens the login screen on top of this one.
                if ("405".equals(code)) {
                    CommonUtils.startAct(MyAddressActivity.this, LoginActivity.class);
                }
            }
        });
    }

    private class AddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // ViewHolder is abstract, so an empty anonymous subclass wraps the inflated row; views
            // are found on each bind instead of being cached.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_my_address, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Captured as final for the click lambda, so each row opens its own address.
            final AddressModel model = addresses.get(position);
            View v = holder.itemView;
            ((TextView) v.findViewById(R.id.tv_name)).setText(model.name);
            ((TextView) v.findViewById(R.id.tv_phone)).setText(model.phone);
            ((TextView) v.findViewById(R.id.tv_address_info)).setText(model.address + model.info);
            // Only type 1 shows the tv_default view; any other value hides it.
            v.findViewById(R.id.tv_default).setVisibility(model.type == 1 ? View.VISIBLE : View.GONE);
            // The row's model is passed to AddressEditAct under the "model" key.
            v.setOnClickListener(view -> startActivity(new Intent(MyAddressActivity.this, AddressEditAct.class).putExtra("model", model)));
        }

        @Override
        public int getItemCount() {
            return addresses.size();
        }
    }
}
