/*
 * Shows the summary text of a special-list item in an expandable text view. initView caches the
 * view and refreshView copies zgetSpecicalSummary into it.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.holder;

import android.content.Context;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.view.ExpandTextView;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.SpecialListItemHolder;

import z.td.component.holder.base.BaseHolder;

public class SubjectHeaderItemHolder extends BaseHolder<SpecialListItemHolder.IListSpecial> {
    private ExpandTextView tvIntroduce;

    public SubjectHeaderItemHolder(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        View view = inflate(R.layout.holder_introduce);
        tvIntroduce = (ExpandTextView)view.findViewById(R.id.tv_introduce);
        return view;
    }

    @Override
    public void refreshView() {
        // Any IListSpecial implementation works here, since only its summary is read. The text is
        // set exactly as returned, with no null or empty check.
        SpecialListItemHolder.IListSpecial bean = getData();
        String desc = bean.zgetSpecicalSummary();
        tvIntroduce.setText(desc);

    }

}
