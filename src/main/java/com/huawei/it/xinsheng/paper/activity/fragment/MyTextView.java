/*
 * A TextView subclass that adds nothing beyond the context-only constructor.
 */
package com.huawei.it.xinsheng.paper.activity.fragment;

import android.content.Context;
import android.widget.TextView;

public class MyTextView extends TextView {

	public MyTextView(Context context) {
		super(context);
	}

}
