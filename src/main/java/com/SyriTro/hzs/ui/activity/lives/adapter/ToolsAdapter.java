/*
 * RecyclerView adapter for goods rows. It copies incoming lists into its own list and binds each
 * ToolsModel into an item_tools row: cover through GlideUtils, current, original and VIP prices,
 * and buyer count. Taps go to itemListener, which finds the goods through the row's tag.
 */
package com.SyriTro.hzs.ui.activity.lives.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.ui.activity.lives.adapter.base.BaseRecyclerViewHolder;
import com.SyriTro.hzs.ui.activity.lives.bean.ToolsModel;
import com.SyriTro.hzs.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * List of goods (layout item_tools): cover, name, price, original price, VIP price and buyers. Each
 * row's tag is the goods id; a tap goes to itemListener.
 */
public class ToolsAdapter extends RecyclerView.Adapter<ToolsAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Lists from callers are copied in, so only setData and addData change what is shown.
     */
    private List<ToolsModel> mList = new ArrayList<>();
    public View.OnClickListener itemListener;

    public ToolsAdapter(Context context, List<ToolsModel> list) {
        mContext = context;
        if (list != null) mList.addAll(list);
    }

    /**
     * Replaces the whole list. Null just empties the adapter and refreshes it.
     */
    public void setData(List<ToolsModel> list) {
        mList.clear();
        if (list != null) mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends, for example a further page. Null changes nothing but still refreshes.
     */
    public void addData(List<ToolsModel> list) {
        if (list != null) mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_tools, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ToolsModel bean = mList.get(position);
        GlideUtils.load(mContext, bean.cover, holder.img);
        holder.title.setText(bean.name);
        holder.price.setText("¥" + bean.price);
        // setFlags replaces all of the paint's flags, so anti-aliasing is set again together with
        // the strike-through that marks the original price.
        holder.orgPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.orgPrice.setText("¥" + bean.local_price);
        holder.vipPrice.setText("VIP会员价：¥" + bean.vip_price);
        // Zero buyers gets its own wording. Example: pay_num 5 shows "已有5人购买".
        holder.goumai.setText(bean.pay_num == 0 ? "暂时没人购买" : "已有" + bean.pay_num + "人购买");
        // Tagged with only the goods id, so the listener gets the id and nothing else from the
        // row.
        holder.itemView.setTag(bean.id);
        // A new listener is set on every bind. It reads itemListener at tap time and ignores the
        // tap while that field is null.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) itemListener.onClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends BaseRecyclerViewHolder {
        ImageView img;
        TextView title, price, orgPrice, vipPrice, goumai;

        ViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            title = itemView.findViewById(R.id.title);
            price = itemView.findViewById(R.id.price);
            orgPrice = itemView.findViewById(R.id.org_price);
            vipPrice = itemView.findViewById(R.id.vip_price);
            goumai = itemView.findViewById(R.id.goumai);
        }
    }
}
