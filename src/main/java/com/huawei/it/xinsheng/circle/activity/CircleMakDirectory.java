/*
 * Creates a new album from a name, an optional description and a guest-hidden switch, then closes
 * with RESULT_OK when creation succeeds. onCreate reads the gid, gName, maskId and ___flag extras.
 * An empty ___flag sends the album through AlbumRepository under the circle gid. Otherwise a
 * request URL is built with maskId and sent through ProtocolRequest. Both paths check the name and
 * show the wait dialog first. Their callbacks dismiss the dialog and either finish or show the
 * error text.
 */
package com.huawei.it.xinsheng.circle.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.main.repository.AlbumRepository;
import com.huawei.it.xinsheng.main.util.AppConfig;
import com.huawei.it.xinsheng.main.util.NetworkUtils2;
import com.huawei.it.xinsheng.main.http.HttpParams;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.main.ui.HintEditText;
import com.huawei.it.xinsheng.main.ui.ProgressEdittext;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.news.protocol.ProtocolRequest;
import com.huawei.it.xinsheng.ui.SlipButton;
import com.huawei.it.xinsheng.ui.UploadProgressDialog;

import org.json.JSONObject;

import z.td.component.protocol.net.callback.base.ProtocolCallback;

public class CircleMakDirectory extends BaseActivity implements
		View.OnClickListener {

	
	private View contentView;

	/** 相册名称 */
	private ProgressEdittext nameEdit;

	/** 相册详述 */
	private HintEditText detailEdit;

	private SlipButton noSeeSlip;

	private String gid;
	private String maskId;
	/**
	 * Set to "1" when the guest-hidden switch is on and "0" when it is off, just before each
	 * submit.
	 */
	String hideFlag;
	/**
	 * A missing or empty value selects the repository path in onClick.
	 */
	private String flag;
	private String groupName;
	/** 进度条 */
	private UploadProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		// The extras are read before the base onCreate, so the title and submit code can use them.
		gid = getIntent().getStringExtra("gid");// 获取该圈子的的标识
		groupName = getIntent().getStringExtra("gName");
		maskId = getIntent().getStringExtra("maskId");
		flag = getIntent().getStringExtra("___flag");

		super.onCreate(savedInstanceState);
		HwaTracker.getInstance().onPageShow(R.id.createp_um_tok);
	}
	@Override
	protected void applyTitleBarTheme(boolean isNightModel) {
		super.applyTitleBarTheme(isNightModel);

		setLeftClickListener(null);
		// Only the second right button is wired to onClick. It confirms the album, and the title
		// falls back to "新建相册" when no group name was passed.
		setRightTwoClickListener(this);

		rightTwoButton.setText("确定");
		setTitleText(!TextUtils.isEmpty(groupName)?groupName:"新建相册");

	}
	@Override
	protected void updateOverlay(boolean isNightModel) {
		super.updateOverlay(isNightModel);
		// The colour follows ToastUtil.isDayMode rather than the isNightModel argument.
		if(!ToastUtil.isDayMode(CircleMakDirectory.this)){// 夜间模式的字体颜色
			rightTwoButton.setTextColor(getResources().getColor(skinManager.getSkinTextId("night_dark_black")));
		}else{
			rightTwoButton.setTextColor(getResources().getColor(skinManager.getSkinTextId("title_center_color")));
		}
	}
	
	@Override
	protected void initLayout() {		
	}

	@Override
	protected void initListeners() {
	}

	@Override
	protected void initContent(Bundle savedInstanceState) {

		// The day or night layout is chosen once, when the content is created.
		contentView = LayoutInflater.from(this).inflate(ToastUtil.isDayMode(this) ? R.layout.circle_make_directoy_old_layout : R.layout.circle_make_directoy_night_layout,null);
		setContentView(contentView);
		// 相册的名称
		findViewById(R.id.circle_add_album_root);
		nameEdit = (ProgressEdittext) findViewById(R.id.etname);
		nameEdit.setShowProgress(true);
		// 相册的详述
		detailEdit = (HintEditText) findViewById(R.id.etdetail);
		noSeeSlip = (SlipButton) findViewById(R.id.circle_guest_no_see_slip);
		// 是否可见(来宾不可见)开关按钮

		noSeeSlip.loadBitmaps(R.drawable.board_setting_on_post,
				R.drawable.board_setting_off_post, R.drawable.board_setting_head);

		// 等待框
		progressDialog = ToastUtil.createProgressDialog(CircleMakDirectory.this,
				"上传中...",
				0);
		
		detailEdit.applyThemeMode(Integer.parseInt(ToastUtil.getThemeMode(this)));
		detailEdit.resetBackground();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_right_two:
			// Without a network connection, the screen shows a prompt and closes without
			// submitting.
			if (!NetworkUtils2.isNetworkAvailable(this)) {
				ToastUtil.showToastRes(R.string.no_connection_prompt);
				finish();
				break;
			}
			if(TextUtils.isEmpty(flag)){
				submitAlbumLocal();
			}else{
				submitAlbum();
			}
			break;
		}
	}

	/** 提交相册名称和详述 */
	private void submitAlbum() {
		final String nameStr = nameEdit.getText().toString();
		// A name that is blank after trimming is rejected. The 30-character limit counts the
		// untrimmed text, so "  " plus 29 letters is 31 characters and is refused.
		if (TextUtils.isEmpty(nameStr.trim())) {
			ToastUtil.showToast("相册名不可为空");
		} else if (nameStr.length() > 30) {
			ToastUtil.showToast("相册名长度不能超过30个字符");
		} else {
			final String detailStr = detailEdit.getText().toString();
			
			showProgressDialog();

			// 是否可见(来宾不可见)开关按钮

			if (noSeeSlip.isChecked()) {
				hideFlag = "1";
			} else {
				hideFlag = "0";
			}
			// 中文编码
			final String nameSeedColderStr = ToastUtil.encode(nameStr);

			final String detailStrEncode = ToastUtil.encode(detailStr);

			String parameters = ToastUtil.buildParams(true,
					new String[]{"mod", "album", "act", "createAlbum", 
					"maskId", maskId,"name", nameSeedColderStr,
					"info", detailStrEncode, "hide", hideFlag});
			
			// The full URL is the base address, then the album parameters, then the common
			// parameters.
			String url = AppConfig.BASE_URL+parameters+HttpParams.getCommonParams(this);
			ProtocolRequest.sendRequest(this,url, new AlbumsHandler(this, this, null));
		}
	}

	/** 提交相册名称和详述 */
	private void submitAlbumLocal() {
		final String nameStr = nameEdit.getText().toString();
		if (TextUtils.isEmpty(nameStr.trim())) {
			ToastUtil.showToast("相册名不可为空");
		} else if (nameStr.length() > 30) {
			ToastUtil.showToast("相册名长度不能超过30个字符");
		} else {
			final String detailStr = detailEdit.getText().toString();
			
			showProgressDialog();

			// 是否可见(来宾不可见)开关按钮

			if (noSeeSlip.isChecked()) {
				hideFlag = "1";
			} else {
				hideFlag = "0";
			}

			// This path sends the raw name and the gid, with the description passed through
			// HttpParams.encodeContent. DialogClickListener gives the same result handling as the
			// URL path.
			AlbumRepository.createAlbum(this, gid, nameStr, hideFlag, HttpParams.encodeContent(detailStr),new DialogClickListener(this));
		}
	}
	
	/** 显示等待框 */
	public void showProgressDialog() {
		// Showing only when not already visible keeps a repeated confirm from reopening the
		// dialog.
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	/** 关闭等待框 */
	public void dismissProgressDialog() {
		// Dismissing only when visible lets either callback call this without checking the dialog
		// first.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	/** A space album made: the wait closes and the caller reloads its albums; a failure shows the server's text. */
	static class AlbumsHandler extends ProtocolCallback<JSONObject> {
		private final CircleMakDirectory activity;

		AlbumsHandler(Context context, CircleMakDirectory activity, String exp) {
			super(context);
			this.activity = activity;
		}

		@Override
		public void onSuccess(JSONObject json) {
			activity.dismissProgressDialog();
			activity.setResult(RESULT_OK);
			activity.finish();
		}

		@Override
		public void onFailure(int code, String errMsg) {
			activity.dismissProgressDialog();
			ToastUtil.showToast(errMsg);
		}
	}

	/** A circle album made: as a space album's. */
	static class DialogClickListener extends AlbumsHandler {
		DialogClickListener(CircleMakDirectory activity) {
			super(activity, activity, null);
		}
	}
}
