/*
 * Shows the video upload agreement. It loads an HTML file from the app assets, English or Chinese
 * depending on LangMode.isEnglish, and renders it into one TextView with Html.fromHtml. Page
 * display and exits are reported to HwaTracker, and system back and the title back button are
 * logged as different events.
 */
package com.huawei.it.xinsheng.lib.publics.video.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.LangMode;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class UploadProtocolActivity extends AppBaseActivity{
	private TextView contentView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		HwaTracker.getInstance().onPageShow(R.id.protocol_vu_tok, new String[0]);
	}

	@Override
	public void initActionBarView(boolean isRefresh) {
		super.initActionBarView(isRefresh);
		setTitle(getString(R.string.upload_protocol));
		listenBackBtn(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onTitleBackFinish();
			}
		});
	}

	@Override
	public void initViewData() {
		// Relies on contentView being assigned in initContentView first. The asset is read in
		// 8224-byte chunks until read returns -1, then decoded by ByteArrayOutputStream.toString
		// with the platform default charset. On an IOException the text stays empty, and the
		// finally block closes the stream either way.
		InputStream in = null;
		try {
			in = getAssets().open(
					LangMode.isEnglish() ? "VideoUploadProtocolEN.html":"VideoUploadProtocolCN.html");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024*8+32];
			int read;
			while((read = in.read(buffer)) != -1){
				out.write(buffer,0,read);
			}
			contentView.setText(Html.fromHtml(out.toString()));
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void initViewListener() {

	}

	@Override
	public int getContentLayoutId() {
		// getDayOrNight returning false selects the night layout.
		return !getDayOrNight()?R.layout.activity_layout_protocol_night:R.layout.activity_layout_protocol;
	}

	@Override
	public void initContentView(Bundle savedInstanceState) {
		contentView = (TextView) findViewById(R.id.tv_protocol);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		HwaTracker.getInstance().onEvent(R.id.protocol_vu_tok, R.string.sfinish_eve, "1", new String[0]);
	}

	private void onTitleBackFinish() {
		normalFinishActivity();
		finish();
		HwaTracker.getInstance().onEvent(R.id.protocol_vu_tok, R.string.cfinish_eve, "1", new String[0]);
	}

}
