/*
 * Shows a section header above a paper list item, with a page name and separator lines chosen from
 * the bound item. refreshView sets visibility from two inputs: whether the page name is empty and
 * whether the type is "-1". The cached views come from initView, so it must run first.
 */
package com.huawei.it.xinsheng.app.paper.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.paper.R;
import com.huawei.it.xinsheng.app.paper.bean.PaperListResult;

import app.utils.ResourceUtils;

import z.td.component.holder.base.BaseHolder;

public class PaperPageNameInfoHolder extends BaseHolder<PaperListResult> {

    public View bigLineView;
    public View smallLineView;
    public View nameWrapperView;
    public View smallLineView2;
    public TextView pageNameView;

    public PaperPageNameInfoHolder(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        View rootView = inflate(R.layout.common_mullist_head_title);
        rootView.setVisibility(View.VISIBLE);
        bigLineView = rootView.findViewById(R.id.view_line_big);
        smallLineView = rootView.findViewById(R.id.view_line_small);
        smallLineView2 = rootView.findViewById(R.id.view_line_small2);
        nameWrapperView = rootView.findViewById(R.id.name_wrapper);
        rootView.findViewById(R.id.view_mulitem_line).setBackgroundColor(ResourceUtils.getColor(R.color.xs_orange));
        pageNameView = (TextView) rootView.findViewById(R.id.tv_mulitem_name);

        // Size and color are fixed here once and never changed by refreshView.
        pageNameView.setTextSize(15);
        pageNameView.setTextColor(ResourceUtils.getColor(R.color.gray_light_night));

        return rootView;
    }

    @Override
    public void refreshView() {
        PaperListResult data = getData();
        // Four cases: no name with type "-1" hides the name and every line; no name with another
        // type shows only smallLineView2; a name with type "-1" shows the name and smallLineView;
        // a name with another type also shows bigLineView.
        if (TextUtils.isEmpty(data.getPageName())) {
            bigLineView.setVisibility(View.GONE);
            nameWrapperView.setVisibility(View.GONE);
            if (data.getType().equals("-1")) {
                smallLineView.setVisibility(View.GONE);
                smallLineView2.setVisibility(View.GONE);
            } else {
                smallLineView.setVisibility(View.GONE);
                smallLineView2.setVisibility(View.VISIBLE);
            }
            // Returns early, so a hidden header keeps its old name text.
            return;
        }

        pageNameView.setText(data.getPageName());
        nameWrapperView.setVisibility(View.VISIBLE);
        smallLineView.setVisibility(View.VISIBLE);
        smallLineView2.setVisibility(View.GONE);

        if (data.getType().equals("-1")) {
            bigLineView.setVisibility(View.GONE);
        } else {
            bigLineView.setVisibility(View.VISIBLE);
        }
    }
}
