/*
 * Holds a single url string, which stays null until assigned.
 */
package com.SyriTro.hzs.lvy.model.bean

class InviteFriendBean {

    var url: String? = null
}
