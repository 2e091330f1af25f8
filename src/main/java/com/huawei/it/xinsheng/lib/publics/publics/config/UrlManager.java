/*
 * Builds the address of each server endpoint the app calls, as plain strings. Base addresses live
 * in static fields that initUrl fills from the static block. It loads a map of named bases and
 * picks entries through find, which joins key parts with "_" and turns "http:" into "https:". When
 * debugServer yields a non-empty address, initUrl then points the Java, forum, PHP, paper and
 * video bases and VIDEO_UPLOAD_URL at that server. Each builder reads those fields when called and
 * appends a fixed path, often followed by query text from ReqParams; getHost and
 * getHostExcludeScheme return one fixed host that the debug server does not change.
 */
package com.huawei.it.xinsheng.lib.publics.publics.config;

import com.huawei.it.xinsheng.stub.BuildConfig;
import android.text.TextUtils;
import app.android.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

import crypto.HashUtils;

/**
 * Holds only static members; the first call of a method or read of a non-constant field
 * initializes the class and so runs initUrl.
 */
public final class UrlManager {
    /**
     * Never passes through find, so its http scheme is not rewritten; initUrl points it at the
     * debug setting's server when one is set.
     */
    public static String VIDEO_UPLOAD_URL = "http://video-upload.example/service/fileUpload.do";

    /**
     * Same path that userInfoUrl appends to javaUrl; as a compile-time constant, reading it does
     * not run the static block.
     */
    public static final String LOGIN_PATH = "xsperson/app/user/v1/users/info";

    /**
     * Query order is the caller's pairs, then putSystemInfo2, user info and putUserId; the base is
     * sPaperUrl, which a debug server moves to its "paper/" folder.
     */
    private static String paperUrl(String servlet, String action, String... params) {
        return sPaperUrl + new ReqParams(servlet, action).put(params).putSystemInfo2().putUserInfo().putUserId().toString();
    }

    /**
     * Base is sPhpUrl, the forum base followed by "index.php?", so the module and action text from
     * ReqParams forms the query; with an empty php_pro_cn build value and no debug server the base
     * is just "index.php?".
     */
    public static String phpUrl(String module, String firstAction, String secondAction, String... params) {
        return sPhpUrl + new ReqParams(module, firstAction, secondAction).put(params).putSystemInfo().putUserInfo().toString();
    }

    /**
     * Same as phpUrl except that putUserInfo is left out.
     */
    public static String phpUrlNoUser(String module, String firstAction, String secondAction, String... params) {
        return sPhpUrl + new ReqParams(module, firstAction, secondAction).put(params).putSystemInfo().toString();
    }

    /**
     * Joins act straight onto sForumUrl without "index.php?", so the text of act comes right after
     * the forum base.
     */
    public static String phpUrlSpecial(String act, String... params) {
        return sForumUrl + act + new ReqParams().put(params).putSystemInfo().putUserInfo().toString();
    }

    /**
     * The trailing array is passed on as the varargs of the public phpUrl, with module "mobile".
     */
    public static String phpUrlMobile(String firstAction, String secondAction, String... params) {
        return phpUrl("mobile", firstAction, secondAction, params);
    }

    public static String phpUrlForum(String app, String action, String... params) {
        return phpUrl("forum", app, action, params);
    }

    /**
     * Built on javaUrl rather than the video servlet base; the ReqParams object becomes text
     * through string concatenation, that is its toString, and no system or user info is added
     * here.
     */
    public static String videoUrl(String... params) {
        return javaUrl + "xsgw/app/user/v1/recommend/videos?" + new ReqParams().setHasAction(true).put(params);
    }

    public static String paperUrl(String action, String... params) {
        return paperUrl("NewspaperMobileServlet", action, params);
    }

    /**
     * Map variant of phpUrl, reached only through phpUrlMobile's Map overload.
     */
    private static String phpUrl(String module, String firstAction, String secondAction, Map<String, String> params) {
        return sPhpUrl + new ReqParams(module, firstAction, secondAction).put(params).putSystemInfo().putUserInfo().toString();
    }

    /**
     * A Map argument binds to the private Map overload of phpUrl, not the varargs one.
     */
    public static String phpUrlMobile(String firstAction, String secondAction, Map<String, String> params) {
        return phpUrl("mobile", firstAction, secondAction, params);
    }

    /**
     * Differs from paperUrl in its base, sVideoUrl, and in ending with putUid instead of
     * putUserId.
     */
    private static String videoUrl(String app, String action, String... params) {
        return sVideoUrl + new ReqParams(app, action).put(params).putSystemInfo2().putUserInfo().putUid().toString();
    }

    /**
     * The trailing String[] cannot match a single String, so this call binds to the private
     * three-part videoUrl, not the public videoUrl(String...).
     */
    public static String videoUrl2(String action, String... params) {
        return videoUrl("IntegrationAssistantServlet", action, params);
    }

    public static String spacePostListUrl(String... params) {
        return javaUrl + "xsapi/app/user/v1/post/mask/space/list" + "?" + new ReqParams().setHasAction(true).put(params);
    }

    public static String spaceVideoListUrl(String... params) {
        return javaUrl + "xsapi/app/user/v1/mask/space/video/list" + "?" + new ReqParams().setHasAction(true).put(params);
    }

    public static String spaceMessageBoardListUrl(String... params) {
        return javaUrl + "xsgw/app/user/v1/mask/space/messageboard/list" + "?" + new ReqParams().setHasAction(true).put(params);
    }

    public static String spaceMessageBoardReplyUrl() {
        return javaUrl + "xsapi/app/user/v1/mask/space/messageboard/reply";
    }

    public static String maskListUrl() {
        return javaUrl + "xsperson/app/user/v1/mask/list";
    }

    public static String changeMaskUrl() {
        return javaUrl + "xsperson/app/user/v1/masks/switchMask";
    }

    /**
     * postId is a path segment: for postId "5" the result is javaUrl +
     * "xsperson/app/user/v1/posts/5/masks".
     */
    public static String postPostMaskUrl(String postId) {
        return javaUrl + "xsperson/app/user/v1/posts/" + postId + "/masks";
    }

    public static String postCommentMaskUrl(String postId) {
        return javaUrl + "xsperson/app/user/v1/posts/" + postId + "/comments/masks";
    }

    public static String addMaskUrl() {
        return javaUrl + "xsperson/app/user/v1/nickname";
    }

    public static String changeForumFaceUrl() {
        return javaUrl + "xsperson/app/user/v1/nickname/avatar";
    }

    public static String groupInfoUrl(String... params) {
        return javaUrl + "xsapi/app/user/v1/group/info?" + new ReqParams().setHasAction(true).put(params);
    }

    public static String myCircleUrl(String... params) {
        return javaUrl + "xsapi/app/user/v1/groups/my?" + new ReqParams().setHasAction(true).put(params);
    }

    /**
     * The group id is the only query value; a null id becomes the text "groupId=null".
     */
    public static String groupPostsConfigUrl(String groupId) {
        return javaUrl + "xsgw/app/user/v1/groups/posts/page?groupId=" + groupId;
    }

    public static String groupPostsListUrl() {
        return javaUrl + "xsgw/app/user/v1/groups/posts/list/get";
    }

    public static String upLoadUserFaceUrl() {
        return javaUrl + "xsperson/app/user/v1/base/avatar/upload";
    }

    public static String userInfoUrl() {
        return javaUrl + "xsperson/app/user/v1/users/info";
    }

    public static String postReplyPublishUrl(String commentId) {
        return javaUrl + "xsapi/app/user/v1/posts/comments/" + commentId + "/reply";
    }

    public static String postCommentPublishUrl(String postId) {
        return javaUrl + "xsapi/app/user/v1/posts/" + postId + "/comment";
    }

    public static String sectionsInfoUrl() {
        return javaUrl + "xsapi/app/user/v1/sections/info";
    }

    public static String configureUrl() {
        return javaUrl + "xsapi/app/user/v1/configuration";
    }

    /**
     * Returns only query text, with uid 0, user type 0 and user key "1", and no base address.
     */
    public static String visitorUserInfo() {
        return new ReqParams().putUid(0).putUserType(0).putUserKey("1").toString();
    }

    /**
     * Values are concatenated as given, so a null becomes "null". With lastId "9" and lastTs "300"
     * the result is javaUrl + "xsgw/app/user/v1/home/recommends?size=20&lastId=9&roll=300"; the
     * page size is fixed at 20.
     */
    public static String getRecommendsUrl(String lastId, String lastTs) {
        String url = "lastId=" + lastId + "&roll=" + lastTs;
        return javaUrl + "xsgw/app/user/v1/home/recommends?size=20&" + url;
    }

    /**
     * Same path as getRecommendsUrl but with no query.
     */
    public static String getForumListUrl() {
        return javaUrl + "xsgw/app/user/v1/home/recommends";
    }

    public static String getSectionPostUrl() {
        return javaUrl + "xsapi/app/user/v1/posts";
    }

    public static String getSearchUrl() {
        return javaUrl + "xsgw/app/user/v2/search/get";
    }

    public static String sectionsListInfoUrl() {
        return javaUrl + "xsapi/app/user/v1/posts/list";
    }

    public static String sectionsListDataUrl() {
        return javaUrl + "xsgw/app/user/v1/sections/posts/list/get";
    }

    public static String shortVideoAddLike() {
        return javaUrl + "xsapi/app/user/v1/post/like";
    }

    public static String shortVideoDetail(String... params) {
        return javaUrl + "xsrecommend/app/user/v1/recommend/videos/detail?" + new ReqParams().setHasAction(true).put(params);
    }

    public static String messageCountUrl() {
        return javaUrl + "xsperson/app/user/v1/messages/unread/count";
    }

    public static String messagePopupUrl() {
        return javaUrl + "xsperson/app/v1/individual/messages/popup/last";
    }

    public static String messageReplyUrl() {
        return javaUrl + "xsperson/app/user/v1/messages/popup/reply";
    }

    public static String postPreCheckUrl() {
        return javaUrl + "xsapi/app/user/v1/posts/comments/precheck";
    }

    /**
     * postId is a path segment and maskId the only query value.
     */
    public static String getPostPreCheckUrl(String postId, String maskId) {
        return javaUrl + "xsapi/app/user/v1/posts/estop/precheck/" + postId + "?maskId=" + maskId;
    }

    public static String getReplyPreCheckUrl(String commentId, String maskId) {
        return javaUrl + "xsapi/app/user/v1/posts/comments/" + commentId + "/reply/estop/precheck?maskId=" + maskId;
    }

    public static String boardPreCheckUrl(String... params) {
        return javaUrl + "xsapi/app/user/v1/message/board/estop/precheck?" + new ReqParams().setHasAction(true).put(params);
    }

    public static String getCommentsPreCheckUrl(String postId, String commentId) {
        return javaUrl + "xsapi/app/user/v1/posts/comments/precheck/" + postId + "/" + commentId;
    }

    public static String getEmojiPackages() {
        return javaUrl + "xsapi/app/user/v1/emoji/packages";
    }

    public static String getEmojiList(String packageId) {
        return javaUrl + "xsapi/app/user/v1/emoji/list?packageId=" + packageId;
    }

    public static String getStoreBoxUrl() {
        return javaUrl + "xsgw/app/user/v1/storebox/posts";
    }

    /**
     * Same address as spaceFollowUrl; getUnFollowUrl likewise matches spaceUnfollowUrl.
     */
    public static String getFollowUrl() {
        return javaUrl + "xsperson/app/user/v1/individual/mask/follow";
    }

    public static String getUnFollowUrl() {
        return javaUrl + "xsperson/app/user/v1/individual/mask/unfollow";
    }

    public static String spaceUnfollowUrl() {
        return javaUrl + "xsperson/app/user/v1/individual/mask/unfollow";
    }

    public static String spaceFollowUrl() {
        return javaUrl + "xsperson/app/user/v1/individual/mask/follow";
    }

    public static String spacePermissionUrl() {
        return javaUrl + "xsperson/app/user/v1/base/function/permission/get";
    }


    public static String spaceHomepageUrl(String... params) {
        return javaUrl + "xsperson/app/user/v1/individual/mask/space" + "?" + new ReqParams().setHasAction(true).put(params);
    }

    public static String spaceCommentListUrl(String... params) {
        return javaUrl + "xsgw/app/user/v1/mask/space/comments/list" + "?" + new ReqParams().setHasAction(true).put(params);
    }

    public static String messageboardNickNameUrl() {
        return javaUrl + "xsperson/app/user/v1/individual/maskname/list/for/messageboard";
    }

    public static String postFeedbackUrl() {
        return javaUrl + "xsapi/app/user/v1/feedback";
    }

    public static String postFeedbackImageUploadUrl() {
        return javaUrl + "xsapi/app/user/v1/base/image/upload";
    }

    public static String postFeedbackFileUploadUrl() {
        return javaUrl + "xsmedia/app/user/v1/feedback/file/upload";
    }

    public static String getImageUploadUrl(String id) {
        return javaUrl + "xsapi/app/user/v1/images/" + id + "/upload";
    }

    public static String getTopicUrl(String topicName) {
        return javaUrl + "xsapi/user/v1/topics/redirect?name=" + topicName;
    }

    /**
     * With size 10 and key "ai" the query is "?size=10&key=ai"; size is written as a decimal int.
     */
    public static String getTopicsSearchUrl(String key, int size) {
        return javaUrl + "xsapi/app/user/v1/topics/search?size=" + size + "&key=" + key;
    }

    public static String getPostPageUrl() {
        return javaUrl + "xsapi/app/user/v1/posts/page";
    }

    public static String deleteReasonUrl() {
        return javaUrl + "mngapi/app/mng/v1/common/delete/reason";
    }

    public static String adminTodoList() {
        return javaUrl + "xsapi/app/mng/v1/todo/list";
    }

    public static String getPostShareInfo(String postId) {
        return javaUrl + "xsapi/app/user/v1/share/post/info?postId=" + postId;
    }

    public static String videoNewestUrl(String... params) {
        return javaUrl + "xsgw/app/user/v1/videos?" + new ReqParams().setHasAction(true).put(params);
    }

    /**
     * Built on javaUrl, so a debug server changes it, unlike getDefaultFindUrl, which uses
     * getHost; the text after "#" is a fragment and is not sent in the request.
     */
    public static String privacyStatementUrl() {
        return javaUrl + "h5/plus/#/privacy?type=Android";
    }

    public static String agreePrivacyUrl() {
        return javaUrl + "xsapi/app/user/v1/privacy/signatures/read";
    }

    public static String agreeRegulationUrl() {
        return javaUrl + "xsapi/app/user/v1/regulation/read";
    }

    public static String checkAgreeRegulationUrl() {
        return javaUrl + "xsapi/app/user/v1/regulation/check";
    }

    public static String communityRuleUrl() {
        return javaUrl + "h5/plus/#/rule";
    }

    /**
     * Download, upload (getAttachmentUploadUrl) and play (mp3MusicPlayerUrl) share the
     * "attachments/<id>/" prefix and differ only in the last segment.
     */
    public static String getAttachmentUrl(String id) {
        return javaUrl + "xsmedia/app/user/v1/attachments/" + id + "/download";
    }

    public static String getAttachmentUploadUrl(String id) {
        return javaUrl + "xsmedia/app/user/v1/attachments/" + id + "/upload";
    }

    public static String postMusicListUrl(String postId) {
        return javaUrl + "xsapi/app/user/v1/posts/" + postId + "/play/list";
    }

    public static String spaceMessageBoardReplyListUrl(String... params) {
        return javaUrl + "xsgw/app/user/v1/mask/space/messageboard/reply/list" + "?" + new ReqParams().setHasAction(true).put(params);
    }


    public static String postReportLogUrl() {
        return javaUrl + "xsapi/app/user/v1/log/report";
    }


    public static String shortVideoCheckVc(String postId) {
        return javaUrl + "xsapi/app/user/v1/posts/" + postId + "/checkvc";
    }

    public static String getNickInfoByIdUrl() {
        return javaUrl + "xsperson/app/v1/mask/list/get";
    }


    public static String groupPostUrl() {
        return javaUrl + "xsapi/app/user/v1/groups/posts";
    }

    public static String limitMaskUrl() {
        return javaUrl + "xsperson/app/user/v1/nickname/setting";
    }

    public static String getMasksList(String maskName) {
        return javaUrl + "xsperson/app/user/v1/fuzzy/query/masks/list?maskName=" + maskName;
    }

    public static String recommendUploadUrl() {
        return javaUrl + "xsrecommend/app/user/v1/recommend/image/upload/remote";
    }

    public static String recommendSubmitUrl() {
        return javaUrl + "xsrecommend/app/user/v1/channels/recommend";
    }

    public static String recommendCheckLinkUrl() {
        return javaUrl + "xsrecommend/app/user/v1/recommend/links/check";
    }

    public static String recommendChannelUrl() {
        return javaUrl + "xsrecommend/app/user/v1/recommend/channels";
    }

    /**
     * The id is placed in the path before "/cancel", with no query.
     */
    public static String recommendCancelUrl(String id) {
        return javaUrl + "xsrecommend/app/user/v1/channels/recommends/" + id + "/cancel";
    }

    public static String recommendCancelChannelsUrl(String... params) {
        return javaUrl + "xsrecommend/app/user/v1/posts/recommend/channels?" + new ReqParams().setHasAction(true).put(params);
    }

    public static String recommendSortUrl() {
        return javaUrl + "xsrecommend/app/mng/v1/recommend/sort";
    }

    public static String recommendGetImageUrl(String... params) {
        return javaUrl + "xsrecommend/app/user/v1/posts/images?" + new ReqParams().setHasAction(true).put(params);
    }

    /**
     * Prefixes a "/" when missing, so "news/1" and "/news/1" both give getHost() +
     * "/cn/apps/m/h5/#/news/1". An empty path makes charAt(0) throw
     * StringIndexOutOfBoundsException, and null throws NullPointerException; the host is fixed, so
     * debug settings do not move this address.
     */
    public static String getMAPPUrl(String path) {
        if (path.charAt(0) != '/') {
            path = "/" + path;
        }
        return String.format("%s/cn/apps/m/h5/#%s", getHost(), path);
    }

    public static String getSsoTokenUrl() {
        return javaUrl + "xsapi/app/user/v1/login/oauth2/ssotoken";
    }

    public static String paperHuaweierUrl() {
        return javaUrl + "xsapi/app/user/v1/huaweier/article/list";
    }

    public static String paperMoUrl() {
        return javaUrl + "xsapi/app/user/v1/mo/article/list";
    }

    public static String navigationGetMenuUrl() {
        return javaUrl + "xsapi/app/user/v1/navigation/info";
    }

    public static String navigationSaveMenuUrl() {
        return javaUrl + "xsapi/app/user/v1/navigation/save";
    }

    public static String modeSwitchUrl() {
        return javaUrl + "xsapi/app/user/v1/users/mode/global";
    }

    public static String paperHuaweiPeopleUrl() {
        return javaUrl + "xsapi/app/user/v1/huaweipeople/article/list";
    }

    public static String getSearchSuggestionsUrl() {
        return javaUrl + "xsapi/app/user/v2/search/suggestions";
    }

    public static String getSearchMenuUrl() {
        return javaUrl + "xsapi/app/user/v1/search/page";
    }

    public static String mp3MusicPlayerUrl(String attachmentId) {
        return javaUrl + "xsmedia/app/user/v1/attachments/" + attachmentId + "/play";
    }

    public static String getCityListUrl(String provinceId) {
        return javaUrl + "xsapi/app/user/v1/sections/" + provinceId + "/city/list";
    }

    public static String regionUrl() {
        return javaUrl + "xsapi/app/user/v1/region/list";
    }

    public static String specialInfoUrl(String... params) {
        return javaUrl + "xsapi/app/user/v1/subjects/general/categories?" + new ReqParams().setHasAction(true).put(params);
    }

    public static String specailPostsListUrl() {
        return javaUrl + "xsgw/app/user/v1/subjects/general/posts/list";
    }

    /**
     * The five session builders differ only in their service prefix (xsperson, xsapi, xsmedia,
     * xsrecommend, mngapi) under javaUrl.
     */
    public static String keepUserSessionUrl() {
        return javaUrl + "xsperson/app/user/v1/session";
    }

    public static String keepContentSessionUrl() {
        return javaUrl + "xsapi/app/user/v1/session";
    }

    public static String keepMediaSessionUrl() {
        return javaUrl + "xsmedia/app/user/v1/session";
    }

    public static String keepRecommendSessionUrl() {
        return javaUrl + "xsrecommend/app/user/v1/session";
    }

    public static String keepMngSessionUrl() {
        return javaUrl + "mngapi/app/user/v1/session";
    }

    public static String checkIsAgreePrivacyUrl() {
        return javaUrl + "xsapi/app/user/v1/privacy/signatures/check";
    }

    public static String messageBoardApplyDeleteUrl() {
        return javaUrl + "xsapi/app/user/v1/messageboard/comment/apply/delete";
    }

    public static String messageBoardDeleteUrl() {
        return javaUrl + "mngapi/app/mng/v1/messageboard/delete";
    }

    public static String spaceMessageBoardCreateUrl() {
        return javaUrl + "xsapi/app/user/v1/mask/space/messageboard";
    }

    /**
     * Reaches the PHP index through javaUrl, not sPhpUrl, and appends the ReqParams text right
     * after "act=listNew" with no separator of its own.
     */
    public static String paperAllListUrl(String... params) {
        return javaUrl + "cn/index.php?app=mobile&mod=paper&act=listNew" + new ReqParams().put(params).putSystemInfo2().putUserInfo().putUserId();
    }

    public static String paperAllYearsUrl() {
        return javaUrl + "paper/services/mobile/periodical/allYears";
    }

    /**
     * A year of "-1" drops the year filter: with pubId "7" it gives
     * ".../list/page/1024/1?publicationId=7", while any other year puts "year=<year>&" before
     * publicationId. A null year throws NullPointerException from equals.
     */
    public static String paperPeriodicalUrl(String year, String pubId) {
        if (year.equals("-1")) {
            return javaUrl + "paper/services/mobile/periodical/list/page/1024/1?publicationId=" + pubId;
        }
        return javaUrl + "paper/services/mobile/periodical/list/page/1024/1?year=" + year + "&publicationId=" + pubId;
    }

    /**
     * Ends with "?" so query text can be appended directly.
     */
    public static String paperDetailListUrl(String periodId) {
        return javaUrl + "paper/services/userPeriodical/detailList/" + periodId + "?";
    }

    /**
     * Fixed, unlike javaUrl; initUrl's debug override reaches neither it nor getMAPPUrl and
     * getDefaultFindUrl, which are built on it.
     */
    public static String getHost() {
        return "https://community.example";
    }

    public static String getHostExcludeScheme() {
        return "community.example";
    }

    public static String getDefaultFindUrl() {
        return getHost() + "/h5/index/#/hot?isImmersive=1";
    }

    public static String interactiveMessageListUrl(String... params) {
        return javaUrl + "notification/v1/interactive/message/list?" + new ReqParams().setHasAction(true).put(params);
    }

    public static String systemMessageListUrl(String... params) {
        return javaUrl + "notification/v1/system/message/list?" + new ReqParams().setHasAction(true).put(params);
    }

    /**
     * A leading "&" in the ReqParams text is dropped, and nothing is inserted between baseUrl and
     * the query, so baseUrl must already end with its separator, such as "?".
     */
    public static String detailUrl(String baseUrl, Map<String, String> params) {
        String strParam = new ReqParams().put(params).putSystemInfo().putUserInfo().toString();
        String query = strParam.startsWith("&") ? strParam.substring(1) : strParam;
        return baseUrl + query;
    }

    public static String getDetailPageImageList() {
        return javaUrl + "xsapi/app/user/v1/posts/images/get";
    }

    /**
     * Set only by initUrl; none of these has an initializer, so nothing overwrites the static
     * block's values afterwards.
     */
    private static String sPaperUrl;
    private static String sPhpUrl;
    private static String sVideoUrl;
    /** The video servlets' base, as set by initUrl. */
    public static String VIDEO_URL;
    public static String sForumUrl;
    /**
     * Every path is appended without a leading "/", so this base must end in "/"; the fixed value
     * does, and a debug server address is used exactly as stored.
     */
    public static String javaUrl;

    static {
        // Runs after VIDEO_UPLOAD_URL's initializer because it comes later in the text; were that
        // initializer placed below this block, it would undo the debug server's upload address.
        initUrl();
    }

    private static String find(Map<String, String> urls, String... params) {

        StringBuilder finder = new StringBuilder();

        finder.append(params[0]);

        for (int i = 1; i < params.length; ++i) {
            finder.append("_");
            finder.append(params[i]);
        }

        String key = finder.toString();

        String result = urls.get(key);

        if (TextUtils.isEmpty(result)) {
            return "";
        }

        if ("java_video_pro".equals(key)) {
            return result;
        } else {
            return result.replace("http:", "https:");
        }
    }


    /**
     * Looks up the key "php_pro_cn": the forum's PHP base, taken from the build's php_pro_cn.
     */
    public static String forumUrl(Map<String, String> urls) {
        // find never returns null, so a null or empty php_pro_cn gives "" here.
        return "" + find(urls, "php", "pro", "cn");
    }


    /**
     * Public, so it can run again after the debug setting changes; each call reassigns the forum,
     * PHP, paper, video and Java bases, but VIDEO_UPLOAD_URL only when a debug server is set, so
     * it keeps an earlier override.
     */
    public static void initUrl() {
        // Seventeen entries stay below the resize threshold of 24 that capacity 32 has at the
        // default load factor.
        Map<String, String> urls = new HashMap<>(32);
        //Java论文网址
        urls.put("java_paper_uat", "https://forum-uata.example/paper/");
        urls.put("java_paper_pro", "https://app.example/paper/");
        urls.put("java_paper_train", "https://forum-stress.example/paper/");
        urls.put("java_paper_beta", "https://forum-beta.example/paper/");
        urls.put("java_paper_sit", "https://forum-sit.example/paper/");

        urls.put("java_video_uat", "https://forum-uata.example/cn/");
        urls.put("java_video_train", "https://forum-stress.example/cn/");
        // Read through key java_video_pro, the one key whose value find returns without scheme
        // rewriting.
        urls.put("java_video_pro", "https://community.example/cn/");
        urls.put("java_video_beta", "https://forum-beta.example/cn/");
        urls.put("java_video_sit", "https://forum-sit.example/cn/");

        urls.put("mag_php_uat", "https://mag-beta.example/mcloud/mag/##/community_uat/");
        urls.put("mag_php_pro", "http://mag.example/mcloud/mag/##/community_pro/");
        urls.put("mag_php_beta", "https://mag-beta.example/mcloud/mag/##/community_uat/");

        urls.put("mag_paper_uat", "https://mag-beta.example/mcloud/mag/##/paper_uat/");
        urls.put("mag_paper_pro", "http://mag.example/mcloud/mag/##/paper_pro/");
        urls.put("mag_paper_beta", "https://mag-beta.example/mcloud/mag/##/paper_uat/");

        // The build's value; if it is null or empty, find yields "" and the forum base is empty.
        urls.put("php_pro_cn", BuildConfig.php_pro_cn);

        sForumUrl = UrlManager.forumUrl(urls);
        // Built from sForumUrl, so it must come after that assignment; the debug branch repeats
        // the same derivation.
        sPhpUrl = UrlManager.sForumUrl + "index.php?";
        sPaperUrl = UrlManager.find(urls, "java", "paper", "pro");
        sVideoUrl = UrlManager.find(urls, "java", "video", "pro");
        // VIDEO_URL holds a copy, so each later change to sVideoUrl must be copied again, as the
        // debug branch does.
        VIDEO_URL = sVideoUrl;

        // The Java base is fixed here rather than read from the map.
        javaUrl = "https://community.example/";

        // The debug settings' server address, when one is set, takes the place of the built-in ones:
        // the README's server replacement is reached this way.
        String server = debugServer();
        // isEmpty treats both null and "" as no server.
        if (!TextUtils.isEmpty(server)) {
            javaUrl = server;
            // With a stored server address S, the forum base becomes S + "cn/", the PHP base S +
            // "cn/index.php?", the paper base S + "paper/" and the upload address S +
            // "service/fileUpload.do".
            sForumUrl = server + "cn/";
            sPhpUrl = sForumUrl + "index.php?";
            sPaperUrl = server + "paper/";
            sVideoUrl = server + "cn/";
            VIDEO_URL = sVideoUrl;
            VIDEO_UPLOAD_URL = server + "service/fileUpload.do";
        }
    }

    /** The debug settings' server address (setting "appdebug_env_url"), or "" when none is set. */
    public static String debugServer() {
        // The context check comes first, so if initUrl runs from the static block before any
        // context exists, the built-in bases stay until initUrl is called again.
        return ThreadUtils.getContext() == null ? "" : SpUtils.getString("com.huawei.setting", "appdebug_env_url", "");
    }

    /**
     * Builds "<userKey>_<millis>_<hash>", where the hash covers the millisecond time followed by
     * "mobile". At millis 42 the result is the user key, then "_42_", then
     * HashUtils.hash("42mobile"). Two calls in the same millisecond give the same value.
     */
    public static String userKeyEn() {
        long millis = System.currentTimeMillis();
        String plain = "" + millis;
        // The same millis value feeds both the hash and the middle field, so both refer to one
        // instant.
        String enc = HashUtils.hash(plain + "mobile");

        // A null user key shows up as the text "null" through string concatenation.
        String keyEn = UserInfo.getUserKey() + "_" + millis + "_" + enc;

        return keyEn;

    }


}
