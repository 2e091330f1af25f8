/*
 * Models the circle home page as groups. Each CircleHomeBean is a titled, colored group whose list
 * holds head sections, and each section holds item rows in data. The group, section and item types
 * each serve a different list holder interface: multi-item, head item, and item2 with attachments.
 * They turn parsed strings into display values such as colors, formatted times and image lists.
 * The wrapper holds the groups under result, starting as an empty list.
 */
package com.huawei.it.xinsheng.circle.newcircle.bean;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ImageBean;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.IAttachListable;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.SimpleInfoHodler;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.IListItemBaseable;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListHeadItemHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder2;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListMulItemHolder;
import com.huawei.it.xinsheng.main.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * 圈子头部列表bean
 *
 */
public class CircleHomeBean extends BaseBean implements ListMulItemHolder.IListMulItemable{
	public String title;//标题
	public String color;//title颜色
	/**
	 * Starts as an empty list, so readers get an empty list until parsing replaces it.
	 */
	public List<CircleHomeHeadItemBean> list = new ArrayList<CircleHomeBean.CircleHomeHeadItemBean>(0);

	/**
	 * 底部按钮对应的值，可以不设置，不设置不显示底部操作区域。 操作区域类型对应的资源ID
	 */
	@Override
	public int getOperateViewResId() {
		return 0;
	}

	public static class CircleHomeHeadItemBean extends BaseBean implements ListHeadItemHolder.IListHeadItemable{

		public List<CircleHomeItemBean> data = new ArrayList<CircleHomeBean.CircleHomeItemBean>(0);

		public String type;//类型
		public String title;//名字
		public String icon;//图标
		public String color;//title颜色
		
		@Override
		public String zgetHeadTitleLogo() {
			return icon;
		}

		@Override
		public String zgetHeadTitleName() {
			return title;
		}

		@Override
		public int zgetHeadLine7TextColor() {
			// Parses the section color. A null, malformed or unknown string throws and falls back
			// to the fixed red "#e70012". For example, "#00ff00" is used as given while "green2"
			// falls back.
			int mColor;
			try {
				mColor = Color.parseColor(color);
			} catch (Exception e) {
				mColor = Color.parseColor("#e70012");
			}
			return mColor;
		}
	}

	public static class CircleHomeItemBean extends BaseBean implements ListItemHolder2.IListItemable2, IAttachListable{
		public String title;
		public String class_id;
		public String url;
		public String maskName;
		public String pass_tid;
		public String gid;
		public String viewcount;
		public String replycount;
		public String color;
		public String faceUrl;
		public String pic;
		public String rTime;
		public String cTime;
		
		
		//------------------------------------------------------------------------- 基础实现
		
		@Override
		public String zgetFaceurl() {
			return faceUrl;
		}

		public String zgetAuthorName() {
			return maskName;
		}

		@Override
		public String zgetTime() {
			String models;
			try {
					// A null or empty rTime gives "" without calling the formatter, and a
					// formatting failure also gives "".
					models = TextUtils.isEmpty(rTime) ? "" : TimeUtil.formatTime(rTime);
			} catch (Exception e) {
				models = "";
			}
			return models;
		}

		@Override
		public boolean zsetTitleStr(Context mContext, TextView mTitleTextView) {
			mTitleTextView.setText(title);
			return true;
		}

		@Override
		public boolean zgetInfo(Context mContext, TextView mTextView) {
			return false;
		}

		@Override
		public String zgetFromurl() {
			return null;
		}

		@Override
		public boolean zsetSuperscriptData(Context mContext,
				IListItemBaseable mBElistItemable, ImageView mSuperScriptImageView) {
			return false;
		}

		@Override
		public boolean zsetRootViewStyle(Context mContext,
				IListItemBaseable itemView, View mItemRootView) {
			return false;
		}

		@Override
		public boolean isCloseLine() {
			return false;
		}

		/** These rows carry no medals. */
		@Override
		public List<MedalResult> getSimpleMedalDatas() {
			return new ArrayList<MedalResult>();
		}

		@Override
		public boolean isShowArrow() {
			return false;
		}

		@Override
		public boolean isShowFaceIcon() {
			return true;
		}

		@Override
		public String zgetVoiceUrl() {
			return "";
		}

		@Override
		public boolean zsetAuthorName(Context mContext, TextView tvAuthor, ImageView imgIcon) {
			tvAuthor.setText(maskName);
			// The name is set even when empty; the return value reports whether there was one.
			return !TextUtils.isEmpty(maskName);
		}

		@Override
		public boolean zsetDescStr(Context mContext, TextView tvDesc) {
			return false;
		}

		@Override
		public boolean isShowSubject(TextView whichView, IListItemBaseable data) {
			return false;
		}

		@Override
		public boolean isAdsTypeImage() {
			return false;
		}

		@Override
		public int zgetVideoType2() {
			return 0;
		}

		@Override
		public List<ImageBean> zgetAttachImageList() {
			return null;
		}
		//------------------------------------------------------------------------------------
		//----------------------------------------------------------实现可有可无的方法：图片
		
		@Override
		public int zgetShowType() {
			// Show type 2 when a picture exists, otherwise 0. zgetImageUrlList matches this with a
			// one-element array or null.
			return TextUtils.isEmpty(pic) ? 0: 2;
		}
		@Override
		public String[] zgetImageUrlList() {
			return TextUtils.isEmpty(pic) ? null: new String[]{pic};
		}
		
		//------------------------------------------------------------------------------------
		//----------------------------------------------------------实现可有可无的方法：底部文本
		
		@Override
		public String zgetAttachInfoText() {
			return null;
		}
		
		
		//------------------------------------------------------------------------------------
		//----------------------------------------------------------实现可有可无的方法： 右下角的图片文字
		@Override
		public List<SimpleInfoHodler.SimpleInfobean> getSimpleInfoDatas() {
			return null;
		}
		//------------------------------------------------------------------------------------
	}
	

	@Override
	public int zgetMulItemColor() {
	  	// Same parse-or-red fallback as the head section, applied to the group color.
	  	int mColor;
		try {
			mColor = Color.parseColor(color);
		} catch (Exception e) {
			mColor = Color.parseColor("#e70012");
		}
		return mColor;
	}

	@Override
	public int zgetmulitemLineColor() {
		// The line color always follows the group color, including its fallback.
		return zgetMulItemColor();
	}

	@Override
	public String zgetMulItemName() {
		return title;
	}

	/** The older home's groups have no icon. */
	@Override
	public String getIconUrl() {
		return null;
	}

	@Override
	public boolean zInvisibleLine() {
		return false;
	}

	@Override
	public Drawable zgetbackGroundColor() {
		return null;
	}

	@Override
	public boolean zIsVideo() {
		return false;
	}


	public static class CircleHomeWapperBean extends BaseBean{
		/**
		 * Starts as an empty list of groups until parsing replaces it.
		 */
		public List<CircleHomeBean> result = new ArrayList<CircleHomeBean>(0);
	}
}
