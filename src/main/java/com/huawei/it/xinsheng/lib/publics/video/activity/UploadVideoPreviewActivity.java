/*
 * Preview step before a video upload. It reads three string extras from the launching intent: an
 * upload URL used for the thumbnail and the player, a download URL, and a size. It then shows the
 * thumbnail, the size and the configured upload limit. Confirm sets RESULT_OK only when the size
 * is within UploadConfig.maxUploadSize. Cancel and back finish without setting a result, so the
 * caller sees RESULT_CANCELED. Play opens the video in another app through FileService. Cancel,
 * title back, system back and play are reported to HwaTracker.
 */
package com.huawei.it.xinsheng.lib.publics.video.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.manager.exception.ExceptionUtil;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.lib.publics.video.util.FileService;
import com.huawei.it.xinsheng.lib.publics.video.util.FileSizeFormatter;
import com.huawei.it.xinsheng.lib.publics.video.util.UploadConfig;
import com.huawei.it.xinsheng.lib.publics.video.util.VideoImageLoader;

import z.td.componentz.manager.message.ErrorLogger;

public class UploadVideoPreviewActivity extends AppBaseActivity implements
		View.OnClickListener{
	private String uploadUrl = "";
	private String downloadUrl, downloadSize;
	private int thumbWidth = 230;
	private int thumbHeight = 135;
	private VideoImageLoader videoHelper;
	private ImageView thumbImage;
	private ImageButton playButton;
	private Button leftButton;
	private Button rightButton;
	private ViewGroup bottomBar,rootView,previewContainer;
	private TextView sizeText;
	private TextView maxSizeText;
	
	private Long videoSize = 0L;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		HwaTracker.getInstance().onPageShow(R.id.proview_vu_tok, new String[0]);
		// The fields are filled before super.onCreate, so they are already set when the base
		// onCreate runs and when any init hook it calls reads them.
		Intent intent = getIntent();
		uploadUrl = intent
				.getStringExtra("com.huawei.xinsheng.intent.extra.EXTRA_UPLOAD_VIDEO_URL");
		downloadUrl = intent
				.getStringExtra("com.huawei.xinsheng.intent.extra.EXTRA_DOWNLOAD_VIDEO_URL");
		downloadSize = intent
				.getStringExtra("com.huawei.xinsheng.intent.extra.EXTRA_DOWNLOAD_VIDEO_SIZE");
		videoHelper = VideoImageLoader.getInstance(this);
		super.onCreate(savedInstanceState);

	}

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_upload_video_preview;
	}

	@Override
	public void initContentView(Bundle savedInstanceState) {
		initViews();
	}
	private void initViews() {
		rootView = (ViewGroup)findViewById(R.id.root);
		previewContainer = (ViewGroup)findViewById(R.id.fl_proview);
		thumbImage = (ImageView) findViewById(R.id.thumb_image);
		playButton = (ImageButton) findViewById(R.id.imbtn_play_top);
		bottomBar = (ViewGroup)findViewById(R.id.rly_bottom);
		leftButton = (Button) findViewById(R.id.btn_menu_left);
		rightButton = (Button) findViewById(R.id.btn_menu_Right);
		sizeText = (TextView) findViewById(R.id.tv_size);
		maxSizeText = (TextView) findViewById(R.id.tv_max_size);
	}

	@Override
	public void initViewData() {
		loadThumbnail();
		try {
			// Example: "5242880" parses to 5242880 and is passed to FileSizeFormatter. A null or
			// non-numeric extra throws NumberFormatException, both size labels are hidden, and
			// videoSize stays 0, which then passes the limit check on confirm.
			videoSize = Long.parseLong(downloadSize);
			sizeText.setText(FileSizeFormatter.format(videoSize * 1.0));
			
			String maxVideoUploadSize = getString(R.string.max_allow_upload)
					+ FileSizeFormatter.format(UploadConfig.maxUploadSize * 1.0);
			maxSizeText.setText(maxVideoUploadSize);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			sizeText.setVisibility(View.GONE);
			maxSizeText.setVisibility(View.GONE);
		}
	}

	private void loadThumbnail() {
		// The thumbnail is requested at 230 by 135, with forum_loading_default as the placeholder.
		videoHelper.display(thumbImage, uploadUrl, thumbWidth,
				thumbHeight, R.drawable.forum_loading_default,
				1);
	}

	@Override
	public void initViewListener() {
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		playButton.setOnClickListener(this);
	}

	@Override
	public void initActionBarView(boolean isRefresh) {
		super.initActionBarView(isRefresh);
		// The title is the download URL extra when it is non-empty; otherwise it is the fixed
		// preview string.
		if (!TextUtils.isEmpty(downloadUrl)) {
			super.setTitle(downloadUrl);
		}else{
			super.setTitle(getResources().getString(R.string.upload_video_proview));
		}
		// The activity is its own back listener, so the title back button lands in onClick, which
		// matches it by R.id.btn_left.
		super.listenBackBtn(this);
	}
	
	@Override
	public void initDayOrNight(boolean isLight) {
		super.initDayOrNight(isLight);
		// Only the night theme is applied here; in light mode the layout's own colors stay. It
		// uses the views found by initViews, so it must run after initContentView.
		if(!isLight){
			rootView.setBackgroundResource(R.color.night);
			previewContainer.setBackgroundResource(R.color.night);
			bottomBar.setBackgroundResource(R.color.mine_bg_night);
			leftButton.setBackgroundResource(R.drawable.xinsheng_new_select_exit1);
	        leftButton.setTextColor(getResources().getColor(R.color.night_dark_black));
	        rightButton.setBackgroundResource(R.drawable.xinsheng_new_night_red_show_list_bg);
	        rightButton.setTextColor(getResources().getColor(R.color.night_dark_black));
	        sizeText.setBackgroundResource(R.color.mine_bg_night);
	        sizeText.setTextColor(getResources().getColor(R.color.night_dark_black));
	        maxSizeText.setBackgroundResource(R.color.mine_bg_night);
	        maxSizeText.setTextColor(getResources().getColor(R.color.night_dark_black));
		}
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		if (vId == R.id.btn_left) {
			finish();
			HwaTracker.getInstance().onEvent(R.id.proview_vu_tok, R.string.cfinish_eve, "1", new String[0]);
		} else if (vId == R.id.btn_menu_left) {
			finish();
			HwaTracker.getInstance().onEvent(R.id.proview_vu_tok, R.string.ccancel_eve, "1", new String[0]);
		} else if (vId == R.id.btn_menu_Right) {
			// The check is strictly greater, so a size equal to maxUploadSize is accepted. One
			// byte more shows the warning and keeps the page open.
			if (videoSize > UploadConfig.maxUploadSize) {
				ErrorLogger.show(getResources().getString(R.string.upload_limit_warn));
			} else {
				setResult(RESULT_OK);
				finish();
			}
		} else if (vId == R.id.imbtn_play_top) {
			HwaTracker.getInstance().onEvent(R.id.proview_vu_tok, R.string.cplayer_eve, "1", new String[0]);
			Intent videoIntent = FileService
					.getVideoIntent(uploadUrl);
			// startActivity throws when no installed app handles the intent. The exception is
			// passed to ExceptionUtil, and the open_no_support message is shown instead.
			try{
				startActivity(videoIntent);
			} catch (Exception e) {
				ExceptionUtil.handle(e);
				ErrorLogger.show(R.string.open_no_support);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Logged as the sfinish event after the system back has finished the page, separate from
		// the cfinish event of the title button.
		super.onBackPressed();
		HwaTracker.getInstance().onEvent(R.id.proview_vu_tok, R.string.sfinish_eve, "1", new String[0]);
	}
}
