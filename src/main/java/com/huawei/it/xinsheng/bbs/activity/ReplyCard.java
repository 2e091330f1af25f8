/*
 * Lets a user write a reply to a forum thread with text, emoji, photos and file attachments, post
 * it under a chosen nickname, optionally add a quoted passage (adduction), and save or reload it
 * as a local draft. Setup reads intent extras and either reloads a stored draft or starts a fresh
 * one for the thread, then loads the forum's own attachment rule in place of the default. Photos
 * are kept in the shared PhotoSelection singleton and file attachments in attachmentPaths; both
 * drive the preview rows, the count limits and the draft's "&"-joined path strings. Sending first
 * checks that there is text, then uploads photos and attachments together; when the upload result
 * arrives, the reply text plus the quote is posted and a status dialog shows the returned tid.
 */
package com.huawei.it.xinsheng.bbs.activity;

import com.huawei.it.xinsheng.xscomponent.widget.facebook.impl.OnInnerClickListener;
import com.huawei.it.xinsheng.bbs.activity.writecard.ImagePagerActivity;
import com.huawei.it.xinsheng.bbs.activity.module.CardDetailActivity;
import android.text.TextWatcher;
import android.text.Editable;
import android.content.ClipboardManager;
import android.content.ClipData;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.bean.PostDraft;
import com.huawei.it.xinsheng.bbs.bean.TNickListResult;
import com.huawei.it.xinsheng.bbs.bean.UploadConfig;
import com.huawei.it.xinsheng.main.db.DraftAdapter;
import com.huawei.it.xinsheng.main.db.TForumClassAdapter;
import com.huawei.it.xinsheng.main.db.TNickListAdapter;
import com.huawei.it.xinsheng.main.gallery.PhotoBean;
import com.huawei.it.xinsheng.main.gallery.PhotoSelection;
import com.huawei.it.xinsheng.main.util.FileTypeChecker;
import com.huawei.it.xinsheng.main.http.model.PostRequestBuilder;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import com.huawei.it.xinsheng.main.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.main.request.PostSender;
import com.huawei.it.xinsheng.main.post.BaseSendPostActivity;
import com.huawei.it.xinsheng.main.post.FileIconHelper;
import com.huawei.it.xinsheng.main.post.SendPostLinearLayout;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.ui.MessageDialog;
import com.huawei.it.xinsheng.xscomponent.utility.StringUtils;
import com.huawei.it.xinsheng.xscomponent.widget.facebook.AttachFaceKeyBoardView;
import com.huawei.it.xinsheng.xscomponent.widget.facebook.impl.OnAttachCallBackListener;
import com.huawei.it.xinsheng.xscomponent.widget.facebook.impl.OnCallBackKeyboardListener;
import com.huawei.mjet.utility.NetworkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ReplyCard extends BaseSendPostActivity implements View.OnClickListener, BaseSendPostActivity.ResultCallback, OnAttachCallBackListener, OnCallBackKeyboardListener {
	private DraftAdapter replyDraftAdapter;
	private TForumClassAdapter forumClassAdapter;
	private TNickListAdapter nickListAdapter;
	/**
	 * Starts as a built-in default and is replaced in initLayout by the forum's configuration
	 * whenever the draft's fid is not "0"; every count, size and type limit below reads from it.
	 */
	private UploadConfig attachmentRule;
	private RelativeLayout whoSendPostLayout;// 用户Title部分
	private TextView userNameView;// 显示用户名
	private ImageView trueNameMark;// 实名认证图标
	/**
	 * Filled from the "replyWho" intent extra in initLayout.
	 */
	String replyWho = "";// 回复@对象
	EditText inputContent;// 输入框
	private SendPostLinearLayout selectedPicInfos;// 图片显示区
	private ImageView addPicButton;// 添加图片按钮
	private AttachFaceKeyBoardView faceKeyboardView;// 表情输入区
	LinearLayout attachmentWrapper;// 附件显示区
	private PostDraft draft;// 草稿对象
	/**
	 * Local or remote paths of non-photo attachments, in the order they were picked; photos are
	 * kept separately in PhotoSelection.
	 */
	private ArrayList<String> attachmentPaths;// 附件路径数组
	private String forumType;
	private StringBuilder textBuilder;
	/**
	 * Quoted text passed in through the intent; restoreContent prefixes it with a newline so it
	 * can be appended directly to the typed text when the reply is sent.
	 */
	private String adduction = "";
	private List<Map<String, String>> atUsers = new ArrayList<Map<String, String>>();
	/**
	 * Makes restoreContent run only once, although both initLayout (offline) and onSendClicked
	 * call it.
	 */
	private boolean contentRestored = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The adapters, default rule, empty draft and path list are created before super.onCreate,
		// so they already exist if the base class's creation calls any of the overridden hooks
		// below.
		initData();
		super.onCreate(savedInstanceState);
	}

	private void initData() {
		replyDraftAdapter = new DraftAdapter(this);
		forumClassAdapter = new TForumClassAdapter(this);
		nickListAdapter = new TNickListAdapter(this);
		// The default rule used when the forum does not supply one; its allowed-type list is the
		// comma-separated list that onOpenExplorer and validateAttachments use.
		attachmentRule = new UploadConfig("2048", "5", "jpg,jpeg,png,doc,docx,rar,zip,mp4,xls,xlsx,pdf,flv,txt,ppt,pptx", "100", "1", "1");
		draft = new PostDraft();
		attachmentPaths = new ArrayList<String>();
	}

	/**
	 * Reloads a saved draft named by the "draftId" extra (-1 if missing): the attachment paths go
	 * into attachmentPaths and each photo path goes into the shared PhotoSelection. No views are
	 * built here; restoreContent builds them later from the same draft strings.
	 */
	private void loadDraft() {
		int draftId = getIntent().getIntExtra("draftId", -1);
		setUploadIndex(draftId);
		replyDraftAdapter.open();
		draft = replyDraftAdapter.queryById(draftId);
		replyDraftAdapter.closeDb();
		// Draft strings hold paths joined by "&", for example "a.jpg&b.pdf"; splitPaths turns an
		// empty or null string into an empty list.
		attachmentPaths.addAll(splitPaths(draft.getAttachments()));
		for (String path : splitPaths(draft.getPhotos())) {
			PhotoBean bean = new PhotoBean();
			bean.path = path;
			PhotoSelection.getInstance().add(bean);
		}
	}

	/**
	 * Starts a fresh draft for the thread from the intent extras and takes its nickname from the
	 * nick list entry that findNickByStatus(1) returns.
	 */
	private void initDraft() {
		Bundle bundle = getIntent().getExtras();
		String tid = bundle.getString("card_tid");
		String fid = bundle.getString("fid");
		String tclass = bundle.getString("tclass");
		String title = bundle.getString("title");
		draft.setTid(tid);
		draft.setFid(fid);
		draft.setTitle(title);
		draft.setTclass(tclass);
		nickListAdapter.open();
		TNickListResult result = nickListAdapter.findNickByStatus(1);
		nickListAdapter.close();
		draft.setMaskId(result.getMaskId());
		draft.setMaskName(result.getMaskName());
	}

	@SuppressLint("SdCardPath")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.selected_pic_infos1:// 选中图片预览区
			hideKeyboardEvent();
			break;
		case R.id.add_pic: // 添加图片
			// The add-picture tile opens the gallery without going through the availablePhotoCount
			// check that onSelectePhoto uses.
			attachPicture(maxSelectablePhotos(), -1L);
			break;
		case R.id.who_send_post_bbs:// 切换匿名与实名
			openNickNamePicker();
			break;
		case R.id.send_post_left_btn:// 返回
			// The title-bar back button goes through the same flow as the hardware back key in
			// onKeyDown.
			fetchPostId();
			break;
		case R.id.send_post_right_btn:// 发送
			initProgressDialog();
			break;
		}
	}

	/**
	 * Runs when send is tapped. Empty or whitespace-only text stops with a toast. Otherwise the
	 * selected photos and the file attachments are uploaded as one list, so the upload result
	 * covers both.
	 */
	final void initProgressDialog() {
		if (inputContent.getText() == null || inputContent.getText().toString().trim().equals("")) {
			ToastUtil.showToast(R.string.content_is_empty);
			return;
		}
		List<PhotoBean> photos = new ArrayList<PhotoBean>();
		photos.addAll(PhotoSelection.getInstance().getSelectedPhotos());
		for (String path : attachmentPaths) {
			photos.add(new PhotoBean(path, false, false, true));
		}
		// The upload is keyed by "forum_" plus the fid, and the last argument tells it whether a
		// quote will be appended.
		uploadPostPhotos(photos, "forum_" + draft.getFid(),
				!TextUtils.isEmpty(adduction));
	}

	@Override
	public void onOpenExplorer() {// 选择文件
		// Files can be added only while remainingAttachmentSlots leaves room. The picker gets the
		// byte budget that remains, the allowed extensions, and the per-file limit from the rule
		// multiplied by 1024.
		if (remainingAttachmentSlots() > 0) {
			attachFile(remainingUploadQuota(), attachmentRule.getAllowedTypes(), (long) Long.parseLong(attachmentRule.getMaxFileSize()) * 1024);
		} else {
			ToastUtil.showToast(R.string.attachment_full);
		}
	}

	@Override
	public void onSelectePhoto() {// 从相册选图片
		// Gallery picking is allowed only while availablePhotoCount is positive; otherwise an
		// "attachment full" toast is shown.
		if (availablePhotoCount() > 0) {
			attachPicture(maxSelectablePhotos(), -1L);
		} else if (availablePhotoCount() <= 0) {
			ToastUtil.showToast(R.string.attachment_full);
		}
	}

	@Override
	protected void updateOverlay(boolean isKilled) {
	}

	/**
	 * Handles leaving the screen. With no text it finishes at once; otherwise it hides the
	 * keyboard and shows a full-width dialog at the bottom of the screen, with a day or night
	 * layout chosen by the theme mode.
	 */
	private void fetchPostId() {// 点击返回
		ToastUtil.hideSoftInput(this, inputContent);
		if (inputContent.getText() == null || inputContent.getText().toString().trim().equals("")) {
			finish();
		} else {
			final Dialog dialog = new Dialog(this, R.style.MyBackDialog);
			if (1 == getThemeMode()) {
				dialog.setContentView(R.layout.dialog_back_night);
			} else {
				dialog.setContentView(R.layout.dialog_back);
			}
			layoutDialogWindow(dialog);
			dialog.show();
			bindBackDialogButtons(dialog);
		}
	}

	/**
	 * The dialog's three buttons share one BackDialogClickListener, which gets both this activity
	 * and the dialog.
	 */
	private void bindBackDialogButtons(final Dialog dialog) {
		Button saveBtn = (Button) dialog.findViewById(R.id.btn1);
		Button giveupBtn = (Button) dialog.findViewById(R.id.btn2);
		Button cancelBtn = (Button) dialog.findViewById(R.id.btn3);
		BackDialogClickListener listener = new BackDialogClickListener(this, dialog);
		saveBtn.setOnClickListener(listener);
		giveupBtn.setOnClickListener(listener);
		cancelBtn.setOnClickListener(listener);
	}

	/**
	 * Writes the current input into the draft and stores it. A screen opened from a draft
	 * (fromWhere 0) overwrites that draft by id. Otherwise, when this mask already has more than
	 * 50 drafts with status "0", replaceDraft is used; below that limit a new row is inserted.
	 */
	final void saveDraft() {
		fillDraftFromInput();
		replyDraftAdapter.open();
		if (getFromWhere() == 0) {
			replyDraftAdapter.updateDraft(draft, draft.getId());
		} else if (replyDraftAdapter.countDrafts(draft.getMaskId(), "0") > 50L) {// 草稿数超过上限时替换记录
			replyDraftAdapter.replaceDraft(draft.getMaskId(), "0", draft);
		} else {
			replyDraftAdapter.insertDraft(draft);
		}
		replyDraftAdapter.closeDb();

	}

	/**
	 * Copies the text, the photo and attachment paths, the user id, the type, the time and the
	 * send status into the draft. The uid falls back to -2 when the preference is absent, and an
	 * empty photo selection is stored as null because joinSet returns null for it.
	 */
	private PostDraft fillDraftFromInput() {
		draft.setContent(inputContent.getText().toString());
		draft.setPhotos(joinSet(PhotoSelection.getInstance().getPaths()));
		draft.setAttachments(joinList(attachmentPaths));
		draft.setUid(getSharedPreferences("com.huawei.user",
				32768).getInt("uid", -2)
				+ "");
		draft.setDraftType("1");
		// The save time is stored as epoch milliseconds in text form.
		draft.setSaveTime(new Date().getTime() + "");
		draft.setSendStatus("0");
		return draft;
	}

	@Override
	protected boolean shouldShowTitleBar() {
		return true;
	}

	@Override
	protected void onCameraFileReady(File path) {
		String filePath = path.getAbsolutePath();
		PhotoSelection.getInstance().add(new PhotoBean(filePath));
		addPhotoView(filePath, PhotoSelection.getInstance().getCount() - 1);
	}

	@Override
	protected void onPhotosSelected(
			ArrayList<PhotoBean> partitionPhotoBeanList) {
		refreshPhotos();
	}

	/**
	 * Rebuilds every photo preview from PhotoSelection so that preview indices match selection
	 * positions. Each addPhotoView call decides whether the add tile goes back at the end; with no
	 * photos at all the tile is restored directly.
	 */
	final void refreshPhotos() {
		selectedPicInfos.removeAllViews();
		for (int i = 0; i < PhotoSelection.getInstance().getCount(); i++) {
			addPhotoView(PhotoSelection.getInstance().getSelectedPhotos().get(i).path, i);
		}
		if (PhotoSelection.getInstance().getCount() == 0
				&& selectedPicInfos.findViewById(R.id.add_pic) == null) {
			selectedPicInfos.addView(addPicButton);
		}
	}

	private void showMessageDialog(String joinResult) {// 展示消息对话框
		MessageDialog messageDialog = new MessageDialog(this, getThemeMode());
		messageDialog.show();
		messageDialog.setMessage(joinResult);
	}

	/**
	 * Adds one attachment tile that shows the file's icon, chosen by the text after the last ".",
	 * and its name, the text after the last "/". The tile is tagged with the full path so that
	 * validateAttachments and cancelAttachment can find or remove it.
	 */
	private void addAttachmentView(String path) {// 添加文件到预览窗口
		LinearLayout attachmentLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_attachment_wrapper, null);
		String fileType = path.substring(path.lastIndexOf(".") + 1);
		TextView fileName = (TextView) attachmentLayout.findViewById(R.id.attach_tv1);
		ImageView icon = (ImageView) attachmentLayout.findViewById(R.id.file_icon);
		FileIconHelper.setIcon(fileType, icon);
		fileName.setText(path.substring(path.lastIndexOf("/") + 1));
		attachmentLayout.setTag(path);
		attachmentWrapper.addView(attachmentLayout);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Two tiles fit per row. For example, with widthPixels 1080 and density 3, the width is
		// (1080 - 45) / 2 = 517 px, and every tile after the first gets a 5 dp (15 px) left
		// margin.
		params.width = (int) ((dm.widthPixels - 15 * dm.density) / 2);
		if (attachmentPaths.indexOf(path) != 0) {
			params.leftMargin = (int) (5 * dm.density);
		}
		attachmentLayout.setLayoutParams(params);
		refreshLayoutVisibility();
	}

	/**
	 * Called for a tile's delete control. The tile is removed, the new first tile loses its left
	 * margin so the row stays aligned, and the path is dropped by the tile's tag. The add tile
	 * comes back only if photos plus attachments are fewer than 5, there are fewer than 4 photos,
	 * and the tile is not already present.
	 */
	public void cancelAttachment(View v) {// 删除附件展示View
		attachmentWrapper.removeView((LinearLayout) v.getParent());
		LinearLayout firstAttachment = (LinearLayout) (LinearLayout) attachmentWrapper.getChildAt(0);
		if (firstAttachment != null) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) firstAttachment.getLayoutParams();
			params.leftMargin = 0;
			firstAttachment.setLayoutParams(params);
		}
		attachmentPaths.remove(((LinearLayout) v.getParent()).getTag());
		final boolean equalOrLessThan5 = PhotoSelection.getInstance().getCount() + attachmentPaths
				.size() < 5;
		final boolean isPartitionPhotoBeanListTemplete = PhotoSelection.getInstance()
				.getCount() < 4;
		final boolean isHasLocalPhoto = selectedPicInfos
				.findViewById(R.id.add_pic) != null;
		if (equalOrLessThan5 && isPartitionPhotoBeanListTemplete && !isHasLocalPhoto) {
			selectedPicInfos.addView(addPicButton);
		}
		refreshLayoutVisibility();
	}

	/**
	 * The add tile is removed first and re-added after the new preview, so it always stays last in
	 * the row.
	 */
	private void addPhotoView(String path, int index) {// 添加图片展示View
		selectedPicInfos.removeView(addPicButton);
		RelativeLayout relativeLayout = new RelativeLayout(this);
		ImageView imageView = new ImageView(this);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setTag(R.id.BBSSendPostActivity_img_id, path);
		relativeLayout.addView(imageView);
		ImageView deleteImageView = new ImageView(this);
		deleteImageView.setImageResource(R.drawable.photo_select_delete_icon);
		// The delete mark is a third of a cell on each side and is pinned to the cell's top right.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				selectedPicInfos.computeChildSize() / 3,
				selectedPicInfos.computeChildSize() / 3);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		relativeLayout.addView(deleteImageView, params);
		selectedPicInfos.addView(relativeLayout);
		deleteImageView.setOnClickListener(new DeletePhotoClickListener(this, path));
		ImageLoader.getInstance().loadImage(this, imageView, "file://" + path);
		// The add tile returns only while there are fewer than 4 photos, photos plus attachments
		// are below the rule's maximum file count, and the tile is absent. For example, with a
		// maximum of 5, 3 photos and 2 attachments give 5, which is not below 5, so the tile stays
		// hidden.
		final boolean isLessThanLocalPhotoLimitation = PhotoSelection.getInstance()
				.getCount() < 4;
		final boolean isLessThanTotalPhotoLimitation = PhotoSelection.getInstance().getCount() + attachmentPaths
				.size() < ToastUtil.toInt(attachmentRule.getMaxFileCount());
		final boolean isHasAddToSelectPartitionPhotoBeanListButton = selectedPicInfos
				.findViewById(R.id.add_pic) == null;
		if (isLessThanLocalPhotoLimitation && isLessThanTotalPhotoLimitation && isHasAddToSelectPartitionPhotoBeanListButton) {
			selectedPicInfos.addView(addPicButton);
		}
		// The index is captured now; refreshPhotos rebuilds every preview after a deletion, which
		// keeps these indices in step with the selection.
		imageView.setOnClickListener(new PreviewPhotoClickListener(this, index));
		refreshLayoutVisibility();
	}

	/**
	 * The photo row counts the add tile as a child, so it is shown only when it holds more than
	 * one child. The attachment row is shown as soon as it has any tile.
	 */
	final void refreshLayoutVisibility() {// 刷新预览区展示

		if (selectedPicInfos.getChildCount() > 1) {
			selectedPicInfos.setVisibility(View.VISIBLE);
			findViewById(R.id.pic_layout_line).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.pic_layout_line).setVisibility(View.GONE);
			selectedPicInfos.setVisibility(View.GONE);
		}

		if (attachmentWrapper.getChildCount() > 0) {
			attachmentWrapper.setVisibility(View.VISIBLE);
			findViewById(R.id.attach_layout_line).setVisibility(View.VISIBLE);
		} else {
			attachmentWrapper.setVisibility(View.GONE);
			findViewById(R.id.attach_layout_line).setVisibility(View.GONE);
		}
	}

	/**
	 * Joins paths with "&", for example ["a", "b"] gives "a&b" after the trailing "&" is removed;
	 * a null or empty list gives "".
	 */
	private String joinList(List<String> paths) {
		StringBuilder joinResult = new StringBuilder();
		if (paths != null && paths.size() > 0) {
			for (String path : paths) {
				joinResult.append(path).append("&");
			}
			joinResult.deleteCharAt(joinResult.length() - 1);
			return joinResult.toString();
		}
		return "";
	}

	/**
	 * Same joining as joinList, but a null or empty set gives null rather than "".
	 */
	private String joinSet(Set<String> attachments) {
		StringBuilder joinResult = new StringBuilder();
		if (attachments != null && attachments.size() > 0) {
			for (String path : attachments) {
				joinResult.append(path).append("&");
			}
			joinResult.deleteCharAt(joinResult.length() - 1);
			return joinResult.toString();
		}
		return null;
	}

	private void layoutDialogWindow(Dialog dialog) {
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = this.getResources().getDisplayMetrics().widthPixels;
		dialogWindow.setAttributes(lp);
	}

	/**
	 * Free photo slots for the camera or gallery: the smaller of the rule's remaining total and
	 * the 4-photo cap. For example, with a maximum of 5, 1 photo and 2 attachments: 5 - 3 = 2
	 * against 4 - 1 = 3, so the result is 2.
	 */
	private int availablePhotoCount() {
		int localCount = ToastUtil.toInt(attachmentRule.getMaxFileCount()) - (PhotoSelection.getInstance().getCount() + attachmentPaths.size());
		int selectCount = 4 - PhotoSelection.getInstance().getCount();
		return localCount <= selectCount ? localCount : selectCount;
	}

	/**
	 * Photos the gallery may return. Current photos are not subtracted because
	 * onGalleryPhotosSelected replaces the whole selection. For example, with a maximum of 5 and 2
	 * attachments the result is min(3, 4) = 3.
	 */
	final int maxSelectablePhotos() {
		int localCount = ToastUtil.toInt(attachmentRule.getMaxFileCount()) - attachmentPaths.size();
		int selectCount = 4;
		return localCount <= selectCount ? localCount : selectCount;
	}

	/**
	 * Free attachment slots: the smaller of the rule's remaining total and the 2-attachment cap.
	 * For example, with a maximum of 5, 2 photos and 1 attachment: 5 - 3 = 2 against 2 - 1 = 1, so
	 * the result is 1.
	 */
	private int remainingAttachmentSlots() {
		int localCount = ToastUtil.toInt(attachmentRule.getMaxFileCount()) - (PhotoSelection.getInstance().getCount() + attachmentPaths.size());
		int selectCount = 2 - attachmentPaths.size();
		return localCount <= selectCount ? localCount : selectCount;
	}

	@Override
	public void onOpenCamera() {// 打开相机
		// A new camera photo needs one free slot by the same count as the gallery check.
		if (availablePhotoCount() > 0) {
			createCameraFile();
		} else if (availablePhotoCount() <= 0) {
			ToastUtil.showToast(R.string.attachment_full);
		}
	}

	/**
	 * Shows the status text and binds the dialog's three buttons to one UploadStatusClickListener.
	 */
	private void showUploadStatus(final Dialog dialog, final String status) {
		TextView dateView = (TextView) dialog.findViewById(R.id.upload_status);
		Button close = (Button) dialog.findViewById(R.id.btn1);
		Button copy = (Button) dialog.findViewById(R.id.btn2);
		Button goto_tid = (Button) dialog.findViewById(R.id.btn3);
		dateView.setText(status);
		UploadStatusClickListener listener = new UploadStatusClickListener(this, dialog);
		close.setOnClickListener(listener);
		copy.setOnClickListener(listener);
		goto_tid.setOnClickListener(listener);
	}

	@Override
	protected void onPathSelected(String path) {
		attachmentPaths.add(path);
		addAttachmentView(path);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and sent to the same leave flow as the title-bar back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			fetchPostId();
			return true;
		}
		return false;
	}

	/**
	 * Starts from the value getPostId returns and subtracts the size of every attachment that is
	 * not a remote path, giving the budget passed to the file picker.
	 */
	private long remainingUploadQuota() {
		long limitation = getPostId();
		for (String path : attachmentPaths) {
			File attach = new File(path);
			limitation = FileTypeChecker.isRemotePath(path) ? limitation
					: (limitation - attach.length());
		}
		return limitation;
	}

	private ArrayList<String> splitPaths(String paths) {
		ArrayList<String> pathsList = new ArrayList<String>();
		if (!StringUtils.isEmptyOrNull(paths)) {
			String splitPaths[] = paths.split("&");
			for (String path : splitPaths) {
				pathsList.add(path);
			}
		}
		return pathsList;
	}

	@Override
	public void hideKeyboardEvent() {
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(this.getCurrentFocus()
						.getApplicationWindowToken(), 2);
	}

	@Override
	protected void onGalleryPhotosSelected(ArrayList<PhotoBean> selectedList) {
		// The gallery returns the full selection, so the old one is cleared before the new list is
		// added.
		PhotoSelection.getInstance().clear();
		PhotoSelection.getInstance().addAll(selectedList);
		refreshPhotos();
	}

	@Override
	protected void onNickSelected(TNickListResult nickListResult) {
		userNameView.setText("");
		// The picked entry is passed in directly, so applyNick skips the database lookup.
		applyNick(1, nickListResult);
	}

	@Override
	public void onUploadResult(String[] attachments) {
		// The quote (adduction, already newline-prefixed) is appended after the typed text, and
		// the uploaded attachment results are sent with the thread id and the current mask.
		PostSender.send(this, PostRequestBuilder.buildReply(this, new StringBuilder(inputContent.getText().toString()).append(adduction)
				.toString(), attachments, draft.getTid(), draft.getMaskId(), draft.getMaskName()), new SendCallback(this));
	}

	@Override
	protected void onTidReceived(String tid) {
		final Dialog dialog = new Dialog(this, R.style.MyBackDialog);
		if (1 == getThemeMode()) {
			dialog.setContentView(R.layout.upload_status_layout_night);
		} else {
			dialog.setContentView(R.layout.upload_status_layout);
		}
		layoutDialogWindow(dialog);
		dialog.show();
		// A null tid shows a failure text; otherwise the status label is followed by ":" and the
		// tid.
		if (tid == null) {
			showUploadStatus(dialog, "发送失败");
		} else {
			showUploadStatus(dialog, getResources().getString(R.string.upload_status) + ":" + tid);
		}
	}

	@Override
	protected void setupTitleBarViews(TextView title, TextView back, TextView send) {
		back.setOnClickListener(this);
		send.setOnClickListener(this);
		// The title reads as a reply or, when a quote was passed in, as a quoted reply.
		title.setText(TextUtils.isEmpty(adduction) ? ToastUtil
				.getString(R.string.reply_desc) : ToastUtil
				.getString(R.string.a_reply_desc));
		updateSendButtonColor();
	}

	@Override
	protected void onDraftSaved(String draftStatus) {
		ToastUtil.showToast(R.string.replycard_successed);
		setResult(Activity.RESULT_OK);
		finish();
	}

	@Override
	protected void onPostPrepared() {
		finish();
	}

	@Override
	protected void onSendClicked() {
		// The draft's content and previews are restored first, so the previews exist when
		// validation removes rejected ones by their tag.
		restoreContent();
		validateAttachments();
		ToastUtil.dismissDialog(this, getUploadDialog());
	}

	/**
	 * Runs only when the rule's attach flag is 1 and the total number of files is within the
	 * maximum. It then drops local attachments larger than the size limit (remote paths are
	 * skipped), photos whose extension is not in the allowed list, and attachments with disallowed
	 * extensions, removing their tiles as well. In any other case every photo and attachment is
	 * cleared.
	 */
	private void validateAttachments() {
		int needCheckSize = Integer.parseInt(attachmentRule.getAttachFlag());
		int fileCounts = Integer.parseInt(attachmentRule.getMaxFileCount());
		long fileSize = Long.parseLong(attachmentRule.getMaxFileSize()) * 1024;
		int filesNums = PhotoSelection.getInstance().getCount() + attachmentPaths.size();
		if (needCheckSize == 1 && fileCounts >= filesNums) {
			ArrayList<String> invalidSizeFileList = new ArrayList<String>();
			for (String path : attachmentPaths) {
				if (FileTypeChecker.isRemotePath(path)) {
					continue;
				}
				File attachment = new File(path);
				if (attachment.length() > fileSize) {
					invalidSizeFileList.add(path);
					View view = attachmentWrapper.findViewWithTag(path);
					attachmentWrapper.removeView(view);
				}
			}
			attachmentPaths.removeAll(invalidSizeFileList);
			String[] typeArray = attachmentRule.getAllowedTypes().split(",");
			ArrayList<String> typeList = new ArrayList<String>();
			for (int i = 0; i < typeArray.length; i++) {
				typeList.add(typeArray[i]);
			}

			List<PhotoBean> invalidPhotos = new ArrayList<PhotoBean>();
			for (PhotoBean bean : PhotoSelection.getInstance().getSelectedPhotos()) {
				String path = bean.path;
				// The extension is the text after the last "." and must match a list entry
				// exactly, including letter case.
				if (!typeList.contains(path.substring(path.lastIndexOf(".") + 1))) {
					invalidPhotos.add(bean);
				}
			}
			if (!invalidPhotos.isEmpty()) {
				PhotoSelection.getInstance().getSelectedPhotos().removeAll(invalidPhotos);
				refreshPhotos();
			}

			for (String path : attachmentPaths) {
				if (!typeList.contains(path.substring(path.lastIndexOf(".") + 1))) {
					// The list of rejected attachments is reused for files of the wrong type and
					// is emptied once they are removed.
					invalidSizeFileList.add(path);
					View view = attachmentWrapper.findViewWithTag(path);
					attachmentWrapper.removeView(view);
				}
			}

			attachmentPaths.removeAll(invalidSizeFileList);
			invalidSizeFileList.clear();
		} else {
			clearAttachments();
		}
	}

	/**
	 * Empties both stores and both rows, leaving only the add tile in the photo row.
	 */
	private void clearAttachments() {
		PhotoSelection.getInstance().getSelectedPhotos().clear();
		attachmentPaths.clear();
		selectedPicInfos.removeAllViews();
		selectedPicInfos.addView(addPicButton);
		attachmentWrapper.removeAllViews();
	}

	@Override
	protected void initLayout() {
		adduction = getIntent().getStringExtra("adduction_content");
		replyWho = getIntent().getStringExtra("replyWho");
		forumType = getIntent().getStringExtra("ttype");

		// fromWhere 0 means the screen was opened from a saved draft. When there is no network the
		// draft is restored at once; otherwise the restore waits until send is tapped.
		if (getFromWhere() == 0) {
			loadDraft();
			if (!NetworkUtils.isConnectivityAvailable(getApplicationContext())) {
				restoreContent();
			}
		} else {
			initDraft();
		}
		// A forum-specific rule replaces the default one for any fid other than "0".
		if (!draft.getFid().equals("0")) {
			forumClassAdapter.open();
			attachmentRule = forumClassAdapter.getAttachConfig(String.valueOf(draft.getFid()));
			forumClassAdapter.close();
		}
		startBackgroundTask();
	}

	@Override
	public void handleResult(Intent intent) {
		if (intent != null) {
			String maskName = intent.getStringExtra("maskName");
			String maskId = intent.getStringExtra("maskId");
			Map<String, String> map = new HashMap<String, String>();
			map.put("maskName", "@" + maskName + " ");
			map.put("maskId", maskId);
			atUsers.add(map);
			textBuilder = new StringBuilder();
			textBuilder.append(inputContent.getText().toString());
			if (!textBuilder.toString().contains(atUsers.get(atUsers.size() - 1).get("maskName"))) {
				inputContent.getEditableText().append(atUsers.get(atUsers.size() - 1).get("maskName"));
			}
			inputContent.setSelection(inputContent.getEditableText().length());
		}
	}

	@Override
	protected void initListeners() {
		whoSendPostLayout.setOnClickListener(this);
		addPicButton.setOnClickListener(this);
		faceKeyboardView.setmOnCallBackKeyboardListener(this);
		faceKeyboardView.setOnAttachListener(this);
		selectedPicInfos.setOnClickListener(this);
		// This activity receives picker results through handleResult.
		setResultCallback(this);
		faceKeyboardView.setImageActionListenter(new ReplyImageActionListener(this));
		inputContent.addTextChangedListener(new ContentTextWatcher(this));
		faceKeyboardView.setOnInnerClickListener(new FaceInnerClickListener(this));
		faceKeyboardView.setPhotoIconListener(new PhotoIconClickListener(this));
	}

	/**
	 * With empty or whitespace-only text the send button uses the card_send_bt_enable colour;
	 * otherwise it uses the skin's black or night colour, depending on the theme mode.
	 */
	final void updateSendButtonColor() {// 根据发送按钮状态切换字体颜色
		if (TextUtils.isEmpty(inputContent.getText().toString().trim())) {
			sendButton.setTextColor(getResources().getColor(R.color.card_send_bt_enable));
		} else {
			if (getThemeMode() == 0) {
				sendButton.setTextColor(getResources().getColor(skinManager
						.getSkinTextId("black")));
			} else {
				sendButton.setTextColor(getResources()
						.getColor(skinManager.getSkinTextId("night_dark_black")));
			}
		}
	}

	@Override
	protected void initContent(Bundle savedInstanceState) {
		// The day or night layout is picked by the theme mode before any view is looked up,
		// because both layouts provide the same ids.
		if (1 == getThemeMode()) {
			setContentView(R.layout.replycard_main_layout_night);
		} else {
			setContentView(R.layout.replycard_main_layout);
		}
		whoSendPostLayout = (RelativeLayout) findViewById(R.id.who_send_post_bbs);
		userNameView = (TextView) findViewById(R.id.u_name_send_post_bbs);
		trueNameMark = (ImageView) findViewById(R.id.block_truename_mark);
		inputContent = (EditText) findViewById(R.id.input_content_send_post_bbs);
		applyInputLimits(null, inputContent);
		selectedPicInfos = (SendPostLinearLayout) findViewById(R.id.selected_pic_infos1);
		addPicButton = (ImageView) findViewById(R.id.add_pic);
		attachmentWrapper = (LinearLayout) findViewById(R.id.attachment_wrapper_bbs);
		faceKeyboardView = (AttachFaceKeyBoardView) findViewById(R.id.face_layout);
		faceKeyboardView.setFaceKeyOritationToLeft();
		faceKeyboardView.setmFragmentManager(getSupportFragmentManager(),
				savedInstanceState);
		faceKeyboardView.setEditTextView(inputContent);
	}

	/**
	 * Rebuilds the screen from the draft only once. A non-empty quote is shown and then prefixed
	 * with "\n". The text, the attachment tiles and the photo previews are restored, and the
	 * nickname is applied from the draft's mask id, or from the status-1 entry when there is none.
	 */
	private void restoreContent() {
		if (contentRestored) {
			return;
		}
		contentRestored = true;
		if (!"".equals(adduction)) {
			TextView adduction2 = (TextView) findViewById(R.id.tv_sadduction);
			adduction2.setText(ContentHandleManager.buildSpannable(this, adduction));
			adduction2.setVisibility(View.VISIBLE);
			// The stored quote now begins with a newline, so onUploadResult can append it directly
			// after the typed text.
			adduction = TextUtils.concat("\n", adduction).toString();
		} else {
			adduction = "";
		}
		if (!TextUtils.isEmpty(draft.getContent())) {
			inputContent.setText(ContentHandleManager.buildSpannable(this, draft.getContent()));
		}
		if (!TextUtils.isEmpty(draft.getAttachments())) {
			for (String path : splitPaths(draft.getAttachments())) {
				addAttachmentView(path);
			}
		}
		if (!TextUtils.isEmpty(draft.getPhotos())) {
			ArrayList<String> paths = splitPaths(draft.getPhotos());
			for (int i = 0; i < paths.size(); i++) {
				addPhotoView(paths.get(i), i);
			}
		}
		if (!TextUtils.isEmpty(draft.getMaskId())) {
			applyNick(Integer.parseInt(draft.getMaskId()), null);
		} else {
			applyNick(1, null);
		}
	}

	/**
	 * Resolves and shows a nickname. Without a result, maskId 1 looks up the status-1 entry and
	 * any other non-negative id looks up that mask. A true-name entry shows its switch-mask text
	 * with the authentication mark; otherwise the trimmed mask name is shown, with the publish
	 * mark only when isPubUser is "1". The chosen mask is written into the draft.
	 */
	private void applyNick(int maskId, TNickListResult result) {
		if (maskId >= 0 && result == null) {
			nickListAdapter.open();
			result = maskId == 1 ? nickListAdapter.findNickByStatus(maskId) : nickListAdapter
					.findNickByMaskId(maskId);
			nickListAdapter.close();
		}
		if (result != null && !TextUtils.isEmpty(result.getMaskName())) {
			if (result.getTrueName() != null && !"".equals(result.getTrueName())) {
				userNameView.setText(result.getSwitchMaskBtn());
				trueNameMark.setImageResource(R.drawable.authentication);
				trueNameMark.setVisibility(View.VISIBLE);
			} else {
				userNameView.setText(result.getMaskName().trim());
				if ("1".equals(result.getIsPubUser())) {
					trueNameMark.setImageResource(R.drawable.authentication_publish);
					trueNameMark.setVisibility(View.VISIBLE);
				} else {
					trueNameMark.setVisibility(View.GONE);
				}
			}
			draft.setMaskId(result.getMaskId());
			draft.setMaskName(result.getMaskName());
		}
	}

	

	@Override
	protected void initViewsExtra() {
		super.initViewsExtra();
		// Records an event for the thread, passing the forum, class and type as tag/value pairs.
		trackId = R.id.reply_f_tok;
		HwaTracker.getInstance().onEvent(trackId, draft.getTid(), new String[] { ToastUtil.getString(R.string.module_f_tag),
				draft.getFid(), ToastUtil.getString(R.string.cate_fm_tag),
				draft.getTclass(), ToastUtil.getString(R.string.ttype_key),
				forumType });
	}

	/** A photo's delete mark: the photo leaves the selection and the previews are rebuilt. */
	class DeletePhotoClickListener implements View.OnClickListener {
		private final String path;

		DeletePhotoClickListener(ReplyCard activity, String path) {
			this.path = path;
		}

		@Override
		public void onClick(View v) {
			List<PhotoBean> photos = PhotoSelection.getInstance().getPhotos();
			// Walks backwards so removing an entry does not shift the ones still to be checked;
			// every entry with this path is removed.
			for (int i = photos.size() - 1; i >= 0; i--) {
				if (path.equals(photos.get(i).path)) {
					photos.remove(i);
				}
			}
			refreshPhotos();
		}
	}

	/** A photo's preview: the selected photos in the image pager, from the one tapped. */
	class PreviewPhotoClickListener implements View.OnClickListener {
		private final int index;

		PreviewPhotoClickListener(ReplyCard activity, int index) {
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(ReplyCard.this, ImagePagerActivity.class);
			// Passes a copy of the selection together with the position of the tapped photo.
			intent.putExtra("imagePaths", new ArrayList<PhotoBean>(PhotoSelection.getInstance().getSelectedPhotos()));
			intent.putExtra("position", index);
			startActivity(intent);
		}
	}

	/**
	 * The send-status dialog: btn1 closes the reply, btn2 copies the status text, btn3 opens the
	 * thread that was replied to.
	 */
	class UploadStatusClickListener implements View.OnClickListener {
		private final Dialog dialog;

		UploadStatusClickListener(ReplyCard activity, Dialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			int id = v.getId();
			// Copy leaves the dialog open and returns early; both other buttons dismiss it and
			// finish this screen, and btn3 opens the thread detail first.
			if (id == R.id.btn2) {
				TextView status = (TextView) dialog.findViewById(R.id.upload_status);
				ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				clipboard.setPrimaryClip(ClipData.newPlainText("status", status.getText()));
				return;
			}
			dialog.dismiss();
			if (id == R.id.btn3) {
				Intent intent = new Intent(ReplyCard.this, CardDetailActivity.class);
				intent.putExtra("card_tid", draft.getTid());
				intent.putExtra("fid", draft.getFid());
				startActivity(intent);
			}
			finish();
		}
	}

	/** The face keyboard's "@" icon: opens the friend picker. */
	class ReplyImageActionListener implements View.OnClickListener {
		ReplyImageActionListener(ReplyCard activity) {
		}

		@Override
		public void onClick(View v) {
			openFriendPicker();
		}
	}

	/** The send button's colour follows whether the reply holds text. */
	class ContentTextWatcher implements TextWatcher {
		ContentTextWatcher(ReplyCard activity) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Runs after every edit, so the colour changes as soon as the text becomes empty or
			// non-empty.
			updateSendButtonColor();
		}
	}

	/** The face keyboard's own taps: the attach icon opens its panel, the others need nothing more. */
	class FaceInnerClickListener implements OnInnerClickListener {
		FaceInnerClickListener(ReplyCard activity) {
		}

		@Override
		public boolean onAttach() {
			return false;
		}

		@Override
		public void onFaceClick() {
		}

		@Override
		public void onBoardClick() {
		}
	}

	/** The face keyboard's photo icon: picks photos from the gallery. */
	class PhotoIconClickListener implements View.OnClickListener {
		PhotoIconClickListener(ReplyCard activity) {
		}

		@Override
		public void onClick(View v) {
			// Goes through the same free-slot check as the gallery option.
			onSelectePhoto();
		}
	}
}
