package z.td.component.holder.adapter.interfaces

import android.widget.ImageView

/**
 * Returns nothing: implementations apply the icon to imageView themselves, per position and
 * selection.
 */
interface HeadIAdapter<T>:
    IAdapter<T> {

    /**
     * 页内标题图标id
     * @param position 页位置
     * @param imageView 调用者
     * @param isSelect 是否选中
     * */
    fun getPageTitleDrawableId(position: Int, imageView: ImageView, isSelect: Boolean)
}
