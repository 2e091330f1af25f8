package feature.find.ui.home.page.header.card.holder

import android.content.Context
import com.huawei.it.xinsheng.app.more.R
import org.json.JSONObject
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils

/**
 * Find tab card: the hot organization (public) accounts; a row opens the account's space.
 */
class HotOrganizationAccountHolder(context: Context, isShowMore: Boolean) : FindHeaderCardHolder(context, isShowMore) {

    override val titleResId: Int
        get() = R.string.find_title_organization

    override val url: String
        get() = UrlManager.phpUrlMobile("space", "pubUser", "getHot", "0")

    override fun itemText(item: JSONObject): String = item.optString("maskName", item.optString("name"))

    override fun onItemClick(item: JSONObject) {
        ActivitySkipUtils.friendSpaceSkip(mContext, item.optString("maskId"))
    }
}
