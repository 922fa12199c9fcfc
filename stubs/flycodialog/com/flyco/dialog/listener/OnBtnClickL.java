// Stand-in for FlycoDialog (not served for this build): only the members this project calls.
package com.flyco.dialog.listener;

/** Called when a dialog button is tapped. */
public interface OnBtnClickL {
    void onBtnClick();
}
