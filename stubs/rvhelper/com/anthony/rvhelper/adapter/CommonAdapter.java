// Stand-in for rvhelper (com.anthony.rvhelper, not served for this build): only the members this project calls.
package com.anthony.rvhelper.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.anthony.rvhelper.base.ViewHolder;

import java.util.List;

/**
 * MultiItemTypeAdapter with one row layout. Each row is bound by convert(holder, item, position)
 * and then by convert(holder, item), so a subclass may fill its rows in either one.
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    protected int mLayoutId;

    public CommonAdapter(Context context, int layoutId) {
        this(context, layoutId, null);
    }

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        super(context, datas);
        mLayoutId = layoutId;
    }

    protected abstract void convert(ViewHolder holder, T t, int position);

    public void convert(ViewHolder holder, T t) {
    }

    @Override
    protected ViewHolder createHolder(ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(mContext != null ? mContext : parent.getContext(), parent, mLayoutId);
    }

    @Override
    protected void bindHolder(ViewHolder holder, T item, int position) {
        convert(holder, item, position);
        convert(holder, item);
    }
}
