/*
 * Shows a fixed image title for a multi-item list, with an optional wide separator line. The image
 * id and the line flag come through the constructor. initView applies the line's visibility and
 * color once, and refreshView only sets the image, never reading getData().
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.huawei.it.xinsheng.lib.publics.R;

import z.td.component.holder.base.BaseHolder;

/**
 *图片加标题的样式的
 */


public class ListMulItemImgHolder extends BaseHolder<ListMulItemHolder.IListMulItemable> {

    /**
     * Drawable resource id set on the ImageView on every refreshView.
     */
    private int title_img_id;
    private ImageView iv_mulitem_name;
    private View view_line_big;
    private boolean show_big_line = false;
    public ListMulItemImgHolder(Context context,int id ,boolean show) {
        super(context);
        this.title_img_id = id;
        this.show_big_line = show;
    }

    @Override
    public View initView() {
        View view = inflate(R.layout.common_mullist_head_img_title);
        iv_mulitem_name = view.findViewById(R.id.iv_mulitem_name);
        view_line_big = view.findViewById(R.id.view_line_big);
        if (show_big_line) {
            view_line_big.setVisibility(View.VISIBLE);
        } else {
            view_line_big.setVisibility(View.GONE);
        }
        // The separator color is fixed here rather than taken from any item.
        view_line_big.setBackgroundColor(Color.parseColor("#eeeeee"));
        return view;
    }

    @Override
    public void refreshView() {
        iv_mulitem_name.setImageResource(title_img_id);
    }
}
