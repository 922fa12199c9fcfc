/*
 * Gives article screens on the loading base two helpers: one puts a title into tv_title when the
 * layout has that view, and one sends the title and link through the system share chooser.
 */
package com.SyriTro.hzs.ui.activity.base;

import android.content.Intent;
import android.widget.TextView;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.presenter.BasePresenter;

/**
 * An article screen: a title bar over the article, and sharing of its link.
 */
public abstract class ZhihuDetailBaseActivity<T extends BasePresenter> extends LoadingBaseActivity<T> {

    protected void setDetailTitle(String title) {
        TextView tv = findViewById(R.id.tv_title);
        if (tv != null) {
            tv.setText(title);
        }
    }

    /**
     * The shared text is the title, one space, then the link; the title also goes in as the
     * subject.
     */
    protected void share(String title, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, title + " " + url);
        startActivity(Intent.createChooser(intent, "分享到"));
    }
}
