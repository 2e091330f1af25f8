/*
 * Describes one playable video address for a list: title, url and source type, plus selection,
 * auto-play and topic flags. The list holder calls the ListItemHolder methods to draw a row. Only
 * the title, its selection colour and the face-icon flag carry data; the rest return null, false
 * or fixed values. The player reads the url and type through zgetPlayUrl and zgetVideoSourceType.
 * Resume positions are stored in DefalutBookMarkHelper keyed by that url, so two beans with the
 * same url share one bookmark.
 */
package com.huawei.it.xinsheng.app.video.bean;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.video.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.video.player.DefalutBookMarkHelper;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean.IVideoPlayerInfoable;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.SimpleInfoHodler;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.IListItemBaseable;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder;

import java.util.List;

import app.utils.ResourceUtils;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * 描述：视频播放地址列表项
 */
public class VideoUrlListBean extends BaseBean implements IVideoPlayerInfoable, ListItemHolder.IListItemable {


    public String title;
    public String url;
    public int type;
    /**
     * Set by callers to mark the row being played; zsetTitleStr reads it to pick the title colour.
     */
    public boolean isSelectItem = false;

    public VideoUrlListBean() {}

    public VideoUrlListBean(String title, String url, int type) {
        this.title = title;
        this.url = url;
        this.type = type;
    }

    @Override
    public boolean zsetTitleStr(Context context, TextView tv) {
        // The subject prefix is appended to the span before it is shown. For book topics the text
        // is set a second time with the reading icon added, which replaces the first setText.
        SpannableString spanString = new SpannableString(title);
        XsViewUtil.appenXsTitleSubject(context, tv, spanString);
        tv.setText(spanString);
        if (isSelectItem) {
            tv.setTextColor(ResourceUtils.getColor(R.color.common_xs_orange));
        } else {
            tv.setTextColor(ResourceUtils.getColor(R.color.common_title));
        }
        if (topicType != null && topicType.equals("book")) {
            tv.setText(XsViewUtil.appenReadingIcon(context, spanString, tv));
        }
        return true;
    }

    @Override
    public List<SimpleInfoHodler.SimpleInfobean> getSimpleInfoDatas() {
        return null;
    }

    @Override
    public boolean canOperate() {
        return true;
    }

    @Override
    public boolean zgetInfo(Context context, TextView tv) {
        return false;
    }

    @Override
    public boolean isShowSubject(TextView isTitleSubjectView, IListItemBaseable item) {
        return false;
    }


    @Override
    public String zgetImgUrl() {
        return null;
    }

    @Override
    public boolean zgetImgBottomRightRes(Context context, ImageView iv, TextView tv) {
        return false;
    }


    @Override
    public String zgetFaceurl() {
        return null;
    }

    @Override
    public String zgetTime() {
        return null;
    }


    @Override
    public boolean zsetSuperscriptData(Context context, IListItemBaseable item, ImageView usePassedImg) {
        return false;
    }

    @Override
    public boolean isCloseLine() {
        return false;
    }

    @Override
    public boolean isShowFaceIcon() {
        return true;
    }

    @Override
    public boolean isShowArrow() {
        return false;
    }

    @Override
    public String zgetFromurl() {
        return null;
    }

    @Override
    public boolean zsetAuthorName(Context context, TextView tv, ImageView iv) {
        return false;
    }

    @Override
    public boolean zsetRootViewStyle(Context context, IListItemBaseable item, View v) {
        return false;
    }


    @Override
    public boolean zsetDescStr(Context mContext, TextView tv) {
        return false;
    }

    @Override
    public List<MedalResult> getSimpleMedalDatas() {
        return null;
    }

    @Override
    public String zgetVoiceUrl() {
        return "";
    }

    @Override
    public String zgetPlayUrl() {
        return url;
    }

    @Override
    public int zgetVideoSourceType() {
        return type;
    }

    @Override
    public boolean isOnlyAudio() {
        return false;
    }

    /**
     * Starts true, so a new item plays on open until setAutoPlay(false) is called.
     */
    public boolean isAutoPlay = true;

    @Override
    public boolean isAutoPlay() {
        return isAutoPlay;
    }

    @Override
    public void setAutoPlay(boolean flag) {
        isAutoPlay = flag;
    }

    @Override
    public long zgetBookMarkTime() {
        // String.valueOf turns a null url into the text "null", so every item without a url reads
        // and writes the same bookmark entry.
        return DefalutBookMarkHelper.Companion.zgetBookMarkTime(String.valueOf(zgetPlayUrl()));
    }

    @Override
    public void zsetBookMarkTime(long time) {
        DefalutBookMarkHelper.Companion.zsetBookMarkTime(String.valueOf(zgetPlayUrl()), time);
    }

    /**
     * Only the value "book" changes anything: zsetTitleStr then adds the reading icon, while null
     * or any other value leaves the title plain.
     */
    public String topicType;


}
