/*
 * Shows a chat partner's profile header and per-chat settings, and lets the user follow the
 * partner, open their space or delete the stored messages of the chat. initLayout needs a
 * non-empty maskId extra, otherwise the screen finishes. With a maskId, it shows the progress
 * dialog and fetches the notify/spaceHead data, and SpaceHeadCallback fills in the name, the
 * avatar, spaceHead and spaceStatus. The follow button's visibility then depends on spaceStatus
 * and on whether the partner is the user, and toggleFollow with FollowCallback flips that status.
 * The three switch listeners only log their state, and the message deletion goes through ChatDAO
 * after a confirmation dialog.
 */
package com.huawei.it.xinsheng.news.activity;

import com.huawei.it.xinsheng.news.dialog.PromptDialog;
import com.huawei.it.xinsheng.main.listener.OnToggleChangeListener;
import com.huawei.it.xinsheng.main.db.ChatDAO;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.main.http.HttpParams;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.main.util.AppConfig;
import com.huawei.it.xinsheng.main.util.LoginNavigator;
import com.huawei.it.xinsheng.news.bean.SpaceHeadBean;
import com.huawei.it.xinsheng.news.protocol.FollowProtocol;
import com.huawei.it.xinsheng.news.protocol.ProtocolRequest;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.news.util.UserSession;
import com.huawei.it.w3m.widget.comment.common.imageview.CircleImageView;
import com.huawei.it.xinsheng.ui.SlipButton;
import com.huawei.it.xinsheng.ui.UploadProgressDialog;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;

import android.content.Context;

import org.json.JSONObject;

import z.td.component.protocol.net.callback.base.ProtocolCallback;

public class ChatDetailActivity extends BaseActivity implements OnClickListener {

	CircleImageView avatarView;
	TextView titleView11;
	private View watchSpaceView;
	private View msgTopView;
	private View msgShieldView;
	private View msgNotifyView;
	private View cleanMsgView;
	private SlipButton msgTopSwitch;
	private SlipButton msgShieldSwitch;
	private SlipButton msgNotifySwitch;
	private Button followButton;
	private Button shieldButton;
	/**
	 * Follow state as the server reported it, compared against SpaceHeadBean.STATUS_FOLLOW; it
	 * stays null until the space head arrives.
	 */
	String spaceStatus;

	SpaceHeadBean.SpaceHeadBeanResult spaceHead;
	/**
	 * The partner's mask id from the intent, used for the request URL, following, opening the
	 * space and deleting messages.
	 */
	String maskId;

	UploadProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Created before super.onCreate so it exists if the base creation runs initLayout, which
		// shows it.
		progressDialog = ToastUtil.createProgressDialog(this, 2);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void applyTitleBarTheme(boolean auto) {
		super.applyTitleBarTheme(auto);
		setTitleText("聊天资料");
	}

	@Override
	protected void initLayout() {
		Intent intent = this.getIntent();
		// A missing intent or an empty maskId closes the screen without sending a request.
		if (intent == null || TextUtils.isEmpty(intent.getStringExtra("maskId"))) {
			ToastUtil.logMessage("ChatDetailActivity  maskId==null  ");
			ToastUtil.hideLoading();
			finish();
		} else {
			maskId = intent.getStringExtra("maskId");
			progressDialog.show();
			// The query names mod=notify, act=spaceHead and the partner's maskId, followed by the
			// common parameters from HttpParams.
			String url = AppConfig.baseUrl
					+ ToastUtil.buildUrlParams(true, "mod", "notify", "act", "spaceHead", "maskId", maskId)
					+ HttpParams.getCommonParams(this);
			ProtocolRequest.request(this, url, new SpaceHeadCallback(this, this, null));
		}
	}

	final void updateFollowButton() {
		// Expects spaceHead to be set already. The button shows only while the partner is not
		// followed and is someone other than the current user; with spaceStatus STATUS_NO_FOLLOW
		// and another uid, it is visible.
		boolean shouldFollow = !SpaceHeadBean.STATUS_FOLLOW.equals(spaceStatus) && spaceHead.uid != UserSession.getUid(this);
		followButton.setVisibility(shouldFollow ? View.VISIBLE : View.GONE);
	}

	private void toggleFollow() {
		// Picks TYPE_UNFOLLOW when spaceStatus is STATUS_FOLLOW and TYPE_FOLLOW otherwise, and
		// FollowCallback then flips spaceStatus to match.
		String action = SpaceHeadBean.STATUS_FOLLOW.equals(spaceStatus) ? FollowProtocol.TYPE_UNFOLLOW : FollowProtocol.TYPE_FOLLOW;
		FollowProtocol.requestFollow(this, maskId, action, new FollowCallback(this, this, null));
	}

	@Override
	protected void initListeners() {
		setLeftClickListener(this);
		watchSpaceView.setOnClickListener(this);
		msgTopView.setOnClickListener(this);
		msgShieldView.setOnClickListener(this);
		msgNotifyView.setOnClickListener(this);
		cleanMsgView.setOnClickListener(this);
		followButton.setOnClickListener(this);
		shieldButton.setOnClickListener(this);

		// Each switch gets its own listener, and tapping a switch's row flips it through
		// setCheckedAndRefresh in onClick.
		msgTopSwitch.setOnChangedListener(new MsgTopChangeListener(this));
		msgShieldSwitch.setOnChangedListener(new MsgShieldChangeListener(this));
		msgNotifySwitch.setOnChangedListener(new MsgNotifyChangeListener(this));
	}

	@Override
	protected void initContent(Bundle savedInstanceState) {
		boolean isDayMode = ToastUtil.isDayMode(getApplicationContext());
		int resId = isDayMode ? R.layout.my_news_chat_detail : R.layout.my_news_chat_detail_night;
		setContentView(resId);
		avatarView = (CircleImageView) findViewById(R.id.iv_news_icon);
		titleView11 = (TextView) findViewById(R.id.tv_news_title_name);
		watchSpaceView = findViewById(R.id.ll_news_watchspace);
		msgTopView = findViewById(R.id.ll_news_msgtop);
		msgTopSwitch = (SlipButton) findViewById(R.id.sbt_msgtop);
		msgTopSwitch.loadBitmaps(R.drawable.board_setting_on_post, R.drawable.board_setting_off_post, R.drawable.board_setting_head);
		msgShieldView = findViewById(R.id.ll_news_msgshield);
		msgShieldSwitch = (SlipButton) findViewById(R.id.sbt_msgshield);
		msgShieldSwitch.loadBitmaps(R.drawable.board_setting_on_post, R.drawable.board_setting_off_post, R.drawable.board_setting_head);
		msgNotifyView = findViewById(R.id.ll_news_msgnotify);
		msgNotifySwitch = (SlipButton) findViewById(R.id.sbt_msgnotify);
		msgNotifySwitch.loadBitmaps(R.drawable.board_setting_on_post, R.drawable.board_setting_off_post, R.drawable.board_setting_head);
		cleanMsgView = findViewById(R.id.ll_news_cleanallmsg);
		shieldButton = (Button) findViewById(R.id.bt_news_shield);
		followButton = (Button) findViewById(R.id.bt_news_follow);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_news_watchspace:
			LoginNavigator.launch(this, maskId);
			HwaTracker.getInstance().onEvent(R.id.tdata_ummm_tok, R.string.click_eve, maskId);
			break;
		case R.id.ll_news_msgtop:
			ToastUtil.logMessage("消息置顶");
			msgTopSwitch.setCheckedAndRefresh(!msgTopSwitch.isChecked());
			break;
		case R.id.ll_news_msgshield:
			ToastUtil.logMessage("消息屏蔽");
			msgShieldSwitch.setCheckedAndRefresh(!msgShieldSwitch.isChecked());
			break;
		case R.id.ll_news_msgnotify:
			ToastUtil.logMessage("新消息通知");
			msgNotifySwitch.setCheckedAndRefresh(!msgNotifySwitch.isChecked());
			break;
		case R.id.ll_news_cleanallmsg:
			ToastUtil.logMessage("清楚所有消息");
			// The dialog performs the deletion in onOkClick, so nothing is removed until the user
			// confirms.
			new CleanMsgDialog(this, this).show();
			break;
		case R.id.btn_left:
			finish();
			break;
		case R.id.bt_news_shield:
			ToastUtil.logMessage("屏蔽");
			break;
		case R.id.bt_news_follow:
			ToastUtil.logMessage("关注ta");
			toggleFollow();
			break;
		default:
			break;
		}
	}

	@Override
	public void onDisplayModeChanged(boolean isDayMode) {
		// Rebuilding the layout replaces every view, so initLayout requests the space head again
		// to refill them, and initListeners wires the new views.
		initContent(null);
		initTitleBar();
		initLayout();
		initListeners();
		boolean isNightMode = isNightMode();
		updateOverlay(isNightMode);
	}

	@Override
	protected void initViewsExtra() {
		super.initViewsExtra();
		HwaTracker.getInstance().onPageShow(R.id.tdata_ummm_tok);
	}

	/** The partner's space head (notify/spaceHead): name, avatar and follow state. */
	static class SpaceHeadCallback extends ProtocolCallback<JSONObject> {
		private final ChatDetailActivity activity;

		SpaceHeadCallback(Context context, ChatDetailActivity activity, Object holder) {
			super(context);
			this.activity = activity;
		}

		@Override
		public void onSuccess(JSONObject json) {
			// The dialog is dismissed before parsing, so it closes even when the response cannot
			// be used.
			ToastUtil.dismissDialog(activity, activity.progressDialog);
			SpaceHeadBean head = ToastUtil.parseJson(json.toString(), SpaceHeadBean.class);
			// A null parse, a missing result or a finishing activity leaves the views untouched.
			if (head == null || head.result == null || activity.isFinishing()) {
				return;
			}
			// spaceHead is stored before updateFollowButton runs, because that method reads its
			// uid.
			activity.spaceHead = head.result;
			activity.spaceStatus = head.result.isfollow;
			activity.titleView11.setText(head.result.maskName);
			ImageLoader.getInstance().loadImage(activity, activity.avatarView, head.result.faceurl);
			activity.updateFollowButton();
		}

		@Override
		public void onFailure(int code, String errMsg) {
			ToastUtil.dismissDialog(activity, activity.progressDialog);
			ToastUtil.showToast(errMsg);
		}
	}

	/** The follow request's answer: the partner is followed now, and the follow button hides. */
	static class FollowCallback extends ProtocolCallback<JSONObject> {
		private final ChatDetailActivity activity;

		FollowCallback(Context context, ChatDetailActivity activity, Object holder) {
			super(context);
			this.activity = activity;
		}

		@Override
		public void onSuccess(JSONObject json) {
			ToastUtil.dismissDialog(activity, activity.progressDialog);
			// The status is flipped locally rather than read back: STATUS_FOLLOW becomes
			// STATUS_NO_FOLLOW, and any other value, null included, becomes STATUS_FOLLOW.
			activity.spaceStatus = SpaceHeadBean.STATUS_FOLLOW.equals(activity.spaceStatus)
					? SpaceHeadBean.STATUS_NO_FOLLOW : SpaceHeadBean.STATUS_FOLLOW;
			activity.updateFollowButton();
		}

		@Override
		public void onFailure(int code, String errMsg) {
			ToastUtil.dismissDialog(activity, activity.progressDialog);
			ToastUtil.showToast(errMsg);
		}
	}

	/** A switch of the chat's settings; its state is logged, as the rows' taps are. */
	static class MsgTopChangeListener implements OnToggleChangeListener {
		MsgTopChangeListener(ChatDetailActivity activity) {
		}

		@Override
		public void onToggleChanged(boolean checked) {
			// Only logs the new state; nothing here saves or sends it.
			ToastUtil.logMessage("消息置顶 " + checked);
		}
	}

	static class MsgShieldChangeListener implements OnToggleChangeListener {
		MsgShieldChangeListener(ChatDetailActivity activity) {
		}

		@Override
		public void onToggleChanged(boolean checked) {
			ToastUtil.logMessage("消息屏蔽 " + checked);
		}
	}

	static class MsgNotifyChangeListener implements OnToggleChangeListener {
		MsgNotifyChangeListener(ChatDetailActivity activity) {
		}

		@Override
		public void onToggleChanged(boolean checked) {
			ToastUtil.logMessage("新消息通知 " + checked);
		}
	}

	/** Asks, then deletes every stored message of this chat; the chat screen closes on return. */
	static class CleanMsgDialog extends PromptDialog {
		private final ChatDetailActivity activity;

		CleanMsgDialog(Context context, ChatDetailActivity activity) {
			super(context);
			this.activity = activity;
		}

		@Override
		protected CharSequence getMessageText() {
			return "确定清空聊天记录？";
		}

		@Override
		protected void onOkClick() {
			// Removes the messages stored under the current user's mask id and the partner's
			// maskId.
			new ChatDAO(activity).deleteMessages(UserSession.getMaskId(activity), activity.maskId);
			// RESULT_OK reaches the caller only once this screen finishes, since the dialog only
			// dismisses itself.
			activity.setResult(RESULT_OK);
			dismiss();
		}
	}
}
