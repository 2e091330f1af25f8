package feature.find.ui.home.page.header.card.holder

import android.content.Context
import com.huawei.it.xinsheng.app.more.R
import org.json.JSONObject
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams

/**
 * Find tab card: the cards set as 24-hour must-reads, type "4" of the recommendation lists.
 */
class Hot24HourHolder(context: Context, isShowMore: Boolean) : FindHeaderCardHolder(context, isShowMore) {

    override val titleResId: Int
        get() = R.string.find_title_hot_24hour

    override val url: String
        get() = UrlManager.phpUrlMobile("appCommend", "lists", "type", "4")

    override fun itemText(item: JSONObject): String = item.optString("title")

    override fun onItemClick(item: JSONObject) {
        ThreadParams(item.optString("tid")).open(mContext)
    }
}
