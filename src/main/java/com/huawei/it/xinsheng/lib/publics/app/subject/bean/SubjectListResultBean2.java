/*
 * Represents one topic row for ListItemHolder2 and ListItemExtHolder2. It supplies the title,
 * introduction, image URL, owner line and a browse/comment info strip, and answers the holders'
 * other hooks with fixed null, empty or false values. The info strip list is built once and
 * cached. getShowStyle keeps rows on the default photo style.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.bean;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.SimpleInfoHodler;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.IListItemBaseable;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemExtHolder2;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder2;

import app.utils.ResourceUtils;
import z.td.component.constant.PhotoViewStyle;
import common.base.lib.util.NumberHelper;

import java.util.ArrayList;
import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * 热门话题列表
 */
public class SubjectListResultBean2 extends BaseBean implements ListItemHolder2.IListItemable2, ListItemExtHolder2.IListItemExtable2 {


    /**
     * 活动名称
     */
    public String name;

    /**
     * 圈主姓名
     */
    public String ownerName;

    /**
     * 话题参与
     */
    public String commentCount;

    /**
     * 话题阅读
     */
    public String readCount;

    /**
     * 活动简介
     */
    public String introduction;

    /**
     * 话题ID
     */
    public int id;

    public String imgUrl;

    /**
     * 话题类型
     */
    public String topicType;
    /**
     * Cache for getSimpleInfoDatas: it is built on the first call and then returned as is, so
     * later changes to readCount or commentCount are not reflected.
     */
    private List<SimpleInfoHodler.SimpleInfobean> simpleInfoList;

    @Override
    public boolean isShowSubject(TextView tvSubject, IListItemBaseable item) {
        // Topic rows never show the subject label, whatever item is passed.
        return false;
    }

    @Override
    public List<SimpleInfoHodler.SimpleInfobean> getSimpleInfoDatas() {
        if (simpleInfoList != null)
            return simpleInfoList;
        // Entries are added as icon-then-text pairs, and only for non-empty counts. For example,
        // readCount "1500" with an empty commentCount gives [browse icon, formatted 1500], which
        // is passed to createList as a flat array.
        List<Object> datas = new ArrayList<>();
        int read = R.drawable.icon_common_browse_60x60_gray;
        int comments = R.drawable.icon_common_comment_60x60_gray;
        if (!TextUtils.isEmpty(readCount)) {
            datas.add(read);
            datas.add(NumberHelper.formatCount(readCount));
        }
        if (!TextUtils.isEmpty(commentCount)) {
            datas.add(comments);
            datas.add(NumberHelper.formatCount(commentCount));
        }
        simpleInfoList = SimpleInfoHodler.SimpleInfobean.createList(datas.toArray());
        return simpleInfoList;
    }

    @Override
    public boolean zsetTitleStr(Context context, TextView textView) {
        textView.setText(name);
        return true;
    }

    @Override
    public boolean zsetDescStr(Context context, TextView textView) {
        // Returns false and leaves the view untouched when introduction is empty.
        if (!TextUtils.isEmpty(introduction)) {
            textView.setText(introduction);
            return true;
        }
        return false;
    }

    @Override
    public String zgetImgUrl() {
        return imgUrl;
    }

    @Override
    public boolean isShowFaceIcon() {
        // Always true, even though zgetFaceurl returns null.
        return true;
    }

    @Override
    public boolean isAdsTypeImage() {
        return false;
    }

    /**
     * Topic rows provide no time, face URL or source URL; these methods return null.
     */
    @Override
    public String zgetTime() {
        return null;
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
    public boolean zgetInfo(Context context, TextView tvInfo) {
        // The padding is set first so that it applies to the owner icon whenever one is shown.
        tvInfo.setCompoundDrawablePadding((int) ResourceUtils.getDimension(R.dimen.board_from_icon_margin));
        if (!TextUtils.isEmpty(ownerName)) {
            tvInfo.setText(ownerName);
            //贴主
            tvInfo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_common_ower_48x48_gray, 0, 0, 0);
        } else {
            // 如果没有ownerName
            tvInfo.setText("");
            // Clearing both the text and the icon stops a reused view from keeping another row's
            // owner; false reports the empty case.
            tvInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            return false;
        }
        return true;
    }

    @Override
    public List<MedalResult> getSimpleMedalDatas() {
        // This hook and the ones after it supply no medals, bottom-right image, author,
        // superscript or root style, and return null, false or an empty string.
        return null;
    }

    @Override
    public boolean zgetImgBottomRightRes(Context context, ImageView imageView, TextView tvUp) {
        return false;
    }

    @Override
    public boolean zsetAuthorName(Context context, TextView tvUpicon, ImageView tvUptext) {
        return false;
    }

    @Override
    public boolean isCloseLine() {
        return false;
    }

    @Override
    public boolean isShowArrow() {
        return false;
    }


    @Override
    public String zgetVoiceUrl() {
        return "";
    }

    @Override
    public boolean zsetSuperscriptData(Context context, IListItemBaseable item, ImageView imageView) {
        return false;
    }

    @Override
    public boolean zsetRootViewStyle(Context context, IListItemBaseable item, View itemView) {
        return false;
    }

    public static class SubjectListResultWapperBean extends BaseBean {

        /**
         * 话题对象信息
         */
        public List<SubjectListResultBean2> result;
    }

    private static final long serialVersionUID = 8001616469518919227L;

    /**
     * These rows have no large-picture layout.
     */
    @Override
    public PhotoViewStyle getShowStyle() {
        return PhotoViewStyle.DEFAULT;
    }
}
