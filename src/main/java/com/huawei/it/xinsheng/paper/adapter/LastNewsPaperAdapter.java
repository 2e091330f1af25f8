/*
 * Shows newspaper issues as tiles and lets the user download, open or delete their offline copies.
 * getView sizes each tile to half the screen width. It also builds the issue's download address
 * and local zip and cover names from sortId, uid and cateId, and picks the action icon from the
 * issue's numeric status. A tap on the action icon either slides the host activity to its shelf or
 * queues a new download with XSDownloadManager. A tap on the cover broadcasts an "offline" or
 * "online" update to the host activity and then finishes it after a short delay. Every local path
 * sits under savePath, so the names built in getView, deleteFile and the download task must stay
 * in step.
 */
package com.huawei.it.xinsheng.paper.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.huawei.it.xinsheng.main.http.HttpParams;
import com.huawei.it.xinsheng.paper.activity.LastNewsPapersActivity;
import com.huawei.it.xinsheng.lib.publics.publics.bean.LastNewsPaperResult;
import com.huawei.it.xinsheng.lib.publics.publics.bean.LastNewsPapersResult;
import com.huawei.it.xinsheng.paper.bean.BookListHolder;
import com.huawei.it.xinsheng.app.paper.view.CircleProgress;
import com.huawei.it.xinsheng.paper.ui.ParentBgControlImageView;
import com.huawei.it.xinsheng.video.util.VideoUtils;
import com.huawei.it.xinsheng.xscomponent.download.DownloadService;
import com.huawei.it.xinsheng.xscomponent.download.NewsDownloadResult;
import com.huawei.it.xinsheng.xscomponent.download.XSDownloadManager;
import com.huawei.it.xinsheng.util.BitmapUtil;
import com.huawei.it.xinsheng.util.SystemUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class LastNewsPaperAdapter extends BaseAdapter{

	/**
	 * Issue list; each entry of getCates() is read as a LastNewsPaperResult, and getCates() must
	 * not be null because getCount calls size() on it.
	 */
	private LastNewsPapersResult result;
	private Context context;
	private DisplayImageOptions options;// 设置图片显示相关参数
	private ImageLoader imgLoader;
	private int sortId;
	private String year;
	private XSDownloadManager manager;
	private DisplayMetrics metrics;
	/**
	 * Kept as a string because it is only concatenated into file names and task fields.
	 */
	private String uid;
	private String userName;
	private String savePath;
	/**
	 * "1" selects the night tile background and the night delete dialog layout; any other value
	 * keeps the day look.
	 */
	private String dis_mode;
	
	/**
	 * The context must be a LastNewsPapersActivity: it is cast to Activity and
	 * LastNewsPapersActivity here and in the click handlers, and any other context throws
	 * ClassCastException.
	 */
	public LastNewsPaperAdapter(Context context, LastNewsPapersResult result, 
								int sortId,  String dis_mode, 
								String year, int uid, String userName) {
		imgLoader = ImageLoader.getInstance();
		this.context = context;
		this.result = result;
		this.sortId = sortId;
		this.dis_mode = dis_mode;
		this.year = year;
		this.uid = uid+"";
		this.userName = userName;
		manager = new XSDownloadManager(context);
		
		// One options object serves both the tile images and the cover-saving thread; memory and
		// disk caching let recycled tiles show a cover again without refetching it.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.pic_loading_paper)
		.showImageForEmptyUri(R.drawable.pic_loading_paper)
		.showImageOnFail(R.drawable.pic_loading_paper).cacheInMemory(true)
		.cacheOnDisc(true).build();
		
		// Screen metrics are read once here and reused by every getView call to size the tiles.
		metrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        
        // The trailing slash matters because later paths are joined by plain concatenation, e.g.
        // savePath + "3_42_7/".
        savePath = context.getFilesDir().getAbsolutePath()+"/xinsheng_newspaper/";
        
        ((LastNewsPapersActivity)context).getoIChangLanguage().getLanguage();
	}
	
	/** A page's issues as its holder keeps them (sortName: the paper's name, for its downloads). */
	public LastNewsPaperAdapter(Context context, BookListHolder holder, int sortId, String dis_mode, String year,
			int uid, String userName, String sortName) {
		// Wraps the holder's list so that both constructors share the same field setup.
		this(context, asResult(holder), sortId, dis_mode, year, uid, userName);
	}

	/**
	 * Builds a fresh result object whose cates are set from the holder's results.
	 */
	private static LastNewsPapersResult asResult(BookListHolder holder) {
		LastNewsPapersResult result = new LastNewsPapersResult();
		result.setCates(holder.getResults());
		return result;
	}

	/** The holder's issues, shown again. */
	public void setData(BookListHolder holder) {
		// Replacing result and then notifying makes the list query getCount and getView again
		// against the new issues.
		this.result = asResult(holder);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return result.getCates().size();
	}

	@Override
	public Object getItem(int position) {
		return result.getCates().get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id comes from the item's hashCode, not its position.
		return ((LastNewsPaperResult) result.getCates().get(position)).hashCode();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Inflating, sizing and night styling happen only for new views; recycled views get their
		// holder back from the tag and keep that setup.
		if (convertView == null) {
			 holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.last_newspaper_item_layout_paper,null);
			holder.picWrapper = (FrameLayout) convertView
					.findViewById(R.id.pic_wrapper);
			final RelativeLayout btnWrapper = (RelativeLayout) convertView
					.findViewById(R.id.btn_wrapper);
			//每个元素占用了一半屏幕
			final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.picWrapper
					.getLayoutParams();
			// Removes 65dp of horizontal space and halves the rest; with widthPixels 1080 and
			// density 3, the width is (1080 - 195) / 2 = 442 and the height 442 * 4 / 3 = 589.
			params.width = (int) ((metrics.widthPixels - metrics.density * 65) / 2);
			params.height = params.width * 4 / 3;
			holder.picWrapper.setLayoutParams(params);
			final RelativeLayout.LayoutParams btnParams = (RelativeLayout.LayoutParams) btnWrapper
					.getLayoutParams();
			// The button strip takes the cover's width so that it lines up under it.
			btnParams.width = params.width;
			btnParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
			btnWrapper.setLayoutParams(btnParams);
			btnWrapper.requestLayout();
			holder.picWrapper.requestLayout();
			btnWrapper.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});
			holder.cover = (ImageView) convertView.findViewById(R.id.cover_pic);
			holder.cateNum = (TextView) convertView.findViewById(R.id.cate_num);
			holder.pulishTime = (TextView) convertView
					.findViewById(R.id.pulish_time);
			holder.actionType = (ParentBgControlImageView) convertView
					.findViewById(R.id.action_btn);
			// 设置父视图, 可以用TouchDelegate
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
			if("1".equals(dis_mode)) {
				convertView.setBackgroundResource(R.drawable.bg_news_paper_night);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		LastNewsPaperResult paperResult = (LastNewsPaperResult) result.getCates().get(position);
		// The address identifies the issue by cateId, sortId and userName.
		String downloadUrl = HttpParams.buildUrl(context, paperResult.getCateId(), sortId, userName, null);
		// The download, its tile and its broadcasts name the issue by its address without the user's key.
		if (downloadUrl.contains("&userKey=")) {
			// Everything from "&userKey=" on is dropped, including any later parameters, e.g.
			// "...&cateId=7&userKey=k&x=1" becomes "...&cateId=7".
			downloadUrl = downloadUrl.substring(0, downloadUrl.indexOf("&userKey="));
		}
		
		//将 所有 sortId + "_" + uid +"_"+cateId捆绑
		final String fileName = sortId + "_" + uid +"_"+paperResult.getCateId()+".zip"; 
		final String coverName = sortId + "_" + uid +"_"+paperResult.getCateId()+".jpg"; 
		
		// Tags are set on every bind so that a recycled view does not keep the previous issue's
		// values.
		holder.picWrapper.setTag(downloadUrl);
		holder.actionType.setTag(fileName);
		
		holder.cateNum.setText(paperResult.getCateName());
		holder.pulishTime.setText(paperResult.getPublishDate());
		
		// Status is a numeric string; 1, 12, 3 and 14 all show the downloaded icon and any other
		// number shows the download icon. A null or non-numeric status makes parseInt throw
		// NumberFormatException.
		if (Integer.parseInt(paperResult.getStatus()) == 1) {
			holder.handleComplete();
		} else if (Integer.parseInt(paperResult.getStatus()) == 12) {
			holder.handleLoading();
		} else if (Integer.parseInt(paperResult.getStatus()) == 3) {
			holder.handlePause();
		} else if (Integer.parseInt(paperResult.getStatus()) == 14) {
			holder.handleWait();
		} else {
			holder.actionType.setImageResource(R.drawable.download_selector_paper);
		}
		//内存/磁盘自适应处理
		imgLoader.displayImage(paperResult.getImgUrl(), holder.cover, options);
		//封面图片点击事件
		holder.cover.setOnClickListener(new CoverClickListener(paperResult, fileName, downloadUrl));
		holder.actionType.setOnClickListener(new ActionTypeClickListener(paperResult,
																		downloadUrl,
																		fileName,
																		coverName));
		return convertView;
	}
	
	/**
	 * The no-argument Handler attaches to the looper of the thread that builds the adapter, so
	 * finish() runs there and not on the sleeping thread.
	 */
	private Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			((LastNewsPapersActivity) context).finish();
		}
	};
	
	/**
	 * Waits 600 ms on a background thread and then posts to handler, which finishes the host
	 * activity; the calling thread returns at once.
	 */
	private void delayToFinishActivity(){
		new Thread(){
			public void run() {
				try {
					sleep(600);
					handler.sendEmptyMessage(0);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
	
	/**
	 * Asks for confirmation. Confirm broadcasts an "online" "delete" for the issue's cateId, then
	 * removes the local files and closes; cancel only closes.
	 */
	private void showDialog(final LastNewsPaperResult paperResult, 
							final String fileName, 
							final String downloadUrl){
		final Dialog dialog = new Dialog(context, R.style.setting_dialog_style);
		if ("1".equals(dis_mode)) {
			dialog.setContentView(R.layout.clear_cache_dialog_layout_night);
		} else {
			dialog.setContentView(R.layout.clear_cache_dialog_layout);
		}
		
		TextView content = (TextView) dialog.findViewById(R.id.clear_cache_content);
		content.setText(context.getResources().getString(R.string.confirm_delete));
		
		Button confirm = (Button) dialog.findViewById(R.id.clear_cache_confirm);
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent notifyIntent = new Intent("com.huawei.it.xinsheng.paper.activity.LastNewsPapersActivity");
				notifyIntent.putExtra("type", "online");
				notifyIntent.putExtra("action", "delete");
				notifyIntent.putExtra("cateId", paperResult.getCateId());
				context.sendBroadcast(notifyIntent);
				deleteFile(paperResult, fileName, downloadUrl);
				dialog.dismiss();
			}
		});
		
		Button cancel = (Button) dialog.findViewById(R.id.clear_cache_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		dialog.show();
	}
	
	/**
	 * Removes the unzipped folder and the cover image directly, then passes the zip's address,
	 * folder and name to the download manager.
	 */
	private void deleteFile(LastNewsPaperResult paperResult, 
			 				String fileName, 
			 				String downloadUrl){
		//解压后目录文件
		String dirs = savePath + sortId + "_" + uid + "_" + paperResult.getCateId() + "/";
		File unZipFile = new File(dirs);
		if(unZipFile.exists()){
			String[] files = unZipFile.list();
			// Only direct children are deleted; File.delete returns false for a non-empty
			// subdirectory, and the folder delete that follows then also returns false.
			for (String singleFile : files) {
				Log.i("paperlog", "已解压文件路径："+singleFile);
				File file = new File(dirs + singleFile);
				file.delete();
			}
			unZipFile.delete();
		}
		//封面图片路径
		String pic = sortId+"_"+uid+"_"+paperResult.getCateId()+".jpg";
		// Same name that getView builds as coverName.
		File coverPic = new File(savePath , pic);
		if(coverPic.exists()){
			coverPic.delete();
		}
		
		manager.deleteFile(downloadUrl, savePath, fileName);
	}
	
	/**
	 * Handles the action icon with the issue, address and file names captured at bind time.
	 */
	private class ActionTypeClickListener implements View.OnClickListener {

		private LastNewsPaperResult paperResult;
		private String downloadUrl;
		private String fileName;
		private String coverName;

		public ActionTypeClickListener(LastNewsPaperResult paperResult,
										String downloadUrl,
										String fileName,
										String coverName) {
			this.paperResult = paperResult;
			this.downloadUrl = downloadUrl;
			this.fileName = fileName;
			this.coverName = coverName;
		}

		@Override
		public void onClick(View v) {
			 String stringStatus = paperResult.getStatus();
			 if (stringStatus != null && ("".equals(stringStatus))) {
			 }
			 // Statuses 1, 14, 12 and 3 only slide to the shelf; any other status starts a new
			 // download, and a null or non-numeric status throws here.
			 int status = Integer.parseInt(paperResult.getStatus());
			 switch (status) {
			 case 1://如果已经下载，则执行滑动操作
			 case 14://如果正在等待，则执行滑动操作
			 case 12://如果开始下载，则执行滑动操作
			 case 3://如果已暂停，则执行滑动操作
			 	((LastNewsPapersActivity) LastNewsPaperAdapter.this.context).slipToShelf();
			 	break;
			 default:
				 // With no network the user sees a toast and nothing is queued.
				 if (!SystemUtils.isNetworkConnected(context)) {
					Toast.makeText(LastNewsPaperAdapter.this.context, 
									LastNewsPaperAdapter.this.context
									.getResources().getString(R.string.network_error),
									Toast.LENGTH_SHORT)
					.show();
					return;
				 } else {//能下载
					Boolean serviceIsRunning = VideoUtils
							.isMyServiceRunning(
									LastNewsPaperAdapter.this.context,
									DownloadService.class.getName());
					// The download service is started through a local manager only when it is not
					// already running; the task itself is added through the field manager below.
					if (!serviceIsRunning) {//根据状态判断service是否运行
						XSDownloadManager manager = new XSDownloadManager(
								LastNewsPaperAdapter.this.context);
						manager.startDownloadTask(uid);
					}
					 File coverPic = new File(savePath,coverName);//封面图片文件路径
					 // loadImageSync blocks, so the cover is fetched and saved on its own thread,
					 // and only when no saved copy exists yet.
					 if(!coverPic.exists()){
						 new Thread() {
							 public void run() {
								 Bitmap bm = imgLoader.loadImageSync(paperResult.getImgUrl(), options);
								 //存图
								 BitmapUtil.saveBitmap(savePath, bm,
										 sortId+"_"+uid+"_"+paperResult.getCateId());
							 }
						 }.start();
					 }
					// 开始下载
					NewsDownloadResult newsResult = new NewsDownloadResult();
					newsResult.setCateId(paperResult.getCateId() + "");
					newsResult.setDownloadUrl(downloadUrl);
					newsResult.setFileName(fileName);
					newsResult.setPaperName(paperResult.getCateName());
					newsResult.setUid(uid);
					newsResult.setYear(year);
					newsResult.setSortId(sortId + "");
					newsResult.setPulishDate(paperResult.getPublishDate());
					// A new task starts at status "14" with 0 bytes loaded; coverUrl points at the
					// local file even if the background save has not finished.
					newsResult.setStatus("14");
					newsResult.setLoadedSize("0");
					newsResult.setCoverUrl("file://"
							+ coverPic.getAbsolutePath());
					newsResult.setSavedDirPath(savePath);
					manager.addDownloadTask(newsResult);
					((LastNewsPapersActivity) LastNewsPaperAdapter.this.context).slipToShelf();
				}
			}
		}
	}

	/**
	 * Handles a tap on the cover: it opens a downloaded issue offline, reports a failed one, or
	 * opens the rest online.
	 */
	private class CoverClickListener implements View.OnClickListener {

		private LastNewsPaperResult paperResult;
		private String fileName;
		private boolean clickFlag = true;
		private String downloadUrl;

		public CoverClickListener(LastNewsPaperResult paperResult,
									String fileName,
									String downloadUrl) {
			this.paperResult = paperResult;
			this.fileName = fileName;
			this.downloadUrl = downloadUrl;
		}

		@Override
		public void onClick(View v) {
			
			// Debounce: the first tap clears clickFlag and a thread sets it back after 1000 ms, so
			// taps in between are ignored; each bind makes a new listener with its own flag.
			if (clickFlag) {
				clickFlag = false;
				int status = Integer.parseInt(paperResult.getStatus());
				
				Intent notifyIntent;
				
				switch (status) {
				// A downloaded issue is opened offline, e.g. dirName savePath + "3_42_7/" and
				// fileName savePath + "3_42_7.zip".
				case 1:
					notifyIntent = new Intent("com.huawei.it.xinsheng.paper.activity.LastNewsPapersActivity");
					notifyIntent.putExtra("type", "offline");
					notifyIntent.putExtra("action", "update");
					notifyIntent.putExtra("savePath", savePath);
					notifyIntent.putExtra("dirName", savePath+sortId + "_" + uid + "_" + paperResult.getCateId() + "/");
					notifyIntent.putExtra("fileName", savePath+fileName);
					context.sendBroadcast(notifyIntent);
					
					delayToFinishActivity();
					break;
				// Status 15 only shows a toast; the activity stays open.
				case 15:
					Toast.makeText(context, context.getResources().getString(R.string.download_fail), Toast.LENGTH_SHORT).show();
					break;
				// Any other status asks the activity to load the issue online by cateId, then
				// closes it.
				default:
					notifyIntent = new Intent("com.huawei.it.xinsheng.paper.activity.LastNewsPapersActivity");
					notifyIntent.putExtra("type", "online");
					notifyIntent.putExtra("action", "update");
					notifyIntent.putExtra("cateId", paperResult.getCateId()+"");
					context.sendBroadcast(notifyIntent);
					
					delayToFinishActivity();
					break;
				}
				new Thread() {
					public void run() {
						try {
							sleep(1000);
							clickFlag = true;
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}.start();
			}
		}
	}

	/**
	 * All four status methods set the same downloaded icon.
	 */
	static class ViewHolder {
		FrameLayout picWrapper;
		ImageView cover;
		TextView cateNum;
		TextView pulishTime;
		ParentBgControlImageView actionType;
		CircleProgress pro;
		TextView proReport;
		View converView;
		ImageView pauseBtn;
		ImageView waitBtn;

		public void handleComplete() {
			actionType.setImageResource(R.drawable.downloaded_selector_paper);
		}

		public void handleLoading() {
			actionType.setImageResource(R.drawable.downloaded_selector_paper);
		}

		public void handlePause() {
			actionType.setImageResource(R.drawable.downloaded_selector_paper);
		}
		
		public void handleWait() {
			actionType.setImageResource(R.drawable.downloaded_selector_paper);
		}
	}
}
