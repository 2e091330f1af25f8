/*
 * Inflates a header row and hides its only cached text view; refreshView does nothing, so the
 * header looks the same whatever item is bound.
 */
package com.huawei.it.xinsheng.app.paper.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.paper.R;
import com.huawei.it.xinsheng.app.paper.bean.PaperListResult;

import z.td.component.holder.base.BaseHolder;

public class PaperTextHeaderInfoHolder extends BaseHolder<PaperListResult> {

    public View rootView;

    public TextView headTextView;

    public PaperTextHeaderInfoHolder(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        rootView = inflate(R.layout.paper_header_info2);
        headTextView = (TextView) rootView.findViewById(R.id.tv_headText);
        // Hidden at creation and not shown again by this class.
        headTextView.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void refreshView() {
    }

}
