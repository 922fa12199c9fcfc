/*
 * Gives a RecyclerView a top-to-bottom, non-reversed LinearLayoutManager built from the view's own
 * context.
 */
package com.SyriTro.hzs.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Layout shortcuts for lists.
 */
public class EViewUtils {

    public static void vertical(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
    }
}
