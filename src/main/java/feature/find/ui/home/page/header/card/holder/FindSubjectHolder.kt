package feature.find.ui.home.page.header.card.holder

import android.content.Context
import com.huawei.it.xinsheng.app.more.R
import org.json.JSONObject
import com.huawei.it.xinsheng.lib.publics.app.subject.activity.SubjectContentActivity
import com.huawei.it.xinsheng.lib.publics.app.subject.activity.SubjectHallActivity
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager

/**
 * Find tab card: the hottest subjects; a row opens the subject's cards.
 */
class FindSubjectHolder(context: Context, isShowMore: Boolean) : FindHeaderCardHolder(context, isShowMore) {

    override val titleResId: Int
        get() = R.string.str_video_contentlist_subject

    override val url: String
        get() = UrlManager.phpUrlMobile("Subject", "lists", "sortType", "1")

    override fun itemText(item: JSONObject): String = "#" + item.optString("name") + "#"

    override fun onItemClick(item: JSONObject) {
        SubjectContentActivity.skipThis(mContext, item.optString("name"), false)
    }

    override fun onMoreClick() {
        SubjectHallActivity.skipThis(mContext)
    }
}
