/*
 * Models a circle's file listing: the outer bean's result holds a list of file rows and a list of
 * categories. Each file row supplies its icon, name, info line, download count and status to the
 * item interface. It also draws a download icon from downLoadstatus and from a cached record of a
 * local download. That record is read from a local database through TAttachAdapter and kept in
 * tAttachResult, and isQureyLocal marks that the first lookup has run. serachOne finds a row in a
 * mixed item list by attachment id.
 */
package com.huawei.it.xinsheng.circle.newcircle.bean;

import com.huawei.it.xinsheng.circle.newcircle.bean.IListAlbumItemable;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.bean.DownloadInfo2;
import com.huawei.it.xinsheng.main.db.TAttachAdapter;
import com.huawei.it.xinsheng.lib.publics.video.util.UnitFormatUtils;
import com.huawei.it.xinsheng.main.util.TimeUtil;
import com.huawei.it.xinsheng.news.util.UserSession;

import java.util.Iterator;
import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * 圈子文件列表Bean
 *
 */
public class CircleFileBean extends BaseBean {
	public  CircleFileHWapperBean result;

	public  static  class  CircleFileHWapperBean extends BaseBean {

		public  List<CircleFileListBean>list;
		public  List<CircleFileCateBean>cate;
	}

	public static class CircleFileListBean extends BaseBean implements
			IListAlbumItemable {
		public String id;
		public String gid;
		public String uid;
		public String categoryId;
		public String maskId;
		public String maskName;
		public int attachId;
		public String commentCount;
		public String name;
		public String note;
		public String download_url;
		public String icon;
		public String fileurl;
		public String filetype;
		public String cTime;
		public String mTime;
		public String viewCount;
		public int filesize;
		public int downfilesize;
		public int totaldowns;
		public int backTotaldowns;
		public int hide;
		public String status;
		public String isDel;
		public String rtime;

		/**
		 * Local download record matching download_url, or null when none was found; replaced on
		 * every performQueryAttachResult call.
		 */
		public DownloadInfo2 tAttachResult;
		public int downLoadstatus = -1;//-1为初始状态，0是开始，1是下载完毕，2是下载失败
		/**
		 * Set after the first lookup in zsetDownloadImg, so later redraws in the initial state
		 * reuse tAttachResult instead of reopening the database.
		 */
		public boolean isQureyLocal = false;

		@Override
		public String zgetFileImg() {
			return icon;
		}

		@Override
		public String zgetFileName() {
			return name;
		}

		@Override
		public String zgetFileInfo() {
			// Builds "size • mask • time": with readable size S, maskName M and formatted time T
			// the result is "S • M • T". If time formatting throws, the tail is dropped, giving "S
			// • M". If size formatting throws, the head is dropped, giving "M • T".
			String models;
			try {
				models = " \u2022 " + TimeUtil.formatTime(cTime);
			} catch (Exception e) {
				models = "";
			}
			String models2;
			try {
				models2 = UnitFormatUtils.readableFileSize(filesize)
						+ " \u2022 ";
			} catch (Exception e) {
				models2 = "";
			}
			String models3;
			models3 = models2 + maskName + models;
			return models3;
		}

		@Override
		public String zgetFileCount() {
			// Concatenating with an empty string turns the int into text, so 0 shows as "0".
			return "" + totaldowns;
		}

		@Override
		public String zgetFileStatus() {
			return status;
		}
		
		@Override
		public boolean zsetDownloadImg(Context mContext, 
				IListAlbumItemable model, ImageView operateImageView, 
				TextView operateTextView){
			
			// Reset on every call: the in-progress branch installs an animation as the background,
			// and this replaces it when the state moves on.
			operateImageView.setBackgroundColor(Color.TRANSPARENT);  
			
			if(downLoadstatus == 0){
				// The foreground image is cleared so the animated background is visible; the cast
				// below requires that resource to be an AnimationDrawable.
				operateImageView.setImageResource(0);
				operateImageView.setBackgroundResource(R.drawable.icon_download_ing);
				AnimationDrawable drawable = (AnimationDrawable) operateImageView.getBackground();
				drawable.start();
			} else if(downLoadstatus == 1){
				// While the status stays 1, every redraw repeats the database lookup and
				// overwrites tAttachResult.
				operateImageView.setImageResource(R.drawable.icon_download_success);
				//下载完毕之后，刷新一次
				tAttachResult = performQueryAttachResult(mContext);
				
			} else if(downLoadstatus == 2){
				// The failure state also shrinks the label to size 10 and shows the failure
				// string.
				operateImageView.setImageResource(R.drawable.icon_download_error);
				operateTextView.setTextSize(10F);
				operateTextView.setText(R.string.circle_download_file_fail);
			} else if(!isQureyLocal){
				//从未点击下载的情况，先查询是否有本地下载，有相应的路径
				tAttachResult = performQueryAttachResult(mContext);
				// Set even when nothing is found, so a missing download is not looked up again on
				// later redraws in this state.
				isQureyLocal = true;
				if(tAttachResult == null){
					operateImageView.setImageResource(R.drawable.icon_download_none);
				}else{
					operateImageView.setImageResource(R.drawable.icon_download_success);
				}
			}else{
				//非点击下载的情况
				if(tAttachResult == null){
					operateImageView.setImageResource(R.drawable.icon_download_none);
				}else{
					operateImageView.setImageResource(R.drawable.icon_download_success);
				}
			}
			
			// Every branch returns true.
			return true;
		}

		/**
		 * Scans linearly for the first row whose attachId matches, returning null for a null list
		 * or no match. Each element is cast to CircleFileListBean. A failed cast, a null element
		 * or any other exception is swallowed and also returns null, ending the scan at that
		 * element.
		 */
		public static CircleFileListBean serachOne(List<IListAlbumItemable> list, int attachId2) {
			if(list == null)return null;
			try {
				Iterator<IListAlbumItemable> it = list.iterator();
				while (it.hasNext()) {
					IListAlbumItemable one = it.next();
					if (((CircleFileListBean) one).attachId == attachId2) {
						return (CircleFileListBean) one;
					}
				}
			} catch (Exception e) {
			}
			return null;
		}
		
		/**
		 * Stores the lookup in tAttachResult as well as returning it.
		 */
		public DownloadInfo2 performQueryAttachResult(Context mContext){
			tAttachResult = queryAttachResult(mContext, download_url);
			return tAttachResult;
		}
		
		/**
		 * Returns null without a context. The lookup is keyed by the URL plus the current user's
		 * mask id and uid (as the download service stores them), so another user's downloads are not matched.
		 */
		private DownloadInfo2 queryAttachResult(Context mContext, String url){
			if(mContext == null) return null;
			// A fresh adapter is opened for each lookup and closed as soon as the query returns.
			// The mask id is turned into text by concatenation and the uid by String.valueOf.
			TAttachAdapter adapter = new TAttachAdapter(mContext);
			adapter.open();
			DownloadInfo2 result = adapter.queryByPath(url, "" + UserSession.getMaskId(mContext),
					String.valueOf(UserSession.getUid(mContext)));
			adapter.closeDb();
			return result;
		}
	}
	/**
	 * File category, with private fields and plain getters and setters and no other logic.
	 */
	public static class CircleFileCateBean extends BaseBean {
		private   int id;
		private  String description;
		private  String gid;
		private  String name;
		private  int sort;
		private  int type;
		private  int pid;

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public String getGid() {
			return gid;
		}

		public void setGid(String gid) {
			this.gid = gid;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getPid() {
			return pid;
		}

		public void setPid(int pid) {
			this.pid = pid;
		}

		public int getSort() {
			return sort;
		}

		public void setSort(int sort) {
			this.sort = sort;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}
	}
}
