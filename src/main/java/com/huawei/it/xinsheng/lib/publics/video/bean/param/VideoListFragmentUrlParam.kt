/*
 * Holds the query settings for one page of a video list: category, search text, label, sort and
 * paging.
 */
package com.huawei.it.xinsheng.lib.publics.video.bean.param

class VideoListFragmentUrlParam {
    var cateType: String? = null

    var search: String? = null

    var currentPage = 0

    var size = 0

    var labelId: String? = null

    var sortType: String? = null

    var videoCateId: String? = null

    var currentSortName: String? = null
}
