/*
 * Grid adapter for category names. One index is marked through the TextView's selected state, so
 * that cell's style highlights it. setPositon moves the mark and redraws every cell.
 */
package com.SyriTro.hzs.ui.activity.lives.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.lvy.model.bean.ProjectBean;

import java.util.List;

/**
 * 项目分类格子（ProjectTwo/ThreeFragment 的头部），选中的一项高亮。
 */
public class ProjectHeadAdapter extends BaseAdapter {
    private List<ProjectBean.CategoryBean> list;
    /**
     * Index of the highlighted cell. It starts at 0, so the first category is highlighted until
     * setPositon is called.
     */
    private int positon;

    public ProjectHeadAdapter(List<ProjectBean.CategoryBean> list) {
        this.list = list;
    }

    public void setPositon(int positon) {
        this.positon = positon;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated only when the grid has no view to reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_project_head, parent, false);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.tv_name);
        tv.setText(list.get(position).getName());
        // Set on every call, true or false, because a reused view may still be selected from
        // another position.
        tv.setSelected(position == positon);
        return convertView;
    }
}
