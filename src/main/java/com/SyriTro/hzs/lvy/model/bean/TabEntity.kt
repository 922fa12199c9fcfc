/*
 * Adapts a title and two icon ints to the flyco tab layout's CustomTabEntity through its three
 * overridden getters.
 */
package com.SyriTro.hzs.lvy.model.bean

import com.flyco.tablayout.listener.CustomTabEntity

class TabEntity : CustomTabEntity {

    var title: String
    var selectedIcon: Int = 0
    var unSelectedIcon: Int = 0

    /**
     * With only a title, both icons keep their default 0.
     */
    constructor(title: String) {
        this.title = title
    }

    constructor(title: String, selectedIcon: Int, unSelectedIcon: Int) {
        this.title = title
        this.selectedIcon = selectedIcon
        this.unSelectedIcon = unSelectedIcon
    }

    override fun getTabTitle(): String {
        return title
    }

    override fun getTabSelectedIcon(): Int {
        return selectedIcon
    }

    override fun getTabUnselectedIcon(): Int {
        return unSelectedIcon
    }

}
