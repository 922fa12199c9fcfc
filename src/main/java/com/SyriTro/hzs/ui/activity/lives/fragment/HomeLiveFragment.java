/*
 * Fills the home tab from one homeInfo request. The response is parsed into a HomeModel whose
 * slider list feeds the banner pager and whose other lists go to five RecyclerView adapters.
 * initView builds every adapter empty and wires the taps. loadData sends the device id and the
 * stored client id, and setData fills everything in one pass while the view still exists. After
 * the request finishes, loadAd may show an advert dialog. Every navigation goes through open(),
 * which turns name/value pairs into intent extras.
 */
package com.SyriTro.hzs.ui.activity.lives.fragment;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.lvy.model.bean.HomeAdBean;
import com.SyriTro.hzs.lvy.model.bean.HomeStudyRecBean;
import com.SyriTro.hzs.lvy.model.bean.HomeVipSelectionBean;
import com.SyriTro.hzs.lvy.model.http.FastJsonUtils;
import com.SyriTro.hzs.lvy.model.http.OnCallBack;
import com.SyriTro.hzs.lvy.model.impl.HomeImpl;
import com.SyriTro.hzs.lvy.ui.activity.CityLyCenterAct;
import com.SyriTro.hzs.lvy.ui.activity.HotSellAct;
import com.SyriTro.hzs.lvy.ui.activity.KLAudioDetailAct;
import com.SyriTro.hzs.lvy.ui.activity.KLVideoDetailAct;
import com.SyriTro.hzs.lvy.ui.activity.MyProjectDetailAct;
import com.SyriTro.hzs.lvy.ui.adapter.HomeHotAdapter;
import com.SyriTro.hzs.lvy.ui.adapter.HomeLiveAdapter;
import com.SyriTro.hzs.lvy.ui.adapter.HomeProjectRecAdapter;
import com.SyriTro.hzs.lvy.ui.adapter.HomeStudyRecAdapter;
import com.SyriTro.hzs.lvy.ui.adapter.HomeVipSelectionAdapter;
import com.SyriTro.hzs.lvy.ui.dialog.HomeAdDialog;
import com.SyriTro.hzs.ui.activity.lives.LiveMainActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.GoodsDetailActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.LiveDetailActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.LoginActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.ToolsListActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.WebActivity;
import com.SyriTro.hzs.ui.activity.lives.bean.GoodsModel;
import com.SyriTro.hzs.ui.activity.lives.bean.HomeModel;
import com.SyriTro.hzs.ui.activity.lives.bean.LiveBean;
import com.SyriTro.hzs.ui.activity.lives.bezierViewPager.BezierViewPager;
import com.SyriTro.hzs.ui.activity.lives.util.AndroidUtils;
import com.SyriTro.hzs.ui.activity.lives.util.SHPUtils;
import com.SyriTro.hzs.ui.activity.lives.util.StringUtil;
import com.SyriTro.hzs.ui.fragment.BaseFragment;
import com.SyriTro.hzs.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tab: banner, lives, recommended courses, projects, VIP selections and hot goods, all
 * from one /api/index request, then the home advert.
 */
public class HomeLiveFragment extends BaseFragment {
    @BindView(R.id.homeviewpager)
    BezierViewPager homeviewpager;
    @BindView(R.id.rv_live)
    RecyclerView rv_live;
    @BindView(R.id.rv_study_recommend)
    RecyclerView rv_study_recommend;
    @BindView(R.id.rv_project)
    RecyclerView rv_project;
    @BindView(R.id.rv_vip_selection)
    RecyclerView rv_vip_selection;
    @BindView(R.id.rv_hot)
    RecyclerView rv_hot;

    /**
     * Shared by setData and SliderAdapter, and refilled in place so the pager's adapter always
     * reads this same list.
     */
    private List<GoodsModel> sliders = new ArrayList<>();
    private HomeLiveAdapter liveAdapter;
    private HomeStudyRecAdapter studyAdapter;
    private HomeProjectRecAdapter projectAdapter;
    private HomeVipSelectionAdapter vipAdapter;
    private HomeHotAdapter hotAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_live;
    }

    @Override
    protected void initInject() {

    }

    @Override
    protected void initView() {
        homeviewpager.setAdapter(new SliderAdapter());

        // Adapters start without data and get their rows from setData; only the live list scrolls
        // horizontally.
        liveAdapter = new HomeLiveAdapter(null);
        rv_live.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rv_live.setAdapter(liveAdapter);
        liveAdapter.setOnItemClickListener((adapter, view, position) -> {
            LiveBean bean = (LiveBean) adapter.getItem(position);
            // As in the other live lists: without a token the tap opens the login screen.
            if (StringUtil.isEmpty(SHPUtils.getParame(mContext, "token"))) {
                open(LoginActivity.class);
            } else {
                // The numeric id becomes a string because open() puts only String or Boolean
                // extras.
                open(LiveDetailActivity.class, "id", bean.id + "");
            }
        });

        studyAdapter = new HomeStudyRecAdapter(null);
        rv_study_recommend.setLayoutManager(new LinearLayoutManager(mContext));
        rv_study_recommend.setAdapter(studyAdapter);
        studyAdapter.setOnItemClickListener((adapter, view, position) -> {
            HomeStudyRecBean bean = (HomeStudyRecBean) adapter.getItem(position);
            // Study and VIP rows both route through openCourse, which picks the detail screen from
            // type_id.
            openCourse(bean.getType_id(), bean.getId());
        });

        projectAdapter = new HomeProjectRecAdapter(null);
        rv_project.setLayoutManager(new LinearLayoutManager(mContext));
        rv_project.setAdapter(projectAdapter);
        projectAdapter.setOnItemClickListener((adapter, view, position) ->
                open(MyProjectDetailAct.class, "id", ((GoodsModel) adapter.getItem(position)).id));

        vipAdapter = new HomeVipSelectionAdapter(null);
        // VIP selections and hot goods use two-column grids; the other lists are single-column.
        rv_vip_selection.setLayoutManager(new GridLayoutManager(mContext, 2));
        rv_vip_selection.setAdapter(vipAdapter);
        vipAdapter.setOnItemClickListener((adapter, view, position) -> {
            HomeVipSelectionBean bean = (HomeVipSelectionBean) adapter.getItem(position);
            openCourse(bean.getType_id(), bean.getId());
        });

        hotAdapter = new HomeHotAdapter(null);
        rv_hot.setLayoutManager(new GridLayoutManager(mContext, 2));
        rv_hot.setAdapter(hotAdapter);
        hotAdapter.setOnItemClickListener((adapter, view, position) ->
                open(GoodsDetailActivity.class, "id", ((GoodsModel) adapter.getItem(position)).id));
    }

    @Override
    protected void loadData() {
        // The page stays in its loading state until _onFinished runs.
        setState(STATE_LOADING);
        new HomeImpl().homeInfo(AndroidUtils.getAndroidId(mContext), SHPUtils.getParame(mContext, "clientid"))
                .setOnCallBack(new OnCallBack() {
                    @Override
                    public void _onSuccess(String result) {
                        // A null model or a missing view skips setData and leaves the adapters
                        // unchanged, so a late response never touches cleared views.
                        HomeModel model = FastJsonUtils.getResult(result, HomeModel.class);
                        if (model != null && getView() != null) {
                            setData(model);
                        }
                    }

                    @Override
                    public void _onFinished() {
                        setState(STATE_SUCCESS);
                        // The advert is requested only after the home request ends, so the dialog
                        // appears over a page that has left its loading state.
                        loadAd();
                    }
                });
    }

    private void setData(HomeModel model) {
        sliders.clear();
        // After the refill, notifyDataSetChanged rebuilds every banner page because
        // getItemPosition returns POSITION_NONE.
        sliders.addAll(model.slider);
        homeviewpager.getAdapter().notifyDataSetChanged();
        // setNewData replaces each list's rows, so a reload does not append to the previous
        // response.
        liveAdapter.setNewData(model.live);
        studyAdapter.setNewData(model.column);
        projectAdapter.setNewData(model.project);
        vipAdapter.setNewData(model.column_vip);
        hotAdapter.setNewData(model.like);
    }

    /**
     * The advert pop-up (lvy HomeAdDialog) for the advert the server has up.
     */
    private void loadAd() {
        new HomeImpl().homeAd().setOnCallBack(new OnCallBack() {
            @Override
            public void _onSuccess(String result) {
                HomeAdBean bean = FastJsonUtils.getResult(result, HomeAdBean.class);
                // The dialog appears only when an advert came back with is_upper equal to 1 and
                // the fragment still has an activity.
                if (bean == null || bean.is_upper() != 1 || getActivity() == null) {
                    return;
                }
                HomeAdDialog dialog = new HomeAdDialog(getActivity());
                dialog.setData(bean);
                dialog.showDialog();
            }
        });
    }

    public void onViewClicked(View view) {
        // tv_live_more and tv_anlimore switch tabs of the main screen; tv_live_luyan and
        // tv_hotsale_all open their own screens.
        switch (view.getId()) {
            case R.id.tv_live_more:
                tab(2);
                break;
            case R.id.tv_live_luyan:
                open(CityLyCenterAct.class);
                break;
            case R.id.tv_anlimore:
                tab(3);
                break;
            case R.id.tv_hotsale_all:
                open(HotSellAct.class);
                break;
        }
    }

    /** A tab of the main screen (2 lives, 3 projects). */
    private void tab(int index) {
        Intent intent = new Intent(mContext, LiveMainActivity.class);
        intent.putExtra("tabIndex", index);
        // CLEAR_TOP with SINGLE_TOP returns to an existing LiveMainActivity, closing the screens
        // above it and handing it the new tabIndex instead of starting a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /** type_id 1 audio, 2 video, 3 live video. */
    private void openCourse(Integer typeId, String id) {
        // A null type_id falls to the audio screen. For example, type_id 3 opens KLVideoDetailAct
        // with isLive true, and 7 opens the audio screen.
        if (typeId != null && typeId == 2) {
            open(KLVideoDetailAct.class, "id", id);
        } else if (typeId != null && typeId == 3) {
            open(KLVideoDetailAct.class, "id", id, "isLive", true);
        } else {
            open(KLAudioDetailAct.class, "id", id);
        }
    }

    /** Starts the screen with the given extras (name, value pairs). */
    private void open(Class<?> screen, Object... extras) {
        Intent intent = new Intent(mContext, screen);
        // Extras are read in pairs, so a trailing name without a value is skipped. With five
        // arguments, the pairs at 0 and 2 are put and the fifth is dropped.
        for (int i = 0; i + 1 < extras.length; i += 2) {
            if (extras[i + 1] instanceof Boolean) {
                intent.putExtra((String) extras[i], (Boolean) extras[i + 1]);
            } else {
                // Any value that is not a Boolean is cast to String, so callers pass numbers
                // already converted, as the + "" calls do; any other type would throw
                // ClassCastException.
                intent.putExtra((String) extras[i], (String) extras[i + 1]);
            }
        }
        startActivity(intent);
    }

    /**
     * One page per slider entry. A tap goes by link_type as in the shop's banner: 1 goods, 2 live,
     * 3 project, 5 course by type_id, 6 tools list, anything else the web page of url.
     */
    private class SliderAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // sliders stays empty until setData runs, so the pager shows no pages before the first
            // response.
            return sliders.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so a page matches its
            // object by identity.
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes notifyDataSetChanged destroy and recreate all
            // pages, so new slider data replaces stale images.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The click listener captures this bean, so a page acts on the entry it was built from
            // until the next data change recreates it.
            GoodsModel bean = sliders.get(position);
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setContentDescription(bean.title);
            GlideUtils.load(mContext, bean.cover, imageView);
            imageView.setOnClickListener(v -> {
                // For example, link_type 5 with type_id 2 opens the video screen with link_id as
                // the id, while link_type 4 or any unknown value falls to the web page.
                if (bean.link_type == 1) {
                    open(GoodsDetailActivity.class, "id", bean.link_id + "");
                } else if (bean.link_type == 2) {
                    open(LiveDetailActivity.class, "id", bean.link_id + "");
                } else if (bean.link_type == 3) {
                    open(MyProjectDetailAct.class, "name", bean.title, "id", bean.link_id + "");
                } else if (bean.link_type == 5) {
                    openCourse(bean.type_id, bean.link_id + "");
                } else if (bean.link_type == 6) {
                    open(ToolsListActivity.class, "id", bean.link_id + "", "title", bean.title);
                } else {
                    open(WebActivity.class, "url", bean.url, "title", bean.title);
                }
            });
            // Adding the page view is instantiateItem's job under the PagerAdapter contract;
            // destroyItem removes the same view.
            container.addView(imageView);
            return imageView;
        }
    }
}
