// Stand-in for the Umeng share, sign-in and analytics SDK (not served for this build): only the members this project calls.
package com.umeng.socialize.bean;

/**
 * The platforms the project shares to or signs in with.
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    WEIXIN_FAVORITE,
    SINA,
    QQ
}
