// Stand-in for ConvenientBanner (not served for this build): only the members this project calls.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

/** Makes the holder of one banner page from the view inflated from getLayoutId(). */
public interface CBViewHolderCreator {

    Holder createHolder(View itemView);

    int getLayoutId();
}
