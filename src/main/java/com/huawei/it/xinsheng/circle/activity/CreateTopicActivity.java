/*
 * Composes a new topic for a circle, either from scratch or from a stored draft. Start-up fills
 * the form from the draft or the launch intent, and the circle's rights show or hide the
 * guest-hide, upload and share rows. Photos live in the shared PhotoSelection singleton and
 * attachments in attachPaths, and both are checked against the same file-count limit. Sending
 * validates the fields, then uploads photos and attachments through the base class. onUploadResult
 * then builds the topic request from the draft fields. The back key and the send-status dialog can
 * save the form as a draft in the local database.
 */
package com.huawei.it.xinsheng.circle.activity;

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
import android.widget.ScrollView;
import android.widget.TextView;
import com.huawei.it.xinsheng.xscomponent.widget.facebook.impl.OnInnerClickListener;
import java.lang.ref.WeakReference;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.bean.PostDraft;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.TClassResult;
import com.huawei.it.xinsheng.bbs.bean.TNickListResult;
import com.huawei.it.xinsheng.bbs.bean.UploadConfig;
import com.huawei.it.xinsheng.bbs.http.model.CommonGetModel;
import com.huawei.it.xinsheng.bbs.listener.ForumSelectListener;
import com.huawei.it.xinsheng.circle.bean.CircleClassGroup;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.CirclePopedomsResult;
import com.huawei.it.xinsheng.circle.newcircle.bean.CircleInfoBean;
import com.huawei.it.xinsheng.circle.newcircle.cache.CircleInfoCache;
import com.huawei.it.xinsheng.main.bean.PostLocationBean;
import com.huawei.it.xinsheng.main.db.DraftAdapter;
import com.huawei.it.xinsheng.main.db.TNickListAdapter;
import com.huawei.it.xinsheng.main.feed.FeedManager;
import com.huawei.it.xinsheng.main.gallery.PhotoBean;
import com.huawei.it.xinsheng.main.gallery.PhotoSelection;
import com.huawei.it.xinsheng.main.http.HttpParams;
import com.huawei.it.xinsheng.main.http.model.PostRequestBuilder;
import com.huawei.it.xinsheng.main.listener.OnToggleChangeListener;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import com.huawei.it.xinsheng.main.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.main.post.BaseSendPostActivity;
import com.huawei.it.xinsheng.main.post.FileIconHelper;
import com.huawei.it.xinsheng.main.post.SendPostLinearLayout;
import com.huawei.it.xinsheng.main.repository.AlbumRepository;
import com.huawei.it.xinsheng.main.util.FileTypeChecker;
import com.huawei.it.xinsheng.main.util.GroupPopedomChecker;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.news.util.UserSession;
import com.huawei.it.xinsheng.ui.ForumPickDialog;
import com.huawei.it.xinsheng.lib.publics.widget.progressedittext.RefusedEnterKeyEditText;
import com.huawei.it.xinsheng.ui.SlipButton;
import com.huawei.it.xinsheng.ui.WhereSelectDialog;
import com.huawei.it.xinsheng.xscomponent.utility.StringUtils;
import com.huawei.it.xinsheng.xscomponent.widget.facebook.AttachFaceKeyBoardView;
import com.huawei.it.xinsheng.xscomponent.widget.facebook.impl.OnAttachCallBackListener;
import com.huawei.it.xinsheng.xscomponent.widget.facebook.impl.OnCallBackKeyboardListener;
import com.huawei.mjet.utility.NetworkUtils;

import z.td.component.protocol.ProtocolChain;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import org.json.JSONArray;
import org.json.JSONObject;

import app.utils.JsonUtils;
import z.td.component.protocol.net.callback.base.ProtocolCallback;

public class CreateTopicActivity extends BaseSendPostActivity implements View.OnClickListener,
		View.OnFocusChangeListener, ForumSelectListener, OnToggleChangeListener, BaseSendPostActivity.ResultCallback,
		OnAttachCallBackListener, OnCallBackKeyboardListener {

	/**
	 * Fully qualified class name, kept as a static constant.
	 */
	static final String CLASS_NAME = CreateTopicActivity.class.getName();

	/**
	 * Photo strip: one RelativeLayout per photo plus the add-picture button, which addPicture
	 * keeps as the last child while more photos fit.
	 */
	private SendPostLinearLayout picLayout;
	private LinearLayout whereLayout;

	private ImageView addPicView;

	private TextView classView;
	private TextView forumView;
	private TextView childClassView;
	private DraftAdapter topicDraftAdapter;
	private TNickListAdapter nickListAdapter;
	private PostDraft draft;
	private EditText titleEdit;
	private EditText contentEdit;

	private AttachFaceKeyBoardView faceKeyboard;

	/**
	 * Board and class ids for the sync option; "0" means none chosen. Only onForumSelected and
	 * bindCircleClassList change them.
	 */
	private String forumId = "0";
	private String classId = "0";

	/**
	 * Attachment paths in the order they were added; addAttachment uses a path's index here to lay
	 * out its row.
	 */
	private ArrayList<String> attachPaths;
	/**
	 * Fixed upload limits; getMaxFileCount() bounds photos and attachments together in the quota
	 * methods.
	 */
	private UploadConfig uploadConfig;
	/**
	 * One pair per board, holding the board id as name and its display title as value;
	 * index-aligned with classList.
	 */
	private ArrayList<NameValuePair> forumList;
	/**
	 * classList.get(i) holds the classes of the board at forumList.get(i).
	 */
	private ArrayList<ArrayList<TClassResult>> classList;
	private CommonGetModel getModel;
	String circleId;
	String circleName;
	String className;
	String trueNameFlag;
	private String forumName;
	private String selectedClassName;
	private String categoryName;
	/**
	 * Read only in bindCircleClassList, and only when initialClassId is not "0".
	 */
	String initialForumId;
	// nothing sets a board and class to preselect: "0", none (a null one stopped the board list)
	String initialClassId = "0";
	private RelativeLayout shareLayout;
	RelativeLayout synchronizeLayout;
	SlipButton syncSwitch;
	private View syncLine;
	private View shareView;
	private View shareLine;
	private RelativeLayout albumLayout = null;
	private View classLayout = null;
	private RefusedEnterKeyEditText classEdit;
	/**
	 * "1" while the sync switch is on; onUploadResult sends board and class names only then, and
	 * "0" for both otherwise.
	 */
	private String syncFlag = "0";

	/**
	 * Choices for the place dialog; the place check in validateAndSend is skipped while this list
	 * is empty.
	 */
	List<PostLocationBean> locations = new ArrayList<PostLocationBean>();

	/**
	 * Launch mode from the intent's "fromwhere" extra, -1 when absent. The value 9 keeps the place
	 * label and circle fixed, and onForumSelected only sets the category.
	 */
	private int fromWhere2 = -1;
	private RelativeLayout guestHideLayout;

	LinearLayout attachLayout;

	ScrollView scrollView;
	ArrayList<CirclePopedomsResult> popedoms;

	private SlipButton guestHideSwitch;
	private SlipButton shareSwitch;
	/**
	 * Holds only the most recently created dialog, so onDestroy can dismiss it; an earlier dialog
	 * is no longer referenced once a new one replaces it.
	 */
	private Dialog lastShownDialog;

	/**
	 * Case mode: adds a required class field, the grade and name parameters, and forced hiding. A
	 * circle lookup can only turn it off, never on.
	 */
	boolean sendSpecialCase = false;
	private StringBuilder contentBuilder;
	private List<Map<String, String>> mentions = new ArrayList<>();

	@SuppressLint("HandlerLeak")
	Handler handler = new CreateTopicHandler(this);

	/**
	 * initData runs before super.onCreate, so the draft, adapters and intent fields are already
	 * set if the base's onCreate calls back into this class.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// PhotoSelection is a process-wide singleton, so it is cleared first to drop photos left
		// over from an earlier composer; loadDraft may refill it later.
		PhotoSelection.getInstance().reset();
		getModel = new CommonGetModel(getApplicationContext());
		initData();

		super.onCreate(savedInstanceState);
	}

	/**
	 * Set only by onCameraFileReady and onPhotosSelected respectively: -1 until the callback runs,
	 * then 1 for a result and 0 for none.
	 */
	private int fileUploadState = -1;
	private int photoUploadState = -1;

	/**
	 * Reads the launch extras and creates the draft holder and database adapters that the later
	 * init steps fill in.
	 */
	private void initData() {
		topicDraftAdapter = new DraftAdapter(this);
		nickListAdapter = new TNickListAdapter(this);
		draft = new PostDraft();
		attachPaths = new ArrayList<String>();
		uploadConfig = new UploadConfig("2048", "5", "jpg,jpeg,png,doc,docx,rar,zip,mp4,xls,xlsx,pdf,flv,ppt,pptx,mp3",
				"100", "1", "1");
		circleName = getIntent().getStringExtra("gName");
		className = getIntent().getStringExtra("className");
		circleId = getIntent().getStringExtra("gid");
		fromWhere2 = getIntent().getIntExtra("fromwhere", -1);
		sendSpecialCase = getIntent().getBooleanExtra("isSendSpcialCase", false);
		trueNameFlag = getIntent().getStringExtra("isTrueName");
		// Only a launch with fromwhere 9 loads the forum list at once. Otherwise it is loaded
		// after a place is chosen in onForumSelected.
		if (fromWhere2 == 9) {
			loadForumList();
		}
	}

	/**
	 * 根据圈子权限设置各区域的可见性
	 */
	final void initDraft() {
		// With a rights list, each row follows its own right. Without one (null), every upload,
		// hide and share row is hidden, as is the keyboard's attach icon.
		if (popedoms != null) {
			if (GroupPopedomChecker.hasPopedom(popedoms, "group_bbs_hide")) {
				guestHideLayout.setVisibility(View.VISIBLE);
			} else {
				guestHideLayout.setVisibility(View.GONE);
			}

			if (GroupPopedomChecker.hasPopedom(popedoms, "allow_upload_attach")) {
				picLayout.setVisibility(View.VISIBLE);
				attachLayout.setVisibility(View.VISIBLE);
				faceKeyboard.setAttachImageVisible(View.VISIBLE);

			} else {
				picLayout.setVisibility(View.GONE);
				attachLayout.setVisibility(View.GONE);
				faceKeyboard.setAttachImageVisible(View.VISIBLE);

			}

			if (GroupPopedomChecker.hasPopedom(popedoms, "group_share")) {
				shareView.setVisibility(View.VISIBLE);
				shareLine.setVisibility(View.VISIBLE);
			} else {
				shareView.setVisibility(View.GONE);
				shareLine.setVisibility(View.GONE);
			}
		} else {
			picLayout.setVisibility(View.GONE);
			attachLayout.setVisibility(View.GONE);
			guestHideLayout.setVisibility(View.GONE);
			shareView.setVisibility(View.GONE);
			shareLine.setVisibility(View.GONE);
			faceKeyboard.setAttachImageVisible(View.GONE);

		}
	}

	/**
	 * 修改标题，内容，发表地点 添加附件图片 设置
	 */
	final void initProgressDialog() {
		// Pushes the draft into the form: title, content with spans built by ContentHandleManager,
		// the place label, attachment and photo rows, and the two switches. The sync switch always
		// starts off.
		titleEdit.setText(draft.getTitle());
		String content = draft.getContent() == null ? "" : draft.getContent();
		contentEdit.setText(ContentHandleManager.buildSpannable(this, content));
		// In mode 9 the place label is left alone. Otherwise it shows the draft's place, or the
		// hint text when the draft has none.
		if (fromWhere2 != 9) {
			String text1 = TextUtils.isEmpty(draft.getPlaceName()) ? getResources().getString(R.string.hint_type_class)
					: draft.getPlaceName();
			classView.setText(text1);
		}

		if (!TextUtils.isEmpty(draft.getAttachPaths())) {
			ArrayList<String> list = splitPaths(draft.getAttachPaths());
			Iterator<String> ite = list.iterator();
			while (ite.hasNext()) {
				String path = ite.next();
				addAttachment(path);
			}

		}
		if (!TextUtils.isEmpty(draft.getPicPaths())) {
			ArrayList<String> picPaths = splitPaths(draft.getPicPaths());
			// Each photo's index i becomes its preview position, so the order here must match the
			// order in PhotoSelection.
			for (int i = 0; i < picPaths.size(); i++) {
				addPicture(picPaths.get(i), i);
			}
		}

		if ("1".equals(draft.getGuestHide())) {
			guestHideSwitch.setChecked(true);
		} else {
			guestHideSwitch.setChecked(false);
		}
		if ("1".equals(draft.getShareFlag())) {
			shareSwitch.setChecked(true);
		} else {
			shareSwitch.setChecked(false);
		}
		syncSwitch.setChecked(false);

	}

	/**
	 * Builds one photo tile, an image plus a corner delete icon, and appends it to the strip.
	 * index is the photo's position in PhotoSelection, used when the preview pager opens.
	 */
	private void addPicture(String imgPath, int index) {

		// The add button is taken out first so that the new tile goes before it; the check at the
		// end may put it back as the last child.
		picLayout.removeView(addPicView);

		RelativeLayout rl = new RelativeLayout(this);

		ImageView imgView = new ImageView(this);
		imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imgView.setTag(R.id.BBSSendPostActivity_img_id, imgPath);

		rl.addView(imgView);

		ImageView preImg = new ImageView(this);
		preImg.setImageResource(R.drawable.photo_select_delete_icon);
		// The delete icon is a third of the strip's child size in each direction; for example, a
		// child size of 240 gives an 80 by 80 icon in the tile's right corner.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(picLayout.computeChildSize() / 3,
				picLayout.computeChildSize() / 3);

		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rl.addView(preImg, lp);

		picLayout.addView(rl);
		preImg.setOnClickListener(new RemovePicListener(this, imgPath));

		ImageLoader.getInstance().loadImage(this, imgView, "file://" + imgPath);

		// Re-adds the button only under 4 photos, under the shared file limit, and when it is not
		// already present. For example, with 3 photos, 1 attachment and a limit of 5: 3 < 4 and 4
		// < 5, so it returns.
		if (PhotoSelection.getInstance().getCount() < 4
				&& PhotoSelection.getInstance().getCount() + attachPaths.size() < ToastUtil.toInt(uploadConfig.getMaxFileCount())
				&& picLayout.findViewById(R.id.add_pic) == null) {
			picLayout.addView(addPicView);
		}
		imgView.setOnClickListener(new PreviewClickListener(this, index));
		fetchPostId();

	}

	/**
	 * Despite its name, only syncs visibility. The strip shows when it has more than one child,
	 * since the add button alone counts as one, and the attachment list shows when it has any row.
	 * Each list's divider line follows it.
	 */
	final void fetchPostId() {
		if (picLayout.getChildCount() > 1) {
			picLayout.setVisibility(View.VISIBLE);
			findViewById(R.id.pic_layout_line).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.pic_layout_line).setVisibility(View.GONE);
			picLayout.setVisibility(View.GONE);
		}

		if (attachLayout.getChildCount() > 0) {
			attachLayout.setVisibility(View.VISIBLE);
			findViewById(R.id.attach_layout_line).setVisibility(View.VISIBLE);
		} else {
			attachLayout.setVisibility(View.GONE);
			findViewById(R.id.attach_layout_line).setVisibility(View.GONE);
		}
	}

	/**
	 * Reverses joinPaths: "a&b" gives [a, b]. A null or empty string gives an empty list, never
	 * null.
	 */
	private ArrayList<String> splitPaths(String str) {
		ArrayList<String> result = new ArrayList<String>();
		if (!StringUtils.isEmptyOrNull(str)) {
			String[] paths = str.split("&");
			for (String path : paths) {
				result.add(path);
			}
		}
		return result;
	}

	/**
	 * Inflates one attachment row with a type icon chosen from the text after the last '.', and a
	 * name taken after the last '/'. The path is stored as the row's tag, which cancelAttachment
	 * uses.
	 */
	private void addAttachment(String path) {
		LinearLayout attachment = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_attachment_wrapper, null);
		// 设置附件图标
		String str = path.substring(path.lastIndexOf(".") + 1);
		TextView showFileName = (TextView) attachment.findViewById(R.id.attach_tv1);

		ImageView headView = (ImageView) attachment.findViewById(R.id.file_icon);
		FileIconHelper.setIcon(str, headView);

		showFileName.setText(path.substring(path.lastIndexOf("/") + 1));
		attachment.setTag(path);
		attachLayout.addView(attachment);
		// 设置布局属性
		DisplayMetrics dm = getResources().getDisplayMetrics();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Each row takes half the screen less 15dp; for example, 1080px at density 3 gives (1080 −
		// 45) / 2 = 517px.
		params.width = (int) ((dm.widthPixels - 15 * dm.density) / 2);
		// Every row except the one whose path sits at index 0 of attachPaths gets a 5dp gap. This
		// is why callers add the path to attachPaths before calling here.
		if (attachPaths.indexOf(path) != 0) {
			params.leftMargin = (int) (5 * dm.density);
		}
		attachment.setLayoutParams(params);

		// Posted to the scroll view's queue so the scroll runs after the new row is laid out.
		scrollView.post(new ScrollToBottomTask(this));
		fetchPostId();
	}

	/**
	 * Called with the row's cancel view; its parent is the row that holds the path as its tag.
	 */
	public void cancelAttachment(View view) {
		attachLayout.removeView((LinearLayout) view.getParent());
		// The new first row loses its left margin, so it lines up with the edge like an original
		// first row.
		LinearLayout firstView = (LinearLayout) attachLayout.getChildAt(0);
		if (firstView != null) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) firstView.getLayoutParams();
			params.leftMargin = 0;
			firstView.setLayoutParams(params);
		}

		attachPaths.remove(((LinearLayout) view.getParent()).getTag());
		// Re-adds the photo add button with fixed limits of 5 files in total and 4 photos, and
		// only when the button is missing.
		boolean _tempcondition1 = PhotoSelection.getInstance().getCount() + attachPaths.size() < 5;
		boolean _tempcondition2 = PhotoSelection.getInstance().getCount() < 4;
		boolean _tempcondition3 = picLayout.findViewById(R.id.add_pic) == null;
		if (_tempcondition1 && _tempcondition2 && _tempcondition3) {
			picLayout.addView(addPicView);
		}

		fetchPostId();
	}

	/**
	 * Draft mode: loads the draft by the intent's "draftId" (default -1) and restores its
	 * attachments into attachPaths and its photos into PhotoSelection. The views are filled later
	 * by initProgressDialog.
	 */
	private void loadDraft() {
		int tempDraftId = getIntent().getIntExtra("draftId", -1);
		// The same id is passed to the base through setUploadIndex.
		setUploadIndex(tempDraftId);
		popedoms = (ArrayList<CirclePopedomsResult>) getIntent().getSerializableExtra("listPopedom");
		topicDraftAdapter.open();
		draft = topicDraftAdapter.queryById(tempDraftId);
		topicDraftAdapter.closeDb();
		attachPaths.addAll(splitPaths(draft.getAttachPaths()));
		ArrayList<String> _tempstr = splitPaths(draft.getPicPaths());
		Iterator<String> _tempSet = _tempstr.iterator();
		while (_tempSet.hasNext()) {
			PhotoBean photo = new PhotoBean();
			photo.path = _tempSet.next();
			PhotoSelection.getInstance().add(photo);
		}
	}

	/**
	 * New-topic mode: takes circle id, name and rights from the intent, and uses the nickname
	 * whose status is 1, if any, as the draft's mask identity.
	 */
	private void initFromIntent() {
		Intent getIntent = getIntent();
		circleId = getIntent.getStringExtra("gid");
		circleName = getIntent.getStringExtra("gName");
		popedoms = (ArrayList<CirclePopedomsResult>) getIntent.getSerializableExtra("listPopedom");
		draft.setCircleId(circleId);
		nickListAdapter.open();
		TNickListResult nameList = nickListAdapter.findNickByStatus(1);
		nickListAdapter.close();
		if (nameList != null) {
			draft.setMaskId(nameList.getMaskId());
			draft.setMaskName(nameList.getMaskName());
		}
	}

	/**
	 * A new camera photo joins the end of the selection, so its preview index is the new count
	 * minus one.
	 */
	@Override
	protected void onCameraFileReady(File photoFile) {
		String imgPath = photoFile.getAbsolutePath();
		PhotoSelection.getInstance().add(new PhotoBean(imgPath));
		addPicture(imgPath, PhotoSelection.getInstance().getCount() - 1);
		if (imgPath != null) {
			fileUploadState = 1;
		} else {
			fileUploadState = 0;
		}

	}

	/**
	 * Rebuilds the strip from PhotoSelection and records whether the callback brought any photos.
	 */
	@Override
	protected void onPhotosSelected(ArrayList<PhotoBean> photos) {
		refreshPhotoViews();

		if (photos != null && photos.size() > 0) {
			photoUploadState = 1;
		} else {
			photoUploadState = 0;
		}
	}

	/**
	 * Rebuilds the whole strip from PhotoSelection, so tile order and preview indices always match
	 * the selection after removals.
	 */
	final void refreshPhotoViews() {
		picLayout.removeAllViews();
		for (int i = 0; i < PhotoSelection.getInstance().getCount(); i++) {
			addPicture(PhotoSelection.getInstance().getPhotos().get(i).path, i);
		}
		// With no photos, addPicture never runs, so the cleared add button is put back here.
		if (PhotoSelection.getInstance().getCount() == 0 && picLayout.findViewById(R.id.add_pic) == null) {
			picLayout.addView(addPicView);
		}
	}

	@Override
	protected void onPathSelected(String path) {
		// The path must be in attachPaths before addAttachment reads its index for the margin.
		attachPaths.add(path);
		addAttachment(path);
	}

	@Override
	protected void onGalleryPhotosSelected(ArrayList<PhotoBean> photoList) {
		// A gallery result replaces the whole selection rather than adding to it.
		PhotoSelection.getInstance().clear();
		PhotoSelection.getInstance().addAll(photoList);
		refreshPhotoViews();
	}

	/**
	 * Shows the send-status dialog at the bottom of the screen; a null tid shows a fixed failure
	 * text, and any other tid is appended to the status label.
	 */
	@Override
	protected void onTidReceived(String tid) {
		lastShownDialog = new Dialog(this, R.style.MyBackDialog);
		lastShownDialog.setCanceledOnTouchOutside(true);
		lastShownDialog.setCancelable(true);
		if (1 == getThemeMode()) {
			lastShownDialog.setContentView(R.layout.upload_status_layout_night);
		} else {
			lastShownDialog.setContentView(R.layout.upload_status_layout);
		}
		configureDialogWindow(lastShownDialog);
		lastShownDialog.show();
		if (tid == null) {
			bindUploadDialog(lastShownDialog, "发送失败");
		} else {
			bindUploadDialog(lastShownDialog, getResources().getString(R.string.upload_status) + ":" + tid);
		}
	}

	/**
	 * Runs after a successful send: reports the post, opens the new topic's detail screen,
	 * broadcasts an action that the circle topic list can listen for, and closes the composer.
	 */
	@Override
	protected void onDraftSaved(String tid) {
		ToastUtil.showToast(R.string.upload_status_seccessed);
		FeedManager.reportPost(this, "4", "group", circleId, tid);
		openCircleDetail(tid);
		sendBroadcast(new Intent().setAction("com.huawei.it.xinsheng.circle.activity.fragment.CircleTopicFragment"));
		finish();
	}

	private void openCircleDetail(String tid) {
		Intent intent = new Intent(this, CirleDetailActivity.class);
		intent.putExtra("card_tid", tid);
		intent.putExtra("circle_name", circleName);
		intent.putExtra("circle_id", circleId);
		startActivity(intent);

	}

	/**
	 * Routes clicks from the form views registered in initListeners and setupTitleBarViews; ids
	 * not listed are ignored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.selected_pic_infos1:
			hideKeyboardEvent();
			break;
		case R.id.add_pic:
			// The picker cap counts only attachments, not photos already chosen.
			int maxPhotoSelectable = maxPhotoSelectCount();
			attachPicture(maxPhotoSelectable, -1l);
			break;
		case R.id.who_send_post_bbs:
			openNickNamePicker();
			break;
		case R.id.input_title_send_post_bbs:
			faceKeyboard.setLayoutVisiable(View.GONE);
			break;
		case R.id.where_send_post_bbs:
			// The place dialog opens only when locations holds entries; otherwise a toast is
			// shown.
			if (locations != null && locations.size() > 0) {
				ToastUtil.hideSoftInput(this, this.getWindow().getDecorView());
				WhereSelectDialog whereDialog = new WhereSelectDialog(this, R.style.MyBackDialog,
						(ArrayList<PostLocationBean>) locations, this, String.valueOf(getThemeMode()),
						draft.getCategoryId(), fromWhere2, categoryName);
				whereDialog.show();
			} else {
				ToastUtil.showToast(R.string.post_topic);
			}

			break;
		case R.id.rl_isshared:
			// The current board is looked up from the board label's text; the class is passed as
			// its label text.
			ForumPickDialog dialog = new ForumPickDialog(this, R.style.MyDialogStyle, this, forumList, classList,
					findForumPair(forumView.getText().toString()), childClassView.getText().toString(),
					getThemeMode());
			dialog.show();
			break;
		case R.id.send_post_left_btn:
			handleBack();
			break;

		case R.id.send_post_right_btn:
			validateAndSend();
			break;
		default:
			break;
		}
	}

	/**
	 * Matches on the display title (the pair's value), not the id, and returns the first match. It
	 * returns null for an empty name or before the board list has loaded.
	 */
	private NameValuePair findForumPair(String name) {
		if (!TextUtils.isEmpty(name) && forumList != null) {
			for (NameValuePair pair : forumList) {
				if (pair.getValue().equals(name)) {
					return pair;
				}
			}
		}
		return null;
	}

	/**
	 * Photos still allowed: the smaller of the shared file slots left and the 4-photo cap. For
	 * example, with a limit of 5, 2 photos and 1 attachment: min(5 − 3, 4 − 2) = 2.
	 */
	private int remainingPictureQuota() {
		int remainingCount = (ToastUtil.toInt(uploadConfig.getMaxFileCount()) - (PhotoSelection.getInstance().getCount()
				+ attachPaths.size()));
		int remainningPic = 4 - PhotoSelection.getInstance().getCount();
		return remainingCount <= remainningPic ? remainingCount : remainningPic;
	}

	/**
	 * Picker cap: min(limit − attachments, 4). For example, with a limit of 5 and 2 attachments,
	 * up to 3 photos can be picked.
	 */
	final int maxPhotoSelectCount() {
		return Math.min(ToastUtil.toInt(uploadConfig.getMaxFileCount()) - attachPaths.size(), 4);
	}

	/**
	 * Attachments still allowed: the smaller of the shared slots left and the 2-attachment cap.
	 * For example, with a limit of 5, 3 photos and 1 attachment: min(1, 1) = 1.
	 */
	private int remainingAttachmentQuota() {
		int remainingCount = (ToastUtil.toInt(uploadConfig.getMaxFileCount()) - (PhotoSelection.getInstance().getCount()
				+ attachPaths.size()));
		int remainingAttachment = 2 - attachPaths.size();
		return remainingCount <= remainingAttachment ? remainingCount : remainingAttachment;
	}

	/**
	 * Starts from the base's getPostId() value and subtracts the length of each local attachment
	 * file. For example, 100 with one 30-length local file leaves 70.
	 */
	private long availableUploadSize() {
		long uploadSize = getPostId();
		for (String path : attachPaths) {
			File file = new File(path);
			// Paths that FileTypeChecker treats as remote are not counted.
			if (!FileTypeChecker.isRemotePath(path)) {
				uploadSize -= file.length();
			}

		}
		return uploadSize;
	}

	/**
	 * Checks run in order: class field (case mode only), title, content, then place. Only the
	 * first failing check shows its toast.
	 */
	final void validateAndSend() {
		if (sendSpecialCase && TextUtils.isEmpty(classEdit.getText())) {
			ToastUtil.showToast(R.string.title_class_is_empty);
		} else if (TextUtils.isEmpty(titleEdit.getText())) {
			ToastUtil.showToast(R.string.title_is_empty);
		} else if (TextUtils.isEmpty(contentEdit.getText())) {
			ToastUtil.showToast(R.string.content_is_empty);
		} else if (!TextUtils.isEmpty(classView.getText())
				&& !getResources().getString(R.string.hint_type_class).equals(classView.getText().toString())
				|| locations == null || locations.size() <= 0) {

			// The place check passes when a place label other than the hint is set, or when there
			// are no locations to choose from.
			List<PhotoBean> photosList = new ArrayList<PhotoBean>();
			photosList.addAll(PhotoSelection.getInstance().getPhotos());

			// 添加附件
			for (String path : attachPaths) {
				PhotoBean photo = new PhotoBean(path, false, false, true);
				photosList.add(photo);
			}
			// Photos go first and attachments after them in one list, each attachment built with
			// the four-argument PhotoBean constructor.
			uploadSelectedPhotos(photosList, "group");
		} else {
			ToastUtil.showToast(R.string.where_is_empty);
		}
	}

	/**
	 * A form with nothing typed closes at once; otherwise a bottom dialog offers the choices in
	 * BackDialogClickListener.
	 */
	private void handleBack() {
		if (isContentEmpty()) {
			finish();
			return;
		}
		lastShownDialog = new Dialog(this, R.style.MyBackDialog);
		if (1 == getThemeMode()) {
			lastShownDialog.setContentView(R.layout.dialog_back_night);
		} else {
			lastShownDialog.setContentView(R.layout.dialog_back);
		}
		configureDialogWindow(lastShownDialog);
		lastShownDialog.show();
		bindBackDialogButtons(lastShownDialog);
	}

	/**
	 * Only the typed fields count, not photos or attachments. The class field counts only in case
	 * mode.
	 */
	private boolean isContentEmpty() {
		boolean allEmpty = false;
		if (sendSpecialCase == true) {
			allEmpty = TextUtils.isEmpty(classEdit.getText()) && TextUtils.isEmpty(titleEdit.getText())
					&& TextUtils.isEmpty(contentEdit.getText());

		} else {
			allEmpty = TextUtils.isEmpty(titleEdit.getText()) && TextUtils.isEmpty(contentEdit.getText());
		}
		return allEmpty;
	}

	/**
	 * A back key press goes through handleBack.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			handleBack();
		}

		return false;
	}

	/**
	 * Docks the dialog at the bottom with the full screen width.
	 */
	private void configureDialogWindow(Dialog dialog) {
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);

		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = getResources().getDisplayMetrics().widthPixels;
		window.setAttributes(lp);
	}

	/**
	 * All three buttons share one listener, which tells them apart by id.
	 */
	private void bindBackDialogButtons(Dialog dialog) {
		Button btn1 = (Button) dialog.findViewById(R.id.btn1);
		Button btn2 = (Button) dialog.findViewById(R.id.btn2);
		Button btn3 = (Button) dialog.findViewById(R.id.btn3);
		BackDialogClickListener btnsListener = new BackDialogClickListener(this, dialog);
		btn1.setOnClickListener(btnsListener);
		btn2.setOnClickListener(btnsListener);
		btn3.setOnClickListener(btnsListener);
	}

	/**
	 * Sets the status text and binds the three buttons to UploadDialogClickListener.
	 */
	private void bindUploadDialog(Dialog dialog, String status) {
		TextView uploadStatus = (TextView) dialog.findViewById(R.id.upload_status);
		Button btn1 = (Button) dialog.findViewById(R.id.btn1);
		Button btn2 = (Button) dialog.findViewById(R.id.btn2);
		Button btn3 = (Button) dialog.findViewById(R.id.btn3);

		uploadStatus.setText(status);

		UploadDialogClickListener btnsListener = new UploadDialogClickListener(this, dialog);
		btn1.setOnClickListener(btnsListener);
		btn2.setOnClickListener(btnsListener);
		btn3.setOnClickListener(btnsListener);

	}

	/**
	 * Opened from a draft (getFromWhere() 0), the row is updated in place. Otherwise a new row is
	 * inserted, or once the owner has more than 50 drafts of state "0", replaceDraft is used
	 * instead. The database is closed in both cases.
	 */
	final void saveDraft() {
		collectDraftFields();
		topicDraftAdapter.open();
		if (getFromWhere() == 0) {
			topicDraftAdapter.updateDraft(draft, draft.getDraftId());
		} else {
			if (topicDraftAdapter.countDrafts(draft.getOwnerId(), "0") > 50l) {
				topicDraftAdapter.replaceDraft(draft.getOwnerId(), "0", draft);
			} else {
				topicDraftAdapter.insertDraft(draft);
			}
		}
		topicDraftAdapter.closeDb();
	}

	/**
	 * Copies the whole form into draft; both saveDraft and onUploadResult rely on it being
	 * current.
	 */
	private void collectDraftFields() {
		draft.setTitle(titleEdit.getText().toString());
		draft.setContent(contentEdit.getText().toString());
		draft.setPicPaths(joinPaths(PhotoSelection.getInstance().getPaths()));
		draft.setAttachPaths(joinPaths(attachPaths));
		draft.setCircleId(circleId);
		draft.setCircleName(circleName);
		draft.setPlaceName(classView.getText().toString());
		draft.setForumId(forumId);
		draft.setClassId(classId);
		draft.setForumName(forumName);
		draft.setClassName(selectedClassName);
		draft.setPostState("0");
		// The user id comes from shared preferences, with -2 when no id is stored.
		SharedPreferences sp = getSharedPreferences("com.huawei.user", Context.MODE_APPEND);
		int uid = sp.getInt("uid", -2);
		draft.setUid(uid + "");
		// The switches are stored as "1" or "0".
		draft.setGuestHide(String.valueOf(guestHideSwitch.isChecked() ? 1 : 0));
		draft.setShareFlag(shareSwitch.isChecked() ? "1" : "0");

		// The draft is stamped with the current time in epoch milliseconds.
		Date now = new Date();
		long time = now.getTime();
		draft.setTime(String.valueOf(time));
		draft.setDraftFlag("1");
	}

	/**
	 * Joins with '&', so [a, b] gives "a&b". A null or empty list gives null, not "".
	 */
	private String joinPaths(List<String> paths) {
		StringBuilder builder = new StringBuilder();
		String result = null;
		if (paths != null && paths.size() > 0) {
			for (String path : paths) {
				builder.append(path).append("&");
			}
			// Drops the trailing '&' left by the loop.
			builder.deleteCharAt(builder.length() - 1);
			result = builder.toString();
		}
		return result;
	}

	/**
	 * Same as the List version, for a Set of paths.
	 */
	private String joinPaths(Set<String> paths) {
		StringBuilder builder = new StringBuilder();
		String result = null;
		if (paths != null && paths.size() > 0) {
			for (String path : paths) {
				builder.append(path).append("&");
			}
			builder.deleteCharAt(builder.length() - 1);
			result = builder.toString();
		}
		return result;
	}

	/** AttachFaceKeyBoardView监听事件 */
	@Override
	public void onOpenExplorer() {
		// The size given twice is what is left of the upload budget after local attachments.
		if (remainingAttachmentQuota() > 0) {
			attachFile(availableUploadSize(), uploadConfig.getAllowedTypes(), availableUploadSize());
		} else {
			ToastUtil.showToast(R.string.attachment_full);
		}
	}

	/**
	 * Uses the same quota gate as the camera, then opens the picker with the cap from
	 * maxPhotoSelectCount.
	 */
	@Override
	public void onSelectePhoto() {
		if (remainingPictureQuota() > 0) {
			int maxPhotoSelectable = maxPhotoSelectCount();
			attachPicture(maxPhotoSelectable, -1l);
		} else if (remainingPictureQuota() <= 0) {
			ToastUtil.showToast(R.string.attachment_full);
		}
	}

	/**
	 * Camera capture is allowed only while remainingPictureQuota() is above 0.
	 */
	@Override
	public void onOpenCamera() {
		if (remainingPictureQuota() > 0) {
			createCameraFile();
		} else if (remainingPictureQuota() <= 0) {
			ToastUtil.showToast(R.string.attachment_full);
		}
	}

	/**
	 * Uses the focused view's window token to close the soft keyboard.
	 */
	@Override
	public void hideKeyboardEvent() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	protected void onPostPrepared() {
		finish();
	}

	@Override
	protected void onSendClicked() {
		startBackgroundLoad();

	}

	/**
	 * The worker thread only posts the form refresh back to the UI thread.
	 */
	private void startBackgroundLoad() {
		BackgroundLoadThread loadTask = new BackgroundLoadThread(this);
		loadTask.start();
	}

	/**
	 * The bundle's "fromwhere" picks the case: 0 is a board and class chosen by index into
	 * forumList and classList, and 1 is a place. Any other value changes nothing.
	 */
	@Override
	public void onForumSelected(Bundle data) {
		int fromwhere = data.getInt("fromwhere", -1);
		String categoryId = data.getString("categoryId");
		categoryName = data.getString("categoryName");
		if (fromwhere == 0) {
			int index_forums = data.getInt("index_forums");
			int index_classes = data.getInt("index_classes");
			if (forumList.get(index_forums) != null) {
				forumName = forumList.get(index_forums).getValue();
				forumId = forumList.get(index_forums).getName();
			}
			// index_classes must be valid within the chosen board's class list.
			if (classList.get(index_forums) != null) {
				selectedClassName = classList.get(index_forums).get(index_classes).getTclassName();
				classId = classList.get(index_forums).get(index_classes).getFid();
			}
			forumView.setText(forumName);
			childClassView.setText(selectedClassName);

		} else if (fromwhere == 1) {
			// Mode 9 keeps the circle and only records the category. Other modes switch the draft
			// to the chosen circle and reload its board list.
			if (fromWhere2 == 9) {
				draft.setCategoryId(categoryId);
				classView.setText(categoryName);
			} else {
				circleName = data.getString("name");
				circleId = data.getString("id");
				draft.setCircleId(circleId);
				draft.setCircleName(circleName);
				draft.setCategoryId(categoryId);
				draft.setPlaceName(categoryName);

				classView.setText(circleName + " - " + categoryName);
				loadForumList();
			}
			// Both place cases then refresh the rights, case mode and true-name rules for
			// circleId.
			loadCircleInfoIfNeeded();
		}

	}

	/**
	 * Uses the cached circle info when present; otherwise it fetches it, and CircleInfoCallback
	 * applies the same three updates.
	 */
	private void loadCircleInfoIfNeeded() {
		if (CircleInfoCache.getInstance().getCircleInfo(circleId) != null) {
			// Case mode stays on only if it was already on and the circle is special.
			sendSpecialCase = sendSpecialCase && CircleInfoCache.getInstance().getCircleInfo(circleId).result.info.isSpecialCircle();
			popedoms = (ArrayList<CirclePopedomsResult>) CircleInfoCache.getInstance().getCircleInfo(circleId).result.popedoms;
			trueNameFlag = CircleInfoCache.getInstance().getCircleInfo(circleId).result.info.isTrueName;
			applyTrueNameSettings();
			initDraft();
		} else {
			ProtocolChain.create().with(this)
					.url(HttpParams.circleInfoRequest(this, circleId))
					.callback(new CircleInfoCallback(this, CircleInfoBean.CircleInfoWarpperBean.class)).execute();
		}
	}

	@Override
	protected void setupTitleBarViews(TextView titleBack, TextView titleText, TextView titleRight) {
		titleText.setOnClickListener(this);
		titleRight.setOnClickListener(this);
	}

	@Override
	protected boolean shouldShowTitleBar() {
		return true;
	}

	/**
	 * Left empty; a chosen nickname changes nothing here.
	 */
	@Override
	protected void onNickSelected(TNickListResult nick) {
	}

	@Override
	protected boolean hasTitleBar() {
		return true;
	}

	/**
	 * A draft launch restores the draft; when there is no network, the form is filled at once. Any
	 * other launch reads the intent.
	 */
	@Override
	protected void initLayout() {
		if (getFromWhere() == 0) {
			loadDraft();
			if (!NetworkUtils.isConnectivityAvailable(getApplicationContext()))
				initProgressDialog();
		} else {
			initFromIntent();
		}
		startBackgroundTask();
	}

	/**
	 * Also hands this activity to the base as the ResultCallback, so mention results come back
	 * through handleResult.
	 */
	@Override
	protected void initListeners() {

		whereLayout.setOnClickListener(this);
		addPicView.setOnClickListener(this);
		faceKeyboard.setmOnCallBackKeyboardListener(this);
		faceKeyboard.setOnAttachListener(this);
		titleEdit.setOnFocusChangeListener(this);
		if (classEdit != null) {
			classEdit.setOnFocusChangeListener(this);
		}
		titleEdit.setOnClickListener(this);
		picLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		setResultCallback((BaseSendPostActivity.ResultCallback) this);
		syncSwitch.setOnChangedListener(this);

		faceKeyboard.setImageActionListenter(new ImageActionListener(this));
		faceKeyboard.setOnInnerClickListener(new InnerClickListener(this));
		faceKeyboard.setPhotoIconListener(new PhotoIconClickListener(this));

	}

	/**
	 * The night layout is used when getThemeMode() is 1. Only views found here exist for the
	 * listeners and the init steps.
	 */
	@Override
	protected void initContent(Bundle savedInstanceState) {
		if (1 == getThemeMode()) {
			setContentView(R.layout.circle_write_card_night);
		} else {
			setContentView(R.layout.circle_write_card);
		}
		titleEdit = (EditText) findViewById(R.id.input_title_send_post_bbs);
		classView = ((TextView) findViewById(R.id.c_name_send_post_bbs));

		contentEdit = ((EditText) findViewById(R.id.input_content_send_post_bbs));
		// The base applies its input limits to the title and content fields.
		applyInputLimits(titleEdit, contentEdit);

		picLayout = (SendPostLinearLayout) findViewById(R.id.selected_pic_infos1);
		whereLayout = (LinearLayout) findViewById(R.id.where_send_post_bbs);

		addPicView = (ImageView) findViewById(R.id.add_pic);
		attachLayout = (LinearLayout) findViewById(R.id.attachment_wrapper_bbs);

		guestHideSwitch = (SlipButton) findViewById(R.id.guest_no_see_send_post_bbs);
		syncSwitch = (SlipButton) findViewById(R.id.Synchronize_button);
		shareSwitch = (SlipButton) findViewById(R.id.share_slib_send_post_bbs);

		shareLayout = (RelativeLayout) findViewById(R.id.rl_isshared);
		synchronizeLayout = (RelativeLayout) findViewById(R.id.is_Synchronize_button);
		forumView = (TextView) findViewById(R.id.rl_parents);
		childClassView = (TextView) findViewById(R.id.rl_child);
		syncLine = (findViewById(R.id.Synchronize_view_line));

		guestHideLayout = (RelativeLayout) findViewById(R.id.p_guest__desc_no_see_send_post_bbs);
		shareView = (findViewById(R.id.share_send_post_bbs));
		shareLine = (findViewById(R.id.share_layout_line));
		albumLayout = (RelativeLayout) findViewById(R.id.ablum_logorl_name_send_post_bbs);

		shareSwitch.loadBitmaps(R.drawable.board_setting_on_post, R.drawable.board_setting_off_post,
				R.drawable.board_setting_head);
		guestHideSwitch.loadBitmaps(R.drawable.board_setting_on_post, R.drawable.board_setting_off_post,
				R.drawable.board_setting_head);
		syncSwitch.loadBitmaps(R.drawable.board_setting_on_post, R.drawable.board_setting_off_post,
				R.drawable.board_setting_head);

		faceKeyboard = (AttachFaceKeyBoardView) findViewById(R.id.face_layout);
		faceKeyboard.setFaceKeyOritationToLeft();
		// The face keyboard gets the fragment manager and saved state, and types into the content
		// field.
		faceKeyboard.setmFragmentManager(getSupportFragmentManager(), savedInstanceState);
		faceKeyboard.setEditTextView(this.contentEdit);

		scrollView = (ScrollView) findViewById(R.id.sv_circle);

		// One fixed class label is shown as a different fixed label; any other name is shown as it
		// is.
		if (className != null) {
			if (className.equals("全部主题")) {
				classView.setText("默认主题");
			} else {
				classView.setText(className);
			}
		}
		applyTrueNameSettings();

	}

	/**
	 * Does nothing until trueNameFlag is known; it is called again after circle info arrives.
	 */
	final void applyTrueNameSettings() {

		if (trueNameFlag != null) {
			// Case mode shows the class field and blocks the Enter key in it.
			if (sendSpecialCase) {
				classLayout = findViewById(R.id.rl_class_send_post_bbs);
				classEdit = (RefusedEnterKeyEditText) findViewById(R.id.tv_class_send_post_bbs);
				classEdit.setVisibility(View.VISIBLE);
				classLayout.setVisibility(View.VISIBLE);

				classEdit.setEnterRefused(true);
				classEdit.applyInputFilter();
			} else {
				if (classLayout != null)
					classLayout.setVisibility(View.GONE);
				if (classEdit != null)
					classEdit.setVisibility(View.GONE);

			}
			// With true name "1", the user's name is shown and guest hiding is forced on and
			// locked. Any other value unlocks the switch.
			if (trueNameFlag.equals("1")) {
				TextView who = (TextView) findViewById(R.id.tv_name_send_post_bbs);
				albumLayout.setVisibility(View.VISIBLE);
				who.setText(UserSession.getUserName(this));
				draft.setGuestHide("1");
				guestHideSwitch.setChecked(true);
				guestHideSwitch.setClickable(false);
				guestHideSwitch.setEnabled(false);

			} else {
				if (albumLayout != null)
					albumLayout.setVisibility(View.GONE);
				guestHideSwitch.setEnabled(true);
			}

		}
	}

	/**
	 * Marks this page with its tracking id and the normal post tag.
	 */
	@Override
	protected void initViewsExtra() {
		super.initViewsExtra();
		trackId = R.id.post_gc_tok;
		HwaTracker.getInstance().trackPageTags(trackId, ToastUtil.getString(R.string.ttype_normal), new String[0]);
	}

	/**
	 * 标题或分类输入框的焦点变化时隐藏表情面板，获得焦点时同时隐藏表情按钮。
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.input_title_send_post_bbs:
		case R.id.tv_class_send_post_bbs:
			faceKeyboard.setLayoutVisiable(View.GONE);
			if (hasFocus) {
				faceKeyboard.setFaceImageVisible(View.GONE);
			} else {
				faceKeyboard.setFaceImageVisible(View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * A downward swipe also folds the face panel.
	 */
	@Override
	protected void onSwipeDown() {
		super.onSwipeDown();
		faceKeyboard.setLayoutVisiable(View.GONE);
	}

	/**
	 * 将选中的昵称以 @ 形式追加到正文末尾。
	 */
	@Override
	public void handleResult(Intent data) {
		if (data != null) {
			contentBuilder = new StringBuilder();
			String maskName = data.getStringExtra("maskName");
			String maskId = data.getStringExtra("maskId");
			// The stored mention text is "@" + name + " ", so picking a name X turns content "hi"
			// into "hi@X ".
			Map<String, String> map = new HashMap<String, String>();
			map.put("maskName", "@" + maskName + " ");
			map.put("maskId", maskId);
			mentions.add(map);
			contentBuilder.append(contentEdit.getText().toString());
			// The name is appended only when the text does not already contain it, but the mention
			// stays in mentions either way.
			if (!contentBuilder.toString().contains(mentions.get(mentions.size() - 1).get("maskName"))) {
				contentBuilder.append(mentions.get(mentions.size() - 1).get("maskName"));
			}
			contentEdit.setText(contentBuilder.toString());
			// The cursor is moved to the end of the new text.
			contentEdit.setSelection(contentBuilder.toString().length());
		}
	}

	/**
	 * Called by the base once uploads finish, with the server ids of the uploaded files.
	 */
	@Override
	public void onUploadResult(String[] postIds) {
		collectDraftFields();
		// getGuestHide() must hold a number, which collectDraftFields guarantees by writing "1" or
		// "0".
		Map<String, String> params = PostRequestBuilder.build(this, draft.getTitle(),
				draft.getContent(), Integer.parseInt(draft.getGuestHide()), postIds, draft.getCategoryId(),
				draft.getCircleId(), draft.getShareFlag(), syncFlag, syncFlag.equals("1") ? draft
						.getForumName() : "0", syncFlag.equals("1") ? draft.getClassName() : "0");
		// The intent's "plid" is passed through as it is.
		String plid = getIntent().getStringExtra("plid");
		params.put("plid", plid);
		params.put("isCase", "0");

		// Case mode overrides isCase and adds the grade from the class field, the user's name, and
		// hide "1".
		if (sendSpecialCase == true) {
			params.put("grade", classEdit.getText().toString());
			params.put("uname", UserSession.getUserName(this));
			params.put("isCase", "1");
			params.put("hide", "1");
		}
		AlbumRepository.sendTopic(this, params, new SendPostResponseCallback(
				CreateTopicActivity.this));

	}

	/**
	 * Fetches the boards and classes of circleId; ForumInfoCallback passes them to
	 * bindCircleClassList.
	 */
	private void loadForumList() {
		AlbumRepository.loadForums(this, circleId, new ForumInfoCallback(this));
	}

	/**
	 * Rebuilds both lists in step from the server groups, then selects the initial board and class
	 * when one is set.
	 */
	private void bindCircleClassList(ArrayList<CircleClassGroup> postforums) {


		forumList = new ArrayList<NameValuePair>();
		classList = new ArrayList<ArrayList<TClassResult>>();

		for (int i = 0; i < postforums.size(); i++) {
			CircleClassGroup postforum = postforums.get(i);
			NameValuePair nameValuePair = new BasicNameValuePair(postforum.getId(), postforum.getName());
			forumList.add(nameValuePair);
			classList.add(postforum.getClasses());
		}

		// With no initial class, the labels are left as they are.
		if ("0".equals(initialClassId)) {
			return;
		}

		// Finds the board whose id matches, then the class within it. A full match sets both ids
		// and labels and returns.
		for (int i = 0; i < forumList.size(); i++) {
			if (initialForumId.equals(forumList.get(i).getName())) {
				forumId = initialForumId;
				forumName = forumList.get(i).getValue();
				for (int j = 0; j < classList.get(i).size(); j++) {
					TClassResult tclass = classList.get(i).get(j);
					if (initialClassId.equals(tclass.getFid())) {
						selectedClassName = tclass.getTclassName();
						classId = initialClassId;
						forumView.setText(forumName);
						childClassView.setText(selectedClassName);
						return;
					}
				}
			}
		}

		// 上述条件不满足，将初始值设置
		forumView.setText(forumName);
		childClassView.setText(selectedClassName);

	}

	/**
	 * The sync switch shows or hides the board row and sets the flag that onUploadResult reads.
	 */
	@Override
	public void onToggleChanged(boolean isOpened) {
		if (isOpened == true) {
			syncFlag = "1";
			shareLayout.setVisibility(View.VISIBLE);
			syncLine.setVisibility(View.VISIBLE);
		} else {
			syncFlag = "0";
			shareLayout.setVisibility(View.GONE);
			syncLine.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDestroy() {
		// Dismissing the last dialog keeps it from outliving the activity's window.
		if (lastShownDialog != null) {
			lastShownDialog.dismiss();
		}
		super.onDestroy();
	}

	/** The circle's info, when it was not kept: whether a case can be sent, the rights and the true-name rule. */
	static class CircleInfoCallback extends ProtocolCallback<JSONObject> {
		private final CreateTopicActivity activity;
		private final Class<? extends CircleInfoBean.CircleInfoWarpperBean> beanClass;

		CircleInfoCallback(CreateTopicActivity activity, Class<? extends CircleInfoBean.CircleInfoWarpperBean> beanClass) {
			this.activity = activity;
			this.beanClass = beanClass;
		}

		@Override
		public void onSuccess(JSONObject json) {
			CircleInfoBean.CircleInfoWarpperBean info = JsonUtils.parseObject(json.toString(), beanClass);
			// An incomplete answer, or one that arrives after the activity began finishing, is
			// ignored.
			if (info == null || info.result == null || info.result.info == null || activity.isFinishing()) {
				return;
			}
			activity.sendSpecialCase = activity.sendSpecialCase && info.result.info.isSpecialCircle();
			// The rights are copied into a new list held by the activity.
			activity.popedoms = new ArrayList<CirclePopedomsResult>(info.result.popedoms);
			activity.trueNameFlag = info.result.info.isTrueName;
			activity.applyTrueNameSettings();
			activity.initDraft();
		}

		@Override
		public void onFailure(int code, String errMsg) {
			ToastUtil.showToast(errMsg);
		}
	}

	/** The new topic's answer, as a post's (BaseSendPostActivity). */
	static class SendPostResponseCallback extends SendResultCallback {
		/**
		 * Inherits all of its response handling from SendResultCallback.
		 */
		SendPostResponseCallback(CreateTopicActivity activity) {
			super(activity);
		}
	}

	/** The circle's boards and their classes (Group/getTypeList: the result's list). */
	static class ForumInfoCallback extends ProtocolCallback<JSONObject> {
		private final CreateTopicActivity activity;

		ForumInfoCallback(CreateTopicActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(JSONObject json) {
			JSONArray array = json.optJSONArray("result");
			ArrayList<CircleClassGroup> groups = new ArrayList<CircleClassGroup>();
			// A missing "result" array gives an empty list, so the board list still becomes
			// non-null.
			if (array != null) {
				for (Object item : JsonUtils.parseArray(array.toString(), CircleClassGroup.class)) {
					groups.add((CircleClassGroup) item);
				}
			}
			activity.bindCircleClassList(groups);
		}

		@Override
		public void onFailure(int code, String errMsg) {
			ToastUtil.showToast(errMsg);
		}
	}
	/** The composer's own handler: the base's post handler does the sending's messages. */
	static class CreateTopicHandler extends Handler {
		/**
		 * A weak reference, so queued messages do not keep the activity alive.
		 */
		private final WeakReference<CreateTopicActivity> activity;

		CreateTopicHandler(CreateTopicActivity activity) {
			this.activity = new WeakReference<CreateTopicActivity>(activity);
		}
	}

	/** A photo's delete icon: it leaves the selection. */
	static class RemovePicListener implements View.OnClickListener {
		private final CreateTopicActivity activity;
		private final String path;

		RemovePicListener(CreateTopicActivity activity, String path) {
			this.activity = activity;
			this.path = path;
		}

		@Override
		public void onClick(View v) {
			// Every entry with this path is removed through the iterator, which avoids a
			// ConcurrentModificationException.
			Iterator<PhotoBean> photos = PhotoSelection.getInstance().getPhotos().iterator();
			while (photos.hasNext()) {
				if (path.equals(photos.next().path)) {
					photos.remove();
				}
			}
			// The rebuild renumbers the remaining tiles.
			activity.refreshPhotoViews();
		}
	}

	/** A photo: the selection opens in the pager, from that photo. */
	static class PreviewClickListener implements View.OnClickListener {
		private final CreateTopicActivity activity;
		private final int index;

		PreviewClickListener(CreateTopicActivity activity, int index) {
			this.activity = activity;
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			// The index was fixed when the tile was built; refreshPhotoViews rebuilds the tiles
			// after each removal, so it stays current. 1 is the request code.
			FileIconHelper.browseImagesForResult(activity, index, PhotoSelection.getInstance().getPhotos(), 1);
		}
	}

	/** After an attachment is added, the form scrolls to its end. */
	static class ScrollToBottomTask implements Runnable {
		private final CreateTopicActivity activity;

		ScrollToBottomTask(CreateTopicActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.scrollView.fullScroll(View.FOCUS_DOWN);
		}
	}

	/** The send's status dialog: keep the post as a draft and leave, go back to editing, or leave. */
	static class UploadDialogClickListener implements View.OnClickListener {
		private final CreateTopicActivity activity;
		private final Dialog dialog;

		UploadDialogClickListener(CreateTopicActivity activity, Dialog dialog) {
			this.activity = activity;
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			dialog.dismiss();
			// btn1 saves the draft and leaves, btn3 leaves without saving, and any other button
			// only closes the dialog.
			if (v.getId() == R.id.btn1) {
				activity.saveDraft();
				activity.finish();
			} else if (v.getId() == R.id.btn3) {
				activity.finish();
			}
		}
	}

	/** The post's id is ready: the form is filled from the draft and the circle's rights. */
	static class BackgroundLoadThread extends Thread {
		private final CreateTopicActivity activity;

		BackgroundLoadThread(CreateTopicActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			// The form refresh touches views, so it runs on the UI thread and is skipped once the
			// activity is finishing.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (!activity.isFinishing()) {
						activity.initProgressDialog();
						activity.initDraft();
					}
				}
			});
		}
	}

	/** The keyboard bar's action icon: someone to mention. */
	static class ImageActionListener implements View.OnClickListener {
		private final CreateTopicActivity activity;

		ImageActionListener(CreateTopicActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.openFriendPicker();
		}
	}

	/** The keyboard bar: the attachment panel opens only with the circle's upload right. */
	static class InnerClickListener implements OnInnerClickListener {
		private final CreateTopicActivity activity;

		InnerClickListener(CreateTopicActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean onAttach() {
			// Returns false when the circle grants the upload right; otherwise it shows a toast
			// and returns true.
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
	static class PhotoIconClickListener implements View.OnClickListener {
		private final CreateTopicActivity activity;

		PhotoIconClickListener(CreateTopicActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Goes through the same quota check as the photo option on the keyboard bar.
			activity.onSelectePhoto();
		}
	}
}
