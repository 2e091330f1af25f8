/*
 * Beans for a circle forum list response: result holds the item list and a list of themes (id and
 * name). Each item implements ListItemHolder.IListItemable, so a list holder asks it for title
 * styling, image, author, info line, browse and reply counts and flags, and many hooks return
 * false to skip that part. An item's title colour depends on whether GrayUtils marks it as read
 * and whether NightModeHelper reports day mode. lastPostBean feeds the last-reply row: it is shown
 * only with both author and content, and a click opens card detail at the reply's floor.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.publics.gray.GrayUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.NightModeHelper;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.NewCardDetailActivity;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.SkipCardDetailBundle;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.SimpleInfoHodler;

import java.util.ArrayList;
import java.util.List;

import common.base.lib.util.NumberHelper;
import com.huawei.it.xinsheng.news.bean.BaseBean;

public class ForumItemWapperBean extends BaseBean {
    public CircleForumListWapperBean result;

    public static class CircleForumListWapperBean extends BaseBean {
        public List<CircleForumItemBean> list;

        public List<circleForumItemThemeBean> theme;
    }

    public static class CircleForumItemBean extends BaseBean implements ListItemHolder.IListItemable {
        public String cTime;
        public String boardName;
        public String author;
        public String tclassName;
        public String content;
        public String hide;
        public String title;
        public int dist;
        public String categoryName;
        public String createTime;
        public String imgUrl;
        public int top;
        public int commend;
        /**
         * Defaults to an empty string, not null, when the response leaves it out.
         */
        public String sync_forum = "";

        /**
         * Has to be set before zsetTitleStr is called, because that method dereferences it without
         * a null check.
         */
        public GrayUtils mGrayUtils;
        public String replyCount;
        public String viewcount;
        public String tipscount;
        public String AuthorheadimageUrl;
        public lastPostBean lastPost;
        public boolean isOpenLine = false;

        public String getTid() {
            return this.tid;
        }

        public String tid;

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

        @Override
        public boolean zsetTitleStr(Context context, TextView textView) {
            // Four cases: day and read uses tips_text_color, day and unread uses the
            // common_list_title style, night and read uses night_ldark_black, and night and unread
            // uses common_list_title_night.
            boolean isGray = mGrayUtils.isRead(this);
            if (NightModeHelper.isDayMode(context)) {
                if (isGray) {
                    textView.setTextColor(context.getResources().getColor(R.color.tips_text_color));
                } else {
                    // setTextAppearance applies the whole style, so unread titles also take its
                    // size and other attributes, while read titles only get a colour.
                    textView.setTextAppearance(context, R.style.common_list_title);
                }
            } else {
                if (isGray) {
                    textView.setTextColor(context.getResources().getColor(R.color.night_ldark_black));
                } else {
                    textView.setTextAppearance(context, R.style.common_list_title_night);
                }
            }
            // The text is set after the styling in every case, and true is returned so the holder
            // uses this title.
            textView.setText(title);
            return true;
        }

        @Override
        public String zgetImgUrl() {
            return imgUrl;
        }

        @Override
        public boolean zgetImgBottomRightRes(Context context, ImageView topIconView, TextView authoTextView) {
            return false;
        }

        @Override
        public boolean zgetInfo(Context context, TextView time) {
            // The info line shows the category name, not the time, even though the view parameter
            // is named time.
            time.setText(categoryName);
            return true;
        }

        @Override
        public String zgetFromurl() {
            return null;
        }

        @Override
        public List<SimpleInfoHodler.SimpleInfobean> getSimpleInfoDatas() {
            // Counts are formatted by NumberHelper, with browse count first and reply count second.
            List<SimpleInfoHodler.SimpleInfobean> simpleInfobeens = SimpleInfoHodler.SimpleInfobean.createList(R.drawable.icon_common_browse_60x60_gray,
                    NumberHelper.formatCount(viewcount),
                    R.drawable.icon_common_comment_60x60_gray, NumberHelper.formatCount(replyCount)
            );
            return simpleInfobeens;
        }

        @Override
        public boolean zsetSuperscriptData(Context context, IListItemBaseable listItemHolder, ImageView marketingImageView) {
            return false;
        }

        @Override
        public boolean zsetRootViewStyle(Context context, IListItemBaseable listItemHolder, View rootView) {
            return false;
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
            // An empty string means no voice clip.
            return "";
        }

        @Override
        public boolean zsetAuthorName(Context context, TextView tvAuthor, ImageView imgIcon) {
            // The author alone is shown; these items carry no real-name badge.
            if (TextUtils.isEmpty(author)) {
                // Returning false with an empty author tells the holder that no author was set.
                return false;
            }
            tvAuthor.setText(author);
            return true;
        }

        @Override
        public boolean zsetDescStr(Context context, TextView tvDesc) {
            return false;
        }

        @Override
        public List<MedalResult> getSimpleMedalDatas() {
            // These items carry no medal record.
            return new ArrayList<MedalResult>();
        }

        @Override
        public boolean isShowSubject(TextView whichView, IListItemBaseable data) {
            return false;
        }

        @Override
        public boolean isCloseLine() {
            return isOpenLine;
        }
    }

    /**
     * A plain id/name pair for the response's theme list; it has no list-holder behaviour.
     */
    public static class circleForumItemThemeBean extends BaseBean {
        private int id;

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

        private String name;
    }

    /**
     * The last reply on a thread, shown by ListItemHolderLastReply; the mask name is returned as
     * the author.
     */
    public static class lastPostBean extends BaseBean implements ListItemHolderLastReply.ListHolderReply {
        public String pid;
        public String floor;
        public String createTime;
        public String tid;
        public String content;
        public String maskName;
        public String maskId;
        public String uid;

        public String cTime;

        @Override
        public String getAuthor() {

            return maskName;
        }

        @Override
        public String getCreateTime() {
            return createTime;
        }

        @Override
        public String getContent() {
            return content;
        }

        @Override
        public boolean isValidData() {
            // A reply is shown only when it has both an author (mask name) and content.
            return !TextUtils.isEmpty(getAuthor()) && !TextUtils.isEmpty(getContent());
        }

        @Override
        public void onClick(View v) {
            // The bundle's type is set to 3, but only its tid, pid, floor and skip flag are copied
            // into ThreadParams for NewCardDetailActivity.open.
            SkipCardDetailBundle skipBundle = new SkipCardDetailBundle();
            skipBundle.setType(3);
            skipBundle.setPid(pid);
            skipBundle.setFollor(floor);
            // The skip flag is set so the detail screen receives the floor together with the
            // instruction to jump to it.
            skipBundle.setSkipStorey(true);
            skipBundle.setTid(tid);
            NewCardDetailActivity.open(v.getContext(), new ThreadParams(skipBundle.getTid(), skipBundle.getPid())
                .setFollor(skipBundle.getFollor()).setSkipStorey(skipBundle.isSkipStorey()));
        }
    }

}
