/*
 * Shows HTML in a ScrollWebView. The string given to the constructor is passed to
 * loadDataWithBaseURL as both the base URL and the HTML content, with text/html and UTF-8. The
 * view is bound through goodsDetailFragment_ViewBinding.
 */
package com.SyriTro.hzs.ui.activity.lives.fragment;

import android.os.Bundle;

import butterknife.BindView;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.ui.fragment.BaseFragment;
import com.SyriTro.hzs.view.ScrollWebView;

public class goodsDetailFragment extends BaseFragment{

    private String url;

    @BindView(R.id.detail_content)
    ScrollWebView detailContent;

    /**
     * Leaves url null.
     */
    public goodsDetailFragment() {
    }

    public goodsDetailFragment(String url) {
        // url is kept only in this field, not in the arguments Bundle.
        this.url = url;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    protected void loadData() {

        setState(STATE_SUCCESS);
        // The same url string is both the base URL and the page data.
        detailContent.loadDataWithBaseURL(url,url,"text/html", "UTF-8", null);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_webview;
    }

    @Override
    protected void initInject() {
    }

    @Override
    protected void initView() {
    }
}
