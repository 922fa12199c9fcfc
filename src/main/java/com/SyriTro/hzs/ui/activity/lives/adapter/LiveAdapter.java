/*
 * RecyclerView adapter that keeps its own copy of the live list and redraws everything on each
 * change. Each LiveBean fills one item_live row, with its cover loaded through GlideUtils. Every
 * tap goes to the public mListener, which learns which live was tapped, and its status, from the
 * row's tag.
 */
package com.SyriTro.hzs.ui.activity.lives.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.ui.activity.lives.adapter.base.BaseRecyclerViewHolder;
import com.SyriTro.hzs.ui.activity.lives.bean.LiveBean;
import com.SyriTro.hzs.utils.GlideUtils;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * List of lives: cover, title, status, viewers and start time. Each row's tag is "id_status"; a tap
 * goes to mListener, which the host sets after construction.
 */
public class LiveAdapter extends RecyclerView.Adapter<LiveAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Lists from callers are copied in, so later changes to a caller's list show only after
     * setData or addData.
     */
    private List<LiveBean> mList = new ArrayList<>();
    public View.OnClickListener mListener;

    public LiveAdapter(Context context, List<LiveBean> list) {
        mContext = context;
        if (list != null) mList.addAll(list);
    }

    /**
     * Replaces the whole list. A null list just empties the adapter and refreshes it.
     */
    public void setData(List<LiveBean> list) {
        mList.clear();
        if (list != null) mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends, for example a further page. Null leaves the list as it is but still refreshes.
     */
    public void addData(List<LiveBean> list) {
        if (list != null) mList.addAll(list);
        notifyDataSetChanged();
    }

    public void removeAll() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_live, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LiveBean bean = mList.get(position);
        GlideUtils.load(mContext, bean.cover, holder.ivCover);
        holder.tvTitle.setText(bean.title);
        holder.tvTime.setText(bean.start_at);
        // Example: pv 120 shows 120 followed by the viewers suffix.
        holder.tvPv.setText(bean.pv + "人观看");
        // Status 0 shows the trailer label and 1 the live label. Any other value shows the replay
        // label.
        holder.tvStatus.setText(bean.status == 0 ? "预告" : bean.status == 1 ? "直播中" : "回顾");
        // Example: id 12 with status 1 gives the tag "12_1", so the listener can recover both
        // values from the tapped view alone.
        holder.itemView.setTag(bean.id + "_" + bean.status);
        // A new listener is set on every bind. It reads mListener at tap time, so a listener
        // assigned after the rows are drawn still gets the taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends BaseRecyclerViewHolder {
        ImageView ivCover;
        TextView tvTitle, tvTime, tvPv, tvStatus;

        ViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvPv = itemView.findViewById(R.id.tv_pv);
            tvStatus = itemView.findViewById(R.id.tv_status);
        }
    }
}
