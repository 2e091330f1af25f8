/*
 * A bottom input bar for composing text: it inflates a subclass-supplied layout, routes taps on
 * its tool icons through onClick to local handlers or to a host CallBack, and manages an emoticon
 * panel held in a FuncLayout. Clicked emoticons are inserted at the cursor of whichever EditText
 * the panel targets, limited by an input length and a cap on big emoticons that a text watcher
 * recounts after every edit. Tapping the nickname view loads the selectable nicknames through one
 * of three requests chosen by nickReqType, can filter them by circle membership, then either shows
 * the list through the subclass or picks a current nickname. The request parameters and the
 * nickname type come from setForum and setPaper, and are read at tap time, so those setters have
 * to run before the user opens the list. The constructor reads the style attributes before
 * building views, because loading the emoticon pages depends on mShowCustomEmoticon.
 */
package com.huawei.it.xinsheng.lib.publics.widget.bottom;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.huawei.hae.mcloud.bundle.log.XLog;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.emoji.UserEmojiActivity;
import com.huawei.it.xinsheng.lib.publics.app.emoji.adapter.PageSetAdapter;
import com.huawei.it.xinsheng.lib.publics.app.emoji.bean.EmoticonPageSetEntity;
import com.huawei.it.xinsheng.lib.publics.app.emoji.bean.PageSetEntity;
import com.huawei.it.xinsheng.lib.publics.app.emoji.interfaces.EmoticonClickListener;
import com.huawei.it.xinsheng.lib.publics.app.emoji.manager.EmojiCache;
import com.huawei.it.xinsheng.lib.publics.app.emoji.utils.SimpleCommonUtils;
import com.huawei.it.xinsheng.lib.publics.app.emoji.view.EmoticonsIndicatorView;
import com.huawei.it.xinsheng.lib.publics.app.emoji.view.EmoticonsToolBarView;
import com.huawei.it.xinsheng.lib.publics.app.emoji.view.EmoticonsViewPager;
import com.huawei.it.xinsheng.lib.publics.app.emoji.view.FuncLayout;
import com.huawei.it.xinsheng.lib.publics.app.publics.CircleInfoManager;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.app.subject.dialog.SubjectSearchDialog;
import com.huawei.it.xinsheng.lib.publics.bbs.view.NickView;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.CircleInfoBean;
import com.huawei.it.xinsheng.lib.publics.publics.bean.TNickListResultObject;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.ParseUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Emoticon;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.EmoticonsKeyboardUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.Parsers;
import com.huawei.it.xinsheng.lib.publics.request.Requester;
import com.huawei.it.xinsheng.lib.publics.request.module.SpaceRequestHelper;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.DialogUtil;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.ProgressDialog;
import com.huawei.it.xinsheng.lib.publics.widget.face.Expression;

import app.android.ThreadUtils;
import toast.ToastUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.SpUtils;
import app.utils.ResourceUtils;
import app.utils.SoftKeyboardUtil;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public abstract class BaseKeyBoardView extends LinearLayout implements View.OnClickListener, EmoticonsViewPager.OnEmoticonsPageViewListener, EmoticonsToolBarView.OnToolBarItemClickListener, FuncLayout.OnFuncChangeListener {

	/**
	 * Holds the runtime simple name of the concrete subclass, so log lines name the subclass
	 * rather than this base class.
	 */
	public final String TAG = getClass().getSimpleName();

	/**
	 * Checked against emoticonCount in emoticonClickListener, which blocks a click once five
	 * counted emoticons are present; the check runs for every Emoticon item, not only big ones.
	 */
	private static final int EMOTICON_LIMIT_NUM = 5;// 支持输入大表情的限制个数
	/**
	 * Key under which the inflated emoticon view is registered in customFace.
	 */
	public static final int FUNC_TYPE_EMOTION = -1;
	protected LinearLayout nickWrapper;
	protected FlexboxLayout nickContainer;
	protected ImageView mMotionIV;
	protected ImageView mAtIV;
	protected ImageView mAttachIV;
	protected ImageView mPhotoIV;
	protected ImageView mTopicIV;
	protected ImageView mIvRichVideo;
	protected TextView mWordNumberTv;
	protected Button sendBtn;
	protected EditText editText;
	protected FuncLayout customFace;// 自定义表情（底部表情区域）
	protected TextView btnSend;
	protected NickView nickView;
	protected Nick curNick;
	protected boolean realComment;
	protected EditText mInputBox;
	private String circleId = "";
	private String tid = "";
	private String pk = "";
	/**
	 * Stays null until clickNick assigns "1", "2" or "3"; only requestMask sends it.
	 */
	private String type;
	private String sortId = "";
	private String series = "";
	/**
	 * Defaults to 0, and clickNick treats any value other than -1 as the paper case, so without
	 * setPaper(..., -1) the type is always "3".
	 */
	private int infoId;
	/**
	 * With the default of Integer.MAX_VALUE the length check on emoticon insertion effectively
	 * always passes until setInputMaxLength is called.
	 */
	private int mInputMaxLength = Integer.MAX_VALUE;
	private static final String KEY_FIRST_CLICK_VIDEO_HINT = "is_first_click_video_hint";
	public static final int NICK_REQ_TYPE_NORMAL = 0;
	public static final int NICK_REQ_TYPE_SPACE = 1;
	public static final int NICK_REQ_TYPE_COMMENT = 2;
	/**
	 * Chooses which request clickNick sends when nickList is empty: space, comment, or the generic
	 * mask list for any other value.
	 */
	private int nickReqType = NICK_REQ_TYPE_NORMAL;
	/*
	 * ---------------- 以下为自定义表情的数据字段 ---------------------
	 */
	/**
	 * 是否显示自定义表情按钮
	 */
	protected boolean mShowCustomEmoticon;
	/**
	 * 自定义表情-表情包下载按钮是否显示
	 */
	protected boolean mShowDownloadEmoticonIcon;
	/**
	 * 表情集合
	 */
	protected ArrayList<PageSetEntity> mEmojiPageList = new ArrayList<>();
	protected View root;

	protected Context mContext;
	private CallBack mCallBack;
	private PageSetAdapter commonAdapter;
	private EmoticonsViewPager mEmoticonsViewPager;
	private EmoticonsIndicatorView mEmoticonsIndicatorView;
	private EmoticonsToolBarView mEmoticonsToolBarView;

	/**
	 * Starts empty so that the first nickname tap sends a request; each response replaces the
	 * list, and later taps reuse it without a request.
	 */
	protected List<Nick> nickList = Collections.emptyList();
	/**
	 * Created lazily by startLoading and reused by later requests.
	 */
	private ProgressDialog progressDialog;
	public BaseKeyBoardView(Context context) {
		this(context, null);
	}

	public BaseKeyBoardView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * mContext is assigned before initView because inflation uses it, and initFuncView runs after
	 * initView because it fills the customFace found there.
	 */
	public BaseKeyBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Both flags default to true when the attribute is missing from the XML.
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.XsKeyBoardView);
		this.mShowCustomEmoticon = array.getBoolean(R.styleable.XsKeyBoardView_show_custom_emoticon, true);
		this.mShowDownloadEmoticonIcon = array.getBoolean(R.styleable.XsKeyBoardView_show_download_emoticon_icon, true);
		mContext = context;
		array.recycle();
		initView();
		initFuncView();
	}

	/**
	 * 输入框的emoji点击操作监听类
	 */
	private EmoticonClickListener emoticonClickListener = new EmoticonClickListener() {
		@Override
		public void onEmoticonClick(Object item, int actionType) {
			// Action type 2 opens UserEmojiActivity and inserts nothing. Every other value inserts
			// item, which must then be an Expression or an Emoticon.
			if (actionType == 2) {
				Intent intent = new Intent(mContext, UserEmojiActivity.class);
				mContext.startActivity(intent);
			} else {
				// Inserts into the EditText that customFace currently targets, set through
				// setEditTextView, which need not be this view's own editText.
				EditText mCurrentEt = customFace.getEditText();
				int index = mCurrentEt.getSelectionStart();
				Editable editable = mCurrentEt.getEditableText();
				SpannableString spannableString;
				if (item instanceof Expression) {
					spannableString = ((Expression) item).getSpannableString();
				} else {
					// emoticonCount is refreshed only by the watcher that
					// setEditListener(EditText, int) installs; on an EditText wired without it the
					// count stays at its last value.
					if (emoticonCount >= EMOTICON_LIMIT_NUM) {
						ToastUtils.showToast(R.string.str_emoticon_limit);
						return;
					}
					spannableString = ((Emoticon) item).getSpannableString(mCurrentEt);
				}
				// Strict less-than: with a maximum of 100 and 98 characters present, a 2-character
				// span totals 100 and is dropped without any message.
				if (editable.length() + spannableString.length() < mInputMaxLength) {
					// A selection start of -1 (no cursor) or one at or past the end appends; any
					// other position inserts in place.
					if (index < 0 || index >= editable.length()) {
						editable.append(spannableString);
					} else {
						editable.insert(index, spannableString);
					}
				}
			}

		}
	};

	public abstract void setInnerEdit();

	/**
	 * A null view is ignored; otherwise it gets the panel-closing click listener and becomes the
	 * target for emoticon insertion and the delete button.
	 */
	public void setEditTextView(EditText editView) {
		if (editView == null)
			return;
		setEditListener(editView);
		customFace.setEditText(editView);
	}


	/**
	 * Makes the inner input focusable and focused as soon as the view is built.
	 */
	private void initEmoticonsEditText() {
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
	}

	/**
	 * Expects the layout to contain every id looked up here, since the listeners are set without
	 * null checks.
	 */
	private void initView() {
		root = ResourceUtils.inflate(mContext, getLayoutResId(), this);
		mMotionIV = root.findViewById(R.id.iv_motion);
		mAtIV = root.findViewById(R.id.iv_at);
		mAttachIV = root.findViewById(R.id.attachment);
		mPhotoIV = root.findViewById(R.id.iv_photo);
		mTopicIV = root.findViewById(R.id.topic);
		mIvRichVideo = root.findViewById(R.id.iv_rich_video);
		btnSend = root.findViewById(R.id.btn_send);
		// The topic icon is hidden whenever the subject feature is off, whatever the layout
		// declares.
		if(!ConfigInfoManager.Companion.isOpenSubject()){
			mTopicIV.setVisibility(GONE);
		}
		mWordNumberTv = root.findViewById(R.id.word_number);
		mMotionIV.setOnClickListener(this);
		mAtIV.setOnClickListener(this);
		mAttachIV.setOnClickListener(this);
		mPhotoIV.setOnClickListener(this);
		mTopicIV.setOnClickListener(this);
		mIvRichVideo.setOnClickListener(this);
		editText = root.findViewById(R.id.et_input);
		sendBtn = root.findViewById(R.id.bt_send);
		customFace = root.findViewById(R.id.custom_face);
		initEmoticonsEditText();
		nickView = root.findViewById(R.id.send_by);
		nickWrapper = root.findViewById(R.id.nick_wrapper);
		nickContainer = root.findViewById(R.id.nick_container);
		// Wrapping lets the nickname chips flow onto extra rows instead of overflowing one line.
		nickContainer.setFlexWrap(FlexWrap.WRAP);

		nickView.setOnClickListener(this);
	}


	public void initFuncView() {
		initEmoticonFuncView();

	}

	public abstract int getLayoutResId();

	public abstract void onClickFace();

	public abstract void showNickLayout();

	public abstract int getIconFaceResId();

	/**
	 * Stored per user under a name built from the user id; clickRichVideo writes false.
	 */
	private void setVideoHintShow(boolean vidHintShow) {
		String userId = UserInfo.getUserId();
		SpUtils.putBoolean("video_hint_" + userId, KEY_FIRST_CLICK_VIDEO_HINT, vidHintShow);
	}

	/**
	 * Installs the listener only when the view has none, so a click listener the caller set
	 * earlier is kept; tapping the text closes the emoticon and nickname panels.
	 */
	public void setEditListener(EditText editView) {
		if (!editView.hasOnClickListeners()) {
			editView.setOnClickListener(view -> {
				hideFaceView();
				hideNickLayout();
			});
		}
	}

	/**
	 * A maxLength of 0 or less disables the counter but still installs the send-button styling and
	 * the emoticon recount.
	 */
	public void setEditListener(EditText editView, final int maxLength) {
		setEditTextView(editView);
		editView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				hideFaceView();
				hideNickLayout();
				// The counter shows only while the field has focus; losing focus clears it.
				if (hasFocus && maxLength > 0) {
					setWordNumber(editView.length(), maxLength);
				} else {
					hideWordNumber();
				}
			}
		});

		editView.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				int length = s.length();
				if (maxLength > 0) {
					setWordNumber(length, maxLength);
				}
				// The send button stays grey only when there is neither text nor an image; for
				// example, an empty field with imageCount 1 still shows it yellow.
				if (length == 0 && imageCount <= 0) {
					btnSend.setTextColor(getResources().getColor(R.color.common_title_night));
					btnSend.setBackgroundResource(R.drawable.bg_white_round_rect);
				} else {
					btnSend.setTextColor(Color.WHITE);
					btnSend.setBackgroundResource(R.drawable.bg_yellow_round_rect);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Recounting after every change means deleting a big emoticon frees a slot under
				// the cap.
				getSplitEmoticonCount(s);
			}
		});
	}

	public void setInputMaxLength(int maxLength) {
		this.mInputMaxLength = maxLength;
	}

	/**
	 * Scans the whole text each time; for "a[emoji:12]b[emoji:7]" it finds group values "12" and
	 * "7", parses them, and counts only ids that EmojiCache reports as big, overwriting
	 * emoticonCount.
	 */
	private void getSplitEmoticonCount(Editable editable) {
		int count = 0;
		Matcher matcher = Pattern.compile(PATTERN_EMOTICON).matcher(editable.toString());
		while (matcher.find()) {
			int resId = ParseUtils.parseInt(matcher.group(1));
			if (EmojiCache.isBigEmoticon(resId)) {
				count++;
			}
		}

		emoticonCount = count;
	}

	/**
	 * Shows and wires btnSend (btn_send), which is a different view from sendBtn (bt_send)
	 * returned by getInnerEditButton.
	 */
	public void setSendListener(OnClickListener cls) {
		btnSend.setVisibility(View.VISIBLE);
		btnSend.setOnClickListener(cls);
	}

	/**
	 * A maxLength of 0 clears the text; otherwise count 12 with maximum 140 shows "12/140".
	 */
	public void setWordNumber(int count, int maxLength) {
		mWordNumberTv.setText(maxLength == 0 ? "" : count + "/" + maxLength);
	}

	public void hideWordNumber() {
		mWordNumberTv.setText("");

	}

	public void setCallBack(CallBack callBack) {
		mCallBack = callBack;
	}

	public void setFaceIconVisible(int visible) {
		mMotionIV.setVisibility(visible);
	}

	public void setPhotoIconVisible(int visible) {
		// The one-argument form always hides the video icon.
		setPhotoIconVisible(visible, false);
	}

	public void setPhotoIconVisible(int visible, boolean videoVisible) {
		mPhotoIV.setVisibility(visible);
		mIvRichVideo.setVisibility(videoVisible ? VISIBLE : GONE);

	}

	public void setAtIconVisible(int visible) {
		mAtIV.setVisibility(visible);
	}

	public void setTopicIconVisible(int visible) {
		// The subject feature flag overrides the requested visibility, keeping the icon hidden
		// while the feature is off.
		if(!ConfigInfoManager.Companion.isOpenSubject()){
			mTopicIV.setVisibility(GONE);
		}else{
			mTopicIV.setVisibility(visible);
		}
	}

	public void setVideoIconVisible(int visible) {
		mIvRichVideo.setVisibility(visible);
	}

	public void setAttachIconVisible(int visible) {
		mAttachIV.setVisibility(visible);
	}

	/**
	 * 点击附件按钮
	 */
	private void clickAttach() {
		// With no CallBack set, only the nickname layout is closed. A callback returning false
		// closes the emoticon panel if it is open, otherwise the keyboard.
		hideNickLayout();
		if (mCallBack != null) {
			if (!mCallBack.onAttachClick()) {
				if (isFaceVisible()) {
					hideFaceView();
				} else {
					hideKeyboard();
				}
			}
		}
	}

	/**
	 * 点击表情按钮
	 *
	 */
	public void clickFace(View mFaceIV) {
		// Toggles between the emoticon panel and the soft keyboard; opening the panel is left to
		// the subclass through onClickFace.
		hideNickLayout();
		if (isFaceVisible()) {
			hideFaceView();
			SoftKeyboardUtil.showSoftKeyboard(mContext);
		} else {
			SoftKeyboardUtil.hideSoftKeyboard(mContext, mFaceIV);
			onClickFace();
		}

	}

	/**
	 * 点击昵称
	 */
	private void clickNick(View view) {
		// Closes the emoticon panel and keyboard first; a second tap while the list is open just
		// closes it.
		hideFaceView();
		SoftKeyboardUtil.hideSoftKeyboard(mContext, view);
		if (isNickLayoutVisible()) {
			hideNickLayout();
			return;
		}
		// For example, after setForum("c1", t) and setPaper(s, -1) the type is "2"; with an empty
		// circleId it is "1"; with any infoId other than -1 it is "3".
		if(infoId != -1){
			type = "3";
		}else{
			type = TextUtils.isEmpty(circleId) ? "1" : "2";
		}
		if (!nickList.isEmpty()) {
			showNickLayout();
		} else {
			if (nickReqType == NICK_REQ_TYPE_SPACE) {
				requestSpaceMask(true, false);
			} else if (nickReqType == NICK_REQ_TYPE_COMMENT) {
				requestCommentMask(true, false);
			}else{
				requestMask();
			}
		}
	}

	/**
	 * 点击视频按钮
	 */
	private void clickRichVideo(View view) {
		// Closes the emoticon panel if open, otherwise the keyboard, then records that the video
		// hint was used before notifying the host.
		hideNickLayout();
		if (isFaceVisible()) {
			hideFaceView();
		} else {
			SoftKeyboardUtil.hideSoftKeyboard(mContext,view);
		}
		setVideoHintShow(false);
		if (mCallBack != null) {
			mCallBack.onVideoClick();
		}
	}

	public void hideFaceView() {
		// Restores the face icon that onFuncChange swaps for the keyboard icon while the panel is
		// open.
		int icon = getIconFaceResId();
		mMotionIV.setImageResource(icon);
		customFace.setVisibility(View.GONE);
	}

	public void hideNickLayout() {
		nickView.setPopup(false);
		nickWrapper.setVisibility(View.GONE);
	}

	private void hideKeyboard() {
		InputMethodManager im = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the inner editText's window token, so it acts on the window holding this view.
		im.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public void setPaper(String sortId, int infoId) {
		this.sortId = sortId;
		this.infoId = infoId;
	}

	public void setForum(String circleId, String tid) {
		this.circleId = circleId;
		this.tid = tid;
	}


	public void setRealComment(boolean realComment) {
		this.realComment = realComment;
	}

	public void setInputBox(EditText inputBox) {
		this.mInputBox = inputBox;
	}

	public void setNickReqType(int nickReqType) {
		this.nickReqType = nickReqType;
	}

	public EditText getInnerEditText() {
		return editText;
	}

	public Button getInnerEditButton() {
		return sendBtn;
	}

	public void requestMask() {
		// infoId is sent as a string, so the default 0 becomes "0".
		SpaceRequestHelper.Companion.maskListRequest(tid, pk, type, series, sortId, String.valueOf(infoId))
				.execute(new HttpResponseCallback<JSONObject>() {
					@Override
					public void onResponseClass(JSONObject jsonObject) {
						super.onResponseClass(jsonObject);
						JSONObject data = jsonObject.optJSONObject("data");
						TNickListResultObject nickListResult = Parsers.getAllTNickListObj(data);
						// An empty result leaves nickList as it was and shows nothing.
						if(!nickListResult.getResultList().isEmpty()){
							nickList = nickListResult.getResultList();
							CircleInfoBean.CircleInfoWarpperBean circleInfo = CircleInfoManager.get().getCircleInfo(circleId);
							// Filtering runs only when a circle is set, its cached info exists,
							// and its visit type is "1".
							if(!TextUtils.isEmpty(circleId) && circleInfo != null && "1".equals(circleInfo.getResult().getInfo().getVisitType())){
								filter();
							}
							showNickLayout();
							XLog.d(TAG, "getResultList end:");
						}
					}

					private void filter(){
						XLog.d(TAG, "filter..");
						if(!TextUtils.isEmpty(circleId)){
							// Walks backwards so removing an element does not shift the ones still
							// to be checked.
							for(int i = nickList.size() - 1;i >= 0;i--){
								if(!isExist(nickList.get(i).getJoinGroupId().split(","), circleId)){
									XLog.d(TAG, "isExist...");
									nickList.remove(i);
								}
							}
							XLog.d(TAG, "isExist for end...");
						}
					}

					// Matches whole comma-separated entries: "c1,c2" matches circle "c2", but
					// "c12" does not match "c1".
					private boolean isExist(String[] groupId,String cCirId){
						for(String ele:groupId){
							if(ele.equals(cCirId)){
								return true;
							}
						}
						return false;
					}

					@Override
					public void onRequestAfter() {
						super.onRequestAfter();
						XLog.d(TAG, "onRequestAfter start:");
						// Paired with startLoading in onRequestPre, so the dialog opened for this
						// request is closed.
						endLoading();
					}

					@Override
					public void onRequestPre() {
						super.onRequestPre();
						XLog.d(TAG, "onRequestPre..");
						startLoading();
					}

				});
	}

	/**
	 * isNickListShow chooses between showing the list and just picking the current nickname; isExp
	 * controls the loading dialog, which clickNick leaves off by passing false.
	 */
	public void requestSpaceMask(boolean isNickListShow, boolean isExp) {
		Requester.reqJson(mContext, UrlManager.messageboardNickNameUrl(), new HttpResponseCallback<JSONObject>() {

			@Override
			public void onRequestPre() {
				super.onRequestPre();
				XLog.d(TAG, "onRequestPre...");
				if(isExp){
					startLoading();
				}
			}

			@Override
			public void onRequestAfter() {
				super.onRequestAfter();
				XLog.d(TAG, "onRequestAfter:");
				if(isExp){
					endLoading();
				}
			}

			@Override
			public void onResponseClass(JSONObject jsonObject) {
				super.onResponseClass(jsonObject);
				JSONObject data = jsonObject.optJSONObject("data");
				// With no data object, the current nickname is picked from whatever nickList
				// already holds.
				if (data == null) {
					setNick();
					return;
				}
				nickList = Parsers.getAllTNickListForSpace(data);
				if (isNickListShow) {
					CircleInfoBean.CircleInfoWarpperBean circleInfo = CircleInfoManager.get().getCircleInfo(circleId);
					if(!TextUtils.isEmpty(circleId) && circleInfo != null && "1".equals(circleInfo.getResult().getInfo().getVisitType())){
						filter();
					}
					showNickLayout();
				}else{
					setNick();
					XLog.d(TAG, "setNick:");
				}
			}

			private void filter(){
				if(!TextUtils.isEmpty(circleId)){
					for(int i = nickList.size() - 1;i >= 0;i--){
						if(!isExist(nickList.get(i).getJoinGroupId().split(","), circleId)){
							nickList.remove(i);
						}
					}
				}
			}

			private boolean isExist(String[] groupId,String cCirId){
				for(String ele:groupId){
					if(ele.equals(cCirId)){
						return true;
					}
				}
				XLog.d(TAG, "isExist false:");
				return false;
			}
		});

	}
	public void requestCommentMask(boolean isNickListShow, boolean isExp) {
		// Uses the context from ThreadUtils rather than mContext, and the comment-mask address
		// built from tid.
		Requester.reqJson(ThreadUtils.getContext(), UrlManager.postCommentMaskUrl(tid), new HttpResponseCallback<JSONObject>() {
			@Override
			public void onRequestPre() {
				super.onRequestPre();
				if(isExp){
					startLoading();
				}
			}

			@Override
			public void onRequestAfter() {
				super.onRequestAfter();
				if(isExp){
					endLoading();
				}
			}

			@Override
			public void onResponseClass(JSONObject jsonObject) {
				super.onResponseClass(jsonObject);
				// Parses the whole response object, not its "data" member as the other two
				// requests do.
				nickList = Parsers.getAllTNickListForComment(jsonObject);
				if (isNickListShow) {
					CircleInfoBean.CircleInfoWarpperBean circleInfo = CircleInfoManager.get().getCircleInfo(circleId);
					if(!TextUtils.isEmpty(circleId) && circleInfo != null && "1".equals(circleInfo.getResult().getInfo().getVisitType())){
						filter();
					}
					showNickLayout();
				}else{
					setNick();
				}
			}

			private void filter(){
				if(!TextUtils.isEmpty(circleId)){
					for(int i = nickList.size() - 1;i >= 0;i--){
						if(!isExist(nickList.get(i).getJoinGroupId().split(","), circleId)){
							nickList.remove(i);
						}
					}
				}
			}

			private boolean isExist(String[] groupId,String cCirId){
				for(String ele:groupId){
					if(ele.equals(cCirId)){
						return true;
					}
				}
				return false;
			}
		});
	}

	public boolean isFaceVisible() {
		return customFace.getVisibility() == View.VISIBLE;
	}

	private boolean isNickLayoutVisible() {
		return nickWrapper.getVisibility() == View.VISIBLE;
	}

	/**
	 * Sets the chosen nickname directly without checking it against nickList.
	 */
	public void setNick(Nick nick) {
		curNick = nick;
		nickView.setValue(nick);
		nickView.setVisibility(VISIBLE);
	}

	public Nick getNick() {
		return curNick;
	}

	/**
	 * Keeps the global current nickname if its mask id appears in nickList, otherwise takes the
	 * first entry; with an empty list it uses the global nickname as is. For example, global "m2"
	 * with list [m1, m2] gives m2, with [m1] gives m1.
	 */
	public void setNick() {
		Nick nick = NickInfo.getCurNick();
		boolean findNickFlag = false;
		if (!nickList.isEmpty()) {
			for (Nick nickInList : nickList) {
				if (nick != null && nickInList.getMaskId().equals(nick.getMaskId())) {
					findNickFlag = true;
					curNick = nick;
					break;
				}
			}
			if (!findNickFlag) {
				curNick = nickList.get(0);
			}
		}else {
			curNick = nick;
		}
		// A null result (empty list and no global nickname) leaves nickView untouched.
		if (curNick == null) {
			return;
		}
		// This changes the Nick object itself, so the cleared avatar URL is visible to every other
		// holder of that object.
		if (!"AVAILABLE".equals(curNick.getAvatarStatus())) {
			curNick.setAvatarUrl("");
		}
		nickView.setValue(curNick);
		nickView.setVisibility(VISIBLE);
	}

	public void setNickEnabled(boolean enable) {
		// When disabled, the click listener and arrow are removed; enabling restores the listener
		// but not the arrow.
		nickView.setEnabled(enable);
		if (enable) {
			nickView.setOnClickListener(this);
		} else {
			nickView.setOnClickListener(null);
			nickView.setArrowVisibility(GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// from records only which icon was tapped, for the log line.
		String from = "";
		if (v.getId() == mMotionIV.getId()) {
			clickFace(v);
			from = "mFaceIV";
		} else if (v.getId() == mAtIV.getId()) {
			if (mCallBack != null) {
				mCallBack.onAtClick();
			}
			from = "mAtIV";
		} else if (v.getId() == mAttachIV.getId()) {
			clickAttach();
			from = "mAttachIV";
		} else if (v.getId() == mPhotoIV.getId()) {
			if (mCallBack != null) {
				mCallBack.onPhotoClick();
			}
			from = "mPhotoIV";
		} else if (v.getId() == mTopicIV.getId()) {
			hideNickLayout();
			hideFaceView();
			SubjectSearchDialog.show(getContext(), mInputBox);
			from = "mTopicIV";
		} else if (mIvRichVideo.getId() == v.getId()) {
			clickRichVideo(v);
			from = "mIvRichVideo";
		} else if (v.getId() == nickView.getId()) {
			clickNick(v);
			from = "nickView";
		}
		XLog.i(TAG,"View onClick: "+from);
	}


	@Override
	public void emoticonSetChanged(PageSetEntity pageSetEntity) {
		// The toolbar is keyed by the page set id converted to a string.
		mEmoticonsToolBarView.setToolBtnSelect(pageSetEntity.getPageSetId() + "");

	}

	public void setImageCount(int imageCount) {
		this.imageCount = imageCount;
	}

	/**
	 * Set by the host through setImageCount and read by the text watcher to decide the send-button
	 * style.
	 */
	private int imageCount = 0;

	public void enableBtnSend(boolean enable) {
		// Uses the same two styles as the text watcher, so the next text change can override what
		// this sets.
		if (enable) {
			btnSend.setTextColor(Color.WHITE);
			btnSend.setBackgroundResource(R.drawable.bg_yellow_round_rect);
		} else {
			btnSend.setTextColor(getResources().getColor(R.color.common_title_night));
			btnSend.setBackgroundResource(R.drawable.bg_white_round_rect);
		}
	}

	@Override
	public void onFuncChange(int keyBoardState) {
		// While the panel is visible the icon offers a way back to the keyboard.
		if (isFaceVisible()) {
			mMotionIV.setImageResource(R.drawable.icon_keyboard);
		} else {
			int icon = getIconFaceResId();
			mMotionIV.setImageResource(icon);
		}
	}

	@Override
	public void onToolBarItemClick(PageSetEntity pageSetEntity) {
		// The toolbar and the pager stay in sync in both directions: this call and
		// emoticonSetChanged.
		mEmoticonsViewPager.setCurrentPageSet(pageSetEntity);

	}

	@Override
	public void playBy(int oldPosition, int newPosition, PageSetEntity pageSetEntity) {
		mEmoticonsIndicatorView.playBy(oldPosition, newPosition, pageSetEntity);

	}

	@Override
	public void playTo(int position, PageSetEntity pageSetEntity) {
		mEmoticonsIndicatorView.playTo(position, pageSetEntity);

	}

	private void startLoading() {
		// Reuses one dialog per view and only refreshes its message before showing it.
		if (progressDialog == null) {
			progressDialog = ProgressDialog.create(getContext());
		}
		progressDialog.setMessage(R.string.loading);
		DialogUtil.showDialogSafe(progressDialog);

	}

	private void endLoading() {
		DialogUtil.closeDialogSafe(progressDialog);
	}

	public boolean toggleBoard() {
		// Returns true only when it closed an open emoticon panel, so the caller knows the event
		// was handled.
		if (isFaceVisible()) {
			hideFaceView();
			hideKeyboard();
			return true;
		}
		return false;
	}

	/**
	 * Order matters: the toolbar must be found before initEmojiData adds items to it, and the data
	 * must be loaded before the adapter wraps mEmojiPageList.
	 */
	public void initEmoticonFuncView() {

		// 表情布局
		View emoticonView = ResourceUtils.inflate(mContext,R.layout.view_func_emoticon);
		customFace.addFuncView(FUNC_TYPE_EMOTION, emoticonView);
		// 初始化高度
		int height = EmoticonsKeyboardUtils.getDefKeyboardHeight(mContext);
		customFace.updateHeight(height);
		mEmoticonsViewPager = emoticonView.findViewById(R.id.view_epv);
		mEmoticonsIndicatorView = emoticonView.findViewById(R.id.view_eiv);
		mEmoticonsToolBarView = emoticonView.findViewById(R.id.view_etv);
		mEmoticonsViewPager.setOnIndicatorListener(this);
		mEmoticonsToolBarView.setOnToolBarItemClickListener(this);

		customFace.setOnFuncChangeListener(this);
		initEmojiData();
		commonAdapter = new PageSetAdapter(mEmojiPageList);
		mEmoticonsViewPager.setAdapter(commonAdapter);

		// Adds a fixed delete button that removes content from the EditText the panel currently
		// targets.
		mEmoticonsToolBarView.addFixedToolItemView(true, R.drawable.icon_emoji_delete, null, new OnClickListener() {
			@Override
			public void onClick(View v) {
				XLog.i(TAG,"View onClick: mEmoticonsToolBarView");
				//监听“删除按钮”
				SimpleCommonUtils.delClick(customFace.getEditText());
			}
		});
	}

	/**
	 * When commonAdapter is still null, only the toolbar buttons are cleared. Otherwise the list
	 * and toolbar are rebuilt and the pager jumps to the first page set.
	 */
	public void notifyCustomData() {
		if (mEmoticonsToolBarView != null) {
			mEmoticonsToolBarView.clearBtnList();
		}

		if (commonAdapter != null) {
			mEmojiPageList.clear();
			initEmojiData();
			commonAdapter.notifyDataSetChanged();
			if (!mEmojiPageList.isEmpty()) {
				mEmoticonsViewPager.setCurrentPageSet(mEmojiPageList.get(0));
			}
		}
	}

	/**
	 * 初始化表情数据
	 */
	private void initEmojiData() {
		// With mShowCustomEmoticon false, no pages are added and the panel stays empty; otherwise
		// user emoticons come first, then downloaded sets, each behind its own config flag.
		if (mShowCustomEmoticon) {
			if(ConfigInfoManager.Companion.isOpenUserEmoji()){
				mEmojiPageList.add(SimpleCommonUtils.getCustomEmojiPageSetEntity(emoticonClickListener));
			}
			if(ConfigInfoManager.Companion.isOpenSysEmoji()){
				List<EmoticonPageSetEntity> pageSetEntityList = SimpleCommonUtils.getAllDownloadEmoji(emoticonClickListener);
				for (EmoticonPageSetEntity entity : pageSetEntityList) {
					mEmojiPageList.add(entity);
				}
			}

		}
		initToolBarView(mEmojiPageList);
	}

	/**
	 * 初始化底部表情项
	 */
	private void initToolBarView(ArrayList<PageSetEntity> emonjiList) {
		// Adds one toolbar button per page set, in list order.
		if (emonjiList != null) {
			for (PageSetEntity pageSetEntity : emonjiList) {
				mEmoticonsToolBarView.addToolItemView(pageSetEntity);
			}
		}
	}


	/**
	 * Host hooks for the tool icons; when onAttachClick returns false, clickAttach closes the
	 * emoticon panel or the keyboard.
	 */
	public interface CallBack {
		boolean onAttachClick();

		void onPhotoClick();

		void onAtClick();

		void onVideoClick();
	}


	/**
	 * 输入内容中表情标记的匹配规则
	 */
	private static final String PATTERN_EMOTICON = "\\[emoji:(.*?)\\]";

	/**
	 * Recomputed by getSplitEmoticonCount and read against EMOTICON_LIMIT_NUM.
	 */
	private int emoticonCount; // 已输入大表情的个数

}
