package com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.ISimpleInfoWapperable;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.ISimpleMedalWapperable;

import z.td.component.bean.zinterface.base.BaseBeanAble;
import z.td.component.constant.PhotoViewStyle;

/**
 * Data contract for list rows. The z-set methods fill the views passed to them, and their boolean
 * result tells the holder whether to show that part. BaseListItemHolder acts on the results of
 * zsetAuthorName, zsetTitleStr and zgetInfo. It ignores the result of zsetRootViewStyle.
 */
public interface IListItemBaseable extends ISimpleInfoWapperable, ISimpleMedalWapperable, BaseBeanAble {
    /**
     * 用户头像
     */
    String zgetFaceurl();

    /**
     * 帖子类型
     */
    /** 0 for an item that names no post type. */
    default long returnPostType() {
        return 0;
    }

    /**
     * 是否显示右边箭头
     */
    boolean isShowArrow();

    /**
     * 信息文本，返回是否显示
     */
    boolean zgetInfo(Context mContext, TextView tvList);

    /**
     * 是否关闭分隔线
     */
    boolean isCloseLine();

    /**
     * 是否显示头像Icon
     */
    boolean isShowFaceIcon();

    /**
     * 来源图标
     */
    String zgetFromurl();

    /**
     * 是否显示前置描述容器
     *
     * @param mContext
     * @param data
     * @param imgView
     */
    boolean zsetSuperscriptData(Context mContext, IListItemBaseable data, ImageView imgView);

    /**
     * 头像，作者
     *
     * @param mContext
     * @param tvAuthor
     * @param imgIcon
     * @return 是否显示
     */
    boolean zsetAuthorName(Context mContext, TextView tvAuthor, ImageView imgIcon);

    /**
     * 标题
     *
     * @param mContext
     * @param tvList
     * @return 是否显示
     */
    boolean zsetTitleStr(Context mContext, TextView tvList);

    /**
     * 描述
     *
     * @param mContext
     * @param tvListDesc
     */
    boolean zsetDescStr(Context mContext, TextView tvListDesc);

    /**
     * 时间
     */
    String zgetTime();

    /**
     * 带声音的帖子，url地址
     */
    String zgetVoiceUrl();

    /**
     * 设置根布局样式
     */
    boolean zsetRootViewStyle(Context mContext, IListItemBaseable data, View root_cardview);

    /** An item that names no recommendation is not recommended. */
    default boolean isRecommend() {
        return false;
    }

    /** The small avatar frame's URL; null for an item without one. */
    default String zgetSmallAvatarBoxUrl() {
        return null;
    }

    /** The big avatar frame's URL; null for an item without one. */
    default String zgetBigAvatarBoxUrl() {
        return null;
    }

    /** An item that names no style shows its pictures the default way. */
    default PhotoViewStyle getShowStyle() {
        return PhotoViewStyle.DEFAULT;
    }
}
