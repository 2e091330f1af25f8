/*
 * Lists the signatures for the space whose maskId arrives as an intent extra, and lets the owner
 * of that space publish a new one from a bottom keyboard view. The setup order matches the message
 * screen: views, action bar, data load, then listeners. A successful publish refreshes the list
 * and sets signAdded. A later back press then returns RESULT_OK to the caller. Mentions from the
 * friend list are appended to the input through onActivityResult.
 */
package com.huawei.it.xinsheng.app.news;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.huawei.it.xinsheng.app.news.bean.SpaceSignBean;
import com.huawei.it.xinsheng.app.news.bean.SpaceSignBean.SpaceSignResult;
import com.huawei.it.xinsheng.app.news.holder.NewsUserSpaceSignItemHolder;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.ReqParams;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.widget.bottom.XsKeyBoardView;
import com.huawei.it.xinsheng.lib.publics.widget.bottom.BaseKeyBoardView.CallBack;

import app.component.protocol.publics.callback.impl.PullRefreshAdapterCallback;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import app.utils.ResourceUtils;
import app.utils.SoftKeyboardUtil;
import toast.ToastUtils;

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
 * 签名.
 */
public class FriendSpaceSignActivity extends AppBaseActivity implements
		OnClickListener {

	/** listViewHolder. */
	public PullListViewHolder<SpaceSignResult> listViewHolder;

	/** signList. */
	public List<SpaceSignResult> signList = new ArrayList<>();

	/** keyBoardView. */
	public XsKeyBoardView keyBoardView;

	/** inputEdit. */
	public EditText inputEdit;

	/** sendButton. */
	public Button sendButton;

	/** maskId. */
	public String maskId;

	/** signAdded. */
	public boolean signAdded = false;

	/** maskList. */
	public List<Map<String, String>> maskList = new ArrayList<>();

	/** mentionBuilder. */
	public StringBuilder mentionBuilder;

	@Override
	public int getContentLayoutId() {
		return R.layout.my_news_friend_userspace_sign;
	}

	@Override
	public void initActionBarView(boolean day) {
		super.initActionBarView(day);
		setTitle(R.string.sign_edit);
		listenBackBtn(null);
		listenRightBtn(this);
		// The right button opens the signature input in onClick. It is shown only for the user's
		// own space.
		setRightBtnBg(R.drawable.title_button_writecard_selector);
	}

	@Override
	public void initContentView(Bundle savedInstanceState) {
		keyBoardView = (XsKeyBoardView) this
				.findViewById(R.id.attachkeyboardview);
		keyBoardView.setFaceIconVisible(View.VISIBLE);
		keyBoardView.setAtIconVisible(View.VISIBLE);
		keyBoardView.setPhotoIconVisible(View.GONE);

		keyBoardView.setInnerEdit();
		inputEdit = keyBoardView.getInnerEditText();
		// Input is capped at 130 characters by LengthFilter. The toast uses a separate count
		// against 130: the length of dest minus the replaced range. For example, a 20-character
		// dest with 5 replaced gives cLeft = 130 - 15 = 115.
		InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(
				130)
		{
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				CharSequence retSource = super.filter(source, start, end, dest,
						dstart, dend);
				int cReplaced = dend - dstart;
				int cLeft = 130 - (dest.length() - cReplaced);
				if (cLeft <= 0) {
					ToastUtils.showToast(R.string.news_space_input_maxlength);
				}
				return retSource;
			}
		};
		inputEdit.setFilters(new InputFilter[]
		{ lengthFilter });
		inputEdit.setHint(R.string.news_space_input_maxlength);
		sendButton = keyBoardView.getInnerEditButton();
		// The same inner send button is relabelled to publish, and its clicks go to publishSign.
		sendButton.setText(R.string.confirm_publish);
		sendButton.setVisibility(View.VISIBLE);

		// On a rebuild from onDisModeChange, the old list root is removed so fl_contain holds only
		// one list.
		if (listViewHolder != null) {
			((FrameLayout) findViewById(R.id.fl_contain))
					.removeView(listViewHolder.getRootView());
		}
		listViewHolder = new PullListViewHolder<SpaceSignBean.SpaceSignResult>(
				this)
		{
			@Override
			public BaseHolder<SpaceSignResult> getHolder(final int position) {
				// Rows get a plain item holder with no delete callback, so signList is changed
				// only by loading.
				return new NewsUserSpaceSignItemHolder(mContext);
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
		// A missing intent or an empty maskId ends setup before any load, and the right button's
		// visibility stays unchanged.
		maskId = intent.getStringExtra("maskId");
		if (TextUtils.isEmpty(maskId)) {
			return;
		}
		// showRightBtn receives true only when the viewed space belongs to the current user, which
		// limits publishing to the owner.
		showRightBtn(maskId.equals(NickInfo.getMaskId()));
		// The first page replaces signList with the response's list, and later pages are appended
		// to it. curDataSize reports how many items this page carried.
		SpaceRequests.loadSigns(this, maskId,
				new PullRefreshAdapterCallback<SpaceSignBean>(this, null,
						SpaceSignBean.class, listViewHolder, 0)
				{
					
					@Override
					public int curDataSize(SpaceSignBean result, int firstPage, int currentPage,int pageSize) {
						
						return result.result.size();
					}

					@Override
					public void onResponse(SpaceSignBean result, int firstPage,
							int currentPage, int pageSize) {
						super.onResponse(result, firstPage, currentPage, pageSize);

						if (isFirstPage()) {
							signList = result.result;
						} else {
							signList.addAll(result.result);
						}

						listViewHolder.setData(signList);
					}

					@Override
					public void onErrorResponse(int errorCode,
							String errorMessage) {
						super.onErrorResponse(errorCode, errorMessage);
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
						// Unlike the message screen, a scroll here also throws away the typed text
						// before hiding the keyboard.
						inputEdit.setText("");
						keyBoardView.toggleBoard();
						keyBoardView.setVisibility(View.GONE);
						SoftKeyboardUtil.hideSoftKeyboard(
								FriendSpaceSignActivity.this, inputEdit);
					}

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					}
				});
		sendButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) {
				publishSign();
			}
		});
		setKeyBoardCallback();
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		if (RESULT_OK == resultCode) {
			handleMentionResult(data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// If toggleBoard consumes the press, the screen stays open. Otherwise a successful publish
		// is reported to the caller as RESULT_OK before the activity finishes.
		if (keyBoardView.toggleBoard())
			return;
		if (signAdded) {
			setResult(RESULT_OK);
		}
		super.onBackPressed();
	}

	@Override
	public void onClick(final View v) {
		int id = v.getId();
		if (id == R.id.btn_left) {
			// The left button goes through onBackPressed rather than finish, so signAdded still
			// sets the result.
			onBackPressed();
		} else if (id == R.id.btn_right) {
			keyBoardView.setVisibility(View.VISIBLE);
			SoftKeyboardUtil.showSoftKeyboard(FriendSpaceSignActivity.this);
			keyBoardView.toggleBoard();
			inputEdit.requestFocus();
		}
	}

	/**
	 * init placeholder.
	 */
	public final void initPlaceholder() {

	}

	@Override
	public void onCreateAfter(Bundle savedInstanceState) {
		super.onCreateAfter(savedInstanceState);
		initPlaceholder();
	}

	@Override
	public void onDisModeChange(final boolean isChange) {
		// Rebuilds views, action bar, data and listeners in setup order. This also reloads the
		// list and rechecks ownership.
		initContentView(null);
		initActionBar();
		initViewData();
		initViewListener();
		initDayOrNight(getDayOrNight());

	}

	/**
	 * 处理 at 返回的姓名列表.
	 * 
	 * @param intent
	 *            intent 数据.
	 */
	public void handleMentionResult(final Intent intent) {
		// Appends "@" + name + " " to the current text and moves the cursor to the end. For text
		// "hi " and name "abc", the result is "hi @abc " with the cursor at 8. A null intent
		// changes nothing.
		if (intent != null) {
			String maskName = intent.getStringExtra("maskName");
			String maskId0 = intent.getStringExtra("maskId");
			Map<String, String> maskMap = new HashMap<>();
			maskMap.put("maskName", "@" + maskName + " ");
			maskMap.put("maskId", maskId0);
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
	 * 设置键盘按钮回调.
	 */
	public final void setKeyBoardCallback() {
		keyBoardView.setCallBack(new CallBack()
		{

			@Override
			public boolean onAttachClick() {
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
	}

	/**
	 * 打开好友列表.
	 */
	public final void openFriendList() {
		ActivitySkipUtils.friendListSkip(this, 3);
	}

	/**
	 * 发表个性签名.
	 */
	public final void publishSign() {
		// Empty text only shows a toast and sends nothing. The signature is posted for the maskId
		// taken from the intent, under the "content" key.
		String content = inputEdit.getText().toString();
		if (TextUtils.isEmpty(content)) {
			ToastUtils.showToast(getString(R.string.sign_dont_null));
		} else {
			SpaceRequests.publishSign(this, maskId,
					ReqParams.toMap("content", content),
					new HttpResponseCallback<JSONObject>()
					{
						@Override
						public void onErrorResponse(int errorCode, String errorMessage) {
							super.onErrorResponse(errorCode, errorMessage);
							ToastUtils
									.showToast(ResourceUtils.getString(R.string.news_space_addsign_faild)
											+ errorMessage);
						}

						@Override
						public void onResponseClass(JSONObject result) {
							super.onResponseClass(result);
							ToastUtils
									.showToast(R.string.news_space_addsign_successs);
							((BoxPListViewHolder) listViewHolder
									.getViewHolderIntance()).getListView()
									.setRefreshing();
							// Set only on success, and read by onBackPressed to choose the result
							// code.
							signAdded = true;
						}
					});

			// The input is cleared and hidden right after sending, before the response arrives, so
			// a failed publish loses the typed text.
			inputEdit.setText("");
			keyBoardView.setVisibility(View.GONE);
			SoftKeyboardUtil.hideSoftKeyboard(FriendSpaceSignActivity.this, inputEdit);
		}
	}

}
