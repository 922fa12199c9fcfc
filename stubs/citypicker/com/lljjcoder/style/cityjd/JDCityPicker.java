// Stand-in for lljjcoder citypicker (not served for this build): only the members this project calls.
package com.lljjcoder.style.cityjd;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom dialog that asks for a province, then a city, then a district, from a small built-in
 * list. The steps chosen so far show as tabs above the list; tapping one goes back to that step.
 */
public class JDCityPicker {

    /**
     * Each row is a province, one of its cities, then that city's districts; the constructor
     * merges rows that share a province. This stub offers only these few cities, while the
     * library's picker lists every province, city and district from the region data it ships.
     */
    private static final String[][] DATA = {
            {"北京市", "北京市", "东城区", "西城区", "朝阳区", "海淀区"},
            {"上海市", "上海市", "黄浦区", "徐汇区", "浦东新区"},
            {"广东省", "广州市", "天河区", "越秀区", "海珠区"},
            {"广东省", "深圳市", "福田区", "南山区", "宝安区"},
            {"浙江省", "杭州市", "上城区", "西湖区", "滨江区"},
            {"浙江省", "宁波市", "海曙区", "江北区", "鄞州区"},
            {"四川省", "成都市", "锦江区", "武侯区", "青羊区"},
    };

    private Context mContext;
    private OnCityItemClickListener mListener;
    private final List<ProvinceBean> mProvinces = new ArrayList<>();

    private Dialog mDialog;
    private LinearLayout mTabs;
    private ListView mListView;
    private ProvinceBean mProvince;
    private CityBean mCity;

    public JDCityPicker() {
        for (String[] row : DATA) {
            ProvinceBean province = null;
            for (ProvinceBean p : mProvinces) {
                if (p.getName().equals(row[0])) {
                    province = p;
                }
            }
            if (province == null) {
                province = new ProvinceBean(row[0]);
                mProvinces.add(province);
            }
            CityBean city = new CityBean(row[1]);
            for (int i = 2; i < row.length; i++) {
                city.getDistrictList().add(new DistrictBean(row[i]));
            }
            province.getCityList().add(city);
        }
    }

    public void init(Context context) {
        mContext = context;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        mListener = listener;
    }

    public void showCityPicker() {
        mProvince = null;
        mCity = null;
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout top = new LinearLayout(mContext);
        top.setOrientation(LinearLayout.HORIZONTAL);
        top.setGravity(Gravity.CENTER_VERTICAL);
        top.setPadding(dp(15), 0, dp(15), 0);
        TextView title = new TextView(mContext);
        title.setText("所在地区");
        title.setTextColor(Color.parseColor("#333333"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        top.addView(title, new LinearLayout.LayoutParams(0, dp(48), 1f));
        title.setGravity(Gravity.CENTER_VERTICAL);
        TextView close = new TextView(mContext);
        close.setText("取消");
        close.setTextColor(Color.parseColor("#666666"));
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        close.setGravity(Gravity.CENTER);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });
        top.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(48)));
        root.addView(top, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mTabs = new LinearLayout(mContext);
        mTabs.setOrientation(LinearLayout.HORIZONTAL);
        mTabs.setPadding(dp(5), 0, dp(5), 0);
        root.addView(mTabs, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(40)));

        View line = new View(mContext);
        line.setBackgroundColor(Color.parseColor("#E6E6E6"));
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        mListView = new ListView(mContext);
        root.addView(mListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(300)));

        mDialog.setContentView(root);
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mListener != null) {
                    mListener.onCancel();
                }
            }
        });
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        showProvinces();
        mDialog.show();
    }

    private int dp(float value) {
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    private void showProvinces() {
        mProvince = null;
        mCity = null;
        updateTabs();
        showList(mProvinces, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mProvince = mProvinces.get(position);
                showCities();
            }
        });
    }

    private void showCities() {
        mCity = null;
        updateTabs();
        final List<CityBean> cities = mProvince.getCityList();
        showList(cities, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mCity = cities.get(position);
                showDistricts();
            }
        });
    }

    private void showDistricts() {
        updateTabs();
        final List<DistrictBean> districts = mCity.getDistrictList();
        showList(districts, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DistrictBean district = districts.get(position);
                mDialog.dismiss();
                if (mListener != null) {
                    mListener.onSelected(mProvince, mCity, district);
                }
            }
        });
    }

    private <T> void showList(List<T> items, AdapterView.OnItemClickListener listener) {
        mListView.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, items));
        mListView.setOnItemClickListener(listener);
    }

    private void updateTabs() {
        mTabs.removeAllViews();
        addTab(mProvince == null ? "请选择" : mProvince.getName(), mProvince == null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProvinces();
            }
        });
        if (mProvince != null) {
            addTab(mCity == null ? "请选择" : mCity.getName(), mCity == null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCities();
                }
            });
        }
        if (mCity != null) {
            addTab("请选择", true, null);
        }
    }

    private void addTab(String text, boolean current, View.OnClickListener listener) {
        TextView tab = new TextView(mContext);
        tab.setText(text);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setTextColor(current ? Color.parseColor("#E4393C") : Color.parseColor("#333333"));
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(dp(10), 0, dp(10), 0);
        tab.setOnClickListener(listener);
        mTabs.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
