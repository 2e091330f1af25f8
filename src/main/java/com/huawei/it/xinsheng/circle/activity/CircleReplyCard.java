/*
 * Lets the user write a reply in a circle, on top of BaseSendPostActivity's hooks for layout,
 * pickers, upload and send. The text lives in contentEdit, photos in the shared PhotoSelection
 * singleton and other files in attachmentPaths; both appear as tiles and are stored in a PostDraft
 * as "&"-joined strings. The screen starts either from a saved draft (getFromWhere() == 0) or from
 * a new reply built from intent extras, and the circle's info decides whether the real name or a
 * chosen nickname is shown. Sending uploads the photos and attachments first; onUploadResult then
 * posts the reply with the returned values, and onTidReceived shows the outcome in a status dialog
 * from which the reply can be kept as a draft.
 */
package com.huawei.it.xinsheng.circle.activity;

import android.annotation.SuppressLint;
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
import com.huawei.it.xinsheng.lib.publics.cirle.bean.CirclePopedomsResult;
import com.huawei.it.xinsheng.circle.newcircle.bean.CircleInfoBean;
import com.huawei.it.xinsheng.circle.newcircle.cache.CircleInfoCache;
import com.huawei.it.xinsheng.main.db.DraftAdapter;
import com.huawei.it.xinsheng.main.db.TNickListAdapter;
import android.text.Editable;
import android.text.TextWatcher;
import com.huawei.it.xinsheng.main.gallery.PhotoBean;
import com.huawei.it.xinsheng.xscomponent.widget.facebook.impl.OnInnerClickListener;
import java.util.Iterator;
import com.huawei.it.xinsheng.main.gallery.PhotoSelection;
import com.huawei.it.xinsheng.main.util.FileTypeChecker;
import com.huawei.it.xinsheng.main.util.GroupPopedomChecker;
import com.huawei.it.xinsheng.main.http.HttpParams;
import com.huawei.it.xinsheng.main.http.model.PostRequestBuilder;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import com.huawei.it.xinsheng.main.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.main.post.BaseSendPostActivity;
import com.huawei.it.xinsheng.main.post.FileIconHelper;
import com.huawei.it.xinsheng.main.post.SendPostLinearLayout;
import com.huawei.it.xinsheng.main.repository.AlbumRepository;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.news.util.UserSession;
import com.huawei.it.xinsheng.ui.MessageDialog;
import com.huawei.it.xinsheng.ui.UploadProgressDialog;
import com.huawei.it.xinsheng.xscomponent.utility.StringUtils;
import com.huawei.it.xinsheng.xscomponent.widget.facebook.AttachFaceKeyBoardView;
import com.huawei.it.xinsheng.xscomponent.widget.facebook.impl.OnAttachCallBackListener;
import com.huawei.it.xinsheng.xscomponent.widget.facebook.impl.OnCallBackKeyboardListener;
import z.td.component.protocol.ProtocolChain;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import app.utils.JsonUtils;
import z.td.component.protocol.net.callback.base.ProtocolCallback;

public class CircleReplyCard extends BaseSendPostActivity implements View.OnClickListener, BaseSendPostActivity.ResultCallback, OnAttachCallBackListener,
    OnCallBackKeyboardListener {
	String replyWho = "";
	/**
	 * The circle rights passed in the intent; null is treated as having no upload right, both by
	 * applyPopedoms and by InnerClickListener.
	 */
	private ArrayList<CirclePopedomsResult> popedoms;
	/**
	 * Quoted text from the "adduction_content" extra; restoreContent shows it separately, and
	 * onUploadResult appends it after the typed text when sending.
	 */
	private String adductionText = "";
	TextView hintView;
	private UploadProgressDialog progressDialog;
	EditText contentEdit;
	private SendPostLinearLayout picLayout;
	LinearLayout attachmentWrapper;
	private RelativeLayout ablumLogoLayout;
	private RelativeLayout whoLayout;
	private TextView nameView;
	private AttachFaceKeyBoardView faceKeyboard;
	private ImageView addPicView;
	private DraftAdapter draftAdapter;
	private TNickListAdapter nickListAdapter;
	/**
	 * Paths of non-photo files, in the order they were added; addAttachmentView reads an item's
	 * index here to decide its margin.
	 */
	private ArrayList<String> attachmentPaths;
	/**
	 * The draft being edited: filled from the database or the intent, updated by the pickers, and
	 * written back by saveDraft.
	 */
	private PostDraft postBean;
	private UploadConfig uploadConfig;
	private List<Map<String, String>> mentions = new ArrayList<Map<String, String>>();
	private StringBuilder mentionBuilder;
	/**
	 * Set from the cached or fetched circle info; applySpecialCircle reads it.
	 */
	boolean specialCircle;
	/**
	 * The "fid" extra: used both to look up the circle's info and as the "gid" parameter of the
	 * reply.
	 */
	private String circleId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initObjects runs before super.onCreate, so circleId, the adapters, postBean and
		// attachmentPaths already exist when the base class starts; loadCircleInfo, initDraft and
		// initDisplayCachedData all read them.
		initObjects();
		super.onCreate(savedInstanceState);
	}

	private void initObjects() {
		circleId = getIntent().getStringExtra("fid");
		draftAdapter = new DraftAdapter(this);
		nickListAdapter = new TNickListAdapter(this);
		uploadConfig = new UploadConfig("2048", "5", "jpg,jpeg,png,doc,docx,rar,zip,mp4,xls,xlsx,pdf,flv,ppt,pptx,mp3", "100", "1", "1");
		postBean = new PostDraft();
		attachmentPaths = new ArrayList<String>();
	}

	private void initDisplayCachedData() {
		// The draft id defaults to -1 when the extra is missing; it is both the upload index and
		// the row that is read.
		int id = getIntent().getIntExtra("draftId", -1);
		setUploadIndex(id);
		popedoms = (ArrayList<CirclePopedomsResult>) getIntent().getSerializableExtra("listPopedom");
		draftAdapter.open();
		postBean = draftAdapter.queryById(id);
		draftAdapter.closeDb();
		// The draft stores files as "&"-joined strings; splitting them here rebuilds
		// attachmentPaths and refills the shared photo selection, so restoreContent and the size
		// checks see the draft's files.
		attachmentPaths.addAll(splitToList(postBean.getAttachments()));
		for (String item : splitToList(postBean.getPhotos())) {
			PhotoBean photo = new PhotoBean();
			photo.path = item;
			PhotoSelection.getInstance().addPhoto(photo);
		}
	}

	private void initDraft() {
		Bundle bundle = getIntent().getExtras();
		String replyId = bundle.getString("card_tid");
		String fid = bundle.getString("fid");
		String boardId = bundle.getString("sBoardName");
		String className = bundle.getString("sClassName");
		String subject = bundle.getString("title");
		popedoms = (ArrayList<CirclePopedomsResult>) bundle.getSerializable("listPopedom");
		postBean.setTid(replyId);
		postBean.setFid(fid);
		postBean.setBoardName(boardId);
		postBean.setClassName(className);
		postBean.setTitle(subject);
		// The uid defaults to 0 here, but fillPostBean overwrites it with a default of -2 when the
		// draft is saved.
		postBean.setUid("" + getSharedPreferences("com.huawei.user", Context.MODE_APPEND).getInt("uid", 0));

		nickListAdapter.open();
		// The nickname with status 1 becomes the reply's initial mask; onNickSelected replaces it
		// when the user picks another.
		TNickListResult result = nickListAdapter.findNickByStatus(1);
		nickListAdapter.close();
		postBean.setMaskId(result.getMaskId());
		postBean.setMaskName(result.getMaskName());
	}

	@SuppressLint("SdCardPath")
    @Override
	public void onClick(View v) {
		// The photo strip hides the keyboard, the add tile opens the gallery, the identity row
		// opens the nickname picker, and the two title buttons lead to the back flow and the send
		// flow.
		switch (v.getId()) {
		case R.id.selected_pic_infos1:
			hideKeyboardEvent();
			break;
		case R.id.add_pic:
			attachPicture(maxPhotoSelection(), -1L);
			break;
		case R.id.who_send_post_bbs:
			openNickNamePicker();
			break;
		case R.id.send_post_left_btn:
			fetchPostId();
			break;
		case R.id.send_post_right_btn:
			initProgressDialog();
			break;
		}
	}

	/**
	 * Despite its name, this method validates the text and starts the upload; an empty editor only
	 * shows a toast.
	 */
	final void initProgressDialog() {
		if (TextUtils.isEmpty(contentEdit.getText().toString())) {
			ToastUtil.showToast(R.string.content_is_empty);
		} else {
			List<PhotoBean> list = new ArrayList<PhotoBean>();
			list.addAll(PhotoSelection.getInstance().getPhotos());
			// Attachments are wrapped as PhotoBean items, so one upload call carries the photos
			// followed by the files.
			for (String item : attachmentPaths) {
				list.add(new PhotoBean(item, false, false, true));
			}
			// The last argument is true only when a quoted text exists.
			uploadPostPhotos(list, "group&gid=" + postBean.getFid(), !TextUtils.isEmpty(adductionText));
		}
	}

	/**
	 * The back path: a blank or whitespace-only editor closes the screen at once; otherwise a
	 * bottom dialog asks what to do with the text.
	 */
	private void fetchPostId() {
		if (contentEdit.getText() == null || contentEdit.getText().toString().trim().equals("")) {
			finish();
		} else {
			Dialog dialog = new Dialog(this, R.style.MyBackDialog);
			if (1 == getThemeMode()) {
				dialog.setContentView(R.layout.dialog_back_night);
			} else {
				dialog.setContentView(R.layout.dialog_back);
			}
			setDialogFullWidth(dialog);
			dialog.show();
			// The buttons are looked up after show(), once the dialog's content view is in place.
			bindDialogButtons(dialog);
		}
	}

	private void bindDialogButtons(Dialog dialog) {
		Button likeCancel = (Button) dialog.findViewById(R.id.btn1);
		Button likeOk = (Button) dialog.findViewById(R.id.btn2);
		Button likeSort = (Button) dialog.findViewById(R.id.btn3);
		BackDialogClickListener listeners = new BackDialogClickListener(this, dialog);
		likeCancel.setOnClickListener(listeners);
		likeOk.setOnClickListener(listeners);
		likeSort.setOnClickListener(listeners);
	}

	final void saveDraft() {
		fillPostBean();
		draftAdapter.open();
		// A screen opened from a draft overwrites that draft's row; a new reply is inserted,
		// unless the mask already has more than 50 drafts of type "0", in which case replaceDraft
		// is used.
		if (getFromWhere() == 0) {
			draftAdapter.updateDraft(postBean, postBean.getDraftId());
		} else {
			if (draftAdapter.countDrafts(postBean.getMaskId(), "0") > 50L) {
				draftAdapter.replaceDraft(postBean.getMaskId(), "0", postBean);
			} else {
				draftAdapter.insertDraft(postBean);
			}
		}
		draftAdapter.closeDb();
	}

	private PostDraft fillPostBean() {
		postBean.setContent(contentEdit.getText().toString());
		// joinSet returns null for an empty selection, so a reply without photos stores null
		// photos rather than an empty string.
		postBean.setPhotos(joinSet(PhotoSelection.getInstance().getPathSet()));
		postBean.setAttachments(joinList(attachmentPaths));
		postBean.setUid("" + getSharedPreferences("com.huawei.user", Context.MODE_APPEND).getInt("uid", -2));
		postBean.setPostType("1");
		postBean.setTime(String.valueOf(new Date().getTime()));
		postBean.setDraftFlag("1");
		return postBean;
	}

	private void showMessageDialog(String msg) {
		MessageDialog messageDialog = new MessageDialog(CircleReplyCard.this, getThemeMode());
		messageDialog.show();
		messageDialog.setMessage(msg);
	}

	private void addAttachmentView(String item) {
		LinearLayout attachment = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_attachment_wrapper, null);
		// The text after the last dot picks the icon, and the text after the last slash is the
		// shown name; for "/sdcard/a/report.pdf" they are "pdf" and "report.pdf".
		String ext = item.substring(item.lastIndexOf(".") + 1);
		TextView attachName = (TextView) attachment.findViewById(R.id.attach_tv1);
		ImageView fileIcon = (ImageView) attachment.findViewById(R.id.file_icon);
		FileIconHelper.setIcon(ext, fileIcon);
		attachName.setText(item.substring(item.lastIndexOf("/") + 1));
		// The tag keeps the full path, which cancelAttachment uses to remove the entry from
		// attachmentPaths.
		attachment.setTag(item);
		attachmentWrapper.addView(attachment);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		LinearLayout.LayoutParams wrapParams = new LinearLayout.LayoutParams(
		    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Each tile takes half of the screen width minus 15dp; at 1080px width and density 3 that
		// is (1080 - 45) / 2 = 517px.
		wrapParams.width = (int) ((metrics.widthPixels - 15 * metrics.density) / 2);
		// Every tile but the first gets a 5dp left margin; the path must already be in
		// attachmentPaths, or indexOf returns -1 and even the first tile gets the margin.
		if (attachmentPaths.indexOf(item) != 0) {
			wrapParams.leftMargin = (int) (5 * metrics.density);
		}
		attachment.setLayoutParams(wrapParams);
		updateLayoutVisibility();
	}

	public void cancelAttachment(View view) {
		attachmentWrapper.removeView((LinearLayout) view.getParent());
		// After a removal the new first tile may still carry the 5dp margin, so it is reset to
		// zero to line up with the left edge.
		LinearLayout firstChild = (LinearLayout) attachmentWrapper.getChildAt(0);
		if (firstChild != null) {
			LinearLayout.LayoutParams childParams = (LinearLayout.LayoutParams) firstChild.getLayoutParams();
			childParams.leftMargin = 0;
			firstChild.setLayoutParams(childParams);
		}
		attachmentPaths.remove(((LinearLayout) view.getParent()).getTag());
		// The add tile comes back only when fewer than 5 files in total and fewer than 4 photos
		// are selected, and the tile is not already in the strip.
		boolean uploadSizeOk = (PhotoSelection.getInstance().getCount() + attachmentPaths.size()) < 5;
		boolean photoCountOk = PhotoSelection.getInstance().getCount() < 4;
		boolean addButtonGone = picLayout.findViewById(R.id.add_pic) == null;
		if (uploadSizeOk && photoCountOk && addButtonGone) {
			picLayout.addView(addPicView);
		}
		updateLayoutVisibility();
	}

	private void addPhotoView(String item, int position) {
		// The add tile is taken out and re-added after the new photo, so it always stays last in
		// the strip.
		picLayout.removeView(addPicView);
		RelativeLayout rl = new RelativeLayout(this);
		ImageView imageView = new ImageView(this);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setTag(R.id.BBSSendPostActivity_img_id, item);
		rl.addView(imageView);
		ImageView cancelPic = new ImageView(this);
		cancelPic.setImageResource(R.drawable.photo_select_delete_icon);
		// The delete icon is a square one third of a child tile's size, pinned to the tile's right
		// edge.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(picLayout.computeChildSize() / 3, picLayout.computeChildSize() / 3);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rl.addView(cancelPic, lp);
		picLayout.addView(rl);
		cancelPic.setOnClickListener(new DeletePhotoListener(this, item));
		ImageLoader.getInstance().loadImage(this, imageView, "file://" + item);
		// Up to 4 photos, and photos plus attachments kept below the configured file count.
		if (PhotoSelection.getInstance().getCount() < 4 && (PhotoSelection.getInstance().getCount() + attachmentPaths.size() < ToastUtil.toInt(uploadConfig.getMaxFileCount()))
		    && picLayout.findViewById(R.id.add_pic) == null) {
			picLayout.addView(addPicView);
		}
		imageView.setOnClickListener(new PhotoViewListener(this, position));
		updateLayoutVisibility();
	}

	final void updateLayoutVisibility() {
		// The strip counts as empty at one child, because the add tile is itself a child.
		if (picLayout.getChildCount() > 1) {
			picLayout.setVisibility(View.VISIBLE);
			findViewById(R.id.pic_layout_line).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.pic_layout_line).setVisibility(View.GONE);
			picLayout.setVisibility(View.GONE);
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
	 * Joins with "&" and removes the trailing separator: ["a", "b"] gives "a&b"; a null or empty
	 * list gives "".
	 */
	private String joinList(List<String> list) {
		StringBuilder builder = new StringBuilder();
		if (list != null && list.size() > 0) {
			for (String string : list) {
				builder.append(string).append("&");
			}
			builder.deleteCharAt(builder.length() - 1);
			return builder.toString();
		}
		return "";
	}

	/**
	 * The same join as joinList, except that a null or empty set gives null.
	 */
	private String joinSet(Set<String> set) {
		StringBuilder builder = new StringBuilder();
		if (set != null && set.size() > 0) {
			for (String string : set) {
				builder.append(string).append("&");
			}
			builder.deleteCharAt(builder.length() - 1);
			return builder.toString();
		}
		return null;
	}

	private void setDialogFullWidth(Dialog dialog) {
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams params = window.getAttributes();
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		params.width = metrics.widthPixels;
		window.setAttributes(params);
	}

	/**
	 * The smaller of the overall room and the room for photos: with a limit of 6, 3 photos and 1
	 * attachment, 6 - 4 = 2 and 4 - 3 = 1, so 1 is returned.
	 */
	private int remainingPhotoSlots() {
		int uploadSize = ToastUtil.toInt(uploadConfig.getMaxFileCount()) - (PhotoSelection.getInstance().getCount() + attachmentPaths.size());
		int count = 4 - PhotoSelection.getInstance().getCount();
		return uploadSize > count ? count : uploadSize;
	}

	/**
	 * Ignores photos already chosen and caps the total selection at 4 after room is left for
	 * attachments, which fits onGalleryPhotosSelected clearing the selection before adding the
	 * result.
	 */
	final int maxPhotoSelection() {
		return Math.min((ToastUtil.toInt(uploadConfig.getMaxFileCount()) - attachmentPaths.size()), 4);
	}

	/**
	 * As remainingPhotoSlots, but with at most 2 attachments: with a limit of 6, 1 photo and 1
	 * attachment, 6 - 2 = 4 and 2 - 1 = 1, so 1 is returned.
	 */
	private int remainingAttachmentSlots() {
		int uploadSize = ToastUtil.toInt(uploadConfig.getMaxFileCount()) - (PhotoSelection.getInstance().getCount() + attachmentPaths.size());
		int count = 2 - attachmentPaths.size();
		return uploadSize > count ? count : uploadSize;
	}

	private void showUploadStatus(Dialog dialog, String status) {
		TextView tv = (TextView) dialog.findViewById(R.id.upload_status);
		Button btnRetry = (Button) dialog.findViewById(R.id.btn1);
		Button btnEdit = (Button) dialog.findViewById(R.id.btn2);
		Button btnClose = (Button) dialog.findViewById(R.id.btn3);
		tv.setText(status);
		UploadStatusListener onUploadStatusListener = new UploadStatusListener(this, dialog);
		btnRetry.setOnClickListener(onUploadStatusListener);
		btnEdit.setOnClickListener(onUploadStatusListener);
		btnClose.setOnClickListener(onUploadStatusListener);
	}

	/**
	 * Inverse of joinList: "a&b" gives ["a", "b"]; null or empty input gives an empty list rather
	 * than [""].
	 */
	private ArrayList<String> splitToList(String files) {
		ArrayList<String> ret = new ArrayList<String>();
		if (!StringUtils.isEmptyOrNull(files)) {
			String[] split = files.split("&");
			for (String file : split) {
				ret.add(file);
			}
		}
		return ret;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back is consumed and routed into the same flow as the left title button; every other key
		// returns false without reaching the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			fetchPostId();
			result = true;
		}
		return result;
	}

	/**
	 * Subtracts the size of every non-image attachment from the per-file limit: with a limit of
	 * 102400 bytes and one 30000-byte document, 72400 remains; image paths are not counted.
	 */
	private long remainingUploadSize() {
		long ret = getUploadLimitBytes();
		for (String string : attachmentPaths) {
			File f = new File(string);
			if (!FileTypeChecker.isImageFile(string)) {
				ret -= f.length();
			}
		}
		return ret;
	}

	private void applyPopedoms() {
		if (popedoms != null) {
			// Both file areas are shown only with the "allow_upload_attach" right; missing rights
			// hide them just as a null list does.
			if (GroupPopedomChecker.hasPopedom(popedoms, "allow_upload_attach")) {
				picLayout.setVisibility(View.VISIBLE);
				attachmentWrapper.setVisibility(View.VISIBLE);
			} else {
				picLayout.setVisibility(View.GONE);
				attachmentWrapper.setVisibility(View.GONE);
			}

		} else {
			picLayout.setVisibility(View.GONE);
			attachmentWrapper.setVisibility(View.GONE);
		}

	}

	private void restoreContent() {
		// A quoted text takes priority: it is shown in its own view and the draft's content is not
		// restored into the editor.
		if (!"".equals(adductionText)) {
			TextView tvSadduction = (TextView) findViewById(R.id.tv_sadduction);
			tvSadduction.setText(ContentHandleManager.buildSpannable(this, adductionText));
			tvSadduction.setVisibility(View.VISIBLE);
			// The leading newline makes the quote start on its own line once onUploadResult
			// appends it to the typed text.
			adductionText = TextUtils.concat("\n", adductionText).toString();
		} else if (postBean.getContent() != null) {
			contentEdit.setText(ContentHandleManager.buildSpannable(this, postBean.getContent()));
			adductionText = "";
		}
		if (!TextUtils.isEmpty(postBean.getAttachments())) {
			// Tiles are rebuilt from the draft's own strings, so they follow what was saved rather
			// than later changes to the in-memory lists.
			for (String item : splitToList(postBean.getAttachments())) {
				addAttachmentView(item);
			}
		}
		if (!TextUtils.isEmpty(postBean.getPhotos())) {
			ArrayList<String> photos = splitToList(postBean.getPhotos());
			for (int i = 0; i < photos.size(); i++) {
				addPhotoView(photos.get(i), i);
			}
		}
	}

	@Override
	protected void setupTitleBarViews(TextView mainTitle, TextView sendButton, TextView leftButton) {
		sendButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		// The title view also serves as a hint showing the reply description.
		hintView = mainTitle;
		hintView.setText(getResources().getString(R.string.reply_desc));
		updateSendButtonColor();
	}

	@Override
	protected void onCameraFileReady(File file) {
		String item = file.getAbsolutePath();
		PhotoSelection.getInstance().addPhoto(new PhotoBean(item));
		// The new photo is the last in the selection, so count - 1 is its index for the photo
		// viewer.
		addPhotoView(item, PhotoSelection.getInstance().getCount() - 1);
	}

	@Override
	protected void onPhotosSelected(ArrayList<PhotoBean> picBeans) {
		refreshPhotos();
	}

	final void refreshPhotos() {
		// A full rebuild keeps each tile's position in line with its index in the selection;
		// removeAllViews also drops the add tile, which addPhotoView re-adds after each photo.
		picLayout.removeAllViews();
		for (int i = 0; i < PhotoSelection.getInstance().getCount(); i++) {
			addPhotoView(((PhotoBean) PhotoSelection.getInstance().getPhotos().get(i)).path, i);
		}
		// With no photos the loop adds nothing, so the add tile is put back explicitly.
		boolean addBtnNotInLayout = PhotoSelection.getInstance().getCount() == 0 && picLayout.findViewById(R.id.add_pic) == null;
		if (addBtnNotInLayout) {
			picLayout.addView(addPicView);
		}
	}

	@Override
	protected void onPathSelected(String path) {
		// The path is added before its tile is built, because addAttachmentView uses its index to
		// set the margin.
		attachmentPaths.add(path);
		addAttachmentView(path);
	}

	@Override
	protected void onGalleryPhotosSelected(ArrayList<PhotoBean> mPicSelectedBeans) {
		// The gallery result replaces the whole selection instead of adding to it.
		PhotoSelection.getInstance().clear();
		PhotoSelection.getInstance().addPhotos(mPicSelectedBeans);
		refreshPhotos();
	}

	@Override
	protected void onNickSelected(TNickListResult result) {
		nameView.setText(result.getMaskName());
		postBean.setMaskId(result.getMaskId());
		postBean.setMaskName(result.getMaskName());
	}

	@Override
	public void onUploadResult(String[] response) {
		// The reply text is the editor's content followed by the quoted text, together with the
		// upload response and the post and mask ids.
		Map<String, String> postPublish = PostRequestBuilder.buildReplyParams(this, new StringBuilder(contentEdit.getText().toString()).append(adductionText)
		    .toString(), response, postBean.getPostId(), postBean.getMaskId(),
		    postBean.getMaskName());
		postPublish.put("gid", circleId);
		AlbumRepository.sendCircleReply(this, postPublish, new UploadResultCallback(this));
	}

	@Override
	protected void onTidReceived(String tid) {
		Dialog dialog = new Dialog(this, R.style.MyBackDialog);
		if (1 == getThemeMode()) {
			dialog.setContentView(R.layout.upload_status_layout_night);
		} else {
			dialog.setContentView(R.layout.upload_status_layout);
		}
		setDialogFullWidth(dialog);
		dialog.show();
		// A null tid means the send failed; otherwise the returned tid is shown after the status
		// label.
		if (tid == null) {
			// fail
			showUploadStatus(dialog, "发送失败");
		} else {
			// success
			String status = getResources().getString(R.string.upload_status) + ":" + tid;
			showUploadStatus(dialog, status);
		}
	}

	@Override
	protected void onDraftSaved(String draftId) {
		ToastUtil.showToast(R.string.replycard_successed);
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onPostPrepared() {
		finish();
	}
	
	@Override
    protected void onSendClicked() {
        // Rebuilds the text and file tiles from postBean, then applies the upload right, which can
        // hide areas that restoreContent showed.
        restoreContent();
        applyPopedoms();
        if (getUploadDialog() != null) {
            getUploadDialog().dismiss();
        }
    }

	@Override
	public void onOpenExplorer() {
    	if (remainingAttachmentSlots() > 0) {
            // The remaining byte budget is the same for both size arguments, and the allowed types
            // come from the upload configuration.
            attachFile(remainingUploadSize(), uploadConfig.getAllowedTypes(), remainingUploadSize());
        } else {
            ToastUtil.showToast(R.string.attachment_full);
        }
	}

	@Override
	public void onSelectePhoto() {
    	if (remainingPhotoSlots() > 0) {
            attachPicture(maxPhotoSelection(), -1L);
        } else if (remainingPhotoSlots() <= 0) {
            ToastUtil.showToast(R.string.attachment_full);
        }
	}

	@Override
	public void onOpenCamera() {
    	if (remainingPhotoSlots() > 0) {
            createCameraFile();
        } else if (remainingPhotoSlots() <= 0) {
            ToastUtil.showToast(R.string.attachment_full);
        }
	}

	@Override
	public void hideKeyboardEvent() {
		@SuppressWarnings("static-access")
		InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the focused view's window token to close the soft keyboard.
		manager.hideSoftInputFromWindow(CircleReplyCard.this.getCurrentFocus().getApplicationWindowToken(),
		    InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	protected boolean shouldShowTitleBar() {
		return true;
	}

	@Override
	protected void initLayout() {
		nameView.setText(UserSession.getNickName(this));
		// Either extra may be missing, in which case the field holds null.
		adductionText = getIntent().getStringExtra("adduction_content");
		replyWho = getIntent().getStringExtra("replyWho");
		// Zero means the screen was opened from a saved draft; any other value starts a new reply
		// from the intent.
		if (getFromWhere() == 0) {
			initDisplayCachedData();
		} else {
			initDraft();
		}
		startBackgroundTask();

	}

	@Override
	protected void initListeners() {
		whoLayout.setOnClickListener(this);
		addPicView.setOnClickListener(this);

		faceKeyboard.setmOnCallBackKeyboardListener(this);
		faceKeyboard.setOnAttachListener(this);
		picLayout.setOnClickListener(this);
		setResultCallback(this);
		faceKeyboard.setImageActionListenter(new PhotoRemoveListener(this));
		contentEdit.addTextChangedListener(new PhotoIconListener(this));
		faceKeyboard.setOnInnerClickListener(new InnerClickListener(this));
		faceKeyboard.setPhotoIconListener(new PhotoClickListener(this));
	}

	final void updateSendButtonColor() {
		// Whitespace-only text counts as empty; otherwise the color follows the current skin and
		// theme.
		if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
			sendButton.setTextColor(getResources().getColor(R.color.card_send_bt_enable));
		} else {
			if (getThemeMode() == 0) {
				sendButton.setTextColor(getResources().getColor(skinManager.getSkinTextId("black")));
			} else {
				sendButton.setTextColor(getResources().getColor(skinManager.getSkinTextId("night_dark_black")));
			}
		}
	}

	@Override
	protected void initContent(Bundle savedInstanceState) {
		if (1 == getThemeMode()) {
			setContentView(R.layout.circle_replycard_main_layout_night);
		} else {
			setContentView(R.layout.circle_replycard_main_layout);
		}
		contentEdit = (EditText) findViewById(R.id.input_content_send_post_bbs);
		applyInputLimits(null, contentEdit);
		picLayout = (SendPostLinearLayout) findViewById(R.id.selected_pic_infos1);
		whoLayout = (RelativeLayout) findViewById(R.id.who_send_post_bbs);
		addPicView = (ImageView) findViewById(R.id.add_pic);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
		    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Four square tiles per row after 35dp of spacing and 2px: at 1080px width and density 3,
		// (1080 - 105 - 2) / 4 = 243px.
		lp.width = (metrics.widthPixels - (int) (35 * metrics.density) - 2) / 4;
		lp.height = lp.width;
		addPicView.setLayoutParams(lp);
		attachmentWrapper = (LinearLayout) findViewById(R.id.attachment_wrapper_bbs);
		faceKeyboard = (AttachFaceKeyBoardView) findViewById(R.id.face_layout);
		faceKeyboard.setFaceKeyOritationToLeft();
		faceKeyboard.setmFragmentManager(getSupportFragmentManager(), savedInstanceState);
		faceKeyboard.setEditTextView(contentEdit);
		nameView = (TextView) findViewById(R.id.u_name_send_post_bbs);
		// Last, because applySpecialCircle may run at once on a cache hit and needs whoLayout to
		// be found already.
		loadCircleInfo();

	}

	@Override
	protected void initViewsExtra() {
		super.initViewsExtra();
		// trackId is set after super.initViewsExtra, and this event carries the post id.
		trackId = R.id.reply_gc_tok;
		HwaTracker.getInstance().onPageShow(trackId, String.valueOf(postBean.getPostId()));
	}

	@Override
	public void handleResult(Intent intent) {
		if (intent != null) {
			String maskName = intent.getStringExtra("maskName");
			String maskId = intent.getStringExtra("maskId");
			Map<String, String> map = new HashMap<String, String>();
			// Example: text "hi" and name "Ann" give "hi@Ann "; if "@Ann " already appears, the
			// text stays the same but the entry is still added to mentions.
			map.put("maskName", "@" + maskName + " ");
			map.put("maskId", maskId);
			mentions.add(map);
			mentionBuilder = new StringBuilder();
			mentionBuilder.append(contentEdit.getText().toString());
			if (!mentionBuilder.toString().contains(mentions.get(mentions.size() - 1).get("maskName"))) {
				mentionBuilder.append(mentions.get(mentions.size() - 1).get("maskName"));
			}
			contentEdit.setText(mentionBuilder.toString());
			// The cursor goes to the end, after the inserted mention.
			contentEdit.setSelection(mentionBuilder.toString().length());
		}
	}

	private void loadCircleInfo() {
		// A cached entry is applied at once; otherwise a progress dialog covers the request and
		// LoadAlbumsCallback applies the result.
		if (CircleInfoCache.getInstance().getCircleInfo(circleId) != null) {
			specialCircle = CircleInfoCache.getInstance().getCircleInfo(circleId).result.info.isSpecialCircle();
			applySpecialCircle();
		} else {
			showProgress();
			ProtocolChain.create().with(this).url(HttpParams.getCircleInfoUrl(this, circleId))
			    .callback(new LoadAlbumsCallback(this, CircleInfoBean.CircleInfoWarpperBean.class)).execute();
		}
	}

	private void showProgress() {
		progressDialog = ToastUtil.createProgressDialog(this, 1);
		progressDialog.setLoadingText("请稍等...");
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	final void dismissProgress() {
		// The dialog exists only once showProgress has run, which happens only on the network
		// path.
		if (progressDialog != null) {
			ToastUtil.dismissProgressDialog(this, progressDialog);
		}
	}

	final void applySpecialCircle() {
		// A special circle shows the real name and hides the nickname picker, and the draft is
		// flagged "1" as real-name; otherwise the real-name row is hidden if it was ever found.
		if (specialCircle) {
			ablumLogoLayout = (RelativeLayout) findViewById(R.id.ablum_logorl_name_send_post_bbs);
			TextView tv_name_send_post_bbs = (TextView) findViewById(R.id.tv_name_send_post_bbs);
			ablumLogoLayout.setVisibility(View.VISIBLE);
			whoLayout.setVisibility(View.GONE);
			tv_name_send_post_bbs.setText(UserSession.getRealName(this));
			postBean.setRealNameFlag("1");
		} else {
			if (ablumLogoLayout != null) {
				ablumLogoLayout.setVisibility(View.GONE);
			}
			whoLayout.setVisibility(View.VISIBLE);
		}
	}

	/** The reply's answer, as a post's (BaseSendPostActivity). */
	static class UploadResultCallback extends SendResultCallback {
		UploadResultCallback(CircleReplyCard activity) {
			super(activity);
		}
	}

	/** The circle's info, when it was not kept: whether it is a special (real-name) circle. */
	static class LoadAlbumsCallback extends ProtocolCallback<JSONObject> {
		private final CircleReplyCard activity;
		private final Class<? extends CircleInfoBean.CircleInfoWarpperBean> beanClass;

		LoadAlbumsCallback(CircleReplyCard activity, Class<? extends CircleInfoBean.CircleInfoWarpperBean> beanClass) {
			this.activity = activity;
			this.beanClass = beanClass;
		}

		@Override
		public void onSuccess(JSONObject json) {
			// The progress dialog is closed before parsing, so it also closes when the response
			// cannot be parsed.
			activity.dismissProgress();
			CircleInfoBean.CircleInfoWarpperBean info = JsonUtils.parseObject(json.toString(), beanClass);
			// Each level of the parsed object is checked, and a finishing screen is left alone.
			if (info != null && info.result != null && info.result.info != null && !activity.isFinishing()) {
				activity.specialCircle = info.result.info.isSpecialCircle();
				activity.applySpecialCircle();
			}
		}

		@Override
		public void onFailure(int code, String errMsg) {
			activity.dismissProgress();
			ToastUtil.showToast(errMsg);
		}
	}
	/** The upload limit of one attachment, in bytes (the upload configuration's size is in KB). */
	private long getUploadLimitBytes() {
		// Example: a configured size of 100 gives 100 * 1024 = 102400 bytes; the long literal
		// keeps the product in long arithmetic.
		return ToastUtil.toInt(uploadConfig.getMaxFileSize()) * 1024L;
	}

	/** A photo's delete icon: it leaves the selection. */
	static class DeletePhotoListener implements View.OnClickListener {
		private final CircleReplyCard activity;
		private final String path;

		DeletePhotoListener(CircleReplyCard activity, String path) {
			this.activity = activity;
			this.path = path;
		}

		@Override
		public void onClick(View v) {
			// Removes every selected photo with this path, duplicates included, then rebuilds the
			// strip so positions stay in line.
			Iterator<PhotoBean> photos = PhotoSelection.getInstance().getPhotos().iterator();
			while (photos.hasNext()) {
				if (path.equals(photos.next().path)) {
					photos.remove();
				}
			}
			activity.refreshPhotos();
		}
	}

	/** A photo: the selection opens in the pager, from that photo. */
	static class PhotoViewListener implements View.OnClickListener {
		private final CircleReplyCard activity;
		private final int position;

		PhotoViewListener(CircleReplyCard activity, int position) {
			this.activity = activity;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Opens the viewer on the whole shared selection, starting at this tile's index.
			FileIconHelper.browseImagesForResult(activity, position, PhotoSelection.getInstance().getPhotos(), 1);
		}
	}

	/** The send's status dialog: keep the post as a draft and leave, go back to editing, or leave. */
	static class UploadStatusListener implements View.OnClickListener {
		private final CircleReplyCard activity;
		private final Dialog dialog;

		UploadStatusListener(CircleReplyCard activity, Dialog dialog) {
			this.activity = activity;
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			// The dialog closes first; btn1 saves the reply as a draft and closes the screen, btn3
			// only closes the screen, and any other button, btn2 included, just returns to the
			// editor.
			dialog.dismiss();
			if (v.getId() == R.id.btn1) {
				activity.saveDraft();
				activity.finish();
			} else if (v.getId() == R.id.btn3) {
				activity.finish();
			}
		}
	}

	/** The keyboard bar's action icon: someone to mention. */
	static class PhotoRemoveListener implements View.OnClickListener {
		private final CircleReplyCard activity;

		PhotoRemoveListener(CircleReplyCard activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.openFriendPicker();
		}
	}

	/** The text typed: the send button shows whether there is something to send. */
	static class PhotoIconListener implements TextWatcher {
		private final CircleReplyCard activity;

		PhotoIconListener(CircleReplyCard activity) {
			this.activity = activity;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Only the text after the change matters: the color is recomputed from the whole
			// editor content.
			activity.updateSendButtonColor();
		}
	}

	/** The keyboard bar: the attachment panel opens only with the circle's upload right. */
	static class InnerClickListener implements OnInnerClickListener {
		private final CircleReplyCard activity;

		InnerClickListener(CircleReplyCard activity) {
			this.activity = activity;
		}

		@Override
		public boolean onAttach() {
			// Returns false when the circle grants the upload right; otherwise a toast is shown
			// and true is returned.
			if (activity.popedoms != null && GroupPopedomChecker.hasPopedom(activity.popedoms, "allow_upload_attach")) {
				return false;
			}
			ToastUtil.showToast(R.string.employee_adduction_authority);
			return true;
		}

		@Override
		public void onFaceClick() {
		}

		@Override
		public void onBoardClick() {
		}
	}

	/** The keyboard bar's photo icon: photos to add. */
	static class PhotoClickListener implements View.OnClickListener {
		private final CircleReplyCard activity;

		PhotoClickListener(CircleReplyCard activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Goes through the same slot check as the other photo entry points, so a full
			// selection only shows a toast.
			activity.onSelectePhoto();
		}
	}
}
