/*
 * Binds one row per Spec: the name goes to the row's TextView, and the row's AttrView is given the
 * adapter's single selection map, the change listener and the spec. Every row's AttrView gets the
 * same map object, so the choices from all rows collect in one place, which selected() reads back.
 */
package com.SyriTro.hzs.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.ui.activity.lives.bean.Spec;
import com.SyriTro.hzs.widget.AttrView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One row per spec of a goods: its name and an AttrView of its values. Every row writes into one
 * shared map of the chosen values (spec name to value).
 */
public class AttrAdapter extends RecyclerView.Adapter<AttrAdapter.Holder> {

    private final Context context;
    private final List<Spec> specs;
    /**
     * Shared by every row. A LinkedHashMap keeps its entries in the order they were first put in.
     */
    private final Map<String, String> selected = new LinkedHashMap<>();
    private AttrView.OnAttrChanged onAttrChanged;

    public AttrAdapter(Context context, List<Spec> specs) {
        this.context = context;
        this.specs = specs;
    }

    public void setOnAttrChanged(AttrView.OnAttrChanged onAttrChanged) {
        this.onAttrChanged = onAttrChanged;
    }

    /**
     * Returns the live map rather than a copy, so it also shows choices made after the call.
     */
    public Map<String, String> selected() {
        return selected;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_attr, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Spec spec = specs.get(position);
        holder.tvName.setText(spec.name);
        // The map and listener are passed on each bind. A listener set through setOnAttrChanged
        // after binding reaches only the rows bound after that.
        holder.attrView.selected(selected).listener(onAttrChanged).attr(spec);
    }

    @Override
    public int getItemCount() {
        // A null spec list gives zero rows, so onBindViewHolder is never called for a missing
        // list.
        return specs == null ? 0 : specs.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView tvName;
        AttrView attrView;

        Holder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_attr_name);
            attrView = itemView.findViewById(R.id.attr_view);
        }
    }
}
