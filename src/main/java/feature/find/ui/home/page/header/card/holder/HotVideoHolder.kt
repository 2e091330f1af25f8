package feature.find.ui.home.page.header.card.holder

import android.content.Context
import com.huawei.it.xinsheng.app.more.R
import org.json.JSONObject
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils

/**
 * Find tab card: the recommended videos.
 */
class HotVideoHolder(context: Context, isShowMore: Boolean) : FindHeaderCardHolder(context, isShowMore) {

    override val titleResId: Int
        get() = R.string.str_video_contentlist_recommended

    override val url: String
        get() = UrlManager.videoUrl()

    override fun itemText(item: JSONObject): String = item.optString("title")

    override fun onItemClick(item: JSONObject) {
        ActivitySkipUtils.videoPlayVodSkip(mContext, item.optString("infoId", item.optString("id")))
    }
}
