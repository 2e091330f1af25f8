/*
 * Composes and sends a reply to a forum post, starting either from a saved draft or from extras on
 * the launching intent. onCreate picks the defaults and the section, initContentView builds the
 * editor, and initViewData fills it and asks the server which nicknames may reply. onConfirm
 * validates the text and runs a server pre-check, then hands the upload urls to sendPost.
 * requestDataForAttachBean sends the publish request. On success the server's current nickname is
 * switched, and then either the draft is deleted or the pid and response are returned to the
 * caller. The shared DraftResult `result` and the mask held by sendByView carry the chosen
 * nickname through every step.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.fragment;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.hae.mcloud.bundle.base.util.DeviceUtils;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.cache.BbsCache;
import com.huawei.it.xinsheng.lib.publics.app.subject.dialog.SubjectSearchDialog;
import com.huawei.it.xinsheng.lib.publics.bbs.activity.AnswerActivity;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.AttachBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.BbsSectionBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BbsAuthority;
import com.huawei.it.xinsheng.lib.publics.bbs.util.PostType;
import com.huawei.it.xinsheng.lib.publics.bbs.view.FileContainer;
import com.huawei.it.xinsheng.lib.publics.bbs.view.SendByView;
import com.huawei.it.xinsheng.lib.publics.mine.bean.DraftResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.ParseUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.history.HistoryType;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.DBService;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao.NickDao;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.DraftAdapter;
import com.huawei.it.xinsheng.lib.publics.publics.request.BeforePostRequest;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.EditUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.Parsers;
import com.huawei.it.xinsheng.lib.publics.request.Requester;
import com.huawei.it.xinsheng.lib.publics.widget.audioselect.AudioBean;
import com.huawei.it.xinsheng.lib.publics.widget.bottom.XsKeyBoardView;
import com.huawei.it.xinsheng.lib.publics.widget.face.ExpressionManager;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.android.ThreadUtils;
import listener.HttpListener;
import http.MediaTypes;
import toast.ToastUtils;
import app.utils.AndroidUtils;
import app.utils.JsonUtils;
import app.utils.ResourceUtils;
import app.utils.SoftKeyboardUtil;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import z.td.component.utils.Logger2;

public class BBSReplyCardFragment extends BaseBBSSendPostFragment {

	public static final String KEY_RESPONSE = "responseStr";
	/**
	 * Passed to openNickListReply so that the nickname list opened from sendByView is the one for
	 * comments.
	 */
	public static final int NICK_REQ_TYPE_COMMENT = 1;

	protected JSONArray attachArray;
	protected ArrayList<String> attachList;
	// 回复控件
	protected SendByView sendByView;
	// 贴子全部信息
	protected String cardId;
	protected String cardTitle;
	protected String mPkYesOrNo;
	// 默认信息
	protected BbsSectionBean mSection;
	/**
	 * The fid and tclass come from the intent or from the draft, and saveTo and initDraftData copy
	 * them into result.
	 */
	protected String defaultFid;
	protected String defaultTClass;
	protected boolean isTrueName;
	/**
	 * Either flag being true puts nickname selection into real-name mode, both in
	 * setSendByListener and in the fallback of requestCommentMask.
	 */
	protected boolean realNameReply;
	// 附言信息
	protected String adduction = "";
	// 周末同款信息
	protected String weekend = "0";
	protected ArrayList<PhotoBean> photos;
	protected View root;
	/**
	 * Comes from the intent, and is overwritten only by a nick whose hasChoose is non-empty.
	 */
	protected String hasChoose;
	protected String faceUrl;

	/**
	 * A null nick is ignored, so callers may pass the result of a lookup that found nothing. The
	 * mask id and name are copied into result as well as into sendByView, so that drafts and the
	 * publish request use the nickname that is shown.
	 */
	public void updateNickName(Nick nick) {
		if (nick == null)
			return;

		// 隐藏暂未处理的头像
		if(!"AVAILABLE".equals(nick.getAvatarStatus()))
			nick.setAvatarUrl("");
		sendByView.setValue(nick);
		result.setMaskId(nick.getMaskId());
		result.setMaskName(nick.getMaskName());
		faceUrl = nick.getAvatarUrl();
		if(!TextUtils.isEmpty(nick.getHasChoose())){
			hasChoose = nick.getHasChoose();
		}
	}

	/**
	 * Tells the server to use newMaskId as the current mask. On status "0" it mirrors that choice
	 * locally; any other status shows the server's message.
	 */
	private void updateNickName(final String newMaskId){
		try {
			final JSONObject json = new JSONObject();
			json.put("maskId", newMaskId);
			reqChangeNick(getActivity(), newMaskId, new HttpResponseCallback<JSONObject>() {

				@Override
				public void onResponseClass(JSONObject t) {
					super.onResponseClass(t);
					
					if (t.optString("status", "").equals("0")) {
						ContentValues cv = new ContentValues();
						cv.put(NickDao.Properties.RECENTLY_USED.columnName, 0);
						// The flag is first cleared on every row that has it and only then set on
						// newMaskId, so at most the chosen row keeps RECENTLY_USED = 1. Swapping
						// the two updates would clear the new choice too.
						DBService.get().updateRaw(Nick.class, cv, NickDao.Properties.RECENTLY_USED.columnName + "= ?", new String[]{"1"});
						
						cv.clear();
						cv.put(NickDao.Properties.RECENTLY_USED.columnName, 1);
						DBService.get().updateRaw(Nick.class, cv, NickDao.Properties.MASK_ID.columnName + "= ?", new String[]{newMaskId});

						HistoryType.init();
						return;
					}

					ToastUtils.showToast(t.optString("message", ""));
				}

				@Override
				public void onErrorResponse(int requestcode, String message) {
					super.onErrorResponse(requestcode, message);

					ToastUtils.showToast(message);
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void handleVideoSelect(String videoPath) {

	}

	public BBSReplyCardFragment() {
		super();
		// Replies use type 1, and saveTo writes this value into the draft's type.
		ttype = 1;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_bbs_replycard;
	}

	@Override
	public View initContentView(Bundle savedInstanceState) {
		root = inflate(getLayoutId());
		sendByView = (SendByView) root.findViewById(R.id.send_by);
		contentInput = (EditText) root.findViewById(R.id.input_content_send_post_bbs);
		// With ttype 11 the hint changes and the nickname chooser is hidden.
		if (ttype == 11) {
			contentInput.setHint(getResources().getString(R.string.card_i_want_to_said_idea));
			sendByView.setVisibility(View.GONE);
		}
		checkTitleInput();
		checkContentInput();
		fileContainer = (FileContainer) root.findViewById(R.id.file_container);
		fileContainer.setFragment(this);
		fileContainer.update();
		if (photos != null && !photos.isEmpty()) {
			fileContainer.addImages(photos);
		}
		keyBoardView = (XsKeyBoardView) root.findViewById(R.id.face_layout);
		keyBoardView.setEditTextView(contentInput);

		// Waits 300 ms so the window is ready before the keyboard opens, and checks getActivity
		// because the fragment may be detached by then.
		getActivity().getWindow().getDecorView().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (getActivity() != null)
					SoftKeyboardUtil.showSoftKeyboard(getActivity(), contentInput);
			}
		}, 300);

		// Only when no title field exists does the content field get focus, 100 ms later.
		if (titleInput == null)
			contentInput.postDelayed(new Runnable() {
				@Override
				public void run() {
					contentInput.requestFocus();
				}
			}, 100);

		return root;
	}
	
	@Override
	public void initViewListener() {
		super.initViewListener();
		setEditListener(contentInput, contentLength);
		setSendByListener();
		setFaceListener();
	}

	/**
	 * Seeds a new reply with the post, section and PK values from onCreate, and with the globally
	 * current nickname until requestCommentMask replaces it.
	 */
	public void initDraftData(){
		result.setTid(cardId);
		result.setFid(defaultFid);
		result.setTclass(defaultTClass);
		result.setPkYesOrNo(mPkYesOrNo);

		result.setMaskId(NickInfo.getMaskId());
		result.setMaskName(NickInfo.getMaskName());
	}
	
	/**
	 * Shows the adduction under the editor and puts a newline in front of the stored text. For
	 * example, content "ok" and adduction "note" make getContent return "ok\nnote".
	 */
	public void initAdductionView(){
		if (!TextUtils.isEmpty(adduction)) {	
			TextView sadductionTv = (TextView) root.findViewById(R.id.tv_sadduction);
			sadductionTv.setText(ExpressionManager.handleFaceSpannable(sadductionTv, adduction));
			sadductionTv.setVisibility(View.VISIBLE);
			adduction = TextUtils.concat("\n", adduction).toString();
		}
	}

	/**
	 * Restores text, with face codes turned back into spans, and attachments from a draft. The
	 * fileContainer check covers a call made before the views exist.
	 */
	public void initViewByDraft(DraftResult result){
		if(!TextUtils.isEmpty(result.getContent()))
			contentInput.setText(ExpressionManager.handleFaceSpannable(contentInput, result.getContent()));
		if (fileContainer != null){
			fileContainer.initData(result);
			fileContainer.update();
		}
	}
	
	@Override
	public void initViewData() {
		super.initViewData();

		if(isFromDraftBox){
			initViewByDraft(result);
		}else{
			initDraftData();
			initAdductionView();
		}
		// Sets the local nickname right away; the response of requestCommentMask may replace it
		// later.
		updateNickName(NickInfo.getCurNick());
		updateAuthority();
		updateByAllowPostAttach(BbsAuthority.UPLOAD_ATTACH.isAllowable(mSection));
		requestCommentMask();
	}

	// 输入内容加上附言
	public String getContent() {
		String content = contentInput.getText().toString();
		return !TextUtils.isEmpty(adduction) ? content + adduction : content;
	}

	/**
	 * saveTo runs first so that result.getMaskId reflects the nickname in sendByView at send time.
	 * The attachments value is List.toString over JSON strings, for example "[{...}, {...}]", with
	 * ", " between entries.
	 */
	private Map<String, Object> getPostParams(List<AttachBean> attBeans) {
		saveTo(result);
		Map<String, Object> searchParam = new HashMap<>();

		searchParam.put("attachments", getAttachInfoList(attBeans).toString());
		searchParam.put("content", getContent());

		searchParam.put("maskId", result.getMaskId());

		searchParam.put("clientType", 4);
		searchParam.put("mobileType", DeviceUtils.getMobileType());
		return searchParam;
	}

	/**
	 * Null or empty input gives an empty list, which becomes "[]". A bean whose JSON cannot be
	 * built is left out, not sent.
	 */
	private List<String> getAttachInfoList(List<AttachBean> attBeans) {
		List<String> mAttachInfoList = new ArrayList<>();
		if (null == attBeans || attBeans.isEmpty()) {
			return mAttachInfoList;
		}
		for (AttachBean bean : attBeans) {
			try {
				JSONObject mJSONObject = new JSONObject();
				mJSONObject.put("id", bean.attachId);
				mJSONObject.put("type", bean.type);
				mAttachInfoList.add(mJSONObject.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return mAttachInfoList;
	}

	private void performHandleConfirmEvent() {
		attachList = fileContainer.getAttachPathArray();
		attachArray = null;
		// For example, fid "12" gives the key "forum_12".
		String mFileKey = "forum_" + result.getFid();

		sendPost(mFileKey, defaultFid, UrlManager.getImageUploadUrl(defaultFid), UrlManager.getAttachmentUploadUrl(defaultFid));
	}

	@Override
	public Map<String, String> getParams(List<String> fileIds) {
		return null;
	}

	@Override
	public boolean isValid(boolean showToast) {
		return isContentValid(showToast);
	}

	// 请求回复里的昵称
	private void requestCommentMask() {
		// On status "0", the current local nick wins if its mask id is among the candidates.
		// Otherwise the first candidate is used, and with no candidates the local nick is used.
		// Any other status falls back to the nick stored for result's mask id.
		Requester.reqJson(ThreadUtils.getContext(), UrlManager.postCommentMaskUrl(result.getTid()), new HttpResponseCallback<JSONObject>() {

			@Override
			public void onResponseClass(JSONObject t) {
				super.onResponseClass(t);
				// 刷新昵称
				if ("0".equals(t.optString("status", ""))) {
					
					// 查出来的当前昵称的备选昵称列表
					List<Nick> mShowAllNickList = Parsers.getAllTNickListForComment(t);
					Nick localNick = NickInfo.getCurNick();
					// 如果备选昵称列表是当前昵称的一部分，则用在“换一种”中的昵称，否则用默认的mNickList里面的第一个
					for (Nick nick : mShowAllNickList) {
						if (localNick != null && nick.getMaskId().equals(localNick.getMaskId())) {
							updateNickName(localNick);
							return;
						}
					}
					if (!mShowAllNickList.isEmpty()) {
						updateNickName(mShowAllNickList.get(0));
						return;
					}
					updateNickName(localNick);
					return;
				}
				// 昵称请求失败则以本地昵称为准
				Nick mNickCheck = queryBy(result.getMaskId());
				// In real-name mode a stored nick that is neither ORGANIZATION nor REALNAME is
				// replaced with the true-name nick from NickInfo.
				if ((isTrueName || realNameReply) && mNickCheck != null) {
					// 组织昵称再做一次判断
					if (mNickCheck.getMaskType().equals("ORGANIZATION") || mNickCheck.getMaskType().equals("REALNAME")) {
					} else {
						mNickCheck = NickInfo.queryTrueName();
					}
				}
				updateNickName(mNickCheck);
			}

			@Override
			public void onErrorResponse(int requestcode, String message) {
				super.onErrorResponse(requestcode, message);

				// When offline a fixed prompt is shown; otherwise the server message is shown, or
				// a generic failure text when it is empty.
				if (!AndroidUtils.isNetworkConnected(ThreadUtils.getContext())) {
					ToastUtils.showToast(R.string.no_connection_prompt);
					return;
				}

				message = TextUtils.isEmpty(message) ? getString(R.string.request_failed) : message;
				ToastUtils.showToast(message);
			}
		});
	}

	// 选择昵称
	@Override
	public void handleMyNickListReturn(Nick nick) {
		updateNickName(nick);
	}

	private void updateByAllowPostAttach(boolean isAllowed) {
		// The attach icon shows only when the post is not a PK post and the section allows
		// attachments.
		boolean visible = TextUtils.isEmpty(mPkYesOrNo) && isAllowed;

		keyBoardView.setAttachIconVisible(visible ? View.VISIBLE : View.GONE);
	}

	protected String responseStr;
	protected String pid;

	@Override
	public void requestData(List<String> fileIds) {

		// The fileIds are ignored and the reply is published with no attachments.
		requestDataForAttachBean(null);
	}

	private List<AttachBean> mAttachIds = new ArrayList<>();
	/**
	 * Set after a publish call that had attachments, and read at the start of the next call.
	 */
	private boolean hasReq = false;

	@Override
	public void requestDataForAttachBean(List<AttachBean> attBeans) {
		// When the flag is set, this call only clears it and returns without sending. After a call
		// with attachments the next call is therefore dropped, and the one after that sends again.
		if (hasReq) {
			hasReq = false;
			return;
		}
		mAttachIds = attBeans;
		if (attBeans != null && !attBeans.isEmpty()) {
			hasReq = true;
		}
		Requester.reqJson(getContext(), UrlManager.postCommentPublishUrl(result.getTid()), MediaTypes.JSON, JsonUtils.toJsonGson(getPostParams(attBeans)), new HttpResponseCallback<JSONObject>() {
			@Override
			public void onResponseClass(JSONObject t) {
				super.onResponseClass(t);
				// pid is the raw "data" value, and when data is an object this is its JSON text.
				// Both pid and responseStr are set before the status is checked and are returned
				// to the caller in onSucceed.
				pid = t.optString("data");
				responseStr = t.toString();
				if (t.optString("status", "").equals("0")) {
					// onSucceed takes the url from "data" when it is an object. Loading is ended
					// here only on the failure paths.
					JSONObject jsonObj = t.optJSONObject("data");
					onSucceed(null, jsonObj != null ? jsonObj.optString("url", "") : "");
				} else {
					onFailed(t.optString("message", ""));
					endLoading();
				}
			}

			@Override
			public void onErrorResponse(int requestcode, String message) {
				super.onErrorResponse(requestcode, message);
				endLoading();
				onFailed(message);
			}
		});
	}

	@Override
	public void onConfirm() {
		// Shows a toast when the content is invalid. The server check uses the mask currently
		// shown, and the send happens only when the callback allows it.
		if (isValid(true)) {
			BeforePostRequest.RequestCallback mCallback = new BeforePostRequest.RequestCallback() {
				@Override
				public void onCallback(boolean isCanSendMsg) {
					if (!isCanSendMsg) {
						return;
					}
					performHandleConfirmEvent();
				}
			};
			BeforePostRequest sendPostReq = new BeforePostRequest(getContext());
			sendPostReq.setRequestCallback(mCallback);
			sendPostReq.checkBeforeComments(result.getTid(), sendByView.getMaskId());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is set in onCreate, before initContentView inflates any views.
		getActivity().setTheme(R.style.DayTheme);
		// A draft supplies the section, title, fid and tclass; a new reply takes them from the
		// intent extras.
		if (isFromDraftBox) {
			mSection = BbsCache.getAll().getSectionById(result.getFid());
			cardTitle = result.getTitle();
			defaultFid = result.getFid();
			defaultTClass = result.getTclass();
		} else {
			// 获取默认信息
			Intent intent = getActivity().getIntent();
			defaultFid = intent.getStringExtra("fid");
			defaultTClass = intent.getStringExtra("tclass");
			isTrueName = intent.getBooleanExtra("isTrueName", false);
			realNameReply = intent.getBooleanExtra("realNameReply", false);
			mPkYesOrNo = intent.getStringExtra("PkYesOrNo");
			hasChoose = intent.getStringExtra("hasChoose");
			cardId = intent.getStringExtra("tid");
			cardTitle = intent.getStringExtra("title");

			adduction = intent.getStringExtra("adduction_content");
			weekend = intent.getStringExtra("weekend");
			if ("1".equals(weekend)) {
				// The photos are read here and added to fileContainer in initContentView, which
				// runs after onCreate.
				photos = (ArrayList<PhotoBean>) intent.getSerializableExtra("weekend_photos");
			}
			// The section stays null while the cache is not available. An empty fid selects the
			// section at index 0.
			if (BbsCache.getAll().isAvailable()) {
				if (!TextUtils.isEmpty(defaultFid)) {
					mSection = BbsCache.getAll().getSectionById(defaultFid);
				} else {
					mSection = BbsCache.getAll().getSectionByIndex(0);
				}
			}

		}
		if (mSection != null) {
			// Overrides the section's attachment size limit with 104857600 (100 × 1024 × 1024).
			mSection.setAttach_maxSize(104857600L);
		}
	}

	@Override
	public void onFailed(String message) {
		message = TextUtils.isEmpty(message) ? ResourceUtils.getString(R.string.suggestion_upload_failed) : message;
		ToastUtils.showToast(message);
	}

	@Override
	public void onSucceed(String dscode, String cardUrl) {
		// Makes the nickname used for this reply the server's current one and marks it recently
		// used in the local database.
		updateNickName(result.getMaskId());
		IntegralManager.toast();
		// A draft reply deletes its draft and opens the post page, using a topic path taken from
		// the saved type. A direct reply returns pid and the raw response with RESULT_OK. Both
		// paths finish the fragment.
		if (isFromDraftBox) {
			DraftAdapter.deleteDataById(String.valueOf(draftId));

			int type = ParseUtils.parseInt(result.getType());
			String topicPath = PostType.getTopicType(type);
			openCardDetails(cardUrl, result.getTid(), "", topicPath);
		} else {
			Intent intent = new Intent();
			intent.putExtra("pid", pid);
			intent.putExtra(KEY_RESPONSE, responseStr);
			if (getActivity() != null)
				getActivity().setResult(Activity.RESULT_OK, intent);
		}
		finish();
	}

	@Override
	public void saveTo(DraftResult result) {
		result.setTitle(cardTitle);
		result.setContent(EditUtils.getText(contentInput));
		result.setUid(UserInfo.getUserId("-2"));
		result.setType(String.valueOf(ttype));
		result.setcTime(String.valueOf(new Date().getTime()));
		result.setMarkType("0");
		result.setMaskId(sendByView.getMaskId());
		result.setMaskName(sendByView.getMaskName());
		fileContainer.saveAttachPaths(result);
		result.setFid(defaultFid);
		result.setTclass(defaultTClass);
	}

	@Override
	public void saveExtTo(DraftResult result) {

	}

	@Override
	public boolean isSaveToDraftBox() {
		// Saves a draft only when something changed and the content would also pass validation.
		return hasChanged() && isContentValid(false);
	}

	public void reqChangeNick(Context context, String maskId, HttpListener listener) {
		try {
			JSONObject json = new JSONObject();
			json.put("maskId", maskId);
			String url = UrlManager.changeMaskUrl();
			Requester.reqJson(context, url, MediaTypes.JSON, json.toString(), listener);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The host activity must be an AnswerActivity, because every text change casts to it to enable
	 * or disable the send button. The word counter is updated only when length is positive.
	 */
	public void setEditListener(final EditText et, final int length) {
		keyBoardView.hideFaceView();
		keyBoardView.setInputBox(et);
		keyBoardView.setTopicIconVisible(View.VISIBLE);
		if (length > 0)
			keyBoardView.setWordNumber(0, length);
		keyBoardView.setFaceIconVisible(View.VISIBLE);
		et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				((AnswerActivity) getActivity()).setSendBtnEnabled(isValid(false));
				if (length > 0)
					keyBoardView.setWordNumber(s.length(), length);

				// count == 1 means a single character was inserted. It hides the face panel, lets
				// SubjectSearchDialog inspect the text at start, and opens the friend list when
				// the character is '@'.
				if (count == 1) {

					keyBoardView.hideFaceView();
					SubjectSearchDialog.show(getContext(), et, start);
					// The bounds check keeps charAt inside s, since start comes from the watcher
					// callback.
					if (et == contentInput && start >= 0 && start < s.length() && s.charAt(start) == '@') {
						openAtFriendList(true);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	public void setFaceListener() {
		super.setFaceListener(mSection);

		// Uses the same rule as updateByAllowPostAttach: not a PK post and attachments allowed in
		// mSection.
		boolean visible = TextUtils.isEmpty(mPkYesOrNo) && BbsAuthority.UPLOAD_ATTACH.isAllowable(mSection);
		keyBoardView.setAttachIconVisible(visible ? View.VISIBLE : View.GONE);
	}

	public void setSendByListener() {
		sendByView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Logger2.debug(TAG, "View onClick: sendByView");
				// Either real-name flag limits the nickname list to real-name choices.
				boolean isTrueNameFlag = isTrueName || realNameReply;
				openNickListReply(sendByView.getMaskId(), result.getTid(), isTrueNameFlag, NICK_REQ_TYPE_COMMENT);
			}
		});
	}

	/**
	 * Applies the section's rules to faces and attachments, limiting the attachment count only
	 * when a section is known. PK posts also lose the at, attach and photo icons.
	 */
	public void updateAuthority() {
		setFaceListener(mSection);
		fileContainer.filterAttach(mSection);
		if (null != mSection) {
			fileContainer.setMaxNum(mSection.getAttach_maxNum());
		}

		if (!TextUtils.isEmpty(mPkYesOrNo)) {
			keyBoardView.setAtIconVisible(View.GONE);
			keyBoardView.setAttachIconVisible(View.GONE);
			keyBoardView.setPhotoIconVisible(View.GONE);
		}
	}

	@Override
	public void selectAudio(AudioBean audioBean) {

	}
}
