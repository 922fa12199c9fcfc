/*
 * Shares a web link with a title, text and thumbnail through the Umeng share API. With type 1 the
 * constructor opens LiveShareDialog right away. With any other type nothing is shown until the
 * caller calls ShareOne with a platform.
 */
package com.SyriTro.hzs.ui.activity.lives.util;

import android.app.Activity;
import android.view.View;

import com.SyriTro.hzs.lvy.ui.dialog.LiveShareDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享一个链接。type 1：构造时即弹出分享面板；其他：由调用方用 ShareOne 选平台。
 */
public class ShareUtil {
    /**
     * These fields keep the constructor's values so that ShareOne can build the share later.
     */
    private Activity activity;
    private View anchor;
    private String title;
    private int imageRes;
    private String text;
    private String url;

    public ShareUtil(Activity activity, View anchor, String title, int imageRes, String text, String url, int type) {
        this.activity = activity;
        this.anchor = anchor;
        this.title = title;
        this.imageRes = imageRes;
        this.text = text;
        this.url = url;
        // Only type 1 opens the dialog here. Note that setData takes text, url, title, in that
        // order.
        if (type == 1) {
            LiveShareDialog dialog = new LiveShareDialog(activity);
            dialog.setData(activity, text, url, title);
            dialog.showDialog();
        }
    }

    /**
     * Builds a web card: the link url, its title, a thumbnail from the drawable resource imageRes
     * and the text as description. It is sent along with the plain text to the given platform.
     */
    public void ShareOne(SHARE_MEDIA media) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setThumb(new UMImage(activity, imageRes));
        web.setDescription(text);
        new ShareAction(activity).withText(text).withMedia(web).setPlatform(media).share();
    }
}
