package com.SyriTro.hzs.ui.activity.lives.fragment;

/**
 * The goods orders completed: the same list as BeReviceOrderFragment, for order status 3.
 */
public class OverOrderFragment extends BeReviceOrderFragment {
    @Override
    protected int orderStatus() {
        return 3;
    }
}
