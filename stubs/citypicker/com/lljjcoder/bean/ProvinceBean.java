// Stand-in for lljjcoder citypicker (not served for this build): only the members this project calls.
package com.lljjcoder.bean;

import java.util.ArrayList;
import java.util.List;

/** A province with its cities. */
public class ProvinceBean {

    private String name;
    private final List<CityBean> list = new ArrayList<>();

    public ProvinceBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityBean> getCityList() {
        return list;
    }

    @Override
    public String toString() {
        return name;
    }
}
