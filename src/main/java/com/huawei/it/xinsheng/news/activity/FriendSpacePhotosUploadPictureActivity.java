/*
 * Lets the user pick up to five photos and an album, then uploads the photos to that album. The
 * chosen photos live in the PhotoSelection singleton, and rebuildPhotoStrip redraws the strip from
 * it after each change. Album details arrive as Intent extras, first from the launching intent
 * through initLayout and later from the album screen's result, and stay in fields between calls.
 * startUpload checks its inputs, queues each photo with the strip view at the same index, and
 * posts message 2 to show the progress dialog. Message 0 then ends the screen with RESULT_OK, and
 * onDestroy releases the queue and the selection.
 */
package com.huawei.it.xinsheng.news.activity;

import android.os.Message;
import android.os.Looper;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.http.model.PhotoUploadQueue;
import com.huawei.it.xinsheng.bbs.http.model.base.BaseImagerQueueUpload;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.main.gallery.PhotoBean;
import com.huawei.it.xinsheng.main.gallery.PhotoSelection;
import com.huawei.it.xinsheng.main.http.HttpParams;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import com.huawei.it.xinsheng.main.post.FileIconHelper;
import com.huawei.it.xinsheng.main.util.AppConfig;
import com.huawei.it.xinsheng.main.util.NetworkUtils2;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.ui.UploadProgressDialog;

import java.util.ArrayList;

public class FriendSpacePhotosUploadPictureActivity extends BaseActivity
		implements View.OnClickListener {

	// 已选择的图片存放容器
	private LinearLayout photoContainer = null;
	// 添加图片容器
	private ImageView addPicButton = null;
	// 上传按钮
	private LinearLayout uptoLayout = null;
	// 相册选择按钮
	private LinearLayout albumSelectLayout = null;
	private ImageView albumLogo;
	private TextView albumNameView;
	private ImageView guestFlagView;// 隐私相册标识
	/**
	 * Built on the main looper, so messages 2 and 0 are handled on the UI thread whichever thread
	 * posts them.
	 */
	@SuppressLint("HandlerLeak")
	public Handler handler = new UploadHandler(this);
	/**
	 * Created on the first upload and reused by later ones; released in onDestroy.
	 */
	private PhotoUploadQueue uploadQueue;

	/**
	 * Replaced on every initContent call; set to null on back so a late message 2 no longer shows
	 * it.
	 */
	UploadProgressDialog progressDialog;// 圆圈转
	// 当前选择相册信息
	String coverImage;
	/**
	 * handleIntent overwrites these fields only with non-empty extras, so a later intent that
	 * lacks a value keeps the earlier one.
	 */
	String maskId;
	String albumId;
	/**
	 * Only the value "1" shows the private-album mark.
	 */
	String hide;// 隐私权限
	String albumName;
	/**
	 * Multiplied by 1024 * 1024 into a long for the picker's limit, e.g. 2.5 becomes 2621440; a 0
	 * from an intent never replaces it.
	 */
	double userRemainSize;

	/**
	 * 重新初始化标题栏背景和标题
	 */
	@Override
	protected void applyTitleBarTheme(boolean dayMode) {
		super.applyTitleBarTheme(dayMode);
		// Transparent background, so the right title button shows only as the text set below,
		// coloured per theme.
		rightTwoButton.setBackgroundColor(Color.TRANSPARENT);
		if (dayMode) {
			rightTwoButton.setTextColor(getResources().getColor(
					skinManager.getSkinTextId("title_center_color")));
		} else {
			rightTwoButton.setTextColor(getResources().getColor(
					skinManager.getSkinTextId("night_dark_black")));
		}
		rightTwoButton.setText("上传");
		setTitleText("传照片");
	}

	/**
	 * 重新初始化backgroun以及theme
	 * 
	 * @param dayMode
	 *            theme; ps:true：day mode ;false：night mode
	 */
	@Override
	public void onDisplayModeChanged(boolean dayMode) {
		// initContent must run first because it sets the new layout and finds the views the later
		// steps use; initLayout then re-reads the launching intent and rebuilds the strip in the
		// new layout.
		initContent(null);
		initTitleBar();
		initLayout();
		initListeners();
		updateOverlay(isNightMode());
	}

	/**
	 * Redraws the whole strip from PhotoSelection, so child i of photoContainer is photo i, which
	 * startUpload relies on when it pairs photos with views. Each cell is a RelativeLayout holding
	 * the thumbnail and a delete icon at its top right, a third of the thumbnail width on each
	 * side (a 150 px thumbnail gets a 50 px icon).
	 */
	final void rebuildPhotoStrip() {

		photoContainer.removeAllViews();

		PhotoClickListener clickListener = new PhotoClickListener();

		for (int i = 0; i < PhotoSelection.getInstance().getCount(); i++) {

			final PhotoBean bean = PhotoSelection.getInstance().getPhotos().get(i);

			final ImageView view = new ImageView(this);
			// Starts at 0 x 0; the width and height read below for the icon and the cell are
			// whatever setGridItemSize leaves in these params.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(0, 0);
			view.setLayoutParams(lp);
			// The keyed tag holds the index for preview; the plain tag set below holds the file
			// path.
			view.setTag(R.id.img_position, i);
			view.setOnClickListener(clickListener);
			// 设置图片尺寸
			ToastUtil.setGridItemSize(this, view, 5);

			final String fpath = bean.path;

			ImageLoader.getInstance().loadImage(this, view, "file://" + fpath);
			view.setTag(bean.path);

			final RelativeLayout layout = new RelativeLayout(this);
			layout.addView(view);

			ImageView delIcon = new ImageView(this);
			delIcon.setImageResource(R.drawable.photo_select_delete_icon);
			RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
					view.getLayoutParams().width / 3,
					view.getLayoutParams().width / 3);
			lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

			layout.addView(delIcon, lp2);
			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(view
					.getLayoutParams().width,
					view.getLayoutParams().height);
			lp1.rightMargin = ToastUtil.dip2px(this, 8.0F);
			photoContainer.addView(layout, lp1);
			// Each icon keeps its own PhotoBean, so a delete targets that photo even after indexes
			// shift.
			delIcon.setOnClickListener(new RemovePhotoListener(this, bean));

		}

		// The add button is shown only while fewer than five photos are chosen, matching the five
		// the picker allows; at five it is left out.
		if (PhotoSelection.getInstance().getCount() >= 0 && PhotoSelection.getInstance().getCount() < 5) {
			ToastUtil.setGridItemSize(this, addPicButton, 5);
			photoContainer.addView(addPicButton);
		}
	}

	/**
	 * 图片点击查看时的点击事件监听器
	 * 
	 */
	private class PhotoClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			int positon = (Integer) v.getTag(R.id.img_position);
			openPhotoPreview(positon);
		}

	}

	/**
	 * 打开照片预览查看
	 * 
	 * @param positon
	 *            点击的图片位置
	 */
	protected void openPhotoPreview(int positon) {
		// Preview opens at the tapped index over the full selection list.
		FileIconHelper.browseImages(this, positon, PhotoSelection.getInstance().getPhotos());
	}

	/**
	 * 界面上控件的点击事件的监听方法
	 * 
	 * @param v
	 *            the view that has been clicked.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			onBackPressed();
			break;
		case R.id.upto:
			// Needs the network; opens the album screen with this user's maskId under request 100,
			// whose result onActivityResult hands to handleIntent.
			if (!NetworkUtils2.isNetworkAvailable(this)) {
				ToastUtil.showToastRes(R.string.no_connection_prompt);
			} else {
				Intent intent = new Intent(this,
						FriendSpacePhotosActivity.class);
				intent.putExtra("maskId", maskId);
				intent.putExtra("select_flag", "z!____________1_____");
				startActivityForResult(intent, 100);
			}
			break;
		case R.id.add_pic:
			// The picker gets the five-photo cap and the remaining space in bytes.
			FileIconHelper.pickPhotos(this, 5, (long) (userRemainSize * 1024 * 1024));
			break;
		case R.id.btn_right_two:
			startUpload();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 3 replaces the whole selection with the returned "imagePaths" list instead of
		// adding to it; request 100 brings album details; request 1 only redraws the strip.
		// Results other than RESULT_OK are ignored.
		if (requestCode == 3 && resultCode == RESULT_OK) {
			ArrayList<PhotoBean> ps = (ArrayList<PhotoBean>) data
					.getSerializableExtra("imagePaths");
			PhotoSelection.getInstance().clear();
			PhotoSelection.getInstance().addAll(ps);
			rebuildPhotoStrip();
		} else if (resultCode == RESULT_OK) {
			if (requestCode == 100) {// 从相册回传过来,选择照片和相册信息
				Intent intent = data;
				handleIntent(intent);
			} else if (requestCode == 1) {
				rebuildPhotoStrip();
			}
		}
	}

	private void handleIntent(Intent intent) {
		// A null intent logs and closes the screen, and nothing below runs.
		if (intent == null) {
			ToastUtil.log("FriendSpacePhotosUploadPictureActivity  "
					+ "intent.getStringArrayListExtra(imagePaths) 错误!");
			ToastUtil.logTrace();
			finish();
		} else {
			String coverImage = intent.getStringExtra("coverImage");
			if (!TextUtils.isEmpty(coverImage)) {
				this.coverImage = coverImage;
			}
			String maskId = intent.getStringExtra("maskId");
			if (!TextUtils.isEmpty(maskId)) {
				this.maskId = maskId;
			}
			String albumId = intent.getStringExtra("albumid");
			if (!TextUtils.isEmpty(albumId)) {
				this.albumId = albumId;
			}
			String hide = intent.getStringExtra("hide");
			if (!TextUtils.isEmpty(hide)) {
				this.hide = hide;
			}
			// Tested after the update, so when the extra is missing the mark follows the kept
			// value.
			if ("1".equals(this.hide)) {
				guestFlagView.setVisibility(View.VISIBLE);
			} else {
				guestFlagView.setVisibility(View.GONE);
			}
			Double userRemainSize = intent.getDoubleExtra("userRemainSize", 0.0);
			if (userRemainSize != 0) {
				this.userRemainSize = userRemainSize;
			}
			String albumName = intent.getStringExtra("albumName");
			String ablumcoverimg = intent.getStringExtra("ablumcoverimg");
			// The album row, and the name that startUpload checks, are set only when both name and
			// cover arrive; the cover then replaces coverImage.
			if (!TextUtils.isEmpty(albumName)
					&& !TextUtils.isEmpty(ablumcoverimg)) {
				albumSelectLayout.setVisibility(View.VISIBLE);
				// 相册图片的显示
				ImageLoader.getInstance().loadImage(this,
						albumLogo, ablumcoverimg);
				albumNameView.setText(albumName);
				this.albumName = albumName;
				this.coverImage = ablumcoverimg;
			}
			// Redrawn here so the strip is built both on the first call from initLayout and on
			// each return from the album screen.
			rebuildPhotoStrip();
		}
	}

	/**
	 * Checks run in order: network, at least one photo, an album name on screen; the first that
	 * fails shows a toast and nothing is queued.
	 */
	private void startUpload() {
		if (!NetworkUtils2.isNetworkAvailable(this)) {
			ToastUtil.showToastRes(R.string.no_connection_prompt);
		} else {
			if (PhotoSelection.getInstance().getCount() == 0) {
				ToastUtil.showToast("请选择图片");
				return;
			}
			if (TextUtils.isEmpty(albumNameView.getText().toString())) {
				ToastUtil.showToast("请选择上传到那个相册");
				return;
			}
			// The album id goes into the query, and the common parameters follow it.
			String url = AppConfig.API_URL
					+ ToastUtil.buildQuery(true, "mod",
							"album", "act", "upload_muti_pic",
							"albumId", albumId)
					+ HttpParams.getCommonParams(this);
			if (uploadQueue == null) {
				uploadQueue = new PhotoUploadQueue(1, BaseImagerQueueUpload.Type.FIFO);
			}
			// 处理发送图片队列
			uploadQueue.setActivity(this)
					.setCount(PhotoSelection.getInstance().getCount())
					.setContainer(photoContainer);
			// Photo i is queued with child i of the strip, which matches while the strip was last
			// built by rebuildPhotoStrip.
			for (int i = 0; i < PhotoSelection.getInstance().getCount(); i++) {
				PhotoBean photobean = PhotoSelection.getInstance().getPhotos().get(i);
				String filePath = photobean.path;
				uploadQueue.loadImage(filePath,
						photoContainer.getChildAt(i), url,
						photobean.isOriginal, photobean.isAttachFile);
			}
			// Once every photo is queued, UploadHandler shows the progress dialog.
			handler.sendEmptyMessage(2);
		}
	}

	/**
	 * 界面空间及变量初始化
	 * 
	 * @param savedInstanceState
	 *            the state of the instance.
	 */
	@Override
	protected void initContent(Bundle savedInstanceState) {
		// Created before setContentView; each call replaces the previous dialog object.
		progressDialog = ToastUtil.createProgressDialog(this, getResources().getString(
				R.string.uploading_pic), 0);
		setContentView(ToastUtil.isDayMode(this.getApplicationContext()) ? R.layout.circle_photo_upload
				: R.layout.circle_photo_upload_night);
		photoContainer = (LinearLayout) findViewById(R.id.select_img);
		addPicButton = (ImageView) findViewById(R.id.add_pic);
		uptoLayout = (LinearLayout) findViewById(R.id.upto);
		albumSelectLayout = (LinearLayout) findViewById(R.id.upto_select_ablum);// 选择相册Layout
		albumLogo = (ImageView) findViewById(R.id.ablum_logo);
		albumNameView = (TextView) findViewById(R.id.ablum_name);
		guestFlagView = (ImageView) findViewById(R.id.ablum_guest_flag_iv);
		HwaTracker.getInstance().onPageShow(R.id.doneup_um_tok);
	}

	/**
	 * attach the listener to the view
	 */
	@Override
	protected void initListeners() {
		// shared the title layout
		setLeftClickListener(this);
		setRightTwoClickListener(this);
		uptoLayout.setOnClickListener(this);
		addPicButton.setOnClickListener(this);
	}

	/**
	 * set and fill the view
	 */
	@Override
	protected void initLayout() {
		// The launching intent can carry an album, so it is shown on open.
		handleIntent(getIntent());
	}

	/**
	 * 删除照片
	 * 
	 * @param path
	 */
	private void removePhotoByPath(String path) {
		if (photoContainer != null) {
			// Removes each direct child whose plain tag string equals the path, shrinking its
			// width to 0 first.
			for (int i = 0; i < photoContainer.getChildCount(); i++) {
				View view = photoContainer.getChildAt(i);
				if (view.getTag() != null
						&& view.getTag().toString().equals(path)) {
					ToastUtil.animateWidth(view, view.getWidth(), 0);
					photoContainer.removeView(view);
				}
			}
		}
	}

	private void showToast(String msg) {
		ToastUtil.showToast(msg);
	}

	/**
	 * 取消并返回上一级Activity
	 */
	@Override
	public void onBackPressed() {
		setResult(RESULT_CANCELED);
		// Clears the field as well as the dialog, so UploadHandler's non-null check skips any
		// later message 2.
		if (progressDialog != null) {
			ToastUtil.dismissDialog(this, progressDialog);
			progressDialog = null;
		}
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// PhotoSelection is a shared instance reached through getInstance, so it is released here
		// together with the queue.
		if (uploadQueue != null) {
			uploadQueue.release();
		}
		PhotoSelection.getInstance().release();
	}

	/** 2: every chosen photo is queued for upload, the progress dialog shows; 0: every photo's upload has ended, the screen ends with OK. */
	static class UploadHandler extends Handler {
		private final FriendSpacePhotosUploadPictureActivity activity;

		UploadHandler(FriendSpacePhotosUploadPictureActivity activity) {
			super(Looper.getMainLooper());
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			// The isFinishing checks keep the dialog from being shown, and the result from being
			// set, once the screen is closing.
			if (msg.what == 2 && activity.progressDialog != null && !activity.isFinishing()) {
				activity.progressDialog.show();
			} else if (msg.what == 0 && !activity.isFinishing()) {
				ToastUtil.dismissDialog(activity, activity.progressDialog);
				activity.setResult(RESULT_OK);
				activity.finish();
			}
		}
	}

	/** A photo's delete mark takes it out of the chosen photos. */
	static class RemovePhotoListener implements View.OnClickListener {
		private final FriendSpacePhotosUploadPictureActivity activity;
		private final PhotoBean bean;

		RemovePhotoListener(FriendSpacePhotosUploadPictureActivity activity, PhotoBean bean) {
			this.activity = activity;
			this.bean = bean;
		}

		@Override
		public void onClick(View v) {
			// Removes the bean from the shared list by equals; the rebuild renumbers the remaining
			// cells and brings back the add button when the count falls below five.
			PhotoSelection.getInstance().getPhotos().remove(bean);
			activity.rebuildPhotoStrip();
		}
	}
}
