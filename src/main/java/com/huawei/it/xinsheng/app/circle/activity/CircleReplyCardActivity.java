/*
 * Reply screen for a circle post, built on the shared answer activity. It fills in the title and
 * right-button text from string resources and supplies a new CircleReplyCardFragment as the page
 * content.
 */
package com.huawei.it.xinsheng.app.circle.activity;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.app.circle.fragment.CircleReplyCardFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.activity.AnswerActivity;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.BaseBBSSendPostFragment;

public class CircleReplyCardActivity extends AnswerActivity {

	@Override
	public String getAnswerTitle() {
		return getString( R.string.commend );
	}

	@Override
	public String getRightText() {
		return getString(R.string.btn_post);
	}

	@Override
	public BaseBBSSendPostFragment getFragment() {
		return new CircleReplyCardFragment();
	}
}
