/*
 * Gives TabsFragment two keys and maps each key to a tab title and a list page.
 */
package com.SyriTro.hzs.ui.fragment.wechat;

import android.support.v4.app.Fragment;

import com.SyriTro.hzs.ui.fragment.TabsFragment;

import java.util.Arrays;
import java.util.List;

/** The news reader's second page: WeChat featured articles and NBA news. */
public class WeChatMainFragment extends TabsFragment {

    @Override
    protected List<String> tabs() {
        return Arrays.asList("wechat", "nba");
    }

    @Override
    protected String tabTitle(String key) {
        // Only "nba" is tested, here and in page. Any other key, "wechat" included, gets the
        // WeChat title and fragment.
        return "nba".equals(key) ? "NBA" : "微信精选";
    }

    @Override
    protected Fragment page(String key) {
        return "nba".equals(key) ? new NBAFragment() : new WeChatFragment();
    }
}
