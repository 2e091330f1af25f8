/*
 * Voice page. It inflates its layout into itself, and when dis_mode is "1" it sets the night
 * background on the returned root, which is this view.
 */
package com.huawei.it.xinsheng.paper.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.huawei.it.xinsheng.R;

public class MoreMenuVoiseView extends RelativeLayout {
	public MoreMenuVoiseView(Context context,String dis_mode) {
		super(context);
		View view = LayoutInflater.from(context).inflate(R.layout.paper_more_voise_layout, this, true);
		if ("1".equals(dis_mode)) {
			view.setBackgroundResource(R.color.night_comment_bg);
		}
	}

}
