/*
 * Holds a login flag, a callback and an Activity in static fields. setIlogin stores both and fires
 * the callback at once if the flag is already true.
 */
package com.SyriTro.hzs.utils;

import android.app.Activity;

public class LoginUtils {
    public static boolean isLogin = false;

    public interface ILogin{
        void onlogin();
    }

    static ILogin iLogin;
    static Activity activity;

    public static void isLogin(){
        // Fires only when the public flag is true and a callback is registered.
        if(isLogin){
            if(iLogin != null){
                iLogin.onlogin();
            }
        }
    }

    public static void clear(){
        if(iLogin != null){
            iLogin = null;
        }
        if(activity != null){
            activity = null;
        }
    }

    public static void setIlogin(ILogin iLogin, Activity activity) {
        LoginUtils.iLogin = iLogin;
        LoginUtils.activity = activity;
        isLogin();
    }
}
