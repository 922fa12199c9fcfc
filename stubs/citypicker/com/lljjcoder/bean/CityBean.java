// Stand-in for lljjcoder citypicker (not served for this build): only the members this project calls.
package com.lljjcoder.bean;

import java.util.ArrayList;
import java.util.List;

/** A city with its districts. */
public class CityBean {

    private String name;
    private final List<DistrictBean> list = new ArrayList<>();

    public CityBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<DistrictBean> getDistrictList() {
        return list;
    }

    @Override
    public String toString() {
        return name;
    }
}
