package com.huawei.it.xinsheng.lib.publics.app.subject.bean

import com.huawei.it.xinsheng.news.bean.BaseBean

/**
 * description : 专题ListView的Header
 * <pre>
 * "id": 12006,
 * "name": "v类建言P21社荐台c1",
 * "introduction": "v类建言P21社荐台测试1",
 * "subjectBg": "1",
 * "bgImgUrl": "XSSUBJECT/img/1100.jpg",
 * "style": "0",
 * "followStatus": "0",
 * "readCount": "2620",
 * "commentCount": "4",
 * "recommendContentCount": "2",
 * "isAdmin": "0"
</pre> *
 */
class SubjectContentHeaderBean : BaseBean() {
    var id: Long = 0
    var readCount: Long = 0
    var commentCount: Long = 0
    var recommendContentCount = 0
    /**
     * This field is private with hand-written accessors, because a public property named isAdmin
     * would get a JVM getter isAdmin() that clashes with the Boolean function below.
     */
    private var isAdmin = 0
    var name: String? = null
    var ownerName = ""
    var introduction: String? = null
    var subjectBg: String? = null
    var bgImgUrl: String? = null
    var style: String? = null
    var followStatus = 0

    fun getIsAdmin(): Int {
        return isAdmin
    }

    fun setIsAdmin(isAdmin: Int) {
        this.isAdmin = isAdmin
    }

    /**
     * Only the value 1 counts as admin; 0 or any other number gives false.
     */
    fun isAdmin(): Boolean {
        return isAdmin == 1
    }

    fun zisFollow(): Boolean {
        return followStatus == 1
    }

    /**
     * Stores 1 for true and 0 for false, so zisFollow afterwards returns the same Boolean.
     */
    fun zsetisFollow(isFollow: Boolean) {
        followStatus = if (isFollow) 1 else 0
    }
}
