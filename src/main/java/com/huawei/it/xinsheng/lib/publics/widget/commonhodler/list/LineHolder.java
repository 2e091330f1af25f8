/*
 * Shows one of three divider styles for a LineAble item: plain horizontal, light horizontal or an
 * 8dp block. The checks run in order and each true flag hides the other two, so when several flags
 * are true the last one wins, e.g. horizontal and 8dp both true leaves only the 8dp view. When no
 * flag is true, no visibility is changed, so the row keeps what the layout or its previous bind
 * set.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list;

import android.content.Context;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.LineAble;

import z.td.component.holder.base.BaseHolder;

public class LineHolder extends BaseHolder<LineAble> {

    private View common_line_height_8dp;
    private View common_line_undertint_horizontal;
    private View common_line_horizontal;

    public LineHolder(Context mContext) {
        super(mContext);
    }

    @Override
    public View initView() {
        View view = inflate(R.layout.line_layout);
        common_line_horizontal = view.findViewById(R.id.common_line_horizontal);
        common_line_undertint_horizontal = view.findViewById(R.id.common_line_undertint_horizontal);
        common_line_height_8dp = view.findViewById(R.id.common_line_height_8dp);
        return view;
    }

    @Override
    public void refreshView() {
        LineAble data = getData();
        if (data.isShowCommonLineHorizontal()) {
            common_line_horizontal.setVisibility(View.VISIBLE);
            common_line_undertint_horizontal.setVisibility(View.GONE);
            common_line_height_8dp.setVisibility(View.GONE);
        }
        if (data.isShowCommonLineUndertintHorizontal()) {
            common_line_horizontal.setVisibility(View.GONE);
            common_line_undertint_horizontal.setVisibility(View.VISIBLE);
            common_line_height_8dp.setVisibility(View.GONE);
        }
        if (data.isShowCommonLineHeight8Dp()) {
            common_line_horizontal.setVisibility(View.GONE);
            common_line_undertint_horizontal.setVisibility(View.GONE);
            common_line_height_8dp.setVisibility(View.VISIBLE);
        }
    }
}
