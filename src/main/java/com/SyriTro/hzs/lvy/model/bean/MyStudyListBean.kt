/*
 * Holds a nullable next value and a list of study rows that pair course data with a selection
 * flag.
 */
package com.SyriTro.hzs.lvy.model.bean

/**
 * 我的学习Bean
 */
class MyStudyListBean {
    var next : Int? = null
    var list : List<ListBean>? = null

    class ListBean {
        var id : String? = null
        var title : String? = null
        var column_id : String? = null
        var index_cover : String? = null
        var course_id : String? = null
        var speaker_name : String? = null
        var progress : String? = null
        var type_id : Int? = null
        var file_src : String? = null
        /**
         * Each new row starts unchecked, and this is the only non-null field in a row.
         */
        var isChecked : Boolean = false // 复选框默认
        var content : String? = null//课程介绍
        }
}
