/*
 * Lets theme screens on the loading base show a theme's name and description in the title and
 * description views, setting each view only when the current layout contains it.
 */
package com.SyriTro.hzs.ui.activity.base;

import android.widget.TextView;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.presenter.BasePresenter;

/**
 * A theme (column) screen: the theme's name and description over its list.
 */
public abstract class ZhihuThemeBaseActivity<T extends BasePresenter> extends LoadingBaseActivity<T> {

    protected void showTheme(String name, String description) {
        TextView title = findViewById(R.id.tv_title);
        TextView desc = findViewById(R.id.tv_theme_description);
        if (title != null) {
            title.setText(name);
        }
        if (desc != null) {
            desc.setText(description);
        }
    }
}
