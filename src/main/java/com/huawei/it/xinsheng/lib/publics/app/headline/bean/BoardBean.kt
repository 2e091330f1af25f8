/*
 * Models a board list response: a status and message wrapping a list of sections, each with a sort
 * value, a posting flag, categories and optional city data.
 */
package com.huawei.it.xinsheng.lib.publics.app.headline.bean

import com.huawei.it.xinsheng.lib.publics.widget.selectcity.bean.City
import com.huawei.it.xinsheng.lib.publics.widget.selectcity.bean.NewAllCityBean

import com.huawei.it.xinsheng.news.bean.BaseBean

class BoardBean : BaseBean() {
    /**
     * status : 0
     * message : success
     * data : [{"id":"01","sectionName":"手机","defaultSort":"0","postable":false,"categories":[{"id":null,"categoryName":"全部"}]}]
     */
    var status: String? = null
    var message: String? = null
    var data: List<DataDTO>? = null


    /**
     * id : 01
     * sectionName : 手机
     * defaultSort : 0
     * postable : false
     * categories : [{"id":null,"categoryName":"全部"}]
     */
    class DataDTO : BaseBean() {
        var id: String? = null
        var sectionName: String? = null
        var defaultSort: String? = null
        /**
         * Non-null, so it stays false when never set.
         */
        var postable : Boolean = false
        var categories: List<CategoriesDTO>? = null
        /**
         * Not in the sample in the doc comment above; it is null unless set.
         */
        var city: CityListDTO? = null

        /**
         * Does not extend BaseBean, unlike its enclosing classes.
         */
        class CategoriesDTO {
            /**
             * id : null
             * categoryName : 全部
             */

            var id: String? = null
            var categoryName: String? = null
        }

        /**
         * Immutable, with values given only through the constructor; hot and list are non-null,
         * while defaultCityCode may be null.
         */
        data class CityListDTO(
            val defaultCityCode: String?,
            val hot: List<City>,
            val list: NewAllCityBean
        )
    }
}
