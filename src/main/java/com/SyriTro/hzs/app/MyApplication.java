package com.SyriTro.hzs.app;

import android.app.Application;

import com.SyriTro.hzs.lvy.db.MyLocalDB;

import org.xutils.x;

/**
 * The application: sets up what the code reads at run time.
 */
public class MyApplication extends Application {
    public static MyApplication instance;
    /** Unread push messages, shown on the personal centre. */
    public static int msgCount;
    private boolean errorShow;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        x.Ext.init(this);
        MyLocalDB.init("hzs.db");
    }

    public boolean isErrorShow() {
        return errorShow;
    }

    public void setErrorShow(boolean errorShow) {
        this.errorShow = errorShow;
    }
}
