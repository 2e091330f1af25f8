/*
 * Models one video as parsed fields and adapts it to a shared list-item card by answering the
 * card's callbacks. The card asks it for the time, face image, author name, title, stats line,
 * cover image and attach text, and it answers each from its fields, falling back across
 * alternates: createTime then creationDate, the nested Author then the top-level mask fields,
 * hitPreImg then coverUrl then smallImgId. Most other callbacks return fixed values that switch
 * card features off. The title callback also reads browse history to colour already-viewed videos.
 */
package com.huawei.it.xinsheng.app.video.bean;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.video.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.publics.history.HistoryType;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ImageBean;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.IAttachListable;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.SimpleInfoHodler;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.IListItemBaseable;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemAttachHolder;

import java.util.List;

import app.utils.ResourceUtils;
import app.utils.StringUtils2;
import app.utils.TimeUtils;

import com.huawei.it.xinsheng.news.bean.BaseBean;
import z.td.component.constant.PhotoViewStyle;
import z.td.component.utils.TimeFormat;

public class VideoItemObj2 extends BaseBean implements ListItemAttachHolder.IListItemAttachAble, IAttachListable {
    public Author author;
    public String avatarUrl;
    public String categoryName;
    public int commentCount;
    public String coverUrl;
    public long createTime;
    public long creationDate;
    public int definition;
    public String extremePlayUrl;
    public String highPlayUrl;
    public String hitPreImg;
    public String id;
    public String introduction;
    public int isAudio;
    public int isLandscape;
    public int isPraise;
    public int isShare;
    public int likeCount;
    public String maskId;
    public String maskName;
    public String mediumPlayUrl;
    public String module;
    public String nickId;
    public int playCount;
    public String postId;
    public int publishStatus;
    public String sectionName;
    public String smallCoverUrl;
    public String smallImgId;
    public int sortNum;
    public String title;
    public String totalTime;
    public String url;
    public String videoId;
    public int viewCount;
    /**
     * Kept as a string; zsetTitleStr passes no icon only when this equals "0", so the default "-1"
     * gets the icon_special_invisible_normal drawable until parsing overwrites it.
     */
    public String isHide = "-1";
    public String h5Url = "";

    @Override
    public boolean isAdsTypeImage() {
        return false;
    }

    @Override
    public boolean isCloseLine() {
        return false;
    }

    @Override
    public PhotoViewStyle getShowStyle() {
        return PhotoViewStyle.DEFAULT;
    }

    @Override
    public int zgetShowType() {
        return 3;
    }

    @Override
    public String zgetTime() {
        // A non-positive createTime counts as missing, so creationDate is formatted instead; for
        // example createTime 0 with a set creationDate uses creationDate. Both go through the same
        // relative-time formatter with the yyyy_MM_dd pattern.
        if (this.createTime <= 0) {
            return TimeUtils.formatRelativeTime(this.creationDate, TimeFormat.yyyy_MM_dd);
        }
        return TimeUtils.formatRelativeTime(this.createTime, TimeFormat.yyyy_MM_dd);
    }

    @Override
    public List<SimpleInfoHodler.SimpleInfobean> getSimpleInfoDatas() {
        // Builds three segments, views, likes and comments, each count turned into a string,
        // passed through formatNumber2Wan and a localized template; the second and third are
        // prefixed with a middle-dot separator so the three join into one line.
        return SimpleInfoHodler.SimpleInfobean.createList(0, ResourceUtils.getString(R.string.str_browseNum, StringUtils2.formatNumber2Wan(String.valueOf(this.viewCount))), 0, " · " + ResourceUtils.getString(R.string.str_praise, StringUtils2.formatNumber2Wan(String.valueOf(this.likeCount))), 0, " · " + ResourceUtils.getString(R.string.str_replyNum, StringUtils2.formatNumber2Wan(String.valueOf(this.commentCount))));
    }

    @Override
    public boolean isShowFaceIcon() {
        return true;
    }

    @Override
    public boolean isShowSubject(TextView textView, IListItemBaseable iListItemBaseable) {
        return false;
    }

    @Override
    public boolean isShowArrow() {
        return false;
    }

    @Override
    public List<MedalResult> getSimpleMedalDatas() {
        return null;
    }

    @Override
    public long returnPostType() {
        return 0;
    }

    @Override
    public boolean zsetRootViewStyle(Context context, IListItemBaseable iListItemBaseable, View view) {
        return false;
    }

    @Override
    public String zgetFaceurl() {
        Author author = this.author;
        // Prefers the author's mask avatar when an Author is present and its URL is non-empty;
        // otherwise returns avatarUrl, which may itself be null.
        return (author == null || TextUtils.isEmpty(author.maskAvatarUrl)) ? this.avatarUrl : this.author.maskAvatarUrl;
    }

    @Override
    public boolean zgetInfo(Context context, TextView textView) {
        textView.setText(this.categoryName);
        return true;
    }

    @Override
    public String zgetFromurl() {
        return null;
    }

    @Override
    public String zgetAttachInfoText() {
        return this.totalTime;
    }

    @Override
    public boolean zsetTitleStr(Context context, TextView textView) {
        // Passes icon resource 0 when isHide is "0", else the drawable id; "0".equals keeps a null
        // isHide from throwing and sends it to the icon branch.
        textView.setText(XsViewUtil.appenXsTitleFlagIcon(context, this.title, textView, "0".equals(this.isHide) ? 0 : R.drawable.icon_special_invisible_normal));
        try {
            // Videos whose postId is in the video history get the tips colour; any exception from
            // the lookup is printed and falls through to the normal title colour below.
            if (HistoryType.VIDEO.isBrowser(this.postId)) {
                textView.setTextColor(ResourceUtils.getColor(R.color.tips_text_color));
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        textView.setTextColor(ResourceUtils.getColor(R.color.common_title));
        return true;
    }

    @Override
    public boolean zsetDescStr(Context context, TextView textView) {
        return false;
    }

    @Override
    public boolean zsetAuthorName(Context context, TextView textView, ImageView imageView) {
        Author author = this.author;
        // The Author's maskName wins over the top-level maskName; when both are empty this returns
        // false without setting any text.
        if (author != null && !TextUtils.isEmpty(author.maskName)) {
            textView.setText(this.author.maskName);
            return true;
        } else if (TextUtils.isEmpty(this.maskName)) {
            return false;
        } else {
            textView.setText(this.maskName);
            return true;
        }
    }

    @Override
    public String[] zgetImageUrlList() {
        // Returns exactly one URL, the first non-empty of hitPreImg, coverUrl and smallImgId; when
        // all are empty a placeholder string is returned so the array is never empty.
        if (!TextUtils.isEmpty(this.hitPreImg)) {
            return new String[]{this.hitPreImg};
        } else if (!TextUtils.isEmpty(this.coverUrl)) {
            return new String[]{this.coverUrl};
        } else if (!TextUtils.isEmpty(this.smallImgId)) {
            return new String[]{this.smallImgId};
        } else {
            return new String[]{"empty url"};
        }
    }

    @Override
    public List<ImageBean> zgetAttachImageList() {
        return null;
    }

    @Override
    public String zgetVoiceUrl() {
        return "";
    }

    @Override
    public int zgetVideoType2() {
        return 0;
    }

    /**
     * Nested author block whose mask fields take precedence in zgetFaceurl and zsetAuthorName.
     */
    public static class Author extends BaseBean {
        public String maskAvatarUrl;
        public String maskId;
        public String maskName;
        public String maskType;
    }

    @Override
    public boolean zsetSuperscriptData(Context context, IListItemBaseable iListItemBaseable, ImageView imageView) {
        return false;
    }
}
