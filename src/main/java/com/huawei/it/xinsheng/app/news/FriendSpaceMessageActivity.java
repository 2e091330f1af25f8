/*
 * Loads a paged list of messages for the space whose maskId arrives as an intent extra, and lets
 * the user post a message, comment on a message or reply to a comment through one bottom keyboard
 * view. initContentView builds the keyboard and a pull-to-refresh list holder, initViewData reads
 * the extras and starts the load, and initViewListener wires scrolling, sending and the @ button.
 * showInput stores actionType and target, and sendInput later reads them to pick one of three
 * requests. Each successful send refreshes the list. Mentions picked in the friend list come back
 * through onActivityResult and are appended to the input.
 */
package com.huawei.it.xinsheng.app.news;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.huawei.it.xinsheng.news.bean.SpaceMessageBean;
import com.huawei.it.xinsheng.news.bean.SpaceMessageBean.SpaceMessageCommentList;
import com.huawei.it.xinsheng.news.bean.SpaceMessageBean.SpaceMessageResult;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.ReqParams;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.EditUtils;
import com.huawei.it.xinsheng.lib.publics.widget.bottom.XsKeyBoardView;
import com.huawei.it.xinsheng.lib.publics.widget.bottom.BaseKeyBoardView.CallBack;

import app.component.protocol.publics.callback.impl.PullRefreshAdapterCallback;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import app.utils.ResourceUtils;
import app.utils.SoftKeyboardUtil;
import toast.ToastUtils;

import module.news.friend.space.page.social.holder.SpaceMessageItemHolder;
import module.news.friend.space.page.social.request.SpaceRequests;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import z.td.component.holder.BoxPListViewHolder;
import z.td.component.holder.PullListViewHolder;
import z.td.component.holder.base.BaseHolder;

/**
 * 墙列表.
 */
public class FriendSpaceMessageActivity extends AppBaseActivity implements
		OnClickListener
{
	/** listViewHolder **/
	public PullListViewHolder<SpaceMessageResult> listViewHolder;

	/** messageList **/
	public List<SpaceMessageResult> messageList = new ArrayList<>();

	/** maskList **/
	public List<Map<String, String>> maskList = new ArrayList<>();

	/** keyBoardView **/
	public XsKeyBoardView keyBoardView;

	/** inputEdit **/
	public EditText inputEdit;

	/** sendButton **/
	public Button sendButton;

	/** 操作类型: 0 留言, 1 评论留言, 2 回复评论 */
	public int actionType;

	/** target **/
	public Object target;

	/** maskId **/
	public String maskId;

	/** startInput **/
	public boolean startInput;

	/** mentionBuilder **/
	public StringBuilder mentionBuilder;

	@Override
	public int getContentLayoutId() {
		return R.layout.my_news_friend_userspace_message;
	}

	@Override
	public void initActionBarView(boolean day) {
		super.initActionBarView(day);
		listenBackBtn(null);
		// Right-button clicks go to onClick, where btn_right_two opens the input in mode 0, a new
		// message.
		listenRightBtn2(this);
		setTitle(R.string.news_space_item_message);
		setRightBtn2Bg(R.drawable.title_button_writecard_selector);
	}

	@Override
	public void initContentView(Bundle savedInstanceState) {
		// This method runs again from onDisModeChange, so every view reference here is looked up
		// afresh each time.
		keyBoardView = (XsKeyBoardView) this
				.findViewById(R.id.attachkeyboardview);
		keyBoardView.setFaceIconVisible(View.VISIBLE);
		keyBoardView.setAtIconVisible(View.VISIBLE);
		keyBoardView.setPhotoIconVisible(View.GONE);

		keyBoardView.setInnerEdit();
		inputEdit = keyBoardView.getInnerEditText();
		// A message can hold at most 140 characters.
		EditUtils.setMaxLength(inputEdit, 140);
		inputEdit.setHint(R.string.news_space_input_maxlength);
		sendButton = keyBoardView.getInnerEditButton();
		sendButton.setText(R.string.news_space_item_message);
		sendButton.setVisibility(View.VISIBLE);

		// On a rebuild the previous list's root view is removed from fl_contain before the new
		// holder is added, so the container holds only one list.
		if (listViewHolder != null) {
			((FrameLayout) findViewById(R.id.fl_contain))
					.removeView(listViewHolder.getRootView());
		}
		listViewHolder = new PullListViewHolder<SpaceMessageBean.SpaceMessageResult>(
				this)
		{
			@Override
			public BaseHolder<SpaceMessageResult> getHolder(final int position) {
				return new SpaceMessageItemHolder(mContext,
						new SpaceMessageItemHolder.OnDeleteListener()
						{

							@Override
							public void onDelete() {
								// The item is removed at the position passed to getHolder, and the
								// shortened list is given back to the holder to redraw.
								messageList.remove(position);
								listViewHolder.setData(messageList);
							}
						});
			}
		};
		((FrameLayout) findViewById(R.id.fl_contain)).addView(listViewHolder
				.getRootView());
	}

	@Override
	public void initViewData() {

		Intent intent = this.getIntent();
		if (intent == null) {
			return;
		}
		// With no intent or an empty maskId the method returns early, so nothing is loaded and the
		// list stays empty.
		maskId = intent.getStringExtra("maskId");
		if (TextUtils.isEmpty(maskId)) {
			return;
		}
		startInput = intent.getBooleanExtra("start_input", false);

		// The write button is hidden when the space being viewed has the current user's own
		// maskId.
		if (maskId.equals(NickInfo.getMaskId())) {
			showRightBtn2(false);
		}
		// sendInput reads the poster's mask id and name back from this nick.
		keyBoardView.setNick(NickInfo.getCurNick());
		loadMessages();
	}

	/**
	 * 加载留言.
	 */
	public void loadMessages() {
		// The callback is tied to listViewHolder, so pulling the list refreshes or pages it. The
		// first page replaces messageList with the response's own list, and later pages are
		// appended to that list.
		SpaceRequests.loadMessages(this, maskId,
				new PullRefreshAdapterCallback<SpaceMessageBean>(this, null,
						SpaceMessageBean.class, listViewHolder, 0)
				{
					
					@Override
					public int curDataSize(SpaceMessageBean result, int firstPage, int currentPage,int pageSize) {
						// Reports how many items this page carried, read from the response list's
						// size.
						return result.result.size();
					}
					
					@Override
					public void onResponse(SpaceMessageBean result,
							int firstPage, int currentPage, int pageSize) {
						super.onResponse(result, firstPage, currentPage, pageSize);

						if (isFirstPage()) {
							messageList = result.result;
						} else {
							messageList.addAll(result.result);
						}

						listViewHolder.setData(messageList);
					}

					@Override
					public void onErrorResponse(int errorCode,
							String errorMessage) {
						super.onErrorResponse(errorCode, errorMessage);
						// The server's error text is shown to the user without changes.
						ToastUtils.showToast(errorMessage);
					}
				});
	}

	@Override
	public void initViewListener() {
		listViewHolder.getViewHolderIntance().getListView()
				.setOnScrollListener(new AbsListView.OnScrollListener()
				{

					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
						// Any change in scroll state closes the board, hides the keyboard view and
						// dismisses the soft keyboard, so typed text stays in the field but is out
						// of sight.
						keyBoardView.toggleBoard();
						keyBoardView.setVisibility(View.GONE);
						SoftKeyboardUtil.hideSoftKeyboard(
								FriendSpaceMessageActivity.this, inputEdit);
					}

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					}
				});
		// Item clicks are accepted but do nothing.
		listViewHolder.setOnItemClickListener(new OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});

		sendButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) {
				sendInput();
			}
		});

		keyBoardView.setCallBack(new CallBack()
		{

			@Override
			public boolean onAttachClick() {
				// Returns false for attach clicks. The photo and video callbacks below are empty.
				return false;
			}

			@Override
			public void onAtClick() {
				openFriendList();
			}

			@Override
			public void onPhotoClick() {

			}

			@Override
			public void onVideoClick() {

			}
		});
		// startInput comes from the "start_input" extra read in initViewData. When it is set, the
		// input opens at once in mode 0.
		if (startInput) {
			showInput(0, null);
		}
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		// Any RESULT_OK is treated as a mention result, whatever the requestCode.
		if (RESULT_OK == resultCode) {
			handleMentionResult(data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// When toggleBoard returns true, the back press is consumed and the activity stays open.
		if (keyBoardView.toggleBoard())
			return;
		super.onBackPressed();
	}

	@Override
	public void onClick(final View v) {
		int id = v.getId();
		if (id == R.id.btn_left) {
			finish();
		} else if (id == R.id.btn_right_two) {
			showInput(0, null);
		}
	}

	@Override
	public void onDisModeChange(final boolean isChange) {
		// Rebuilds the screen in the same order as the first setup: views, action bar, data, then
		// listeners, because the listeners need the new holder and keyboard.
		initContentView(null);
		initActionBar();
		initViewData();
		initViewListener();
		initDayOrNight(this.getDayOrNight());

	}

	public final void insertMention(final String maskId0, final String maskName0) {

		Map<String, String> maskMap = new HashMap<>();
		maskMap.put("maskId", maskId0);
		maskMap.put("maskName", "@" + maskName0 + " ");
		maskList.add(maskMap);
		StringBuilder mention = new StringBuilder();
		mention.append(maskList.get(maskList.size() - 1).get("maskName"));
		inputEdit.setText(mention.toString());
		inputEdit.setSelection(mention.toString().length());
	}

	/**
	 * 处理 at 返回的姓名列表.
	 * 
	 * @param data
	 *            intent 数据.
	 */
	public void handleMentionResult(final Intent data) {
		// Unlike insertMention, this appends to the current text. For text "hi " and name "abc",
		// the result is "hi @abc " with the cursor at 8. A null intent changes nothing.
		if (data != null) {
			String maskId = data.getStringExtra("maskId");
			String maskName = data.getStringExtra("maskName");
			Map<String, String> maskMap = new HashMap<>();
			maskMap.put("maskId", maskId);
			maskMap.put("maskName", "@" + maskName + " ");
			maskList.add(maskMap);
			mentionBuilder = new StringBuilder();
			mentionBuilder.append(inputEdit.getText().toString());
			mentionBuilder.append(maskList.get(maskList.size() - 1).get(
					"maskName"));
			inputEdit.setText(mentionBuilder.toString());
			inputEdit.setSelection(mentionBuilder.toString().length());
		}
	}

	/**
	 * 动作 0 留言.
	 * 
	 * @param content
	 *            留言内容
	 * @param maskIdInput
	 *            maskId
	 */
	public final void addWallMessage(final String content,
			final String maskIdInput) {
		// The field maskId names the space being written to, and maskIdInput names the poster. The
		// text goes under the "wall" key. On success the list is set to refresh, which reloads the
		// first page.
		SpaceRequests.addWallMessage(this, maskId, maskIdInput,
				ReqParams.toMap("wall", content),
				new HttpResponseCallback<JSONObject>()
				{
					@Override
					public void onErrorResponse(int errorCode, String errorMessage) {
						super.onErrorResponse(errorCode, errorMessage);
						ToastUtils.showToast(ResourceUtils
										.getString(R.string.news_space_addmessage_faild)
										+ errorMessage);
					}

					@Override
					public void onResponseClass(JSONObject result) {
						super.onResponseClass(result);
						ToastUtils
								.showToast(R.string.news_space_addmessage_successs);
						((BoxPListViewHolder) listViewHolder
								.getViewHolderIntance()).getListView()
								.setRefreshing();
					}
				});
	}

	/**
	 * 动作 2 回复评论
	 * 
	 * @param content
	 *            评论内容
	 * @param maskIdInput
	 *            maskId
	 * @param maskNameInput
	 *            maskName
	 */
	public final void replyToComment(final String content,
			final String maskIdInput, final String maskNameInput) {
		// target must be the SpaceMessageCommentList that showInput(2, ...) stored. Its
		// __replay_commentId names the comment being replied to.
		SpaceMessageCommentList spaceMessageCommentList = (SpaceMessageCommentList) target;
		String commentId = spaceMessageCommentList.__replay_commentId;
		SpaceRequests.replyToComment(this, maskIdInput, maskNameInput,
				commentId, ReqParams.toMap("comment_content", content),
				new HttpResponseCallback<JSONObject>()
				{
					@Override
					public void onErrorResponse(int errorCode, String errorMessage) {
						super.onErrorResponse(errorCode, errorMessage);
						ToastUtils
								.showToast(ResourceUtils.getString(R.string.news_space_commen_faild)
										+ errorMessage);
					}

					@Override
					public void onResponseClass(JSONObject result) {
						super.onResponseClass(result);
						ToastUtils
								.showToast(ResourceUtils.getString(R.string.news_space_commen_successs));
						((BoxPListViewHolder) listViewHolder
								.getViewHolderIntance()).getListView()
								.setRefreshing();
					}
				});
	}

	/**
	 * 动作 1 评论留言
	 * 
	 * @param content
	 *            评论内容
	 * @param maskIdInput
	 *            maskId
	 * @param maskNameInput
	 *            maskName
	 */
	public final void commentOnFeed(final String content,
			final String maskIdInput, final String maskNameInput) {
		SpaceMessageResult spaceMessageResult = (SpaceMessageResult) target;
		String r3ActionId = spaceMessageResult.actionId;
		// target must be the SpaceMessageResult that showInput(1, ...) stored, and its actionId
		// names the message. The body sends the text under "content" along with app=space.
		SpaceRequests.commentOnFeed(this, r3ActionId, maskIdInput,
				maskNameInput, ReqParams.toMap("content", content, "app",
						"space"), new HttpResponseCallback<JSONObject>()
				{
					@Override
					public void onErrorResponse(int errorCode, String errorMessage) {
						super.onErrorResponse(errorCode, errorMessage);
						ToastUtils
								.showToast(ResourceUtils.getString(R.string.news_space_commen_faild)
										+ errorMessage);
					}

					@Override
					public void onResponseClass(JSONObject result) {
						super.onResponseClass(result);
						ToastUtils.showToast(R.string.news_space_commen_successs);
						((BoxPListViewHolder) listViewHolder
								.getViewHolderIntance()).getListView()
								.setRefreshing();
					}
				});
	}

	/**
	 * 显示回复Input.
	 * 
	 * @param flag
	 *            回复类型
	 * @param triger
	 *            回复实体
	 */
	public void showInput(final int flag, final Object triger) {
		// These two fields stay set until the next showInput call, and sendInput reads them.
		this.actionType = flag;
		this.target = triger;

		keyBoardView.setVisibility(View.VISIBLE);
		SoftKeyboardUtil.showSoftKeyboard(this);
		keyBoardView.toggleBoard();
		inputEdit.requestFocus();
		// Mode 0 leaves the input text as it is. Modes 2 and 1 replace it with a mention of the
		// target's author, through insertMention.
		switch (flag) {
		case 0:
			break;
		case 2:
			SpaceMessageCommentList spaceMessageCommentList = (SpaceMessageCommentList) target;
			insertMention(spaceMessageCommentList.maskId,
					spaceMessageCommentList.maskName);
			break;
		case 1:
			SpaceMessageResult SpaceMessageResult2 = (SpaceMessageResult) triger;
			insertMention(SpaceMessageResult2.maskId,
					SpaceMessageResult2.maskName);
			break;
		default:
			break;
		}
	}

	/**
	 * 发送输入内容.
	 */
	public final void sendInput() {
		String content = inputEdit.getText().toString();
		// Empty text only shows a toast, and the keyboard stays open.
		if (TextUtils.isEmpty(content)) {
			ToastUtils.showToast(getString(R.string.leave_word_dont_null));
		} else {
			// The poster's identity is the nick chosen in the keyboard view, not the owner of the
			// space.
			String maskIdInput = keyBoardView.getNick().getMaskId();
			String maskNameInput = keyBoardView.getNick().getMaskName();
			switch (actionType) {
			case 0:
				addWallMessage(content, maskIdInput);
				break;
			case 2:
				replyToComment(content, maskIdInput, maskNameInput);
				break;
			case 1:
				commentOnFeed(content, maskIdInput, maskNameInput);
				break;
			default:
				break;
			}
			// The input is cleared and hidden as soon as the request is sent, before any response
			// arrives. actionType and target are not reset.
			inputEdit.setText("");
			keyBoardView.setVisibility(View.GONE);
			SoftKeyboardUtil.hideSoftKeyboard(FriendSpaceMessageActivity.this,
					inputEdit);
		}
	}

	/** 打开好友列表. */
	public final void openFriendList() {
		// The chosen friend comes back through onActivityResult and handleMentionResult.
		ActivitySkipUtils.friendListSkip(this, 3);
	}

}
