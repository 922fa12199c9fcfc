/*
 * Adapter for goods orders. Each row shows the order number, one line per product, the totals and
 * a status label, and the order's status decides which of up to three buttons appear. All rows
 * share itemListener and all buttons share btnListener, each attached as it stands when the row is
 * bound. A button's tag packs the order fields and the row position, so the listener can act
 * without looking the row up.
 */
package com.SyriTro.hzs.ui.activity.lives.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.ui.activity.lives.bean.GoodsModel;
import com.SyriTro.hzs.ui.activity.lives.bean.MyOrderItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Goods order rows with their action buttons. A row's tag is its MyOrderItem; a button's tag is
 * "orderId,kind,status,orderKey,payType,position" (the invoice button: "orderId,4,status,position").
 */
public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.Holder> {
    private final Context context;
    /**
     * The adapter's own list. setData and addData copy the given items into it.
     */
    private final List<MyOrderItem> items = new ArrayList<>();
    public View.OnClickListener itemListener;
    public View.OnClickListener btnListener;

    public OrderAdapter(Context context, List<MyOrderItem> list) {
        this.context = context;
        if (list != null) items.addAll(list);
    }

    public MyOrderItem getItems(int position) {
        return items.get(position);
    }

    public void setData(List<MyOrderItem> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<MyOrderItem> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void clearAll() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_goods_order, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder h, int position) {
        MyOrderItem item = items.get(position);
        h.itemView.setTag(item);
        // Passed as it is, so a listener assigned after binding reaches only rows bound later.
        h.itemView.setOnClickListener(itemListener);
        h.tvOrderSn.setText("订单号：" + item.order_sn);
        StringBuilder goods = new StringBuilder();
        // Example: products A at 9.9 and B at 5 give "A  ￥9.9" on one line and "B  ￥5" on the
        // next.
        for (GoodsModel g : item.product_list) {
            if (goods.length() > 0) goods.append("\n");
            goods.append(g.name).append("  ￥").append(g.price);
        }
        h.tvGoods.setText(goods);
        h.tvTotal.setText("共" + item.product_count + "件  合计：￥" + item.total_price);
        // %d is later filled with the button kind, 1 or 2. Example: id 7, status 0, order_sn S1,
        // pay_type 2 and position 3 give "7,1,0,S1,2,3" for the pay button.
        String base = item.id + ",%d," + item.status + "," + item.order_sn + "," + item.pay_type + "," + position;
        // Reset on every bind, because a recycled holder keeps the visibility of the row it showed
        // before.
        h.btnOne.setVisibility(View.VISIBLE);
        h.btnTwo.setVisibility(View.VISIBLE);
        h.btnThree.setVisibility(View.GONE);
        // Status 0 is awaiting payment, 1 awaiting shipment and 2 awaiting receipt. Any other
        // value is a finished order, and its label and buttons then depend on service.
        switch (item.status) {
            case 0:
                h.tvStatus.setText("待付款");
                button(h.btnOne, "去支付", String.format(base, 1));
                button(h.btnTwo, "取消订单", String.format(base, 2));
                break;
            case 1:
                h.tvStatus.setText("待发货");
                button(h.btnOne, "提醒发货", String.format(base, 1));
                h.btnTwo.setVisibility(View.GONE);
                break;
            case 2:
                h.tvStatus.setText("待收货");
                button(h.btnOne, "确认收货", String.format(base, 1));
                button(h.btnTwo, "查看物流", String.format(base, 2));
                break;
            default:
                // service 1 shows refund in progress and 2 refund done. Any other value shows
                // completed.
                h.tvStatus.setText(item.service == 1 ? "退款中" : item.service == 2 ? "退款成功" : "已完成");
                button(h.btnOne, "申请退款", String.format(base, 1));
                // Refund is offered only while service is 0. The tag and listener are set even
                // when the button is hidden.
                h.btnOne.setVisibility(item.service == 0 ? View.VISIBLE : View.GONE);
                button(h.btnTwo, "删除订单", String.format(base, 2));
                if (item.invoice != null) {
                    // This tag has four fields, not six, so the listener recognises it by kind 4
                    // and gets no order number or pay type from it. Without an invoice, btnThree
                    // stays hidden by the reset above.
                    button(h.btnThree, "查看发票", item.id + ",4," + item.status + "," + position);
                    h.btnThree.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Text, tag and the shared listener are set together, so a recycled button never keeps another
     * order's tag.
     */
    private void button(TextView btn, String text, String tag) {
        btn.setText(text);
        btn.setTag(tag);
        btn.setOnClickListener(btnListener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView tvOrderSn, tvStatus, tvGoods, tvTotal, btnOne, btnTwo, btnThree;

        Holder(View v) {
            super(v);
            tvOrderSn = v.findViewById(R.id.tv_order_sn);
            tvStatus = v.findViewById(R.id.tv_order_status);
            tvGoods = v.findViewById(R.id.tv_order_goods);
            tvTotal = v.findViewById(R.id.tv_order_total);
            btnOne = v.findViewById(R.id.btn_one);
            btnTwo = v.findViewById(R.id.btn_two);
            btnThree = v.findViewById(R.id.btn_three);
        }
    }
}
