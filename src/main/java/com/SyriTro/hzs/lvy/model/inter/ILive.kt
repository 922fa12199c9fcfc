/*
 * Declares live listing, search and comment requests, each returning a LiveImpl; paged calls take
 * a non-null page.
 */
package com.SyriTro.hzs.lvy.model.inter

import com.SyriTro.hzs.lvy.model.impl.LiveImpl

interface ILive {
    fun cityRoadShow_more(type: Int): LiveImpl
    fun cityRoadShow(type: Int): LiveImpl
    fun more(publisher_id: String?, page: Int, limit: Int?): LiveImpl
    fun rec(): LiveImpl
    fun liveNow(page: Int): LiveImpl
    fun search(device: String?, page: Int, keyword: String?): LiveImpl
    fun commentList(id: String?): LiveImpl
    /**
     * Only type is non-null here; id, parent, comment and img may all be null.
     */
    fun addComment(id:String?,
                   parent:String?,
                   comment: String?,
                   img:String?,
                   type: Int): LiveImpl


}
