/*
 * An abstract popup that also listens for clicks; subclasses must supply the content view and
 * onClick.
 */
package com.huawei.it.xinsheng.news.popup;

import android.content.Context;
import android.view.View;

public abstract class ChatLongClickPopu extends NewsBasePopupWindow implements
		View.OnClickListener {

	public ChatLongClickPopu(Context context) {
		super(context);
	}

}
