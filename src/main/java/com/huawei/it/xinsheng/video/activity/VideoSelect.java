/*
 * Shows the device's external-storage videos in a grid and, when one is tapped, starts
 * UploadActivity with its file path and thumbnail path if its file suffix is in the upload format
 * list. onCreate builds the views, title bar and optional night overlay, binds an empty adapter,
 * then posts VIDHP_INIT to VideoSelectHandler. That message starts a background thread that
 * queries the media store through init, posts either a no-video toast or a grid refresh, then
 * fetches the comma-separated format list, splits it into suffixes and sets isCompleted. Taps
 * before isCompleted is set only show a toast.
 */
package com.huawei.it.xinsheng.video.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.activity.writecard.picbrowser.ImageManager2;
import com.huawei.it.xinsheng.util.SystemUtils;
import com.huawei.it.xinsheng.video.http.obj.VideoFormatType;
import com.huawei.it.xinsheng.video.util.VideoUtils;
import com.huawei.it.xinsheng.XinshengApp;
import com.huawei.it.xinsheng.bbs.activity.xinshengApp;
import com.huawei.it.xinsheng.xscomponent.widget.actionbarsherlock.app.SherlockActivity;

import java.util.ArrayList;

/***
 * this class is used to display the video thumb pictures and corresponding
 * video title. the pictures and titles are contained by LoadVideoAdapter
 * class.when user select the video, we startActivity UploadActivity class.
 * 
 */
public class VideoSelect extends SherlockActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	protected static final int RESULT_OK = 0;

	/**
	 * init replaces this list from the background thread. The adapter keeps the list it was built
	 * with, so the grid shows new rows only after VIDHP_DISVIEW builds a new adapter.
	 */
	ArrayList<VideoInfo> videoItems = null;
	private GridView gvw_loadView;

	private LoadVideoAdapter adapter;
	private Button btn_left, btn_right, btn_right_two;
	private TextView tv_title;
	private ImageView img_title_state;

	/**
	 * Built while the activity is constructed on the main thread, so its messages are handled
	 * there and can touch views.
	 */
	private VideoSelectHandler handler = new VideoSelectHandler();

	private Cursor cursor;
	private LinearLayout lly_loading;

	private ImageManager2 imageLoader;

	/**
	 * Size in pixels asked of the image loader for each grid thumbnail.
	 */
	private int thumbImageWdith = 230;
	private int thumbImageHeight = 135;

	private LinearLayout root;
	private TextView loadingTip;
	private String dis_mode;
	/**
	 * Comma-separated format list from VideoFormatType; stays null if the fetch returns null.
	 */
	private String formatStr = null;
	private String[] mFormats = null;
	/**
	 * Set by the background thread after the format fetch, whether or not it succeeded.
	 */
	private boolean isCompleted = false;
	private View mNightView = null;
	private WindowManager mWindowManager;
	/**
	 * Sent with the format request; empty when no "cell" value is stored.
	 */
	private String userId = "";


	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_upload_video_select);

		XinshengApp.getInstance().addActivityToStack(this);

		userId = getSharedPreferences("com.huawei.user", Context.MODE_APPEND)
				.getString("cell", "");
		// Only the value "1" changes the look (night mode); the default "0" keeps the day style.
		dis_mode = getSharedPreferences("com.huawei.setting", Context.MODE_APPEND).getString("dis_mode", "0");
		initViews();
		setSupportActionBar();
		estimateDayOrNight();
		setListener();
		// The grid is bound to the empty list first, and the media query runs once VIDHP_INIT is
		// handled after onCreate returns.
		setAdapter();
		handler.initviewdata();
		// getView uses imageLoader. It is set here, before the first layout pass, which runs after
		// onCreate returns.
		imageLoader = ImageManager2.from(VideoSelect.this);

	}

	private void initViews() {

		gvw_loadView = (GridView) findViewById(R.id.gridView1);
		lly_loading = (LinearLayout) findViewById(R.id.lly_loading);

		videoItems = new ArrayList<VideoSelect.VideoInfo>();
		root = (LinearLayout) findViewById(R.id.upload_video_select_root);
		loadingTip = (TextView) findViewById(R.id.upload_video_select_loading_tip);
	}

	private void setSupportActionBar() {
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		View view = getLayoutInflater().inflate(R.layout.title_bar, null);
		if(dis_mode.equals("1")){
			SystemUtils.setBuildSDKBackground(view.findViewById(R.id.rly_title_bar),
					this.getResources().getDrawable(R.drawable.header_bg_night));
		}
		btn_left = (Button) view.findViewById(R.id.btn_left);
		btn_left.setBackgroundResource(R.drawable.title_button_back_selector);
		tv_title = (TextView) view.findViewById(R.id.tvw_title);
		tv_title.setText(R.string.select_from_sdcard);

		img_title_state = (ImageView) view.findViewById(R.id.ivw_title_state);
		img_title_state.setVisibility(View.GONE);

		btn_right = (Button) view.findViewById(R.id.btn_right);
		btn_right.setVisibility(View.GONE);

		btn_right_two = (Button) view.findViewById(R.id.btn_right_two);
		btn_right_two.setVisibility(View.GONE);

		getSupportActionBar().setCustomView(view);
	}

	private void setListener() {
		gvw_loadView.setOnItemClickListener(this);
		btn_left.setOnClickListener(this);
	}

	/**
	 * set GridView adapter
	 */
	private void setAdapter() {

		adapter = new LoadVideoAdapter(this, videoItems);

		gvw_loadView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	/**
	 * hide loading layout
	 */
	private void hideLoadingLayout() {
		lly_loading.setVisibility(View.GONE);
	}

	public void toastInfo(String info) {
		Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
	}

	/***
	 * split the type of video,get the video format will split
	 */
	private void splitType() {
		// Each entry keeps only the text after its last dot: "*.mp4,*.3gp" gives {"mp4","3gp"},
		// and "avi" with no dot stays "avi".
		mFormats = formatStr.split(",");
		for (int i = 0; i < mFormats.length; i++) {
			int dotLength = mFormats[i].lastIndexOf(".");
			mFormats[i] = mFormats[i].substring(dotLength + 1,
					mFormats[i].length());
		}
	}

	/**
	 * load the video from SDcard
	 */
	private void init() {
		// which image properties are we querying
		String[] thumbColumns = { MediaStore.Video.Thumbnails.DATA,
				MediaStore.Video.Thumbnails.VIDEO_ID };

		String[] mediaColumns = { MediaStore.Video.Media.DATA,
				MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE,
				MediaStore.Video.Media.MIME_TYPE };

		// Queries every video in the external store, with no filter and no sort order.
		cursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				mediaColumns, null, null, null);

		ArrayList<VideoInfo> items = new ArrayList<VideoInfo>();
		if (cursor.moveToFirst()) {
			do {
				VideoInfo info = new VideoInfo();
				info.filePath = cursor.getString(cursor
						.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
				info.mimeType = cursor.getString(cursor
						.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));
				info.title = cursor.getString(cursor
						.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
				int id = cursor.getInt(cursor
						.getColumnIndexOrThrow(MediaStore.Video.Media._ID));

				// Each video gets its own thumbnail query by id; thumbPath stays null when no
				// thumbnail row exists.
				String selection = MediaStore.Video.Thumbnails.VIDEO_ID + "=?";
				String[] selectionArgs = new String[] { id + "" };

				Cursor thumbCursor = managedQuery(
						MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
						thumbColumns, selection, selectionArgs, null);
				if (thumbCursor.moveToFirst()) {
					info.thumbPath = thumbCursor
							.getString(thumbCursor
									.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA));
				}
				items.add(info);
			} while (cursor.moveToNext());
		}
		// The field is replaced only once the whole list is built, so a half-filled list is never
		// assigned.
		videoItems = items;

	}

	/**
	 * When the platform cannot make a thumbnail from the file, the pic_video resource is used
	 * instead. Either bitmap is then scaled and cropped to width by height, and the unscaled input
	 * is recycled.
	 */
	public Bitmap getVideoThumbnail(String filePath, int width, int height,
			int kind) {
		Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(filePath, kind);
		if (null == bitmap) {
			bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.pic_video);
		}
		bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
				ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		return bitmap;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The format list is not known yet, so support cannot be checked.
		if (!isCompleted) {
			toastInfo(getString(R.string.no_format_type));
		} else if (isSupportedType(position)) {
			Intent i = new Intent(this, UploadActivity.class);
			gvw_loadView = (GridView) parent;
			LoadVideoAdapter adapter = (LoadVideoAdapter) gvw_loadView
					.getAdapter();
			VideoInfo videoinfo = (VideoInfo) adapter.getItem(position);
			i.putExtra(
					"com.huawei.xinsheng.intent.extra.EXTRA_UPLOAD_VIDEO_URL",
					videoinfo.filePath);
			// The thumbnail path may be null when the media store had no thumbnail row.
			i.putExtra(
					"com.huawei.xinsheng.intent.extra.EXTRA_DOWNLOAD_VIDEO_URL",
					videoinfo.thumbPath);
			startActivity(i);
		} else {
			// When mFormats is null because the fetch failed, every item lands here.
			if (!SystemUtils.isNetworkConnected(getBaseContext())) {
				toastInfo(getString(R.string.no_connection_prompt));
			} else {
				toastInfo(getString(R.string.video_type_notsupport));
			}
		}
	}

	/***
	 * get Supported Type
	 * 
	 * @param position
	 * @return whether the file suffix is one of the supported formats
	 */
	private boolean isSupportedType(int position) {
		boolean isSupportedType = false;
		VideoInfo info = videoItems.get(position);
		String filePath = info.filePath;
		// A path without a dot uses the whole path as its suffix. The comparison below ignores
		// case, so "MP4" matches "mp4".
		int dotPostion = filePath.lastIndexOf(".");
		String fileSuffix = filePath.substring(dotPostion + 1,
				filePath.length());
		// With no format list every file counts as unsupported.
		if (mFormats != null) {
			for (int i = 0; i < mFormats.length; i++) {
				if (mFormats[i].equalsIgnoreCase(fileSuffix)) {
					isSupportedType = true;
					return isSupportedType;
				}
			}
		}
		return isSupportedType;
	}

	@Override
	public void onClick(View v) {
		// btn_left is the only view given this listener, so any click here means back.
		onBackPressed();
	}

	/**
	 * @description estimate dis-mode
	 */
	private void estimateDayOrNight() {
		// Fetched even in day mode, so onDestroy can always call removeView.
		mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		if (dis_mode.equals("1")) {
			night();
			root.setBackgroundResource(R.color.night);
			loadingTip.setTextColor(getResources().getColor(R.color.night_dark_black));
		}
	}

	/***
	 * dis-mode
	 */
	public void night() {
		// 设置dialog在屏幕最底部
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		lp.gravity = Gravity.BOTTOM;
		lp.y = 10;

		// 半透明
		if (mNightView == null) {
			mNightView = new TextView(this);
			mNightView.setBackgroundColor(0x55000000);
		}

		try {
			// If adding fails the exception is dropped and the screen has no overlay.
			mWindowManager.addView(mNightView, lp);
		} catch (Exception e) {
			return;
		}
	}

	@Override
	protected void onDestroy() {
		// The overlay window must be removed before the activity goes away; any failure, such as
		// the view never being added, is ignored.
		if (mNightView != null) {
			try {
				mWindowManager.removeView(mNightView);
			} catch (Exception e) {
			}
		}
		super.onDestroy();
	}

	/**
	 * LoadVideoAdapter class
	 * 
	 */
	class LoadVideoAdapter extends BaseAdapter {

		private Context context;
		/**
		 * Fixed at construction; not updated when the activity's videoItems field is reassigned.
		 */
		private ArrayList<VideoInfo> videoItems;

		public LoadVideoAdapter(Context context, ArrayList<VideoInfo> videoItems) {
			this.context = context;
			this.videoItems = videoItems;
		}

		@Override
		public int getCount() {
			// A null list shows an empty grid.
			return videoItems == null ? 0 : videoItems.size();
		}

		@Override
		public Object getItem(int position) {
			return videoItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			// Views are inflated only when no recycled view is given; recycled views carry their
			// holder as the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_video_select, null);
				holder.thumbImage = (ImageView) convertView
						.findViewById(R.id.thumb_image);
				DisplayMetrics dm = context.getResources().getDisplayMetrics();
				// reset the thumb image size
				int imageHeight = (int) ((dm.widthPixels
						- (65.0f) * (dm.density)) * (10.0f) / 51.0f);
				LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, imageHeight);
				holder.thumbImage.setLayoutParams(ll);

				holder.titleText = (TextView) convertView
						.findViewById(R.id.video_title);
				// Night styling is applied only when a view is inflated; recycled views keep it,
				// since dis_mode does not change during the activity's life.
				if ("1".equals(dis_mode)) {
					convertView.setBackgroundResource(R.drawable.night_listview_selector);
					holder.titleText.setTextColor(getResources().getColor(R.color.night_dark_black));
				}
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The label is the file name after the last "/", so "/sdcard/DCIM/a.mp4" shows
			// "a.mp4"; it stays empty when VideoUtils.notN rejects the path.
			String title = "";
			if (VideoUtils.notN(videoItems.get(position).filePath)) {
				title = videoItems.get(position).filePath
						.substring(videoItems.get(position).filePath
								.lastIndexOf("/") + 1);
			}
			holder.titleText.setText(title);
			// The thumbnail is loaded from the video file path, not from thumbPath, with
			// forum_loading_default shown until it is ready.
			imageLoader.displayVideoImage(holder.thumbImage,
					videoItems.get(position).filePath, thumbImageWdith,
					thumbImageHeight, R.drawable.forum_loading_default, 1);

			return convertView;
		}

		class ViewHolder {
			ImageView thumbImage;
			TextView titleText;
		}
	}

	/**
	 * video info class
	 */
	static class VideoInfo {
		String filePath;
		String thumbPath;
		String mimeType;
		String title;
	}

	/**
	 * @description VideoSelectHandler
	 */
	@SuppressLint("HandlerLeak")
	class VideoSelectHandler extends Handler {
		private final int VIDHP_INIT = 0;
		private final int VIDHP_DISVIEW = 1;
		private final int VIDHP_NETWORK_ERROR = 2;
		private final int VIDHP_NO_VIDEO = 3;

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// The media queries and the format fetch block, so they run off the main thread and
			// report back through this handler.
			case VIDHP_INIT:
				new Thread() {

					@Override
					public void run() {
						VideoSelect.this.init();
						// Grid or no-video result is posted before the format fetch, so the list
						// appears without waiting for the network.
						if (videoItems == null || videoItems.size() <= 0) {
							sendEmptyMessage(VIDHP_NO_VIDEO);
						} else {
							sendEmptyMessage(VIDHP_DISVIEW);
						}
						VideoFormatType videotype = new VideoFormatType();
						formatStr = videotype
								.getFormatVideoType(VideoSelect.this,
										"getUploadFormatString", userId);
						// A null or empty format string is reported as a connection problem.
						if (formatStr == null || formatStr.equals("")) {
							sendEmptyMessage(VIDHP_NETWORK_ERROR);
						}
						if (formatStr != null) {
							splitType();
						}
						// Set even after a failed fetch, so taps then reach the unsupported-type
						// branch instead of the no-format toast.
						isCompleted = true;
					}
				}.start();
				break;
			case VIDHP_DISVIEW:
				hideLoadingLayout();
				// A new adapter is built over the videoItems list that init has now filled.
				setAdapter();
				break;
			case VIDHP_NETWORK_ERROR:
				hideLoadingLayout();
				toastInfo(getString(R.string.no_connection_prompt));
				break;
			case VIDHP_NO_VIDEO:
				hideLoadingLayout();
				toastInfo(getString(R.string.no_video_onSDCard));
				break;

			default:
				break;
			}
		}

		/**
		 * Starts the loading sequence; onCreate calls it once.
		 */
		public void initviewdata() {
			sendEmptyMessage(VIDHP_INIT);
		}

		/**
		 * Posts a grid refresh over the current videoItems list.
		 */
		public void disview() {
			sendEmptyMessage(VIDHP_DISVIEW);
		}

	}

}
