/*
 * Mutable holder for a file's path and name, plus two list flags that default to false.
 */
package com.huawei.it.xinsheng.app.mine.bean

import com.huawei.it.xinsheng.news.bean.BaseBean

class FileBean: BaseBean() {

    var path: String?= null
    var name: String?= null
    var isDividers = false /*判断是否添加项与项之间的间隔线*/
    var isSelected = false /*判断是否通过多选删除的时候,item是否被选择 */
}
