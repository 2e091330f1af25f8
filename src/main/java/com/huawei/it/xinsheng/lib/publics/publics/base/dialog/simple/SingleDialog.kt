/*
 * Shows a bottom sheet that lists string options in a ListView above a cancel row. Options come
 * from setOptions, as strings or resource ids, and must be set before show, because the adapter
 * and the click handler read them with non-null assertions. Tapping a row dismisses the sheet and
 * then passes its position and text to the OnSelectListener. setSelect marks one position in the
 * focus color, and setIsBackground(false) gives the cancel row and every item label the height set
 * by setCustomHeight.
 */
package com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import app.utils.ResourceUtils
import com.huawei.it.xinsheng.lib.publics.R
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.BottomDialog
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo

open class SingleDialog : BottomDialog {
    private var items: Array<String>? = null
    private var mOnSelectListener: OnSelectListener? = null
    /**
     * -1 matches no row, so by default nothing is highlighted.
     */
    private var mSelectPos = -1
    private val textColor =
        ResourceUtils.getColor(if (ModeInfo.isDay()) R.color.gray_light_night else R.color.common_title_night)
    private val bgColor =
        ResourceUtils.getColor(if (ModeInfo.isDay()) R.color.white else R.color.pic_wrapper_bg)
    private val focusColor = ResourceUtils.getColor(R.color.subline_color)
    /**
     * Used as a layout height in pixels only when IsBackground is false; it stays 0 unless
     * setCustomHeight is called.
     */
    private var customHeight = 0
    private var IsBackground = true

    constructor(context: Context) : super(context)

    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    fun setOptions(list: Array<String>): SingleDialog = apply { this.items = list }
    fun setOptions(vararg ids: Int): SingleDialog = apply { this.setItems(ids) }
    fun setIsBackground(isBackground: Boolean): SingleDialog = apply { this.IsBackground = isBackground }
    fun setCustomHeight(height: Int): SingleDialog = apply { this.customHeight = height }

    private fun setItems(ids: IntArray) {
        // Strings are resolved once, at the moment setOptions is called.
        items = Array(ids.size) { ResourceUtils.getString(ids[it]) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_single)
        val selectSheet = findViewById<ListView>(R.id.items)
        selectSheet.adapter = ItemAdapter()
        // No header views are added, so the clicked position is also the index into items.
        selectSheet.setOnItemClickListener { _, _, i, _ ->
            dismiss()
            mOnSelectListener?.onSelect(i, items!![i])
        }
        val cancel = findViewById<TextView>(R.id.cancel)
        cancel.setTextColor(textColor)
        cancel.setBackgroundColor(bgColor)
        if (!IsBackground) {
            val layoutParams = LinearLayout.LayoutParams(
                MATCH_PARENT, customHeight
            )
            cancel.layoutParams = layoutParams
        }
        cancel.setOnClickListener {
            dismiss()
        }
    }

    fun setOnSelectListener(onSelectListener: OnSelectListener): SingleDialog {
        this.mOnSelectListener = onSelectListener
        return this
    }

    inner class ItemAdapter : BaseAdapter() {
        override fun getItem(position: Int) = items!![position]

        override fun getItemId(position: Int) = position.toLong()

        override fun getCount() = items!!.size

        @SuppressLint("InflateParams")
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val view: View
            val holder: ViewHolder
            // Recycled rows reuse the ViewHolder kept in the view tag, which avoids repeated
            // findViewById calls.
            if (convertView == null) {
                view = inflate(R.layout.dialog_single_item)!!
                holder = ViewHolder()
                holder.name = view.findViewById(
                    R.id.name
                )
                view.tag = holder
            } else {
                view = convertView
                holder = convertView.tag as ViewHolder
            }
            if (!IsBackground) {
                val layoutParams = LinearLayout.LayoutParams(
                    MATCH_PARENT, customHeight
                )
                holder.name!!.layoutParams = layoutParams
            }
            // Color, height and text are set on every bind, not only on inflate, so a recycled row
            // never keeps the highlight or text of the position it showed before.
            view.setBackgroundColor(bgColor)
            holder.name!!.setTextColor(if (mSelectPos == position) focusColor else textColor)
            holder.name?.text = items!![position]
            return view
        }

        inner class ViewHolder {
            var name: TextView? = null
        }
    }

    interface OnSelectListener {
        fun onSelect(pos: Int, name: String?)
    }

    /**
     * mSelectPos is read only while rows are bound, and nothing here refreshes the adapter, so set
     * it before show for it to appear on the first display.
     */
    fun setSelect(selectPos: Int): SingleDialog {
        this.mSelectPos = selectPos
        return this
    }
}
