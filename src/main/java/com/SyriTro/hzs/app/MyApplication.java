/*
 * Starts the process-wide services once, when the application is created: the xUtils and utilcode
 * libraries, the settings store "hzs_settings", the local database "hzs.db" and the push SDK. It
 * also keeps a static reference to itself and static counters for other code to read.
 */
package com.SyriTro.hzs.app;

import android.app.Application;

import com.SyriTro.hzs.lvy.db.MyLocalDB;
import com.SyriTro.hzs.lvy.utils.SPUtils;
import com.SyriTro.hzs.ui.activity.lives.pushService.MyIntentService;
import com.blankj.utilcode.util.Utils;
import com.igexin.sdk.PushManager;

import org.xutils.x;

/**
 * The application: sets up what the code reads at run time.
 */
public class MyApplication extends Application {
    /**
     * Set in onCreate and null before it runs.
     */
    public static MyApplication instance;
    /** Unread push messages, shown on the personal centre. */
    public static int msgCount;
    /**
     * Held here with only a getter and setter; nothing in this class reads it.
     */
    private boolean errorShow;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the init calls, so anything those calls reach can already use instance.
        instance = this;
        x.Ext.init(this);
        Utils.init(this);
        SPUtils.init(this, "hzs_settings");
        MyLocalDB.init("hzs.db");
        PushManager.getInstance().initialize(this);
        // Push messages are handed to MyIntentService once it is registered, after the push SDK is
        // initialized.
        PushManager.getInstance().registerPushIntentService(this, MyIntentService.class);
    }

    public boolean isErrorShow() {
        return errorShow;
    }

    public void setErrorShow(boolean errorShow) {
        this.errorShow = errorShow;
    }
}
