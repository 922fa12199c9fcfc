// Stand-in for ConvenientBanner (not served for this build): only the members this project calls.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

/**
 * One banner page. The banner calls initView once, right after the creator made the holder, and
 * updateUI with the page's data.
 */
public abstract class Holder<T> {

    public final View itemView;

    public Holder(View itemView) {
        this.itemView = itemView;
    }

    public abstract void initView(View itemView);

    public abstract void updateUI(T data);
}
