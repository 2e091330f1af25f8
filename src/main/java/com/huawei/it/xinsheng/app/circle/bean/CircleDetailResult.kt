/*
 * Builds a circle detail model from one JSON object. The scalar fields are read with optString and
 * fall back to empty strings. The two arrays are parsed into a flat list of id/name pairs and a
 * two-level category tree. If either array is missing or empty, valueOf inserts one placeholder
 * entry with id "0" and the localized default label, so both lists hold at least one entry
 * afterwards. The getPos methods do linear lookups by display text and return an index, or -1 when
 * nothing matches.
 */
package com.huawei.it.xinsheng.app.circle.bean

import android.text.TextUtils
import com.huawei.it.xinsheng.app.circle.R
import com.huawei.it.xinsheng.lib.publics.bbs.bean.BasicNameValuePair
import com.huawei.it.xinsheng.lib.publics.bbs.bean.NameValuePair
import app.utils.ResourceUtils
import org.json.JSONArray
import org.json.JSONObject
import com.huawei.it.xinsheng.news.bean.BaseBean

class CircleDetailResult : BaseBean() {

    var gid: String? = null
    var gName: String? = null
    var categoryId: String? = null
    var members: String? = null
    var logoUrl: String? = null
    /**
     * Filled by valueOf from "groupCategory", with each item's "id" and "name" passed to
     * BasicNameValuePair in that order.
     */
    var groupCategory = mutableListOf<NameValuePair>()
    var categories = mutableListOf<Category>()

    companion object {
        fun valueOf(job: JSONObject): CircleDetailResult {
            val cir = CircleDetailResult()
            val gide = job.optString("gid", "")
            val gNamee = job.optString("name", "")
            val categoryIde = job.optString("categoryId", "")
            val memberse = job.optString("members", "")
            val logoUrle = job.optString("logo", "")

            cir.gid = gide
            cir.gName = gNamee
            cir.categoryId = categoryIde
            cir.members = memberse
            cir.logoUrl = logoUrle

            // arr is reused for the "categories" array below, so each branch reads only the array
            // fetched just before it.
            var arr = job.optJSONArray("groupCategory")
            // An empty or absent array gets a single entry with id "0" instead of staying empty.
            if (arr == null || arr.length() <= 0) {
                var name = ResourceUtils.getString(R.string.tag_default_class)
                cir.groupCategory.add(BasicNameValuePair("0", name))
            } else {
                var i = 0
                val len = arr.length()
                while (i < len) {
                    val obj = arr.optJSONObject(i)
                    var id = obj.optString("id", "")
                    var objName = obj.optString("name", "")
                    cir.groupCategory.add(BasicNameValuePair(id, objName))
                    i++
                }
            }
            // Each item carries a "plid", a "name" and an optional nested "list" of id/name
            // objects.
            arr = job.optJSONArray("categories")
            if (arr == null || arr.length() <= 0) {
                var name = ResourceUtils.getString(R.string.tag_default_class)
                var category = Category("0", name)
                cir.categories.add(category)
            } else {
                var i = 0
                val len = arr.length()
                while (i < len) {
                    val obj = arr.optJSONObject(i)
                    var plid = obj.optString("plid", "")
                    var name = obj.optString("name", "")

                    var category = Category(plid, name)
                    // A missing "list" is treated as an empty array, so the category keeps an
                    // empty sub-list instead of failing.
                    var secondArr = obj.optJSONArray("list") ?: JSONArray()
                    category.list = mutableListOf()
                    var j = 0
                    val jlen = secondArr.length()
                    while (j < jlen) {
                        val objJ = secondArr.optJSONObject(j)
                        var id = objJ.optString("id", "")
                        var objName = objJ.optString("name", "")
                        category.list.add(BasicNameValuePair(id, objName))
                        j++
                    }

                    cir.categories.add(category)
                    i++
                }
            }

            return cir
        }
    }

    /**
     * Returns the index of the first category whose name equals the argument exactly. An empty
     * name returns -1 without scanning. For example, when the array was empty, categories holds
     * only the default label, and getPos(that label) returns 0.
     */
    fun getPos(name: String): Int {
        if (TextUtils.isEmpty(name)) {
            return -1
        }
        var size = categories.size
        for (i in 0 until size) {
            if (name == categories[i].name) {
                return i
            }
        }
        return -1
    }

    /**
     * plid identifies the category, and list holds its sub-entries, which valueOf builds from the
     * nested "list" array.
     */
    class Category(var plid: String, var name: String) {
        var list = mutableListOf<NameValuePair>()

        /**
         * Compares the argument with each pair's value, not its key, and returns the first match
         * or -1.
         */
        fun getPos(name: String): Int {
            if (TextUtils.isEmpty(name)) {
                return -1
            }
            var size = list.size
            for (i in 0 until size) {
                if (name == list[i].value) {
                    return i
                }
            }
            return -1
        }
    }

}
