/*
 * FrameLayout subclass with no added behavior; its constructors only forward, so it can be built
 * in code or inflated from XML.
 */
package com.huawei.it.xinsheng.lib.widget.tips;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 提示信息的容器
 */
public class TipsContainer extends FrameLayout{
	public TipsContainer(Context context) {
		super(context);
	}

	public TipsContainer(Context context, AttributeSet set) {
		super(context, set);
	}

	public TipsContainer(Context context, AttributeSet set, int defStyle) {
		super(context, set, defStyle);
	}

}
