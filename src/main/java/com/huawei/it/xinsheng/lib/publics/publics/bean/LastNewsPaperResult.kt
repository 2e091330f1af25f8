package com.huawei.it.xinsheng.lib.publics.publics.bean

import com.huawei.it.xinsheng.news.bean.BaseBean

class LastNewsPaperResult : BaseBean() {
    var cateId = 0

    // 栏目名
    var cateName: String? = null

    var year: String? = null

    var editor: String? = null

    var imgUrl: String? = null
    var shareImg: String? = null
    var shareTitle: String? = null
    var shareSummry: String? = null
    var shareUrl: String? = null
    var publishDate: String? = null

    // 下载状态 (the older paper screens: "-1" not downloaded, else the download record's status)
    var status: String? = null

    companion object {
        /**
         * Fixed so previously serialized instances still deserialize; changing it breaks them.
         */
        private const val serialVersionUID = 8614220483072402415L
    }
}
