/*
 * Shows one user's personal space: a header with avatar, name, follower counts, signature, section
 * counts and follow state, above a pull-to-refresh list of that user's recent actions with their
 * comments. initContent builds the list and header, initLayout reads the target mask id, and each
 * pull-down clears the list, then requests the header and the first page of actions; each pull-up
 * adds the next page after the last item shown. Tapping a row's reply entry records
 * clickedPosition and opens ReplyInputPopup; FriendSpaceReplyListener then sends a reply, comment
 * or space comment chosen by the row's type. The static nested callbacks hold the activity and
 * write back into its shared fields (dynamicList, clickedPosition, sessionId, followStatus,
 * spaceHeadResult) and views.
 */
package com.huawei.it.xinsheng.news.activity;

import com.huawei.it.xinsheng.news.listener.DialogResultListener;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean.PhotoResult;
import com.huawei.it.xinsheng.circle.activity.PhotoPagerActivity;
import org.json.JSONArray;
import com.alibaba.fastjson.JSON;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshListView;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.XinshengApp;
import com.huawei.it.xinsheng.bbs.activity.answer.AnswerDetailActivity;
import com.huawei.it.xinsheng.bbs.activity.module.CardDetailActivity;
import com.huawei.it.xinsheng.bbs.bean.TNickListResult;
import com.huawei.it.xinsheng.circle.activity.CirleDetailActivity;
import com.huawei.it.xinsheng.circle.newcircle.activity.CircleContentActivity;
import com.huawei.it.xinsheng.dynamic.ActionType;
import com.huawei.it.xinsheng.dynamic.bean.DynamicBean;
import com.huawei.it.xinsheng.dynamic.ui.CommentsListView;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.main.circle.activity.CircleImageListActivityTwo;
import com.huawei.it.xinsheng.main.helper.ChannelUpdateHelper;
import com.huawei.it.xinsheng.main.http.HttpParams;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import com.huawei.it.xinsheng.main.util.AppConfig;
import com.huawei.it.xinsheng.main.util.TimeUtil;
import com.huawei.it.xinsheng.news.bean.SpaceHeadBean;
import com.huawei.it.xinsheng.news.popup.FriendSpacePopu;
import com.huawei.it.xinsheng.news.protocol.FollowProtocol;
import com.huawei.it.xinsheng.news.protocol.ProtocolRequest;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.news.util.UserSession;
import com.huawei.it.w3m.widget.comment.common.imageview.CircleImageView;
import com.huawei.it.xinsheng.ui.ReplyInputPopup;
import com.huawei.it.xinsheng.lib.publics.widget.cardview.SelectableTextView;
import com.huawei.it.xinsheng.ui.ThumbnailLinearLayout;
import com.huawei.it.xinsheng.ui.UploadProgressDialog;
import app.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import android.content.Context;

import z.td.component.protocol.net.callback.base.ProtocolCallback;

/**
 * 个人空间
 */
public class FriendSpaceActivity extends BaseActivity implements OnClickListener,PullToRefreshBase.OnRefreshListener2<ListView>{
	private View rootView;//布局跟view
	private TextView nameView;
	private TextView followersView;//我的关注人数
	private TextView followingView;//关注我的人数
	private CircleImageView avatarView;
	private ImageView bgImage;
	private SelectableTextView signatureView;//签名

	private TextView signCountView;//个性签名的条目
	private View signItem;//个性签名的条目布局

	private TextView bbsCountView;//论坛的条目
	private View bbsItem;//论坛的条目布局

	private TextView circleCountView;//圈子的条目
	private View circleItem;//圈子的条目布局

	private TextView messageCountView;//留言的条目
	private View messageItem;//留言的条目布局

	private TextView photosCountView;//相册的条目
	private View photosItem;//相册的条目布局

	private View sendMsgLayout;//发送消息布局
	private View followLayout;//关注布局
	private View attentionLayout;//共同关注 布局

	private Button sendMsgButton;//发送消息button
	private Button followButton;//关注button

	private TextView toFollowText;//关注了
	private TextView followToText;//xx关注

	private View hiddenView;//隐藏按钮

	/**
	 * Whole parsed header answer; bindSpaceHeader replaces it on each successful head request.
	 */
	private SpaceHeadBean spaceHead;
	/**
	 * Starts as an empty result so showFollowState and onClick can read uid before the first head
	 * answer arrives; bindSpaceHeader replaces it with the parsed result.
	 */
	SpaceHeadBean.SpaceHeadBeanResult spaceHeadResult = new SpaceHeadBean.SpaceHeadBeanResult();

	PullToRefreshListView refreshListView;
	FriendSpaceActivity.SpaceAdapter adapter;

	/**
	 * Actions backing the adapter. A pull-down clears it, and each page answer is appended, so
	 * list positions are the adapter positions used by clickedPosition and the "firstFloor" tags.
	 */
	List<DynamicBean> dynamicList = new ArrayList<>();
	/**
	 * Number of actions requested per page by loadDynamicList.
	 */
	int pageSize = 20;

	UploadProgressDialog progressDialog;
	/**
	 * "0" selects the day layouts and colours in the adapter, "1" the night ones; updateOverlay
	 * sets it.
	 */
	String themeMode = "0";
	/**
	 * Compared with SpaceHeadBean.STATUS_FOLLOW; the empty start value counts as not following
	 * until the header is bound.
	 */
	String followStatus = "";

	/**
	 * Mask id of the space owner, taken from the launching intent's "maskId" extra; initLayout
	 * finishes the activity when it is empty.
	 */
	String targetMaskId;

	/**
	 * Set to true by onCommentAdded once a sent comment has been added to its row.
	 */
	boolean commentAdded = false;

	private ReplyInputPopup inputHelper;
	private ReplyInputPopup.OnReplySendListener inputListener = new FriendSpaceReplyListener(this);
	/**
	 * Holds the text last sent from the reply box; onCommentAdded uses it as the new comment's
	 * content.
	 */
	String sessionId;
	/**
	 * Adapter position of the row whose content or reply entry was tapped last; the reply URLs and
	 * onCommentAdded read dynamicList at this index.
	 */
	int clickedPosition;

	/**
	 * Rebuilt by appendMention each time a mention is added to the reply input.
	 */
	private StringBuilder inputBuilder;
	private List<Map<String, String>> mentionList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The progress dialog, theme mode and reply popup are created before super.onCreate;
		// initLayout and the reply listener read them.
		progressDialog = ToastUtil.createProgressDialog(this, 2);
		themeMode = ToastUtil.getThemeMode(this);
		inputHelper = new ReplyInputPopup(this, inputListener);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void applyTitleBarTheme(boolean isDarkMode) {
		super.applyTitleBarTheme(isDarkMode);
		this.setLeftClickListener(null);
		setTitleText("我的空间");
	}

	/**
	 * 关注状态，是否是本人
	 */
	final void showFollowState() {

		// Viewing one's own space hides the hidden-button area.
		if (spaceHeadResult.uid == UserSession.getUid(this)) {
			hiddenView.setVisibility(View.GONE);
		}
		if (followStatus.equals(SpaceHeadBean.STATUS_FOLLOW)) {
			followButton.setCompoundDrawables(null, null, null, null);
			followButton.setText("取消关注");
		} else {
			followButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_add, 0, 0, 0);
			followButton.setText("关注");
		}
	}

	/**
	 * 设置关注
	 */
	final void updateFollowerCount() {
		// Changes the shown follower count by one to match followStatus. followStatus must already
		// hold the new state when this is called. For example, "5" becomes "6" after a follow or
		// "4" after an unfollow. A count of 0 is never lowered, so it cannot go below zero. A
		// non-numeric count is logged and the view is left as it was.
		int followerCount = 0;
		if (spaceHeadResult == null || TextUtils.isEmpty(spaceHeadResult.attentionTa)) {
			return;
		}
		try {
			followerCount = Integer.valueOf(spaceHeadResult.attentionTa);
			if (followerCount > 0 || followStatus.equals(SpaceHeadBean.STATUS_FOLLOW)) {
				if (followStatus.equals(SpaceHeadBean.STATUS_FOLLOW)) {
					followerCount++;
				} else {
					followerCount--;
				}
				spaceHeadResult.attentionTa = followerCount + "";
			}
		} catch (NumberFormatException e) {
			ToastUtil.logWithTag("firstFloor", Log.getStackTraceString(e));
			return;
		}
		followingView.setText(spaceHeadResult.attentionTa);

	}

	@Override
	protected void updateOverlay(boolean show) {
		// show true means the light theme, so themeMode becomes "0"; false gives "1" and the dark
		// background.
		themeMode = show ? "0" : "1";
		super.updateOverlay(show);
		if (show) {
			applyLightTheme();

		} else {
			applyDarkTheme();
		}
	}

	/**
	 * Repaints the root background, and notifyDataSetChanged rebinds the rows so they pick up the
	 * new content colours.
	 */
	private void applyLightTheme() {
		rootView.setBackgroundResource(R.color.white);
		adapter.notifyDataSetChanged();
	}

	private void applyDarkTheme() {
		rootView.setBackgroundResource(R.color.night);
		adapter.notifyDataSetChanged();

	}

	/**
	 * Pages by cursor: an empty list sends "" for the first page, otherwise the dynamicId of the
	 * last loaded item. For example, with 20 items loaded the call passes item 19's id and asks
	 * for 20 more, which DynamicListCallback appends.
	 */
	private void loadDynamicList() {
		HwaTracker.getInstance().onPageShow(R.id.slist_um_tok, new String[0]);
		ChannelUpdateHelper.loadDynamics(this, targetMaskId, dynamicList.size() <= 0 ? "" : dynamicList.get(dynamicList.size() - 1).getDynamicId(), pageSize, new DynamicListCallback(this));
	}

	@Override
	public void onClick(View v) {
		// With no network every header button and every popup choice routed here does nothing.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			return;
		}
		Intent intent = null;
		switch (v.getId()) {
			case R.id.btn_right_two:
				ToastUtil.log("iv_news_back   详细信息   弹出popu");
				// The popup's listener is SpacePopupListener, which maps its choices back onto the
				// send-message and follow buttons through this same method.
				FriendSpacePopu accountPopup = new FriendSpacePopu(this);
				accountPopup.setFollowText(followStatus.equals(SpaceHeadBean.STATUS_FOLLOW) ? "取消关注" : "加关注");
				// On one's own space the view returned by setupWindow is hidden, so the popup
				// offers no follow choice.
				if (spaceHeadResult.uid == UserSession.getUid(this)) {
					accountPopup.setupWindow().setVisibility(View.GONE);
				}
				accountPopup.show();
				accountPopup.setListener(new SpacePopupListener(this));
				break;

			case R.id.bt_news_follow:
				ToastUtil.log("iv_news_back   关注");
				// The action is picked from the current state, following when not followed and
				// unfollowing when followed; followStatus itself changes only when
				// FollowResultCallback succeeds.
				String actionType = SpaceHeadBean.STATUS_FOLLOW.equals(followStatus) ? FollowProtocol.TYPE_UNFOLLOW : FollowProtocol.TYPE_FOLLOW;
				FollowProtocol.requestFollow(FriendSpaceActivity.this, targetMaskId, actionType, new FollowResultCallback(this, this, null));
				break;

			case R.id.bt_news_sendmsg:
				ToastUtil.log("iv_news_back   发送消息");
				intent = new Intent(this, ChatActivity.class);
				// The extras carry the target's mask id, mask name, face url, user name and
				// true-name flag under the keys ChatActivity is given, in the Bundle returned by
				// ToastUtil.showToast for these key/value pairs.
				Bundle bundle = ToastUtil.showToast(
						"targetMaskId", spaceHeadResult.maskId,
						"maskName", spaceHeadResult.maskName,
						"faceUrl", spaceHeadResult.faceurl,
						"targetW3Cell", spaceHeadResult.userName,
						"targetNameType", spaceHeadResult.isTrueName);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case R.id.ll_news_item_sign:
				ToastUtil.log("iv_news_back   签名");
				intent = new Intent(this, FriendSpaceSignActivity.class);
				intent.putExtra("maskId", spaceHeadResult.maskId);
				// Request code 333 lets onActivityResult refresh the space when the signature
				// screen returns RESULT_OK.
				startActivityForResult(intent, 333);
				break;

			case R.id.ll_news_item_bbs:
				ToastUtil.log("iv_news_back   论坛");
				intent = new Intent(this, FriendSpaceBBSActivity.class);
				intent.putExtra("maskId", spaceHeadResult.maskId);
				startActivity(intent);
				break;

			case R.id.ll_news_item_circle:
				ToastUtil.log("iv_news_back   圈子");
				intent = new Intent(this, FriendSpaceCircleActivity.class);
				intent.putExtra("maskId", spaceHeadResult.maskId);
				startActivity(intent);
				break;

			case R.id.ll_news_item_message:
				ToastUtil.log("iv_news_back   留言");
				intent = new Intent(this, FriendSpaceMessageActivity.class);
				intent.putExtra("maskId", spaceHeadResult.maskId);
				startActivity(intent);
				break;

			case R.id.ll_news_item_photos:
				ToastUtil.log("iv_news_back   相册");
				intent = new Intent(this, FriendSpacePhotosActivity.class);
				intent.putExtra("maskId", spaceHeadResult.maskId);
				startActivity(intent);
				// The album click is tracked after the photos screen is started, with the owner's
				// mask id as the event value.
				HwaTracker.getInstance().onEvent(R.id.slist_um_tok, R.string.click_eve, spaceHeadResult.maskId, new String[0]);
				break;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Every RESULT_OK result, whatever its request code, is passed to appendMention;
		// appendMention returns at once on a null intent.
		if (resultCode == RESULT_OK) {
			appendMention(data);
		}

		// A successful return from the signature screen re-runs the pull-down refresh and skips
		// super.onActivityResult; every other result reaches super.
		if (requestCode == 333 && resultCode == RESULT_OK && refreshListView != null) {
			refreshListView.setRefreshing(true);
		} else {
			// Request 4 returns a chosen nick; it is stored on the application object and
			// announced by a local broadcast, so a face-input receiver listening for that action
			// can read it.
			if (requestCode == 4 && resultCode == RESULT_OK) {
				TNickListResult nick = (TNickListResult) data.getSerializableExtra("TNickListResult");
				XinshengApp.getInstance().putExtra("face_pop_select_nick", nick);
				Intent faceIntent = new Intent();
				faceIntent.setAction("face_input_face_popup_action");
				faceIntent.putExtra("face_pop_select_nick_receiver_key", "select_nick");
				LocalBroadcastManager.getInstance(this).sendBroadcast(faceIntent);
			}
			super.onActivityResult(requestCode, resultCode, data);
		}

	}

	/**
	 * 逗号分隔的列表中是否含有 3
	 */
	private boolean containsTypeThree(String publicIds) {
		// Splits on commas and compares whole items. For example, "1,3,5" gives true, while
		// "13,23" gives false because neither item equals "3". Null or empty input gives false.
		if (!TextUtils.isEmpty(publicIds)) {
			String[] strs = publicIds.split(",");
			for (int i = 0; i < strs.length; i++) {
				if ("3".equals(strs[i])) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
		// Clearing first makes loadDynamicList send an empty cursor, so the first page is loaded
		// again rather than appended after stale rows.
		dynamicList.clear();
		adapter.notifyDataSetChanged();
		loadDynamicList();//动态

		// The header request uses mod=notify, act=spaceHead and the target mask id, followed by
		// the common parameters; SpaceHeadCallback binds the answer.
		String userInfoUrl = AppConfig.BASE_URL + ToastUtil.buildParams(true, new String[]{"mod", "notify", "act", "spaceHead", "maskId", targetMaskId}) + HttpParams.getCommonParams(this);
		ProtocolRequest.request(FriendSpaceActivity.this, userInfoUrl, new SpaceHeadCallback(FriendSpaceActivity.this, this, null));//头
		HwaTracker.getInstance().onEvent(R.id.slist_um_tok, R.string.prefresh_eve, "1", new String[0]);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
		loadDynamicList();
		HwaTracker.getInstance().onEvent(R.id.slist_um_tok, R.string.urefresh_eve, "1", new String[0]);
	}

	private void replyToNick(final TNickListResult nick) {
		// Builds the forum reply URL from the typed text, the tapped row's tid and the chosen
		// nick; NickReplyCallback handles the answer.
		String url = HttpParams.buildReplyUrl(sessionId, dynamicList.get(clickedPosition).getTid(), nick.getMaskId(), nick.getMaskName(), this);

		ChannelUpdateHelper.sendReply(this, url, new NickReplyCallback(this, nick));
	}

	private void commentOnNick(TNickListResult nick) {
		// Builds the circle-talk comment URL for the tapped row's tid, with the chosen nick's mask
		// id and name.
		String url = HttpParams.buildTalkCommentUrl(sessionId, dynamicList.get(clickedPosition).getTid(), this, nick.getMaskId(), nick.getMaskName());
		ChannelUpdateHelper.sendTalkComment(this, url, new TalkCommentCallback(this));
		HwaTracker.getInstance().onEvent(R.id.slist_um_tok, R.string.commtalk_eve, dynamicList.get(clickedPosition).getTid(), new String[0]);

	}

	private void signOnNick(TNickListResult nick) {
		// Space comments need the row's module and type as well as its tid, so they use a separate
		// URL builder.
		String url = HttpParams.buildSignCommentUrl(sessionId, dynamicList.get(clickedPosition).getModule(), dynamicList.get(clickedPosition).getType(), dynamicList.get(clickedPosition).getTid(), nick.getMaskId(), nick.getMaskName());
		ChannelUpdateHelper.sendSignComment(this, url, new SignCommentCallback(this));
		HwaTracker.getInstance().onEvent(R.id.slist_um_tok, R.string.commsign_eve, dynamicList.get(clickedPosition).getType(), new String[0]);
	}

	/**
	 * 评论发送成功后，把评论加到当前条目并刷新列表
	 */
	private void onCommentAdded(JSONObject json) {
		ToastUtil.dismissDialog(this,progressDialog);

		// Builds a local copy of the sent comment so the row shows it right away, before the list
		// is reloaded.
		DynamicBean.CommentDraft comment = new DynamicBean.CommentDraft();
		try {
			// The new comment's id comes from "pid" for forum rows and from result.id for space
			// rows; for any other module it stays unset. A JSON error only leaves the id unset,
			// and the comment is still added.
			if (this.dynamicList.get(clickedPosition).getModule().equals("forum")) {
				comment.id = json.getString("pid");
			} else if (this.dynamicList.get(clickedPosition).getModule().equals("space")) {
				comment.id = json.getJSONObject("result").getString("id");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		comment.content = this.sessionId;
		comment.maskId = UserSession.getMaskId(this);
		comment.maskName = UserSession.getMaskName(this);
		comment.faceUrl = UserSession.getFaceUrl(this);
		comment.time = "" + TimeUtil.getCurrentTime();
		// The comment count goes up by exactly one to match the single comment added.
		this.dynamicList.get(clickedPosition).getComments().add(comment);
		this.dynamicList.get(clickedPosition).setCommentCount(this.dynamicList.get(clickedPosition).getCommentCount() + 1);

		// Finds the row's comment list through the "firstFloor"+position tag that getView sets on
		// each bind; it is null when that row is not on screen, and only the data is updated then.
		CommentsListView lv = (CommentsListView) this.refreshListView.findViewWithTag("firstFloor" + this.clickedPosition);
		if (lv != null) {
			if (lv.getVisibility() == View.GONE) {
				lv.setVisibility(View.VISIBLE);
			}
			lv.setComments(dynamicList.get(clickedPosition).getComments(), dynamicList.get(clickedPosition).getType());
		}
		// The whole list is then cleared and reloaded, so the local comment is on screen only
		// until the fresh page arrives.
		onPullDownToRefresh(this.refreshListView);
		this.commentAdded = true;
	}

	@Override
	protected void initLayout() {
		Intent intent = getIntent();


		// A missing intent or an empty "maskId" extra shows a load error and closes the screen,
		// since every request needs the target mask id.
		if (intent == null) {
			ToastUtil.log("FriendSpaceActivity  intent==null  ");
			ToastUtil.showLoadError();
			finish();
			return;
		}

		targetMaskId = intent.getStringExtra("maskId");

		if (TextUtils.isEmpty(targetMaskId)) {
			ToastUtil.log("FriendSpaceActivity  maskId==null  ");
			ToastUtil.showLoadError();
			finish();
			return;
		}


		// Labels and title depend on whether the space is someone else's or one's own; one's own
		// space also hides the hidden-button area.
		if (targetMaskId == null || !targetMaskId.equals(UserSession.getMaskId(this))) {
			followToText.setText(ToastUtil.getResString(R.string.news_space_followh));
			toFollowText.setText(ToastUtil.getResString(R.string.news_space_hfollow));
			titleView.setText("个人空间");
		} else {
			followToText.setText(ToastUtil.getResString(R.string.news_space_followi));
			toFollowText.setText(ToastUtil.getResString(R.string.news_space_ifollow));
			hiddenView.setVisibility(View.GONE);
			titleView.setText("我的空间");
		}
		// Puts the list into its refreshing state. The dialog shown here is dismissed by
		// SpaceHeadCallback on success or failure, or by the comment callbacks.
		refreshListView.setRefreshing(false);
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	private void bindSpaceHeader(JSONObject json){
		// A null result in the parsed answer shows a load error and closes the screen, so the code
		// below may read every field of the result.
		spaceHead = ToastUtil.parseJson(json.toString(), SpaceHeadBean.class);
		spaceHeadResult = spaceHead.result;
		if (spaceHeadResult == null) {
			ToastUtil.showLoadError();
			finish();
			return;
		}
		followStatus = spaceHeadResult.isfollow;
		// followStatus is assigned first because showFollowState reads it to set the follow button
		// text.
		showFollowState();

		//头像
		ImageLoader.getInstance().loadImage(FriendSpaceActivity.this, avatarView, spaceHeadResult.faceurl);
		nameView.setText(spaceHeadResult.maskName);
		followersView.setText(spaceHeadResult.attentions);
		followingView.setText(spaceHeadResult.attentionTa);
		signatureView.setTextAtFaceUrl(TextUtils.isEmpty(spaceHeadResult.signature) ? getString(R.string.news_friendspace_emptrysign) : spaceHeadResult.signature);
		bbsCountView.setText(spaceHeadResult.forumNum);
		circleCountView.setText(spaceHeadResult.cricleNum);
		messageCountView.setText(spaceHeadResult.leaveMessageNum);
		photosCountView.setText(spaceHeadResult.photoNum);
		signCountView.setText(spaceHeadResult.signatureNum);
		//背景颜色
		switch (ToastUtil.toInt(spaceHeadResult.bgColor)) {
			// bgColor 1 to 15 picks the matching bg_1 to bg_15 drawable; any other number falls to
			// the default and uses bg_1.
			case 1:
				bgImage.setImageResource(R.drawable.bg_1);
				break;
			case 2:
				bgImage.setImageResource(R.drawable.bg_2);
				break;
			case 3:
				bgImage.setImageResource(R.drawable.bg_3);
				break;
			case 4:
				bgImage.setImageResource(R.drawable.bg_4);
				break;
			case 5:
				bgImage.setImageResource(R.drawable.bg_5);
				break;
			case 6:
				bgImage.setImageResource(R.drawable.bg_6);
				break;
			case 7:
				bgImage.setImageResource(R.drawable.bg_7);
				break;
			case 8:
				bgImage.setImageResource(R.drawable.bg_8);
				break;
			case 9:
				bgImage.setImageResource(R.drawable.bg_9);
				break;
			case 10:
				bgImage.setImageResource(R.drawable.bg_10);
				break;
			case 11:
				bgImage.setImageResource(R.drawable.bg_11);
				break;
			case 12:
				bgImage.setImageResource(R.drawable.bg_12);
				break;
			case 13:
				bgImage.setImageResource(R.drawable.bg_13);
				break;
			case 14:
				bgImage.setImageResource(R.drawable.bg_14);
				break;
			case 15:
				bgImage.setImageResource(R.drawable.bg_15);
				break;
			default:
				bgImage.setImageResource(R.drawable.bg_1);
				break;
		}

	}

	@Override
	protected void initListeners() {
		// The popup's choices reach these handlers through onClick with sendMsgButton and
		// followButton, so this method and SpacePopupListener use the same paths.
		sendMsgButton.setOnClickListener(this);
		followButton.setOnClickListener(this);

		signItem.setOnClickListener(this);
		bbsItem.setOnClickListener(this);
		circleItem.setOnClickListener(this);
		messageItem.setOnClickListener(this);
		photosItem.setOnClickListener(this);
	}


	@Override
	protected void initContent(Bundle savedInstanceState) {
		// Builds the screen from scratch; onDisplayModeChanged calls it again to rebuild
		// everything in the new mode.
		rootView = View.inflate(this, R.layout.topic_fragment_layout_circle, null);
		refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_lv);
		// BOTH makes a pull-down call onPullDownToRefresh and a pull-up call onPullUpToRefresh.
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);

		refreshListView.getRefreshableView().setScrollingCacheEnabled(false);
		refreshListView.getRefreshableView().setCacheColorHint(0);
		refreshListView.getRefreshableView().setFadingEdgeLength(0);
		refreshListView.getRefreshableView().setSelector(R.drawable.translation);
		setContentView(rootView);
		// The header layout is chosen once, by day or night mode at build time.
		View headerView = View.inflate(this, ToastUtil.isDayMode(getApplicationContext()) ? R.layout.my_news_friend_userspace_header : R.layout.my_news_friend_userspace_header_night, null);
		bgImage = (ImageView) headerView.findViewById(R.id.iv_theme_bg);
		avatarView = (CircleImageView) headerView.findViewById(R.id.iv_news_icon);
		nameView = (TextView) headerView.findViewById(R.id.tv_news_name);
		followersView = (TextView) headerView.findViewById(R.id.tv_news_hfollow_num);
		followingView = (TextView) headerView.findViewById(R.id.tv_news_followh_num);
		//发送消息
		sendMsgLayout = headerView.findViewById(R.id.ll_news_sendmsg);
		//关注
		followLayout = headerView.findViewById(R.id.ll_news_follow);
		//发送消息  button
		sendMsgButton = (Button) headerView.findViewById(R.id.bt_news_sendmsg);
		//关注 button
		followButton = (Button) headerView.findViewById(R.id.bt_news_follow);
		//个性信息
		signatureView = (SelectableTextView) headerView.findViewById(R.id.tv_news_sign);
		signItem = headerView.findViewById(R.id.ll_news_item_sign);
		//个性信息条目
		signCountView = (TextView) headerView.findViewById(R.id.tv_news_item_sign_num);
		//bbs
		bbsItem = headerView.findViewById(R.id.ll_news_item_bbs);
		//b论坛条目
		bbsCountView = (TextView) headerView.findViewById(R.id.tv_news_item_bbs_num);

		circleItem = headerView.findViewById(R.id.ll_news_item_circle);
		//圈子条目
		circleCountView = (TextView) headerView.findViewById(R.id.tv_news_item_circle_num);
		messageItem = headerView.findViewById(R.id.ll_news_item_message);
		//留言条目
		messageCountView = (TextView) headerView.findViewById(R.id.tv_news_item_message_num);
		photosItem = headerView.findViewById(R.id.ll_news_item_photos);
		//相册条目
		photosCountView = (TextView) headerView.findViewById(R.id.tv_news_item_photos_num);
		//xx关注 我关注 他关注
		toFollowText = (TextView) headerView.findViewById(R.id.tv_news_tofollow);
		//关注了 关注了  关注了
		followToText = (TextView) headerView.findViewById(R.id.tv_news_followto);
		//隐藏按钮
		hiddenView = headerView.findViewById(R.id.ll_news_hidden);
		//共同关注
		attentionLayout = headerView.findViewById(R.id.ll_news_atten);
		// The header is added before setAdapter, so it sits above the action rows.
		refreshListView.getRefreshableView().addHeaderView(headerView);
		refreshListView.setOnRefreshListener(this);
		adapter = new FriendSpaceActivity.SpaceAdapter();
		refreshListView.setAdapter(adapter);
		// The send-message area starts hidden, while the follow, common-attention and
		// hidden-button areas start shown; showFollowState and initLayout may hide the
		// hidden-button area later.
		sendMsgLayout.setVisibility(View.GONE);
		followLayout.setVisibility(View.VISIBLE);
		attentionLayout.setVisibility(View.VISIBLE);
		hiddenView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onDisplayModeChanged(boolean isDayMode) {

		// Rebuilds the views, title bar, layout data and listeners in the same order as a fresh
		// start, then applies the overlay for night mode, which sets themeMode for the rows.
		initContent(null);
		initTitleBar();
		initLayout();
		initListeners();
		updateOverlay(isNightMode());

	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed and the reply popup destroyed and dropped, so callbacks that
		// arrive later do not use them.
		super.onDestroy();
		ToastUtil.dismissDialog(FriendSpaceActivity.this, progressDialog);
		if (inputHelper != null) {
			inputHelper.destroy();
			inputHelper = null;
		}

	}

	public void appendMention(Intent intent) {
		if (intent == null) {
			return;
		}
		String name = intent.getStringExtra("maskName");
		String maskId = intent.getStringExtra("maskId");
		Map<String, String> map = new HashMap<String, String>();
		map.put("maskName", "@" + name + " ");
		map.put("maskId", maskId);
		mentionList.add(map);
		inputBuilder = new StringBuilder();
		inputBuilder.append(inputHelper.getInputText());
		// Reads back the entry just added, so only the newest mention is appended and earlier ones
		// stay as already typed.
		inputBuilder.append(mentionList.get(mentionList.size() - 1).get("maskName"));
		inputHelper.setInputText(inputBuilder.toString());
		inputHelper.setSelection(inputBuilder.toString().length());
	}

	/** 动态部分的适配器 **/
	class SpaceAdapter extends BaseAdapter {
		/**
		 * The adapter is only created in initContent; owner gives the static
		 * ThumbnailClickListener the enclosing activity.
		 */
		private SpaceAdapter() {}

		FriendSpaceActivity owner() {
			return FriendSpaceActivity.this;
		}

		@Override
		public int getCount() {
			return dynamicList.size();
		}

		@Override
		public Object getItem(int position) {
			return dynamicList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids come from the bean's hashCode, not from its position.
			return dynamicList.get(position).hashCode();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ItemViewHolder holder = null;
			View view = convertView;
			// Row views are reused through the holder in the view's tag; the day or night layout
			// is picked only when a row is first inflated, from themeMode at that moment.
			if (view == null) {
				holder = new ItemViewHolder();
				if ("1".equals(themeMode)) {
					view = View.inflate(FriendSpaceActivity.this, R.layout.action_home_page_item_layout_night, null);
				} else {
					view = View.inflate(FriendSpaceActivity.this, R.layout.action_home_page_item_layout, null);
				}
				holder.faceView = (ImageView) view.findViewById(R.id.act_home_face);
				holder.nickView = (TextView) view.findViewById(R.id.act_home_nick);
				holder.timeView = (TextView) view.findViewById(R.id.act_home_time);
				holder.actionView = (TextView) view.findViewById(R.id.act_home_action);
				holder.contentView = (SelectableTextView) view.findViewById(R.id.act_home_content);
				holder.thumbnails = (ThumbnailLinearLayout) view.findViewById(R.id.act_home_thumbnails);
				holder.replyView = view.findViewById(R.id.act_home_replay);
				holder.commentsView = (CommentsListView) view.findViewById(R.id.comments);
				view.setTag(holder);
			} else {
				holder = (ItemViewHolder) view.getTag();
			}
			// Re-tagged on every bind, because a reused view may have shown another position;
			// onCommentAdded finds the row's comment list by this tag.
			holder.commentsView.setTag("firstFloor" + position);
			final DynamicBean bean = dynamicList.get(position);
			// Signature rows get a transparent content background; all other types use the day or
			// night action colour.
			if (bean.getType().equals(ActionType.TYPE_SIGN)) {
				holder.contentView.setBackgroundResource(R.color.transparent);
			} else {
				if ("1".equals(themeMode)) {
					holder.contentView.setBackgroundResource(R.color.dynamic_bg_color_night);
				} else {
					holder.contentView.setBackgroundResource(R.color.dynamic_bg_color);
				}
			}

			holder.nickView.setText(bean.getNickName());
			holder.timeView.setText(TimeUtil.formatTime(bean.getTime()));
			holder.actionView.setText(bean.getActionText());
			String publicResult = bean.getPublicIds();

			// These five types always show the title. Other types show the content and hide the
			// view when it is empty.
			if (bean.getType().equals(ActionType.TYPE_CIRCLE) || bean.getType().equals(ActionType.TYPE_SPACE_PHOTO) || bean.getType().equals(ActionType.TYPE_CIRCLE_PHOTO) || bean.getType().equals(ActionType.TYPE_FORUM) || bean.getType().equals(ActionType.TYPE_CIRCLE_TALK)) {
				holder.contentView.setVisibility(View.VISIBLE);
				holder.contentView.setTextAtFaceUrl(bean.getTitle());


			} else {
				holder.contentView.setTextAtFaceUrl(bean.getContent());
				if (TextUtils.isEmpty(bean.getContent())) {
					holder.contentView.setVisibility(View.GONE);
				} else {
					holder.contentView.setVisibility(View.VISIBLE);
				}
			}

			holder.thumbnails.setThumbnails(bean.getThumbnails());
			holder.thumbnails.setOnThumbnailClickListener(new ThumbnailClickListener(this, bean));

			ImageLoader.getInstance().loadImage(FriendSpaceActivity.this, holder.faceView, bean.getFaceUrl(), 10L);

			// The comment list shows only when the bean has at least one comment; a null list
			// hides it.
			if (bean.getComments() != null && bean.getComments().size() > 0) {
				holder.commentsView.setVisibility(View.VISIBLE);
				holder.commentsView.setComments(bean.getComments(), bean.getType());
			} else {

				holder.commentsView.setVisibility(View.GONE);
			}


			// 只有可回复的类型、且允许评论时才显示回复入口
			String forumIdStr = bean.allowComment;

			// A row whose public ids include "3" never shows the reply entry.
			boolean flag = containsTypeThree(publicResult);
			if (bean.getType().equals(ActionType.TYPE_FORUM) || bean.getType().equals(ActionType.TYPE_CIRCLE_TALK) || bean.getType().equals(ActionType.TYPE_REPLYABLE) || bean.getType().equals(ActionType.TYPE_SIGN)) {
				if (flag) {
					holder.replyView.setVisibility(View.GONE);
				} else {
					// The reply entry shows when allowComment is empty or exactly "1". For
					// example, "" or "1" shows it, while "0" hides it. This check applies only to
					// forum, circle-talk, replyable and signature rows; every other type hides the
					// entry.
					if (TextUtils.isEmpty(forumIdStr) || !(TextUtils.isEmpty(forumIdStr) || !forumIdStr.equals("1"))) {
						holder.replyView.setVisibility(View.VISIBLE);
					} else {
						holder.replyView.setVisibility(View.GONE);
					}
				}

			} else {
				holder.replyView.setVisibility(View.GONE);
			}

			// One listener per bind carries the current bean and position for both the reply entry
			// and the content view.
			ActionItemClickListener listener = new ActionItemClickListener(bean, position);
			holder.replyView.setOnClickListener(listener);
			holder.contentView.setOnClickListener(listener);
			return view;
		}
	}

	/**
	 * Holds a row's child views so rebinding a reused view skips findViewById.
	 */
	private class ItemViewHolder {
		ImageView faceView;
		TextView nickView;
		TextView timeView;
		TextView actionView;
		SelectableTextView contentView;
		View replyView;
		ThumbnailLinearLayout thumbnails;
		CommentsListView commentsView;
	}

	private class ActionItemClickListener implements OnClickListener {
		private DynamicBean bean;
		private int position;

		public ActionItemClickListener(DynamicBean bean, int position) {
			this.bean = bean;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if (bean != null) {
				// Records the row before branching, so a later send from the reply popup targets
				// this row.
				clickedPosition = position;
				String type = bean.getType();
				String fid = bean.getPublicIds();
				switch (v.getId()) {
					case R.id.act_home_content:
						Intent intent = new Intent();
						if (type.equals(ActionType.TYPE_FORUM)) {
							// Forum rows whose public ids include "89" open the answer screen;
							// every other forum row opens the card screen. Both receive fid and
							// card_tid.
							if (ToastUtil.containsItem(fid, "89")) {
								intent.setClass(FriendSpaceActivity.this, AnswerDetailActivity.class);
								intent.putExtra("fid", bean.getFid());
								intent.putExtra("card_tid", bean.getTid());
								FriendSpaceActivity.this.startActivity(intent);
							} else {
								intent.setClass(FriendSpaceActivity.this, CardDetailActivity.class);
								intent.putExtra("fid", bean.getFid());
								intent.putExtra("card_tid", bean.getTid());
								FriendSpaceActivity.this.startActivity(intent);
							}
							HwaTracker.getInstance().onEvent(R.id.slist_um_tok, R.string.ctheme_eve, bean.getTid(), new String[0]);
						} else if (type.equals(ActionType.TYPE_CIRCLE)) {
							CircleContentActivity.start(FriendSpaceActivity.this, bean.getGid(), bean.getGroupName());
							HwaTracker.getInstance().onEvent(R.id.slist_um_tok, R.string.cgroup_eve, bean.getGid(), new String[]{",GROUPNAME", bean.getGroupName()});
						} else if (type.equals(ActionType.TYPE_CIRCLE_PHOTO)) {
							intent.setClass(FriendSpaceActivity.this, CircleImageListActivityTwo.class);
							intent.putExtra("gid", bean.getGid());
							intent.putExtra("gName", bean.getGroupName());
							intent.putExtra("albumId", bean.getAlbumId());
							FriendSpaceActivity.this.startActivity(intent);
							HwaTracker.getInstance().onEvent(R.id.slist_um_tok, R.string.cphoto_eve, bean.getAlbumId(), new String[]{",GID", bean.getGid()});
						} else if (type.equals(ActionType.TYPE_CIRCLE_TALK)) {
							intent.setClass(FriendSpaceActivity.this, CirleDetailActivity.class);
							intent.putExtra("circle_id", bean.getGid());
							intent.putExtra("card_tid", bean.getTid());
							intent.putExtra("circle_name", bean.getGroupName());
							FriendSpaceActivity.this.startActivity(intent);
							HwaTracker.getInstance().onEvent(R.id.slist_um_tok, R.string.ctalk_eve, bean.getTid(), new String[]{",GID", bean.getGid(), "GROUPNAME", bean.getGroupName()});
						} else if (type.equals(ActionType.TYPE_SPACE_PHOTO)) {
							intent.setClass(FriendSpaceActivity.this, FriendSpacePhotosDetailActivity.class);
							intent.putExtra("maskId", bean.getMaskId());
							intent.putExtra("albumid", bean.getAlbumId());
							FriendSpaceActivity.this.startActivity(intent);
							HwaTracker.getInstance().onEvent(R.id.slist_um_tok, R.string.sphoto_eve, bean.getAlbumId(), new String[]{",NICKID", bean.getMaskId()});
						} else if (type.equals(ActionType.TYPE_SIGN)) {
							intent.setClass(FriendSpaceActivity.this, FriendSpaceSignActivity.class);
							intent.putExtra("maskId", bean.getMaskId());
							FriendSpaceActivity.this.startActivity(intent);
						}
						break;
					case R.id.act_home_replay:
						// Opens the reply box at the bottom of the screen with this row's position
						// and an empty preset text, then raises the soft keyboard.
						inputHelper.show(rootView, Gravity.BOTTOM, 0, 0, position, "");
						inputHelper.showSoftInput(true);
						break;
				}
			}
		}
	}

	/** The space's head (notify/spaceHead): its counts, names and follow state fill the header. */
	static class SpaceHeadCallback extends ProtocolCallback<JSONObject> {
		private final FriendSpaceActivity activity;

		SpaceHeadCallback(Context context, FriendSpaceActivity activity, Object holder) {
			super(context);
			this.activity = activity;
		}

		@Override
		public void onSuccess(JSONObject json) {
			ToastUtil.dismissDialog(activity, activity.progressDialog);
			// The progress dialog is dismissed first, but the header is bound only while the
			// activity is not finishing.
			if (!activity.isFinishing()) {
				activity.bindSpaceHeader(json);
			}
		}

		@Override
		public void onFailure(int code, String errMsg) {
			ToastUtil.dismissDialog(activity, activity.progressDialog);
			ToastUtil.showToast(errMsg);
		}
	}

	/** The follow request's answer: the follow state flips, with its button and the follower count. */
	static class FollowResultCallback extends ProtocolCallback<JSONObject> {
		private final FriendSpaceActivity activity;

		FollowResultCallback(Context context, FriendSpaceActivity activity, Object holder) {
			super(context);
			this.activity = activity;
		}

		@Override
		public void onSuccess(JSONObject json) {
			// followStatus flips only after the server answers, and before showFollowState and
			// updateFollowerCount, which both read the new value. For example, STATUS_FOLLOW
			// becomes STATUS_NO_FOLLOW, the button reads "关注", and the count drops by one.
			activity.followStatus = SpaceHeadBean.STATUS_FOLLOW.equals(activity.followStatus)
					? SpaceHeadBean.STATUS_NO_FOLLOW : SpaceHeadBean.STATUS_FOLLOW;
			activity.showFollowState();
			activity.updateFollowerCount();
		}

		@Override
		public void onFailure(int code, String errMsg) {
			ToastUtil.showToast(errMsg);
		}
	}

	/**
	 * Sends what was typed in the reply box on the row last tapped: a forum post gets a reply, a
	 * circle topic a comment, any other action (a signature, a photo) a space comment.
	 */
	static class FriendSpaceReplyListener implements ReplyInputPopup.OnReplySendListener {
		private final FriendSpaceActivity activity;

		FriendSpaceReplyListener(FriendSpaceActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSend(String content, TNickListResult nick, int mode) {
			// Empty text stops the send with a toast, and so does a recorded row index at or past
			// the end of the list, as after a pull-down that has cleared it.
			if (TextUtils.isEmpty(content) || activity.clickedPosition >= activity.dynamicList.size()) {
				ToastUtil.showToast("内容不能为空哦!");
				return;
			}
			// The typed text is kept in sessionId for the URL builders and for the local comment
			// added by onCommentAdded.
			activity.sessionId = content;
			activity.progressDialog.show();
			String type = activity.dynamicList.get(activity.clickedPosition).getType();
			if (ActionType.TYPE_FORUM.equals(type)) {
				activity.replyToNick(nick);
			} else if (ActionType.TYPE_CIRCLE_TALK.equals(type)) {
				activity.commentOnNick(nick);
			} else {
				activity.signOnNick(nick);
			}
		}
	}

	/** A page of the user's actions (space/dynamicList): added after those shown. */
	static class DynamicListCallback extends ProtocolCallback<JSONObject> {
		private final FriendSpaceActivity activity;

		DynamicListCallback(FriendSpaceActivity activity) {
			super(activity);
			this.activity = activity;
		}

		@Override
		public void onSuccess(JSONObject json) {
			// The pull indicator is reset on both success and failure, so the list can be pulled
			// again.
			activity.refreshListView.onRefreshComplete();
			// A null answer or one without a "result" array adds nothing, but the adapter is still
			// notified.
			JSONArray result = json == null ? null : json.optJSONArray("result");
			if (result != null) {
				activity.dynamicList.addAll(JSON.parseArray(result.toString(), DynamicBean.class));
			}
			activity.adapter.notifyDataSetChanged();
		}

		@Override
		public void onFailure(int code, String errMsg) {
			activity.refreshListView.onRefreshComplete();
			ToastUtil.showToast(errMsg);
		}
	}

	/** The space menu (FriendSpacePopu's codes): 1 send a message, 2 privacy settings, 3 follow or unfollow. */
	static class SpacePopupListener implements DialogResultListener {
		private final FriendSpaceActivity activity;

		SpacePopupListener(FriendSpaceActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onResult(int result) {
			// Codes 1 and 3 go through onClick, so they keep its network check; code 2 opens the
			// privacy settings screen directly. Any other code does nothing.
			if (result == 1) {
				activity.onClick(activity.sendMsgButton);
			} else if (result == 2) {
				activity.startActivity(new Intent(activity, FriendSpacePowerSettingActivity.class));
			} else if (result == 3) {
				activity.onClick(activity.followButton);
			}
		}
	}

	/** A reply, comment or space comment was sent: it joins its row. */
	static class CommentSentCallback extends ProtocolCallback<JSONObject> {
		final FriendSpaceActivity activity;

		CommentSentCallback(FriendSpaceActivity activity) {
			super(activity);
			this.activity = activity;
		}

		@Override
		public void onSuccess(JSONObject json) {
			// onCommentAdded dismisses the progress dialog itself and then reloads the list.
			activity.onCommentAdded(json);
		}

		@Override
		public void onFailure(int code, String errMsg) {
			ToastUtil.dismissDialog(activity, activity.progressDialog);
			ToastUtil.showToast(errMsg);
		}
	}

	/**
	 * Behaves as CommentSentCallback; used for forum replies.
	 */
	static class NickReplyCallback extends CommentSentCallback {
		NickReplyCallback(FriendSpaceActivity activity, TNickListResult nick) {
			super(activity);
		}
	}

	/**
	 * Behaves as CommentSentCallback; used for circle-talk comments.
	 */
	static class TalkCommentCallback extends CommentSentCallback {
		TalkCommentCallback(FriendSpaceActivity activity) {
			super(activity);
		}
	}

	/**
	 * Behaves as CommentSentCallback; used for space comments.
	 */
	static class SignCommentCallback extends CommentSentCallback {
		SignCommentCallback(FriendSpaceActivity activity) {
			super(activity);
		}
	}

	/** A thumbnail of an action opens its pictures in the photo pager, from the one tapped. */
	static class ThumbnailClickListener implements ThumbnailLinearLayout.OnThumbnailClickListener {
		private final FriendSpaceActivity activity;
		private final DynamicBean bean;

		ThumbnailClickListener(SpaceAdapter adapter, DynamicBean bean) {
			// As a static class it cannot reach the activity directly, so it gets it through the
			// adapter's owner.
			this.activity = adapter.owner();
			this.bean = bean;
		}

		@Override
		public void onThumbnailClick(ImageView view, int position) {
			ArrayList<PhotoResult> photos = new ArrayList<PhotoResult>();
			// The thumbnails string is split on commas and each url is trimmed and used for both
			// HD and LD. For example, "a.jpg, b.jpg" with position 1 gives two photos, and the
			// pager opens on b.jpg.
			for (String url : bean.getThumbnails().split(",")) {
				PhotoResult photo = new PhotoResult();
				photo.setHdPhotoUrl(url.trim());
				photo.setLdPhotoUrl(url.trim());
				photo.setStatus("1");
				photos.add(photo);
			}
			Intent intent = new Intent(activity, PhotoPagerActivity.class);
			intent.putExtra("photoResult", photos);
			// The tapped thumbnail's index selects the starting page, and dis_mode passes "0" for
			// day or "1" for night.
			intent.putExtra("position", position);
			intent.putExtra("dis_mode", ToastUtil.isDayMode(activity) ? "0" : "1");
			activity.startActivity(intent);
		}
	}
}
