package feature.find.ui.home.page.header.card.holder

import android.content.Context
import com.huawei.it.xinsheng.app.more.R
import org.json.JSONObject
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams

/**
 * Find tab card: the hot circle cards, type "5" of the recommendation lists.
 */
class HotCircleHolder(context: Context, isShowMore: Boolean) : FindHeaderCardHolder(context, isShowMore) {

    override val titleResId: Int
        get() = R.string.find_title_hot_circle

    override val url: String
        get() = UrlManager.phpUrlMobile("appCommend", "lists", "type", "5")

    override fun itemText(item: JSONObject): String = item.optString("title")

    override fun onItemClick(item: JSONObject) {
        ThreadParams(item.optString("tid")).setGid(item.optString("gid")).open(mContext)
    }
}
