package com.SyriTro.hzs.ui.activity.lives.fragment;

/**
 * The goods orders awaiting payment: the same list as BeReviceOrderFragment, for order status 0.
 */
public class BePaymentOrderFragment extends BeReviceOrderFragment {
    @Override
    protected int orderStatus() {
        return 0;
    }
}
