/*
 * Shows a subject category heading in a single text view, optionally followed by the category's
 * total row count.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.subject.bean.SubjectCategoryBean;

import z.td.component.holder.base.BaseHolder;

public class SubjectCategoryHeaderHolder extends BaseHolder<SubjectCategoryBean> {

	private TextView tvCategoryName;

	public SubjectCategoryHeaderHolder(Context context) {
		super(context);
	}

	@Override
	public View initView() {
		View view = inflate(R.layout.holder_subject_head);
		tvCategoryName = (TextView) view.findViewById(R.id.tv_special_theme);
		return view;
	}

	@Override
	public void refreshView() {
		SubjectCategoryBean bean = getData();
		String categoryName = bean.getName();
		String totalStr = categoryName;
		// When the count is null, only the name is shown. Otherwise the two are joined; for
		// example, name "Design" with 12 rows gives "Design . 12".
		if(bean.getTotalRows() != null){
			totalStr = categoryName + " . " + bean.getTotalRows();
		}
		tvCategoryName.setText(totalStr);

	}

}
