/*
 * Shows the photos of one circle album in a four-column pull-to-refresh grid, and starts uploads
 * into that album. readIntent takes the album and circle identifiers from the launching intent
 * before super.onCreate runs. Each refresh calls FeedManager.loadFeed and an AlbumRepository image
 * load, whose ImageListLoadCallback refills the shared photoResults list in place and ends the
 * refresh. Tapping a cell hands the whole list and the tapped position to PhotoPagerActivity.
 * Picker and camera results lead to CircleUploadPictureActivity with request code 273, and any
 * other OK result finishes this screen.
 */
package com.huawei.it.xinsheng.main.circle.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshStickyGridHeadersGridView;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.StickyGridHeadersGridView;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.circle.activity.PhotoPagerActivity;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.CirclePopedomsResult;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean.PhotoResult;

import org.json.JSONObject;

import module.forum.feature.social.group.circle.parser.CircleJsonParser;
import z.td.component.protocol.net.callback.base.ProtocolCallback;
import com.huawei.it.xinsheng.main.activity.CircleUploadPictureActivity;
import com.huawei.it.xinsheng.main.adapter.CircleImageAdapter;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.main.repository.AlbumRepository;
import com.huawei.it.xinsheng.main.feed.FeedManager;
import com.huawei.it.xinsheng.main.gallery.PhotoSelection;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.main.post.FileIconHelper;
import com.huawei.it.xinsheng.main.util.GroupPopedomChecker;
import com.huawei.it.xinsheng.main.util.StorageUtil;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.ui.UploadProgressDialog;
import com.huawei.it.xinsheng.xscomponent.utility.CResoure;

import java.io.File;
import java.util.ArrayList;

public class CircleImageListActivityTwo extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener<StickyGridHeadersGridView> {

	/**
	 * Display mode read through ToastUtil and passed unchanged to the photo pager as dis_mode.
	 */
	private String displayMode;

	PullToRefreshStickyGridHeadersGridView gridView;
	CircleImageAdapter adapter;

	/**
	 * Backing list shared with the adapter built in initLayout. It is only refilled in place and
	 * never reassigned, so the adapter always sees the current photos.
	 */
	ArrayList<PhotoResult> photoResults = new ArrayList();
	private String groupName;
	private String gid;
	private String albumName;
	private String albumId;
	private String albumCover;

	/**
	 * Album hide flag from the intent, passed to CircleJsonParser.parsePhotos and on to the upload
	 * screen.
	 */
	private String hideFlag;

	/**
	 * A non-empty value makes the upload area visible for a joined member, even when popedomList
	 * has no photo_upload entry.
	 */
	private String popedom;

	private boolean isJoin = false;

	private RelativeLayout uploadLayout;
	private ArrayList<CirclePopedomsResult> popedomList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 清空已選圖片
		PhotoSelection.getInstance().clear();
		// The selection is cleared first so the count checked in onActivityResult starts from
		// zero. The fields are read before super.onCreate so they are already set if the base
		// setup runs initContent and applyTitleBarTheme, which read albumName, isJoin and
		// popedomList.
		readIntent();
		super.onCreate(savedInstanceState);
		// gridView is assigned only in initContent, so these lines rely on super.onCreate having
		// run it. The grid starts in its refreshing state, which ImageListLoadCallback ends on
		// both success and failure.
		gridView.setOnRefreshListener(this);
		gridView.setRefreshing(true);
	}

	private void readIntent() {
		displayMode = ToastUtil.getDisplayMode(this);
		Intent intent = getIntent();
		gid = intent.getStringExtra("gid");
		groupName = intent.getStringExtra("gName");
		albumName = intent.getStringExtra("albumname");
		// A missing or empty album name falls back to the generic title "相册", which
		// applyTitleBarTheme shows.
		if(TextUtils.isEmpty(albumName)){
			albumName = "相册";
		}
		albumId = intent.getStringExtra("albumId");
		albumCover = intent.getStringExtra("albumcover");
		hideFlag = intent.getStringExtra("hide");
		popedom = intent.getStringExtra("popedom");
		isJoin = intent.getBooleanExtra("isjoin", false);
		popedomList = (ArrayList<CirclePopedomsResult>) intent
				.getSerializableExtra("listPopedom");
	}

	private void checkUploadPermission() {
		AlbumRepository.checkUploadAuth(this, new ImageListUploadAuthCallback(this));

	}

	// 打开相册或相机
	final void openPicker() {
		// The checks run in order: a finished activity does nothing, no remaining personal space
		// shows a toast, and missing storage shows another. Only when all three pass does the
		// picker open, allowing up to 5 photos within personalSpace.
		if (isFinishedFlag()) return;
		if (personalSpace <= 0) {
			ToastUtil.showToast(R.string.remainerspace_less);
			return;
		}
		if (StorageUtil.isStorageAvailable()) {
			FileIconHelper.pickPhotos(this, 5, personalSpace);
		} else {
			ToastUtil.showToast(R.string.sdcard_not_mounted);
		}		
	}

	@Override
	protected int getTitleBarLayout() {
		return CResoure.getLayoutId(this, "title_bar");
	}

	@Override
	protected boolean hasTitleBar() {
		return true;
	}

	@Override
	@SuppressLint("ResourceAsColor")
	protected void applyTitleBarTheme(boolean dayMode) {
		super.applyTitleBarTheme(dayMode);
		setTitleText(albumName);
		setLeftClickListener(null);
		setRightTwoClickListener(this);
		rightTwoButton
				.setBackgroundResource(skinManager.getSkinTextId("transparent"));
		rightTwoButton.setTextColor(getResources().getColor(
				skinManager.getSkinTextId("title_center_color")));
		leftButton
				.setBackgroundResource(skinManager
						.getSkinDrawableId("title_button_back_selector"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Clicking the upload area starts the asynchronous permission check instead of opening the
		// picker directly, and records an upload event.
		case R.id.rey_up:
			checkUploadPermission();
			HwaTracker.getInstance().onEvent(R.id.detail_gca_tok,
					R.string.cuploadpicture_eve, "1", new String[0]);
			break;
		case R.id.btn_left:
			finish();
			break;
		default:
			break;
		}
	}

	private void loadImages() {
		AlbumRepository.loadImages(this, gid, albumId, new ImageListLoadCallback(this));
	}

	// 跳转到图片查看页
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		// The pager receives the full photoResults list plus the tapped index i, so it can page
		// through the album from that photo. The circle flag and listPopedom are passed along as
		// well.
		Intent intent = new Intent(this, PhotoPagerActivity.class);
		intent.putExtra("photoResult", photoResults);
		intent.putExtra("position", i);
		intent.putExtra("dis_mode", displayMode);
		intent.putExtra("listPopedom", popedomList);
		intent.putExtra("gid", gid);
		intent.putExtra("flag", "circle");
		startActivity(intent);
		HwaTracker.getInstance().onEvent(R.id.detail_gca_tok,
				R.string.cimage_eve, "1", new String[0]);
	}

	/**
	 * Remaining personal space, passed to the picker and to the upload screen. At 0 or below,
	 * openPicker only shows a toast.
	 */
	long personalSpace = 0;
private File  photoFile = null;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {		
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored for every request code.
		if (resultCode != RESULT_OK) return;
		// Request 10 is a camera capture. The file is announced to the media scanner so galleries
		// list it, then it is uploaded on its own.
		if (requestCode == 10) {
			if (photoFile != null) {
				sendBroadcast(new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(photoFile)));
				uploadCapturedFile(photoFile);
			}
		} else if (requestCode == 1) {			
			// Request 1 is the multi-photo picker. The chosen photos stay in PhotoSelection for
			// the upload screen to read, and nothing happens when none were picked.
			if (PhotoSelection.getInstance().getCount() > 0) {
				final Intent upload = new Intent();
				upload.setClass(this, CircleUploadPictureActivity.class);
				upload.putExtra("albumId", albumId);
				upload.putExtra("gid", gid);
				upload.putExtra("gName", groupName);
				upload.putExtra("albumname", albumName);
				upload.putExtra("hide", hideFlag);
				upload.putExtra("albumcover", albumCover);
				upload.putExtra("listPopedom", popedomList);
				upload.putExtra("max_checked_num", 5);
				upload.putExtra("personal_space", personalSpace);
				startActivityForResult(upload, 273);
			}
		
		} else {
			// Any other OK result closes this album screen, for example the upload screen
			// returning for request 273.
			finish();
		}
	}

	private void uploadCapturedFile(File photo) {
		// Wraps the single captured path in the selectedPics list that the upload screen reads.
		// Unlike the picker path, this one does not pass listPopedom.
		String photoPath = photo.getAbsolutePath();
		ArrayList<String> selectedPics = new ArrayList<String>();
		selectedPics.add(photoPath);	
		if (!selectedPics.isEmpty()) {
			final Intent upload = new Intent();
			upload.setClass(this, CircleUploadPictureActivity.class);
			upload.putExtra("albumId", albumId);
			upload.putExtra("gid", gid);// 圈子ID
			upload.putExtra("gName", groupName);
			upload.putExtra("albumname", albumName);
			upload.putExtra("albumcover", albumCover);
			upload.putExtra("hide", hideFlag);
			upload.putExtra("max_checked_num", 5);
			upload.putExtra("personal_space", personalSpace);
			upload.putExtra("selectedPics", selectedPics);
			startActivityForResult(upload, 273);
		}
	}

	private void updateRefreshLabel() {
		// The label becomes the last_updated_label text followed by the current date and time in
		// abbreviated form. Only the loading layout at the start of the grid is updated.
		String updatedAt = DateUtils.formatDateTime(this, System
				.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
				| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

		gridView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
				ToastUtil.getResources().getString(R.string.last_updated_label)
						+ updatedAt);
	}

	@Override
	public void onRefresh(
			PullToRefreshBase<StickyGridHeadersGridView> refreshView) {
		// Each pull loads the feed for this group album with type group and 4, stamps the label,
		// then reloads the images.
		FeedManager.loadFeed(this, gid, albumId, "group", gid, albumId, "4");
		updateRefreshLabel();
		loadImages();
	}

	@Override
	protected void initLayout() {
		// The adapter holds photoResults itself, which is why the load callback only changes that
		// list's contents.
		adapter = new CircleImageAdapter(this, photoResults);
		gridView.setAdapter(adapter);

	}

	@Override
	protected void initListeners() {
		gridView.setOnItemClickListener(this);		
		uploadLayout.setOnClickListener(this);
	}

	@Override
	protected void updateOverlay(boolean dayMode) {
		// Only night mode swaps backgrounds; day mode keeps the ones from the layout.
		if (!dayMode) {
			contentView.setBackgroundResource(R.color.night);
			gridView.setBackgroundResource(R.color.night);
			uploadLayout.setBackgroundResource(R.drawable.xinsheng_new_orange_hollow);
		}
	}

	private View contentView;
	private UploadProgressDialog progressDialog;

	@Override
	protected void initContent(Bundle savedInstanceState) {
		LayoutInflater inflater = LayoutInflater.from(this);
		contentView = inflater.inflate(R.layout.circle_image_list, null);
		// The inner grid gets four stretched columns, with scrollbars drawn over the content at
		// its outer edge.
		gridView = (PullToRefreshStickyGridHeadersGridView) contentView
				.findViewById(R.id.pull_refresh_lv_memer);
		((StickyGridHeadersGridView) gridView.getRefreshableView()).setNumColumns(4);
		((StickyGridHeadersGridView) gridView.getRefreshableView())
				.setScrollBarStyle(StickyGridHeadersGridView.SCROLLBARS_OUTSIDE_OVERLAY);
		((StickyGridHeadersGridView) gridView.getRefreshableView())
				.setStretchMode(StickyGridHeadersGridView.STRETCH_COLUMN_WIDTH);
		this.setContentView(contentView);
		uploadLayout = (RelativeLayout) contentView.findViewById(R.id.rey_up);
		// && binds tighter than ||, so this reads as isJoin and (photo_upload permission in a
		// non-null popedomList, or a non-empty popedom). Example: isJoin true, popedomList null
		// and popedom "1" show the area; isJoin false hides it whatever the permissions.
		if (isJoin
				&& ((popedomList != null
						&& GroupPopedomChecker.hasPermission(popedomList,
								"photo_upload") || !TextUtils
						.isEmpty(popedom)))) {
			uploadLayout.setVisibility(View.VISIBLE);
		} else {
			uploadLayout.setVisibility(View.GONE);
		}

		// The dialog gets the loading text and cannot be cancelled by touching outside it.
		progressDialog = UploadProgressDialog.createDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setLoadingText(getResources().getString(R.string.loading));

	}

	@Override
	protected void initViewsExtra() {
		super.initViewsExtra();
		HwaTracker.getInstance().onPageShow(R.id.detail_gca_tok, new String[0]);
	}

	@Override
	protected void onBeforeSwipeFinish() {
		super.onBeforeSwipeFinish();
		HwaTracker.getInstance().onEvent(R.id.detail_gca_tok,
				R.string.sfinish_eve, "1", new String[0]);
	}

	@Override
	protected void onBackPressedAfter() {
		super.onBackPressedAfter();
		HwaTracker.getInstance().onEvent(R.id.detail_gca_tok,
				R.string.cfinish_eve, "1", new String[0]);
	}


	/** The album's photos: the list is replaced, or a toast says the album has none. */
	static class ImageListLoadCallback extends ProtocolCallback<JSONObject> {
		private final CircleImageListActivityTwo activity;

		ImageListLoadCallback(CircleImageListActivityTwo activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(JSONObject json) {
			// Parses the photos with the album's hide flag, then replaces the list contents. An
			// empty answer still clears the old photos and shows a toast. In both cases the
			// adapter is notified and the refresh is ended.
			ArrayList<PhotoResult> photos = CircleJsonParser.parsePhotos(json, activity.hideFlag);
			activity.photoResults.clear();
			activity.photoResults.addAll(photos);
			if (photos.isEmpty()) {
				ToastUtil.showToast(R.string.select_album_no_picture_warn);
			}
			activity.adapter.notifyDataSetChanged();
			activity.gridView.onRefreshComplete();
		}

		@Override
		public void onFailure(int code, String errMsg) {
			// A failed load leaves the current photos untouched and only stops the refresh
			// indicator.
			activity.gridView.onRefreshComplete();
		}
	}
}
