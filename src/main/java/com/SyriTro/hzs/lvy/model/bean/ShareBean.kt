/*
 * Holds four nullable share strings; url and share_url are separate fields.
 */
package com.SyriTro.hzs.lvy.model.bean

class ShareBean {

    var url: String? = null
    var title: String? = null
    var desc: String? = null
    var share_url: String? = null
}
