/*
 * Shows a shop home screen. initView requests the shop home data once, keyed by the device's
 * Android id, and the response is stored in shopModel and handed to setData. setData sizes and
 * fills the banner pager and feeds the category, recommendation and goods rows into three
 * adapters. Those adapters are created on first use and refilled on later calls, and item clicks
 * open detail or list screens. The banner pages, the dot indicator and the banner click routing
 * all index into mAlbumList, dianList and shopModel.slider, so those lists must stay in the same
 * order and cover the same slides.
 */
package com.SyriTro.hzs.ui.activity.lives.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.app.MyApplication;
import com.SyriTro.hzs.lvy.ui.activity.KLAudioDetailAct;
import com.SyriTro.hzs.lvy.ui.activity.KLVideoDetailAct;
import com.SyriTro.hzs.lvy.ui.activity.MyProjectDetailAct;
import com.SyriTro.hzs.lvy.ui.adapter.MallCategoryAdapter;
import com.SyriTro.hzs.lvy.ui.adapter.MallGoodsListAdapter;
import com.SyriTro.hzs.lvy.ui.adapter.MallRecAdapter;
import com.SyriTro.hzs.ui.activity.lives.activity.GoodsDetailActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.LiveDetailActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.LoginActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.ToolsListActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.WebActivity;
import com.SyriTro.hzs.ui.activity.lives.bean.AlbumBean;
import com.SyriTro.hzs.ui.activity.lives.bean.GoodsModel;
import com.SyriTro.hzs.ui.activity.lives.bean.HttpResult;
import com.SyriTro.hzs.ui.activity.lives.bean.ShopModel;
import com.SyriTro.hzs.ui.activity.lives.constants.StaticConstant;
import com.SyriTro.hzs.ui.activity.lives.network.HttpResultCall;
import com.SyriTro.hzs.ui.activity.lives.network.HttpUtil;
import com.SyriTro.hzs.ui.activity.lives.util.AndroidUtils;
import com.SyriTro.hzs.ui.activity.lives.util.CommonUtils;
import com.SyriTro.hzs.ui.fragment.BaseFragment;
import com.SyriTro.hzs.utils.GlideUtils;
import com.SyriTro.hzs.view.AutoScrollViewPager;
import com.SyriTro.hzs.view.XImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShopFragment extends BaseFragment {

    @BindView(R.id.goods_viewpager)
    AutoScrollViewPager goodsViewpager;
    @BindView(R.id.ll_zhishiqi)
    LinearLayout llZhishiqi;
    @BindView(R.id.home_viewpager_rela)
    RelativeLayout homeViewpagerRela;


    @BindView(R.id.rv_remtj)
    RecyclerView rvRemtj;
    @BindView(R.id.rv_category)
    RecyclerView rvCategory;
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;


    /**
     * Banner image URLs, one per slide in shopModel.slider order. SamplePagerAdapter uses its size
     * as the page count and its entries as image sources, and setIndicator draws one dot per
     * entry.
     */
    private ArrayList<AlbumBean> mAlbumList;
    List<XImageView> imgViewList;
    /**
     * Dot views for the indicator, fetched by index in setIndicator. It must hold at least as many
     * views as mAlbumList has entries, or dianList.get(i) fails.
     */
    private List<ImageView> dianList = new ArrayList<>();
    /**
     * Last shop response. The banner click handler reads shopModel.slider at the tapped position,
     * so this field must be set before any banner can be tapped; getData assigns it before calling
     * setData.
     */
    private ShopModel shopModel;

    private MallCategoryAdapter cateAdapter;
    private MallRecAdapter remtjAdapter;
    private MallGoodsListAdapter goodsListAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop;
    }


    @Override
    protected void initInject() {

    }

    @Override
    protected void loadData() {
        // Marks the page state as loaded straight away; the actual request is made from initView.
        setState(STATE_SUCCESS);

    }

    @Override
    protected void initView() {

        LinearLayoutManager cateLayoutManager = new LinearLayoutManager(getContext());
        cateLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        // Loads shop data with the loading dialog shown; within this class this is the only call
        // to getData.
        getData(true);
    }

    /**
     * Rebuilds every section from one ShopModel. Adapters are kept across calls and only given new
     * data, so a second call replaces rows instead of stacking new adapters. Click listeners are
     * set again on each call.
     */
    public void setData(ShopModel data) {

        // With no slides the whole banner area is hidden and the pager is left untouched.
        if (data.slider != null && data.slider.size() > 0) {
            homeViewpagerRela.setVisibility(View.VISIBLE);
            // Banner height is 0.423 of the screen width, and the width fills the screen. With
            // sWidth 1080, 1080 × 0.423 = 456.84, which the cast truncates to 456 pixels.
            homeViewpagerRela.getLayoutParams().height = (int) (StaticConstant.sWidth * 0.423);
            homeViewpagerRela.getLayoutParams().width = StaticConstant.sWidth;
            homeViewpagerRela.requestLayout();
            // Only the cover URL of each slide is passed on; the slide's link fields are read
            // later from shopModel.slider when a page is tapped.
            List<String> imgs = new ArrayList<>();
            for (int i = 0; i < data.slider.size(); i++) {
                imgs.add(data.slider.get(i).cover);
            }
            advertisement(imgs);
        } else {
            homeViewpagerRela.setVisibility(View.GONE);
        }




        if (cateAdapter == null) {
            cateAdapter = new MallCategoryAdapter(null);
            rvCategory.setAdapter(cateAdapter);
        }
        cateAdapter.setNewData(data.category);
        cateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsModel goodsModel = (GoodsModel) adapter.getItem(position);
                Intent intent = new Intent(mContext, ToolsListActivity.class);
                intent.putExtra("id", goodsModel.id);
                // The category whose name equals this fixed label opens the tools list with a
                // shortened title; any other category passes its own name as the title.
                if ("查看全部".equals(goodsModel.name)) {
                    intent.putExtra("title", "全部");
                } else {
                    intent.putExtra("title", goodsModel.name);
                }
                startActivity(intent);
            }
        });


        if (remtjAdapter == null) {
            remtjAdapter = new MallRecAdapter(null);
            rvRemtj.setAdapter(remtjAdapter);
        }
        remtjAdapter.setNewData(data.recommend);
        remtjAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsModel goodsModel = (GoodsModel) adapter.getItem(position);
                // Recommended items open the goods detail screen keyed by the item id.
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                intent.putExtra("id", goodsModel.id);
                startActivity(intent);
            }
        });

        if (goodsListAdapter == null) {
            goodsListAdapter = new MallGoodsListAdapter(null);
            rvGoods.setAdapter(goodsListAdapter);
        }

        // The goods list reuses the category entries but drops any whose name contains the fixed
        // substring. An entry with that text therefore appears in the category row but not in the
        // goods list.
        List<GoodsModel> cateList = new ArrayList<>();
        for (int i =0;i<data.category.size();i++) {
            GoodsModel goodsModel = data.category.get(i);
            if (!goodsModel.name.contains("全部")) {
                cateList.add(goodsModel);
            }
        }
        goodsListAdapter.setNewData(cateList);
    }

    /**
     * Fetches the shop home data through the main subscription; showDia chooses whether the
     * loading dialog appears, and onCompleted dismisses it.
     */
    public void getData(boolean showDia) {
        if (showDia)
            showLoadingDialog();
        addMainSubscription(HttpUtil.getInstance(MyApplication.instance.getApplicationContext())
                .sendRequest().shopHome(AndroidUtils.getAndroidId(getContext())),
                new HttpResultCall<HttpResult<ShopModel>, ShopModel>() {

            @Override
            public void onResponse(ShopModel body, String msg) {
                // Stored before setData runs, so banner clicks can look up the slide at the tapped
                // position.
                shopModel = body;
                setData(shopModel);
            }

            @Override
            public void onErr(String msg, int code) {
                super.onErr(msg, code);
                // The default error handling in super.onErr runs first, and only then does code
                // 405 open the login screen.
                if (code == 405) {
                    //用户未登录
                    CommonUtils.startAct(getContext(), LoginActivity.class);
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                dismissDialog();
            }
        });

    }

    /**
     * Builds one AlbumBean and one dot ImageView per URL, installs a new pager adapter, highlights
     * the first dot and starts auto scrolling. The page-change listener keeps the highlighted dot
     * in step with the visible page.
     */
    private void advertisement(List<String> data) {
        mAlbumList = new ArrayList<>();
        imgViewList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            AlbumBean albumBean = new AlbumBean();
            albumBean.url = data.get(i);
            mAlbumList.add(albumBean);

            ImageView dian = new ImageView(getActivity());
            dianList.add(dian);
        }
        final SamplePagerAdapter adapter = new SamplePagerAdapter();
        goodsViewpager.setAdapter(adapter);
        setIndicator(0);
        goodsViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setIndicator(position);
            }
        });
        goodsViewpager.setInterval(3000);
        goodsViewpager.startAutoScroll();
        goodsViewpager.setAutoScrollDurationFactor(3);
    }

    /**
     * 设置底部的小圆点
     */
    public void setIndicator(int index) {
        // Clears and re-adds every dot on each call so the highlight follows index. For index 2 of
        // 4 slides, dots 0, 1 and 3 get the unselected image and dot 2 the selected one, each with
        // a 10 pixel left margin.
        llZhishiqi.removeAllViews();
        for (int i = 0; i < mAlbumList.size(); i++) {
            ImageView dian = dianList.get(i);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 10;
            dian.setLayoutParams(params);
            if (i == index) {

                dian.setImageResource(R.mipmap.choiced_circle);

            } else {
                dian.setImageResource(R.mipmap.unchioce_circle);
            }
            llZhishiqi.addView(dian);
        }
    }




    /**
     * Pager adapter over mAlbumList that inflates a fresh page view for each position and removes
     * it on destroy. The page view itself is the key object, which isViewFromObject compares by
     * identity.
     */
    private class SamplePagerAdapter extends PagerAdapter {


        @Override
        public int getCount() {

            return mAlbumList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {

            View view = View.inflate(getActivity(), R.layout.scoregoods_pic_item, null);
            ImageView imgView = (ImageView) view.findViewById(R.id.pull_img);
            imgView.setScaleType(ImageView.ScaleType.FIT_XY);
            GlideUtils.loadImageSetPlaceholder(4, mAlbumList.get(position).url, imgView);

            container.addView(view);
            // A tap routes by the slide's link_type: 1 opens goods detail, 2 live detail, 3
            // project detail with the title as name, 5 a video or audio detail screen, 6 the tools
            // list. Any other value opens the slide's url in WebActivity. Each branch that sends
            // link_id sends it as a string.
            view.setOnClickListener(view1 -> {
                if (mAlbumList != null && mAlbumList.size() > 0) {
                    GoodsModel bean = shopModel.slider.get(position);
                    if (bean.link_type == 1) {
                        CommonUtils.startActWithData(getActivity(), GoodsDetailActivity.class, "id", bean.link_id + "");
                    } else if (bean.link_type == 2) {
                        CommonUtils.startActWithData(getContext(), LiveDetailActivity.class, "id", bean.link_id + "");

                    } else if (bean.link_type == 3) {
                        //我的项目
                        Intent intent = new Intent(getContext(), MyProjectDetailAct.class);
                        intent.putExtra("name", bean.title);
                        intent.putExtra("id", bean.link_id + "");
                        startActivity(intent);
                    } else if (bean.link_type == 5) {
                        Intent intent1 = new Intent();
                        // type_id 2 and 3 both open the video screen, with 3 also setting isLive
                        // to true; any other type_id opens the audio screen.
                        if (bean.type_id == 2) {
                            intent1.setClass(mContext, KLVideoDetailAct.class);

                        } else if (bean.type_id == 3) {
                            intent1.setClass(mContext, KLVideoDetailAct.class);
                            intent1.putExtra("isLive", true);
                        } else {
                            intent1.setClass(mContext, KLAudioDetailAct.class);
                        }
                        intent1.putExtra("id", bean.link_id + "");

                        startActivity(intent1);

                    } else if (bean.link_type == 6) {
                        Intent intent12 = new Intent(mContext, ToolsListActivity.class);
                        intent12.putExtra("id", bean.link_id + "");
                        intent12.putExtra("title", bean.title);
                        startActivity(intent12);
                    } else {
                        Intent intent = new Intent(getContext(), WebActivity.class);
                        intent.putExtra("url", bean.url);
                        intent.putExtra("title", bean.title);
                        startActivity(intent);
                    }
                }
            });

            return view;
        }
    }

}
