/*
 * Backs a grid of downloaded newspaper issues. Each cell shows the cover, name and publish date,
 * plus a download indicator picked from the item's numeric status. Tapping the cover acts on that
 * same status: it either broadcasts an offline-open request and finishes the host Activity after a
 * short delay, or asks XSDownloadManager to pause or resume the download. The delete icon opens a
 * confirmation dialog, and its confirm button broadcasts a delete request and then removes local
 * files through deleteFile. The zip, the unzipped folder and the cover file are all named from
 * savePath plus sortId, the stored uid and the item's cate id. The cover listener, the dialog and
 * deleteFile must therefore build those names the same way.
 */
package com.huawei.it.xinsheng.paper.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.app.paper.view.CircleProgress;
import com.huawei.it.xinsheng.paper.ui.ParentBgControlImageView;
import com.huawei.it.xinsheng.xscomponent.download.NewsDownloadResult;
import com.huawei.it.xinsheng.xscomponent.download.XSDownloadManager;
import com.huawei.it.xinsheng.util.SystemUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

public class BookShelfAdapter extends BaseAdapter {
	private Context context;
	private ImageLoader imgLoader = ImageLoader.getInstance();
	private LayoutInflater inflater;
	private DisplayImageOptions options;
	private ArrayList<NewsDownloadResult> newsResults;
	private DisplayMetrics metrics;
	private String uid;
	private XSDownloadManager manager;
	/**
	 * Ends in a slash, so file and folder names can be appended to it directly.
	 */
	private String savePath;
	/**
	 * First segment of the per-issue name sortId_uid_cateId, which the zip, the unzipped folder
	 * and the cover jpg all share.
	 */
	private int sortId;
	/**
	 * Only "1" selects the night row background and the night dialog layout. Any other value,
	 * including null, keeps the day look, because each check is written as "1".equals(dis_mode).
	 */
	private String dis_mode;

	public BookShelfAdapter(Context context,
			ArrayList<NewsDownloadResult> newsResults, int sortId,String dis_mode) {
		this.context = context;
		this.newsResults = newsResults;
		this.sortId = sortId;
		this.dis_mode=dis_mode;
		manager = new XSDownloadManager(context);
		inflater = LayoutInflater.from(this.context);
		// One drawable stands in while loading, for an empty URL and on failure. Loaded covers are
		// cached both in memory and on disk.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.pic_loading_paper)
		.showImageForEmptyUri(R.drawable.pic_loading_paper)
		.showImageOnFail(R.drawable.pic_loading_paper).cacheInMemory(true)
		.cacheOnDisc(true).build();
		SharedPreferences sp = context.getSharedPreferences(
				"com.huawei.user", Context.MODE_APPEND);
		// getInt falls back to -1 when no id is stored, so uid becomes the string "-1", and that
		// string then appears in every file and folder name.
		uid = "" + sp.getInt("uid", -1);
		// The context must be an Activity (the shelf's screen).
		metrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		savePath = context.getFilesDir().getAbsolutePath()
				+ "/xinsheng_newspaper/";
	}

	@Override
	public int getCount() {

		return newsResults.size();
	}

	@Override
	public Object getItem(int position) {
		return newsResults.get(position);
	}

	@Override
	public long getItemId(int position) {
		return newsResults.get(position).hashCode();
	}

	/**
	 * Caches one cell's views. Each handle method sets all five overlay views, so calling any of
	 * them fully replaces whatever indicator a recycled cell showed before.
	 */
	static class ViewHolder {
		TextView cateNum;
		TextView pulishTime;
		ImageView cover;
		FrameLayout picWrapper;
		ParentBgControlImageView actionType;
		CircleProgress pro;
		TextView proReport;
		ImageView waitBtn;
		ImageView pauseBtn;
		/**
		 * Tinted layer over the cover. It is visible while any indicator is up and hidden once the
		 * issue is complete.
		 */
		View converView;

		public void handleComplete() {
			converView.setVisibility(View.GONE);
			waitBtn.setVisibility(View.GONE);
			pro.setVisibility(View.GONE);
			proReport.setVisibility(View.GONE);
			pauseBtn.setVisibility(View.GONE);
		}

		public void handleLoading() {
			converView.setVisibility(View.VISIBLE);
			proReport.setVisibility(View.VISIBLE);
			waitBtn.setVisibility(View.GONE);
			pro.setVisibility(View.VISIBLE);
			pauseBtn.setVisibility(View.GONE);
		}

		public void handlePause() {
			converView.setVisibility(View.VISIBLE);
			pauseBtn.setVisibility(View.VISIBLE);
			// Clears any background so that only the pause drawable shows.
			pauseBtn.setBackgroundResource(0);
			pauseBtn.setImageResource(R.drawable.download_pause);
			waitBtn.setVisibility(View.GONE);
			pro.setVisibility(View.GONE);
			proReport.setVisibility(View.GONE);
		}

		public void handleWait() {
			converView.setVisibility(View.VISIBLE);
			waitBtn.setVisibility(View.VISIBLE);
			pauseBtn.setVisibility(View.GONE);
			pro.setVisibility(View.GONE);
			proReport.setVisibility(View.GONE);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a fresh cell is inflated and sized. A recycled cell reuses the holder stored in its
		// tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.last_newspaper_item_layout_paper, null);
			holder.picWrapper = (FrameLayout) convertView
					.findViewById(R.id.pic_wrapper);
			RelativeLayout btnWrapper = (RelativeLayout) convertView
					.findViewById(R.id.btn_wrapper);
			RelativeLayout.LayoutParams ltParams = (RelativeLayout.LayoutParams) holder.picWrapper
					.getLayoutParams();
			// Fits two covers across: the screen width minus 65dp of margins, halved. Example:
			// 1080px at density 3 gives (1080 - 195) / 2 = 442px wide, and then 442 * 4 / 3 =
			// 589px tall.
			ltParams.width = (int) ((metrics.widthPixels - 65 * metrics.density) / 2);
			ltParams.height = ltParams.width * 4 / 3;
			holder.picWrapper.setLayoutParams(ltParams);
			RelativeLayout.LayoutParams ltParams_childFirst = (RelativeLayout.LayoutParams) btnWrapper
					.getLayoutParams();
			// The button strip takes the cover's width, so it lines up under the cover.
			ltParams_childFirst.width = ltParams.width;
			ltParams_childFirst.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
			btnWrapper.setLayoutParams(ltParams_childFirst);
			holder.picWrapper.requestLayout();
			btnWrapper.requestLayout();
			btnWrapper.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 拦截按钮区域的点击事件
				}
			});
			holder.cover = (ImageView) convertView.findViewById(R.id.cover_pic);
			holder.cateNum = (TextView) convertView.findViewById(R.id.cate_num);
			holder.pulishTime = (TextView) convertView
					.findViewById(R.id.pulish_time);
			holder.actionType = (ParentBgControlImageView) convertView.findViewById(R.id.action_btn);
			holder.actionType.setParentView(btnWrapper);
			holder.pro = (CircleProgress) convertView
					.findViewById(R.id.download_pro);
			holder.proReport = (TextView) convertView
					.findViewById(R.id.progess_report);
			holder.converView = convertView.findViewById(R.id.cover_color);
			holder.pauseBtn = (ImageView) convertView
					.findViewById(R.id.download_pause);
			holder.waitBtn = (ImageView) convertView
					.findViewById(R.id.download_wait);
			// Applied only at inflation, so a recycled cell keeps the background it was created
			// with.
			if("1".equals(dis_mode)){
				convertView.setBackgroundResource(R.drawable.bg_news_paper_night);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Everything below runs for fresh and recycled cells alike. It rebinds the text, cover and
		// listeners to the item at this position.
		final NewsDownloadResult result = newsResults.get(position);
		holder.cateNum.setText(result.getPaperName());
		holder.pulishTime.setText(result.getPulishDate());
		holder.actionType.setImageResource(R.drawable.delete_selector_paper);
		imgLoader.displayImage(result.getCoverUrl(), holder.cover, options);
		holder.picWrapper.setTag(result.getDownloadUrl());
		// Status codes are 1 done, 12 downloading, 3 paused and 14 waiting. Status 15 (failed)
		// shows the plain cover with no indicator. Any other value changes no visibility, so the row
		// keeps what the reused view last showed. A non-numeric status throws
		// NumberFormatException.
		if (Integer.parseInt(result.getStatus()) == 1) {
			holder.handleComplete();
		} else if (Integer.parseInt(result.getStatus()) == 12) {
			holder.handleLoading();
		} else if (Integer.parseInt(result.getStatus()) == 3) {
			holder.handlePause();
		} else if (Integer.parseInt(result.getStatus()) == 14) {
			holder.handleWait();
		} else if (Integer.parseInt(result.getStatus()) == 15) {
			holder.handleComplete();
		}
		// Zip name for this issue. For example, sortId 2, uid 57 and cate id 9 give "2_57_9.zip",
		// and the same prefix names the unzipped folder and the cover jpg.
		final String fileName = sortId + "_" + uid + "_" + result.getCateId()
				+ ".zip";
		// A new listener is made on every bind. A recycled cell's taps therefore act on the
		// current item, and its clickFlag starts out true.
		holder.cover.setOnClickListener(new CoverClickListener(result,
				fileName));
		holder.actionType.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog(result,fileName);
			}
		});
		return convertView;
	}

	/**
	 * Debounces taps with clickFlag. A tap clears the flag and runs the action for the status,
	 * then a background thread sets the flag back after one second.
	 */
	private class CoverClickListener implements View.OnClickListener {
		private NewsDownloadResult result;
		private String fileName;
		private boolean clickFlag = true;

		public CoverClickListener(NewsDownloadResult result, String fileName) {
			this.result = result;
			this.fileName = fileName;
		}

		@Override
		public void onClick(View v) {
			if (clickFlag) {
				clickFlag = false;
				// Status is parsed at tap time rather than at bind time, so any status set on the
				// same object after binding is the one acted on.
				int status = Integer.parseInt(result.getStatus());
				switch (status) {
				case 1:// 下载完成
					// The broadcast carries the zip path and the folder it unzips to (savePath +
					// sortId_uid_cateId/), for a receiver registered on this action string.
					Intent updateIntent = new Intent(
							"com.huawei.it.xinsheng.paper.activity.LastNewsPapersActivity");
					updateIntent.putExtra("type", "offline");
					updateIntent.putExtra("action", "update");
					updateIntent.putExtra("savePath", savePath);
					updateIntent.putExtra("dirName", savePath + sortId + "_"
							+ uid + "_" + result.getCateId() + "/");
					updateIntent.putExtra("fileName", savePath + fileName);
					context.sendBroadcast(updateIntent);
					// Waits 600 ms after the broadcast, then posts to handler so that the Activity
					// is finished on the thread that owns the handler rather than on this worker
					// thread.
					new Thread() {
						public void run() {
							try {
								sleep(600);
								handler.sendEmptyMessage(0x0);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}.start();
					break;
				case 12:// 下载中
					// Passes 12 as the status being paused from. The waiting case below passes 14
					// in the same way.
					manager.pauseDownloadTask(result.getDownloadUrl(),
							result.getFileName(), result.getUid(), savePath, 12);
					Log.i("henry", status + "_1");
					break;
				case 3:// 下载暂停
					// Resuming needs a network. Without one, a toast is shown and the flag is
					// restored at once, so the user can retry without waiting out the one-second
					// lock.
					if (!SystemUtils.isNetworkConnected(context)) {
						Toast.makeText(
								context,
								context.getResources().getString(
										R.string.network_error),
								Toast.LENGTH_SHORT).show();
						clickFlag = true;
						return;
					}
					manager.cotinueDownloadTask(result.getDownloadUrl(),
							result.getFileName(), result.getUid(), savePath);
					break;
				case 14:// 等待下载
					manager.pauseDownloadTask(result.getDownloadUrl(),
							result.getFileName(), result.getUid(), savePath, 14);
					break;
				case 15:
					Toast.makeText(context,
							context.getResources().getString(R.string.download_fail),
							Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
				// Re-enables taps after one second from a worker thread. Returning early from the
				// no-network branch skips this step, which is why that branch restores the flag
				// itself.
				new Thread() {
					public void run() {
						try {
							sleep(1000);
							clickFlag = true;
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					};
				}.start();
			}
		}
	}
	/**
	 * Bound to the thread that builds the adapter, so its messages run there. Any message finishes
	 * the host Activity, which relies on context being an Activity.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			((Activity) context).finish();
		};
	};
	/**
	 * Builds a confirm/cancel dialog, choosing the night or day layout from dis_mode. Only confirm
	 * changes anything, and both buttons dismiss the dialog.
	 */
	private void showDialog(final NewsDownloadResult result,final String fileName) {
		final Dialog dialog = new Dialog(context, R.style.setting_dialog_style);
		if("1".equals(dis_mode)){
			dialog.setContentView(R.layout.clear_cache_dialog_layout_night);
		}else{
			dialog.setContentView(R.layout.clear_cache_dialog_layout);
		}
		TextView content = (TextView) dialog.findViewById(R.id.clear_cache_content);
		content.setText(context.getResources().getString(
				R.string.confirm_delete));
		Button confirm = (Button) dialog.findViewById(R.id.clear_cache_confirm);
		// Confirm broadcasts a delete request keyed by cate id with type "online", removes the
		// local files, and only then dismisses the dialog.
		confirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent deleteIntent = new Intent(
						"com.huawei.it.xinsheng.paper.activity.LastNewsPapersActivity");
				deleteIntent.putExtra("type", "online");
				deleteIntent.putExtra("action", "delete");
				deleteIntent.putExtra("cateId", result.getCateId());
				context.sendBroadcast(deleteIntent);
				deleteFile(result, fileName);
				dialog.dismiss();
			}
		});
		Button cancle = (Button) dialog.findViewById(R.id.clear_cache_cancel);
		cancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	/**
	 * Clears the unzipped folder's direct entries and then the folder itself, because File.delete
	 * on a directory only succeeds once it is empty. It then removes the cover jpg and finally
	 * hands the URL, savePath and zip name to the manager's deleteFile.
	 */
	private void deleteFile(NewsDownloadResult result,String fileName){
		// 删除下载缓存文件
		String downloadUrl = result.getDownloadUrl();
		String dirs = savePath + sortId + "_" + uid + "_" + result.getCateId()
				+ "/";
		File unZipFile = new File(dirs);
		if (unZipFile.exists()) {
			String[] files = unZipFile.list();
			for (String singleFile : files) {
				Log.i("henry", "已解压文件路径：" + singleFile);
				new File(dirs + singleFile).delete();
			}
			unZipFile.delete();
		}
		// For example, sortId 2, uid 57 and cate id 9 give "2_57_9.jpg", located directly under
		// savePath.
		String coverName = sortId + "_" + uid + "_" + result.getCateId() + ".jpg";
		File coverPic = new File(savePath, coverName);
		if (coverPic.exists()) {
			coverPic.delete();
		}
		manager.deleteFile(downloadUrl, savePath, fileName);
	}
}
