// Stand-in for ConvenientBanner (not served for this build): only the members this project calls.
package com.bigkoo.convenientbanner.listener;

/** Told which page of the banner was tapped (the index in the page list). */
public interface OnItemClickListener {
    void onItemClick(int position);
}
