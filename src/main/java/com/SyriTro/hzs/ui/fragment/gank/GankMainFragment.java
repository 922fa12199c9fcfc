/*
 * Has one fixed tab whose key also serves as its title; every page it is asked for is a new
 * AndroidFragment.
 */
package com.SyriTro.hzs.ui.fragment.gank;

import android.support.v4.app.Fragment;

import com.SyriTro.hzs.ui.fragment.TabsFragment;

import java.util.Collections;
import java.util.List;

/** The news reader's third page: gank.io articles. */
public class GankMainFragment extends TabsFragment {

    @Override
    protected List<String> tabs() {
        // Equal on every call, so the base class builds the adapter only on the first resume.
        return Collections.singletonList("Android");
    }

    @Override
    protected String tabTitle(String key) {
        return key;
    }

    @Override
    protected Fragment page(String key) {
        return new AndroidFragment();
    }
}
