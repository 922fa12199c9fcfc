package com.SyriTro.hzs.ui.activity.lives.constants;

import android.view.View;
import android.view.ViewGroup;

/**
 * Des:全局静态常量以及方法
 */
public class StaticConstant {
    public static int sWidth;//屏幕的宽度
    public static int sHeight;//屏幕的高度
    /**
     * 设定 view 的高度为 16:9 比例
     * @param view  view
     */
    public static void res_16_9(View view){
        int w = sWidth;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = w;
        // 0.5625 is 9/16, so a width of 1080 gives a height of 607 after the int cast drops the
        // fraction.
        lp.height = (int) (w * 0.5625);
        view.setLayoutParams(lp);
    }

    /**
     * 设定 view 的高度为 YIC 1.78 比例
     * @param view  view
     */
    public static void res_yic(View view){
        // sWidth must be set before this is called, or the height becomes 0.
        int w = sWidth;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = w;
        // A width of 1080 gives 1080 / 1.78 = 606.7, which the cast truncates to 606.
        lp.height = (int) (w / 1.78);
        view.setLayoutParams(lp);
    }
}
