/*
 * Gives post-composing screens their shared flow: the theme-colored title bar, the draft database,
 * the upload dialog, the picker launches and the handling of the results that come back. Picker
 * results are routed by request code to abstract hooks that subclasses implement. Photo uploads go
 * through a PostImageUploader, or straight to onUploadResult when no photos are selected. Server
 * answers and worker-thread outcomes are posted to the handler as message codes: 0 when an upload
 * starts, 1 with a tid, 2 for an error, 3 when the post id is ready and 4 when fetching it fails.
 * readThemeMode must run before setupActionBar, and onDestroy releases the draft database, dialog,
 * uploader, handler messages and photo selection.
 */
package com.huawei.it.xinsheng.main.post;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.app.mine.setting.NickListActivity;
import com.huawei.it.xinsheng.bbs.bean.TNickListResult;
import com.huawei.it.xinsheng.bbs.http.request.ErrorReporter;
import com.huawei.it.xinsheng.bbs.http.model.PostImageUploader;
import com.huawei.it.xinsheng.bbs.http.model.base.BaseImagerQueueUpload;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.main.db.DraftAdapter;
import com.huawei.it.xinsheng.main.gallery.PhotoBean;
import com.huawei.it.xinsheng.main.gallery.PhotoSelection;
import com.huawei.it.xinsheng.main.util.Logger;
import com.huawei.it.xinsheng.main.util.NetworkUtils2;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.main.ui.ProgressEdittext;
import com.huawei.it.xinsheng.main.ui.ProgressMultiautoCompleteTextView;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.news.util.UserSession;
import com.huawei.it.xinsheng.news.activity.FriendListActivity;
import com.huawei.it.xinsheng.ui.UploadProgressDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.protocol.net.callback.base.ProtocolCallback;

public abstract class BaseSendPostActivity extends BaseActivity{
	private static final String LOG_TAG = BaseSendPostActivity.class
			.getName();
	/**0：白天模式  1：夜间模式*/
	private int themeMode = 0;
	/** 来源页面标识，为0时发送成功后删除对应草稿 */
	private int fromWhere = -1;
	protected TextView sendButton;
	/**
	 * Stays -1 until fetchPostId stores the id from the server, or a subclass calls setPostId.
	 */
	private long postId = -1;
	/**
	 * Created by the first upload with a non-empty selection, reused by later uploads, and
	 * released in onDestroy.
	 */
	private PostImageUploader uploadQueue;
	/** 拍照文件的File对象 */
	private File cameraFile = null;
	private DraftAdapter draftAdapter = null;
	/**
	 * handlePostResponse uses it as the draft id to delete when fromWhere is 0.
	 */
	private int uploadIndex = 0;
	public UploadProgressDialog uploadDialog;
	/**
	 * The analytics page id attached to every HwaTracker event here. initViewsExtra sets it back
	 * to this value.
	 */
	public int trackId = R.id.post_f_tok;
	/**
	 * Receives the numbered messages from uploads, response parsing and the post-id fetch.
	 * onDestroy clears its queue.
	 */
	public Handler handler = new PostHandler(this);
	/**
	 * Must be set through setResultCallback before a friend-picker result (request 5) comes back,
	 * because onActivityResult calls it directly.
	 */
	private ResultCallback resultCallback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// The photo selection is shared, so it is emptied here to keep picks from an earlier
		// screen out of this one.
		PhotoSelection.getInstance().clearSelection();
		this.setSwipeBackEnabled(false);


		// This only reads the theme. It must run before setupActionBar, which
		// reads themeMode.
		readThemeMode();
		// Both run before super.onCreate, so draftAdapter and uploadDialog already exist during
		// the base class's setup.
		initDraft();
		initProgressDialog();
		super.onCreate(savedInstanceState);

		if(shouldShowTitleBar()) {
			// sendButton is assigned only here, unless a subclass sets it itself, and
			// uploadSelectedPhotos needs it.
			setupActionBar();
		}
		HwaTracker.getInstance().onPageShow(trackId);

		// 键盘监听
		getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new SoftInputListener(this));
	}

	/**
	 * Does nothing by default. Subclasses override it to react when the keyboard appears or hides.
	 */
	protected void onSoftInputChanged(boolean visible){}

	@Override
	protected void initViewsExtra() {
		super.initViewsExtra();
		trackId = R.id.post_f_tok;
	}

	@Override
	protected void onBeforeSwipeFinish() {
		super.onBeforeSwipeFinish();
		// 发帖等界面的关闭行为
		HwaTracker.getInstance().onEvent(trackId, R.string.sfinish_eve, "");
	}

	private void setupActionBar() {// 找到控件 设置颜色
		getActionBarSafe().show();
		getActionBarSafe().setDisplayShowCustomEnabled(true);
		getActionBarSafe().setDisplayShowHomeEnabled(false);
		getActionBarSafe().setDisplayShowTitleEnabled(false);
		View view = getLayoutInflater()
				.inflate(R.layout.send_post_title_bar, null);
		TextView titleTextView = (TextView) view
				.findViewById(R.id.send_post_title);
		TextView leftButton = (TextView) view
				.findViewById(R.id.send_post_left_btn);
		sendButton = (TextView) view.findViewById(R.id.send_post_right_btn);
		// themeMode 1 is night mode, as parsed by readThemeMode.
		if (1 == themeMode) {
			com.huawei.it.xinsheng.util.SystemUtils.setBuildSDKBackground(view, getResources().getDrawable(skinManager.getSkinDrawableId("header_bg_night")));
			titleTextView.setTextColor(getResources().getColor(skinManager.getSkinTextId("night_dark_black")));
			leftButton.setTextColor(getResources().getColor(skinManager.getSkinTextId("night_dark_black")));
			sendButton.setTextColor(getResources().getColor(skinManager.getSkinTextId("night_dark_black")));
		} else {
			com.huawei.it.xinsheng.util.SystemUtils.setBuildSDKBackground(view, getResources().getDrawable(skinManager.getSkinDrawableId("header_bg")));
			leftButton.setTextColor(getResources().getColor(skinManager.getSkinTextId("black")));
			sendButton.setTextColor(getResources().getColor(skinManager.getSkinTextId("black")));
			titleTextView.setTextColor(getResources().getColor(skinManager.getSkinTextId("black")));
		}

		// Subclasses fill in the title, back button and send button before the view becomes the
		// action bar's custom view.
		setupTitleBarViews(titleTextView, leftButton, sendButton);
		getActionBarSafe().setCustomView(view);
	}

	/**
	 * 读取白天、夜间模式设置
	 */
	private void readThemeMode() {
		String themeValue = ToastUtil.getThemeSetting(this);
		// An empty or null setting falls back to day mode (0). Otherwise the text is parsed, so
		// "1" gives night.
		themeMode = TextUtils.isEmpty(themeValue)? 0:Integer.parseInt(themeValue);
	}

	private void initDraft() {
		// The default is -1 when the extra is missing. Only 0 makes a successful send delete the
		// matching draft.
		fromWhere = getIntent().getIntExtra("fromWhere", -1);
		draftAdapter = new DraftAdapter(this);
		// Opened here, then closed by finish or onDestroy, whichever runs first. The field is set
		// to null after closing, so the other call skips it.
		draftAdapter.open();
	}

	private void initProgressDialog() {
		uploadDialog = ToastUtil.createUploadDialog(this, 3);
	}

	/**
	 * 创建拍照文件
	 */
	public void createCameraFile() {
		try {
			// If this throws, cameraFile keeps its previous value, which stays null when no photo
			// file was ever made. A camera result then skips its work.
			cameraFile = FileIconHelper.takePhoto(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void attachPicture(int index, long picId) {
		FileIconHelper.pickPhotos(this, index, picId);
		HwaTracker.getInstance().onEvent(trackId, R.string.cpicture_eve, "");
	}

	/**
	 * 发表帖子中添加附件
	 */
	protected void attachFile(long id, String fileType, long fileSize) {
		FileIconHelper.attachFileToPost(this, id, fileType, fileSize);
		HwaTracker.getInstance().onEvent(trackId, R.string.cattach_eve, "");
	}

	public void addPhotos(int index, ArrayList<PhotoBean> imagePaths) {
		FileIconHelper.addPhotosToPost(this, index, imagePaths);
	}

	protected void openNickNamePicker() {
		Intent intent = new Intent(this, NickListActivity.class).putExtra("returnValue", true);
		// Request code 4 comes back to onNickSelected.
		startActivityForResult(intent, 4);
		HwaTracker.getInstance().onEvent(trackId, R.string.cwho_eve, "");
	}

	public void openFriendPicker() {
		Intent intent = new Intent(this, FriendListActivity.class);
		intent.putExtra("optype", 3);
		// Request code 5 comes back to the registered ResultCallback.
		startActivityForResult(intent, 5);
		HwaTracker.getInstance().onEvent(trackId, R.string.cat_eve, "");
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled, so cancelled pickers are ignored. The codes map as follows: 1
		// photos, 2 path, 3 gallery photos, 4 nickname, 5 friend, 10 camera.
		if (resultCode == Activity.RESULT_OK) {

			switch (requestCode) {
			case 4:
				onNickSelected((TNickListResult) data
						.getSerializableExtra("TNickListResult"));
				break;
			case 5:// 选择提到谁
				this.resultCallback.handleResult(data);
				break;
			case 10:// 拍照
				if (cameraFile != null) {
					// The media-scan broadcast adds the new photo to the device's media store
					// before the subclass receives the file.
					this.sendBroadcast(new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
							.fromFile(cameraFile)));
					onCameraFileReady(cameraFile);
					HwaTracker.getInstance()
							.onEvent(trackId, R.string.ccamera_eve, "");
				}
				break;
			case 2:
				String path = data.getStringExtra("path");
				onPathSelected(path);
				break;
			case 1:
				onPhotosSelected((ArrayList<PhotoBean>) data
						.getSerializableExtra("imagePaths"));
				break;
			case 3:
				onGalleryPhotosSelected((ArrayList<PhotoBean>) data
						.getSerializableExtra("imagePaths"));
				break;
		   default:
			   break;
			}
		}
	}

	protected abstract void onNickSelected(TNickListResult result);

	protected abstract void onCameraFileReady(File file);

	protected abstract void onPathSelected(String path);

	protected abstract void onPhotosSelected(
			ArrayList<PhotoBean> imagePaths1);

	/**
	 * 图片上传完成后（或没有图片时）调用
	 */
	public abstract void onUploadResult(String[] ids);

	protected abstract void onTidReceived(String result);

	protected abstract void onGalleryPhotosSelected(
			ArrayList<PhotoBean> imagePaths);

	protected abstract void onDraftSaved(String result);

	protected abstract void onPostPrepared();

	protected abstract void onSendClicked();

	/**
	 * 该页面是否使用系统自带的titlebar
	 * 
	 * @return 是否使用系统自带的titlebar
	 */
	protected abstract boolean shouldShowTitleBar();

	@Override
	public void finish() {
		// The same cleanup appears in onDestroy. Setting the field to null makes sure the database
		// is closed only once.
		if (draftAdapter != null) {
			draftAdapter.closeDb();
			draftAdapter = null;
		}
		HwaTracker.getInstance().onEvent(trackId, R.string.cfinish_eve, "");
		super.finish();
	}

	@Override
	public void onDestroy() {
		if (draftAdapter != null) {
			draftAdapter.closeDb();
			draftAdapter = null;
		}
		if (uploadDialog != null) {
			ToastUtil.dismissUploadDialog(this, uploadDialog);
			uploadDialog = null;
		}
		if (uploadQueue != null) {
			uploadQueue.release();
		}
		// A null token removes every pending message and callback, so nothing posted by worker
		// threads is handled after destroy.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
		PhotoSelection.getInstance().clearSelection();
	}

	public int getUploadIndex() {
		return uploadIndex;
	}

	public void setUploadIndex(int uploadIndex) {
		this.uploadIndex = uploadIndex;
	}

	protected void uploadSelectedPhotos(List<PhotoBean> selectedList,
										String postType) {
		// The send button is disabled to block repeat taps and re-enabled by a runnable one second
		// later. Message 0 goes out before any upload begins.
		sendButton.setEnabled(false);
		sendButton.postDelayed(new EnableSendRunnable(this), 1000);
		handler.sendEmptyMessage(0);
		// With an empty selection, onUploadResult gets an empty id array at once and no uploader
		// is created.
		if (selectedList.size() == 0) {
			onUploadResult(new String[0]);
		} else {
			ToastUtil.hideKeyboard(BaseSendPostActivity.this,
					this.getActionBarSafe().getCustomView());
			// The i-th child of this layout must be the view for the i-th selected photo, since
			// each upload is paired with it by index.
			SendPostLinearLayout photoLayout = (SendPostLinearLayout) findViewById(R.id.selected_pic_infos1);
			if (uploadQueue == null) {
				uploadQueue = new PostImageUploader(1,
						BaseImagerQueueUpload.Type.FIFO);
			}
			// The count matches the selection, so three photos mean count 3 and three loadImage
			// calls.
			uploadQueue.setActivity(this).setCount(selectedList.size())
					.setContainer(photoLayout);
			for (int i = 0; i < selectedList.size(); i++) {
				PhotoBean temp = selectedList.get(i);
				uploadQueue.loadImage(temp.path,
						photoLayout.getChildAt(i), postType,
						temp.isOriginal, temp.isAttachFile);
			}
		}
	}

	protected void uploadPostPhotos(List<PhotoBean> selectedList,
			String postType, boolean shouldJumpOverReplyLayout) {
		uploadSelectedPhotos(selectedList, postType);
		// The same post event is logged with a quote or a normal label, depending on the flag.
		if (shouldJumpOverReplyLayout) {
			HwaTracker.getInstance().onEvent(trackId, R.string.cpost_eve,
					R.string.cpost_eve_quote);
		} else {
			HwaTracker.getInstance().onEvent(trackId, R.string.cpost_eve,
					R.string.cpost_eve_normal);
		}
	}

	/**
	 * 提示发送失败
	 * 
	 * @param errorInfo
	 *            错误提示
	 */
	public void notifyPostError(String errorInfo) {
		Message postMsg = Message.obtain();
		// Code 2 carries the error text. A parse failure in handlePostResponse sends code 2 with
		// no text.
		postMsg.what = 2;
		postMsg.obj = errorInfo;
		handler.sendMessage(postMsg);
	}

	/**
	 * 处理发帖接口的返回，取出tid
	 * @param response 服务器返回
	 */
	public void handlePostResponse(String response) {
		try {
			JSONObject json = new JSONObject(response);
			// Gives an empty tid when the response has no tid field.
			String tid = json.optString("tid", "");
			if (getFromWhere() == 0) {// 删除草稿
				// The draft id is the upload index as text: uploadIndex 7 deletes the draft with
				// id "7".
				draftAdapter.deleteById(String.valueOf(getUploadIndex()));
			}
			Message msg = Message.obtain();
			msg.what = 1;
			msg.obj = tid;
			handler.sendMessage(msg);
		} catch (JSONException e) {
			handler.sendEmptyMessage(2);
			Logger.debug(LOG_TAG, e.toString());
		}
	}

	public int getThemeMode() {
		return this.themeMode;
	}

	public int getFromWhere() {
		return this.fromWhere;
	}

	public UploadProgressDialog getUploadDialog() {
		return this.uploadDialog;
	}
	public long getPostId() {
		return this.postId;
	}

	public void setPostId(long postId) {
		this.postId = postId;
	}

	/**
	 * 启动线程获取帖子ID
	 */
	protected void startBackgroundTask() {
		// Starts a PostIdFetchThread for this activity, so the answer arrives on the handler as
		// message 3 or 4.
		new PostIdFetchThread(this).start();
	}

	/**
	 * 请求帖子ID
	 */
	final void fetchPostId() {
		String jsonStr = ErrorReporter.requestPostId(this);
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			// The code is read as a string and parsed, defaulting to "0". For example,
			// {"code":"1","result":123} stores postId 123 and sends 3. Any other code, or a
			// missing result, sends 4.
			int code = Integer.parseInt(jsonObject.optString("code", "0"));
			if (code == 1) {
				long id = jsonObject.getLong("result");
				postId = id;
				handler.sendEmptyMessage(3);
			} else {
				handler.sendEmptyMessage(4);
			}
		} catch (JSONException e) {
			handler.sendEmptyMessage(4);
			Logger.debug(LOG_TAG, e.toString());
		}
	}

	/**
	 * 修改回调
	 */
	public void setResultCallback(ResultCallback resultCallback){
		this.resultCallback = resultCallback;
	}

	/**
	 * 获取activity/fragment返回数据的接口
	 */
	public interface ResultCallback{
		void handleResult(Intent data);
	}

	/**
	 * 设置标题和内容输入框的提示文字与长度限制
	 */
	protected void applyInputLimits(EditText titleEditText, EditText contentEditText) {
		if (null != titleEditText) {
			// UserSession supplies the limit, called with 100. With a limit of 100, the hint shows
			// 100 and the LengthFilter cuts input past 100 characters.
			int titleLegth = UserSession.getTitleLimit(this, 100) ;
			String title = "此处输入标题（最多" + titleLegth + "个字符）";
			titleEditText.setHint(title);
			titleEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(titleLegth)});

			// On the progress-style field the star marker is shown and reset, so it fits the new
			// limit.
			if (titleEditText instanceof ProgressEdittext) {
				((ProgressEdittext) titleEditText).setStarVisible(true);
				((ProgressEdittext) titleEditText).resetStar();
			}
		}

		if (null != contentEditText) {
			// Works like the title, with 1000 passed to UserSession for the content limit.
			int contentLegth = UserSession.getContentLimit(this, 1000);
			String contentTtile = "此处输入内容（最多" + contentLegth + "个字符）";
			contentEditText.setHint(contentTtile);
			contentEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(contentLegth)});

			if (contentEditText instanceof ProgressMultiautoCompleteTextView) {
				((ProgressMultiautoCompleteTextView) contentEditText).setStarVisible(true);
				((ProgressMultiautoCompleteTextView) contentEditText).resetStar();
			}
		}
	}

	/**
	 * 将文本中最后一个*标为橙色
	 * @param key 文本
	 */
	protected Spannable highlightAsterisk(String key){
		Spannable sp;
		if (key.contains("*")) {
			// Only the last star is colored: in "a*b*", lastIndexOf gives 3, so only the range 3
			// to 4 turns orange. Text without a star comes back unstyled.
			int startIndex = key.lastIndexOf("*");
			sp = new SpannableString(key);
			sp.setSpan(new ForegroundColorSpan(
							getResources().getColor(R.color.orange)), startIndex, startIndex + 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			sp = new SpannableString(key);
		}
		return sp;
	}


	@Override
	protected void onPause() {
		super.onPause();
		// The keyboard is hidden whenever the screen loses focus.
		ToastUtil.hideKeyboard(this, getWindow().getDecorView());
	}

	protected abstract void setupTitleBarViews(TextView titleTextView, TextView leftButton, TextView sendButton);

	/**
	 * A post's answer: its tid (in the answer's result, or at its top) goes to onDraftSaved; a
	 * failure shows the server's text and the failed status (onTidReceived with null).
	 */
	protected static class SendResultCallback extends ProtocolCallback<JSONObject> {
		private final BaseSendPostActivity activity;

		public SendResultCallback(BaseSendPostActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(JSONObject json) {
			JSONObject result = json.optJSONObject("result");
			// {"result":{"tid":"42"}} yields "42", and {"tid":"9"} yields "9". When neither has a
			// tid, optString returns an empty string.
			activity.onDraftSaved(result != null ? result.optString("tid", json.optString("tid")) : json.optString("tid"));
		}

		@Override
		public void onFailure(int code, String errMsg) {
			ToastUtil.showToast(errMsg);
			// A null tid is how the subclass learns the send failed, after the server's message
			// has been shown.
			activity.onTidReceived(null);
		}
	}

	/** A reply's or an answer's send, answered as a post's. */
	protected static class SendCallback extends SendResultCallback {
		public SendCallback(BaseSendPostActivity activity) {
			super(activity);
		}
	}

	/** A service post's send, answered as a post's. */
	protected static class SendPostCallback extends SendResultCallback {
		public SendPostCallback(BaseSendPostActivity activity) {
			super(activity);
		}
	}
}
