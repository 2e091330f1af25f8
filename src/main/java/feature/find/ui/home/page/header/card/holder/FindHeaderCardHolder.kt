package feature.find.ui.home.page.header.card.holder

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.huawei.it.xinsheng.app.more.find.bean.FindCardTitleBean
import com.huawei.it.xinsheng.app.more.find.holder.FindCardTitleHolder
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo

import app.component.protocol.publics.callback.impl.HttpResponseCallback
import app.utils.ResourceUtils
import org.json.JSONArray
import org.json.JSONObject
import protocol.DataProtocol
import protocol.ProtocolFactory
import callback.OnHolderViewHandleListener
import z.td.component.holder.base.BaseHolder
import z.td.component.holder.base.BoxBaseHolder

/**
 * A header card of the find tab: a title and up to [maxCount] rows, loaded from [url] on every
 * refresh. The card hides itself while it has nothing to show. Subclasses name the request, the
 * row text and what a tapped row opens.
 *
 * @param isShowMore whether the title offers the card's "more" link
 */
abstract class FindHeaderCardHolder(context: Context, private val isShowMore: Boolean) : BoxBaseHolder(context) {

    private lateinit var root: LinearLayout
    private lateinit var titleHolder: FindCardTitleHolder
    private lateinit var itemsLayout: LinearLayout
    private val items = ArrayList<JSONObject>()
    private var request: DataProtocol<*>? = null
    private var isDay = ModeInfo.isDay()

    open val maxCount = 5

    abstract val titleResId: Int

    abstract val url: String

    /** The text of one row. */
    abstract fun itemText(item: JSONObject): String

    /** Opens what the tapped row stands for. */
    abstract fun onItemClick(item: JSONObject)

    /** Opens the full list behind the card's "more" link. */
    open fun onMoreClick() {}

    override fun initView(): View {
        root = LinearLayout(mContext)
        root.orientation = LinearLayout.VERTICAL
        titleHolder = FindCardTitleHolder(mContext)
        titleHolder.addSelf2View(root)
        titleHolder.setHolderViewHandler(object : OnHolderViewHandleListener<FindCardTitleBean> {
            override fun onHolderViewHandle(key: String?, holder: BaseHolder<FindCardTitleBean>?, data: FindCardTitleBean?, view: View?): Boolean {
                onMoreClick()
                return true
            }
        })
        itemsLayout = LinearLayout(mContext)
        itemsLayout.orientation = LinearLayout.VERTICAL
        root.addView(itemsLayout)
        root.visibility = View.GONE
        return root
    }

    /** Loads the card again; the rows follow when the answer comes. */
    override fun refreshView() {
        request?.cancel()
        request = ProtocolFactory.getInstance().createProtocol(mContext).setUrl(url)
            .setListener(object : HttpResponseCallback<JSONObject>(JSONObject::class.java) {
                override fun onResponseClass(data: JSONObject) {
                    super.onResponseClass(data)
                    items.clear()
                    val list = listOf(data.optJSONArray("result"), data.optJSONObject("result")?.optJSONArray("list"),
                        data.optJSONArray("data"), data.optJSONArray("list")).firstOrNull { it != null } ?: JSONArray()
                    for (i in 0 until minOf(list.length(), maxCount)) {
                        list.optJSONObject(i)?.let { items.add(it) }
                    }
                    notifyDataSetChanged()
                }
            }).execute()
    }

    /** Redraws the title and the rows from what the card holds. */
    fun notifyDataSetChanged() {
        if (!::root.isInitialized) return
        titleHolder.setData(FindCardTitleBean(ResourceUtils.getString(titleResId),
            if (isShowMore) ResourceUtils.getString(com.huawei.it.xinsheng.app.more.R.string.find_card_more) else null, 0, !isShowMore))
        itemsLayout.removeAllViews()
        val padding = (12 * mContext.resources.displayMetrics.density).toInt()
        for (item in items) {
            val row = TextView(mContext)
            row.text = itemText(item)
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            row.setTextColor(if (isDay) Color.rgb(0x33, 0x33, 0x33) else Color.rgb(0xcc, 0xcc, 0xcc))
            row.setPadding(padding, padding / 2, padding, padding / 2)
            row.maxLines = 2
            row.setOnClickListener { onItemClick(item) }
            itemsLayout.addView(row)
        }
        root.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
    }

    fun initDayOrNight(isDay: Boolean) {
        this.isDay = isDay
        notifyDataSetChanged()
    }

    /** The rows are laid out again for the new screen size. */
    fun onConfigChanged() {
        notifyDataSetChanged()
    }
}
