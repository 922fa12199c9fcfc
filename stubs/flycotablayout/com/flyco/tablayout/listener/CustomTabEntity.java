// Stand-in for FlycoTabLayout (not served for this build): only the members this project calls.
package com.flyco.tablayout.listener;

/** A tab's title and its two icons. */
public interface CustomTabEntity {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
