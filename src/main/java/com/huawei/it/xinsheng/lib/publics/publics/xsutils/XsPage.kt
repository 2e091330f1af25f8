/*
 * Turns in-app link URLs into native page targets and opens them. Each enum entry either compares
 * a URL's app, mod and act values or looks for a substring in the whole URL. skip parses the URL
 * into an XsUri and asks getModuleInfo for a ModuleInfo target. If there is a target,
 * ModuleManager opens it; if not, a few special paths are handled directly, and anything left over
 * opens in a web view. getModuleInfo tries its checks in a fixed order, and the first match wins.
 */
package com.huawei.it.xinsheng.lib.publics.publics.xsutils

import android.content.Context
import android.text.TextUtils

import com.huawei.it.xinsheng.lib.publics.app.hotspot.bean.ModuleInfo
import com.huawei.it.xinsheng.lib.publics.app.publics.ModuleManager
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo
import com.huawei.it.xinsheng.lib.publics.publics.router.XsUri
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity

import app.utils.StringUtils2

/**
 * Each entry carries the type and subType copied into every ModuleInfo it builds. It also holds
 * either an app/mod/act triple or a path substring used by match.
 */
enum class XsPage {

    /**
     * Five-argument entries are matched by comparing app, mod and act to the parsed URL, ignoring
     * case. For example, "Index" matches "index".
     */
    POST_THREAD("post", "post_card", "forum", "Index", "post"),
    POST_THREAD2("post", "post_card", "forum", "Index", "special"),
    FORUM_LIST("forum", "forum_list", "forum", "List", "index"),
    FORUM_DETAIL2("forum", "forum_details", "forum", "Index", "gopost"),
    FORUM_24HOUR("forum", "24hour", "mobile", "Forum", "getBoardTopic"),
    SPECIAL_DEFAULT("special", "special_list", "mobile", "special", "listsInfo"),
    SPECIAL_NORMAL("special", "Special", "special", "Special", "index"),
    GROUP_HALL("group", "group_square", "group", "index", "groups"),
    GROUP_CONTENT("group", "group_content", "group", "index", "plug"),
    GROUP_ALBUM("group", "group_content", "group", "Album", "index"),
    GROUP_ALBUM_DETAIL("group", "group_album_detail", "group", "Album", "photo"),
    GROUP_FORUM_DETAIL("group", "group_details", "group", "Bbs", "detail"),
    GROUP_FORUM_DETAIL2("group", "group_details", "group", "Bbs", "gopost"),
    SEARCH("search", "search", "search", "Isearch", "index"),
    SUBJECT_HALL("subject", "subject_square", "subject", "web", "square"),
    SUBJECT_CONTENT_ID("subject", "subject_content", "subject", "Index", "Index"),
    SUBJECT_CONTENT_NAME("subject", "subject_content_name", "subject", "web", "jump"),
    SPACE("space", "space_index", "space", "Index", "view"),
    SPACE_DYNAMIC("space", "space_dynamic", "space", "Index", "index"),
    SPACE_NEWS("space", "space_news", "space", "Index", "notifyIndex"),
    SPACE_SIGN("space", "space_sign", "space", "sign", "index"),
    SPACE_FORUM_POST("space", "space_bbs_post", "space", "Forum", "index"),
    SPACE_FORUM_REPLY("space", "space_bbs_reply", "space", "Forum", "post"),
    SPACE_GROUP("space", "", "space", "Group", "record"),
    COLLECTION("space", "space_collect", "space", "Share", "index"),
    MSG_BOARD("space", "space_wall", "space", "Wall", "index"),
    MEDAL_LIST("space", "space_medal", "space", "Medal", "index"),
    MEDAL_LIST2("space", "space_medal", "space", "MedalList", "costomMedal"),
    MEDAL_DETAIL("space", "space_medal_detail", "space", "MedalList", "detail"),
    NICK_LIST("space", "space_masklist", "mobile", "space", "maskList"),
    NICK_LIST2("space", "space_masklist", "space", "Info", "baseinfo"),
    VIDEO_LIVE_THREAD("video", "video_live_fromlivecard", "video", "index", "live"),
    /**
     * HEALTH and ROLE_MODEL have an empty act. Since equal treats two empty values as equal, they
     * only match URLs whose act is also empty or missing.
     */
    HEALTH("", "", "mobile", "health", ""),
    ROLE_MODEL("", "", "topic", "RoleModels", ""),
    ETHICS("", "", "mobile", "ethics", "index"),


    /**
     * 按路径匹配的链接类型
     */
    VIDEO_UPLOAD("post", "post_video", "toUploadVideo"),
    /**
     * These path entries leave app empty, so match falls back to checking whether the raw URL
     * contains the given path anywhere.
     */
    VIDEO_PLAY("video", "video_vod", "playVideoInfo"),
    VIDEO_LIVE("video", "video_live", "toVideoLive"),
    SPECIAL("", "", "/app/special/index"),
    SPECIAL_SUBJECT("", "", "special/subject"),
    SPECIAL_DETAIL("", "", "app/special/common"),
    SPECIAL_DETAIL2("", "", "app/special/column"),
    FIND("", "", "/m/find"),
    HOT_LIST("", "", "hotrankings"),
    DELETE_MASK("", "", "/m/deleteMask"),
    /**
     * This uses the three-argument constructor too, so "mobile" becomes the type, app stays empty,
     * and the entry matches any URL containing "paperlist".
     */
    PAPER_LIST("mobile", "ForumApp", "paperlist"),
    ;

    /**
     * Parses the string into a new XsUri on every call, so a caller testing many entries should
     * use matchAll instead.
     */
    fun match(url: String): Boolean {
        return match(XsUri(url))
    }

    /**
     * An empty app is the switch between the two modes: substring search on the full URL versus
     * comparing app, mod and act.
     */
    private fun match(xsUri: XsUri): Boolean {
        return if (TextUtils.isEmpty(this.app)) {
            xsUri.url.contains(path)
        } else {
            equal(this.app, xsUri.app) &&
                    equal(this.mod, xsUri.mod) &&
                    equal(this.act, xsUri.act)
        }
    }

    /**
     * app, mod, act and path default to empty strings, so whichever constructor leaves them out
     * keeps them empty. An empty app is what puts an entry into path mode.
     */
    internal var type: String
    internal var subType: String
    internal var app = ""
    internal var mod = ""
    internal var act = ""
    internal var path = ""

    /**
     * Path keeps its empty default here, and match never reads it for these entries because app is
     * set.
     */
    constructor(type: String, subType: String, app: String, mod: String, act: String) {
        this.type = type
        this.subType = subType
        this.app = app
        this.mod = mod
        this.act = act
    }

    constructor(type: String, subType: String, path: String) {
        this.type = type
        this.subType = subType
        this.path = path
    }

    /**
     * Every toModuleInfo overload builds on this entry's type and subType and only adds the data,
     * title, section or parent values passed in.
     */
    private fun toModuleInfo() = ModuleInfo(type, subType)

    private fun toModuleInfo(data: String?) = ModuleInfo(type, subType, data)

    fun toModuleInfo(title: String?, sectionId: String?) = ModuleInfo(type, subType, title, sectionId)

    fun toModuleInfo(title: String?, sectionId: String?, parentId: Int) =
        ModuleInfo(type, subType, title, sectionId, parentId)

    /**
     * Two null-or-empty values count as equal. Otherwise the comparison ignores case, and a null
     * first value is never equal to a non-empty second one. For example, equal("", null) is true,
     * and equal(null, "x") is false.
     */
    private fun equal(a: String?, b: String?): Boolean {
        return TextUtils.isEmpty(a) && TextUtils.isEmpty(b) ||
                a != null && a.equals(b, ignoreCase = true)
    }

    companion object {
        //判断URL是否能匹配到任一链接类型
        fun matchAll(url: String): Boolean {
            return matchAll(XsUri(url))
        }

        /**
         * Tests the entries in declaration order and stops at the first match. The answer is a
         * plain yes or no, so the order does not change it.
         */
        private fun matchAll(xsUri: XsUri): Boolean {
            for (page in values()) {
                if (page.match(xsUri)) return true
            }
            return false
        }

        /**
         * 原生跳转
         */
        fun skip(context: Context, url: String) {
            // Defaults openByH5 to true, which skips the native forum and group post branches in
            // getModuleInfo.
            skip(context, url, true)
        }

        /**
         * 原生跳转
         */
        fun skip(context: Context, url: String, h5Url: String?, detail: String?) {
            skip(context, url, h5Url, detail, true)
        }

        /**
         * 原生跳转
         */
        fun skip(context: Context, url: String, openByH5: Boolean) {
            // Passes empty strings for h5Url and detail, which then go on to openWebView if no
            // native target is found.
            skip(context, url, "", "", openByH5)
        }

        /**
         * 原生跳转
         */
        fun skip(context: Context, url: String, h5Url: String?, detail: String?, openByH5: Boolean) {
            // An empty URL does nothing at all, not even opening a web view.
            if (TextUtils.isEmpty(url)) return
            val uri: XsUri = XsUri(url)
            var moduleInfo: ModuleInfo? = getModuleInfo(uri, openByH5)
            // These fallbacks only run when no ModuleInfo was found. Each one returns early, so
            // the web view below opens only when none of them applies.
            if (moduleInfo == null) {
                // The query must be empty. For example, ".../cn/index" opens the home page, but
                // ".../cn/index?x=1" falls through to the later checks.
                if ((!TextUtils.isEmpty(uri.path)
                        && uri.path!!.contains("/cn/index", true)
                        || !TextUtils.isEmpty(uri.path)
                        && uri.path!!.contains("/en/index", true))
                        && TextUtils.isEmpty(uri.query)) {
                    //首页，且没有在url中拼接其他参数，则打开首页
                    ActivitySkipUtils.appHomeSkipCleanTop7Switch(context, 0)
                    return
                } else if (SPECIAL_SUBJECT.match(uri)) {
                    // /special/subject 此类链接跳转到百度
                    ShowWebActivity.start(context, "https://www.baidu.com/")
                    return
                } else if (!TextUtils.isEmpty(uri.path)
                        && uri.path!!.contains("/next/space/mask", true)) {
                    // The mask id is taken from the parsed URL and passed on unchanged, even when
                    // it is missing.
                    ActivitySkipUtils.friendSpaceSkip(context, uri.maskId)
                    return
                }
            }
            if (moduleInfo != null) {
                ModuleManager.skip(context, moduleInfo)
            } else {
                LinkUtils.openWebView(context, url, h5Url, detail)
            }
        }

        /**
         * Returns null when nothing matches. Every non-null result gets the original URL stored on
         * it before returning.
         */
        fun getModuleInfo(xsUri: XsUri, openByH5: Boolean): ModuleInfo? {
            var info: ModuleInfo? = null

            // 非H5打开时，部分论坛/小组帖子链接使用原生页面
            if (!openByH5) {
                //兼容新圣论坛原帖链接，原帖id优先取tid，否则取id
                if (FORUM_DETAIL2.match(xsUri)) {
                    // tid is used first, and id only when tid is null. An empty but non-null tid
                    // is still used.
                    info = FORUM_DETAIL2.toModuleInfo(if (xsUri.tid == null) xsUri.id else xsUri.tid)
                    info.param.pid = xsUri.pid
                    info.param.cid = xsUri.cid
                    //兼容新圣论坛楼层帖子链接
                } else if (GROUP_FORUM_DETAIL.match(xsUri)) {
                    info = GROUP_FORUM_DETAIL.toModuleInfo(xsUri.tid)
                    // A fragment like "p45" sets pid to "45". Any other fragment, or none, falls
                    // back to the pid query value.
                    if (xsUri.fragment?.startsWith("p") == true) {
                        info.param.pid = xsUri.fragment?.substring(1)
                    } else {
                        info.param.pid = xsUri.pid
                    }
                    //兼容新圣小组帖子链接
                } else if (GROUP_FORUM_DETAIL2.match(xsUri)) {
                    info = GROUP_FORUM_DETAIL2.toModuleInfo(if (xsUri.tid == null) xsUri.id else xsUri.tid)
                    info.param.pid = xsUri.pid
                    info.param.cid = xsUri.cid
                }
            }
            // A native post match returns here, so none of the general checks below can override
            // it.
            if (info != null) {
                info.url = xsUri.url
                return info
            }
            if (xsUri.isPhp) {
                // Both post entries build from POST_THREAD. Because the chain is else-if, moving a
                // branch up or down changes which entry wins for URLs that match more than one.
                if (POST_THREAD.match(xsUri) || POST_THREAD2.match(xsUri)) { // forum/post?mod=post&action=thread&fid=9&isanonymous=0&type=button_post
                    info = POST_THREAD.toModuleInfo(xsUri.classStr)
                    info.param.cate = xsUri.cate
                } else if (FORUM_LIST.match(xsUri)) { // forum.php?mod=forum&fid=66&page=1&HasNewPost=
                    info = FORUM_LIST.toModuleInfo(xsUri.classStr)
                    info.param.cate = xsUri.cate
                    info.param.changeTitle = true
                    info.param.cityId = xsUri.cityId
                } else if (FORUM_24HOUR.match(xsUri)) {// 24hour
                    info = FORUM_24HOUR.toModuleInfo()
                    info.param.changeTitle = true
                } else if (SPECIAL_DEFAULT.match(xsUri)) { // special/special.php?fid=10
                    info = SPECIAL_DEFAULT.toModuleInfo(xsUri.domain)
                } else if (SPECIAL_NORMAL.match(xsUri)) {// special/?11
                    info = SPECIAL_NORMAL.toModuleInfo(xsUri.id)
                } else if (GROUP_HALL.match(xsUri)) {
                    info = GROUP_HALL.toModuleInfo()
                } else if (GROUP_CONTENT.match(xsUri)) {
                    info = GROUP_CONTENT.toModuleInfo(xsUri.gid)
                    info.param.plid = xsUri.plid
                } else if (GROUP_ALBUM.match(xsUri)) {
                    info = GROUP_ALBUM.toModuleInfo(xsUri.gid)
                    info.param.plid = xsUri.plid
                } else if (GROUP_ALBUM_DETAIL.match(xsUri)) {
                    info = GROUP_ALBUM_DETAIL.toModuleInfo(xsUri.gid)
                    info.param.aid = xsUri.aid
                } else if (SEARCH.match(xsUri)) {
                    info = SEARCH.toModuleInfo(xsUri.type)
                } else if (SUBJECT_HALL.match(xsUri)) {
                    info = SUBJECT_HALL.toModuleInfo()
                } else if (SUBJECT_CONTENT_ID.match(xsUri)) {
                    info = SUBJECT_CONTENT_ID.toModuleInfo(xsUri.id)
                } else if (SUBJECT_CONTENT_NAME.match(xsUri)) {
                    info = SUBJECT_CONTENT_NAME.toModuleInfo(StringUtils2.decodeUrl(xsUri.name))
                } else if (SPACE.match(xsUri)) {
                    info = SPACE.toModuleInfo(xsUri.maskId)
                } else if (SPACE_DYNAMIC.match(xsUri)) {
                    info = SPACE_DYNAMIC.toModuleInfo(xsUri.maskId)
                } else if (SPACE_NEWS.match(xsUri)) {
                    info = SPACE_NEWS.toModuleInfo(xsUri.maskId)
                } else if (SPACE_SIGN.match(xsUri)) {
                    info = SPACE_SIGN.toModuleInfo(xsUri.maskId)
                } else if (SPACE_FORUM_POST.match(xsUri)) {
                    info = SPACE_FORUM_POST.toModuleInfo(xsUri.maskId)
                } else if (SPACE_FORUM_REPLY.match(xsUri)) {
                    info = SPACE_FORUM_REPLY.toModuleInfo(xsUri.maskId)
                } else if (SPACE_GROUP.match(xsUri)) {
                    // The subType is "space_circle_post" only when recordtype is exactly "topic",
                    // with case counted. Any other value, or a missing one, gives the reply
                    // subType.
                    info = ModuleInfo("space", if (xsUri.recordtype != null && xsUri.recordtype.equals("topic")) "space_circle_post" else "space_circle_reply", xsUri.maskId)
                } else if (COLLECTION.match(xsUri)) {
                    info = COLLECTION.toModuleInfo(xsUri.maskId)
                } else if (MSG_BOARD.match(xsUri)) {
                    info = MSG_BOARD.toModuleInfo(xsUri.maskId)
                } else if (MEDAL_LIST.match(xsUri) || MEDAL_LIST2.match(xsUri)) {
                    info = MEDAL_LIST.toModuleInfo(xsUri.maskId)
                } else if (MEDAL_DETAIL.match(xsUri)) {
                    info = MEDAL_DETAIL.toModuleInfo(xsUri.id)
                } else if (NICK_LIST.match(xsUri) || NICK_LIST2.match(xsUri)) {
                    info = NICK_LIST.toModuleInfo(xsUri.maskId)
                } else if (VIDEO_LIVE_THREAD.match(xsUri)) {
                    info = VIDEO_LIVE_THREAD.toModuleInfo(xsUri.id)
                }
            } else if (xsUri.isVideo) {
                if (VIDEO_UPLOAD.match(xsUri)) {
                    info = VIDEO_UPLOAD.toModuleInfo()
                } else if (VIDEO_PLAY.match(xsUri)) {
                    info = VIDEO_PLAY.toModuleInfo(xsUri.infoId)
                } else if (VIDEO_LIVE.match(xsUri)) {
                    info = VIDEO_LIVE.toModuleInfo(xsUri.infoId)
                }
            } else if (xsUri.isPaper) {
                if (xsUri.match("showNewHwrPaper")
                        || xsUri.match("showLatestNewsInfoList")
                        || xsUri.match("morePrePublication")
                        || xsUri.match("showLatestMagazineList")
                ) {// App/paper/showNewHwrPaper
                    // Starts as a list target and is upgraded to a detail target only if a
                    // newsInfo value can be cut out of the fragment.
                    info = ModuleInfo("paper", "paper_list", xsUri.sortId)
                    if (xsUri.fragment != null && xsUri.fragment!!.contains("newsInfo=", ignoreCase = true)) {
                        // fragment中带有newsInfo时打开详情，取newsInfo=之后到逗号之前的内容
                        try {
                            val comma = xsUri.fragment!!.indexOf(",")
                            // Takes the text after "newsInfo=" up to the first comma, or to the
                            // end if there is no comma. For example, "newsInfo=42,top" gives "42".
                            // If the slicing throws, the catch leaves the list target unchanged.
                            info.param.infoId = xsUri.fragment!!.substring(xsUri.fragment!!.indexOf("newsInfo=") + "newsInfo=".length, if (comma == -1) xsUri.fragment!!.length else xsUri.fragment!!.indexOf(","))
                            info.subType = "paper_details"
                        } catch (e: Exception) {
                        }
                    }
                } else if (xsUri.match("getPeopleSeeAndLoveInfos")) {
                    // The data is a fixed value rather than one read from the URL.
                    info = ModuleInfo("paper", "paper_list", "1")
                } else if (xsUri.match("switchPublication")) {
                    if (xsUri.fragment != null && xsUri.fragment!!.contains("newsInfo=", ignoreCase = true)) {
                        try {
                            // A failed fragment slice throws before infoId is set. The catch then
                            // replaces the target with a plain list target built from sortId.
                            info = ModuleInfo("paper", "paper_details", xsUri.sortId)
                            val comma = xsUri.fragment!!.indexOf(",")
                            info.param.infoId = xsUri.fragment!!.substring(xsUri.fragment!!.indexOf("newsInfo=") + "newsInfo=".length, if (comma == -1) xsUri.fragment!!.length else xsUri.fragment!!.indexOf(","))
                            info.param.cate = xsUri.cateId
                        } catch (e: Exception) {
                            info = ModuleInfo("paper", "paper_list", xsUri.sortId)
                        }
                    } else {
                        info = ModuleInfo("paper", "paper_list", xsUri.sortId)
                    }
                } else if (xsUri.match("showSelNewsInfo") || xsUri.match("showNewMagazineInfo")) { // App/paper/showSelNewsInfo?sortId=201&newsInfo=03827
                    info = ModuleInfo("paper", "paper_details", xsUri.sortId)
                    info.param.infoId = xsUri.infoId
                    info.param.cate = xsUri.cateId
                } else if (xsUri.match("readAttention")) {
                    // Uses a fixed data value here, while the info and cate ids still come from
                    // the URL.
                    info = ModuleInfo("paper", "paper_details", "21")
                    info.param.infoId = xsUri.infoId
                    info.param.cate = xsUri.cateId
                } else if (xsUri.match("showNewHwrPaperInfo")) { // App/paper/showNewHwrPaperInfo?sortId=263&newsInfo=03918
                    info = ModuleInfo("paper", "paper_details", xsUri.sortId)
                    // This branch reads infoId from the newsInfo value, not from the infoId value
                    // that the two branches above use.
                    info.param.infoId = xsUri.newsInfo
                    info.param.cate = xsUri.cateId
                } else if (!TextUtils.isEmpty(xsUri.sortId) && !TextUtils.isEmpty(xsUri.newsInfo)) { // App/News/showNewsInfo?sortId=201&newsInfo=03827
                    // Tries the fragment first. If the fragment is null, the !! throws, and the
                    // catch rebuilds the target using the newsInfo value from the query.
                    try {
                        info = ModuleInfo("paper", "paper_details", xsUri.sortId)
                        val comma = xsUri.fragment!!.indexOf(",")
                        info.param.infoId = xsUri.fragment!!.substring(xsUri.fragment!!.indexOf("newsInfo=") + "newsInfo=".length, if (comma == -1) xsUri.fragment!!.length else xsUri.fragment!!.indexOf(","))
                        info.param.cate = xsUri.cateId
                    } catch (e: Exception) {
                        info = ModuleInfo("paper", "paper_details", xsUri.sortId)
                        info.param.infoId = xsUri.newsInfo
                        info.param.cate = xsUri.cateId
                    }
                } else if (!TextUtils.isEmpty(xsUri.sortId)) {
                    info = ModuleInfo("paper", "paper_list", xsUri.sortId)
                }
            } else if (TextUtils.equals(xsUri.app, "diy") && TextUtils.equals(xsUri.mod, "show")) {
                // /diy/show.php?id=4
                info = ModuleInfo("special", "special_list", xsUri.page)
            } else if (!TextUtils.isEmpty(xsUri.path) && xsUri.path!!.contains("/special/", true)
                    && TextUtils.isEmpty(xsUri.query)) {
                // /special/255.html
                try {
                    // Cuts the text between the last "/" and ".html". For example,
                    // "/special/255.html" gives "255". Without ".html", indexOf returns -1,
                    // substring throws, and info stays null.
                    info = ModuleInfo("special", "special_list",
                            xsUri.path!!.substring(xsUri.path!!.lastIndexOf("/") + 1, xsUri.path!!.indexOf(".html")))
                } catch (e: Exception) {
                }
            } else if (xsUri.url.endsWith("/help/faq.html", true)) {
                // /app/help
                info = ModuleInfo("public", "public_faq")
            } else if (xsUri.url.endsWith("/video/index.html", true)) {
                // /app/video
                info = ModuleInfo("video", "video_index_ver300")
            } else if (xsUri.url.endsWith("/video/lists.html", true)) {
                // /app/video/lists
                info = ModuleInfo("video", "video_index_ver300")
            } else if (xsUri.url.endsWith("/video/myvideo.html", true)) {
                // /app/video/myvideo
                info = ModuleInfo("video", "video_myvideo", NickInfo.getMaskId())
            } else if (xsUri.url.endsWith("/video/myhistory.html", true)) {
                // /app/video/myhistory
                info = ModuleInfo("video", "video_myhistory")
            }
            // This covers every branch after the early return above, so ModuleManager always
            // receives the URL that was matched.
            if (info != null) info.url = xsUri.url
            return info
        }

        /**
         * True when the URL contains either special detail path anywhere, since both entries are
         * matched by path.
         */
        fun needToHideTitle(url: String): Boolean {
            return SPECIAL_DETAIL.match(url) || SPECIAL_DETAIL2.match(url)
        }
    }
}
