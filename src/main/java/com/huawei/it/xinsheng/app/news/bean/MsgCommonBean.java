/*
 * Models one row of a message list about replies on posts, filled through its setters and read by
 * a list holder through the IListMsgItemable getters. The time line puts a relative date and the
 * section name into one formatted string. The extent line shows the post title, and a tap opens a
 * rewritten post URL. open() sends that URL either to an in-app web page or to the app's page
 * router, based on a config switch. MsgCommonBeanWapper carries a page of these rows as a list.
 */
package com.huawei.it.xinsheng.app.news.bean;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.news.R;
import com.huawei.it.xinsheng.app.news.interfaces.IListMsgItemable;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsPage;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.SimpleInfoHodler;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;

import java.util.ArrayList;
import java.util.List;

import app.utils.ResourceUtils;
import app.utils.TimeUtils;

import com.huawei.it.xinsheng.news.bean.BaseBean;
import z.td.component.utils.TimeFormat;

public class MsgCommonBean extends BaseBean implements IListMsgItemable {

    private static final long serialVersionUID = -6359256107123131699L;

    /**
     * Holds a page of rows; data starts as an empty list, so it is non-null until something
     * assigns it.
     */
    public static class MsgCommonBeanWapper extends BaseBean {
        private static final long serialVersionUID = -8801204069799786757L;
        public List<MsgCommonBean> data = new ArrayList<>(0);
    }

    private long commentId;
    private String content;// "回复内容",
    private String faceurl;//"头像url",
    private long createDate;// "动态时间",
    private String info; // "动态描述1" reply_page
    private String title;//帖子标题
    private String maskName;//"匿名名字",
    private String sectionName;//版块名称
    private String authorMaskId;//匿名唯一标识
    private boolean isOrganizeAccount;//是否当前我所在的组织帖子
    private String postUrl;//帖子链接，可能为空



    @Override
    public String getContent() {
        return content;
    }

    /**
     * The interface's type text is served from info, the description field.
     */
    @Override
    public String zgetType() {
        return info;
    }

    @Override
    public String zgetTime() {
        // Passes createDate and the yyyy_MM_dd format to the relative-time formatter, then fills
        // the space_comment_time template with that text and sectionName, in that order.
        return ResourceUtils.getFormattedString(R.string.space_comment_time,  TimeUtils.formatRelativeTime(createDate, TimeFormat.yyyy_MM_dd), sectionName);
    }

    @Override
    public String zgetFaceurl() {
        return faceurl;
    }

    /**
     * Returns false and leaves tvTitleStr untouched.
     */
    @Override
    public boolean zsetTitleStr(Context context, TextView tvTitleStr) {
        return false;
    }

    @Override
    public String zgetMaskId() {
        return authorMaskId;
    }

    @Override
    public String zgetAuthorName() {
        return maskName;
    }

    @Override
    public boolean zsetExtent(Context context, TextView tvExtent) {
        // Makes the view look clickable before the title is bound, so the listener set below has a
        // visible target.
        XsViewUtil.setTextViewClickable(tvExtent);
        tvExtent.setText(title);
        // The listener captures context; a tap does nothing while postUrl is null or empty.
        tvExtent.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(postUrl)){
                // Every "commentId" in the URL becomes "noCommentId", and "&needScroll=0" is
                // appended, so ".../p?a=1&commentId=5" becomes
                // ".../p?a=1&noCommentId=5&needScroll=0"; because the suffix starts with "&", the
                // URL should already have a query part.
                open(context, postUrl.replace("commentId", "noCommentId") + "&needScroll=0");
            }
        });
        // Reports that this bean bound the extent view itself.
        return true;
    }

    @Override
    public List<SimpleInfoHodler.SimpleInfobean> getSimpleInfoDatas() {
        // No info-row data for this item.
        return null;
    }

    public long getCommentId() {
        return commentId;
    }

    public boolean isOrganizeAccount() {
        return isOrganizeAccount;
    }

    public void setOrganizeAccount(boolean organizeAccount) {
        isOrganizeAccount = organizeAccount;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFaceurl(String faceurl) {
        this.faceurl = faceurl;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMaskName() {
        return maskName;
    }

    public void setMaskName(String maskName) {
        this.maskName = maskName;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getAuthorMaskId() {
        return authorMaskId;
    }

    public void setAuthorMaskId(String authorMaskId) {
        this.authorMaskId = authorMaskId;
    }

    public String getPostUrl() {
        return postUrl;
    }

    public void setPostUrl(String postUrl) {
        this.postUrl = postUrl;
    }

    /**
     * Uses the web page only when the H5 post-page switch is on and homeUrl is non-empty;
     * otherwise, including a null or empty URL, the URL goes to XsPage.Companion.skip.
     */
    public void open(Context context, String homeUrl) {
        if (ConfigInfoManager.Companion.isOpenPostPageH5() && !TextUtils.isEmpty(homeUrl)) {
            ShowWebActivity.start(context, homeUrl);
        } else {
            XsPage.Companion.skip(context, homeUrl);
        }
    }

}
