/*
 * Shows one spec's values as a horizontal row of toggle buttons and keeps the user's choice in a
 * shared map keyed by spec name. Callers chain selected, listener and attr, and selected must come
 * before attr because building the buttons reads the map. attr rebuilds the row, and each button's
 * click runs onItemClick. That method keeps at most one button selected per row, writes or removes
 * the spec's entry, and passes the whole map to the listener.
 */
package com.SyriTro.hzs.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.ui.activity.lives.bean.Spec;
import com.SyriTro.hzs.utils.DensityUtil;
import com.SyriTro.hzs.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AttrView extends LinearLayout {

    public AttrView(Context context) {
        this(context, null);
    }

    public AttrView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttrView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private OnAttrChanged mOnAttrChanged;

    //规格
    private Spec spec;

    //存放的view
    private List<View> views = new ArrayList<>();

    //高度
    private int mHeight = DensityUtil.dip2px(27);

    //上下间隔
    private int mMargin = DensityUtil.dip2px(3);

    //选中列表
    private Map<String, String> mSelectedAttrs;

    /**
     * Stores the caller's map itself, so every AttrView given the same map records its choice into
     * it, one key per spec name.
     */
    public AttrView selected(Map<String, String> selectedMap) {
        this.mSelectedAttrs = selectedMap;
        return this;
    }

    public AttrView listener(OnAttrChanged onAttrChanged) {
        this.mOnAttrChanged = onAttrChanged;
        return this;
    }

    public AttrView attr(Spec spec) {
        this.spec = spec;
        attrValue(spec);
        return this;
    }

    /**
     * Clears both the tracked buttons and the child views, so calling attr again replaces the row
     * instead of appending to it.
     */
    private void attrValue(Spec spec) {
        views.clear();
        this.setOrientation(HORIZONTAL);
        removeAllViews();
        final List<String> attr = Utils.split(spec.item);
        if (Utils.empty(attr)) {
            return;
        }
        for (int i = 0, j = attr.size(); i < j; i++) {
            // Each entry from Utils.split(spec.item) becomes one button in list order, and views
            // keeps the same order as the children.
            Button button = item(attr.get(i));
            views.add(button);
            this.addView(button, params());
        }
        // Selects the first value by default when no value is stored for spec.name yet. This also
        // writes it into mSelectedAttrs under spec.name and notifies the listener.
        try {
            if (!mSelectedAttrs.containsKey(spec.name)) {
                onItemClick(attr.get(0), views.get(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onItemClick(String attrItem, View view) {
        for (View v : views) {
            if (v != view) {
                v.setSelected(false);
                continue;
            }
            // Clicking the already selected button deselects it and removes the spec's key, so a
            // row can end up with nothing chosen.
            if (view.isSelected()) {
                view.setSelected(false);
                mSelectedAttrs.remove(spec.name);
            } else {
                view.setSelected(true);
                mSelectedAttrs.put(spec.name, attrItem);
            }
        }
        if (mOnAttrChanged != null) {
            mOnAttrChanged.selected(mSelectedAttrs);
        }
    }

    private Button item(final String attrItem) {
        Button v = (Button) LayoutInflater.from(getContext()).inflate(R.layout.widget_attr_button, null);
        v.setText(attrItem);
        v.setBackgroundResource(R.drawable.selector_attr);
        // A button starts selected when its text appears as any value in the map, under any key,
        // not only spec.name.
        v.setSelected(mSelectedAttrs.values().contains(attrItem));
        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(attrItem, v);
            }
        });
        return v;
    }

    /**
     * Fixed 27dp height with 3dp above and below and 6dp to the right, each converted to pixels by
     * DensityUtil.dip2px.
     */
    private LayoutParams params() {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, mHeight);
        layoutParams.rightMargin = mMargin * 2;
        layoutParams.topMargin = mMargin;
        layoutParams.bottomMargin = mMargin;
        return layoutParams;
    }

    public interface OnAttrChanged {
        void selected(Map<String, String> selectedAttrs);
    }

}
