/*
 * Holds an id, data text, a selection flag and two id-name lists for industry and demand types.
 */
package com.SyriTro.hzs.lvy.model.bean

class ProjectCateBean {
    var id : String? = null
    var data : String? = null
    /**
     * Non-null and false by default.
     */
    var isChecked : Boolean = false
    var industry_type : List<IndustryBean>? = null
    var demand_type : List<DemandBean>? = null

    class IndustryBean {
        var id : String? = null
        var name : String? = null
    }

    class DemandBean {
        var id : String? = null
        var name : String? = null
    }
}
