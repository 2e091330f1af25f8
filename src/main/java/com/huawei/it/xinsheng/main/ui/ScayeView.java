/*
 * Inflates the scale_item_ layout into this LinearLayout and keeps its logo image and logo text
 * views in fields. Every constructor does the same setup, and checked starts false.
 */
package com.huawei.it.xinsheng.main.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;

public class ScayeView extends LinearLayout {
	private ImageView logoImage;
	private TextView logoText;
	boolean checked = false;

	public ScayeView(Context context) {
		super(context);
		initView();
	}

	public ScayeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public ScayeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView(){
		// Passing this with attachToRoot true makes the inflated views children of this view, so
		// the lookups below find them.
		LayoutInflater.from(getContext()).inflate(R.layout.scale_item_, this, true);
		logoImage = (ImageView) findViewById(R.id.iv_logo);
		logoText = (TextView) findViewById(R.id.tv_logo);
	}
}
