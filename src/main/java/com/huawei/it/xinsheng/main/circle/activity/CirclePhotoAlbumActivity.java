/*
 * Lists a circle's albums and leads the user to an album's photos, to photo upload or to album
 * creation. Every onResume calls initLayout, which shows the progress dialog and asks
 * AlbumRepository for the albums. AlbumListLoadCallback parses the answer with parseAlbums,
 * dismisses the dialog and rebuilds the list adapter through refreshAlbums. Tapping an album opens
 * CircleImageListActivityTwo with that album's id, name, cover and hide flag. The title's right
 * button gets its listener only for joined members with create_album permission; it opens a menu
 * to pick photos or create an album, and the results either continue to
 * CircleUploadPictureActivity or reload the list.
 */
package com.huawei.it.xinsheng.main.circle.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.circle.activity.CircleMakDirectory;
import com.huawei.it.xinsheng.circle.adapter.AlbumAdapter;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.CirclePopedomsResult;
import com.huawei.it.xinsheng.circle.bean.AlbumInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import z.td.component.protocol.net.callback.base.ProtocolCallback;
import com.huawei.it.xinsheng.main.activity.CircleUploadPictureActivity;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.main.repository.AlbumRepository;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.main.post.FileIconHelper;
import com.huawei.it.xinsheng.main.ui.SearchTypePopup;
import com.huawei.it.xinsheng.main.util.GroupPopedomChecker;
import com.huawei.it.xinsheng.main.util.StorageUtil;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.ui.MenuExpandPopupWindow;
import com.huawei.it.xinsheng.ui.UploadProgressDialog;
import com.huawei.it.xinsheng.xscomponent.utility.CResoure;

import java.io.File;
import java.util.ArrayList;

import z.td.component.holder.base.ZShowView;

public class CirclePhotoAlbumActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		SearchTypePopup.OnSearchTypeListener {

	private String groupName;
	UploadProgressDialog progressDialog;
	/**
	 * Set only by AlbumListLoadCallback and read by refreshAlbums and onItemClick, so it stays
	 * null until the first load succeeds.
	 */
	ArrayList<AlbumInfo> albums;

	private String gid;
	private ListView albumListView;
	/**
	 * Mode flag stored as a string. "1" selects the night-styled dialogs, background and dividers,
	 * and the value is also passed to AlbumAdapter.
	 */
	private String nightMode;

	private boolean isJoin = false;

	private String albumId;

	/**
	 * Permission list from the intent. When it is null the create_album check fails and the right
	 * button gets no click listener.
	 */
	private ArrayList<CirclePopedomsResult> popedomList;

	private ZShowView showView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Intent extras are read before super.onCreate so gid, groupName, isJoin and popedomList
		// are set if the base setup reads them. A null intent leaves isJoin false and the other
		// fields null.
		Intent intent = getIntent();
		if (intent != null) {
			gid = intent.getStringExtra("gid");
			groupName = intent.getStringExtra("gName");
			isJoin = intent.getBooleanExtra("isjoin", false);
			intent.getBooleanExtra("isupload", false);
			intent.getBooleanExtra("isupvisible", false);
			popedomList = (ArrayList<CirclePopedomsResult>) intent
					.getSerializableExtra("listPopedom");
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getTitleBarLayout() {
		return CResoure.getLayoutId(CirclePhotoAlbumActivity.this, "title_bar");
	}

	@Override
	@SuppressLint("ResourceAsColor")
	protected void applyTitleBarTheme(boolean dayMode) {
		super.applyTitleBarTheme(dayMode);
		setTitleText("圈子相册");
		setLeftClickListener(null);
		// The listener is attached only for a joined member whose list contains create_album. The
		// add icon is still drawn in both modes, so without permission the button gets no listener
		// from this method.
		if (isJoin
				&& (popedomList != null && GroupPopedomChecker
						.hasPermission(popedomList, "create_album"))) {
			setRightClickListener(this);
		}
		if (dayMode) {
			rightButton
					.setBackgroundResource(skinManager
							.getSkinDrawableId("action_add_selector"));
		} else {
			rightButton
					.setBackgroundResource(skinManager
							.getSkinDrawableId("action_add_night_selector"));
		}
	}

	private void showProgress() {
		// Relies on initContent having created progressDialog.
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	final void dismissProgress() {
		// The null check covers a load callback that arrives after onDestroy has cleared the
		// dialog.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The dialog is dismissed so it does not outlive the activity. Setting it to null makes
		// later dismissProgress calls do nothing.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * Starts at -1, so showBackDialog shows the low-space toast until this holds a positive value.
	 */
	long personalSpace = -1;

	final void refreshAlbums() {
		// Requires albums to be non-null. An empty list switches ZShowView to its empty state and
		// any other list to success; a fresh adapter is built in both cases.
		if (albums.size() == 0) {
			showView.setStateEmpty();
		} else {
			showView.setStateSuccess();
		}
		AlbumAdapter albumAdapter = new AlbumAdapter(this, albums, nightMode,
				gid, groupName, popedomList);
		albumListView.setAdapter(albumAdapter);
	}

	@Override
	@SuppressLint("ResourceAsColor")
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_left:
			onBackPressed();
			break;
		case R.id.btn_right:
			showAddMenu();
			break;
		default:
			break;
		}
	}

	/**
	 * Item positions match the array in showAddMenu: 0 is upload photos and 1 is new album.
	 */
	private class PopupItemClickListener implements AdapterView.OnItemClickListener {
		private MenuExpandPopupWindow popupWindow;

		private PopupItemClickListener(MenuExpandPopupWindow popupWindow) {
			this.popupWindow = popupWindow;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The popup is dismissed before the picker or the creation screen opens.
			popupWindow.dismiss();
			switch (position) {
			case 0:
				// The picker allows up to 5 photos and receives a space value of 0L, whatever
				// personalSpace holds.
				FileIconHelper.pickPhotos(CirclePhotoAlbumActivity.this, 5, 0L);
				break;
			case 1:
				openCreateAlbum();
				break;
			default:
				break;
			}
		}
	}

	// 弹出添加选项
	private void showAddMenu() {
		MenuExpandPopupWindow popupWindow = new MenuExpandPopupWindow(this);
		popupWindow
				.setItems(null, new String[] { "上传照片", "新建相册" },
						new PopupItemClickListener(popupWindow));
		// Drops the menu below the right button, offset downward by 3dp converted to pixels.
		popupWindow.showAsDropDown(rightButton, 0, ToastUtil.dipToPx(
				getApplicationContext(), 3.0F));
	}

	private void openCreateAlbum() {
		Intent intent = new Intent(this, CircleMakDirectory.class);
		intent.putExtra("gid", gid);
		intent.putExtra("gName", groupName);
		// Uses request 4; an OK return makes onActivityResult reload the albums.
		startActivityForResult(intent, 4);

	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		// Row position i is used directly as an index into albums, the same list handed to
		// AlbumAdapter.
		AlbumInfo albumInfo = albums.get(i);
		String albumname = albumInfo.getName();
		String albumId = albumInfo.getId();
		String albumcover = albumInfo.getCover();
		Intent intent = new Intent(this, CircleImageListActivityTwo.class);
		intent.putExtra("gid", gid);
		intent.putExtra("gName", groupName);
		intent.putExtra("albumname", albumname);
		intent.putExtra("albumcover", albumcover);
		intent.putExtra("albumId", albumId);
		intent.putExtra("isjoin", isJoin);
		// The album's hide flag becomes the image list's hide extra, which that screen uses to
		// parse photos. No popedom extra is sent, so the upload area there depends on isjoin and
		// on photo_upload in listPopedom.
		intent.putExtra("hide", albumInfo.hideFlag);
		intent.putExtra("listPopedom", popedomList);
		startActivity(intent);
		// 打点
		HwaTracker.getInstance().onEvent(R.id.album_gc_tok,
				R.string.calbum_eve, "1", new String[0]);
	}

	@Override
	public void onSearchTypePopupDismissed() {
		// 隐藏透明view
		alphaView.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onSearchTypeChanged(int i) {
		// 上传图片
		if (i == 0) {
			// Choice 0 runs the asynchronous upload permission check. Choice 1 opens album
			// creation with request 4, the same as openCreateAlbum.
			checkUploadAuth();
		}
		// 新建相册
		else if (i == 1) {
			Intent intent = new Intent(this, CircleMakDirectory.class);
			intent.putExtra("gid", gid);
			intent.putExtra("gName", groupName);
			startActivityForResult(intent, 4);
		}
	}

	private void setDialogFullWidth(Dialog dialog) {
		Window window = dialog.getWindow();
		// Anchors the dialog at the bottom of the screen and sets its width to the full screen
		// width in pixels.
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = window.getAttributes();
		DisplayMetrics m = getResources().getDisplayMetrics();
		lp.width = m.widthPixels;
		window.setAttributes(lp);
	}

	private void bindDialogButtons(Dialog dialog) {
		Button camera = (Button) dialog.findViewById(R.id.btn1);
		Button gallery = (Button) dialog.findViewById(R.id.btn2);
		Button cancl = (Button) dialog.findViewById(R.id.btn3);

		Resources resources = getResources();
		camera.setText(resources.getString(R.string.open_camera));
		gallery.setText(resources.getString(R.string.open_gallery));

		// One PhotoSourceClickListener, given the dialog, serves all three buttons. The cancel
		// button keeps the text from its layout.
		View.OnClickListener listener = new PhotoSourceClickListener(this, dialog);

		camera.setOnClickListener(listener);
		gallery.setOnClickListener(listener);
		cancl.setOnClickListener(listener);

	}

	private File photoFile = null;
	private Handler handler = new AlbumHandler(this);

	final void openCamera() {
		// Keeps the capture file so the request 0 result can scan and upload it.
		photoFile = FileIconHelper.takePhoto(this);
	}

	final void showBackDialog() {
		// Positive personal space is checked first, then storage. Each failure shows its own toast
		// instead of the dialog.
		if (personalSpace > 0) {
			if (StorageUtil.isStorageAvailable()) {
				Dialog dialog = new Dialog(this, R.style.MyBackDialog);
				if (nightMode.equals("1")) {
					dialog.setContentView(R.layout.dialog_back_night);
				} else {
					dialog.setContentView(R.layout.dialog_back);
				}
				setDialogFullWidth(dialog);
				bindDialogButtons(dialog);
				dialog.show();
			} else {
				ToastUtil.showToast(R.string.sdcard_not_mounted);
			}
		} else {
			ToastUtil.showToast(R.string.remainerspace_less);
		}
	}

	// 上传权限检查
	private void checkUploadAuth() {
		AlbumRepository.checkUploadAuth(this, new AlbumUploadAuthCallback(this));
	}

	@Override
	public boolean onCreatePanelMenu(int featureId, Menu menu) {
		return super.onCreatePanelMenu(featureId, menu);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK)
			return;
		// Request 0 is a camera capture. The file is announced to the media scanner, then uploaded
		// on its own with request 5.
		if (requestCode == 0) {
			if (photoFile != null) {
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
						Uri.fromFile(photoFile)));
				uploadCapturedFile();
			}
		} else if (requestCode == 1) {
			// Request 1 is the photo picker. The album list is reloaded, and the upload screen
			// opens with request 3 and hide "0".
			initLayout();

			final Intent upload = new Intent();
			upload.setClass(this, CircleUploadPictureActivity.class);
			upload.putExtra("albumId", albumId);
			upload.putExtra("gid", gid);
			upload.putExtra("gName", groupName);
			upload.putExtra("hide", "0");
			upload.putExtra("max_checked_num", 5);
			upload.putExtra("personal_space", personalSpace);
			startActivityForResult(upload, 3);
		} else {
			// Any other OK result reloads the album list, for example album creation (4) or an
			// upload screen returning (3 or 5).
			initLayout();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every return to the screen, so new albums and covers appear without a manual
		// refresh.
		initLayout();
	}

	private void uploadCapturedFile() {
		// The caller has already checked that photoFile is not null.
		String photoPath = photoFile.getAbsolutePath();
		ArrayList<String> selectedPics = new ArrayList<String>();
		selectedPics.add(photoPath);

		if (!selectedPics.isEmpty()) {
			final Intent upload = new Intent();
			upload.setClass(this, CircleUploadPictureActivity.class);
			upload.putExtra("albumId", albumId);
			upload.putExtra("gid", gid);
			upload.putExtra("gName", groupName);
			upload.putExtra("selectedPics", selectedPics);
			upload.putExtra("max_checked_num", 5);
			upload.putExtra("personal_space", personalSpace);
			startActivityForResult(upload, 5);
		}
	}

	@Override
	protected void initLayout() {
		// Each call shows the blocking dialog and starts a new load; the callback dismisses the
		// dialog on both success and failure.
		showProgress();
		// 加载相册列表
		AlbumRepository.loadAlbums(this, this.gid, new AlbumListLoadCallback(this));
	}

	@Override
	protected void initListeners() {
		albumListView.setOnItemClickListener(this);
	}

	@Override
	protected void updateOverlay(boolean dayMode) {
		super.updateOverlay(dayMode);
	}

	@Override
	protected void initContent(Bundle savedInstanceState) {
		LayoutInflater inflater = getLayoutInflater();
		View photoAlbum = LayoutInflater.from(this).inflate(
				R.layout.photo_album_list_layout, null);

		// ZShowView wraps the inflated list so refreshAlbums can switch between the empty and
		// success states. Its root view becomes the content view.
		showView = new ZShowView(this, photoAlbum);
		setContentView(showView.getRootView());
		albumListView = (ListView) photoAlbum.findViewById(R.id.ls_album);
		alphaView = photoAlbum.findViewById(R.id.alpha_view);
		// The progress dialog is created only here, in a night or day variant chosen by nightMode.
		// Both list variants use the same divider height.
		nightMode = isNightMode() ? "0" : "1";
		if (nightMode.equals("1")) {
			progressDialog = UploadProgressDialog.createNightDialog(this);
			photoAlbum.setBackgroundResource(R.color.night);
			albumListView.setDivider(getResources().getDrawable(
					R.drawable.night_listview_item_subline_bg_color));
			albumListView
					.setDividerHeight((int) ToastUtil
							.getResources()
							.getDimension(R.dimen.edittext_progress_height));
		} else {
			progressDialog = UploadProgressDialog.createDialog(this);
			albumListView.setDivider(ToastUtil.getDrawable(R.drawable.day_listview_item_subline_bg_color));
			albumListView
					.setDividerHeight((int) ToastUtil
							.getResources()
							.getDimension(R.dimen.edittext_progress_height));
		}

		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setLoadingText("加载中...");

	}

	@Override
	protected void initViewsExtra() {
		super.initViewsExtra();
		HwaTracker.getInstance().onPageShow(R.id.album_gc_tok, new String[0]);
	}

	@Override
	protected void onBeforeSwipeFinish() {
		super.onBeforeSwipeFinish();
		HwaTracker.getInstance().onEvent(R.id.album_gc_tok,
				R.string.sfinish_eve, "1", new String[0]);
	}

	@Override
	protected void onBackPressedAfter() {
		super.onBackPressedAfter();
		HwaTracker.getInstance().onEvent(R.id.album_gc_tok,
				R.string.cfinish_eve, "1", new String[0]);
	}

	private View alphaView;


	/** The albums of a getAlbums answer: the result's list of id, name, coverImage, hide. */
	static ArrayList<AlbumInfo> parseAlbums(JSONObject json) {
		ArrayList<AlbumInfo> list = new ArrayList<AlbumInfo>();
		JSONArray array = json.optJSONArray("result");
		// A missing result array gives an empty list, and entries that are not JSON objects are
		// skipped.
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject item = array.optJSONObject(i);
			if (item == null) {
				continue;
			}
			AlbumInfo album = new AlbumInfo();
			// Each value is stored through both setter pairs, so readers of either field see it.
			// hide defaults to "0" when absent. Example:
			// {"result":[{"id":"7","name":"A","hide":"1"}]} yields one album with id 7, name A and
			// hideFlag 1.
			album.setAlbumId(item.optString("id"));
			album.setId(item.optString("id"));
			album.setAlbumName(item.optString("name"));
			album.setName(item.optString("name"));
			album.setCoverUrl(item.optString("coverImage"));
			album.setCover(item.optString("coverImage"));
			album.hide = item.optString("hide", "0");
			album.hideFlag = album.hide;
			list.add(album);
		}
		return list;
	}

	/** The circle's albums. */
	static class AlbumListLoadCallback extends ProtocolCallback<JSONObject> {
		private final CirclePhotoAlbumActivity activity;

		AlbumListLoadCallback(CirclePhotoAlbumActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(JSONObject json) {
			// Success replaces the whole albums list, closes the dialog and rebuilds the adapter.
			activity.albums = parseAlbums(json);
			activity.dismissProgress();
			activity.refreshAlbums();
		}

		@Override
		public void onFailure(int code, String errMsg) {
			// Failure only closes the dialog and shows the error message from the answer; albums
			// and the current adapter stay as they were.
			activity.dismissProgress();
			ToastUtil.showToast(errMsg);
		}
	}
}
