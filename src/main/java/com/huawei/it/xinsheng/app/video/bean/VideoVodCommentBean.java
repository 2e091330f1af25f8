/*
 * Adapts one on-demand video comment to the comment list holder. The commenter name serves as both
 * author and reply target, and nickImg is the avatar url. commentDate is parsed as a number and
 * formatted as text from year down to second. The comment body is shown in the title slot with the
 * subject prefix appended.
 */
package com.huawei.it.xinsheng.app.video.bean;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.SimpleInfoHodler;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListCommentItemHolder;

import video.detail.list.holder.item.data.bean.interfaces.IVideoCommentable;

import java.util.List;

import app.utils.TimeUtils;

import com.huawei.it.xinsheng.news.bean.BaseBean;
import z.td.component.utils.TimeFormat;

/**
 * 描述：点播详情评论
 */
public class VideoVodCommentBean extends BaseBean implements ListCommentItemHolder.IListCommentItemable, IVideoCommentable {


    public String commentUser;
    public String nickImg;
    public String content;
    public String commentDate;

    @Override
    public List<SimpleInfoHodler.SimpleInfobean> getSimpleInfoDatas() {
        return null;
    }

    @Override
    public boolean zgetInfo(Context context, TextView v) {
        return false;
    }

    @Override
    public String zgetCommentContent() {
        return content;
    }

    @Override
    public String zgetAuthorName() {
        return commentUser;
    }

    @Override
    public String zgetCommentTargetName() {
        return commentUser;
    }

    @Override
    public String zgetFaceurl() {
        return nickImg;
    }

    @Override
    public String zgetTime() {
        // The stored date is a numeric string; it is parsed with parseLongOrZero and then
        // formatted with the yyyy_MM_dd_HH_mm_ss pattern.
        return TimeUtils.formatTimestampWith(TimeUtils.parseLongOrZero(commentDate), TimeFormat.yyyy_MM_dd_HH_mm_ss);
    }

    @Override
    public boolean zsetTitleStr(Context context, TextView tv) {
        // Replaces a null or empty body with "" in the field itself, so the SpannableString is
        // never built from null.
        if (TextUtils.isEmpty(content)) content = "";
        SpannableString ss = new SpannableString(content);
        XsViewUtil.appenXsTitleSubject(context, tv, ss);
        tv.setText(ss);
        return true;
    }

    @Override
    public boolean isShowLine() {
        return true;
    }
}
