/*
 * Looks up the ht_news_content view as an HtmlTextView and stores it in the activity's
 * htNewsContent field, then drops that reference on unbind; a binding instance can only be unbound
 * once.
 */
package com.SyriTro.hzs.ui.activity.topnews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SyriTro.hzs.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class TopNewsActivity_ViewBinding implements Unbinder {
    private TopNewsActivity target;

    @UiThread
    public TopNewsActivity_ViewBinding(TopNewsActivity target) {
        // Uses the whole decor view as the search root, so the layout must be inflated first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TopNewsActivity_ViewBinding(TopNewsActivity target, View source) {
        this.target = target;

        // A missing view or a view of another type makes this lookup throw, and the message names
        // htNewsContent.
        target.htNewsContent = Utils.findRequiredViewAsType(source, R.id.ht_news_content, "field 'htNewsContent'", HtmlTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TopNewsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.htNewsContent = null;
    }
}
