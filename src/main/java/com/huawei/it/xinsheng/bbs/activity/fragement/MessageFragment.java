/*
 * Shows one kind of message, read or unread as picked by the "type" argument, in a pull-to-refresh
 * list with a load-more footer. Each load runs on a new thread and posts a message code to the
 * handler, which pushes the shared msgs list into the adapter and sets the footer text. The fields
 * msgs, pageNum, isLoadDataFinish, ifScroll and msgCount are shared between those threads and the
 * handler. onCreate must run before onCreateView, which starts the first refresh. The host
 * activity is cast to MyMessageActivity and drives edit mode through toggleMode, selectAllItems,
 * deleteCheckedItem and setNormalMode.
 */
package com.huawei.it.xinsheng.bbs.activity.fragement;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.activity.personal.MyMessageActivity;
import com.huawei.it.xinsheng.bbs.adapter.MessageAdapter;
import com.huawei.it.xinsheng.bbs.bean.MessageResult;
import com.huawei.it.xinsheng.bbs.bean.MessageResultObject;
import com.huawei.it.xinsheng.bbs.http.obj.MessageResultSearch;
import com.huawei.it.xinsheng.ui.PullToRefreshListview;
import com.huawei.it.xinsheng.ui.UploadProgressDialog;
import com.huawei.it.xinsheng.util.SystemUtils;

import java.util.ArrayList;
import java.util.Date;

public class MessageFragment extends Fragment
{
	private PullToRefreshListview msgListView = null;
	private MessageAdapter msgAdapter;
	private ArrayList<MessageResult> checkedItemIds;
	private ArrayList<MessageResult> msgs = new ArrayList<MessageResult>();
	private MessageResultObject msgObj = new MessageResultObject();
	private Activity activity;
	/**
	 * Gate that lets only one load-more run at a time; loadMoreData clears it and the handler sets
	 * it back to true when the load returns.
	 */
	private boolean ifScroll = true;
	/**
	 * One-based page counter: a refresh resets it to 1 and each load-more adds 1 before its
	 * request.
	 */
	private int pageNum = 1;
	private int rowCount = 20;// 每页20条
	private int mode = 0;// 0：正常模式普通1编辑模式
	private LinearLayout loadMoreView;
	private TextView forum_foot_more;
	private ProgressBar forum_foot_progress;
	/**
	 * Set once fewer than rowCount * pageNum messages are held, which stops scroll-triggered
	 * loading until a refresh clears it.
	 */
	private boolean isLoadDataFinish = false;
	SharedPreferences userPrefs;
	String dis_mode = "0";
	int type = 0;// 1：已读消息，0：未读消息
	String maskId = "";// 身份Id
	private UploadProgressDialog upd;
	public static final int LOAD_SUCCESSED = 0;
	public static final int DELETE_SUSSESSED = 1;
	public static final int DELETE_FAILED = 2;
	public static final int LOAD_MORE_SUCCESSED = 3;
	/**
	 * Total taken from the result's count field, lowered locally after a delete and passed to the
	 * host's title tab.
	 */
	private int msgCount;
	/**
	 * Makes only the first unread request of this fragment wait before it is sent.
	 */
	private boolean isFirstLoad=true;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		activity = getActivity();
		// A "dis_mode" of "1" picks the night styling used for the dialog, the list divider and
		// the adapter.
		SharedPreferences sp = activity.getSharedPreferences("com.huawei.setting", Activity.MODE_APPEND);
		userPrefs = getActivity().getSharedPreferences("com.huawei.user", Activity.MODE_APPEND);
		dis_mode = sp.getString("dis_mode", "0");
		// 收到fragemnt传过来的类型
		Bundle bundle = getArguments();
		// getArguments() must not be null or this line throws; a missing "type" key reads as 0,
		// the unread kind.
		type = bundle.getInt("type");
		maskId = bundle.getString("maskId");
		if (dis_mode.equals("1"))
		{
			upd=UploadProgressDialog.createNightDialog(activity);
		}
		else
		{
			upd=UploadProgressDialog.createDialog(activity);
		}
		upd.setCanceledOnTouchOutside(false	);
		// This dialog is only shown while a delete request runs.
		upd.setLoadingText("正在删除...");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		msgListView = new PullToRefreshListview(activity);
		msgListView.setScrollingCacheEnabled(false);
		msgListView.setCacheColorHint(0);
		msgListView.setOnRefreshListener(refreshListener);
		msgListView.setOnItemClickListener(itemListener);
		msgListView.setOnScrollListener(scrollListener);
		msgAdapter = new MessageAdapter(activity, msgs, dis_mode);
		// The footer doubles as the load-more indicator, and the scroll listener checks whether it
		// is the last visible row.
		loadMoreView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.listview_footer, null);
		loadMoreView.setClickable(false);
		loadMoreView.setLongClickable(false);
		forum_foot_more = (TextView) loadMoreView.findViewById(R.id.listview_foot_more);
		forum_foot_progress = (ProgressBar) loadMoreView.findViewById(R.id.listview_foot_progress);
		msgListView.addFooterView(loadMoreView);
		if (dis_mode.equals("1"))
		{
			msgListView.setBackgroundResource(R.color.transparent);
			msgListView.setDivider(getResources().getDrawable(R.drawable.night_listview_item_subline_bg_color));
		}
		msgListView.setAdapter(msgAdapter);
		// Page 1 is fetched each time the view is built, without waiting for a pull.
		refreshListener.onRefresh();
		return msgListView;
	}

	private PullToRefreshListview.OnRefreshListener refreshListener = new PullToRefreshListview.OnRefreshListener()
	{
		@Override
		public void onRefresh()
		{
			if (SystemUtils.isNetworkConnected(activity))
			{
				isLoadDataFinish = false;
				pageNum = 1;
				loadData(false);
			}
			else
			{
				// Code 500 only ends the refresh animation and shows the no-connection toast.
				handler.sendEmptyMessage(500);
			}
		}
	};
	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener()
	{
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState)
		{
			if (!isLoadDataFinish)
			{
				boolean scrollEnd = false;
				try
				{
					// The footer counts as reached only when it is the last visible row; any
					// exception from this lookup is treated as not reached.
					if (view.getPositionForView(loadMoreView) == view.getLastVisiblePosition())
					{
						scrollEnd = true;
					}
					else
					{
						scrollEnd = false;
					}
				}
				catch (Exception e)
				{
					scrollEnd = false;
				}
				// 在listview滑动状态改变和滑动到底部时加载更多
				if (msgs.size() >= rowCount && scrollEnd)
				{
					forum_foot_more.setText(R.string.loading);
					forum_foot_progress.setVisibility(View.VISIBLE);
					loadMoreData();
				}
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
		{
			// Forwarded so the pull-to-refresh header can follow the scroll position.
			msgListView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	};

	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case LOAD_SUCCESSED:
				// Skipped when the fragment is no longer attached to an activity.
				if(MessageFragment.this.getActivity()!=null)
				{
					((MyMessageActivity) activity).updateTitleTab(MessageFragment.this.msgCount, type);
					msgAdapter.changeData(msgs);
					msgListView.onRefreshComplete(getString(R.string.pull_to_refresh_update) + new Date().toLocaleString());
					if (!SystemUtils.isNetworkConnected(activity))
					{
						forum_foot_progress.setVisibility(View.GONE);
						forum_foot_more.setText(R.string.rerefresh);
					}
					else
					{
						// Example: pageNum 1 with 15 messages gives 15 < 20, so the footer shows
						// "all loaded" and the method returns early.
						if (msgs.size() < pageNum * rowCount)
						{
							forum_foot_progress.setVisibility(View.GONE);
							forum_foot_more.setText(R.string.all_loaded);
							return;
						}
						if (isLoadDataFinish)
						{
							forum_foot_progress.setVisibility(View.GONE);
							forum_foot_more.setText(R.string.all_loaded);
						}
						ifScroll = true;
					}
				}
				break;
			case DELETE_SUSSESSED:
				if (upd.isShowing())
				{
					upd.dismiss();
				}
				// checkedItemIds still holds the list built by the last deleteCheckedItem call, so
				// 30 messages with 3 checked leaves a count of 27.
				msgCount=msgCount-checkedItemIds.size();
				((MyMessageActivity) activity).updateTitleTab(MessageFragment.this.msgCount, type);
				msgs.removeAll(checkedItemIds);
				msgAdapter.notifyDataSetChanged();
				// If the list is now empty, the host is asked to show its normal bar.
				if (msgs.size() == 0)
				{
					((MyMessageActivity) activity).changeToNormaoType();
				}
				break;
			case DELETE_FAILED:
				if (upd.isShowing())
				{
					upd.dismiss();
				}
				Toast.makeText(activity, "删除失败", Toast.LENGTH_SHORT).show();
				break;
			case LOAD_MORE_SUCCESSED:
				// Re-opens the load-more gate that loadMoreData closed.
				ifScroll = true;
				msgListView.onRefreshComplete();
				msgAdapter.changeData(msgs);
				if (!SystemUtils.isNetworkConnected(activity))
				{
					forum_foot_progress.setVisibility(View.GONE);
					forum_foot_more.setText(R.string.rerefresh);
				}
				else
				{
					if (isLoadDataFinish)
					{
						forum_foot_progress.setVisibility(View.GONE);
						forum_foot_more.setText(R.string.all_loaded);
					}
				}
				break;
				
			case 500:// 网络未连接
				ifScroll = true;
				msgListView.onRefreshComplete();
				toastInfo(getResources().getString(R.string.no_connection_prompt));
				break;
				
			default:
				break;
			}
		};
	};
	private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// 编辑模式下，点击item改变其选中状态
			if (mode == 1)
			{
				// Positions are one ahead of msgs indexes, so position 1 is the first message;
				// position 0 and the footer row fall outside this range.
				if (position >= 1 && position <= msgs.size())
				{
					msgs.get(position - 1).toggleChecked();
					msgAdapter.changeData(msgs);
				}
			}
		}
	};

	private void loadData(final boolean isLoadingMore)
	{
		new Thread()
		{
			public void run()
			{
				// Read messages are fetched by page, while unread ones come in one request keyed
				// only by maskId.
				if (type == 1)
				{
					msgObj = MessageResultSearch.getReadedMessageResults(activity, pageNum, rowCount, maskId);
				}
				else if (type == 0)
				{
					if(isFirstLoad)
					{
						isFirstLoad=false;
						try
						{
							// Only the first unread load of this fragment waits 500 ms.
							sleep(500);
						}
						catch (InterruptedException e)
						{
							e.printStackTrace();
						}
					}
					msgObj = MessageResultSearch.getUnreadedMessageResults(activity, maskId);
				}
				// The count string must parse as an int, or this thread throws.
				msgCount=Integer.parseInt(msgObj.getCount());
				// The unread request is not paged, so its results replace the list rather than
				// being appended again.
				if (isLoadingMore && type == 1)
				{
					msgs.addAll(msgObj.getMsgResults());
				}
				else
				{
					msgs = msgObj.getMsgResults();
				}
				// Example: pageNum 2 with 33 messages gives 33 < 40, so loading is marked
				// finished.
				if (msgs.size() < rowCount * pageNum)
				{
					isLoadDataFinish = true;
				}
				// The message code tells the handler whether this was a refresh or a load-more.
				if (isLoadingMore)
				{
					handler.sendEmptyMessage(LOAD_MORE_SUCCESSED);
				}
				else
				{
					handler.sendEmptyMessage(LOAD_SUCCESSED);
				}
			};
		}.start();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	/**
	 * 改变模式
	 */
	public void toggleMode()
	{
		// With no messages the mode stays unchanged and only a toast is shown.
		if (msgs.size() <= 0)
		{
			Toast.makeText(activity, activity.getResources().getString(R.string.empty_message), Toast.LENGTH_SHORT).show();
			return;
		}
		else
		{
			if (mode == 0)
			{
				mode = 1;
				((MyMessageActivity) activity).changeToEditType();
			}
			else
			{
				mode = 0;
				((MyMessageActivity) activity).changeToNormaoType();
				// 改为普通模式时，取消所有选中
				for (MessageResult message : msgs)
				{
					message.setChecked(false);
				}
			}
			// The adapter redraws its rows for the new mode.
			msgAdapter.changeMode(mode);
		}
	}

	/**
	 * 重置为普通模式
	 */
	public void setNormalMode()
	{
		// Does nothing unless the list is in edit mode.
		if (mode == 1)
		{
			((MyMessageActivity) activity).changeToNormaoType();;

			for (MessageResult message : msgs)
			{
				message.setChecked(false);
			}

			mode = 0;
			
			msgAdapter.changeMode(mode);
		}
	}

	/**
	 * 获取选中项
	 * 
	 * @return 一个保存所有checked的Item的容器
	 */
	private ArrayList<MessageResult> getCheckedItems()
	{
		// A new list is built on each call and stored in the field, which the delete handler reads
		// later.
		checkedItemIds = new ArrayList<MessageResult>();

		for (MessageResult message : msgs)
		{
			if (message.isChecked())
			{
				checkedItemIds.add(message);
			}
		}
		return checkedItemIds;
	}

	/**
	 * 删除选中的通知
	 */
	public void deleteCheckedItem()
	{
		checkedItemIds = getCheckedItems();
		// The request is only sent when at least one item is checked.
		if (checkedItemIds.size() == 0)
		{
			Toast.makeText(activity, "请至少选中一项", Toast.LENGTH_SHORT).show();
		}
		else
		{
			upd.show();
			new Thread()
			{
				public void run()
				{
					StringBuilder sb = new StringBuilder();
					for (MessageResult msg : checkedItemIds)
					{
						// Example: ids 5 and 9 build ",5,9", and substring(1) turns it into "5,9";
						// the list cannot be empty here.
						sb.append("," + msg.getMessageId());
					}
					String idss = sb.substring(1);
					// A missing uid is sent as -1 and a missing userType as 1.
					int code = MessageResultSearch.deleteMessages(activity, maskId, userPrefs.getInt("uid", -1),
							userPrefs.getInt("userType", 1), idss);
					// A return code of 0 is taken as failure; any other value is taken as success.
					if (code == 0)
					{
						handler.sendEmptyMessage(DELETE_FAILED);
					}
					else
					{
						handler.sendEmptyMessage(DELETE_SUSSESSED);
					}
				};
			}.start();
		}
	}

	/**
	 * 选中所有项
	 */
	public void selectAllItems()
	{
		// Works as a toggle: if every item is checked, all are cleared, otherwise all are checked.
		if (allIsSelected())
		{// 全部被选中
			for (MessageResult message : msgs)
			{
				message.setChecked(false);
			}
		}
		else
		{// 没有被全部选中
			for (MessageResult message : msgs)
			{
				message.setChecked(true);
			}
		}
		msgAdapter.changeData(msgs);
	}

	/**
	 * 判断是否全部项都被选中
	 */
	private boolean allIsSelected()
	{
		// An empty list counts as fully selected.
		boolean allIsSelected = true;
		for (MessageResult message : msgs)
		{
			if (!message.isChecked())
			{
				// 只要有一项没被选中就返回false
				allIsSelected = false;
				break;
			}
			else
			{
				allIsSelected = true;
				continue;
			}
		}
		return allIsSelected;

	}

	/**
	 * 加载更多数据
	 */
	private synchronized void loadMoreData()
	{
		if (SystemUtils.isNetworkConnected(activity))
		{
			if (ifScroll)
			{
				ifScroll = false;
				pageNum++;
				loadData(true);
			}
		}
		else
		{
			handler.sendEmptyMessage(500);
		}
	}

	private void toastInfo(String str)
	{
		Toast.makeText(activity, str, Toast.LENGTH_LONG).show();
	}
}
