package feature.find.ui.home.page.header.card.holder

import android.content.Context
import com.huawei.it.xinsheng.app.more.R
import org.json.JSONObject
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams

/**
 * Find tab card: the hot cards of one forum list, type "1" or "2" of the recommendation lists.
 */
class HotBbsHolder(context: Context, isShowMore: Boolean, private val type: String) : FindHeaderCardHolder(context, isShowMore) {

    override val titleResId: Int
        get() = if (type == "1") R.string.find_title_hot_bbs_1 else R.string.find_title_hot_bbs_2

    override val url: String
        get() = UrlManager.phpUrlMobile("appCommend", "lists", "type", type)

    override fun itemText(item: JSONObject): String = item.optString("title")

    override fun onItemClick(item: JSONObject) {
        ThreadParams(item.optString("tid")).open(mContext)
    }
}
