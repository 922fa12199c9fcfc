/*
 * Base class for RecyclerView adapters with one row layout. A subclass supplies layout() and
 * bind(), and this class inflates the rows, binds them and wires row taps. The data live in the
 * adapter's own ArrayList: the constructor fills it from the given list, and setData replaces its
 * contents and then refreshes every row. When a row is tapped, the holder's current position picks
 * the item handed to the listener.
 */
package com.SyriTro.hzs.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over rows of one layout: subclasses fill a row; a tap on a row goes to the
 * item click listener with its data and position. The list may be null (no rows).
 */
public abstract class EAdapter<T> extends RecyclerView.Adapter<EAdapter.Holder> {

    public interface EListener<T> {
        void onInvoked(View view, T t, int position);
    }

    protected Context context;
    /**
     * Never null. Items are copied in rather than the caller's list being kept, so later changes
     * to that list show only after setData.
     */
    protected List<T> list = new ArrayList<>();
    private EListener<T> listener;

    public EAdapter(Context context, List<T> list) {
        this.context = context;
        if (list != null) this.list.addAll(list);
    }

    protected abstract int layout();

    protected abstract void bind(Holder holder, T t, int position);

    public void setItemClickListener(EListener<T> listener) {
        this.listener = listener;
    }

    /**
     * Clears the list first, so a null argument leaves an empty list instead of the old rows.
     */
    public void setData(List<T> data) {
        list.clear();
        if (data != null) list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(layout(), parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final T t = list.get(position);
        bind(holder, t, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not captured at bind time, because rows can
                // shift. NO_POSITION, for example while a row is being removed, skips the call.
                int p = holder.getAdapterPosition();
                if (listener != null && p != RecyclerView.NO_POSITION) listener.onInvoked(v, list.get(p), p);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }

        /**
         * An unchecked cast: the caller picks the view type, and a wrong pick fails with
         * ClassCastException at the caller's assignment.
         */
        @SuppressWarnings("unchecked")
        public <V extends View> V get(int id) {
            return (V) itemView.findViewById(id);
        }
    }
}
