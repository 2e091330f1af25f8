/*
 * Holds a post-list response read with Gson, including a status, a message and one page of posts
 * with their images. parse2ModuleResultObject turns it into a ModuleResultObject. It walks
 * data.list in order and builds one ModuleResultWapper per post, copying and reformatting fields
 * into it. Each post's images become AttachResult entries, and the finished item is appended to
 * result. City id and name are copied once onto the result object. When data is null it returns
 * null rather than an empty object.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean

import com.google.gson.annotations.SerializedName

import app.utils.TimeUtils

import java.util.Locale

import com.huawei.it.xinsheng.news.bean.BaseBean

class ServerListBean: BaseBean() {
    @SerializedName("status")
    var status: String? = null

    @SerializedName("message")
    var message: String? = null

    @SerializedName("data")
    var data: DataDTO? = null

    class DataDTO: BaseBean() {

        /**
         * Gson fills this from the isEndPage key; parse2ModuleResultObject never reads it.
         */
        @SerializedName("isEndPage")
        var isIsEndPage = false

        @SerializedName("list")
        var list: List<ListDTO>? = null

        var cityId: String? = null
        var cityName: String? = null

        /**
         * One post of the page; parse2ModuleResultObject maps it to one ModuleResult.
         */
        class ListDTO {

            @SerializedName("postId")
            var postId: String? = null

            @SerializedName("title")
            var title: String? = null

            @SerializedName("maskName")
            var maskName: String? = null

            @SerializedName("maskFaceUrl")
            var maskFaceUrl: String? = null

            @SerializedName("categoryName")
            var categoryName: String? = null

            @SerializedName("viewCount")
            var viewCount = 0

            @SerializedName("replyCount")
            var replyCount = 0

            @SerializedName("creationDate")
            var creationDate: Long = 0

            @SerializedName("isTop")
            var isTop = 0

            @SerializedName("imageType")
            var imageType = 0

            @SerializedName("imageList")
            var imageList: List<ImageListDTO>? = null

            @SerializedName("isChannelRecommend")
            var isChannelRecommend = 0

            @SerializedName("isHotRecommend")
            var isHotRecommend = 0

            @SerializedName("isLock")
            var isLock = 0

            @SerializedName("h5Url")
            var h5Url: String? = null

            @SerializedName("url")
            var url: String? = null

            @SerializedName("isHide")
            var isHide = 0

            // 过期状态
            @SerializedName("expireStatus")
            var expireStatus = 0

            @SerializedName("postType")
            var postType: String? = null

            /**
             * Chooses how the author is shown in parse2ModuleResultObject: 2 and 1 are handled
             * specially, and any other value falls through to maskName.
             */
            @SerializedName("maskType")
            var maskType = 0

            @SerializedName("lastCommentDate")
            var lastCommentDate: Long = 0

            class ImageListDTO {
                var id: String? = null
                var url: String? = null
                var extension: String? = null
                var width = 0
                var height = 0
            }
        }
    }

    /**
     * Result items keep the same order as data.list, one per post, with nothing filtered out.
     */
    fun parse2ModuleResultObject(): ModuleResultObject? {
        var parse: ModuleResultObject? = null
        if (data != null) {
            parse = ModuleResultObject()
            parse.cityId = data!!.cityId
            parse.cityName = data!!.cityName

            var moduleResult: ModuleResult
            // data.list must be non-null here, and each item's imageList and postType too, since
            // all are read with !!.
            for (i in 0 until data!!.list!!.size) {
                val listDTO = data!!.list!![i]
                moduleResult = ModuleResultWapper()
                moduleResult.tid = listDTO.postId
                moduleResult.title = listDTO.title
                // For example, maskType 2 passes maskName to setTrueUserName, 1 sets isPubUser to
                // "1" and ignores maskName, and 0 passes maskName to setMaskName.
                if (listDTO.maskType == 2) {
                    moduleResult.setTrueUserName(listDTO.maskName)
                } else if (listDTO.maskType == 1) { // 公共
                    moduleResult.isPubUser = "1"
                } else {
                    moduleResult.setMaskName(listDTO.maskName)
                }

                moduleResult.faceurl = listDTO.maskFaceUrl
                moduleResult.tclassName = listDTO.categoryName
                // Numbers become strings by concatenation, so a viewCount of 15 is stored as "15".
                moduleResult.viewCount = "" + listDTO.viewCount
                moduleResult.replyCount = "" + listDTO.replyCount
                moduleResult.createTime = TimeUtils.formatTimestamp(listDTO.creationDate)
                moduleResult.top = listDTO.isTop
                moduleResult.imageType = listDTO.imageType
                // An imageType of 3 is stored as 4; every other value passes through unchanged.
                if(moduleResult.imageType == 3){
                    moduleResult.imageType = 4
                }
                moduleResult.h5Url = listDTO.h5Url
                moduleResult.url = listDTO.url
                //解析附件
                val attachResultList: MutableList<AttachResult?> = ArrayList()
                // Each image yields one AttachResult, with the same url used as both url and
                // thumb_url; an empty imageList gives an empty attachment list.
                for (j in listDTO.imageList!!.indices) {
                    val attachResult = AttachResult()
                    attachResult.extension = listDTO.imageList!![j].extension
                    attachResult.url = listDTO.imageList!![j].url
                    attachResult.thumb_url = listDTO.imageList!![j].url
                    attachResultList.add(attachResult)
                }
                moduleResult.setAttach(attachResultList)
                moduleResult.isChannelRecommend = "" + listDTO.isChannelRecommend
                moduleResult.setIslock("" + listDTO.isLock)
                moduleResult.hide = "" + listDTO.isHide
                moduleResult.expire_status = "" + listDTO.expireStatus
                // Lowercased using the device's default locale.
                moduleResult.topicType = listDTO.postType!!.lowercase(Locale.getDefault())
                // Passed as the raw number, unlike creationDate, which goes through TimeUtils.formatTimestamp.
                moduleResult.lastTidcTime = "" + listDTO.lastCommentDate
                // Always set to an empty string, because the response carries no video length.
                moduleResult.videoLength = ""
                parse.result.add(moduleResult)
            }
            return parse
        } else {
            return parse
        }
    }
}
