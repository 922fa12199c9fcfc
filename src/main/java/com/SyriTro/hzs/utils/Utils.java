package com.SyriTro.hzs.utils;

import android.text.TextUtils;
import android.util.Log;

import com.SyriTro.hzs.ui.activity.lives.bean.GoodsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Small helpers for goods data: picture lists, spec values and safe number parsing.
 */
public class Utils {

    /** The goods' pictures: its slider urls (comma separated), or none. */
    public static List<String> imgs(GoodsInfo data) {
        return data == null ? new ArrayList<String>() : split(data.slider);
    }

    public static boolean empty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static int toInt(String s) {
        try {
            return TextUtils.isEmpty(s) ? 0 : (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Logs a JSON text (a push message). */
    public static void json(String json) {
        Log.d("json", String.valueOf(json));
    }

    /** The values of a comma separated string (a spec's items), blanks left out. */
    public static List<String> split(String s) {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(s)) {
            return list;
        }
        for (String v : s.split("[,，]")) {
            if (!TextUtils.isEmpty(v.trim())) {
                list.add(v.trim());
            }
        }
        return list;
    }
}
