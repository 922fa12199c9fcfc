// Stand-in for the Umeng share, sign-in and analytics SDK (not served for this build): only the members this project calls.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Sign-in with a platform. getPlatformInfo completes with the identity set on this machine:
 * Java system properties "umeng.openid" and "umeng.name" (defaults "local-openid" and
 * "Local user").
 */
public class UMShareAPI {

    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        final Map<String, String> data = new HashMap<>();
        String openid = System.getProperty("umeng.openid", "local-openid");
        data.put("openid", openid);
        data.put("uid", openid);
        data.put("name", System.getProperty("umeng.name", "Local user"));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, 2, data);
            }
        });
    }

    /**
     * Nothing comes back from a platform app here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
