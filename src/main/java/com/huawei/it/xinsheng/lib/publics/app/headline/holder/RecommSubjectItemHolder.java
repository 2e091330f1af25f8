/*
 * Binds a row of up to two recommended subjects to two text views, and tapping either one opens
 * that subject's content page. refreshView caches the bound wrapper so that onClick can tell which
 * item was tapped. The big divider line follows the wrapper's show-line flag.
 */
package com.huawei.it.xinsheng.lib.publics.app.headline.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.headline.bean.RecommSubjectItemBean;
import com.huawei.it.xinsheng.lib.publics.app.subject.activity.SubjectContentActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;

import z.td.component.utils.Logger2;

import z.td.component.holder.base.BaseHolder;

public class RecommSubjectItemHolder extends BaseHolder<RecommSubjectItemBean.RecommSubjectItemBeanWapper> implements View.OnClickListener {

	private TextView tv_item1;
	private TextView tv_item2;
	private View view_line_big;
	/**
	 * Cached by refreshView and read by onClick to pick the tapped item.
	 */
	private RecommSubjectItemBean.RecommSubjectItemBeanWapper data;
	/**
	 * Checked once in initView. When true, the big line's left and right margins are zeroed so it
	 * spans the parent's width.
	 */
	private boolean isLineMatchParentWidth = false;//是否使大线条的长度是宽度白匹配父布局

	public RecommSubjectItemHolder(Context context) {
		super(context);
	}

	@Override
	public void initListener() {
		super.initListener();
		tv_item1.setOnClickListener(this);
		tv_item2.setOnClickListener(this);
	}

	@Override
	public View initView() {
		View view = inflate(R.layout.item_recomm_subject_two_textview);
		tv_item1 = (TextView) view.findViewById(R.id.tv_item1);
		tv_item2 = (TextView) view.findViewById(R.id.tv_item2);
		view_line_big = view.findViewById(R.id.view_line_big);

		//如果需要大线条的长度是宽度白匹配父布局，则修改大线条的左右边距为0;
		if (isLineMatchParentWidth) {
			ViewGroup.MarginLayoutParams lineLayoutParams = (ViewGroup.MarginLayoutParams) view_line_big.getLayoutParams();
			lineLayoutParams.leftMargin = 0;
			lineLayoutParams.rightMargin = 0;
			view_line_big.setLayoutParams(lineLayoutParams);
		}
		return view;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.tv_item1) {
			//跳转banner专题页
			itemSkip(data.getItem1());
		} else if (id == R.id.tv_item2) {
			//跳转banner专题页
			itemSkip(data.getItem2());
		}
	}

	@Override
	public void refreshView() {
		data = getData();
		// A missing item is made INVISIBLE rather than GONE, so its slot keeps its space. The text
		// is also cleared so a reused holder shows no stale name.
		if (data.getItem1()!= null) {
			tv_item1.setVisibility(View.VISIBLE);
			tv_item1.setText(data.getItem1().getName());
		} else {
			tv_item1.setVisibility(View.INVISIBLE);
			tv_item1.setText("");
		}

		if (data.getItem2()!=null) {
			tv_item2.setVisibility(View.VISIBLE);
			tv_item2.setText(data.getItem2().getName());
		} else {
			tv_item2.setVisibility(View.INVISIBLE);
			tv_item2.setText("");
		}
		// The font size is applied again on every refresh, so rows follow the current font mode
		// setting.
		tv_item2.setTextSize(FontMode.getFontMode().getListFontSize());
		tv_item1.setTextSize(FontMode.getFontMode().getListFontSize());

		view_line_big.setVisibility(data.isShowLine() ? View.VISIBLE : View.GONE);
	}


	/**
	 * A nonzero id opens the subject by id, and an id of 0 opens it by name instead. A
	 * NumberFormatException is only logged, so the tap then opens nothing.
	 */
	private void itemSkip(RecommSubjectItemBean itemBean) {
		try {
			//跳转banner专题页
			if (itemBean.getId() != 0) {    //跳专题详情
				SubjectContentActivity.skipThis(mContext, itemBean.getId(), false);
			} else {                       //跳hash专题详情
				SubjectContentActivity.skipThis(mContext, itemBean.getName(), false);
			}
		} catch (NumberFormatException e) {
			Logger2.error(this.getClass().getName(), "exception:" + e.getMessage());
		}
	}
}
