/*
 * Shows the upload protocol text under a titled bar, choosing the layout by night mode, and
 * reports page-show and finish events to HwaTracker. protocolText is found in initContent and
 * filled in initLayout, so initContent must run first.
 */
package com.huawei.it.xinsheng.video.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;

public class UploadProtocolActivity extends BaseActivity {
	private TextView protocolText;
	@Override
	protected void initLayout() {
		protocolText.setText(getString(R.string.protocol));
	}

	@Override
	protected void initListeners() {

	}

	@Override
	protected void initContent(Bundle arg0) {
		if(!isNightMode()){
			setContentView(R.layout.layout_protocol_night);
		} else {
			setContentView(R.layout.layout_protocol);
		}
		protocolText = (TextView) findViewById(R.id.tv_protocol);
	}

	@Override
	protected void applyTitleBarTheme(boolean arg0) {
		super.applyTitleBarTheme(arg0);
		setTitleText(getString(R.string.upload_protocol));
		setLeftClickListener(null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		HwaTracker.getInstance().onPageShow(R.id.protocol_vu_tok, new String[0]);
	}
	
	@Override
	protected void onBeforeSwipeFinish() {
		super.onBeforeSwipeFinish();
		// Swipe-to-close and the back button log different finish events, sfinish and cfinish,
		// under the same page id.
		HwaTracker.getInstance().onEvent(R.id.protocol_vu_tok, R.string.sfinish_eve, "1", new String[0]);
	}
	@Override
	protected void onBackPressedAfter() {
		super.onBackPressedAfter();
		HwaTracker.getInstance().onEvent(R.id.protocol_vu_tok, R.string.cfinish_eve, "1", new String[0]);
	}


}
