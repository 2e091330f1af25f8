/*
 * Lists a user's signatures page by page and, when the space is the signed-in user's own, lets
 * them publish a new one. initContent builds the input from AttachFaceKeyBoardView and puts the
 * pull list into fl_contain. initLayout reads maskId, shows the write button only for the
 * session's own maskId, and starts SignListLoader with SignListPresenter filling the signs list.
 * Sending posts the content; on success the list reloads from its first page and hasNewSign makes
 * back return RESULT_OK. The @ button opens a friend picker whose result is appended to the input.
 */
package com.huawei.it.xinsheng.news.activity;

import z.td.component.protocol.net.callback.base.ProtocolCallback;
import org.json.JSONObject;
import com.huawei.it.xinsheng.xscomponent.widget.facebook.impl.OnInnerClickListener;
import com.huawei.it.xinsheng.news.protocol.base.ZSpaceListProtocol;
import com.huawei.it.xinsheng.news.listener.ZListLoadListener;
import com.huawei.it.xinsheng.news.holder.base.BaseHolder;
import com.huawei.it.xinsheng.news.holder.NewsUserSpaceSignItemHolder;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase;
import android.widget.ListView;
import android.widget.AdapterView;
import android.text.Spanned;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.main.http.HttpParams;
import com.huawei.it.xinsheng.main.util.AppConfig;
import com.huawei.it.xinsheng.news.bean.SpaceSignBean;
import com.huawei.it.xinsheng.news.holder.base.PullListViewHolder;
import com.huawei.it.xinsheng.news.protocol.ProtocolRequest;
import com.huawei.it.xinsheng.news.protocol.base.ZJSONObjectProtocol;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.news.util.UserSession;
import com.huawei.it.xinsheng.xscomponent.widget.facebook.AttachFaceKeyBoardView;
import com.huawei.it.xinsheng.xscomponent.widget.facebook.impl.OnAttachCallBackListener;
import com.huawei.it.xinsheng.xscomponent.widget.facebook.impl.OnCallBackKeyboardListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendSpaceSignActivity extends BaseActivity implements
		View.OnClickListener, OnAttachCallBackListener, OnCallBackKeyboardListener {

	/**
	 * Null until initLayout finds a maskId; SignListCallback checks for that.
	 */
	private ZJSONObjectProtocol listProtocol;
	AttachFaceKeyBoardView keyboardView;
	EditText inputEdit;
	private Button sendButton;
	PullListViewHolder<SpaceSignBean.SpaceSignResult> listHolder;
	/**
	 * Handed to SignListPresenter as the list it fills.
	 */
	List<SpaceSignBean.SpaceSignResult> signs = new ArrayList<SpaceSignBean.SpaceSignResult>();
	String maskId;
	boolean hasNewSign = false;// 是否发表了新签名
	private List<Map<String, String>> mentionList = new ArrayList<Map<String, String>>();// 保存@信息
	/**
	 * Rebuilt on every appendMention call.
	 */
	private StringBuilder builder;
	

	/**
	 * 重新初始化标题栏背景和标题
	 */
	@Override
	protected void applyTitleBarTheme(boolean dayMode) {
		super.applyTitleBarTheme(dayMode);
		setTitleText("签名");
		setLeftClickListener(null);
		setRightClickListener(this);
		if (dayMode) {
			rightButton.setBackgroundResource(skinManager
							.getSkinDrawableId("title_button_writecard_selector"));
		} else {
			rightButton.setBackgroundResource(skinManager
					.getSkinDrawableId("title_button_night_writecard_selector"));
		}
	}

	/**
	 * 重新初始化backgroun以及theme
	 * 
	 * @param dayMode
	 *            theme; ps:true：day mode ;false：night mode
	 */
	@Override
	public void onDisplayModeChanged(boolean dayMode) {
		// initContent comes first: it creates listHolder and the input, which initLayout and
		// initListeners use.
		initContent(null);
		initTitleBar();
		initLayout();
		initListeners();
		updateOverlay(isNightMode());
	}

	/**
	 * 界面控件的点击事件监听方法
	 * 
	 * @param v
	 *            the view that has been clicked.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The send button is given this id in initContent. The input is cleared and the board
		// hidden right after posting, without waiting for the reply.
		case R.id.INNERBUTTONID:
			String content = inputEdit.getText().toString();
			if (TextUtils.isEmpty(content)) {
				ToastUtil.showToast("签名不能为空哦!");
				return;
			}
			String addListUrl = AppConfig.API_URL
					+ ToastUtil.buildQuery(true, "mod", "notify",
							"act", "addNewsCateList")
					+ HttpParams.getCommonParams(this);
			ProtocolRequest.post(this, addListUrl, ToastUtil.buildParams(
					"content", content),
					new SignPostCallback(this, this));
			inputEdit.setText("");
			keyboardView.setVisibility(View.GONE);
			ToastUtil.hideKeyboard(this, inputEdit);
			break;
		case R.id.btn_left:
			onBackPressed();
			break;
		case R.id.btn_right:
			ToastUtil.log("发表签名");
			keyboardView.setVisibility(View.VISIBLE);
			// The @ listener is set each time the board opens.
			keyboardView.setImageActionListenter(new SignImageActionListener(this));
			
			ToastUtil.showKeyboard(this);
			// 弹出键盘
			keyboardView.toggleBoard();
			// 自动获得焦点
			inputEdit.requestFocus();
			break;
		}
	}

	/**
	 * 返回数据到上在一级Activity
	 */
	@Override
	public void onBackPressed() {
		// The screen closes only when toggleBoard returns false; a true return stops back there.
		if (!keyboardView.toggleBoard()) {
			if (hasNewSign) {
				setResult(RESULT_OK);
			}
			super.onBackPressed();
		}
	}

	/**
	 * 设置和填充页面的控件
	 */
	@Override
	protected void initLayout() {
		Intent intent = getIntent();
		// A missing intent or maskId is only logged: the list never loads and listProtocol stays
		// null.
		if (intent == null) {
			ToastUtil.log("FriendSpaceSignActivity  intent==null  ");
		} else {
			maskId = intent.getStringExtra("maskId");
			if (TextUtils.isEmpty(maskId)) {
				ToastUtil.log("FriendSpaceSignActivity  maskId==null  ");
			} else {
				// Only the session's own maskId may write, so the write button is hidden for
				// anyone else.
				if (maskId.equals(UserSession.getMaskId(this))) {
					rightButton.setVisibility(View.VISIBLE);
				} else {
					rightButton.setVisibility(View.INVISIBLE);
				}
				// The loader's constructor reads activity.maskId, so maskId must be set before
				// this line.
				listProtocol = new SignListLoader(this, this);
				// listHolder must already exist from initContent, since both the presenter and
				// setItemListener use it.
				listProtocol.setListener(new SignListPresenter(this, this, listProtocol, listHolder)
						.setItemListener(new SignItemListener(this)));
				listProtocol.loadData();
			}
		}
	}

	/**
	 * 挂载事件Listener
	 */
	@Override
	protected void initListeners() {
		listHolder.getListView().setOnRefreshListener(new SignListCallback(this));
		sendButton.setOnClickListener(this);
		keyboardView
				.setOnInnerClickListener(new SignInnerClickListener(
						this));
		keyboardView.setmOnCallBackKeyboardListener(this);
		keyboardView.setOnAttachListener(this);
	}

	/**
	 * 页面控件及变量初始化
	 * 
	 * @param savedInstanceState
	 *            the state of the instance.
	 */
	@Override
	protected void initContent(Bundle savedInstanceState) {
		setContentView(ToastUtil.isDayMode(this.getApplicationContext()) ? R.layout.my_news_friend_userspace_sign_old
				: R.layout.my_news_friend_userspace_sign_night);
		keyboardView = (AttachFaceKeyBoardView) findViewById(R.id.attachkeyboardview);
		keyboardView.setmFragmentManager(getSupportFragmentManager(),
				savedInstanceState);

		keyboardView.setInnerEdit();
		inputEdit = keyboardView.getInnerEditText();
		// Caps the signature at 130 characters, which the hint also states.
		MaxLengthFilter filters = new MaxLengthFilter(this, 130);
		inputEdit.setFilters(new InputFilter[] { filters });
		inputEdit.setHint(R.string.news_space_input_maxlength);

		sendButton = keyboardView.getInnerEditButton();
		// Given a fixed id so onClick can tell a send from other clicks.
		sendButton.setId(R.id.INNERBUTTONID);
		sendButton.setText("发表");
		sendButton.setVisibility(View.VISIBLE);

		FrameLayout fl_contain = (FrameLayout) findViewById(R.id.fl_contain);
		listHolder = new SignListViewHolder(this, this);
		fl_contain.addView(listHolder.getView());
	}

	@Override
	public void hideKeyboardEvent() {
		ToastUtil.hideKeyboard(this, inputEdit);
		// Swipe back comes back on once the keyboard is hidden.
		setSwipeBackEnabled(true);
	}

	@Override
	public void onOpenExplorer() {

	}

	@Override
	public void onSelectePhoto() {

	}

	@Override
	public void onOpenCamera() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any RESULT_OK result is treated as a mention pick, whatever the request code.
		if (resultCode == RESULT_OK) {
			appendMention(data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	public void appendMention(Intent data) {
		if(data != null) {
			String maskName = data.getStringExtra("maskName");
			String id = data.getStringExtra("maskId");
			Map<String, String> map = new HashMap<String, String>();
			map.put("maskName", "@"+ maskName+" ");
			map.put("maskId", id);
			mentionList.add(map);
			builder = new StringBuilder();
			builder.append(inputEdit.getText().toString());
			builder.append(mentionList.get(mentionList.size() - 1).get("maskName"));
			// 设置新内容
			inputEdit.setText(builder.toString());
			inputEdit.setSelection(builder.toString().length());
		}
	}
	

	/** The new signature was published: the list is read again, and the space is told on return. */
	static class SignPostCallback extends ProtocolCallback<JSONObject> {
		private final FriendSpaceSignActivity activity;

		SignPostCallback(FriendSpaceSignActivity activity, Context context) {
			super(context);
			this.activity = activity;
		}

		@Override
		public void onSuccess(JSONObject json) {
			// Set before the reload so back reports RESULT_OK even if the reload fails.
			activity.hasNewSign = true;
			activity.listProtocol.resetPage();
			activity.listProtocol.loadData();
		}

		@Override
		public void onFailure(int code, String errMsg) {
			ToastUtil.showToast(errMsg);
		}
	}

	/** The keyboard's @ button picks a friend to mention (the answer comes to onActivityResult). */
	static class SignImageActionListener implements View.OnClickListener {
		private final FriendSpaceSignActivity activity;

		SignImageActionListener(FriendSpaceSignActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// The picked friend comes back through onActivityResult.
			FriendListActivity.launchForPick(activity);
		}
	}

	/** The user's signatures (space/signs), a page at a time. */
	static class SignListLoader extends ZSpaceListProtocol {
		SignListLoader(FriendSpaceSignActivity activity, Context context) {
			super(context, "signs", activity.maskId);
		}
	}

	/** Shows the signatures; a tap on one of them is handed to the item listener. */
	static class SignListPresenter extends ZListLoadListener<SpaceSignBean, SpaceSignBean.SpaceSignResult> {
		private final FriendSpaceSignActivity activity;

		SignListPresenter(FriendSpaceSignActivity activity, Context context, ZJSONObjectProtocol protocol,
				PullListViewHolder<SpaceSignBean.SpaceSignResult> holder) {
			super(protocol, holder, SpaceSignBean.class, activity.signs);
			this.activity = activity;
		}

		/**
		 * Sets the listener on activity.listHolder, which is the same holder given to the
		 * constructor.
		 */
		SignListPresenter setItemListener(AdapterView.OnItemClickListener listener) {
			activity.listHolder.setOnItemClickListener(listener);
			return this;
		}

		@Override
		protected List<SpaceSignBean.SpaceSignResult> items(SpaceSignBean bean) {
			return bean.result;
		}
	}

	/** A tap on the list closes the input and drops what was typed, as a scroll of it does. */
	static class SignItemListener implements AdapterView.OnItemClickListener {
		private final FriendSpaceSignActivity activity;

		SignItemListener(FriendSpaceSignActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			activity.inputEdit.setText("");
			activity.keyboardView.setVisibility(View.GONE);
			ToastUtil.hideKeyboard(activity, activity.inputEdit);
		}
	}

	/** A pull down reads the signatures again from the first page. */
	static class SignListCallback implements PullToRefreshBase.OnRefreshListener<ListView> {
		private final FriendSpaceSignActivity activity;

		SignListCallback(FriendSpaceSignActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// Without a protocol there is nothing to load, so the refresh ends at once and the
			// spinner stops.
			if (activity.listProtocol == null) {
				refreshView.onRefreshComplete();
				return;
			}
			activity.listProtocol.resetPage();
			activity.listProtocol.loadData();
		}
	}

	/** The face button lets the page swipe back only while the face board is closed. */
	static class SignInnerClickListener implements OnInnerClickListener {
		private final FriendSpaceSignActivity activity;

		SignInnerClickListener(FriendSpaceSignActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean onAttach() {
			return false;
		}

		@Override
		public void onFaceClick() {
			activity.setSwipeBackEnabled(!activity.keyboardView.isAttachLinearLayoutShow());
		}

		@Override
		public void onBoardClick() {
		}
	}

	/** Keeps a signature to its length; typing past it says so. */
	static class MaxLengthFilter extends InputFilter.LengthFilter {
		private final int max;

		MaxLengthFilter(Context context, int max) {
			super(max);
			this.max = max;
		}

		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			// Works out the length after the edit: with 128 characters, none replaced and 5 typed,
			// 128 - 0 + 5 = 133 > 130, so the toast shows and super keeps the first 2.
			if (dest.length() - (dend - dstart) + (end - start) > max) {
				ToastUtil.showToast(R.string.news_space_input_maxlength);
			}
			return super.filter(source, start, end, dest, dstart, dend);
		}
	}

	/** The signatures, one row each. */
	static class SignListViewHolder extends PullListViewHolder<SpaceSignBean.SpaceSignResult> {
		SignListViewHolder(FriendSpaceSignActivity activity, Context context) {
			super(context);
		}

		@Override
		protected BaseHolder getItemHolder(int position) {
			// Each position gets a new holder.
			return new NewsUserSpaceSignItemHolder(context);
		}
	}
}
