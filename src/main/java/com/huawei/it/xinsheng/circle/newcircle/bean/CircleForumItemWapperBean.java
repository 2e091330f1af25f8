/*
 * Models a circle's post list: the wrapper's result holds the post rows and the themes. Each post
 * row feeds the list item holder through its item interface. It picks the title color from read
 * state and day or night mode, and picks one corner badge from its top, dist, commend and activity
 * flags. It also supplies the view and reply counts for the bottom info row. Many of the other
 * hooks return fixed false, null or empty values.
 */
package com.huawei.it.xinsheng.circle.newcircle.bean;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.lib.publics.publics.gray.GrayUtils;
import com.huawei.it.xinsheng.lib.publics.publics.history.HistoryType;
import com.huawei.it.xinsheng.lib.publics.publics.config.NightModeHelper;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.SimpleInfoHodler;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ForumItemWapperBean;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.IListItemBaseable;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;

import java.util.ArrayList;
import java.util.List;

import common.base.lib.util.NumberHelper;
import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * 圈子帖子列表
 *
 */
public class CircleForumItemWapperBean extends BaseBean {

	public CircleForumListWapperBean result;// 帖子列表

	public static class CircleForumListWapperBean extends BaseBean {
		public List<CircleForumItemBean> list;// 帖子列表
		public List<circleForumItemThemeBean> theme;

	}

	/**
	 * Theme entry holding only an id and a name, with plain accessors.
	 */
	public static class circleForumItemThemeBean extends BaseBean {

		private  int id;

		private  String name;


		public void setId(int id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getId() {
			return id;
		}

		public String getName() {
			return name;
		}
	}


	public static class CircleForumItemBean extends BaseBean implements ListItemHolder.IListItemable {

		public String boardName;

		public String categoryName;

		public String author;
		public String content;
		public String AuthorheadimageUrl;
		public String replyCount;
		public String tid;

		public String title;
		public String viewcount;
		public String createTime;
		public String imgUrl;
		public String hide;
		public int top;
		public int commend;
		public int dist;

		public String tipscount;
		public String isActivity;//是否活动贴
		public String tclassName;
		public String sync_forum = "";
		public boolean isOpenLine = false;//是否关闭分割线
		public  ForumItemWapperBean.lastPostBean lastPost;
		public  String cTime;



		public String getTid() {
			return tid;
		}

		@Override
		public String zgetFaceurl() {
			return AuthorheadimageUrl;
		}

		public String zgetAuthorName() {
			return author;
		}

		@Override
		public String zgetTime() {
			return createTime;
		}

		/**
		 * 添加内容文本，可以覆盖本方法，使用自定义
		 */
		@Override
		public boolean zsetTitleStr(Context mContext, TextView mTitleTextView) {
			// A read post only gets its text color changed. An unread post gets its full title
			// style reapplied, which also restores the normal color on a reused view that was
			// grey.
			if (tid != null && HistoryType.isBrowserCard(tid)){  // 置灰判断: a card already read
				if(NightModeHelper.isDayMode(mContext)){// 日间模式
					mTitleTextView.setTextColor(mContext.getResources().getColor(R.color.tips_text_color));
				}else{
					mTitleTextView.setTextColor(mContext.getResources().getColor(R.color.night_ldark_black));
				}
			} else {
				if(NightModeHelper.isDayMode(mContext)){// 日间模式
					mTitleTextView.setTextAppearance(mContext, R.style.common_list_title);
				}else{
					mTitleTextView.setTextAppearance(mContext, R.style.common_list_title_night);
				}
			}
			// The text is set after styling, so the color or style chosen above applies to it.
			mTitleTextView.setText(title);
			return true;
		}

		@Override
		public String zgetImgUrl() {
			return imgUrl;
		}

		@Override
		public boolean zgetImgBottomRightRes(Context mContext, ImageView mBottomImageView,
				TextView mBottomTextView) {
			return false;
		}

		@Override
		public boolean zgetInfo(Context mContext, TextView mTextView) {
			// The category name fills the info slot, and the call always reports success.
			mTextView.setText(categoryName);
			return true;
		}

		@Override
		public String zgetFromurl() {
			return null;
		}
		/**
		 * 设置右上角角标图片，有角标时返回true
		 */
		@Override
		public boolean zsetSuperscriptData(Context mContext,
                                           IListItemBaseable mBElistItemable, ImageView mSuperScriptImageView) {
			// Becomes false only when no flag matches, and in that case the image view is left
			// untouched.
			boolean result = true;

			// Badge priority is top, then dist, then commend, then activity. For example, top=1
			// together with dist=1 shows only topic_icon.
			if(top == 1){
				mSuperScriptImageView.setImageResource(R.drawable.topic_icon);
			}else if(dist == 1){
				mSuperScriptImageView.setImageResource(R.drawable.prime_icon);
			}else if(commend == 1){
				mSuperScriptImageView.setImageResource(R.drawable.comment_icon);

			}else if ("1".equals(isActivity)) { // 活动贴显示活动标志
				mSuperScriptImageView.setImageResource(R.drawable.icon_activity_marks);
			}else{
				result = false;
			}
			return result;
		}
		/**
		 * 设置布局背景
		 */
		@Override
		public boolean zsetRootViewStyle(Context mContext,
                                         IListItemBaseable itemView, View mItemRootView) {

			return false;
		}


		@Override
		public boolean isCloseLine() {
			// isOpenLine is returned unchanged, so despite its name a true value closes the
			// divider, as its field comment says.
			return isOpenLine;
		}

		@Override
		public List<SimpleInfoHodler.SimpleInfobean> getSimpleInfoDatas() {
			// Browse and comment icons, each paired with its count run through NumberHelper.
			return SimpleInfoHodler.SimpleInfobean.createList(R.drawable.icon_common_browse_60x60_gray,
					NumberHelper.formatCount(viewcount), R.drawable.icon_common_comment_60x60_gray,
					NumberHelper.formatCount(replyCount));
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
			// A null or empty author returns false without touching the view.
			if (TextUtils.isEmpty(author)) {
				return false;
			}
			tvAuthor.setText(author);
			return true;
		}

		@Override
		public boolean zsetDescStr(Context mContext, TextView tvDesc) {
			return false;
		}

		@Override
		public boolean isShowSubject(TextView whichView, IListItemBaseable data) {
			return false;
		}

		public GrayUtils mGrayUtils = new GrayUtils();  //置灰判断辅助
	}
}
