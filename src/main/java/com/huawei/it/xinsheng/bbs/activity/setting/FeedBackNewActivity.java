/*
 * Builds and sends a feedback suggestion, or a reply to an existing one. A message holds text,
 * photos, file attachments and a chosen mask name. Photos live in the shared PhotoSelection
 * singleton and other files in attachPaths; both are drawn as views in two containers and counted
 * together against the upload limits. Sending runs initProgressDialog, which hands both lists to
 * the inherited upload step. onUploadResult then takes the uploaded items and calls
 * submitNewSuggestion or submitReply, depending on whether a suggestion id came in the intent;
 * SendCallback then closes the screen or shows the error. Drafts store both lists as "&"-joined
 * strings, which splitAttachments reads back.
 */
package com.huawei.it.xinsheng.bbs.activity.setting;

import com.huawei.it.xinsheng.xscomponent.widget.facebook.impl.OnInnerClickListener;
import com.huawei.it.xinsheng.bbs.activity.writecard.ImagePagerActivity;
import android.os.Message;
import android.os.Looper;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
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
import com.huawei.it.xinsheng.app.mine.bean.SugReplyResult;
import com.huawei.it.xinsheng.bbs.bean.PostDraft;
import com.huawei.it.xinsheng.bbs.bean.TNickListResult;
import com.huawei.it.xinsheng.bbs.bean.UploadConfig;
import com.huawei.it.xinsheng.main.db.DraftAdapter;
import com.huawei.it.xinsheng.main.db.TForumClassAdapter;
import com.huawei.it.xinsheng.main.db.TNickListAdapter;
import com.huawei.it.xinsheng.main.gallery.PhotoBean;
import com.huawei.it.xinsheng.main.gallery.PhotoSelection;
import com.huawei.it.xinsheng.main.helper.ChannelUtil;
import com.huawei.it.xinsheng.main.helper.Constants;
import com.huawei.it.xinsheng.main.http.FeedbackParams;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import com.huawei.it.xinsheng.main.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.main.post.BaseSendPostActivity;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.XSFileGetter;
import com.huawei.it.xinsheng.main.post.SendPostLinearLayout;
import com.huawei.it.xinsheng.main.request.FeedbackApi;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import org.json.JSONObject;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.news.util.UserSession;
import com.huawei.it.xinsheng.ui.MessageDialog;
import com.huawei.it.xinsheng.xscomponent.utility.StringUtils;
import com.huawei.it.xinsheng.xscomponent.widget.facebook.AttachFaceKeyBoardView;
import com.huawei.it.xinsheng.xscomponent.widget.facebook.impl.OnAttachCallBackListener;
import com.huawei.it.xinsheng.xscomponent.widget.facebook.impl.OnCallBackKeyboardListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FeedBackNewActivity extends BaseSendPostActivity implements View.OnClickListener,
		BaseSendPostActivity.ResultCallback, OnAttachCallBackListener, OnCallBackKeyboardListener {
	EditText contentEdit;
	private ImageView addPicButton;
	private SendPostLinearLayout picContainer;
	LinearLayout attachContainer;
	private AttachFaceKeyBoardView faceKeyboard;
	private RelativeLayout whoSendLayout;
	private TextView userNameView;
	private ImageView trueNameMark;
	/**
	 * Suggestion id from the "sugId" extra; when empty or absent, onUploadResult sends a new
	 * suggestion, otherwise a reply to this id.
	 */
	private String suggestionId;
	/**
	 * Rebuilt on each handleResult call from the current text plus the new mention.
	 */
	private StringBuilder contentBuilder;
	/**
	 * Holds content, mask and attachment state for saving and sending. loadDraft replaces it with
	 * the stored draft and fillDraftFromInput fills it from the inputs. Its forum code and mask id
	 * go into the request in submitReply and, for user type 1, in submitNewSuggestion.
	 */
	private PostDraft draft;

	TextView titleView6;

	private DraftAdapter feedbackDraftAdapter;

	private UploadConfig uploadConfig;

	private TForumClassAdapter forumClassAdapter;
	private TNickListAdapter nickListAdapter;
	SharedPreferences userPrefs;
	/**
	 * Local paths or URLs of non-photo attachments, in the order they were added.
	 * addAttachmentView reads the index of a path here to decide its left margin, so the path must
	 * be added before its view.
	 */
	private ArrayList<String> attachPaths;

	// 回复谁
	String replyWho = "";
	/**
	 * 引用内容
	 */
	private String additionContent = "";

	private List<Map<String, String>> mentions= new ArrayList<Map<String, String>>();

	/**
	 * Runs on the main looper, so message 2 from the submit methods shows the upload dialog on the
	 * UI thread.
	 */
	Handler handler2 = new FeedbackHandler(this);

	/** The page id that the screen is counted under. */
	private int innerEditButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData runs before super.onCreate, so the adapters, the upload config, the empty draft
        // and the attachment list exist before any code in the base onCreate can reach them.
        initData();
        super.onCreate(savedInstanceState);
    }

    private void initData() {
        feedbackDraftAdapter = new DraftAdapter(FeedBackNewActivity.this);
        forumClassAdapter = new TForumClassAdapter(FeedBackNewActivity.this);
        nickListAdapter = new TNickListAdapter(FeedBackNewActivity.this);
        // The allowed-types string is split on "," in enforceUploadLimits and compared with file
        // extensions exactly, so the check is case-sensitive: "photo.JPG" does not match "jpg".
        uploadConfig = new UploadConfig("2048", "5", "jpg,jpeg,png,doc,docx,rar,zip,mp4,xls,xlsx,pdf,flv,ppt,pptx", "100", "1",
                "1");
        draft = new PostDraft();
        attachPaths = new ArrayList<String>();
    }

	private void loadDraft() {
		// A missing extra gives -1, which is passed as is to setPostId and queryById.
		int draftId = getIntent().getIntExtra("draftId", -1);
		setPostId(draftId);
		// 获取保存的草稿信息
		feedbackDraftAdapter.open();
		draft = feedbackDraftAdapter.queryById(draftId);
		feedbackDraftAdapter.closeDb();

		// Saved attachments go back into attachPaths here; restoreContent later draws their views,
		// and addAttachmentView depends on the paths already being in the list.
		attachPaths.addAll(splitAttachments(draft.getAttachments()));
	}

	private void initDraft() {
		// A fresh draft starts with id 0 and an empty title and topic. The mask comes from the
		// nick whose status is 1, and stays unset when none is found.
		draft.setDraftId(0);
		draft.setTitle("");
		draft.setTopicId("");

		nickListAdapter.open();
		TNickListResult usersBean = nickListAdapter.findNickByStatus(1);
		nickListAdapter.close();

		if (usersBean != null) {
			draft.setMaskId(usersBean.getMaskId());
			draft.setMaskName(usersBean.getMaskName());
		}
	}

	@Override
	@SuppressLint("SdCardPath")
	public void onClick(View view) {
		// Each case matches a view whose listener is this activity, set in initListeners and
		// setupTitleBarViews.
		switch (view.getId()) {
		case R.id.add_pic:// 选择图片
			attachPicture(maxPicSelectable(), -1);
			break;
		case R.id.send_post_left_btn:// 返回
			fetchPostId();
			break;
		case R.id.selected_pic_infos1:// 图片显示区域容器
			hideKeyboardEvent();
			break;
		case R.id.send_post_right_btn:// 发送
			initProgressDialog();
			break;
		case R.id.who_send_post_bbs: // 选择马甲名
			openNickNamePicker();
			break;
		default:
			break;
		}
	}

	final void initProgressDialog() {
		// Blank or whitespace-only text stops the send with a toast before any upload starts.
		if (contentEdit.getText() == null || contentEdit.getText().toString().trim().equals("")) {
			ToastUtil.showToastRes(R.string.content_is_empty);
		} else {
			// Photos come first, then each attachment path wrapped as a PhotoBean, so one upload
			// call carries both kinds. DialogButtonListener's first button calls this again for
			// another try.
			List<PhotoBean> uploadList = new ArrayList<PhotoBean>();
			uploadList.addAll(PhotoSelection.getInstance().getPhotos());
			for (String attach : attachPaths) {
				uploadList.add(new PhotoBean(attach, false, false, true));
			}
			uploadSelectedPhotos(uploadList, "suggest");
		}
	}

	// 返回按钮
	private void fetchPostId() {
		// Both the title-bar back button and the hardware back key end here.
		finish();
	}

	/**
	 * <功能详细描述>: 存草稿 <br/>
	 */
	final void saveDraft() {
		// fillDraftFromInput copies the current inputs into the draft before any write.
		fillDraftFromInput();
		feedbackDraftAdapter.open();
		// Coming from a draft (fromWhere 0) rewrites that draft by its id; otherwise a new row is
		// written.
		if (getFromWhere() == 0) {
			feedbackDraftAdapter.updateDraft(draft, draft.getDraftId());
		} else {
			// Drafts are counted per forum code with status "0". With more than 50, e.g. 51, one
			// is replaced instead of a row being inserted, so a count of exactly 50 still inserts.
			long result = feedbackDraftAdapter.countDrafts(draft.getForumCode(), "0");
			if (result > 50) {
				feedbackDraftAdapter.replaceDraft(draft.getForumCode(), "0", draft);
			} else {
				feedbackDraftAdapter.insertDraft(draft);
			}
		}
		feedbackDraftAdapter.closeDb();
	}

	/**
	 * <功能详细描述>:填充草稿 <br/>
	 */
	private PostDraft fillDraftFromInput() {
		// Pictures and attachments are stored as "&"-joined strings; splitAttachments reverses
		// this when the draft is read back.
		draft.setContent(contentEdit.getText().toString());
		draft.setPictures(joinWithAmp(PhotoSelection.getInstance().getPaths()));
		draft.setAttachments(joinWithAmp(attachPaths));
		// The user id is read as an int and stored as text; a missing "uid" stores "-2".
		draft.setUserId("" + getSharedPreferences("com.huawei.user", Context.MODE_APPEND).getInt("uid", -2));
		// Type "3" and status "0" are fixed for every draft saved here; status "0" is also what
		// saveDraft counts by.
		draft.setType("3");
		draft.setCreateTime(String.valueOf(new Date().getTime()));
		draft.setStatus("0");

		return draft;
	}

	private void showErrorDialog(String error) {
		MessageDialog dialog = new MessageDialog(FeedBackNewActivity.this, getThemeMode());
		dialog.show();
		dialog.setMessage(error);
	}

	private void addAttachmentView(final String path) {
		LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_attachment_wrapper, null);
		// The text after the last "." picks the icon and the text after the last "/" is the shown
		// name. A path with no "." gives the whole path as the type, because lastIndexOf returns
		// -1 and the substring starts at 0.
		String fileType = path.substring(path.lastIndexOf(".") + 1);
		TextView fileNameTv = (TextView) linearLayout.findViewById(R.id.attach_tv1);
		ImageView imageView = (ImageView) linearLayout.findViewById(R.id.file_icon);
		XSFileGetter.setIcon(fileType, imageView);
		fileNameTv.setText(path.substring(path.lastIndexOf("/") + 1));
		// The tag is the path, which cancelAttachment and enforceUploadLimits use to find the list
		// entry or the view.
		linearLayout.setTag(path);
		attachContainer.addView(linearLayout);
		DisplayMetrics d = getResources().getDisplayMetrics();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Each tile takes half of the screen width less 15dp; e.g. 1080 px at density 3 gives
		// (1080 - 45) / 2 = 517 px. Any tile whose path is not first in attachPaths gets a 5dp
		// left gap.
		params.width = (int) ((d.widthPixels - 15 * d.density) / 2);
		if (attachPaths.indexOf(path) != 0) {
			params.leftMargin = (int) (5 * d.density);
		}
		linearLayout.setLayoutParams(params);
		// Called after adding, so the container and its divider line become visible once the
		// container has a child.
		refreshLayoutVisibility();
	}

	public void cancelAttachment(View view) {
		// The tile is the parent of the tapped cancel view, and it is removed from the container
		// first.
		attachContainer.removeView((LinearLayout) view.getParent());
		// Whichever tile is now first loses its left gap, since only non-first tiles carry the 5dp
		// margin.
		LinearLayout llMT = (LinearLayout) attachContainer.getChildAt(0);
		if (llMT != null) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) llMT.getLayoutParams();
			lp.leftMargin = 0;
			llMT.setLayoutParams(lp);
		}

		// The path is taken from the removed tile's tag; remove(Object) drops only its first match
		// in the list.
		attachPaths.remove(((LinearLayout) view.getParent()).getTag());
		// The add-photo button comes back only if it is missing, photos plus attachments stay
		// under 5, and photos stay under 4. E.g. 3 photos and 1 attachment total 4, so the button
		// returns.
		boolean noTooFile = PhotoSelection.getInstance().getCount() + attachPaths.size() < 5;
		boolean noTooPhoto = PhotoSelection.getInstance().getCount() < 4;
		boolean noAddButton = picContainer.findViewById(R.id.add_pic) != null;
		if (!noAddButton && noTooFile && noTooPhoto) {
			picContainer.addView(addPicButton);
		}
		refreshLayoutVisibility();
	}

	// ************************* 以下选择图片业务处理 *******************************//

	/***
	 * 添加一张图片
	 *
	 * @param path
	 */
	private void addPhotoView(String path, int currentIndex) {
		// The add button is taken out first so that, when it is put back below, it sits after the
		// new photo.
		picContainer.removeView(addPicButton);
		RelativeLayout itemContainer = new RelativeLayout(this);
		ImageView imageView = new ImageView(this);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setTag(R.id.BBSSendPostActivity_img_id, path);
		itemContainer.addView(imageView);

		// 删除按钮
		ImageView delAttachBtn = new ImageView(this);
		delAttachBtn.setImageResource(R.drawable.photo_select_delete_icon);
		// The delete mark is a square one third of the child size reported by the container,
		// pinned to the item's right edge.
		android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(
				picContainer.computeChildSize() / 3, picContainer.computeChildSize() / 3);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		itemContainer.addView(delAttachBtn, layoutParams);
		picContainer.addView(itemContainer);
		delAttachBtn.setOnClickListener(new DeletePicClickListener(this, path));
		ImageLoader.getInstance().loadImage(this, imageView, "file://" + path);
		// The add button returns only while fewer than 4 photos are selected and photos plus
		// attachments stay under 6, so it stays away once the selection holds 4 photos.
		if (PhotoSelection.getInstance().getCount() < 4
				&& PhotoSelection.getInstance().getCount() + attachPaths.size() < 6
				&& picContainer.findViewById(R.id.add_pic) == null) {
			picContainer.addView(addPicButton);
		}

		// currentIndex is the photo's place in the list, and the pager opens at that place.
		imageView.setOnClickListener(new PicClickListener(this, currentIndex));

		refreshLayoutVisibility();
	}

	// **************************** 以上选择图片业务处理 *******************************//

	final void refreshLayoutVisibility() {
		// More than one child is needed because the add button is usually a child too; a lone
		// button keeps the area and its line hidden.
		if (picContainer.getChildCount() > 1) {
			picContainer.setVisibility(View.VISIBLE);
			findViewById(R.id.pic_layout_line).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.pic_layout_line).setVisibility(View.GONE);
			picContainer.setVisibility(View.GONE);
		}
		if (attachContainer.getChildCount() > 0) {
			attachContainer.setVisibility(View.VISIBLE);
			findViewById(R.id.attach_layout_line).setVisibility(View.VISIBLE);
		} else {
			attachContainer.setVisibility(View.GONE);
			findViewById(R.id.attach_layout_line).setVisibility(View.GONE);
		}

	}

	/**
	 * Joins with "&" and drops the trailing separator: ["a", "b"] gives "a&b"; null or empty gives
	 * "".
	 */
	private String joinWithAmp(List<String> array) {
		StringBuilder sb = new StringBuilder();
		if (array != null && array.size() > 0) {
			for (String item : array) {
				sb.append(item).append("&");
			}
			sb.deleteCharAt(sb.length() - 1);
			return sb.toString();
		}
		return "";
	}

	/**
	 * Same join for a set, in the set's iteration order.
	 */
	private String joinWithAmp(Set<String> array) {
		StringBuilder sb = new StringBuilder();
		if (array != null && array.size() > 0) {
			for (String item : array) {
				sb.append(item).append("&");
			}
			sb.deleteCharAt(sb.length() - 1);
			return sb.toString();
		}
		return "";
	}

	/**
	 * Dialog showed fully-width
	 *
	 * @param dialog
	 */
	private void setDialogFullWidth(Dialog dialog) {
		// The dialog sits at the screen bottom and spans the full screen width in pixels.
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		// 获取屏幕宽、高
		DisplayMetrics d = getResources().getDisplayMetrics();
		p.width = d.widthPixels;
		dialogWindow.setAttributes(p);
	}

	/**
	 * Photos still allowed: the smaller of what is left under the file cap and what is left under
	 * 4 photos. E.g. if ToastUtil.maxCount gives 5, with 2 photos and 2 attachments the total left
	 * is 1 and the photos left is 2, so the result is 1.
	 */
	private int remainingPicCount() {
		int remaining = ToastUtil.maxCount(uploadConfig.getMaxFileCount())
				- (PhotoSelection.getInstance().getCount() + attachPaths.size());
		int photoLeft = 4 - PhotoSelection.getInstance().getCount();
		return (remaining <= photoLeft ? remaining : photoLeft);
	}

	/**
	 * Photo picker limit: the file cap less the attachments, at most 4; selected photos are not
	 * subtracted. E.g. a cap of 5 with 2 attachments allows 3.
	 */
	final int maxPicSelectable() {
		int maxCount = ToastUtil.maxCount(uploadConfig.getMaxFileCount());
		return Math.min(maxCount - attachPaths.size(), 4);
	}

	/**
	 * Attachments still allowed: the smaller of what is left under the file cap and 2 less the
	 * attachments already added. Zero or less makes onOpenExplorer show a toast instead.
	 */
	private int remainingAttachCount() {
		int remaining = ToastUtil
				.maxCount(uploadConfig.getMaxFileCount())
				- (PhotoSelection.getInstance().getCount() + attachPaths.size());
		int attachLeft = 2 - attachPaths.size();
		return (remaining <= attachLeft ? remaining : attachLeft);
	}

	private long freeSpace() {
		// Always Long.MAX_VALUE, so the space checks in onSelectePhoto and onOpenCamera always
		// pass and only the count decides.
		return Long.MAX_VALUE;
	}

	/**
	 * Reuses the status layout: the middle button is hidden, the third is relabelled as cancel,
	 * and all three share one DialogButtonListener bound to this dialog.
	 */
	private void showUploadDialog(Dialog dialog, String string) {
		TextView uploadStatus = (TextView) dialog.findViewById(R.id.upload_status);
		Button btn1 = (Button) dialog.findViewById(R.id.btn1);
		Button btn2 = (Button) dialog.findViewById(R.id.btn2);
		btn2.setVisibility(View.GONE);
		Button btn3 = (Button) dialog.findViewById(R.id.btn3);
		btn3.setText("取消");
		uploadStatus.setText(string);
		DialogButtonListener dbl = new DialogButtonListener(this, dialog);
		btn1.setOnClickListener(dbl);
		btn2.setOnClickListener(dbl);
		btn3.setOnClickListener(dbl);
	}

	/**
	 * Splits on "&", the inverse of joinWithAmp: "a&b" gives [a, b], and empty input gives an
	 * empty list.
	 */
	private ArrayList<String> splitAttachments(String attachments) {
		ArrayList<String> result = new ArrayList<String>();
		if (!StringUtils.isEmptyOrNull(attachments)) {
			String[] urls = attachments.split("&");
			for (String url : urls) {
				result.add(url);
			}
		}
		return result;
	}

	private void enforceUploadLimits() {
		// The attach flag, the file cap and the max size are parsed from the config strings. The
		// size is multiplied by 1024 before it is compared with File.length(), so a configured
		// 2048 allows 2,097,152 bytes.
		int maxtotal = Integer.parseInt(uploadConfig.getAttachFlag());
		int maxcount = Integer.parseInt(uploadConfig.getMaxFileCount());
		long maxsize = Long.parseLong(uploadConfig.getMaxFileSize()) * 1024;

		int attachs = PhotoSelection.getInstance().getCount() + attachPaths.size();

		// Filtering runs only when the flag is 1 and the file count fits the cap; otherwise
		// clearAttachments drops every photo and attachment.
		if (maxtotal == 1 && maxcount >= attachs) {
			// 如果允许正文传附件
			ArrayList<String> prepareToRemove = new ArrayList<String>();

			// Check maxsize
			for (String attach : attachPaths) {

				// URLs are not size-checked; a local file over the limit leaves both the list and
				// the container, which finds its view by the path tag.
				if (!ToastUtil.isUrl(attach) && new File(attach).length() > maxsize) {
					prepareToRemove.add(attach);
					attachContainer.removeView(attachContainer.findViewWithTag(attach));
				}
			}
			attachPaths.removeAll(prepareToRemove);

			// Allowed types become a list of extensions. Photos whose extension is not in it are
			// removed from the shared selection, and the previews are rebuilt.
			String[] array = uploadConfig.getAllowedTypes().split(",");
			List<String> list = new ArrayList<String>();
			for (int i = 0; i < array.length; i++) {
				list.add(array[i]);
			}

			List<PhotoBean> invalidPhotos = new ArrayList<PhotoBean>();
			for (PhotoBean photobean : PhotoSelection.getInstance().getPhotos()) {
				String fileFormat = photobean.path.substring(photobean.path.lastIndexOf(".") + 1);
				if (!list.contains(fileFormat)) {
					invalidPhotos.add(photobean);
				}
			}
			if (!invalidPhotos.isEmpty()) {
				PhotoSelection.getInstance().getPhotos().removeAll(invalidPhotos);
				refreshPicViews();
			}

			// Attachments with a disallowed extension lose their tile here; the list removal
			// follows the loop.
			for (String attach : attachPaths) {
				String fileFormat = attach.substring(attach.lastIndexOf(".") + 1);
				if (!list.contains(fileFormat)) {
					prepareToRemove.clear();
					prepareToRemove.add(attach);
					attachContainer.removeView(attachContainer.findViewWithTag(attach));
				}
			}
			attachPaths.removeAll(prepareToRemove);
			prepareToRemove.clear();
		} else {
			clearAttachments();
		}
	}

	private void clearAttachments() {
		// Empties the shared photo selection, the attachment list and both containers, leaving
		// only the add button in the photo area.
		PhotoSelection.getInstance().getPhotos().clear();
		attachPaths.clear();
		picContainer.removeAllViews();
		picContainer.addView(addPicButton);
		attachContainer.removeAllViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen and consumes the key; every other key returns false without
		// reaching the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			fetchPostId();
			return true;
		}
		return false;
	}

	private void restoreContent() {
		// Quoted text wins over draft text. It is placed after a newline with the cursor at 0, so
		// typing goes above the quote.
		if (!"".equals(additionContent)) {
			contentEdit.setText(ContentHandleManager.buildSpannable(
					FeedBackNewActivity.this, "\n" + additionContent));
			contentEdit.setSelection(0);
		} else if (draft.getContent() != null) {
			contentEdit.setText(ContentHandleManager.buildSpannable(
					FeedBackNewActivity.this, draft.getContent()));
		}

		// Attachment tiles are redrawn from the draft; when a draft was loaded, their paths are
		// already in attachPaths from loadDraft.
		if (!TextUtils.isEmpty(draft.getAttachments())) {
			String[] attachs = splitAttachments(
					draft.getAttachments()).toArray(new String[0]);

			for (String attach : attachs) {
				addAttachmentView(attach);
			}
		}
		// Photo tiles are drawn straight from the draft string with their list index; these paths
		// are not added to PhotoSelection here.
		if (!TextUtils.isEmpty(draft.getPictures())) {
			ArrayList<String> photos = splitAttachments(draft.getPictures());
			for (int i = 0; i < photos.size(); i++) {
				addPhotoView(photos.get(i), i);
			}
		}

		// A forum code is parsed as an int and passed as the mask type; without one, 1 looks up
		// the nick by status.
		if (!TextUtils.isEmpty(draft.getForumCode())) {
			applyMaskUser(Integer.parseInt(draft.getForumCode()), null);
		} else {
			applyMaskUser(1, null);
		}
	}

	@Override
	protected boolean shouldShowTitleBar() {
		return true;
	}

	@Override
	protected void initLayout() {
		replyWho = getIntent().getStringExtra("replyWho");
		suggestionId = getIntent().getStringExtra("sugId");
		additionContent = getIntent().getStringExtra("adduction_content");

		// fromWhere 0 loads the saved draft. Otherwise initDraft runs only when
		// UserSession.isFeatureEnabled is false, leaving the empty draft from initData.
		if (getFromWhere() == 0) {
			loadDraft();
		} else if (!UserSession.isFeatureEnabled(this)) {
			initDraft();
		}
		setPostId(10485760L);
		userPrefs = getSharedPreferences("com.huawei.user", Context.MODE_APPEND);

	}

	@Override
	protected void initListeners() {
		// picContainer gets this activity as its listener, so a tap on the photo area hides the
		// keyboard through onClick.
		whoSendLayout.setOnClickListener(this);
		addPicButton.setOnClickListener(this);
		faceKeyboard.setmOnCallBackKeyboardListener(this);
		faceKeyboard.setOnAttachListener(this);
		picContainer.setOnClickListener(this);

		// Results reach handleResult through this callback.
		setResultCallback(this);

		faceKeyboard.setOnInnerClickListener(new InnerClickListener(this));
		faceKeyboard.setPhotoIconListener(new PhotoIconListener(this));
	}

	@Override
	protected void initContent(Bundle savedInstanceState) {
		// Theme mode 1 picks the night layouts, both here and in onTidReceived.
		if (1 == getThemeMode()) {
			setContentView(R.layout.activity_feed_back_layout_night);
		} else {
			setContentView(R.layout.activity_feed_back_layout);
		}
		whoSendLayout = (RelativeLayout) findViewById(R.id.who_send_post_bbs);
		userNameView = (TextView) findViewById(R.id.u_name_send_post_bbs);
		trueNameMark = (ImageView)findViewById(R.id.block_truename_mark);
		contentEdit = (EditText) findViewById(R.id.input_content_send_post_bbs);
		picContainer = (SendPostLinearLayout) findViewById(R.id.selected_pic_infos1);
		addPicButton = (ImageView) findViewById(R.id.add_pic);
		attachContainer = (LinearLayout) findViewById(R.id.attachment_wrapper_bbs);
		faceKeyboard = (AttachFaceKeyBoardView) findViewById(R.id.face_layout);
		// The face keyboard is bound to the content field, and its face image is hidden.
		faceKeyboard.setFaceKeyOritationToLeft();
		faceKeyboard.setmFragmentManager(getSupportFragmentManager(), savedInstanceState);
		faceKeyboard.setEditTextView(contentEdit);
		faceKeyboard.setFaceImageVisible(View.GONE);
	}

	@Override
	public void handleResult(Intent data) {
		// A null result leaves both the mentions and the text unchanged.
		if (data == null) {
			return;
		}
		String maskName = data.getStringExtra("maskName");
		String maskId = data.getStringExtra("maskId");
		Map<String, String> mu = new HashMap<String, String>();
		// Each pick is stored, and its "@name " text is appended only if the current text lacks
		// it. E.g. "hi" and "Bob" give "hi@Bob "; a second pick of Bob leaves the text as it is
		// while mentions still grows.
		mu.put("maskName", "@" + maskName + " ");
		mu.put("maskId", maskId);
		// 拼接@马甲名
		mentions.add(mu);
		contentBuilder = new StringBuilder();
		contentBuilder.append(contentEdit.getText().toString());
		if (!contentBuilder.toString().contains(mentions.get(mentions.size() - 1).get("maskName"))) {
			contentBuilder.append(mentions.get(mentions.size() - 1).get("maskName"));
		}
		contentEdit.setText(contentBuilder.toString());
		// The cursor goes to the end of the rebuilt text.
		contentEdit.setSelection(contentBuilder.toString().length());
	}

	@Override
	protected void setupTitleBarViews(TextView titleText, TextView leftButton, TextView rightButton) {
		// Both title-bar buttons route to onClick, where the left one closes the screen and the
		// right one sends.
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		// 设置标题
		titleView6 = titleText;
		titleView6.setText("意见反馈");
	}

	@Override
	protected void onCameraFileReady(File file) {
		// The new photo joins the shared selection first, so its index is count - 1.
		String path = file.getAbsolutePath();
		PhotoSelection.getInstance().add(new PhotoBean(path));
		addPhotoView(path, PhotoSelection.getInstance().getCount() - 1);
	}

	@Override
	protected void onPhotosSelected(ArrayList<PhotoBean> bundle) {
		// The gallery result is read from PhotoSelection, not from the argument.
		refreshPicViews();
	}

	final void refreshPicViews() {
		// All tiles are rebuilt from the selection in order. addPhotoView puts the add button back
		// while the limits allow, and the check after the loop covers an empty selection.
		picContainer.removeAllViews();
		for (int i = 0; i < PhotoSelection.getInstance().getCount(); i++) {
			addPhotoView(PhotoSelection.getInstance().getPhotos().get(i).path, i);
		}
		if (PhotoSelection.getInstance().getCount() == 0 && picContainer.findViewById(R.id.add_pic) == null) {
			picContainer.addView(addPicButton);
		}
	}

	@Override
	protected void onPathSelected(String filePath) {
		// The path is added before the view, since addAttachmentView reads its index for the
		// margin.
		attachPaths.add(filePath);
		addAttachmentView(filePath);
	}

	@Override
	protected void onGalleryPhotosSelected(ArrayList<PhotoBean> bundle) {
		// The gallery's list replaces the whole selection.
		PhotoSelection.getInstance().clear();
		PhotoSelection.getInstance().addAll(bundle);
		refreshPicViews();
	}

	@Override
	protected void onNickSelected(TNickListResult nick) {
		// The name is cleared first; applyMaskUser gets the picked nick directly and skips the
		// database.
		userNameView.setText("");
		applyMaskUser(1, nick);
	}

	@Override
	protected void onTidReceived(String result) {
		Dialog dialog;
		dialog = new Dialog(FeedBackNewActivity.this, R.style.MyBackDialog);
		if (1 == getThemeMode()) {
			dialog.setContentView(R.layout.upload_status_layout_night);
		} else {
			dialog.setContentView(R.layout.upload_status_layout);
		}
		setDialogFullWidth(dialog);
		dialog.show();
		// A null result shows a failure text; otherwise the dialog shows the upload-status label
		// and the result.
		if (result == null) {
			showUploadDialog(dialog, "发送失败");
		} else {
			showUploadDialog(dialog, getResources().getString(R.string.upload_status) + ":" + result);
		}
	}

	@Override
	protected void onDraftSaved(String string) {
		// Sets RESULT_OK and closes the screen with a notice.
		ToastUtil.showToast("回答成功");
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onPostPrepared() {
		finish();
	}

	@Override
	protected void onSendClicked() {
		// Content and attachment views are drawn before the limits are applied, so the limit pass
		// can find tiles by their path tags.
		restoreContent();
		enforceUploadLimits();
		if (getUploadDialog() != null)
			getUploadDialog().dismiss();
	}

	@Override
	public void onOpenExplorer() {
		if (remainingAttachCount() > 0) {
			// Passes the size cap in bytes, the config value times 1024.
			attachFile(freeSpace(), uploadConfig.getAllowedTypes(), Long.parseLong(uploadConfig.getMaxFileSize())
					* 1024);
		} else {
			ToastUtil.showToastRes(R.string.attachment_full);
		}
	}

	@Override
	public void onSelectePhoto() {
		// The count is checked first, so the full-attachments toast wins when both checks fail.
		if (remainingPicCount() > 0 && freeSpace() > 0) {
			attachPicture(maxPicSelectable(), freeSpace());
		} else {
			if (remainingPicCount() <= 0) {
				ToastUtil.showToastRes(R.string.attachment_full);
			} else if (freeSpace() <= 0) {
				ToastUtil.showToastRes(R.string.remainerspace_less);
			}
		}
	}

	@Override
	public void onOpenCamera() {
		if (remainingPicCount() > 0 && freeSpace() > 0) {
			createCameraFile();
		} else {
			if (remainingPicCount() <= 0) {
				ToastUtil.showToastRes(R.string.attachment_full);
			} else if (freeSpace() <= 0) {
				ToastUtil.showToastRes(R.string.remainerspace_less);
			}
		}

	}

	@Override
	public void hideKeyboardEvent() {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	private void applyMaskUser(int needMaskType, TNickListResult nlResult) {
		// With no nick given and a type of 0 or more, the nick is looked up: type 1 by status, any
		// other type by treating it as a mask id.
		if (needMaskType >= 0 && nlResult == null) {
			nickListAdapter.open();
			nlResult = needMaskType == 1 ? nickListAdapter.findNickByStatus(needMaskType)
					: nickListAdapter.findNickByMaskId(needMaskType);
			nickListAdapter.close();
		}
		if (nlResult != null) {
			// A nick with a real name shows its switch-mask-button text and the authentication
			// mark. Otherwise it shows the trimmed mask name, with the publish mark only when
			// getIsPubUser is "1".
			if (!TextUtils.isEmpty(nlResult.getTrueName())) {
				userNameView.setText(nlResult.getSwitchMaskBtn());
				trueNameMark.setImageResource(R.drawable.authentication);
				trueNameMark.setVisibility(View.VISIBLE);
			} else {
				userNameView.setText(nlResult.getMaskName().toString().trim());
				if ("1".equals(nlResult.getIsPubUser())) {
					trueNameMark.setImageResource(R.drawable.authentication_publish);
					trueNameMark.setVisibility(View.VISIBLE);
				} else {
					trueNameMark.setVisibility(View.GONE);
				}
			}
			// The chosen mask is written to the draft, whose mask id goes out with replies and
			// with suggestions from user type 1.
			draft.setMaskId(nlResult.getMaskId());
			draft.setMaskName(nlResult.getMaskName());
		}
	}

	/**
	 * 提交回复
	 *
	 * @param attachments
	 */
	private void submitReply(String[] attachments) {
		// Empty text shows an error dialog here, unlike initProgressDialog, which shows a toast.
		if (contentEdit.getText() == null || contentEdit.getText().toString().trim().equals("")) {
			showErrorDialog(getResources().getString(R.string.content_is_empty));
			return;
		}
		// Uploaded items are joined with commas, not "&": ["a", "b"] gives "a,b", and no items
		// give "".
		StringBuilder appends = new StringBuilder();
		for (int i = 0; i < attachments.length; i++) {
			if (i == 0) {
				appends.append(attachments[i]);
			} else {
				appends.append(",").append(attachments[i]);
			}

		}
		// Message 2 makes FeedbackHandler show the upload dialog before the request goes out.
		handler2.sendEmptyMessage(2);
		// The request carries the user values from prefs, the channel value as text, the trimmed
		// text, the draft's forum code and mask id, the joined items, and the suggestion id being
		// answered.
		FeedbackApi.sendReply(
				FeedBackNewActivity.this,
				FeedbackParams.buildReplyParams(FeedBackNewActivity.this, userPrefs.getInt("uid", 28),
						userPrefs.getString("userKey", ""), userPrefs.getInt("userType", -1), ChannelUtil
								.getChannelValue(FeedBackNewActivity.this,
										Constants.channelCode) + "", contentEdit
								.getText().toString().trim(), draft.getForumCode(), draft.getMaskId(),
						appends.toString(), suggestionId), new SendCallback(this));

	}

	// 提交新方案
	private void submitNewSuggestion(String[] attachments) {
		if (contentEdit.getText() == null || contentEdit.getText().toString().trim().equals("")) {
			showErrorDialog(getResources().getString(R.string.content_is_empty));
			return;
		}
		StringBuilder appends = new StringBuilder();
		for (int i = 0; i < attachments.length; i++) {
			if (i == 0) {
				appends.append(attachments[i]);
			} else {
				appends.append(",").append(attachments[i]);
			}

		}
		handler2.sendEmptyMessage(2);
		// User type 1 sends the draft's forum code and mask id. Any other type sends "0" for both
		// and reads uid and user type with 0 defaults.
		if (userPrefs.getInt("userType", 0) == 1) {
			// 发新的反馈
			FeedbackApi.sendSuggestion(
					FeedBackNewActivity.this,
					FeedbackParams.buildParams(FeedBackNewActivity.this, userPrefs.getInt("uid", 28),
							userPrefs.getString("userKey", ""), userPrefs.getInt("userType", -1), ChannelUtil
									.getChannelValue(FeedBackNewActivity.this,
											Constants.channelCode) + "", contentEdit
									.getText().toString().trim(), draft.getForumCode(), draft.getMaskId(),
							appends.toString()),
					new SendCallback(this));
		} else {
			// 发新的反馈
			FeedbackApi.sendSuggestion(
					FeedBackNewActivity.this,
					FeedbackParams.buildParams(FeedBackNewActivity.this, userPrefs.getInt("uid", 0),
							userPrefs.getString("userKey", ""), userPrefs.getInt("userType", 0), ChannelUtil
									.getChannelValue(FeedBackNewActivity.this,
											Constants.channelCode) + "", contentEdit
									.getText().toString().trim(), "0", "0", appends.toString()),
					new SendCallback(this));
		}

	}

	@Override
	protected void initViewsExtra() {
		super.initViewsExtra();
		// innerEditButton holds a view id, which is the first argument of the tracker event.
		innerEditButton=R.id.willfeed_usf_tok;
		HwaTracker.getInstance().onEvent(innerEditButton, "", new String[0]);
	}

	@Override
	public void onUploadResult(String[] attachments) {
		// An empty or missing suggestion id means a new suggestion; any other id means a reply to
		// it.
		if (TextUtils.isEmpty(suggestionId)) {
			submitNewSuggestion(attachments);
		} else {
			submitReply(attachments);
		}
	}

	/** Message 2: a send has started, so the upload dialog shows. */
	class FeedbackHandler extends Handler {
		FeedbackHandler(FeedBackNewActivity activity) {
			// The activity argument is not stored; as an inner class, the handler reaches the
			// outer activity directly.
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			// Any other message is ignored.
			if (msg.what == 2 && getUploadDialog() != null) {
				getUploadDialog().show();
			}
		}
	}

	/** A photo's delete mark: the photo leaves the selection and the previews are rebuilt. */
	class DeletePicClickListener implements View.OnClickListener {
		private final String path;

		DeletePicClickListener(FeedBackNewActivity activity, String path) {
			this.path = path;
		}

		@Override
		public void onClick(View v) {
			List<PhotoBean> photos = PhotoSelection.getInstance().getPhotos();
			// Walks backwards so that removing an entry does not shift entries still to be
			// checked; every entry with this path is removed.
			for (int i = photos.size() - 1; i >= 0; i--) {
				if (path.equals(photos.get(i).path)) {
					photos.remove(i);
				}
			}
			refreshPicViews();
		}
	}

	/** A photo's preview: the selected photos in the image pager, from the one tapped. */
	class PicClickListener implements View.OnClickListener {
		private final int index;

		PicClickListener(FeedBackNewActivity activity, int index) {
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(FeedBackNewActivity.this, ImagePagerActivity.class);
			// The selection is copied into a new ArrayList for the extra, along with the tapped
			// index.
			intent.putExtra("imagePaths", new ArrayList<PhotoBean>(PhotoSelection.getInstance().getPhotos()));
			intent.putExtra("position", index);
			startActivity(intent);
		}
	}

	/** The send-status dialog: btn1 sends again, btn3 (cancel) closes it. */
	class DialogButtonListener implements View.OnClickListener {
		private final Dialog dialog;

		DialogButtonListener(FeedBackNewActivity activity, Dialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			// The dialog closes on any button before btn1 restarts the upload through
			// initProgressDialog.
			dialog.dismiss();
			if (v.getId() == R.id.btn1) {
				initProgressDialog();
			}
		}
	}

	/** The face keyboard's own taps need nothing more from the feedback form. */
	class InnerClickListener implements OnInnerClickListener {
		InnerClickListener(FeedBackNewActivity activity) {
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
	class PhotoIconListener implements View.OnClickListener {
		PhotoIconListener(FeedBackNewActivity activity) {
		}

		@Override
		public void onClick(View v) {
			// Runs the same count checks as the keyboard's own photo callback.
			onSelectePhoto();
		}
	}

	/**
	 * The answer to the suggestion or reply: once sent, the screen closes with a notice; a failure
	 * shows its reason and the text stays for another try.
	 */
	class SendCallback extends HttpResponseCallback<JSONObject> {
		SendCallback(FeedBackNewActivity activity) {
		}

		@Override
		public void onResponseClass(JSONObject answer) {
			super.onResponseClass(answer);
			// The upload dialog opened by message 2 is closed on success and on error alike.
			if (getUploadDialog() != null) {
				getUploadDialog().dismiss();
			}
			ToastUtil.showToast(R.string.suggestion_upload_successed);
			// The suggestion thread (SugDetailActivity) adds the reply sent to its list.
			SugReplyResult reply = new SugReplyResult();
			// The reply passed back is built locally from the trimmed text and the response's
			// "endTime" ("" when absent), with isadmin "0".
			reply.setContent(contentEdit.getText().toString().trim());
			reply.setcTime(answer.optString("endTime", ""));
			reply.setIsadmin("0");
			setResult(RESULT_OK, new Intent().putExtra("response", reply));
			finish();
		}

		@Override
		public void onErrorResponse(int code, String message) {
			super.onErrorResponse(code, message);
			if (getUploadDialog() != null) {
				getUploadDialog().dismiss();
			}
			// An empty message falls back to the connection-error string.
			ToastUtil.showToast((CharSequence) (TextUtils.isEmpty(message)
					? getString(R.string.connect_server_error) : message));
		}
	}
}
