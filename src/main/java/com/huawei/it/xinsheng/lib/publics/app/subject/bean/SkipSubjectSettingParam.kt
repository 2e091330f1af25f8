/*
 * Carries the subject name, id and guidance text used to jump to subject settings. The constructor
 * copies all three into mutable, non-null properties.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.bean

import com.huawei.it.xinsheng.news.bean.BaseBean

/**
 * description : 跳专题设置
 */
class SkipSubjectSettingParam (name : String, id: String, guidance : String): BaseBean() {
    var subjectName : String = ""
    var subjectId : String = ""
    var guidance : String = ""

    init {
        subjectName = name
        subjectId = id
        this.guidance = guidance
    }
}
