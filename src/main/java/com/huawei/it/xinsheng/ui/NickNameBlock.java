/*
 * Shows the user's current nickname and avatar. Its dropdown lists the masks stored in a local
 * table and switches to the picked one. showPop builds a fresh list and popup on each call.
 * Picking a row sends the change request on a worker thread. The handler then updates the avatar,
 * name and badge, or shows a failure toast, on the thread that built the view. setDisMode must run
 * before a pick is handled, because the handler uses the progress dialog created there. bp is
 * created by showPop and dismissed by the handler.
 */
package com.huawei.it.xinsheng.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.adapter.NickNamePopupWindowAdapter;
import com.huawei.it.xinsheng.bbs.bean.TNickListResult;
import com.huawei.it.xinsheng.bbs.http.data.HttpRequestServiceClient;
import com.huawei.it.xinsheng.db.TNickListAdapter;
import com.huawei.it.xinsheng.util.MyLog;
import com.huawei.it.xinsheng.video.util.VideoUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * 更换昵称下拉列表
 * 
 */
public class NickNameBlock extends LinearLayout
{
	/**
	 * Only the two-argument constructor sets context and options and inflates the layout. The
	 * one-argument constructor leaves them unset.
	 */
	private Context context;
	private UploadProgressDialog upd;

	/**
	 * Codes for handler.handleMessage: start shows the progress dialog, success updates the views,
	 * failure shows a toast. Success and failure also close the dropdown.
	 */
	public static final int MESSAGE_CODE_UPDATE_NICKNAME_START = 0;
	public static final int MESSAGE_CODE_UPDATE_NICKNAME_SUCCESED = 1;
	public static final int MESSAGE_CODE_UPDATE_NICKNAME_FAILED = 2;

	private static final String TAG = "NickNameBlock";

	private TNickListResult nn;

	private String dis_mode;

	public NickNameBlock(Context context)
	{
		super(context);
	}

	public NickNameBlock(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.nick_name_block, this);
		this.context = context;
		// Avatars use rounded corners of radius 10, with placeholders while loading, for an empty
		// URI and on failure. They are cached in memory and on disc.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.forum_loading_default)
				.showImageOnFail(R.drawable.forum_loading_default)
				.showImageOnLoading(R.drawable.loading).cacheInMemory(true)
				.cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(10))
				.build();
	}

	/**
	 * "1" creates the night progress dialog and any other value the day one. Both stay open on
	 * outside touches until the handler dismisses them.
	 */
	public void setDisMode(String dis_mode)
	{
		this.dis_mode = dis_mode;
		Log.i("tester", "dismode:" + this.dis_mode);
		if (dis_mode.equals("1"))
		{
			upd = UploadProgressDialog.createNightDialog(context);
		}
		else
		{
			upd = UploadProgressDialog.createDialog(context);
		}
		upd.setCanceledOnTouchOutside(false);
		upd.setLoadingText(context.getResources().getString(R.string.nickname_changing));
	}

	private ImageLoader imageLoader = ImageLoader.getInstance();

	private DisplayImageOptions options;

	/**
	 * A Handler built with no arguments binds to the looper of the thread constructing this view,
	 * so messages from the worker thread run on that thread.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case MESSAGE_CODE_UPDATE_NICKNAME_START:
				upd.show();
				break;
			case MESSAGE_CODE_UPDATE_NICKNAME_SUCCESED:
				// The message carries the row the user picked.
				nn = (TNickListResult) msg.obj;
				if (upd.isShowing())
				{
					upd.dismiss();
				}
				LinearLayout ll = (LinearLayout) findViewById(R.id.ic);
				imageLoader.displayImage(nn.getFaceurl(), (ImageView) ll.findViewById(R.id.nickname_iv), options);

				TextView nikcName = (TextView) ll.findViewById(R.id.nickname_tv);
				ImageView trueNameMark = (ImageView) ll.findViewById(R.id.block_truename_mark);
				// A null or empty real name shows the trimmed mask name, with the publisher badge
				// only when getIsPubUser is "1". A real name shows getSwitchMaskBtn with the
				// authentication badge.
				if (nn.getTrueName() == null || "".equals(nn.getTrueName()))
				{
					// 没有实名
					nikcName.setText(nn.getMaskName().toString().trim());// 去掉空格

					if ("1".equals(nn.getIsPubUser()))
					{
						trueNameMark.setImageResource(R.drawable.authentication_publish);
						trueNameMark.setVisibility(View.VISIBLE);
					}
					else
					{
						trueNameMark.setVisibility(View.GONE);
					}
				}
				else
				{
					// 有实名的情况
					nikcName.setText(nn.getSwitchMaskBtn());
					trueNameMark.setImageResource(R.drawable.authentication);
					trueNameMark.setVisibility(View.VISIBLE);
				}
				bp.dismiss();
				break;
			case MESSAGE_CODE_UPDATE_NICKNAME_FAILED:
				if (upd.isShowing())
				{
					upd.dismiss();
				}
				bp.dismiss();
				Toast.makeText(context, context.getResources().getString(R.string.change_nickname_failed), Toast.LENGTH_SHORT).show();
			default:
				break;
			}
		}
	};
	private PopupWindowForNickList bp;

	/**
	 * 显示昵称下拉列表
	 * 
	 */
	public void showPop(final TNickListAdapter rfd, final SharedPreferences rsp)
	{
		ArrayList<TNickListResult> nickNameData = rfd.queryAllData();
		NickNameListView listView = new NickNameListView(context);
		listView.setDivider(new ColorDrawable(context.getResources().getColor(R.color.item_subline_color)));
		// Divider height equals the density in pixels, one dp. For example, density 2.0 gives 2
		// px.
		listView.setDividerHeight(((int) context.getResources().getDisplayMetrics().density));
		listView.setScrollingCacheEnabled(false);
		// 去除Listview的滚动条渐变
		listView.setFadingEdgeLength(0);
		// 滚动时不显示缓存背景色
		listView.setCacheColorHint(0);
		NickNamePopupWindowAdapter adapter = new NickNamePopupWindowAdapter(context, nickNameData, dis_mode);
		listView.setAdapter(adapter);
		if ("1".equals(dis_mode))// 夜间模式
		{
			// Night mode replaces the colour divider set above with a drawable.
			listView.setDivider(context.getResources().getDrawable(R.drawable.night_listview_item_subline_bg_color));
			listView.setBackgroundResource(R.drawable.img_title_bg_night);
		}
		else
		{
			listView.setBackgroundResource(R.drawable.img_title_bg);
		}

		bp = new PopupWindowForNickList(NickNameBlock.this);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Each request keeps its own selection. The handler receives it with the
				// success message.
				final TNickListResult selected = (TNickListResult) parent.getAdapter().getItem(position);

				new Thread()
				{
					@Override
					public void run()
					{
						handler.sendEmptyMessage(MESSAGE_CODE_UPDATE_NICKNAME_START);
						// A blocking network call, which is why it runs off the view's thread.
						// Missing preference keys fall back to the defaults in the call.
						String result = HttpRequestServiceClient.requestChangeNick(context, rsp.getInt("uid", 28), rsp.getString("userKey", ""), rsp.getInt("userType", 1), selected.getMaskId());
						
						try
						{
							// Only code 1 counts as success. The local table is updated and the
							// video service stopped before the success message is sent. Any other
							// code, or a reply that is not JSON, sends the failure message.
							int code = new JSONObject(result).getInt("code");
							if(code == 1)
							{
								rfd.updateStatus(selected.getMaskId());
								VideoUtils.stopService(context);
								handler.obtainMessage(MESSAGE_CODE_UPDATE_NICKNAME_SUCCESED, selected).sendToTarget();
							}else
							{
								handler.sendEmptyMessage(MESSAGE_CODE_UPDATE_NICKNAME_FAILED);
							}
						} catch (JSONException e)
						{
							e.printStackTrace();
							handler.sendEmptyMessage(MESSAGE_CODE_UPDATE_NICKNAME_FAILED);
							MyLog.e(TAG, e.toString());
						}
					}
				}.start();
			}
		});

		// The content must be set before showLikeQuickAction, or preShow throws.
		bp.setContentView(listView);
		bp.showLikeQuickAction();
	}
}
