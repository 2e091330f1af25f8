/*
 * Holds a circle's global limits and allowed extensions. valueOf builds it from a JSON object and
 * returns null only when that object is null.
 */
package com.huawei.it.xinsheng.app.circle.bean

import org.json.JSONObject
import com.huawei.it.xinsheng.news.bean.BaseBean

class CircleGlobalInfoBean : BaseBean() {

    /**
     * These defaults only hold for beans built directly, because valueOf sets every field from the
     * JSON.
     */
    var attach_allow_size: Int = 100
    var attach_limit: Int = 9
    var attach_allow_exts: String = ""
    var allowed_image_size: Int = 0
    var images_allow_exts: String = ""
    var spaceSize: Int = 0
    var hotTopic: Int = 0
    var logoSize: Int = 0
    var apply: String = ""
    var forum_content_limit: Int = 0
    var JoinOrFollow: Int = 0
    var bbs_attach_allow: String = ""
    var day_share_limit: Int = 0


    //--------构建静态方法---------

    companion object {
        /**
         * - 解析数据
         * - 静态方法
         * @param job JSONObject?
         * @return CircleGlobalInfoBean?
         */
        @JvmStatic
        fun valueOf(job: JSONObject?): CircleGlobalInfoBean? {
            //判定
            if (job == null) return null
            //构建数据
            val result = CircleGlobalInfoBean()
            // optInt yields 0 and optString yields an empty string for missing keys. So a JSON
            // object without "attach_allow_size" or "attach_limit" gives 0 here, not the field
            // defaults of 100 and 9.
            result.attach_allow_size = job.optInt("attach_allow_size")
            result.attach_limit = job.optInt("attach_limit")
            result.attach_allow_exts = job.optString("attach_allow_exts")
            result.allowed_image_size = job.optInt("allowed_image_size")
            result.images_allow_exts = job.optString("images_allow_exts")
            result.spaceSize = job.optInt("spaceSize")
            result.hotTopic = job.optInt("hotTopic")
            result.logoSize = job.optInt("logoSize")
            result.apply = job.optString("apply")
            result.forum_content_limit = job.optInt("forum_content_limit")
            result.JoinOrFollow = job.optInt("JoinOrFollow")
            result.bbs_attach_allow = job.optString("bbs_attach_allow")
            result.day_share_limit = job.optInt("day_share_limit")
            //返回结果
            return result
        }//valueOf
    }
}
