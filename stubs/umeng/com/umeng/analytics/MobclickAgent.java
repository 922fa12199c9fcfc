// Stand-in for the Umeng share, sign-in and analytics SDK (not served for this build): only the members this project calls.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

/**
 * Analytics events go nowhere.
 */
public class MobclickAgent {

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
    }
}
