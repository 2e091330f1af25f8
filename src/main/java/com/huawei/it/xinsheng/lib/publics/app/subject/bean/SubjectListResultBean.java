/*
 * Represents one hot-topic row for ListJoinItemHolder. Its setters write the name, introduction,
 * read and participation counts, owner and follow-button state onto the holder's views, and each
 * returns a boolean computed for its own part. Follow status is stored as 1 or 0 and changed
 * through zsetisFollow.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.bean;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListJoinItemHolder;

import app.utils.ResourceUtils;
import common.base.lib.util.NumberHelper;

import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * 热门话题列表
 */
public class SubjectListResultBean extends BaseBean implements ListJoinItemHolder.IListJoinItemable {


    /**
     * 话题名称
     */
    public String name;


    /**
     * 话题参与
     */
    public String commentCount;

    /**
     * 话题阅读
     */
    public String readCount;

    /**
     * 话题简介
     */
    public String introduction;

    /**
     * 话题ID
     */
    public int id;

    /**
     * 用户是否关注了：1-关注 0-未关注
     */
    public int followStatus;

    /**
     * 话题测管名称
     */
    public String ownerName;

    /**
     * zsetJoinBtn returns true only when this is 0 and the user is not a visitor, so the default
     * of 1 makes it return false.
     */
    public int isShowFollowBtn = 1;


    public boolean zisFollow() {
        return followStatus == 1;
    }

    @Override
    public boolean zIsRoundImg() {
        return false;
    }


    @Override
    public boolean zsetJoinPhotoCount(Context context, TextView tvhotPhotoNum) {
        return false;
    }

    @Override
    public boolean zsetJoinSummary2(Context context, TextView tvOwner) {
        // The owner suffix is added only when ownerName is set. With readCount "1200",
        // commentCount "35" and no owner, only the formatted counts string is shown.
        String simpInfoStr = !TextUtils.isEmpty(ownerName) ? ResourceUtils.getFormattedString(R.string.subject_content_owner, ownerName) : "";
        tvOwner.setText(ResourceUtils.getFormattedString(R.string.str_subject_hall_list_info, NumberHelper.formatCount(readCount),
                NumberHelper.formatCount(commentCount)) + simpInfoStr);
        return true;
    }

    @Override
    public String zgetJoinImg() {
        return "";
    }

    @Override
    public boolean zsetJoinTitle(Context context, TextView tvName) {
        tvName.setText(name);
        return true;
    }

    @Override
    public boolean zsetJoinSummary(Context context, TextView tvIntro) {
        tvIntro.setText(introduction);
        // The introduction text is always set, but true is returned only when introduction is
        // non-empty.
        return !TextUtils.isEmpty(introduction);
    }

    @Override
    public boolean zsetJoinBtn(Context context, TextView tvFollow) {
        // Followed topics get the gray unselected style and the unfollow text; others get the
        // orange style and the follow text.
        if (zisFollow()) {
            tvFollow.setTextColor(ResourceUtils.getColor(R.color.common_secondarytext));
            tvFollow.setBackgroundResource(R.drawable.join_circle_bg_unselected);
        } else {
            tvFollow.setTextColor(ResourceUtils.getColor(R.color.common_xs_orange));
            tvFollow.setBackgroundResource(R.drawable.join_circle_bg);
        }
        tvFollow.setText(ResourceUtils.getString(zisFollow()
                ? R.string.news_userdetail_prop_delfriend
                : R.string.news_add_follow));
        return !UserInfo.isVisitor() && isShowFollowBtn == 0;
    }

    /**
     * Returns a fixed 0, as getItemPosition does below; setPosition7Count ignores its arguments.
     */
    @Override
    public int getItemCount() {
        return 0;
    }

    public void zsetisFollow(boolean isFollow) {
        // Maps the boolean back to the 1/0 encoding that zisFollow reads.
        this.followStatus = isFollow ? 1 : 0;
    }

    public static class SubjectListResultWapperBean extends BaseBean {

        /**
         * 话题对象信息
         */
        public List<SubjectListResultBean> result;
        private static final long serialVersionUID = 4121280364753282885L;
    }

    private static final long serialVersionUID = 4805278184574646491L;
    @Override
    public void setPosition7Count(int top7Count, int position) {
    }

    @Override
    public int getItemPosition() {
        return 0;
    }
}
