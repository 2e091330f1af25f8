/*
 * Runs the screen for writing a forum post: the user picks an author nickname, a forum and class,
 * writes a title and body, and adds photos and file attachments, then uploads the files and sends
 * the post or saves a local draft. initLayout reads forum heads, permissions and upload settings
 * from the local database, builds the forums list and the parallel forumClasses list, and fills
 * postDraft from a stored draft or from the launching intent. Photos live in the shared
 * PhotoSelection instance and attachments in attachmentPaths, and each change to either edits the
 * preview rows and calls fetchPostId to show or hide them. checkServerSettings prunes both against
 * uploadConfig, and submitPost validates the form before the base class uploads the files and
 * onUploadResult sends the post.
 */
package com.huawei.it.xinsheng.bbs.activity.writecard;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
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
import android.widget.Toast;

import com.example.leadpage.show.dialog.LeadPageDialog;
import com.example.leadpage.show.util.LeadPageUtil;
import com.example.leadpage.show.impl.LeadPagerCanvas;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.activity.module.CardDetailActivity;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.ForumHeadClassResult;
import com.huawei.it.xinsheng.bbs.bean.ForumPermission;
import com.huawei.it.xinsheng.bbs.bean.PostDraft;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.TClassResult;
import com.huawei.it.xinsheng.bbs.bean.TNickListResult;
import com.huawei.it.xinsheng.bbs.bean.UploadConfig;
import com.huawei.it.xinsheng.bbs.listener.ForumSelectListener;
import com.huawei.it.xinsheng.main.db.DraftAdapter;
import com.huawei.it.xinsheng.main.db.TClassAdapter;
import com.huawei.it.xinsheng.main.db.TForumClassAdapter;
import com.huawei.it.xinsheng.main.db.TNickListAdapter;
import com.huawei.it.xinsheng.main.request.PostSender;
import com.huawei.it.xinsheng.main.gallery.PhotoBean;
import com.huawei.it.xinsheng.main.gallery.PhotoSelection;
import com.huawei.it.xinsheng.main.util.FileTypeChecker;
import com.huawei.it.xinsheng.main.http.model.PostRequestBuilder;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.main.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.main.post.BaseSendPostActivity;
import com.huawei.it.xinsheng.main.post.FileIconHelper;
import com.huawei.it.xinsheng.main.post.SendPostLinearLayout;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.ui.ForumPickDialog;
import com.huawei.it.xinsheng.ui.SlipButton;
import com.huawei.it.xinsheng.xscomponent.utility.StringUtils;
import com.huawei.it.xinsheng.xscomponent.widget.facebook.AttachFaceKeyBoardView;
import com.huawei.it.xinsheng.xscomponent.widget.facebook.impl.OnAttachCallBackListener;
import com.huawei.it.xinsheng.xscomponent.widget.facebook.impl.OnCallBackKeyboardListener;
import com.huawei.mjet.utility.NetworkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import android.text.Editable;
import android.text.TextWatcher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BBSSendPostActivity extends BaseSendPostActivity implements
		View.OnClickListener, View.OnFocusChangeListener, ForumSelectListener,
		BaseSendPostActivity.ResultCallback, OnAttachCallBackListener, OnCallBackKeyboardListener{

	private RelativeLayout whoSendLayout;
	private TextView nickNameText;
	private ImageView trueNameMark;
	private RelativeLayout whereSendLayout;
	private TextView forumNameText;
	private TextView classNameText;
	private EditText titleEdit;
	private EditText contentEdit;
	private SendPostLinearLayout photoLayout;
	private ImageView addPicButton;
	private RelativeLayout guestNoSeeLayout;
	private SlipButton guestNoSeeButton;
	private SlipButton guestShareButton;
	private AttachFaceKeyBoardView faceKeyboardView;
	private DraftAdapter draftAdapter;
	private TForumClassAdapter forumClassAdapter;
	private TNickListAdapter nickListAdapter;
	private TClassAdapter classAdapter;
	private ArrayList<NameValuePair> forums;
	private ArrayList<ArrayList<TClassResult>> forumClasses;
	private UploadConfig uploadConfig;
	private PostDraft postDraft;
	private ArrayList<String> attachmentPaths;
	/**
	 * Outer scroll container of the form; addAttachmentView posts a PostRunnable to it so a new
	 * attachment row scrolls into view.
	 */
	ScrollView scrollView;
	private RelativeLayout guestShareLayout;

	// -------------------------------------------------------------------------

	private String forumId = "";
	/**
	 * Per-forum permission rows, read in initLayout before buildForumClasses, because
	 * hasPermission only looks at this field and returns false while it is null.
	 */
	private ArrayList<ForumPermission> permissions = null;

	// -------------------------------------------------------------------------
	private final int leadPageId = 2;

	/**
	 * Holds one inflated row per attachment, each tagged with its file path, so rows can be found
	 * again by path with findViewWithTag.
	 */
	LinearLayout attachmentWrapper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The adapters and collections are built before super.onCreate, so they already exist when
		// the base class's setup hooks such as initLayout run.
		initData();
		super.onCreate(savedInstanceState);
	}

	private void initData() {
		classAdapter = new TClassAdapter(this);
		draftAdapter = new DraftAdapter(this);
		forumClassAdapter = new TForumClassAdapter(this);
		nickListAdapter = new TNickListAdapter(this);
		forums = new ArrayList<NameValuePair>();
		forumClasses = new ArrayList<ArrayList<TClassResult>>();
		// Default upload settings, used until a forum with a non-"0" id supplies its own through
		// TForumClassAdapter.getAttachConfig.
		uploadConfig = new UploadConfig("2048", "5",
				"gif,jpg,jpeg,png,doc,docx,rar,zip,mp4,xls,xlsx,pdf,flv,txt,ppt,pptx", "100", "1", "1");
		postDraft = new PostDraft();
		attachmentPaths = new ArrayList<String>();
	}

	/**
	 * 检查服务端设置
	 */
	private void checkServerSettings() {
		// ---------------------------------------------------------------------
		// 标题长度检查
		// ---------------------------------------------------------------------
		if (uploadConfig.getTitleMaxLength() != null && (ToastUtil.toInt(uploadConfig.getTitleMaxLength()) != 0)) {
			// Only warns; the title is not shortened, and submitPost repeats the same length test
			// to block sending.
			if (titleEdit.getText().toString().length() > ToastUtil.toInt(uploadConfig.getTitleMaxLength())) {
				ToastUtil.showToast(R.string.title_too_long);
			}
		}
		// ---------------------------------------------------------------------
		// 是否对游客可见
		// ---------------------------------------------------------------------
		if (ToastUtil.toInt(uploadConfig.getAttachMode()) == 0) {
			// With attach mode 0 the guest-visibility toggle is hidden and also unchecked, so a
			// hidden switch cannot still send a "1" through collectPostData.
			if (guestNoSeeLayout.isShown()) {
				if (guestNoSeeButton.isChecked()) {
					guestNoSeeButton.setChecked(false);
				}
				guestNoSeeLayout.setVisibility(View.GONE);
			}
		} else {
			if (!guestNoSeeLayout.isShown()) {
				guestNoSeeLayout.setVisibility(View.VISIBLE);
			}
		}
		// ---------------------------------------------------------------------
		// 是否对游客分享
		// ---------------------------------------------------------------------
		if (ToastUtil.toInt(uploadConfig.allowPostShare) == 0) {
			// Same handling for the share toggle, which also hides or shows the divider line_3
			// next to it.
			if (guestShareLayout.isShown()) {
				if (guestShareButton.isChecked()) {
					guestShareButton.setChecked(false);
				}
				guestShareLayout.setVisibility(View.GONE);
				findViewById(R.id.line_3).setVisibility(View.GONE);
			}
		} else {
			if (!guestShareLayout.isShown()) {
				guestShareLayout.setVisibility(View.VISIBLE);
				findViewById(R.id.line_3).setVisibility(View.VISIBLE);
			}
		}
		// ---------------------------------------------------------------------
		// 附件
		// ---------------------------------------------------------------------
		// 是否支持附件
		int isAttachAllowed = ToastUtil.toInt(uploadConfig.getAttachFlag());
		// 附件最多允许的个数
		int maxNumOfAttachs = ToastUtil.toInt(uploadConfig.getMaxFileCount());
		// 附件最大允许的大小
		long maxSizeOfAttachs = ToastUtil.toLong(uploadConfig.getMaxFileSize()) * 1024L;
		// 图片和附件数量的总和（本地）
		int totalAmountOfAttachs = PhotoSelection.getInstance().size() + attachmentPaths.size();
		// ---------------------------------------------------------------------
		// 开关图片和附件上传功能
		// ---------------------------------------------------------------------
		if (isAttachAllowed==1 && maxNumOfAttachs >= totalAmountOfAttachs) {
			// -----------------------------------------------------------------
			// 本地附件是否超过最大限制
			// -----------------------------------------------------------------
			ArrayList<String> rejectedPaths = new ArrayList<String>();
			// Only non-image attachments are size-checked here; photos in PhotoSelection are not
			// measured against maxSizeOfAttachs. The limit is the configured value times 1024, so
			// a max file size of 2048 gives 2,097,152 bytes.
			for (String path : attachmentPaths) {// 文件附件
				if (FileTypeChecker.isImageFile(path)) continue;// 跳过图片文件
				File file = new File(path);
				if (file.length() > maxSizeOfAttachs) {
					// Oversized paths are gathered in rejectedPaths and removed after the loop, because
					// removing from attachmentPaths while iterating over it throws
					// ConcurrentModificationException.
					rejectedPaths.add(path);
					// The matching row is found by its path tag, as set in addAttachmentView.
					attachmentWrapper.removeView(attachmentWrapper.findViewWithTag(path));
				}
			}
			attachmentPaths.removeAll(rejectedPaths);
			// -----------------------------------------------------------------
			// 对本地附件类型进行校验
			// -----------------------------------------------------------------
			// 获得服务器支持的附件格式
			String extensions = uploadConfig.getAllowedTypes();
			// The allowed types are a comma list; each entry becomes one exact string to compare
			// with file extensions below.
			String[] formats = extensions.split(",");
			// 遍历服务器支持的附件格式列表，并添加到集合中
			ArrayList<String> fileTypes = new ArrayList<String>();
			for (int j = 0; j < formats.length; j++) {
				fileTypes.add(formats[j]);
			}
			// 对所有图片（文件路径）进行校验
			List<PhotoBean> invalidPhotos = new ArrayList<PhotoBean>();
			for (PhotoBean photo : PhotoSelection.getInstance().getPhotos()) {
				String path = photo.path;
				// The type is everything after the last dot; a path with no dot gives lastIndexOf
				// -1, so the whole path is compared and it is rejected unless it matches an entry
				// exactly.
				int lastIndexOf = path.lastIndexOf(".");
				String fileType = path.substring(lastIndexOf + 1);
				if (!fileTypes.contains(fileType)) {
					invalidPhotos.add(photo);
				}
			}
			if (!invalidPhotos.isEmpty()) {
				// Rejected photos leave the shared selection and the previews are rebuilt so their
				// tiles and indices line up again.
				PhotoSelection.getInstance().getPhotos().removeAll(invalidPhotos);
				refreshPhotoViews();
			}
			// 对所有附件（文件路径）进行校验
			for (String path : attachmentPaths) {
				int lastIndexOf = path.lastIndexOf(".");
				String fileType = path.substring(lastIndexOf + 1);
				// rejectedPaths still holds the oversized paths from the first pass; removing them
				// a second time is a no-op, and the list is cleared afterwards.
				if (!fileTypes.contains(fileType)) {
					rejectedPaths.add(path);
					attachmentWrapper.removeView(attachmentWrapper.findViewWithTag(path));
				}
			}
			attachmentPaths.removeAll(rejectedPaths);
			rejectedPaths.clear();
		} else {// 服务器不允许上传附件
			// Reached when attachments are off or the local photo plus attachment count is above
			// the allowed maximum, and then everything local is dropped.
			clearLocalAttachments();
		}
	}

	/**
	 * 清空本地图片和附件列表
	 */
	private void clearLocalAttachments() {
		// Clears the shared photo list, which other screens reading PhotoSelection will also see
		// as empty.
		PhotoSelection.getInstance().getPhotos().clear();
		attachmentPaths.clear();
		photoLayout.removeAllViews();
		// The add button is put back after removeAllViews so the user can still open the picker.
		photoLayout.addView(addPicButton);
		attachmentWrapper.removeAllViews();
	}

	/**
	 * Pushes postDraft into the widgets: title and content only when non-empty, hint texts for an
	 * empty board or class, the nickname, attachment rows, photo tiles and the two guest toggles.
	 */
	private void fillDraftViews() {
		if (!TextUtils.isEmpty(postDraft.getTitle())) {
			titleEdit.setText(postDraft.getTitle());
		}
		String content = postDraft.getContent() == null ? "" : postDraft.getContent();
		if (!TextUtils.isEmpty(content)) {
			// Content goes through ContentHandleManager.buildSpannable, so stored text is shown as
			// a spannable rather than as plain characters.
			contentEdit.setText(ContentHandleManager.buildSpannable(this, content));
		}
		String boardName = TextUtils.isEmpty(postDraft.getBoardName()) ? getResources().getString(R.string.hint_type_forum)
				: postDraft.getBoardName();
		forumNameText.setText(highlightAsterisk(boardName));
		String className = TextUtils.isEmpty(postDraft.getClassName()) ? getResources().getString(R.string.hint_type_class)
				: postDraft.getClassName();
		classNameText.setText(highlightAsterisk(className));
		if (!TextUtils.isEmpty(postDraft.getMaskId())) {
			// A stored mask id is looked up by id; an empty one falls back to k = 1, which loads
			// the default nickname.
			updateNickName(ToastUtil.toInt(postDraft.getMaskId()), null);
		} else {
			updateNickName(1, null);
		}
		if (!TextUtils.isEmpty(postDraft.getAttachments())) {
			// Draft paths are stored joined by "&", so "a.doc&b.pdf" becomes two rows;
			// attachmentPaths itself was filled in loadDraft.
			ArrayList<String> paths = splitPaths(postDraft.getAttachments());
			Iterator<String> it = paths.iterator();
			while (it.hasNext()) {
				addAttachmentView(it.next());
			}
		}

		if (!TextUtils.isEmpty(postDraft.getPictures())) {
			ArrayList<String> paths = splitPaths(postDraft.getPictures());
			for (int i = 0; i < paths.size(); i++) {
				// The loop index becomes the tile's position for PhotoClickListener, matching the
				// order in PhotoSelection that loadDraft built from the same string.
				addPhotoView(paths.get(i), i);
			}
		}
		// Only the exact string "1" turns a toggle on; null or any other value leaves it off.
		if ("1".equals(postDraft.getGuestNoSee())) {
			guestNoSeeButton.setChecked(true);
		} else {
			guestNoSeeButton.setChecked(false);
		}
		if ("1".equals(postDraft.getGuestShare())) {
			guestShareButton.setChecked(true);
		} else {
			guestShareButton.setChecked(false);
		}
	}

	@SuppressWarnings("deprecation")
	private void addPhotoView(final String path, final int index) {
		// Removing the add button first keeps it as the last child after the new tile is added.
		photoLayout.removeView(addPicButton);
		RelativeLayout layout = new RelativeLayout(this);
		ImageView img = new ImageView(this);
		img.setScaleType(ImageView.ScaleType.CENTER_CROP);
		img.setTag(R.id.BBSSendPostActivity_img_id,path);
		layout.addView(img);
		final ImageView img_del = new ImageView(this);
		img_del.setImageResource(R.drawable.photo_select_delete_icon);
		// The delete mark is a square one third of the tile size that SendPostLinearLayout
		// computes, pinned to the tile's right edge.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				photoLayout.computeChildSize() / 3, photoLayout.computeChildSize() / 3);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layout.addView(img_del, params);

		photoLayout.addView(layout);
		img_del.setOnClickListener(new PhotoRemoveListener(this, path));
		ImageLoader.getInstance().loadImage(this,img, "file://" + path);
		// The add button returns only when there are fewer than 4 photos, photos plus attachments
		// are below the max file count, and it is not already present. With a max of 5, 3 photos
		// and 2 attachments, 5 < 5 fails and no button is shown.
		if (PhotoSelection.getInstance().size() < 4
				&& PhotoSelection.getInstance().size() + attachmentPaths.size() < ToastUtil.toInt(uploadConfig.getMaxFileCount())
				&& photoLayout.findViewById(R.id.add_pic) == null)
			photoLayout.addView(addPicButton);

		img.setOnClickListener(new PhotoClickListener(this, index));
		fetchPostId();
	}

	/**
	 * Despite its name this only toggles visibility: the photo row and its line show when the row
	 * has more than one child, and the attachment area and its line show when it has any row.
	 */
	final void fetchPostId() {
		if (photoLayout.getChildCount() > 1) {
			photoLayout.setVisibility(View.VISIBLE);
			findViewById(R.id.pic_layout_line).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.pic_layout_line).setVisibility(View.GONE);
			photoLayout.setVisibility(View.GONE);
		}
		if (attachmentWrapper.getChildCount() > 0) {// 附件
			attachmentWrapper.setVisibility(View.VISIBLE);
			findViewById(R.id.attach_layout_line).setVisibility(View.VISIBLE);
		} else {
			attachmentWrapper.setVisibility(View.GONE);
			findViewById(R.id.attach_layout_line).setVisibility(View.GONE);
		}
	}

	/**
	 * Splits an "&"-joined path string; null or empty input gives an empty list, and "a&b" gives
	 * [a, b]. It reverses joinSet and joinList.
	 */
	private ArrayList<String> splitPaths(String paths) {
		ArrayList<String> arrayList = new ArrayList<String>();
		if (!StringUtils.isEmptyOrNull(paths)) {
			String[] array = paths.split("&");
			for (String string : array) {
				arrayList.add(string);
			}
		}
		return arrayList;
	}

	private void addAttachmentView(String path) {
		// A null path adds nothing, so fillDraftViews can pass entries straight through.
		if (path == null) {
			return;
		}
		LinearLayout wrapper = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_attachment_wrapper, null);
		int lastIndexOf = path.lastIndexOf(".");
		String fileType = path.substring(lastIndexOf + 1);
		TextView fileName = (TextView) wrapper.findViewById(R.id.attach_tv1);
		ImageView fileIcon = (ImageView) wrapper.findViewById(R.id.file_icon);
		// The icon is chosen from the text after the last dot, and the label is the text after the
		// last slash, so "/sdcard/x/report.pdf" shows report.pdf with the pdf icon.
		FileIconHelper.setIcon(fileType, fileIcon);
		fileName.setText(path.substring(path.lastIndexOf("/") + 1));
		// The path tag lets checkServerSettings find this row again and lets cancelAttachment
		// remove the matching path.
		wrapper.setTag(path);
		attachmentWrapper.addView(wrapper);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		// 每行两个附件，扣除15dp间距后平分宽度
		params.width = (int) ((dm.widthPixels - 15 * dm.density)/2);
		// Every row except the one for the first entry in attachmentPaths gets a 5 dp left gap; a
		// path not in the list gives -1 and also gets the gap.
		if (attachmentPaths.indexOf(path) != 0) {
			params.leftMargin = (int) (5 * dm.density);
		}
		wrapper.setLayoutParams(params);
		// Posting to the scroll view runs the scroll after the new row is laid out, so fullScroll
		// reaches the real bottom.
		scrollView.post(new PostRunnable(this));
		fetchPostId();
	}

	/**
	 * 更新匿名昵称显示控件
	 * 
	 * @param k
	 *            为1时取默认昵称；小于0时直接使用传入的结果
	 */

	private void updateNickName(int k, TNickListResult tNickListResult) {
		// A non-negative k with no result loads from the nickname table: k == 1 looks up by
		// status, any other value looks up by mask id. onNickSelected passes -1 with a result, so
		// no lookup happens.
		if (k >= 0 && tNickListResult == null) {
			nickListAdapter.open();
			tNickListResult = k == 1 ? nickListAdapter.findNickByStatus(k) : nickListAdapter.findNickByMaskId(k);
			nickListAdapter.close();
		}
		if (tNickListResult != null) {
			if (!TextUtils.isEmpty(tNickListResult.getMaskId())) {
				// The draft's mask id and name change only when the result has a mask id; in the
				// anonymous branch below the draft keeps its previous mask.
				postDraft.setMaskId(tNickListResult.getMaskId());
				postDraft.setMaskName(tNickListResult.getMaskName());
				if (tNickListResult.getTrueName() != null
						&& !"".equals(tNickListResult.getTrueName())) {
					// A non-empty true name shows the switch label and the authentication mark
					// instead of the mask name.
					nickNameText.setText(tNickListResult.getSwitchMaskBtn());
					trueNameMark.setImageResource(R.drawable.authentication);
					trueNameMark.setVisibility(View.VISIBLE);
				} else {
					nickNameText.setText(tNickListResult.getMaskName().toString()
							.trim());
					// A mask with isPubUser "1" shows the publisher mark; any other value hides
					// the mark.
					if ("1".equals(tNickListResult.getIsPubUser())) {
						trueNameMark.setImageResource(R.drawable.authentication_publish);
						trueNameMark.setVisibility(View.VISIBLE);
					} else {
						trueNameMark.setVisibility(View.GONE);
					}
				}
			} else {
				nickNameText.setText(getString(R.string.my_tools_anonymity));
			}
		}
	}

	/**
	 * Returns the flag for the first permission row whose forum id equals fid. Only the four named
	 * permissions are checked and each is true only for the string "1". An unknown name, a missing
	 * row or a null list gives false.
	 */
	private boolean hasPermission(String fid, String permission) {
		if (permissions != null)
			for (ForumPermission forumPermissions : permissions) {
				if (forumPermissions != null
						&& forumPermissions.getForumId().equals(fid)) {
					if (permission.equals("allow_post"))
						return forumPermissions.getAllowPost().equals("1");

					if (permission.equals("allow_read"))
						return forumPermissions.getAllowRead().equals("1");

					if (permission.equals("allow_read_image"))
						return forumPermissions.getAllowReadImage().equals("1");

					if (permission.equals("allow_post_question"))
						return forumPermissions.getAllowPostQuestion().equals("1");
				}
			}
		return false;
	}

	/**
	 * Fills forums and forumClasses in step, one entry each per kept forum, so an index into one
	 * is valid in the other. Only top-level forums (parent id 0) where posting is allowed are
	 * kept, and the forum whose trimmed name equals R.string.serve_forum is skipped.
	 */
	private void buildForumClasses(ArrayList<ForumHeadClassResult> forumHeads) {
		for (ForumHeadClassResult forumHeadClassResult : forumHeads) {
			String fid = forumHeadClassResult.getFid();
			String name = forumHeadClassResult.getName();
			int parent_id = forumHeadClassResult.getParent_id();
			if (!hasPermission(fid, "allow_post") || parent_id != 0
					|| name.trim().equals(getResources().getString(R.string.serve_forum))){
				continue;
			}
			// The pair's name is the forum id and its value the display name; findForumPair
			// matches on the value and callers read the id from getName.
			NameValuePair mForum = new BasicNameValuePair(fid, name);
			forums.add(mForum);
			// The class adapter is opened and closed around each single query.
			classAdapter.open();
			ArrayList<TClassResult> tClassResults = classAdapter.queryByFid(fid);
			classAdapter.close();
			// 该版块：交换中间与最后一个分类的位置，并去掉“公司文件”分类
			if ("华为家事".equals(name)) {
				// Middle and last are taken from the unfiltered list, so the swap uses original
				// positions even if the dropped class lies before them.
				TClassResult lastClassResult = tClassResults.get(tClassResults.size() - 1);
				TClassResult middleClassResult = tClassResults.get(tClassResults.size()/2);
				ArrayList<TClassResult> familyTClassResults = new ArrayList<TClassResult>();
				for (int i = 0; i < tClassResults.size(); i++){
					if(tClassResults.get(i).getTclassName().equals("公司文件")){
						// 不显示该分类
					}else{
						if(i == tClassResults.size()/2){
							familyTClassResults.add(lastClassResult);
						} else if (i == tClassResults.size() - 1) {
							familyTClassResults.add(middleClassResult);
						}else{
							familyTClassResults.add(tClassResults.get(i));
						}
					}
				}
				tClassResults = familyTClassResults;
			}
			forumClasses.add(tClassResults);
		}
	}

	/**
	 * Restores a saved draft: the id comes from the "draftId" extra, with -1 when absent, and the
	 * stored attachment and picture strings fill attachmentPaths and the shared PhotoSelection.
	 */
	private void loadDraft() {
		
		int	draftId = getIntent().getIntExtra("draftId", -1);
		setUploadIndex(draftId);
		draftAdapter.open();
		postDraft = draftAdapter.queryById(draftId);
		draftAdapter.closeDb();
		attachmentPaths.addAll(splitPaths(postDraft.getAttachments()));
		// Each stored picture path becomes a PhotoBean added to PhotoSelection, which keeps any
		// photos already there.
		for (String paths : splitPaths(postDraft.getPictures())) {
			PhotoBean bean = new PhotoBean();
			bean.path = paths;
			PhotoSelection.getInstance().add(bean);
		}
	}
	
	
	/**
	 * Sets up a new post from the intent: forum id from "fid" ("0" when empty), class from
	 * "tClass", and the default nickname. Board and class names are filled only for a known forum
	 * that is neither "406" nor a child of "406".
	 */
	private void initFromIntent(ArrayList<ForumHeadClassResult> forumHeads) {
		Intent intent = getIntent();
		forumId = intent.getStringExtra("fid");
		forumId = TextUtils.isEmpty(forumId) ? "0" : forumId;
		String tClass = intent.getStringExtra("tClass");
		postDraft.setForumId(String.valueOf(forumId));
		postDraft.setClassId(tClass);
		if (!"0".equals(forumId) && !"406".equals(forumId)&& findParentId(forumId, forumHeads) != 406) {
			int i = 0;
			for (NameValuePair mForum : forums) {
				if (mForum.getName().equals(forumId)) {
					postDraft.setBoardName(mForum.getValue());
					break;
				}
				// i counts forums passed over; when no forum matches it ends at forums.size(), and
				// the check on the next line then gives null.
				i++;
			}
			// i is the matched forum's position in forums, which is valid in forumClasses because
			// the two lists are filled in step; a forum not in the list leaves i at its size.
			ArrayList<TClassResult> classResults = i < forumClasses.size() ? forumClasses.get(i) : null;
			if (classResults != null) {
				for (TClassResult tClassResult : classResults) {
					// The class name is filled only when an entry's class id equals tClass; a null
					// tClass never matches.
					if (tClassResult.getTclass().equals(tClass)) {
						postDraft.setClassName(tClassResult.getTclassName());
						break;
					}
				}
			}
		}
		nickListAdapter.open();
		// A new post always starts with the default (status 1) nickname, which fillDraftViews
		// later shows.
		TNickListResult tNickListResult = nickListAdapter.findNickByStatus(1);
		nickListAdapter.close();
		postDraft.setMaskId(tNickListResult.getMaskId());
		postDraft.setMaskName(tNickListResult.getMaskName());
	}

	/**
	 * Parent id of the head with this forum id, or 0 when none matches, so an unknown forum counts
	 * as top-level.
	 */
	private int findParentId(String fid, ArrayList<ForumHeadClassResult> forumHeads) {
		for (ForumHeadClassResult forumHeadClassResult : forumHeads) {
			if(fid.equals(forumHeadClassResult.getFid())) return forumHeadClassResult.getParent_id();
		}
		return 0;
	}

	@Override
	protected void onCameraFileReady(File absolutePath) {
		String path = absolutePath.getAbsolutePath();
		PhotoSelection.getInstance().add(new PhotoBean(path));
		// The new photo is already last in the selection, so its index is size - 1.
		addPhotoView(path,
				PhotoSelection.getInstance().size() - 1);
	}

	@Override
	protected void onPhotosSelected(ArrayList<PhotoBean> arrayList) {
		refreshPhotoViews();
	}

	/**
	 * Rebuilds all photo tiles from PhotoSelection in order, so each tile's index matches its list
	 * position.
	 */
	final void refreshPhotoViews() {
		photoLayout.removeAllViews();
		for (int i = 0; i < PhotoSelection.getInstance().size(); i++) {
			addPhotoView(PhotoSelection.getInstance().getPhotos().get(i).path, i);
		}
		// With no photos addPhotoView never runs, so the add button has to be put back here.
		if (PhotoSelection.getInstance().size() == 0 && photoLayout.findViewById(R.id.add_pic) == null) {
			photoLayout.addView(addPicButton);
		}
	}

	@Override
	protected void onPathSelected(String fileUri) {
		// The path is added to the list before the row is built, so addAttachmentView's indexOf
		// finds its position for the margin.
		attachmentPaths.add(fileUri);
		addAttachmentView(fileUri);
	}

	@Override
	protected void onGalleryPhotosSelected(ArrayList<PhotoBean> arrayList) {
		// Gallery results replace the selection rather than adding to it.
		PhotoSelection.getInstance().reset();
		PhotoSelection.getInstance().addAll(arrayList);
		refreshPhotoViews();
	}

	@Override
	protected void onNickSelected(TNickListResult tNickListResult) {
		// The text is cleared first; updateNickName then fills it, except when the result is null,
		// where it stays empty.
		nickNameText.setText("");
		updateNickName(-1, tNickListResult);
	}

	@Override
	protected void onTidReceived(String threadId) {
		Dialog dialog = new Dialog(this, R.style.MyBackDialog);
		// Theme mode 1 selects the night layout; every other value uses the day layout.
		if (1 == getThemeMode())
			dialog.setContentView(R.layout.upload_status_layout_night);
		else
			dialog.setContentView(R.layout.upload_status_layout);
		styleDialogWindow(dialog);
		dialog.show();

		// A null thread id shows the failure prompt; otherwise the status text is followed by ":"
		// and the id.
		if (threadId == null) {
			showButtonDialog(dialog, "发送失败");
		} else {
			showButtonDialog(dialog, getResources().getString(R.string.upload_status) + ":" + threadId);
		}

	}

	/**
	 * All three buttons share one DialogButtonListener, which tells them apart.
	 */
	private void showButtonDialog(Dialog dialog, String prompt) {
		TextView upload_status = (TextView) dialog.findViewById(R.id.upload_status);
		Button btn1 = (Button) dialog.findViewById(R.id.btn1);
		Button btn2 = (Button) dialog.findViewById(R.id.btn2);
		Button btn3 = (Button) dialog.findViewById(R.id.btn3);
		upload_status.setText(prompt);
		DialogButtonListener listener = new DialogButtonListener(this, dialog);
		btn1.setOnClickListener(listener);
		btn2.setOnClickListener(listener);
		btn3.setOnClickListener(listener);
	}

	@Override
	protected void onDraftSaved(String draftId) {
		if (uploadDialog != null && uploadDialog.isShowing()) {
			uploadDialog.dismiss();
		}
		openCardDetail(draftId);
		finish();
		ToastUtil.showToast(R.string.upload_status_seccessed);

	}

	private void openCardDetail(String cardId) {

		Bundle bundle = new Bundle();
		bundle.putString("card_tid", cardId);
		// The detail screen gets the forum id from the draft's fid field, which collectPostData
		// always sets to "0".
		bundle.putString("fid", postDraft.getFid());
		bundle.putString("board_name", postDraft.getBoardName());
		bundle.putString("class_name", postDraft.getClassName());
		Intent intent = new Intent(this, CardDetailActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.selected_pic_infos1:
			hideKeyboardEvent();
			break;
		case R.id.add_pic:
			// The pick limit is the smaller of 4 and the max file count minus attachments; -1L is
			// the size argument passed to the base picker.
			attachPicture(photoPickLimit(),-1L);
			break;
		case R.id.who_send_post_bbs:
			openNickNamePicker();
			break;
		case R.id.input_title_send_post_bbs:
			faceKeyboardView.setLayoutVisiable(View.GONE);
			break;
		case R.id.where_send_post_bbs:
			// An empty forums list means buildForumClasses kept no forum where posting is allowed,
			// so a no-permission toast is shown instead of the picker.
			if (forums.size() > 0) {
				ToastUtil.hideKeyboard(this, getWindow().getDecorView());
				faceKeyboardView.setLayoutVisiable(View.GONE);
				// The picker gets the parallel forum and class lists plus the current selection,
				// found by display name, so it can preselect the current choice.
				Dialog forumPickDialog = new ForumPickDialog(this,
						R.style.MyDialogStyle, BBSSendPostActivity.this, forums, forumClasses,
						findForumPair(forumNameText
								.getText().toString()), classNameText
								.getText().toString(),getThemeMode());
				forumPickDialog.show();
			} else {
				Toast.makeText(this, "您没有发帖权限", Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.send_post_left_btn:
			handleBackPressed();
			break;
		case R.id.send_post_right_btn:
			submitPost();
			break;

		default:
			break;
		}
	}

	/**
	 * Free photo slots: the smaller of the overall room (max count minus photos and attachments)
	 * and 4 minus photos. With max 5, 2 photos and 1 attachment, both are 2, so the result is 2.
	 */
	private int remainingPhotoSlots() {
		int tempA = ToastUtil.toInt(uploadConfig.getMaxFileCount())
				- (PhotoSelection.getInstance().size() + attachmentPaths.size());
		int tempB = 4 - PhotoSelection.getInstance().size();
		if (tempA <= tempB) {
			return tempA;
		} else {
			return tempB;
		}
	}
	/**
	 * Unlike remainingPhotoSlots this ignores photos already chosen, because the gallery result
	 * replaces the whole selection. With max 5 and 1 attachment it gives 4.
	 */
	final int photoPickLimit() {
		return Math.min(ToastUtil.toInt(uploadConfig.getMaxFileCount()) - attachmentPaths.size(), 4);
	}

	/**
	 * Free attachment slots, capped at 2 attachments: with max 5, 2 photos and 1 attachment it is
	 * min(2, 1) = 1.
	 */
	private int remainingFileSlots() {
		int tempA = ToastUtil.toInt(uploadConfig.getMaxFileCount())
				- (PhotoSelection.getInstance().size() + attachmentPaths.size());
		int tempB = 2 - attachmentPaths.size();
		if (tempA <= tempB) {
			return tempA;
		} else {
			return tempB;
		}
	}

	private long remainingFileBytes() {
		// Starts from getPostId()'s value and subtracts the length of each non-image attachment;
		// image files are skipped by the empty if branch.
		long tempA = getPostId();
		Iterator<String> it = attachmentPaths.iterator();
		while (it.hasNext()) {
			String item = it.next();
			File file = new File(item);
			if (FileTypeChecker.isImageFile(item));
			else
				tempA -= file.length();
		}
		return tempA;
	}

	/**
	 * Checks, in order, empty title, title length, empty content, and an unchosen forum or class
	 * (empty text or still the hint); only the first failing check shows its toast.
	 */
	final void submitPost() {
		if (TextUtils.isEmpty(titleEdit.getText().toString().trim())) {
			ToastUtil.showToast(R.string.title_is_empty);
		} else if (uploadConfig.getTitleMaxLength() != null && (ToastUtil.toInt(uploadConfig.getTitleMaxLength()) != 0)
				&& titleEdit.getText().toString().length() > ToastUtil.toInt(uploadConfig.getTitleMaxLength())) {
			//标题长度检查
			ToastUtil.showToast(R.string.title_too_long);
		} else if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
			ToastUtil.showToast(R.string.content_is_empty);
		} else if (TextUtils.isEmpty(contentEdit.getText().toString().trim())&& contentEdit.getText().toString().contains(" ")) {
			ToastUtil.showToast(R.string.content_has_space_empty);
		} else if (TextUtils.isEmpty(forumNameText.getText().toString().trim())
				|| TextUtils.isEmpty(classNameText.getText().toString().trim())
				|| getResources().getString(R.string.hint_type_forum).equals(forumNameText.getText().toString())
				|| getResources().getString(R.string.hint_type_class).equals(classNameText.getText().toString())){
			ToastUtil.showToast(R.string.where_is_empty);
		}
		else {
			// Photos and file attachments go into one upload list; each attachment is wrapped as a
			// PhotoBean built with the flags false, false, true.
			List<PhotoBean> localPaths = new ArrayList<PhotoBean>();
			localPaths.addAll(PhotoSelection.getInstance().getPhotos());
			for (String item : attachmentPaths) {
				localPaths.add(new PhotoBean(item,false,false,true));// 文件附件
			}
			// The upload tag is "forum_" plus the selected forum id, found through the shown forum
			// name.
			uploadSelectedPhotos(localPaths,"forum_" + findForumPair(forumNameText
					.getText().toString()).getName());
		}
	}

	private void handleBackPressed() {
		ToastUtil.hideKeyboard(this, contentEdit);
		// An empty title and empty body close the screen at once; otherwise a bottom dialog with
		// three buttons asks what to do.
		if (TextUtils.isEmpty(titleEdit.getText().toString())
				&& TextUtils.isEmpty(contentEdit.getText().toString())) {
			finish();
			return;
		} else {
			Dialog dialog = new Dialog(this, R.style.MyBackDialog);
			if (1 == getThemeMode())
				dialog.setContentView(R.layout.dialog_back_night);
			else
				dialog.setContentView(R.layout.dialog_back);
			styleDialogWindow(dialog);
			dialog.show();
			bindBackDialogButtons(dialog);
		}

	}

	/**
	 * Puts the dialog at the bottom of the screen and makes it as wide as the display.
	 */
	private void styleDialogWindow(Dialog dialog) {
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = getResources().getDisplayMetrics().widthPixels;
		window.setAttributes(params);
	}

	private void bindBackDialogButtons(Dialog dialog) {
		Button btn1 = (Button) dialog.findViewById(R.id.btn1);
		Button btn2 = (Button) dialog.findViewById(R.id.btn2);
		Button btn3 = (Button) dialog.findViewById(R.id.btn3);
		BackDialogListener listener = new BackDialogListener(this, dialog);
		btn1.setOnClickListener(listener);
		btn2.setOnClickListener(listener);
		btn3.setOnClickListener(listener);
	}

	/**
	 * Called with a view inside an attachment row; its parent is the row, whose tag is the path
	 * removed from attachmentPaths.
	 */
	public void cancelAttachment(View view) {
		// 删除指定view
		attachmentWrapper.removeView((LinearLayout) view.getParent());

		// 把第一个附件的左间隔去掉
		LinearLayout firstLayout = (LinearLayout) attachmentWrapper.getChildAt(0);
		if (firstLayout != null) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) firstLayout
					.getLayoutParams();
			params.leftMargin = 0;
			firstLayout.setLayoutParams(params);
		}

		// 从附件路径集合中移除
		attachmentPaths
				.remove(((LinearLayout) view.getParent())
						.getTag());
		// 图片与附件总数小于5、图片少于4个且未显示add_pic时，显示add_pic
		int one = PhotoSelection.getInstance().size() + attachmentPaths.size() < 5 ? 1
				: 0;
		int two = PhotoSelection.getInstance().size() < 4 ? 1 : 0;
		int three = photoLayout.findViewById(R.id.add_pic) != null ? 0 : 1;
		if (one != 0 && two != 0 && three != 0) {
			photoLayout.addView(addPicButton);
		}
		fetchPostId();
	}


	/**
	 * Writes postDraft to the draft table. Opened from a draft (getFromWhere() == 0), it updates
	 * that row; otherwise it inserts a new one, or replaces one when countDrafts for this class
	 * and "0" is above 50.
	 */
	final void saveDraft() {
		collectPostData();
		draftAdapter.open();
		if (getFromWhere() == 0) {
			draftAdapter.updateDraft(postDraft, postDraft.getDraftId());
		} else {
			if (draftAdapter.countDrafts(postDraft.getClassId(), "0") > 50L)
				draftAdapter.replaceDraft(postDraft.getClassId(), "0", postDraft);
			else
				draftAdapter.insertDraft(postDraft);

		}
		draftAdapter.closeDb();

	}

	/**
	 * Copies the whole form into postDraft, so it must run right before a save or a send to avoid
	 * using stale fields.
	 */
	private void collectPostData() {
		postDraft.setTitle(titleEdit.getText().toString());
		postDraft.setContent(contentEdit.getText().toString());
		// Pictures and attachments are stored "&"-joined, matching splitPaths; with none, the
		// field becomes null.
		postDraft.setPictures(joinSet(PhotoSelection.getInstance().getPaths()));
		postDraft.setAttachments(joinList(attachmentPaths));
		// The forum id comes from the shown forum name, and is "" when the name is still the hint
		// or unknown.
		NameValuePair selectedForum = findForumPair(forumNameText.getText().toString());
		if (selectedForum == null)
			postDraft.setForumId("");
		else
			postDraft.setForumId(selectedForum.getName());
		TClassResult selectedClass = findClassResult(classNameText.getText().toString());
		if (selectedClass != null)
			postDraft.setClassId(selectedClass.getTclass());
		else
			postDraft.setClassId("");
		postDraft.setBoardName(forumNameText.getText().toString());
		postDraft.setClassName(classNameText.getText().toString());
		postDraft.setFid("0");
		// The user id comes from the "com.huawei.user" preferences, with -2 when no uid is stored.
		postDraft.setUid("" + getSharedPreferences("com.huawei.user", MODE_APPEND).getInt("uid", -2));
		// Toggles are stored as "1" or "0", the same strings fillDraftViews reads back.
		postDraft.setGuestNoSee(String.valueOf(guestNoSeeButton.isChecked() == true ? 1 : 0));
		postDraft.setGuestShare(String.valueOf(guestShareButton.isChecked() == true ? 1 : 0));
		postDraft.setCreateTime(String.valueOf(new Date().getTime()));
		postDraft.setStatus("0");
		postDraft.setMaskName(nickNameText.getText().toString());

	}

	/**
	 * Joins with "&" and drops the trailing separator: {a, b} gives "a&b". A null or empty set
	 * returns null, not "".
	 */
	private String joinSet(Set<String> set) {
		StringBuilder joined = new StringBuilder();
		if (set != null && set.size() > 0) {
			Iterator<String> iterator = set.iterator();
			while (iterator.hasNext()) {
				joined.append(iterator.next()).append("&");
			}
			return joined.deleteCharAt(joined.length() - 1).toString();
		} else {
			return null;
		}
	}

	/**
	 * Same joining as joinSet, for the attachment list; the order is the list order.
	 */
	private String joinList(List<String> set) {
		StringBuilder joined = new StringBuilder();
		if (set != null && set.size() > 0) {
			Iterator<String> iterator = set.iterator();
			while (iterator.hasNext()) {
				joined.append(iterator.next()).append("&");
			}
			return joined.deleteCharAt(joined.length() - 1).toString();
		} else {
			return null;
		}
	}

	@Override
	public void onOpenExplorer() {
		// The file browser opens only while an attachment slot is free; it gets the remaining byte
		// budget, the allowed types and the per-file limit of max file size times 1024.
		if (remainingFileSlots() > 0){
			attachFile(remainingFileBytes(),uploadConfig.getAllowedTypes(),ToastUtil.toLong(uploadConfig.getMaxFileSize()) * 1024L);
		}else {
			ToastUtil.showToast(R.string.attachment_full);
		}
	}

	@Override
	public void onSelectePhoto() {
		// The else-if always holds once the first test fails, so any count at or below 0 shows the
		// full toast.
		if(remainingPhotoSlots() > 0){
			attachPicture(photoPickLimit(),-1L);
		}else if(remainingPhotoSlots() <= 0){
			ToastUtil.showToast(R.string.attachment_full);
		}
	}

	@Override
	public void onOpenCamera() {
		if(remainingPhotoSlots() > 0){
			createCameraFile();
		}else if(remainingPhotoSlots() <= 0){
			ToastUtil.showToast(R.string.attachment_full);
		}
	}

	@Override
	public void hideKeyboardEvent() {
		((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	protected void onPostPrepared() {
		finish();
	}

	@Override
	protected void onSendClicked() {
		 // Rebuilds the form from postDraft and then prunes it with checkServerSettings; the rows
		 // must exist first, because pruning removes them by path tag.
		 fillDraftViews();
	     checkServerSettings();
		 if (getUploadDialog() != null) getUploadDialog().dismiss();
	}

	/**
	 * Finds the forum pair by display name; an empty name or no match returns null.
	 */
	private NameValuePair findForumPair(String forumName) {
		if (!TextUtils.isEmpty(forumName)) {
			for (NameValuePair nameValuePair : forums) {
				if (nameValuePair.getValue().equals(forumName)) {
					return nameValuePair;
				}
			}
		}
		return null;
	}

	private TClassResult findClassResult(String className) {
		if (!TextUtils.isEmpty(className)) {
			// The forum id shown in the form wins over the one from the intent; with no match it
			// becomes "", so no class matches.
			String currentFid = "" + forumId;
			String forumName = findForumPair(forumNameText.getText().toString()) == null ? ""
					: findForumPair(forumNameText.getText().toString()).getName();
			if (!currentFid.equals(forumName))
				currentFid = forumName;
			for (ArrayList<TClassResult> tclass : forumClasses) {
				if (tclass != null) {
					for (TClassResult tClassResult : tclass) {
						// A class must match both name and forum id, because different forums can
						// have classes with the same name.
						if (tClassResult.getTclassName().equals(className) && tClassResult.getFid().equals(currentFid)) {
							return tClassResult;
						}
					}
				}
			}
		}
		return null;
	}

	@Override
	public void onForumSelected(Bundle bundle) {
		// The picker returns positions, which are valid in both forums and forumClasses because
		// the two lists are filled in step.
		int index_forums = bundle.getInt("index_forums");
		int index_classes = bundle.getInt("index_classes");
		// 版块名称
		String boardName = forums.get(index_forums).getValue();
		// 类别
		String className = (forumClasses.get(index_forums) != null) ? forumClasses
				.get(index_forums).get(index_classes).getTclassName() : "";
		forumNameText.setText(boardName);
		classNameText.setText(className);
		forumClassAdapter.open();
		// Switching forum swaps in that forum's upload settings before checkServerSettings prunes
		// the photos and attachments against them.
		uploadConfig = forumClassAdapter.getAttachConfig(forums.get(index_forums).getName());
		forumClassAdapter.close();
		// Attach flag "0" hides the photo row and the keyboard's attach image; any other value
		// shows them.
		if ("0".equals(uploadConfig.getAttachFlag()))
		{
			faceKeyboardView.setAttachImageVisible(View.GONE);
			photoLayout.setVisibility(View.GONE);
		}
		else
		{
			photoLayout.setVisibility(View.VISIBLE);
			faceKeyboardView.setAttachImageVisible(View.VISIBLE);
		}
		checkServerSettings();
		updateSubmitColor();
	}

	@Override
	protected void setupTitleBarViews(TextView backBtn, TextView title,
			TextView sendBtn) {
		title.setOnClickListener(this);
		sendBtn.setOnClickListener(this);
		sendBtn.setTextColor(getResources().getColor(R.color.card_send_bt_enable));
		backBtn.setText("发帖");
		// The guide overlay for id 2 is shown only when LeadPageUtil reports it has not been shown
		// yet.
		if (!LeadPageUtil.hasShown(this, leadPageId)) {
			final LeadPageDialog pageDialog = new LeadPageDialog(backBtn, R.drawable.lead_arrow, R.drawable.new_function_lead_send_new_card_tip,false,new LeadPagerCanvas(this));
			pageDialog.show(leadPageId);
		}
	}

	@Override
	protected boolean shouldShowTitleBar() {
		return true;
	}

	@Override
	protected void initLayout() {
		// Heads and permissions are read in one open session, and permissions must be set before
		// buildForumClasses calls hasPermission.
		forumClassAdapter.open();
		ArrayList<ForumHeadClassResult> forumHeads = forumClassAdapter.queryHeads();
		permissions = forumClassAdapter.queryPermissions();
		forumClassAdapter.close();
		buildForumClasses(forumHeads);
		// From a draft (0) the stored post is loaded, and the views are filled at once only when
		// there is no network; otherwise the intent sets up a new post.
		if (getFromWhere() == 0) {
			loadDraft();
			if (!NetworkUtils.isConnectivityAvailable(getApplicationContext()))
				fillDraftViews();
		} else {
			initFromIntent(forumHeads);
		}
		// With forum id "0" no per-forum config is read and the defaults from initData stay in force.
		if (!"0".equals(postDraft.getForumId())) {
			forumClassAdapter.open();
			uploadConfig = forumClassAdapter.getAttachConfig(postDraft.getForumId());
			forumClassAdapter.close();
			if ("0".equals(uploadConfig.getAttachFlag()))
			{
				faceKeyboardView.setAttachImageVisible(View.GONE);
				photoLayout.setVisibility(View.GONE);
			}
			else
			{
				faceKeyboardView.setAttachImageVisible(View.VISIBLE);
				photoLayout.setVisibility(View.VISIBLE);
			}
		}
		startBackgroundTask();
	}

	@Override
	protected void initListeners() {
		whoSendLayout.setOnClickListener(this);
		whereSendLayout.setOnClickListener(this);
		addPicButton.setOnClickListener(this);
		faceKeyboardView.setmOnCallBackKeyboardListener(this);
		faceKeyboardView.setOnAttachListener(this);
		titleEdit.setOnClickListener(this);
		titleEdit.setOnFocusChangeListener(this);
		photoLayout.setOnClickListener(this);
		faceKeyboardView.setOnInnerClickListener(new InnerClickListener2(this));
		setResultCallback((BaseSendPostActivity.ResultCallback)this);
		faceKeyboardView.setImageActionListenter(new ImageActionListener2(this));
		contentEdit.addTextChangedListener(new ContentWatcher(this));
		titleEdit.addTextChangedListener(new TitleWatcher(this));
		faceKeyboardView.setPhotoIconListener(new PhotoIconListener(this));
	}

	/**
	 * The send button takes the theme's normal text colour only when title and content are
	 * non-empty and both forum and class differ from their hints; otherwise it uses the disabled
	 * colour.
	 */
	final void updateSubmitColor() {
		String content = contentEdit.getText().toString();
		String title = titleEdit.getText().toString();
		String forum = forumNameText.getText().toString();
		String clazz = classNameText.getText().toString();
		String hintForum = getResources().getString(R.string.hint_type_forum);
		String hintClass = getResources().getString(R.string.hint_type_class);
		if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(title)
				&& !hintForum.equals(forum) && !hintClass.equals(clazz)) {
			// Theme mode 0 uses the skin's "black" colour; any other mode uses "night_dark_black".
			if(getThemeMode() == 0)
				sendButton.setTextColor(getResources().getColor(skinManager.getSkinTextId("black")));
			else
				sendButton.setTextColor(getResources().getColor(skinManager.getSkinTextId("night_dark_black")));
		} else {
			sendButton.setTextColor(getResources().getColor(R.color.card_send_bt_enable));
		}
	}

	@Override
	protected void initContent(Bundle savedInstanceState) {

		// Theme mode 1 picks the night layout; both layouts must contain every id looked up below.
		if (1 == getThemeMode())
			setContentView(R.layout.activity_write_card_night);
		else
			setContentView(R.layout.activity_write_card);
		whoSendLayout = (RelativeLayout) findViewById(R.id.who_send_post_bbs);
		nickNameText = (TextView) findViewById(R.id.u_name_send_post_bbs);
		trueNameMark = (ImageView) findViewById(R.id.block_truename_mark);
		titleEdit = (EditText) findViewById(R.id.input_title_send_post_bbs);
		forumNameText = (TextView) findViewById(R.id.f_name_send_post_bbs);
		classNameText = (TextView) findViewById(R.id.c_name_send_post_bbs);
		contentEdit = (EditText) findViewById(R.id.input_content_send_post_bbs);
		// The two edit fields get their input limits from the base class right after they are
		// found.
		applyInputLimits(titleEdit,contentEdit);
		photoLayout = (SendPostLinearLayout) findViewById(R.id.selected_pic_infos1);//照片
		whereSendLayout = (RelativeLayout) findViewById(R.id.where_send_post_bbs);
		addPicButton = (ImageView) findViewById(R.id.add_pic);
		attachmentWrapper = (LinearLayout) findViewById(R.id.attachment_wrapper_bbs);
		guestNoSeeLayout = (RelativeLayout) findViewById(R.id.p_guest_no_see_send_post_bbs);
		guestShareLayout = (RelativeLayout) findViewById(R.id.p_guest_share_send_post_bbs);
		guestNoSeeButton = (SlipButton) findViewById(R.id.guest_no_see_send_post_bbs);
		guestShareButton = (SlipButton) findViewById(R.id.guest_share_send_post_bbs);
		guestNoSeeButton.loadBitmaps(R.drawable.board_setting_on_post, R.drawable.board_setting_off_post, R.drawable.board_setting_head);
		guestShareButton.loadBitmaps(R.drawable.board_setting_on_post,R.drawable.board_setting_off_post, R.drawable.board_setting_head);
		faceKeyboardView = (AttachFaceKeyBoardView) findViewById(R.id.face_layout);
		// The face keyboard is tied to the content field and to the fragment manager with the
		// saved state, so its pages can be restored.
		faceKeyboardView.setFaceKeyOritationToLeft();
		faceKeyboardView.setmFragmentManager(getSupportFragmentManager(), savedInstanceState);
		faceKeyboardView.setEditTextView(contentEdit);
		scrollView = (ScrollView) findViewById(R.id.bbs_sv);//滚动
	}

	@Override
	protected void onSoftInputChanged(boolean shown) {
		// While the soft keyboard is up, the author row, the guest row and their dividers are
		// hidden to give room to the text; they come back when it closes.
		if (shown) {
			if (whoSendLayout.getVisibility() != View.GONE) {
				whoSendLayout.setVisibility(View.GONE);
				guestNoSeeLayout.setVisibility(View.GONE);
				findViewById(R.id.who_sen_line).setVisibility(View.GONE);
				findViewById(R.id.gust_visible_line).setVisibility(View.GONE);
			}
		} else {
			if (whoSendLayout.getVisibility() != View.VISIBLE) {
				whoSendLayout.setVisibility(View.VISIBLE);
				guestNoSeeLayout.setVisibility(View.VISIBLE);
				findViewById(R.id.who_sen_line).setVisibility(View.VISIBLE);
				findViewById(R.id.gust_visible_line).setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void initViewsExtra() {
		super.initViewsExtra();
		HwaTracker.getInstance().trackPageTags(R.id.post_f_tok,ToastUtil.getString(R.string.ttype_normal), new String[0]);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Any focus change closes the face panel; while the title has focus the face icon is
		// hidden, since faces go only into the content.
		faceKeyboardView.setLayoutVisiable(View.GONE);
		if (hasFocus) {
			faceKeyboardView.setFaceImageVisible(View.GONE);
		} else {
			faceKeyboardView.setFaceImageVisible(View.VISIBLE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back on key-down runs the same flow as the title-bar back button; returning false
			// does not consume the event.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				handleBackPressed();
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	protected void onSwipeDown() {
		super.onSwipeDown();
		faceKeyboardView.setLayoutVisiable(View.GONE);
	}

	@Override
	public void handleResult(Intent intent) {
		// A null result is ignored; otherwise "@name " is appended once, and skipped if that exact
		// text is already in the body.
		if (null == intent)
			return;
		String maskName = "@" + intent.getStringExtra("maskName")
				+ " ";
		Editable editable = contentEdit.getEditableText();
		if (!editable.toString().contains(maskName)) {
			editable.append(maskName);
			// The cursor moves to the end so typing continues after the mention.
			contentEdit.setSelection(editable.length());
		}
		
	}
	@Override
	public void onUploadResult(String[] files) {
		// Collects the form before the request so it uses the current widget values; files are the
		// identifiers the base upload returned.
		collectPostData();
		PostSender.send(this, PostRequestBuilder.buildPostRequest(this,
				postDraft.getTitle(), postDraft.getContent(), postDraft.getGuestNoSee(), postDraft
						.getGuestShare(), files, postDraft.getFid(),
				postDraft.getForumId(), postDraft.getClassId(), postDraft.getMaskId(), 0),new SendResultCallback(this));
	}

	/** A change of the title recolours the send button. */
	static class TitleWatcher implements TextWatcher {
		/**
		 * The watcher holds the activity explicitly because the class is static and has no outer
		 * instance.
		 */
		private final BBSSendPostActivity activity;

		TitleWatcher(BBSSendPostActivity activity) {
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
			// Recolouring after every edit keeps the send button in step with updateSubmitColor's
			// rules.
			activity.updateSubmitColor();
		}
	}

	/** A photo's delete mark: the photo leaves the selection and the previews are rebuilt. */
	class PhotoRemoveListener implements View.OnClickListener {
		/**
		 * The tile's file path, used to find every matching photo in the selection.
		 */
		private final String path;

		PhotoRemoveListener(BBSSendPostActivity activity, String path) {
			this.path = path;
		}

		@Override
		public void onClick(View v) {
			List<PhotoBean> photos = PhotoSelection.getInstance().getPhotos();
			// Walking backwards lets remove(i) run without shifting entries not yet checked; every
			// photo with this path is removed.
			for (int i = photos.size() - 1; i >= 0; i--) {
				if (path.equals(photos.get(i).path)) {
					photos.remove(i);
				}
			}
			// The rebuild renumbers the remaining tiles so their preview indices stay correct.
			refreshPhotoViews();
		}
	}

	/** A photo's preview: the selected photos in the image pager, from the one tapped. */
	class PhotoClickListener implements View.OnClickListener {
		/**
		 * Position of this photo in PhotoSelection when its tile was built.
		 */
		private final int index;

		PhotoClickListener(BBSSendPostActivity activity, int index) {
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(BBSSendPostActivity.this, ImagePagerActivity.class);
			// A new list is passed, so the pager gets the photos as they were at the moment of the
			// tap.
			intent.putExtra("imagePaths", new ArrayList<PhotoBean>(PhotoSelection.getInstance().getPhotos()));
			intent.putExtra("position", index);
			startActivity(intent);
		}
	}

	/** Scrolls the form to its end once a new attachment row is laid out. */
	class PostRunnable implements Runnable {
		PostRunnable(BBSSendPostActivity activity) {
		}

		@Override
		public void run() {
			// Scrolls to the bottom, where the newest attachment row is.
			scrollView.fullScroll(ScrollView.FOCUS_DOWN);
		}
	}

	/** A change of the content recolours the send button. */
	class ContentWatcher implements TextWatcher {
		ContentWatcher(BBSSendPostActivity activity) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Same recolouring as TitleWatcher, done through the enclosing activity.
			updateSubmitColor();
		}
	}

	/** The face keyboard's photo icon: picks photos from the gallery. */
	class PhotoIconListener implements View.OnClickListener {
		PhotoIconListener(BBSSendPostActivity activity) {
		}

		@Override
		public void onClick(View v) {
			// Goes through the same slot check as the keyboard's photo action.
			onSelectePhoto();
		}
	}
}
