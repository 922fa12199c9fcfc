// Stand-in for lljjcoder citypicker (not served for this build): only the members this project calls.
package com.lljjcoder.bean;

/** A district of a city. */
public class DistrictBean {

    private String name;

    public DistrictBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
