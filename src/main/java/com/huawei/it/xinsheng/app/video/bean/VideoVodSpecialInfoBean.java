/*
 * Describes one episode of an on-demand special for both the player and the list holder. The
 * player side gives the info id and a fixed video type. The list side draws the title, with a
 * reading icon for book topics, and the view count. It also shows the duration text on the cover
 * corner, the issue date, the author name when present and a highlighted background for the
 * selected episode. Fields are public and filled from outside; isSelectItem changes only the row
 * background, not the title colour.
 */
package com.huawei.it.xinsheng.app.video.bean;

import android.content.Context;
import android.graphics.Color;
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

/**
 * 描述：视频点播专题
 */
public class VideoVodSpecialInfoBean extends BaseBean implements IVideoItemable, ListItemHolder.IListItemable {


    public String infoId;
    public String title;
    public String watchNum;
    public String issueDate;
    public String preImg;
    public String longTime = "";
    /**
     * Set from outside to mark the playing episode; read only by zsetRootViewStyle.
     */
    public boolean isSelectItem = false;
    public String topicType;
    public String nickName;

    @Override
    public String zgetVoiceUrl() {
        return "";
    }

    @Override
    public int zgetVideoType() {
        // A fixed type code returned for every episode of a special, whatever its fields hold.
        return 3329;
    }

    @Override
    public String zgetVideoInfoId() {
        return infoId;
    }

    @Override
    public boolean zsetTitleStr(Context context, TextView tv) {
        SpannableString ss = new SpannableString(title);
        XsViewUtil.appenXsTitleSubject(context, tv, ss);
        tv.setText(ss);
        if (topicType != null && topicType.equals("book")) {
            tv.setText(XsViewUtil.appenReadingIcon(context, ss, tv));
        }
        return true;
    }

    @Override
    public List<SimpleInfoHodler.SimpleInfobean> getSimpleInfoDatas() {
        return null;
    }

    @Override
    public boolean zgetInfo(Context context, TextView tv) {
        // watchNum is inserted as the format argument of the str_video_comment_watchnum string,
        // and true is returned so the info line is used.
        tv.setText(ResourceUtils.getString(R.string.str_video_comment_watchnum, watchNum));
        return true;
    }

    @Override
    public boolean isShowSubject(TextView isTitleSubjectView, IListItemBaseable item) {
        return false;
    }


    @Override
    public String zgetImgUrl() {
        return preImg;
    }

    @Override
    public boolean zgetImgBottomRightRes(Context context, ImageView iv, TextView tv) {
        // longTime defaults to "", so the corner label is set to blank when no duration was given,
        // and true is returned either way.
        tv.setText(longTime);
        return true;
    }


    @Override
    public String zgetFaceurl() {
        return null;
    }

    @Override
    public String zgetTime() {
        return issueDate;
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
        // A null or empty nickName returns false without touching tv; otherwise the name is shown
        // and true is returned.
        if (TextUtils.isEmpty(nickName)) return false;
        tv.setText(nickName);
        return true;
    }

    @Override
    public boolean zsetRootViewStyle(Context context, IListItemBaseable item, View v) {
        // Both branches set the background, so a row that is no longer selected loses its
        // highlight: resource 0 clears it.
        if (isSelectItem) {
            v.setBackgroundColor(Color.parseColor("#444444"));
        } else {
            v.setBackgroundResource(0);
        }
        return true;
    }

    @Override
    public boolean zsetDescStr(Context mContext, TextView tv) {
        return false;
    }

    @Override
    public List<MedalResult> getSimpleMedalDatas() {
        return null;
    }

}
