/*
 * Adapts a live channel to the list-item interfaces it implements. Only the title hook fills a
 * view: it picks liveTitle or chanName, colors the title by selection and adds a reading icon for
 * book topics. Of the methods taking a view, only zsetTitleStr returns true; the rest return
 * false, and the remaining getters return null, empty strings, constants or the cover URLs
 * unchanged.
 */
package com.huawei.it.xinsheng.app.video.bean;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.video.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean.IVideoItemable;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.SimpleInfoHodler;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.IListItemBaseable;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder;

import java.util.List;

import app.utils.ResourceUtils;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class VideoLiveListInfoBean extends BaseBean implements IVideoItemable, ListItemHolder.IListItemable {
    public String chanName;               //频道名称
    public String chanId;                 //频道id
    public String liveTitle;              //直播标题
    public String smallAvatarBoxUrl;      //小封面图片
    public String bigAvatarBoxUrl;        //大封面图片
    public String directTimeStart;        //直播开始时间
    public String directTimeEnd;          //直播结束时间
    public String topicType;              //视频的类型
    /**
     * Not changed here; when true zsetTitleStr colors the title orange instead of the normal title
     * color.
     */
    public boolean isSelectItem = false;

    @Override
    public boolean zgetInfo(Context context, TextView userInfoTv) {
        return false;
    }

    @Override
    public String zgetVoiceUrl() {
        return "";
    }

    /**
     * Same type value as VideoLiveDetailBean.zgetVideoType.
     */
    @Override
    public int zgetVideoType() {
        return 3330;
    }

    /**
     * Cover URLs are returned as received and may be null.
     */
    @Override
    public String zgetBigAvatarBoxUrl() {
        return bigAvatarBoxUrl;
    }

    @Override
    public String zgetSmallAvatarBoxUrl() {
        return smallAvatarBoxUrl;
    }

    @Override
    public boolean zgetImgBottomRightRes(Context context, ImageView featureIv, TextView featureTv) {
        return false;
    }

    @Override
    public String zgetVideoInfoId() {
        return chanId;
    }

    /**
     * No time text; null is returned rather than an empty string.
     */
    @Override
    public String zgetTime() {
        return null;
    }

    @Override
    public boolean zsetSuperscriptData(Context context, IListItemBaseable parentHolder, ImageView tagIcon) {
        return false;
    }

    @Override
    public boolean zsetDescStr(Context context, TextView descTv) {
        return false;
    }

    @Override
    public boolean zsetTitleStr(Context context, TextView titleTv) {
        // liveTitle wins when non-empty; otherwise chanName is shown, or empty text when it is null.
        String temp = "";
        if(!TextUtils.isEmpty(liveTitle)){
            temp = liveTitle;
        }else{
            temp = chanName == null ? "" : chanName;
        }
        // The same SpannableString goes to the subject helper, to setText and, for book topics, to
        // appenReadingIcon.
        SpannableString ss = new SpannableString(temp);
        XsViewUtil.appenXsTitleSubject(context, titleTv, ss);
        titleTv.setText(ss);
        if (isSelectItem) {
            titleTv.setTextColor(ResourceUtils.getColor(R.color.common_xs_orange));
        } else {
            titleTv.setTextColor(ResourceUtils.getColor(R.color.common_title));
        }
        // Only the exact, case-sensitive "book" topic replaces the text with the appenReadingIcon
        // result; topicType is checked for null first so equals is never called on null.
        if (topicType != null && topicType.equals("book")) {
            titleTv.setText(XsViewUtil.appenReadingIcon(context, ss, titleTv));
        }
        return true;
    }

    @Override
    public boolean zsetAuthorName(Context context, TextView userNameTv, ImageView userIv) {
        return false;
    }

    @Override
    public boolean zsetRootViewStyle(Context context, IListItemBaseable parentHolder, View itemRootView) {
        return false;
    }

    @Override
    public boolean isShowFaceIcon() {
        return true;
    }

    @Override
    public boolean isCloseLine() {
        return false;
    }

    @Override
    public List<MedalResult> getSimpleMedalDatas() {
        return null;
    }

    @Override
    public boolean isShowArrow() {
        return false;
    }

    @Override
    public String zgetFaceurl() {
        return null;
    }

    @Override
    public String zgetFromurl() {
        return null;
    }

    @Override
    public String zgetImgUrl() {
        return null;
    }

    @Override
    public List<SimpleInfoHodler.SimpleInfobean> getSimpleInfoDatas() {
        return null;
    }

    @Override
    public boolean isShowSubject(TextView authorTv, IListItemBaseable parentHolder) {
        return false;
    }
}
