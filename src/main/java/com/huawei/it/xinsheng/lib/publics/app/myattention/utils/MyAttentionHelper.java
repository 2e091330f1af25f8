/*
 * Gives the followed-news list its request URLs, maps each item bean to a view type number and
 * each number to a holder, and keeps the last request time for each nick in the settings
 * preferences. getType and getHolderByType meet through ItemType ordinals, so the adapter's type
 * ints are indexes into the enum. The last tidc time is read and written under a key built from
 * the current nick's mask ID, so each account keeps its own value.
 */
package com.huawei.it.xinsheng.lib.publics.app.myattention.utils;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.app.myattention.bean.MyAttentionBean;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardActivityDescHolder;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardPKDescHolder;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardVoteDescHolder;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.SettingInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.Attach7ImgListHodler;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.ReadMoreHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.LineHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder2;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.SpecialListItemHolder;

import app.utils.ResourceUtils;

import z.td.component.holder.base.BaseHolder;
import z.td.component.holder.base.ZShowView;

public class MyAttentionHelper {
    /**
     * 获取我关注新鲜事的数据
     */
    public static String getRequestUrl() {
        return UrlManager.phpUrlMobile("AppCommend", "getMyAttention");
    }
    /**
     * 获取我关注新鲜事的数据
     */
    public static String getRequestUrl(String lastTidcTime) {
        return UrlManager.phpUrlMobile("AppCommend", "getMyAttention", "lastTidcTime", lastTidcTime);
    }

    /**
     * Type numbers are the ordinals, so reordering or inserting constants changes every number the
     * adapter uses; for example list_item is 3, list_item2 is 4 and list_item2_video is 5.
     */
    public static enum ItemType{
        list_header,//头部Banner
        list_headmark,//标题
        list_introduce,//编者按
        list_item,//列表项，1到2个图片
        list_item2,
        list_item2_video,//视频类型
        list_item_activity,//活动
        list_item_vote,//投票项
        list_line,
        list_zshow,
        list_fill_bg,
        list_item_pkinfo,
        read_more,
        list_recommend,//推荐
        list_category,}//分类

    public static BaseHolder getHolderByType(Context context,int type){
        // A type outside 0 to 14 throws ArrayIndexOutOfBoundsException here. Types with no case of
        // their own, such as list_item and list_header, fall to the default ListItemHolder.
        ItemType itemType = ItemType.values()[type];
        switch (itemType){
            case list_item2:
                return new ListItemHolder2(context, new Attach7ImgListHodler(context));
            case list_item2_video:
                return new ListItemHolder2(context, new Attach7ImgListHodler(context));
            case list_item_vote:
                return new ListItemHolder2(context, new CardVoteDescHolder(context));
            case list_item_activity:
                return new ListItemHolder2(context, new CardActivityDescHolder(context));
            case list_item_pkinfo:
                return new ListItemHolder2(context, new CardPKDescHolder(context));
            case list_line:
                return new LineHolder(context);
            case list_zshow:
                // This holder shows an empty state with 10 dp of top padding instead of a content
                // row.
                ZShowView zShowView = new ZShowView(context);
                zShowView.getRootView().setPadding(0, ResourceUtils.dpToPx(10.0F),0,0);
                zShowView.setStateEmpty();
                return zShowView;
            case read_more:
                return new ReadMoreHolder(context,false,false);
            case list_recommend:
                return new SpecialListItemHolder(context);

            default:
                return new ListItemHolder(context);
        }
    }

    /**
     * Card flags are checked in the order activity, PK, vote, so a bean with more than one flag
     * takes the first match. Otherwise one or two attachments on a non-video item give list_item,
     * any video item gives list_item2_video, and zero or three or more attachments give
     * list_item2; two images and no video return 3.
     */
    public static int getType(MyAttentionBean myAttentionBean){
        if (myAttentionBean.isActivityCard()) {
            return ItemType.list_item_activity.ordinal();
        } else if (myAttentionBean.isPkCard()) {
            return ItemType.list_item_pkinfo.ordinal();
        } else if (myAttentionBean.isVoteCard()) {
            return ItemType.list_item_vote.ordinal();
        } else {
            if (myAttentionBean.getAttach().size() > 0 && myAttentionBean.getAttach().size() < 3 && !myAttentionBean.isVideoItem()) {
                return ItemType.list_item.ordinal();
            } else if (myAttentionBean.isVideoItem()){
                return ItemType.list_item2_video.ordinal();
            } else {
                return ItemType.list_item2.ordinal();
            }
        }
    }

    private static String getMyAttentionRecordKey() {
        Nick nickInfo = NickInfo.getCurNick();
        // With no current nick an empty mask ID is used, so all such calls read and write one
        // shared key.
        String maskID = nickInfo == null ? "" : nickInfo.getMaskId();
        return String.format("LastTidcTime_nick_%s", maskID);
    }

    /**
     * 最后一次请求的tidc时间
     */
    public static long getLastTidcTime() {
        // Returns 0 when nothing has been stored yet under this nick's key.
        return SettingInfo.getSettingSp().getLong(getMyAttentionRecordKey(), 0);
    }

    public static void setLastTidcTime(long lastTidcTime) {
        String lastTidcTimeKey = getMyAttentionRecordKey();
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following getLastTidcTime already sees the new value.
        SettingInfo.getSettingSp().edit().putLong(lastTidcTimeKey, lastTidcTime).apply();
    }

}
