package com.SyriTro.hzs.ui.activity.lives.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.ui.activity.lives.adapter.base.BaseRecyclerViewHolder;
import com.SyriTro.hzs.ui.activity.lives.bean.GoodsModel;
import com.SyriTro.hzs.ui.activity.lives.bean.MyOrderItem;
import com.SyriTro.hzs.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * List of goods orders. A row's tag is its MyOrderItem (itemListener). The buttons' tags are
 * "id,kind,status,..." as the order fragments read them: kind 1 "id,1,status,order_sn,pay_type,
 * position", kind 2 "id,2,status", kind 4 (invoice) "id,4,status,position"; they go to btnListener.
 */
public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ViewHolder> {
    private static final String[] STATUS = {"待付款", "待发货", "待收货", "已完成"};
    private static final String[] ONE = {"去付款", "提醒发货", "确认收货", "申请售后"};
    private static final String[] TWO = {"取消订单", null, "查看物流", "删除订单"};

    private Context mContext;
    private List<MyOrderItem> mList = new ArrayList<>();
    public View.OnClickListener itemListener;
    public View.OnClickListener btnListener;

    public OrderAdapter(Context context, List<MyOrderItem> list) {
        mContext = context;
        if (list != null) mList.addAll(list);
    }

    public MyOrderItem getItems(int position) {
        return mList.get(position);
    }

    public void setData(List<MyOrderItem> list) {
        mList.clear();
        if (list != null) mList.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<MyOrderItem> list) {
        if (list != null) mList.addAll(list);
        notifyDataSetChanged();
    }

    public void clearAll() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_order, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MyOrderItem item = mList.get(position);
        int status = item.status >= 0 && item.status < STATUS.length ? item.status : 3;
        holder.tvOrderSn.setText("订单号：" + item.order_sn);
        holder.tvStatus.setText(STATUS[status]);
        GoodsModel goods = item.product_list == null || item.product_list.isEmpty() ? null : item.product_list.get(0);
        holder.tvName.setText(goods == null ? "" : goods.name);
        GlideUtils.load(mContext, goods == null ? null : goods.cover, holder.ivCover);
        holder.tvTotal.setText("共" + item.total + "件商品 合计：¥" + item.total_price);
        holder.itemView.setTag(item);
        holder.itemView.setOnClickListener(click(true));

        holder.btnOne.setText(ONE[status]);
        holder.btnOne.setTag(item.id + ",1," + item.status + "," + item.order_sn + "," + item.pay_type + "," + position);
        holder.btnOne.setOnClickListener(click(false));
        holder.btnTwo.setVisibility(TWO[status] == null ? View.GONE : View.VISIBLE);
        holder.btnTwo.setText(TWO[status]);
        holder.btnTwo.setTag(item.id + ",2," + item.status);
        holder.btnTwo.setOnClickListener(click(false));
        holder.btnInvoice.setVisibility(item.status == 3 && item.invoice != null ? View.VISIBLE : View.GONE);
        holder.btnInvoice.setTag(item.id + ",4," + item.status + "," + position);
        holder.btnInvoice.setOnClickListener(click(false));
    }

    private View.OnClickListener click(final boolean row) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View.OnClickListener l = row ? itemListener : btnListener;
                if (l != null) l.onClick(v);
            }
        };
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends BaseRecyclerViewHolder {
        ImageView ivCover;
        TextView tvOrderSn, tvStatus, tvName, tvTotal, btnOne, btnTwo, btnInvoice;

        ViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvOrderSn = itemView.findViewById(R.id.tv_order_sn);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTotal = itemView.findViewById(R.id.tv_total);
            btnOne = itemView.findViewById(R.id.btn_one);
            btnTwo = itemView.findViewById(R.id.btn_two);
            btnInvoice = itemView.findViewById(R.id.btn_invoice);
        }
    }
}
