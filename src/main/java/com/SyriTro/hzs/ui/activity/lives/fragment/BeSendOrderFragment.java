package com.SyriTro.hzs.ui.activity.lives.fragment;

/**
 * The goods orders awaiting shipment: the same list as BeReviceOrderFragment, for order status 1.
 */
public class BeSendOrderFragment extends BeReviceOrderFragment {
    @Override
    protected int orderStatus() {
        return 1;
    }
}
