/*
 * Attachment record that is filled through its nested Builder or set field by field. The Builder
 * wraps a single instance and hands back that same object from build(). The toString output covers
 * every field except isShowToast.
 */
package com.huawei.it.xinsheng.lib.publics.publics.bean

/**
 * 附件信息
 */
class TAttachResult {
    var id: Long = 0
    var extension: String? = null
    var size: String? = null
    var name: String? = null
    var path: String? = null
    var cTime: String? = null
    var downloadsize: String? = null
    var pic: String? = null
    var state = 0
    var downloadpath: String? = null
    var resouceid: String? = null
    var type = 0
    var nickID: String? = null
    var uid: String? = null
    var infoID: String? = null
    var videoType = 0
    var picPath: String? = null
    var status = 0
    /**
     * Defaults to true. No Builder method sets it, and toString does not include it.
     */
    var isShowToast: Boolean = true

    override fun toString(): String {
        return "TAttachResult(id=$id, extension=$extension, size=$size, name=$name, path=$path, cTime=$cTime, downloadsize=$downloadsize, pic=$pic, state=$state, downloadpath=$downloadpath, resouceid=$resouceid, type=$type, nickID=$nickID, uid=$uid, infoID=$infoID, videoType=$videoType, picPath=$picPath, status=$status)"
    }

    class Builder {
        /**
         * One instance per Builder, created at construction. build() returns this same object, so
         * setters called after build() still change the result already handed out. Fields with no
         * setter here (id, cTime, status, isShowToast) keep their defaults.
         */
        private val mResult = TAttachResult()
        fun nickID(nickID: String?): Builder {
            mResult.nickID = nickID
            return this
        }

        fun uid(uid: String?): Builder {
            mResult.uid = uid
            return this
        }

        fun infoID(infoID: String?): Builder {
            mResult.infoID = infoID
            return this
        }

        fun extension(extension: String?): Builder {
            mResult.extension = extension
            return this
        }

        fun size(size: String?): Builder {
            mResult.size = size
            return this
        }

        /**
         * The parameter is named size but it is written to downloadsize, not to size.
         */
        fun downloadsize(size: String?): Builder {
            mResult.downloadsize = size
            return this
        }

        fun pic(pic: String?): Builder {
            mResult.pic = pic
            return this
        }

        fun name(fileName: String?): Builder {
            mResult.name = fileName
            return this
        }

        fun path(path: String?): Builder {
            mResult.path = path
            return this
        }

        fun resouceid(resouceid: String?): Builder {
            mResult.resouceid = resouceid
            return this
        }

        fun downloadpath(downloadpath: String?): Builder {
            mResult.downloadpath = downloadpath
            return this
        }

        fun state(state: Int): Builder {
            mResult.state = state
            return this
        }

        fun type(type: Int): Builder {
            mResult.type = type
            return this
        }

        fun videoType(videoType: Int): Builder {
            mResult.videoType = videoType
            return this
        }

        fun picPath(picPath: String?): Builder {
            mResult.picPath = picPath
            return this
        }

        fun build(): TAttachResult {
            return mResult
        }
    }
}
