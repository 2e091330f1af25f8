/*
 * Lets the user compose a forum post: a title, a forum and class, body text with emotion symbols,
 * pictures and file attachments, an author nickname, and a hide flag. onCreate picks the day or
 * night layout, opens four local database adapters, builds the parallel forum and class lists, and
 * then fills the form either from a stored draft or from the fid and tClass intent extras.
 * Choosing a forum loads that forum's authorities, and setPostHide applies their limits to the
 * form. Leaving can save a draft. Sending runs on a worker thread that uploads each file, then
 * posts the thread, and reports back through the handler's message codes.
 */
package com.huawei.it.xinsheng.bbs.activity.writecard;

import com.huawei.it.xinsheng.lib.publics.widget.face.ExpressionManager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.activity.module.CardDetailActivity;
import com.huawei.it.xinsheng.bbs.activity.writecard.picbrowser.PictureBrowser;
import com.huawei.it.xinsheng.bbs.adapter.EmotionAapter;
import com.huawei.it.xinsheng.lib.publics.mine.bean.DraftResult;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.ForumHeadClassResult;
import com.huawei.it.xinsheng.bbs.bean.PostOrReplyAuthorities;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.TClassResult;
import com.huawei.it.xinsheng.bbs.bean.TNickListResult;
import com.huawei.it.xinsheng.bbs.http.data.HttpRequesUploadClient;
import com.huawei.it.xinsheng.bbs.http.data.HttpRequestServiceClient;
import com.huawei.it.xinsheng.bbs.interfaces.PriorityListener;
import com.huawei.it.xinsheng.db.DraftAdapter;
import com.huawei.it.xinsheng.db.TClassAdapter;
import com.huawei.it.xinsheng.db.TForumClassAdapter;
import com.huawei.it.xinsheng.db.TNickListAdapter;
import com.huawei.it.xinsheng.ui.ChatEmotion;
import com.huawei.it.xinsheng.ui.CustomAlertDialog;
import com.huawei.it.xinsheng.ui.NickNameBlock;
import com.huawei.it.xinsheng.ui.UploadProgressDialog;
import com.huawei.it.xinsheng.ui.WheelDialog;
import com.huawei.it.xinsheng.util.BitmapUtil;
import com.huawei.it.xinsheng.util.Globals;
import android.util.Log;
import com.huawei.it.xinsheng.util.MyLog;
import app.utils.SdCardUtils;
import com.huawei.it.xinsheng.util.SystemUtils;
import com.huawei.it.xinsheng.xscomponent.widget.actionbarsherlock.app.SherlockActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class WriteCardActivity extends SherlockActivity implements OnClickListener,PriorityListener {
	private static final String TAG = "WriteCardActivity";
	private NickNameBlock block;
	private Button btn_back;
	private Button btn_confirm;
	private EditText titleInput;
	private TextView typeInput;
	private ImageView subForumAndClass;
	private TextView classInput;
	private EditText contentInput;
	private RelativeLayout editeTextTypeInput;
	private LinearLayout selectedPicWrapper;
	private ImageView addPic,addAttachment;
	private PopupWindow mPop = null;
	LinearLayout attachmentWrappers;
	private CheckBox checkBox;
	private TClassAdapter classInfoDao;
	private DraftAdapter draftBoxDao;
	private TForumClassAdapter forumClassDao;
	private TNickListAdapter nickListDao;
	/**
	 * Index-aligned with forum_infos: entry n holds the classes of forum n. updateActivityUI and
	 * the fid lookup in onCreate depend on this pairing.
	 */
	private ArrayList<ArrayList<TClassResult>> class_infos;
	/**
	 * Each pair holds a top-level forum's fid as the name and its display name as the value.
	 */
	private ArrayList<NameValuePair> forum_infos;
	/**
	 * 0 means the form was opened from a stored draft whose id is in draftItemId. Saving then
	 * updates that draft, and a successful post deletes it.
	 */
	int fromWhere = -1;
	int draftItemId = -1;
	private List<String> imagePaths,attachPaths;
	/**
	 * Target file for the camera intent. onActivityResult reads its size and path after
	 * REQUEST_CAMERA returns.
	 */
	private File mCurrentPhotoFile;
	private SharedPreferences sp;

	private DisplayImageOptions options_network;
	private DisplayImageOptions options_local;
	private GridView gridView;
	private View layout;
	private final static int REQUEST_GALLERY = 0;
	private final static int REQUEST_CAMERA = 1;
	private final static int REQUEST_FILE_EXPLORER = 3;
	public final static int REQUEST_IMAGE_PAGER = 4;
	TClassResult currentClassInfo;
	NameValuePair currentForumInfo;
	TNickListResult currentResult;
	/**
	 * Characters still allowed in the body, counted down from 20000 by the Watcher.
	 */
	private int currentTextLenght = 20000;
	private TextView remainTextLength;
	/**
	 * Maximum number of pictures plus attachments. It starts at 5 and is replaced by the forum's
	 * attach_maxNum in setPostHide.
	 */
	private int remainerNum = 5;
	/**
	 * -1 means the server quota has not been fetched yet. The attachment and picture buttons fetch
	 * it first and only then continue.
	 */
	private long remainerSpace = -1;
	/**
	 * Per-file size limit in bytes for non-picture attachments: 2048 * 1024 = 2,097,152 until
	 * setPostHide recomputes it from attach_maxSize.
	 */
	private long attachLength = (long) 2048 * 1024;
	private PostOrReplyAuthorities authorities;
	private ArrayList<ForumHeadClassResult> forumHeadClassResult = null;
	private String dis_mode;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private View mNightView = null;
	private WindowManager mWindowManager;
	/**
	 * Progress dialog shared by the quota request and the upload. It is created in initviews in
	 * its day or night form.
	 */
	UploadProgressDialog upd;
	/**
	 * Keeps remainTextLength in step with the body. onTextChanged recomputes the remaining count,
	 * and afterTextChanged shows it, so the label reflects the text after the edit.
	 */
	class Watcher implements TextWatcher {

		public Watcher() {
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			Resources re = getResources();
			remainTextLength.setText(re.getString(R.string.content_remain_part_1)+ currentTextLenght+ re.getString(R.string.content_remain_part_2));
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			Resources re = getResources();
			// Runs before onTextChanged, so it shows the count from the previous edit.
			remainTextLength.setText(re.getString(R.string.content_remain_part_1)+ currentTextLenght+ re.getString(R.string.content_remain_part_2));
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) {
			// Example: after typing 150 characters the count becomes 20000 - 150 = 19850.
			currentTextLenght = 20000- contentInput.getText().length();
		}
	}
	private void toastInfo(String message){
		Toast.makeText(WriteCardActivity.this, message, Toast.LENGTH_LONG)
		.show();
	}
	/**
	 * Binds the form views, creates the empty path lists, and prepares the progress dialog and the
	 * emotion grid. dis_mode must already be set, because it decides which dialog style is built.
	 */
	private void initviews() {
		block = (NickNameBlock) findViewById(R.id.nickNameBlock);
		addAttachment = (ImageView) findViewById(R.id.attachment);
		titleInput = (EditText) findViewById(R.id.editText_input_title);
		typeInput = (TextView) findViewById(R.id.editText_input_type_forum);
		subForumAndClass = (ImageView)findViewById(R.id.sub_forum_class);
		classInput = (TextView) findViewById(R.id.editText_input_type_class);
		contentInput = (EditText) findViewById(R.id.editText_input_content);
		selectedPicWrapper = (LinearLayout) findViewById(R.id.selected_pic_infos1);
		editeTextTypeInput = (RelativeLayout) findViewById(R.id.editText_input_type);
		addPic = (ImageView) findViewById(R.id.add_pic);
		// Gives the add-picture tile the same square size as picture thumbnails.
		setParams(addPic);
		attachmentWrappers = (LinearLayout) findViewById(R.id.attachment_wrapper);
		checkBox = (CheckBox) findViewById(R.id.checkBox);
		imagePaths = new ArrayList<String>();
		attachPaths = new ArrayList<String>();
		remainTextLength = (TextView) findViewById(R.id.remain_text_lenght);
		if(dis_mode.equals("1")){
			upd = UploadProgressDialog.createNightDialog(this);
		}else{
			upd = UploadProgressDialog.createDialog(this);
		}
		upd.setCanceledOnTouchOutside(false);
		// emotion picker popup
		layout = getLayoutInflater().inflate(R.layout.popwindow, null);
		gridView = (GridView) layout.findViewById(R.id.popwindow_gridview);
		gridView.setAdapter(new EmotionAapter(this));
		gridView.setSelector(R.drawable.chat_emotion_select);
		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				int index = contentInput.getSelectionStart();
				Editable edit = contentInput.getEditableText();
				SpannableString ss = ChatEmotion.str2sym(
						WriteCardActivity.this, position);
				// A negative selection (no cursor) or a cursor at the end appends the symbol. Any
				// other position inserts it at the cursor.
				if (index < 0 || index >= edit.length()) {
					edit.append(ss);
				} else {
					edit.insert(index, ss);
				}
			}
		});

	}


	@SuppressWarnings("deprecation")
	private DisplayMetrics getScreenMetrics() {
		return getResources().getDisplayMetrics();
	}
	@SuppressLint("InflateParams")
	private void setSupportActionBar() {
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		View v = getLayoutInflater().inflate(R.layout.title_bar, null);
		if(dis_mode.equals("1")){
			SystemUtils.setBuildSDKBackground(v.findViewById(R.id.rly_title_bar), getResources().getDrawable(R.drawable.header_bg_night));
		}
		btn_back = (Button) v.findViewById(R.id.btn_left);
		btn_confirm = (Button) v.findViewById(R.id.btn_right_two);
		TextView tvw_title = (TextView) v.findViewById(R.id.tvw_title);
		v.findViewById(R.id.btn_right).setVisibility(View.GONE);
		v.findViewById(R.id.ivw_title_state).setVisibility(View.GONE);
		tvw_title.setText(getResources().getString(R.string.create_new_card));
		btn_back.setBackgroundResource(R.drawable.title_button_cancel_selector);
		btn_confirm.setBackgroundResource(R.drawable.title_button_ok_selector);
		btn_back.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
		getSupportActionBar().setCustomView(v);
	}
	private void setListeners() {
		addAttachment.setOnClickListener(this);
		block.setOnClickListener(this);
		editeTextTypeInput.setOnClickListener(this);
		addPic.setOnClickListener(this);
		contentInput.addTextChangedListener(new Watcher());
	}

	/**
	 * Builds or reuses the emotion popup, hides the keyboard so it does not cover the popup, and
	 * drops the popup below the tapped view.
	 */
	public void onFace_Click(View view) {
		initPopWindow();
		int[] location = new int[2];
		view.getLocationOnScreen(location);

		closeSoftInputWindow();
		mPop.showAsDropDown(view,0,0);
	}

	/**
	 * The popup is created once and then reused. Its size comes from the screen: on 1080x1920
	 * pixels it is 1080 * 8 / 9 = 960 wide and 1920 / 5 = 384 high.
	 */
	private void initPopWindow() {
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);

		int width = metric.widthPixels; 
		int height = metric.heightPixels; 
		if (mPop == null) {
			mPop = new PopupWindow(layout, width * 8 / 9, height / 5, true);
			mPop.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_bg1));
			// The second background call replaces the first, so pop_bg is the drawable in effect.
			mPop.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_bg));
			
		}
		// Dismisses a popup that is already showing so that onFace_Click can show it again at the
		// new anchor.
		if (mPop.isShowing()) {
			mPop.dismiss();
		}
	}

	/**
	 * Sets default authorities, then builds forum_infos and class_infos together from the cached
	 * forum list. Only top-level forums (parent id 0) are kept, minus the one whose trimmed name
	 * equals the serve_forum string. The display options for avatars and local thumbnails are also
	 * set up here.
	 */
	private void initDatas() {
		// Placeholder authorities for when no forum is chosen yet. They are replaced by
		// forumClassDao.getAuthorities once a forum is known.
		authorities = new PostOrReplyAuthorities("2048",
				"2","jpg,png,doc,docx,rar,zip,mp4,xls,xlsx,pdf,flv,txt,ppt,pptx","100","1","1");
		forum_infos = new ArrayList<NameValuePair>();
		class_infos = new ArrayList<ArrayList<TClassResult>>();

		for (ForumHeadClassResult headClassResult : forumHeadClassResult) {
			String fid = headClassResult.getFid();
			String forumName = headClassResult.getName();
			int parentId = headClassResult.getParent_id();
			if (parentId == 0 && !forumName.trim().equals(getResources().getString(R.string.serve_forum))) {
				NameValuePair nvp = new BasicNameValuePair(fid, forumName);
				forum_infos.add(nvp);
				ArrayList<TClassResult> classInfo = classInfoDao.queryAllData(fid);
				// For the forum with this fixed name, the middle class and the last class trade
				// places. With five classes, middle index 5 / 2 = 2 and last index 4, so the order
				// 0,1,2,3,4 becomes 0,1,4,3,2.
				if ("华为家事".equals(forumName)) {
					// swap the middle class with the last one
					TClassResult lastResult = classInfo.get(classInfo.size() - 1);
					TClassResult middleResult = classInfo.get(classInfo.size() / 2);
					ArrayList<TClassResult> newClassInfo = new ArrayList<TClassResult>();
					for (int i = 0; i < classInfo.size(); i++) {
						if (i == classInfo.size() / 2) {
							newClassInfo.add(lastResult);
						} else if (i == classInfo.size() - 1) {
							newClassInfo.add(middleResult);
						} else {
							newClassInfo.add(classInfo.get(i));
						}
					}
					classInfo = newClassInfo;
				}
				// Added even when empty, so class_infos keeps one entry per entry in forum_infos.
				class_infos.add(classInfo);
			}
		}
		// Avatar images are cached in memory and on disk and drawn with rounded corners of radius
		// 10.
		options_network = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.face_visitor)
				.showImageOnFail(R.drawable.forum_loading_default)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(10)).build();
		// Local picture thumbnails are cached in memory only and show the loading drawable while
		// they load, when the URI is empty, and on failure.
		options_local = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.forum_loading_default)
				.showImageForEmptyUri(R.drawable.forum_loading_default)
				.showImageOnFail(R.drawable.forum_loading_default)
				.cacheInMemory(true)
				.cacheOnDisc(false)
				.build();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run first: it sets the content view and dis_mode, which setSupportActionBar and
		// initviews both read.
		estimateDayOrNight();
		setSupportActionBar();
		classInfoDao = new TClassAdapter(this);
		classInfoDao.open();
		draftBoxDao = new DraftAdapter(this);
		draftBoxDao.open();
		forumClassDao = new TForumClassAdapter(this);
		forumClassDao.open();
		nickListDao = new TNickListAdapter(this);
		nickListDao.open();
		// Must be loaded before initDatas, which iterates over it, and before getParentId uses it
		// below.
		forumHeadClassResult = forumClassDao.queryAllTClassResultData();
		sp = getSharedPreferences("com.huawei.user", 32768);
		initviews();
		initDatas();
		setListeners();
		Intent intent = getIntent();
		fromWhere = intent.getIntExtra("fromWhere", -1);
		// A draft opens with its saved content. Otherwise the forum and class are preselected from
		// the intent when a non-zero fid is given that is not 406 and whose parent is not 406.
		if (fromWhere == 0) {
			draftItemId = intent.getIntExtra("draftId", -1);
			initSurface(draftItemId);
		} else {
			int defaultFid = intent.getIntExtra("fid", 0);
			int defaultTClass = intent.getIntExtra("tClass", 0);
			if(defaultFid != 0 && defaultFid != 406 && getParentId(defaultFid) != 406){
				// When the loop breaks, i is the matching forum's index, and it selects the
				// parallel class list in class_infos.
				int i = 0;
				for (NameValuePair nvp : forum_infos) {
					if (defaultFid == Integer.parseInt(nvp.getName())) {
						typeInput.setText(nvp.getValue());
						currentForumInfo = nvp;
						break;
					}
					i++;
				}
				subForumAndClass.setVisibility(View.VISIBLE);				
				for (TClassResult tClassResult : class_infos.get(i)) {
					if (defaultTClass == Integer.parseInt(tClassResult.getTclass())) {
						classInput.setText(tClassResult.getTclassName());
						currentClassInfo = tClassResult;
						break;
					}
				}
				
				authorities = forumClassDao.getAuthorities(String.valueOf(defaultFid));
				// Applies the preselected forum's limits to the form right away.
				setPostHide();
			}
			// The nickname whose status is 1 is shown as the current author. Its avatar is loaded,
			// and its name view and badge are set below.
			TNickListResult result = nickListDao.getDataByStatus(1);
			if (result != null) {
				imageLoader.displayImage(result.getFaceurl(),(ImageView) block.findViewById(R.id.nickname_iv), options_network); 
				
				TextView nickName = (TextView) block.findViewById(R.id.nickname_tv);
				ImageView trueNameMark = (ImageView) block.findViewById(R.id.block_truename_mark);
				
				// Without a true name, the trimmed mask name is shown, with the publish badge only
				// when isPubUser is "1". With a true name, getSwitchMaskBtn is shown with the
				// authentication badge.
				if(result.getTrueName() == null || "".equals(result.getTrueName())){
					nickName.setText(result.getMaskName().toString().trim());
					if("1".equals(result.getIsPubUser())){
						trueNameMark.setImageResource(R.drawable.authentication_publish);
						trueNameMark.setVisibility(View.VISIBLE);
					}else{
						trueNameMark.setVisibility(View.GONE);
					}
				}else{
					nickName.setText(result.getSwitchMaskBtn());
					trueNameMark.setImageResource(R.drawable.authentication);
					trueNameMark.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	/**
	 * Applies the current authorities to the form: the file size and count limits, the hide
	 * checkbox, the title length filter, and the attachment and picture areas. Files already
	 * chosen that the new forum does not accept are dropped. It runs after each forum change and
	 * after a draft loads.
	 */
	private void setPostHide() {
		// attach_maxSize is in kilobytes. For example, "2048" gives 2048 * 1024 = 2,097,152 bytes.
		attachLength = Integer.parseInt(authorities.getAttach_maxSize())
				* 1024;
		remainerNum = Integer.parseInt(authorities.getAttach_maxNum());
		// A forum that forbids hidden posts also unchecks the box before hiding it, so a draft's
		// hide flag cannot carry over.
		if (Integer.parseInt(authorities.getAllow_post_hide()) == 0) {
			// The view's own visibility is checked, so the visibility changes below only run on a
			// real transition.
			if (checkBox.getVisibility() == View.VISIBLE) {
				if(checkBox.isChecked()){
					checkBox.setChecked(false);
				}
				checkBox.setVisibility(View.GONE);
			}

		} else if (!checkBox.isShown()) {
			checkBox.setVisibility(View.VISIBLE);
		}
		// A title length of 0 means no limit, so no filter is installed. Text already longer than
		// the new limit only raises a toast here; handlConfirmEvent blocks the post later.
		if(Integer.parseInt(authorities.getTitleLength()) != 0){
			InputFilter[] filters = new InputFilter[1];
			filters[0] = new InputFilter.LengthFilter(Integer.parseInt(authorities.getTitleLength()));
			titleInput.setFilters(filters);
			if (titleInput.getText().toString().length() > Integer.parseInt(authorities.getTitleLength())) {
				toastInfo(getResources().getString(R.string.title_too_long));
			}
		}
		if (Integer.parseInt(authorities.getAllow_post_attach()) == 1) {
			if (!addAttachment.isShown()) {
				addAttachment.setVisibility(View.VISIBLE);
			}
			if (!selectedPicWrapper.isShown()) {
				selectedPicWrapper.setVisibility(View.VISIBLE);
			}
			// When the forum's maximum count is below the number of files already chosen, every
			// picture and attachment is dropped, and the add-picture tile is put back alone.
			if(Integer.parseInt(authorities.getAttach_maxNum()) < (imagePaths.size() + attachPaths.size())){
				imagePaths.clear();
				attachPaths.clear();
				selectedPicWrapper.removeAllViews();
				selectedPicWrapper.addView(addPic);
				setParams(addPic);
				attachmentWrappers.removeAllViews();
			}
			else{
				// These filters run only when at least one attachment exists. Files are matched to
				// their views through the path stored as the view tag.
				if(attachPaths.size() > 0){
					ArrayList<String> errorDatas = new ArrayList<String>();
					for (String attachPath : attachPaths) {
						if(!BitmapUtil.isPicture(attachPath)){
							File attach_file = new File(attachPath);
							// Only non-picture attachments are held to the per-file byte limit.
							// Pictures are compressed at upload time.
							if(attach_file.length() > attachLength){
								errorDatas.add(attachPath);
								attachmentWrappers.removeView(attachmentWrappers.findViewWithTag(attachPath));
							}
						}
					}
					attachPaths.removeAll(errorDatas);
					
					String[] imageType = authorities.getAttach_allowType().split(",");
					ArrayList<String> imageTypes = new ArrayList<String>();
					for (int i = 0; i < imageType.length; i++) {
						imageTypes.add(imageType[i]);
					}
					
					errorDatas.clear();
					for (String imagePath : imagePaths) {
						// The extension is the text after the last dot and must equal an allowed
						// type exactly. String matching is case-sensitive, so "JPG" does not match
						// "jpg".
						if(!imageTypes.contains(imagePath.substring(imagePath.lastIndexOf(".")+1))){
							errorDatas.add(imagePath);
							selectedPicWrapper.removeView(selectedPicWrapper.findViewWithTag(imagePath));
						}
					}
					imagePaths.removeAll(errorDatas);
					errorDatas.clear();
					
					for (String attachPath : attachPaths) {
						if(!imageTypes.contains(attachPath.substring(attachPath.lastIndexOf(".")+1))){
							errorDatas.add(attachPath);
							attachmentWrappers.removeView(attachmentWrappers.findViewWithTag(attachPath));
						}
					}
					attachPaths.removeAll(errorDatas);
					errorDatas.clear();
				}
			}
		}else{
			// A forum without attachments clears both areas. The add-picture tile is left as the
			// only child of the hidden picture area, so it can be shown again later.
			if(addAttachment.getVisibility() == View.VISIBLE){
				addAttachment.setVisibility(View.GONE);
				attachmentWrappers.removeAllViews();
				attachPaths.clear();
			}
			if(selectedPicWrapper.getVisibility() == View.VISIBLE){
				imagePaths.clear();
				selectedPicWrapper.removeAllViews();
				selectedPicWrapper.addView(addPic);
				setParams(addPic);
				selectedPicWrapper.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * Fills the form from the draft with this id. The saved forum and class become the current
	 * selection, and the nickname is taken from the draft's mask id. The saved paths are split
	 * back into the lists and their views are rebuilt. Last, the forum's authorities are applied.
	 */
	private void initSurface(int draftItemId) {
		DraftResult result = draftBoxDao.getDataById(draftItemId);
		currentForumInfo = new BasicNameValuePair(result.getFid(), result.getBoardName());
		currentClassInfo = new TClassResult();
		currentClassInfo.setTclass(result.getTclass());
		currentClassInfo.setTclassName(result.getTclassName());
		titleInput.setText(result.getTitle());
		subForumAndClass.setVisibility(View.VISIBLE);
		typeInput.setText(result.getBoardName());
		classInput.setText(result.getTclassName());
		// Stored text holds symbol codes; handleFaceSpanable turns them back into displayed
		// emotions.
		contentInput.setText(ExpressionManager.handleFaceSpanable(this, result.getContent()));
		TNickListResult nicks = nickListDao.getDataById(Integer.parseInt(result.getMaskId()));
		if (nicks != null) {
			imageLoader.displayImage(nicks.getFaceurl(),(ImageView) block.findViewById(R.id.nickname_iv), options_network); 
			
			TextView nickName = (TextView) block.findViewById(R.id.nickname_tv);
			ImageView trueNameMark = (ImageView) block.findViewById(R.id.block_truename_mark);
			
			if(nicks.getTrueName() == null || "".equals(nicks.getTrueName())){
				nickName.setText(result.getMaskName().toString().trim());
				if("1".equals(nicks.getIsPubUser())){
					trueNameMark.setImageResource(R.drawable.authentication_publish);
					trueNameMark.setVisibility(View.VISIBLE);
				}else{
					trueNameMark.setVisibility(View.GONE);
				}
			}else{
				nickName.setText(nicks.getSwitchMaskBtn());
				trueNameMark.setImageResource(R.drawable.authentication);
				trueNameMark.setVisibility(View.VISIBLE);
			}
		}

		if (result.getAttachPath() != null&& !result.getAttachPath().equals("")) {
			// Each path is added to its list before its view is built, because showAttachment and
			// showSelectedPicsInfo read the list sizes and positions.
			splitPaths(attachPaths,result.getAttachPath());
			for (String path : attachPaths) {
				showAttachment(path);
			}
		}
		if (result.getPicPath() != null && !result.getPicPath().equals("")) {
			splitPaths(imagePaths,result.getPicPath());
			for (String imagePath : imagePaths) {
				showSelectedPicsInfo(imagePath);
			}
		}
		// hide
		if (Integer.parseInt(result.getHide()) == 1) {
			checkBox.setChecked(true);
		} else {
			checkBox.setChecked(false);
		}
		if(result.getFid() != null ){
			// setPostHide runs after the files are restored, so files the forum no longer allows
			// are removed from the loaded draft.
			authorities = forumClassDao.getAuthorities(result.getFid());
			setPostHide();
		}
	}

	@Override
	protected void onDestroy() {
		draftBoxDao.close();
		draftBoxDao = null;
		forumClassDao.close();
		forumClassDao = null;
		nickListDao.close();
		nickListDao = null;
		classInfoDao.close();
		classInfoDao = null;
		if (mNightView != null && mNightView.getParent() != null) {
			mWindowManager.removeViewImmediate(mNightView);
		}
		super.onDestroy();
	}

	@SuppressLint("SdCardPath")
	@Override
	public void onClick(View v) {
		// Attachment and picture taps first fetch the server quota on a worker thread when it is
		// still -1. getRemainSpace then signals the handler with 3 or 6 to continue. Without a
		// network, message 500 shows a toast.
		int ViewId = v.getId();
		switch (ViewId) {
		case R.id.nickNameBlock:
			if(SystemUtils.isNetworkConnected(this)){
				block.setDisMode(dis_mode);
				block.showPop(nickListDao, sp);
			}else{
				toastInfo(getResources().getString(R.string.no_connection_prompt));
			}
			break;
		case R.id.editText_input_type:
			// The wheel dialog calls back into updateActivityUI, through this activity as
			// PriorityListener, with the chosen indexes.
			WheelDialog dialog = new WheelDialog(this, R.style.MyDialogStyle, this, forum_infos, class_infos, currentForumInfo,dis_mode);
			dialog.show();
			break;
		case R.id.attachment:
			if(remainerSpace == -1){
				new Thread(){
					public void run() {
						if(SystemUtils.isNetworkConnected(WriteCardActivity.this)){
							getRemainSpace(3);
						}else{
							handler.sendEmptyMessage(500);
						}
					};
				}.start();
			}else{
				openExplorer();
			}
			break;
		case R.id.add_pic:
			if(remainerSpace == -1){
				new Thread(){
					public void run() {
						if(SystemUtils.isNetworkConnected(WriteCardActivity.this)){
							getRemainSpace(6);
						}else{
							handler.sendEmptyMessage(500);
						}
					};
				}.start();
			}else{
				clickCameraPic();
			}
			break;
		case R.id.btn_left:
			handlBackEvent();
			break;
		case R.id.btn_right_two:
			handlConfirmEvent();
			break;
		default:
			break;

		}
	}

	@SuppressLint("SimpleDateFormat")
	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		// The quoted 'IMG' is literal text. The file name is IMG_, then the date and time digits,
		// then .jpg.
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}
	/**
	 * An empty or blank title closes the form without asking. Otherwise a bottom dialog offers to
	 * discard, save as a draft, or stay.
	 */
	private void handlBackEvent(){
		if (titleInput.getText() == null|| titleInput.getText().toString().trim().equals("")) {
			this.finish();
		} else {
			Dialog dialog = new Dialog(this, R.style.MyBackDialog);
			if("1".equals(dis_mode)){
				dialog.setContentView(R.layout.dialog_back_night);
			}else{
				dialog.setContentView(R.layout.dialog_back);
			}
			setDialogLocation(dialog);
			dialog.show();
			addListenerForDialog(dialog);
		}
	}
	
	/**
	 * Anchors the dialog at the bottom of the screen and stretches it to the full screen width in
	 * pixels.
	 */
	private void setDialogLocation(Dialog dialog) {
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams wl = window.getAttributes();
		DisplayMetrics metric = getResources().getDisplayMetrics();
		wl.width = metric.widthPixels;
		window.setAttributes(wl);
	}
	
	private void addListenerForDialog(final Dialog dialog) {
		Button noSave = (Button) dialog.findViewById(R.id.btn1);
		Button saveInDraftbox = (Button) dialog.findViewById(R.id.btn2);
		Button cancel = (Button) dialog.findViewById(R.id.btn3);
		
		OnClickListener listener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				int ViewId = v.getId();
				switch (ViewId) {
				case R.id.btn1:
					dialog.dismiss();
					finish();
					break;
				case R.id.btn2:
					dialog.dismiss();
					// Before saving a draft, the title, forum and class are checked, because
					// convertToResult reads currentForumInfo and currentClassInfo directly.
					if (titleInput.getText() == null|| titleInput.getText().toString().trim() == "") {
						showConfirmDialog(getResources().getString(R.string.title_is_empty));
					} else if(currentForumInfo == null){
						showConfirmDialog(getResources().getString(R.string.forum_is_empty));
					}else if(currentClassInfo == null){
						showConfirmDialog(getResources().getString(R.string.class_is_empty));
					} else {
						insertDataToDb();
						finish();
					}
					break;
				case R.id.btn3:
					dialog.dismiss();
					break;
				default:
					break;
				}

			}
		};
		noSave.setOnClickListener(listener);
		saveInDraftbox.setOnClickListener(listener);
		cancel.setOnClickListener(listener);
	}
	/**
	 * Failure dialog shown after a failed upload or post. Sending again reruns handlConfirmEvent
	 * from the start, so every file is uploaded again. The other buttons save a draft and close,
	 * or just close.
	 */
	private void addListenerForUplaodFailedDialog(final Dialog dialog,String statusText){
		TextView statusDesc = (TextView) dialog.findViewById(R.id.upload_status);
		Button sendAgain = (Button) dialog.findViewById(R.id.btn1);
		Button saveInDraftbox = (Button) dialog.findViewById(R.id.btn2);
		Button cancel = (Button) dialog.findViewById(R.id.btn3);
		statusDesc.setText(statusText);
		OnClickListener listener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				int ViewId = v.getId();
				switch (ViewId) {
				case R.id.btn1:
					dialog.dismiss();
					handlConfirmEvent();
					break;
				case R.id.btn2:
					dialog.dismiss();
					insertDataToDb();
					finish();
					break;
				case R.id.btn3:
					dialog.dismiss();
					finish();
					break;
				default:
					break;
				}

			}
		};
		sendAgain.setOnClickListener(listener);
		saveInDraftbox.setOnClickListener(listener);
		cancel.setOnClickListener(listener);
	}
	
	/**
	 * Reloads the active nickname before converting, because convertToResult reads its mask id and
	 * mask name from currentResult.
	 */
	private void insertDataToDb(){
		currentResult = nickListDao.getDataByStatus(1); 
		DraftResult result = convertToResult();
		if (fromWhere == 0) {
			draftBoxDao.updateDataById(result, draftItemId);
		} else {
			// keep at most 50 drafts per mask, replacing the earliest one
			if (draftBoxDao.getCountByMaskId(currentResult.getMaskId()) >= 50) {
				draftBoxDao.replaceEarlistRecord(result.getMaskId(), result);
			} else {
				draftBoxDao.insert(result);
			}
		}
	}
	
	/**
	 * Snapshots the form into a draft record. Picture and attachment paths are joined with
	 * unitePicPath, so empty lists are stored as null. hide is "1" or "0", the uid defaults to -2
	 * when missing, and cTime is the current time in epoch milliseconds.
	 */
	private DraftResult convertToResult() {
		DraftResult result = new DraftResult();
		result.setTitle(titleInput.getText().toString());
		result.setContent(contentInput.getText().toString());
		result.setPicPath(unitePicPath(imagePaths));
		result.setAttachPath(unitePicPath(attachPaths));
		result.setFid(currentForumInfo.getName());
		result.setTclass(currentClassInfo.getTclass());
		result.setMaskId(currentResult.getMaskId());
		result.setMaskName(currentResult.getMaskName());
		result.setBoardName(currentForumInfo.getValue());
		result.setTclassName(currentClassInfo.getTclassName());
		result.setType("0");
		result.setMarkType("0");
		result.setUid(sp.getInt("uid", -2) + "");
		result.setHide(checkBox.isChecked() ? "1" : "0");
		result.setcTime(String.valueOf(new Date().getTime()));
		return result;
	}
	
	/**
	 * Checks, in order: a non-blank title, the title length limit when it is set and non-zero, a
	 * forum, a class, and a non-blank body. Only then does it start the worker thread that uploads
	 * and posts. Each failed check shows its own message and stops.
	 */
	private void handlConfirmEvent() {
		if (titleInput.getText() == null|| titleInput.getText().toString().trim().equals("")) {
			showConfirmDialog(getResources().getString(R.string.title_is_empty));
		} else if(authorities.getTitleLength() != null && Integer.parseInt(authorities.getTitleLength()) != 0 && 
				titleInput.getText().toString().length() > Integer.parseInt(authorities.getTitleLength())){
			showConfirmDialog(getResources().getString(R.string.title_too_long));
		} else if(currentForumInfo == null){
			showConfirmDialog(getResources().getString(R.string.forum_is_empty));
		}else if(currentClassInfo == null){
			showConfirmDialog(getResources().getString(R.string.class_is_empty));
		} else if (contentInput.getText() == null|| contentInput.getText().toString().trim().equals("")) {
			showConfirmDialog(getResources().getString(R.string.content_is_empty));
		} else {
			currentResult = nickListDao.getDataByStatus(1);
			new Thread() {
				public void run() {
					if(SystemUtils.isNetworkConnected(WriteCardActivity.this)){
						handler.sendEmptyMessage(2);
						
						// Pictures come first, then attachments. attachId is filled in upload
						// order, and i counts the successful uploads.
						List<String> picAttachments = unitCollection(imagePaths,attachPaths);
						String[] attachId = new String[picAttachments.size()];
						int i = 0;
						for (String path : picAttachments) {
							String result = null;
							File file = new File(path); 
							// Pictures over 500 KB are decoded at 720x1280, then at 540x960 and
							// 480x800 if decoding returns null. The bitmap is compressed and its
							// bytes are uploaded. If all three decodes fail, result stays null and
							// the failure branch below stops the loop.
							if(BitmapUtil.isPicture(path) && file.length() > 500 * 1024){
								ImageSize imgSize = new ImageSize(720, 1280);
								Bitmap  bm = imageLoader.loadImageSync("file://" + path,imgSize);
								if(bm == null){
									ImageSize imgSize1 = new ImageSize(540, 960);
									bm = imageLoader.loadImageSync("file://" + path,imgSize1);
								}
								if(bm == null){
									ImageSize imgSize1 = new ImageSize(480, 800);
									bm = imageLoader.loadImageSync("file://" + path,imgSize1);
								}
								if(bm != null){
									byte[] bmArray = BitmapUtil.compressImage(bm);
									result = HttpRequesUploadClient.getUploadResult(
											WriteCardActivity.this,sp.getInt("uid", 28),
											sp.getString("userKey", ""),
											sp.getInt("userType", 1), "forum_"
													+ currentForumInfo.getName(), path,
											bmArray);
								}
							}else{
								result = HttpRequesUploadClient.getUploadResult(
										WriteCardActivity.this,sp.getInt("uid", 28),
										sp.getString("userKey", ""),
										sp.getInt("userType", 1), "forum_"
												+ currentForumInfo.getName(), path);
							}
							if(result == null || "".equals(result)){
								handler.sendEmptyMessage(1);
								break;
							}
							try {
								JSONObject jo = new JSONObject(result);
								// Code 1 stores the attachment id, and code 0 stops with the
								// server's desc. Any other code sends a failure without stopping
								// the loop; i is not advanced, so the post step below is skipped.
								if (jo.getInt("code") == 1) {
									attachId[i] = jo.getString("attachId");
									i++;
								} else if(jo.getInt("code") == 0) {
									Message msg = new Message();
									msg.what = 1;
									msg.obj = jo.getString("desc");
									handler.sendMessage(msg);
									break;
								}else{
									handler.sendEmptyMessage(1);
								}
							} catch (JSONException e) {
								MyLog.i(TAG, e.toString());
								handler.sendEmptyMessage(1);
								break;
							}
						}
						// The thread is posted only when every file produced an attachment id.
						if(picAttachments.size() == i){
							String maskName = "";
							// Publishing users post under getSwitchMaskBtn, and all others post
							// under their mask name.
							if("1".equals(currentResult.getIsPubUser())){
								maskName = currentResult.getSwitchMaskBtn();
							}else{
								maskName = currentResult.getMaskName();
							}
							String result = HttpRequestServiceClient.requestWriteNewcard(
									WriteCardActivity.this, sp
											.getInt("uid", 28), sp.getString("userKey", ""),
									sp.getInt("userType", 1),
									titleInput.getText().toString(),
									contentInput.getText().toString(), checkBox
											.isChecked() ? 1 : 0, attachId,
									currentForumInfo.getName(),
									currentClassInfo.getTclass(),
									currentResult.getMaskId(), maskName);
							try {
								JSONObject jo = new JSONObject(result);
								if (jo.getInt("code") == 1) {
									String tid = jo.getString("tid");
									// a posted draft is removed from the draft box
									if (fromWhere == 0) {
										int draftId = getIntent().getIntExtra("draftId", -1);
										draftBoxDao.deleteDataById(String.valueOf(draftId));
									}
									Message msg = new Message();
									msg.what = 0;
									msg.obj = tid;
									handler.sendMessage(msg);
								} else if(jo.getInt("code") == 0 || jo.getInt("code") == 3){
									Message msg = new Message();
									msg.what = 1;
									msg.obj = jo.getString("desc");
									handler.sendMessage(msg);
								} else{
									handler.sendEmptyMessage(1);
								}
							} catch (JSONException e) {
								handler.sendEmptyMessage(1);
								MyLog.i(TAG, e.toString());
							}
						}
					}else{
						handler.sendEmptyMessage(500);
					}
				}
			}.start();
		}
	}

	private void showConfirmDialog(String message) {
		CustomAlertDialog customALertDialog = new CustomAlertDialog(this,dis_mode);
		customALertDialog.show();
		customALertDialog.setContent(message);
	}
 
	/**
	 * Gate for adding a picture: there must be room in the file count and in the server quota, and
	 * external storage must be available. The source dialog reuses the back-dialog layout with its
	 * first two buttons relabeled for camera and gallery.
	 */
	private void clickCameraPic() {

		if (getCurrentRemainerNum() > 0) {
			if(getCurrentRemainerSpace(imagePaths, attachPaths) > 0){
				if (SdCardUtils.isSdCardAvailable()) {
					Dialog dialog = new Dialog(this, R.style.MyBackDialog);
					if("1".equals(dis_mode)){
						dialog.setContentView(R.layout.dialog_back_night);
					}else{
						dialog.setContentView(R.layout.dialog_back);
					}
					setDialogLocation(dialog);
					setViewAndListenerForDialog(dialog);
					dialog.show();	
				} else {
					toastInfo(getResources().getString(R.string.sdcard_not_mounted));
				}
			}else{
				toastInfo(getResources().getString(R.string.remainerspace_less));
			}
		}else{
			toastInfo(getResources().getString(R.string.attachment_full));
		}
	}
	
	private void setViewAndListenerForDialog(final Dialog dialog) {
		Button noSave = (Button) dialog.findViewById(R.id.btn1);
		Button saveInDraftbox = (Button) dialog.findViewById(R.id.btn2);
		Button cancel = (Button) dialog.findViewById(R.id.btn3);
		Resources re = getResources();
		noSave.setText(re.getString(R.string.open_camera));
		saveInDraftbox.setText(re.getString(R.string.open_gallery));
		
		OnClickListener listener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				int ViewId = v.getId();
				switch (ViewId) {
				case R.id.btn1:
					dialog.dismiss();
					openCamera();
					break;
				case R.id.btn2:
					dialog.dismiss();
					openGallery();
					break;
				case R.id.btn3:
					dialog.dismiss();
					break;
				default:
					break;
				}

			}
		};
		noSave.setOnClickListener(listener);
		saveInDraftbox.setOnClickListener(listener);
		cancel.setOnClickListener(listener);
	}
	
	/**
	 * Allows at most four pictures in all, within the remaining file count. Example: remainerNum 5
	 * with 1 picture and 2 attachments leaves 2 slots; 4 - 1 = 3, and since 2 is not greater than
	 * 3, the browser may pick 2.
	 */
	private void openGallery(){
		int selectablePicsNum = 0;
		if(getCurrentRemainerNum() > (4 - imagePaths.size())){
			selectablePicsNum = 4 - imagePaths.size();
		}else{
			selectablePicsNum = getCurrentRemainerNum();
		}
		Intent intent = new Intent(this, PictureBrowser.class);
		intent.putExtra("selectedPicsNum", selectablePicsNum);
		// The picture browser also receives the remaining quota in bytes, so it can limit the
		// picks by size.
		intent.putExtra("selectedPicsSize",getCurrentRemainerSpace(imagePaths, attachPaths));
		startActivityForResult(intent, REQUEST_GALLERY);
	}
	/**
	 * Returns true only when storage is mounted and hasEnoughSpace passes. Otherwise it shows the
	 * matching toast and returns false.
	 */
	private boolean checkSDCard() {
		if (!SdCardUtils.isSdCardMounted()) {

			Toast.makeText(this, getString(R.string.sdcard_not_mounted),Toast.LENGTH_LONG).show();
		} else if (!SdCardUtils.hasEnoughSpace()) {

			Toast.makeText(this, getString(R.string.sd_space_not_enough),Toast.LENGTH_LONG).show();
		} else {
			return true;
		}
		
		return false;
	}
	private void openCamera(){
		if (checkSDCard()) {
			// Creates the shared photo directory on first use, so the camera can write the file
			// named by getPhotoFileName.
			if (!Globals.PHOTO_DIR.exists()) {
				Globals.PHOTO_DIR.mkdirs();
			}
			String fileName = getPhotoFileName();
			mCurrentPhotoFile = new File(Globals.PHOTO_DIR,fileName);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile));
			startActivityForResult(intent, REQUEST_CAMERA);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored. Each request code appends to or trims the
		// matching path list and its views.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case REQUEST_GALLERY:
					String[] imagePathArray = data.getStringArrayExtra("imagePaths");
					for (int i = 0; i < imagePathArray.length; i++) {
						imagePaths.add(imagePathArray[i]);
						showSelectedPicsInfo(imagePathArray[i]);
					}
					break;
	
				case REQUEST_CAMERA:
					long fileLength = 0;
					// The camera photo is charged at most 500 KB, the same cap
					// getCurrentRemainerSpace applies. It is kept only if that charge is strictly
					// less than the remaining quota.
					if (mCurrentPhotoFile.length() > 500 * 1024) {
						fileLength = 500 * 1024;
					} else {
						fileLength = mCurrentPhotoFile.length();
					}
					if (fileLength < getCurrentRemainerSpace(imagePaths, attachPaths)) {
						String photoPath = mCurrentPhotoFile.getAbsolutePath();
						imagePaths.add(photoPath);
						showSelectedPicsInfo(photoPath);
					} else {
						toastInfo(getResources().getString(R.string.remainerspace_less));
					}
					break;
				case REQUEST_FILE_EXPLORER:
					String path = data.getStringExtra("path");
					attachPaths.add(path);
					showAttachment(path);
					break;
				case REQUEST_IMAGE_PAGER:
					// Each returned position removes both the thumbnail and the path at that
					// index. This relies on thumbnails and imagePaths having the same order, with
					// the add-picture tile kept after the thumbnails.
					int[] deletedPosition = data.getIntArrayExtra("deletedPosition");
					if(deletedPosition != null && deletedPosition.length > 0){
						for (int position : deletedPosition) {
							selectedPicWrapper.removeViewAt(position);
							imagePaths.remove(position);
						}
						// Once a picture is deleted, the add-picture tile comes back if it was
						// removed when the area was full.
						if(selectedPicWrapper.findViewById(R.id.add_pic) == null){
							selectedPicWrapper.addView(addPic);
							setParams(addPic);
						}
					}
					break;
			}
		}
	}
	/**
	 * Removes the attachment card that holds the tapped view. The path stored as the card's tag is
	 * dropped from attachPaths.
	 */
	public void cancelAttachment(View v){
		attachmentWrappers.removeView((LinearLayout)v.getParent());
		LinearLayout firstWrapper = (LinearLayout) attachmentWrappers.getChildAt(0);
		if(firstWrapper != null){
			LayoutParams params = (LayoutParams) firstWrapper.getLayoutParams();
			// The new first card loses its left margin, matching showAttachment, which gives a
			// margin only to cards after the first.
			params.leftMargin = 0;
			firstWrapper.setLayoutParams(params);
		}
		attachPaths.remove((String)((LinearLayout)v.getParent()).getTag());
		boolean totalNumIsFull = false;
		boolean imageNumIsFull = false;
		boolean addPicMissing = false;
		// Despite the names, these flags are true when there is still room: fewer than 5 files in
		// all and fewer than 4 pictures. The add-picture tile returns only in that case and only
		// when it is absent.
		if(imagePaths.size() + attachPaths.size() < 5){
			totalNumIsFull = true;
		}
		if(imagePaths.size() < 4){
			imageNumIsFull = true;
		}
		if(selectedPicWrapper.findViewById(R.id.add_pic) == null){
			addPicMissing = true;
		}
		if(totalNumIsFull && imageNumIsFull && addPicMissing){
			selectedPicWrapper.addView(addPic);
		}
	}
	/**
	 * Callers add the path to imagePaths before calling, so the size checks below already count
	 * this picture. The tile is removed and re-added so that it always stays after the last
	 * thumbnail.
	 */
	private void showSelectedPicsInfo(String path) {
		selectedPicWrapper.removeView(addPic);
		ImageView iv = new ImageView(this);
		 iv.setScaleType(ScaleType.CENTER_CROP);
		 // The path tag lets the click handler find the picture's index and lets setPostHide
		 // remove the view by path.
		 iv.setTag(path);
		 selectedPicWrapper.addView(iv);
		 setParams(iv);
		 imageLoader.displayImage("file://" + path, iv, options_local);	
		// The tile returns only when fewer than 4 pictures and fewer than 5 files in all are
		// present. Otherwise the area stays full.
		if(imagePaths.size() < 4 && (imagePaths.size() + attachPaths.size() < 5) && selectedPicWrapper.findViewById(R.id.add_pic) == null){
			selectedPicWrapper.addView(addPic);
			setParams(addPic);
		}
		iv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String path = (String) v.getTag();
				Log.i("tracer", "TagPath:"+ path);
				int position = imagePaths.indexOf(path);
				Log.i("tracer", "clickPosition：" + position);
				openImagePagerActivity(position);
			}
		});
	}
	/**
	 * Passes the current pictures and the tapped index to the pager. Deletions come back under
	 * REQUEST_IMAGE_PAGER as positions in this same array.
	 */
	private void openImagePagerActivity(int position){
		Intent intent = new Intent(this,ImagePagerActivity.class);
		String[] paths = new String[imagePaths.size()];
		int i = 0;
		for (String imagePath : imagePaths) {
			paths[i] = imagePath;
			i++;
		}
		intent.putExtra("paths", paths);
		intent.putExtra("position", position);
		startActivityForResult(intent, REQUEST_IMAGE_PAGER);
	}
	// joins the paths with "&"
	private String unitePicPath(List<String> imagesPaths) {
		StringBuilder sb = new StringBuilder();
		// For ["a.jpg", "b.png"], the builder holds "a.jpg&b.png&" before the trailing separator
		// is deleted. An empty or null list gives null instead of an empty string.
		if(imagesPaths != null && imagesPaths.size() > 0){
			for (String path : imagesPaths) {
				sb.append(path).append("&");
			}
			sb.deleteCharAt(sb.length()-1);
			return sb.toString();
		}
		return null;
	}
	@Override
	public void updateActivityUI(Bundle dialogData) {
		int index_forums = dialogData.getInt("index_forums");
		int index_classes = dialogData.getInt("index_classes");
		currentForumInfo = forum_infos.get(index_forums);
		currentClassInfo = class_infos.get(index_forums).get(index_classes);
		String forumName = currentForumInfo.getValue();
		String className = currentClassInfo.getTclassName();
		typeInput.setText(forumName);
		subForumAndClass.setVisibility(View.VISIBLE);
		classInput.setText(className);
		authorities = forumClassDao.getAuthorities(currentForumInfo.getName());
		setPostHide();
	}
	/**
	 * Builds a new list with the pictures first, then the attachments. The upload loop depends on
	 * this order.
	 */
	private List<String> unitCollection(List<String> imagePaths,List<String> attachPath){
		List<String> list = new ArrayList<String>();
		for (String path : imagePaths) {
			list.add(path);
		}
		for (String path : attachPath) {
			list.add(path);
		}
		return list;
	}
	/**
	 * Reverses unitePicPath, adding each "&"-separated piece to the given list in order.
	 */
	private void splitPaths(List<String> paths ,String path_united){
		String[] paths_temp = path_united.split("&");
		for (String path : paths_temp) {
			paths.add(path);
		}
	}
	/**
	 * Builds one attachment card, tagged with its path, holding a file-type icon and the file
	 * name. Two cards fit across the screen. With widthPixels 1080 and density 3, each card is
	 * (1080 - 45) / 2 = 517 pixels wide, and every card after the first gets a 15 pixel left
	 * margin.
	 */
	private void showAttachment(String path){
		LinearLayout attachmentWrapper = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_attachment_wrapper, null);
		String postfix = path.substring(path.lastIndexOf(".")+1);
		TextView attachmentName = (TextView) attachmentWrapper.findViewById(R.id.attach_tv1);
		ImageView icon = (ImageView) attachmentWrapper.findViewById(R.id.file_icon);
		setIcon(postfix,icon);
		attachmentName.setText(path.substring(path.lastIndexOf("/")+1));
		attachmentWrapper.setTag(path);
		attachmentWrappers.addView(attachmentWrapper);
		DisplayMetrics metrics = getScreenMetrics();
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		params.width = (int) ((metrics.widthPixels - 15 * metrics.density) / 2);
		if(attachPaths.indexOf(path) != 0){
			params.leftMargin = (int) (5 * metrics.density);
		}
		attachmentWrapper.setLayoutParams(params);
	}
	/**
	 * Picks the icon by exact extension. Unknown extensions get the generic attachment icon.
	 */
	private void setIcon(String postfix,ImageView icon){
		if("apk".equals(postfix)){
			icon.setImageResource(R.drawable.apk);
		}else if("xlsx".equals(postfix) || "xls".equals(postfix)){
			icon.setImageResource(R.drawable.excel);
		}else if("pdf".equals(postfix)){
			icon.setImageResource(R.drawable.pdf);
		}else if("doc".equals(postfix) || "docx".equals(postfix)){
			icon.setImageResource(R.drawable.word);
		}else if("rar".equals(postfix) || "zip".equals(postfix)){
			icon.setImageResource(R.drawable.rar);
		}else if("bmp".equals(postfix) || "png".equals(postfix) || "jpg".equals(postfix) || "gif".equals(postfix)){
			icon.setImageResource(R.drawable.pic);
		}else if("ppt".equals(postfix) || "pptx".equals(postfix)){
			icon.setImageResource(R.drawable.ppt);
		}else if("rm".equals(postfix) || "rss".equals(postfix) || "swf".equals(postfix)){
			icon.setImageResource(R.drawable.video);
		}else if("mp3".equals(postfix)){
			icon.setImageResource(R.drawable.file_mp3);
		}else{
			icon.setImageResource(R.drawable.file_attachment);
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isHandle = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handlBackEvent();
			isHandle = true;
		}
		return isHandle;
	}

	/**
	 * Runs on a worker thread. A reply with code 1 stores the quota in remainerSpace and then
	 * posts markCode, 3 for the attachment path or 6 for the picture path, so the handler resumes
	 * the action on the UI thread. Other codes and parse errors post 5.
	 */
	private void getRemainSpace(int markCode) {
		String result = HttpRequestServiceClient.requestCheckRemainSpace(this,sp.getInt("uid", 28), sp.getString("userKey", ""),sp.getInt("userType", 1));
		Log.i("tracer", "remainerSpace:" + result);
		try {
			JSONObject obj = new JSONObject(result);
			int code = obj.getInt("code");
			if (code == 1) {
				remainerSpace = obj.getLong("result");
				if(markCode == 3){
					handler.sendEmptyMessage(3);
				}else if(markCode == 6){
					handler.sendEmptyMessage(6);
				}
			}else{				
				handler.sendEmptyMessage(5);
			}
		} catch (JSONException e) {
			handler.sendEmptyMessage(5);
			MyLog.i(TAG, e.toString());
		}
	}

	@SuppressWarnings("deprecation")
	private int getCurrentRemainerNum(){
		// Example: a limit of 5 with 2 pictures and 1 attachment leaves 2.
		return remainerNum - (imagePaths.size() + attachPaths.size());
	}
	
	// pictures over 500 KB are counted as 500 KB
	@SuppressWarnings("deprecation")
	private long getCurrentRemainerSpace(List<String> imagesPaths, List<String> attachPaths) {
		long currentRemainerSpace = remainerSpace;
		for (String path : imagesPaths) {
			File file = new File(path);
			long length = 0;
			if (file.length() > 500 * 1024) {
				length = 500 * 1024;
			} else {
				length = file.length();
			}
			currentRemainerSpace -= length;
		}
		for (String path : attachPaths) {
			File file = new File(path);
			if(BitmapUtil.isPicture(path)){
				currentRemainerSpace -= (file.length() > 500 * 1024)?500 * 1024:file.length();
			}else{
				currentRemainerSpace -= file.length();
			}
		}
		return currentRemainerSpace;
	}
	private void openExplorer(){
		// At most 2 attachments are allowed, and only while the total file count still has room.
		if(getCurrentRemainerNum() > 0 && attachPaths.size() < 2){
			prepareOpenExplorer();
		}else{
			toastInfo(getResources().getString(R.string.attachment_full));
		}
	}
	/**
	 * The file browser receives the remaining quota, the allowed extensions and the per-file byte
	 * limit, and it starts at the external storage root.
	 */
	private void prepareOpenExplorer(){
		long currentRemainerSpace = getCurrentRemainerSpace(imagePaths,attachPaths);
		if(currentRemainerSpace > 0){
			if(SdCardUtils.isSdCardAvailable()){
				Intent intent = new Intent();
				intent.putExtra("explorer_title", getString(R.string.file_explorer));
				intent.putExtra("currentRemainerSpace", currentRemainerSpace);
				intent.putExtra("attachType", authorities.getAttach_allowType());
				intent.putExtra("attachSize", attachLength);
				intent.setDataAndType(Uri.fromFile(Environment.getExternalStorageDirectory()),"*/*");
				intent.setClass(this, FileManagementActivity.class);
				startActivityForResult(intent, REQUEST_FILE_EXPLORER);
			}else{
				toastInfo(getResources().getString(R.string.sdcard_not_mounted));
			}
		}else{
			toastInfo(getResources().getString(R.string.remainerspace_less));
		}
	}

	@SuppressWarnings("deprecation")
	private void setParams(View v){
		LayoutParams ll = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		DisplayMetrics metrics = getScreenMetrics();
		 ll.width = (metrics.widthPixels - (int)(35 * (metrics.density)) - 2)/4;
		 ll.height = ll.width;
		 if(selectedPicWrapper.getChildCount() > 1){
			 ll.leftMargin = (int) (5 * metrics.density);
		 }
		 v.setLayoutParams(ll);
	}
	
	/**
	 * Returns the parent id of the cached forum with this fid, or 0 when there is no match.
	 */
	private int  getParentId(int defaultFid){
		int defaultParentClass = 0;
		for(ForumHeadClassResult result : forumHeadClassResult){
			if(Integer.parseInt(result.getFid()) == defaultFid){
				defaultParentClass = result.getParent_id();
				break;
			}
		}
		return defaultParentClass;
	}
	
	@Override
	public void finish() {
		// The keyboard is hidden before every finish, whichever path closes the form.
		closeSoftInputWindow();
		super.finish();
	}

	private void closeSoftInputWindow() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),0);
	}
	
	/**
	 * Opens the detail screen of the new post, using the forum and class that were current when it
	 * was sent.
	 */
	private void openCardDetails(String cardId){
		Bundle bundle = new Bundle();
		bundle.putString("card_tid", cardId);
		bundle.putString("fid", currentForumInfo.getName());
		bundle.putString("board_name", currentForumInfo.getValue());
		bundle.putString("class_name", currentClassInfo.getTclassName());
		Intent intent = new Intent(this, CardDetailActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				upd.dismiss();
				toastInfo(getResources().getString(R.string.upload_status_seccessed));
				// finish only schedules the close, so openCardDetails still reads the current
				// forum and class afterwards.
				finish();
				String tid = (String) msg.obj;
				openCardDetails(tid);
				break;
			case 1:
				upd.dismiss();
				final Dialog dialog = new Dialog(WriteCardActivity.this, R.style.MyBackDialog);
				dialog.setContentView(R.layout.upload_status_layout);
				setDialogLocation(dialog);
				dialog.show();
				if(msg.obj == null){
					addListenerForUplaodFailedDialog(dialog,"未知错误");
				}else{
					addListenerForUplaodFailedDialog(dialog,getResources().getString(R.string.upload_status)+":"+(String)msg.obj);
				}
				break;
			case 2:
				// setLoadingText returns the dialog, and that return value is kept as the dialog
				// in use.
				upd = upd.setLoadingText(getResources().getString(R.string.card_upload));
				if(!upd.isShowing()){
					upd.show();
				}
				break;
			case 3:
				if(upd.isShowing()){
					upd.dismiss();
				}
				openExplorer();
				break;
			case 4:
				upd = upd.setLoadingText(getResources().getString(R.string.request_remainer_space));
				if(!upd.isShowing()){
					upd.show();
				}
				break;
			case 5:
				upd.dismiss();
				toastInfo(getResources().getString(R.string.request_remainer_space_failed));
				break;
			case 6:
				if(upd.isShowing()){
					upd.dismiss();
				}
				clickCameraPic();
				break;
			case 500:
				toastInfo(getResources().getString(R.string.no_connection_prompt));
				break;
			}
		};
	};
	private void estimateDayOrNight() {
		// dis_mode "1" selects the night layout and overlay. Any other value, including the
		// default "0", selects the day layout.
		dis_mode = getSharedPreferences("com.huawei.setting", 32768).getString("dis_mode", "0");
		mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		if ("1".equals(dis_mode)) {
			setContentView(R.layout.activity_write_card_night);
			night();
		} else {
			setContentView(R.layout.activity_write_card);
		}
	}
	
	@SuppressWarnings("deprecation")
	public void night() {
		final WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		lp.gravity = Gravity.BOTTOM;
		lp.y = 10;
		if (mNightView == null) {
			mNightView = new TextView(this);
			mNightView.setBackgroundColor(0x55000000);
		}
		try {
			mWindowManager.addView(mNightView, lp);
		} catch (Exception e) {
		}
	}

}
