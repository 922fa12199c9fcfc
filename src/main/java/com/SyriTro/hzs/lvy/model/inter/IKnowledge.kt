/*
 * Declares course, study, search and comment requests that each return a KnowledgeImpl; every
 * paged listing takes a non-null page number while its filters may be null.
 */
package com.SyriTro.hzs.lvy.model.inter

import com.SyriTro.hzs.lvy.model.impl.KnowledgeImpl

interface IKnowledge {
    fun myOrder(is_give: Int?, page: Int): KnowledgeImpl
    fun courseDetail(id: String?, device: String?): KnowledgeImpl
    fun recStudyVipList(page: Int, type_id: Int?, type_column: Int?): KnowledgeImpl
    fun search(page: Int, keyword: String?): KnowledgeImpl
    fun sendUrl(order_sn: String?): KnowledgeImpl
    fun studyList(type: Int?, page: Int): KnowledgeImpl
    fun commitStudy(course_id:String?,column_id:String?,play_time:String?,progress:String?): KnowledgeImpl
    /**
     * The k_ comment calls key comments by column_id, while the p_ calls below key them by
     * project_id.
     */
    fun k_commentList(column_id: String?, page: Int): KnowledgeImpl
    fun k_replyList(id: String?): KnowledgeImpl
    fun k_addComment(column_id: String?, parent: String?, comment: String?): KnowledgeImpl
    fun p_commentList(project_id: String?, page: Int): KnowledgeImpl
    fun p_replyList(id: String?): KnowledgeImpl
    /**
     * Unlike k_addComment, the comment text here is non-null, so callers must pass a string.
     */
    fun p_addComment(project_id: String?, parent: String?, comment: String): KnowledgeImpl
    fun collectCreate(type: Int, id: String?): KnowledgeImpl
    fun commentThumb(type: Int?, id: String?): KnowledgeImpl

}
