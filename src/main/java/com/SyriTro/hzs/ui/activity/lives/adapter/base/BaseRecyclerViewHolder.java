/*
 * Abstract RecyclerView.ViewHolder base that only passes the item view up to the superclass and
 * adds no state or behaviour of its own.
 */
package com.SyriTro.hzs.ui.activity.lives.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * des:统一的Item ViewHolder基类
 */
public abstract class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }

}
