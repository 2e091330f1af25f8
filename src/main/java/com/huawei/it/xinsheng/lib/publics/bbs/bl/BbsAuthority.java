/*
 * Names the forum permissions and checks them against per-section and per-type authority strings
 * made of '0' and '1' characters. init reads a comma-separated list of permission names and stores
 * each one's index in pos, so the character at that index of an authority string tells whether the
 * permission is granted. The parse chain maps a permission name to its constant. The isAllowable
 * overloads read the cached section and type data, treating a missing cache, section, type or
 * authority string as allowed.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bl;

import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.app.cache.BbsCache;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.BbsSectionBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.BbsTypeBean;

public enum BbsAuthority {

    POST_THREAD("allow_post"),// 允许发帖
    UPLOAD_ATTACH("allow_post_attach"),// 允许发送附件
    READ_THREAD("allow_read"),// 允许阅读帖子
    BROWSER("allow_browser"),// 允许访问论坛
    READ_ATTACH("allow_read_attach"),// 允许附件查看或下载
    READ_IMAGE("allow_read_image"),// 允许阅读图片附件
    REPLY("allow_reply"),// 允许发送对帖子的回复
    EDIT("allow_edite"),// 允许编辑帖子
    SEARCH("allow_search"), //允许搜索
    DELETE("allow_delete"), //允许删除
    POST_HIDE("allow_post_hide"), //发表隐藏帖
    READ_HIDE("allow_read_hide"), //允许阅读隐藏帖
    POST_CLOSE("allow_post_close"), //允许发表关闭帖
    POST_DEPT("allow_post_dept"), //允许发部门帖
    CHECK_ATTACH("attach_need_auditing"), //上传附件需要审核
    POST_POLL("allow_post_vote"), //允许发布投票帖
    POST_NOT_REPLY("allow_post_noRely"), //允许发表禁止回复帖
    TRANSMIT("allow_transmit"), //允许转帖、转发
    POST_QUIZ("allow_post_question"), //允许发表提问帖
    CHECK_IMAGE_LATER("allow_image_after_check"), //允许先上传图片 后审核
    CHECK_ATTACH_LATER("allow_attach_after_check"), //允许先上传附件 后审核
    SUPPORT("allow_refresh_topic"), //允许支持
    CLOSE_OVERDUE("allow_set_expire"), //允许设置帖子过期
    POST_WEEKEND("allow_post_weekend"), //允许在休假发帖
    POST_DEBATE("allow_post_pk"), //允许发PK帖
    POST_IDEA("allow_post_idea"), //允许发表想法帖
    RESEND("allow_post_again"), //允许重新发表已结贴
    UPLOAD_MICROVIDEO("allow_upload_microvideo"), //允许上传微视频
    POST_VIDEO("allow_post_video"), //允许发表视频帖
    POST_CONCEAL("allow_post_conceal"); //允许发布隐私帖

    private String name;
    /**
     * Index into authority strings, set by init and shared process-wide as enum state. Constants
     * absent from the last init keep their earlier value, which is 0 at first.
     */
    public int pos;

    BbsAuthority(String name) {
        this.name = name;
    }

    /**
     * Example: "allow_read,allow_post" sets READ_THREAD.pos to 0 and POST_THREAD.pos to 1. Unknown
     * names are skipped but still take up their index, so positions match the string's order. A
     * null allow throws NullPointerException.
     */
    public static void init(String allow) {
        String[] authorities = allow.split(",");
        int len = authorities.length;
        BbsAuthority item;
        for (int i = 0; i < len; i++) {
            item = parse(authorities[i]);
            if (item != null)
                item.pos = i;
        }
    }

    /**
     * Lookup is split across five switches, each handing unknown names to the next. Names match
     * exactly, case included, and a null name throws NullPointerException in this first switch.
     */
    public static BbsAuthority parse(String authority) {
        switch (authority) {
            case "allow_post":
                return BbsAuthority.POST_THREAD;
            case "allow_post_attach":
                return BbsAuthority.UPLOAD_ATTACH;
            case "allow_read":
                return BbsAuthority.READ_THREAD;
            case "allow_browser":
                return BbsAuthority.BROWSER;
            case "allow_read_attach":
                return BbsAuthority.READ_ATTACH;
            case "allow_read_image":
                return BbsAuthority.READ_IMAGE;
            case "allow_reply":
                return BbsAuthority.REPLY;
            default:
                return parsePart(authority);
        }
    }

    public static BbsAuthority parsePart(String authority) {
        switch (authority) {
            case "allow_edite":
                return BbsAuthority.EDIT;
            case "allow_search":
                return BbsAuthority.SEARCH;
            case "allow_delete":
                return BbsAuthority.DELETE;
            case "allow_post_hide":
                return BbsAuthority.POST_HIDE;
            case "allow_read_hide":
                return BbsAuthority.READ_HIDE;
            case "allow_post_close":
                return BbsAuthority.POST_CLOSE;
            case "attach_need_auditing":
                return BbsAuthority.CHECK_ATTACH;
            default:
                return parsePart1(authority);
        }
    }

    public static BbsAuthority parsePart1(String authority) {
        switch (authority) {
            case "allow_post_vote":
                return BbsAuthority.POST_POLL;
            case "allow_post_noRely":
                return BbsAuthority.POST_NOT_REPLY;
            case "allow_transmit":
                return BbsAuthority.TRANSMIT;
            case "allow_post_question":
                return BbsAuthority.POST_QUIZ;
            case "allow_image_after_check":
                return BbsAuthority.CHECK_IMAGE_LATER;
            case "allow_attach_after_check":
                return BbsAuthority.CHECK_ATTACH_LATER;
            case "allow_refresh_topic":
                return BbsAuthority.SUPPORT;
            default:
                return parsePart2(authority);
        }
    }

    public static BbsAuthority parsePart2(String authority) {
        switch (authority) {
            case "allow_set_expire":
                return BbsAuthority.CLOSE_OVERDUE;
            case "allow_post_dept":
                return BbsAuthority.POST_DEPT;
            case "allow_post_weekend":
                return BbsAuthority.POST_WEEKEND;
            case "allow_post_pk":
                return BbsAuthority.POST_DEBATE;
            case "allow_post_idea":
                return BbsAuthority.POST_IDEA;
            case "allow_post_again":
                return BbsAuthority.RESEND;
            case "allow_upload_microvideo":
                return BbsAuthority.UPLOAD_MICROVIDEO;
            default:
                return parsePart3(authority);
        }
    }

    /**
     * Returns null for any name that none of the switches knows, which init then skips.
     */
    public static BbsAuthority parsePart3(String authority) {
        switch (authority) {
            case "allow_post_video":
                return BbsAuthority.POST_VIDEO;
            case "allow_post_conceal":
                return BbsAuthority.POST_CONCEAL;
        }
        return null;
    }

    /**
     * Example: user authority "0110" with pos 2 reads '1' and allows. A string shorter than pos +
     * 1 makes charAt throw StringIndexOutOfBoundsException.
     */
    public boolean isAllowable(BbsSectionBean sectionBean) {
        return sectionBean == null || TextUtils.isEmpty(sectionBean.getUserAuth()) || '1' == sectionBean.getUserAuth().charAt(pos);
    }

    /**
     * When the cache is unavailable, every permission is granted; a null section from the cache is
     * allowed as well.
     */
    public boolean isAllowable(String sectionId) {
        if (!BbsCache.getAll().isAvailable()) {
            return true;
        }
        BbsSectionBean sectionBean = BbsCache.getAll().getSectionById(sectionId);
        return isAllowable(sectionBean);

    }

    /**
     * The section is checked first, and a denied section denies outright. Otherwise the type found
     * under that section decides, with a null section or type passing.
     */
    public boolean isAllowable(String sectionId, String typeId) {
        if (!BbsCache.getAll().isAvailable()) {
            return true;
        }
        BbsSectionBean sectionBean = BbsCache.getAll().getSectionById(sectionId);
        if (!isAllowable(sectionBean)) return false;
        BbsTypeBean typeBean = sectionBean == null ? null : sectionBean.getTypeById(typeId);

        return isAllowable(typeBean);
    }

    public boolean isAllowable(BbsTypeBean typeBean) {
        // Same rule as for sections, read from the type's authority string.
        return typeBean == null || TextUtils.isEmpty(typeBean.getAuthority()) || '1' == typeBean.getAuthority().charAt(pos);
    }

    /**
     * Both must pass; unlike the id overloads, this one does not consult cache availability.
     */
    public boolean isAllowable(BbsSectionBean section, BbsTypeBean type) {
        return isAllowable(section) && isAllowable(type);
    }
}
