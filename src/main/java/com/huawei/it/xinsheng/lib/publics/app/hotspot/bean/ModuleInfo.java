/*
 * Describes one app module entry as a bean: an id, icon, title and sort order, a type and subType
 * string taken from the Type and SubType constant sets, a url for web modules, and a nested Param
 * that holds the routing arguments. All constructors with arguments funnel into the five-argument
 * one, which fills type, subType and title and writes sectionId and cate into the Param created
 * with the field. The parentId overload then adds one more Param value. Two entries count as equal
 * when id and title match, and hashCode mixes the same two fields so the two methods agree.
 */
package com.huawei.it.xinsheng.lib.publics.app.hotspot.bean;

import android.text.TextUtils;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class ModuleInfo extends BaseBean {
    private static final long serialVersionUID = -2771364830324250464L;

    /**
     * Starts as an empty string rather than null because equals and hashCode call methods on it
     * directly; setId must not be given null for the same reason.
     */
    private String id = "";

    private String icon = "";

    /**
     * Same rule as id: equals and hashCode dereference title, so it must stay non-null.
     */
    private String title = "";

    /**
     * Not part of equals or hashCode, so two entries that differ only in sort order compare equal.
     */
    private int sort;

    /**
     * {@linkplain Type the path of module}
     */
    private String type = "";

    /**
     * @see SubType the value of sub type
     */
    private String subType = "";

    /**
     * Created eagerly so the constructors can write sectionId, cate and parentId into it without a
     * null check; setParam can still replace it with null, which isEnableH5 guards against.
     */
    private Param param = new Param();

    /**
     * If {@link #type} = {@link Type#WEB},
     * {@link #url} is used to identify web page URL.
     */
    private String url = "";

    public ModuleInfo() {
    }

    public ModuleInfo(String type, String subType) {
        // Leaves the title empty and the section id empty.
        this(type, subType, "");
    }

    public ModuleInfo(String type, String subType, String sectionId) {
        // The empty string fills the title slot, so the third argument here is the section id, not
        // the title.
        this(type, subType, "", sectionId);
    }

    public ModuleInfo(String type, String subType, String title, String sectionId) {
        this(type, subType, title, sectionId, "");
    }

    /**
     * Every other constructor with arguments ends here; sectionId and cate go into the shared
     * Param instance, while id, icon, url and sort keep their defaults.
     */
    public ModuleInfo(String type, String subType, String title, String sectionId, String cate) {
        this.type = type;
        this.subType = subType;
        this.title = title;
        this.param.sectionId = sectionId;
        this.param.cate = cate;
    }

    public ModuleInfo(String type, String subType, String title, String sectionId, int parentId) {
        // Builds the entry through the four-argument chain first, so cate is empty, then overrides
        // Param's parentId, which otherwise stays 0.
        this(type, subType, title, sectionId);
        param.parentId = parentId;
    }

    @Override
    public boolean equals(Object object) {
        // A null argument is rejected before the type check.
        if (object == null) {
            return false;
        }
        if (!(object instanceof ModuleInfo)) {
            // Anything that is not a ModuleInfo is left to BaseBean's own equality rule.
            return super.equals(object);
        }

        ModuleInfo info = (ModuleInfo) object;
        // Only id and title decide equality; for example, two entries with id "7" and title "News"
        // but different type or url are equal.
        return id.equals(info.id) && title.equals(info.title);
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public Param getParam() {
        return param;
    }

    public int getSort() {
        return sort;
    }

    public String getSubType() {
        return subType;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares; with id and title both empty, both
        // hash codes are 0 and the result is 0*31+0 = 0.
        return id.hashCode() * 31 + title.hashCode();
    }

    public boolean isEnableH5() {
        // Returns true only when Param exists and enableH5 is exactly "1"; a null enableH5, which
        // is its default, gives false because TextUtils.equals accepts null.
        return getParam() != null && TextUtils.equals(getParam().enableH5, "1");
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setParam(Param param) {
        this.param = param;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Routing arguments carried with a module; all fields are public and mutable and are read and
     * written directly rather than through accessors.
     */
    public static class Param extends BaseBean {
        private static final long serialVersionUID = -7632066488766632284L;

        /**
         * Stays 0 unless the parentId constructor of ModuleInfo sets it.
         */
        public int parentId;

        public String sectionId = "";

        public String adminBoard = "";

        public String platform = "";

        public String cate = "";

        public String cityId = "";

        public String cityName = "";

        public String infoId = "";

        public String data = "";

        /**
         * The only string here without an empty default, so it is null until set; isEnableH5
         * compares it null-safely.
         */
        public String enableH5;

        /**
         * Boxed Boolean defaulting to false, so it can still be set to null, unlike a primitive.
         */
        public Boolean changeTitle = false;

        public String pid = "";

        public String aid = "";

        public String cid = "";

        public String plid = "";
        public int hideOpView = 0;

        public Boolean isBox = false;
    }

    /**
     * String values stored in ModuleInfo.type; WEB is the one that pairs with the url field.
     */
    public interface Type {
        String HOME = "index";
        String WEB = "webview";
        String BBS = "forum";
        String PAPER = "paper";
        String SPECIAL = "special";
        // 视频栏目
        String VIDEO = "video";
        // 圈子栏目
        String CIRCLE = "group";
        String ORGANIZE = "organize";
        String PUBLIC = "public";
        // 搜索栏目
        String SEARCH = "search";
        String POST = "post";

        String SPACE = "space";
        String SUBJECT = "subject";
    }

    /**
     * String values stored in ModuleInfo.subType, grouped by the Type they accompany.
     */
    public interface SubType {
        String HOME_PAGE = "headline";
        String MY_ATTENTION = "myattention";

        String PAPER_LIST = "paper_list";
        String PAPER_DETAILS = "paper_details";

        String FORUM_LIST = "forum_list";
        String FORUM_DETAILS = "forum_details";
        String SPECIAL_LIST = "special_list";
        String SPECIAL_LIST_NORMAL = "Special";

        String SPACE_VIDEO = "space_video";
        String SPACE_INDEX = "space_index";
        String SPACE_COLLECT = "space_collect";
        String SPACE_WALL = "space_wall";
        // 主题分享
        String SPACE_DYNAMIC = "space_dynamic";
        //勋章
        String SPACE_MEDAL = "space_medal";
        //勋章详情
        String SPACE_MEDAL_DETAIL = "space_medal_detail";
        // 我的BBS帖子
        String SPACE_BBS_POST = "space_bbs_post";
        // 我的BBS评论
        String SPACE_BBS_REPLY = "space_bbs_reply";
        // 我的圈子帖子
        String SPACE_CIRCLE_POST = "space_circle_post";
        // 我的圈子评论
        String SPACE_CIRCLE_REPLY = "space_circle_reply";
        //我的新闻评论
        String SPACE_NEWS="space_news";
        //掩码列表
        String SPACE_MASKLIST = "space_masklist";
        String SPACE_SIGN = "space_sign";
        // 直播栏目
        String VIDEO_LIVE = "video_live";
        //直播头条通道
        String VIDEO_LIVE_THREAD = "video_live_fromlivecard";
        //专题栏目名称
        String SUBJECT_CONTENT_NAME = "subject_content_name";
        //专题栏目
        String SUBJECT_CONTENT = "subject_content";
        //专题广场
        String SUBJECT_HALL = "subject_square";
        //圈子详情
        String GROUP_DETAILS = "group_details";
        //圈子广场
        String GROUP_HALL = "group_square";
        //我的圈子
        String GROUP_MY = "group_my";
        //话题广场
        String GROUP_TOPIC = "group_topic";
        //圈子内容
        String GROUP_CONTENT = "group_content";
        //相册列表
        public static final String GROUP_ALBUM_DETAIL = "group_album_detail";
        //发帖
        String POST_THREAD = "post_card";
        //视频帖子
        String POST_VIDEO = "post_video";

        //公开快查
        String FAQ = "public_faq";
        //爱心频道
        String LOVE_CHANNEL = "love_channel";
        //通用网页
        String WEBVIEW_COMMON = "webview_common";
        //道德诚信栏目
        String ETHICS = "ethics";

        String FORUM_24HOUR ="24hour";
        //视频-点播
        String VIDEO_VOD ="video_vod";
        //视频栏目列表
        String VIDEO_LIST ="video_list";
        //新视频首页
        String VIDEO_HOME_VER300 = "video_index_ver300";
        //我的视频
        String VIDEO_MYVIDEO="video_myvideo";
        //我的历史
        String VIDEO_MYHISTORY="video_myhistory";
    }
}
