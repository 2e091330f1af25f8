/*
 * Stand-in for the forum server's data and endpoints (see ForumServer): users and their
 * sessions, the app configuration, the home navigation, boards, posts, floors, comments, likes
 * and collections, held in memory and seeded from server/seed.json. Each answer is built from
 * what is stored, in the shapes that the app's result classes parse.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import server.ForumServer.Answer;
import server.ForumServer.Call;

public final class Forum {

    /** ServerStatusBean.isCookieInvalid: the app logs in again and retries the call. */
    static final String TOKEN_EXPIRED = "(1000) Please use w3 account login, try again.";
    /** ServerStatusBean.isNeedReLogin: the app opens the login screen. */
    static final String CERTIFICATION_FAILED = "Certification failed.";

    private static final java.util.regex.Pattern PRE_CHECK = java.util.regex.Pattern.compile(
        "/xsapi/app/user/v1/posts/(estop/precheck/[^/]+|comments/[^/]+/reply/estop/precheck|comments/precheck/[^/]+/[^/]+)");
    private static final java.util.regex.Pattern COMMENT_REPLY =
        java.util.regex.Pattern.compile("/xsapi/app/user/v1/posts/comments/([^/]+)/reply");
    private static final java.util.regex.Pattern POST_COMMENT =
        java.util.regex.Pattern.compile("/xsapi/app/user/v1/posts/([^/]+)/comment");

    final JsonObject seed;
    final long sessionMillis;
    /** userId -> user; "0" is the visitor. */
    public final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** session token (cookie hwsso_login) -> session {userId, created} */
    final Map<String, JsonObject> sessions = new HashMap<>();
    final List<JsonObject> navigations = new ArrayList<>();
    /** userId -> [my navigation ids, more navigation ids] once the user has saved an order */
    final Map<String, List<List<String>>> navigationOrders = new HashMap<>();
    final List<JsonObject> sections = new ArrayList<>();
    public final List<JsonObject> posts = new ArrayList<>();
    public final List<JsonObject> floors = new ArrayList<>();
    final List<JsonObject> comments = new ArrayList<>();
    final List<JsonObject> emojiPackages = new ArrayList<>();
    /** questions asked in lives: {askId, liveId, authorId, content, topTime}; who asked them too: "user|askId" */
    final List<JsonObject> liveAsks = new ArrayList<>();
    final Set<String> askedToo = new HashSet<>();
    /** #topics# (seed subjects: {id, name, introduction, readCount, ...}) */
    final List<JsonObject> topics = new ArrayList<>();
    /** feedback sent from the mine tab: {id, userId, content, anonymity, imageIds, creationDate} */
    public final List<JsonObject> feedbacks = new ArrayList<>();
    /** Comments on the paper's articles (mobile/Paper/comment): {id, infoId, pid, authorId, maskId, content, creationDate}. */
    public final List<JsonObject> paperComments = new ArrayList<>();
    /** The crash logs that the older crash screen uploaded (common/uploadLog). */
    public final List<JsonObject> crashLogs = new ArrayList<>();
    /** "user|kind|id" */
    public final Set<String> likes = new HashSet<>();
    /** "user|tid" */
    final Set<String> collections = new HashSet<>();
    /** The older paper servlet's article comments ({commentId, infoId, userId, maskName, content, createDate}) and articles sent by mail. */
    public final List<JsonObject> paperServletComments = new ArrayList<>();
    public final List<JsonObject> mails = new ArrayList<>();
    /** The older video servlet's reports of a video ({infoId, userId, content}), and forum reports (Notify/addDenounce: {tid, fid, pid, userId, content}). */
    public final List<JsonObject> reports = new ArrayList<>();
    /** The posts that admins recommended to a channel node (the form of xsrecommend channels/recommend, with postId). */
    public final List<JsonObject> channelRecommends = new ArrayList<>();
    /** Requests to delete a space board's message or reply, asked by its writer: {id, messageBoardId, reason, userId, createTime}. */
    public final List<JsonObject> deleteRequests = new ArrayList<>();
    /** The older video servlet's comments on a video ({commentId, infoId, commentUserId, maskId, commentUser, content, grade, commentDate}). */
    public final List<JsonObject> videoComments = new ArrayList<>();
    /** What the UvMOS server replacement was sent (plays and their statistics). */
    public final Uvmos uvmos = new Uvmos();
    /** The older video uploads by fileUid ({fileUid, clientFilePath, nickId, fileSize, status, and once complete infoId, title, ...}) and their bytes by "fileUid|threadId". */
    public final Map<String, JsonObject> videoUploads = new java.util.LinkedHashMap<>();
    public final Map<String, byte[]> videoUploadBytes = new HashMap<>();
    /** messages on spaces' boards: {commentId, maskSpaceId, maskId, maskName, maskType, content, clientType, createTime,
     *  commentReplyList: their replies, oldest first {commentReplyId, maskId, maskName, maskType, content, createTime}} */
    public final List<JsonObject> boardMessages = new ArrayList<>();
    /** followed spaces: "userId|maskId" */
    final Set<String> follows = new HashSet<>();
    /** signed privacy statements and community rules: "privacy|who", "regulation|who" */
    final Set<String> signatures = new HashSet<>();
    /** login statistics: user name -> [successes, failures] */
    final Map<String, int[]> loginCounts = new HashMap<>();
    /** The older lists' and paper's visit counters: what was visited -> visits. */
    public final Map<String, Integer> visits = new HashMap<>();
    final SignIn signIn = new SignIn(this);
    /** The shared features' endpoints and what they store (update check, files, ...). */
    public final Features features = new Features(this);
    /** The older version's circle albums and notifications. */
    public final OldSocial oldSocial = new OldSocial(this);
    public final OldSpace oldSpace = new OldSpace(this);
    /** The older start's and settings' actions (its login key, adverts, medals, settings). */
    public final OldAccount oldAccount = new OldAccount(this);
    public final OldService oldService = new OldService(this);
    private long nextId;

    Forum(JsonObject seed) {
        this.seed = seed;
        this.sessionMillis = seed.get("sessionMinutes").getAsLong() * 60_000L;
        for (JsonElement user : seed.getAsJsonArray("users")) {
            JsonObject u = user.getAsJsonObject().deepCopy();
            users.put(u.get("userId").getAsString(), u);
        }
        addAll(seed.getAsJsonArray("navigations"), navigations);
        addAll(seed.getAsJsonArray("sections"), sections);
        addAll(seed.getAsJsonArray("posts"), posts);
        addAll(seed.getAsJsonArray("floors"), floors);
        addAll(seed.getAsJsonArray("comments"), comments);
        addAll(seed.getAsJsonArray("emojiPackages"), emojiPackages);
        addAll(seed.getAsJsonArray("subjects"), topics);
        addAll(seed.getAsJsonArray("liveAsks"), liveAsks);
        addAll(seed.getAsJsonArray("boardMessages"), boardMessages);
        for (JsonElement like : seed.getAsJsonArray("likes")) {
            likes.add(like.getAsString());
        }
        for (JsonElement collection : seed.getAsJsonArray("collections")) {
            collections.add(collection.getAsString());
        }
        nextId = seed.get("firstNewId").getAsLong();
    }

    private static void addAll(JsonArray from, List<JsonObject> into) {
        if (from != null) {
            for (JsonElement e : from) {
                into.add(e.getAsJsonObject().deepCopy());
            }
        }
    }

    static Forum fromSeed() {
        try (InputStream in = Forum.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IllegalStateException("server/seed.json is not on the class path");
            }
            Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
            return new Forum(new JsonParser().parse(reader).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    synchronized String newId() {
        return String.valueOf(nextId++);
    }

    // ---- who is calling ----

    /** The caller: a user, the visitor (userId "0"), or null when its session cookie has expired. */
    static final class Caller {
        final JsonObject user;
        final boolean expired;

        Caller(JsonObject user, boolean expired) {
            this.user = user;
            this.expired = expired;
        }

        boolean isVisitor() {
            return user == null || "0".equals(id());
        }

        String id() {
            return user == null ? "0" : user.get("userId").getAsString();
        }
    }

    synchronized Caller caller(Call call) {
        String token = call.cookies.get("hwsso_login");
        if (token != null && !token.isEmpty()) {
            JsonObject session = sessions.get(token);
            if (session == null || System.currentTimeMillis() - session.get("created").getAsLong() > sessionMillis) {
                return new Caller(null, true);
            }
            return new Caller(users.get(session.get("userId").getAsString()), false);
        }
        // The PHP API names its caller by uid and userKey ("<account>_<millis>_<hash>", UrlManager.userKeyEn), or by the userKey alone.
        String key = call.param("userKey");
        JsonObject user = call.param("uid").isEmpty() && key.contains("_") ? userByAccount(key.substring(0, key.indexOf('_'))) : users.get(call.param("uid"));
        if (user != null && !"0".equals(call.param("uid"))) {
            String account = user.get("userAccount").getAsString();
            if (!account.isEmpty() && call.param("userKey").startsWith(account + "_")) {
                return new Caller(user, false);
            }
        }
        return new Caller(users.get("0"), false);
    }

    /** Opens a session for the user and returns its token, the value of cookie hwsso_login. */
    synchronized String openSession(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        JsonObject session = new JsonObject();
        session.addProperty("userId", user.get("userId").getAsString());
        session.addProperty("created", System.currentTimeMillis());
        sessions.put(token, session);
        return token;
    }

    /** Keeps the caller's session alive: its time runs again from now. */
    synchronized void refreshSession(Call call) {
        JsonObject session = sessions.get(call.cookies.get("hwsso_login"));
        if (session != null) {
            session.addProperty("created", System.currentTimeMillis());
        }
    }

    /** Ends a session at once, as the server does when a token has run out. */
    public synchronized void expireSession(String token) {
        JsonObject session = sessions.get(token);
        if (session != null) {
            session.addProperty("created", 0L);
        }
    }

    /** The array under key of a stored object, made empty when it has none yet. */
    static JsonArray list(JsonObject owner, String key) {
        if (!owner.has(key)) {
            owner.add(key, new JsonArray());
        }
        return owner.getAsJsonArray(key);
    }

    /** Ends a session as its user signs out: its cookie is the visitor's from then on. False when there is none. */
    synchronized boolean endSession(String token) {
        JsonObject session = token == null ? null : sessions.get(token);
        if (session == null) {
            return false;
        }
        session.addProperty("userId", "0");
        return true;
    }

    synchronized JsonObject userByAccount(String account) {
        for (JsonObject user : users.values()) {
            if (user.get("userAccount").getAsString().equalsIgnoreCase(account)) {
                return user;
            }
        }
        return null;
    }

    synchronized JsonObject addUser(String account, String password) {
        JsonObject user = new JsonObject();
        String id = newId();
        user.addProperty("userId", id);
        user.addProperty("userAccount", account);
        user.addProperty("userName", account);
        user.addProperty("password", password);
        user.addProperty("maskId", newId());
        user.addProperty("maskName", account);
        users.put(id, user);
        return user;
    }

    // ---- answers ----

    static Answer ok(JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("status", "0");
        body.addProperty("message", "success");
        if (data != null) {
            body.add("data", data);
        }
        return new Answer(200, body);
    }

    static Answer fail(String message) {
        JsonObject body = new JsonObject();
        body.addProperty("status", "1");
        body.addProperty("message", message);
        return new Answer(200, body);
    }

    /** What the server says to a caller whose session has run out (errorCode 1000). */
    static Answer tokenExpired() {
        JsonObject body = new JsonObject();
        body.addProperty("status", "1");
        body.addProperty("errorCode", 1000);
        body.addProperty("errorInfo", TOKEN_EXPIRED);
        return new Answer(200, body);
    }

    /** What the server says when a visitor calls what needs a signed-in user (code 0). */
    static Answer certificationFailed() {
        JsonObject body = new JsonObject();
        body.addProperty("code", 0);
        body.addProperty("desc", CERTIFICATION_FAILED);
        return new Answer(200, body);
    }

    Answer answer(Call call) {
        String path = call.path;
        if (path.startsWith("/signin/")) {
            return signIn.answer(call);
        }
        if (path.startsWith("/VMos/")) {
            return uvmos.answer(call);
        }
        if (path.equals("/LoginWithSF")) {
            return signIn.loginWithSF(call);
        }
        if (path.equals("/LoginByMTokenV2")) {
            return signIn.loginByMToken(call);
        }
        if (path.equals("/Logout")) {
            return signIn.logout(call);
        }
        if (path.equals("/MTokenLogout")) {
            return signIn.logoutByMToken(call);
        }
        if (path.equals("/m/Service/LoginServlet")) {
            return signIn.loginServlet(call);
        }
        // Exchanging an auth code opens a new session, whatever an old cookie says.
        if (path.replaceAll("/+", "/").equals("/xsapi/app/user/v1/login/oauth2/ssotoken")) {
            return signIn.ssoToken(call);
        }
        Caller caller = caller(call);
        if (caller.expired) {
            return tokenExpired();
        }
        if (path.endsWith("/index.php")) {
            return Php.answer(this, call, caller);
        }
        if (path.endsWith("/NewspaperMobileServlet")) {
            return Paper.answer(this, call, caller);
        }
        if (path.endsWith("/video/upload")) {
            return OldVideo.upload(this, call);
        }
        if (path.endsWith("/IntegrationAssistantServlet") || path.endsWith("/IntegrationVideoServlet")) {
            return Php.video(this, call, caller);
        }
        if (path.endsWith("/public/mobileStats/stats.php")) {
            return "trace".equals(call.param("action")) ? Php.countVisit(this, call.param("app")) : loginCount(call);
        }
        String p = path.replaceAll("/+", "/");
        switch (p) {
            case "/xsperson/app/user/v1/users/info":
                return userInfo(call, caller);
            case "/xsapi/app/user/v1/configuration":
                return ok(seed.get("configuration"));
            case "/xsapi/app/user/v1/navigation/info":
                return navigation(caller);
            case "/xsapi/app/user/v1/navigation/save":
                return saveNavigation(call, caller);
            case "/xsapi/app/user/v1/sections/info":
                return ok(sectionsInfo());
            case "/xsapi/app/user/v1/posts/page":
                return postPage();
            case "/xsapi/app/user/v1/post/mask/space/list":
                return spacePosts(call);
            case "/xsapi/app/user/v1/topics/search":
                return topics(call);
            case "/xsapi/app/user/v1/posts":
                return caller.isVisitor() ? certificationFailed() : newPost(call, caller);
            case "/xsapi/app/user/v1/emoji/packages":
                return emoji(emojiPackages, call.base);
            case "/xsapi/app/user/v1/emoji/list":
                return emoji(emojiList(call.param("packageId")), call.base);
            case "/xsapi/app/user/v1/privacy/signatures/read":
                return sign("privacy", call, caller);
            case "/xsapi/app/user/v1/privacy/signatures/check":
                return signed("privacy", call, caller);
            case "/xsapi/app/user/v1/regulation/read":
                return caller.isVisitor() ? certificationFailed() : sign("regulation", call, caller);
            case "/xsapi/app/user/v1/regulation/check":
                return signed("regulation", call, caller);
            case "/xsperson/app/user/v1/nickname/setting":
                return nicknameSetting(caller);
            case "/xsperson/app/user/v1/nickname":
                return caller.isVisitor() ? certificationFailed() : addNickname(call, caller);
            case "/xsperson/app/user/v1/masks/switchMask":
                return caller.isVisitor() ? certificationFailed() : switchMask(call, caller);
            case "/xsperson/app/user/v1/nickname/avatar":
                return caller.isVisitor() ? certificationFailed() : maskAvatar(call, caller);
            case "/xsperson/app/user/v1/mask/list":
                return maskList(caller);
            case "/xsperson/app/user/v1/fuzzy/query/masks/list":
                return caller.isVisitor() ? certificationFailed() : fuzzyMasks(call, caller);
            case "/xsperson/app/user/v1/individual/mask/space":
                return maskSpace(call, caller);
            case "/xsperson/app/user/v1/individual/mask/follow":
            case "/xsperson/app/user/v1/individual/mask/unfollow":
                return caller.isVisitor() ? certificationFailed() : followMask(call, caller, p.endsWith("/follow"));
            case "/xsperson/app/user/v1/individual/maskname/list/for/messageboard":
                return caller.isVisitor() ? certificationFailed() : boardMasks(caller);
            case "/xsperson/app/user/v1/base/function/permission/get":
                return permissions(call, caller);
            case "/xsapi/app/user/v1/message/board/estop/precheck":
                return caller.isVisitor() ? certificationFailed() : boardPreCheck(caller);
            case "/xsapi/app/user/v1/mask/space/messageboard":
                return caller.isVisitor() ? certificationFailed() : newBoardMessage(call, caller);
            case "/xsgw/app/user/v1/mask/space/messageboard/list":
                return boardMessages(call);
            case "/xsapi/app/user/v1/mask/space/messageboard/reply":
                return caller.isVisitor() ? certificationFailed() : newBoardReply(call, caller);
            case "/xsgw/app/user/v1/mask/space/messageboard/reply/list":
                return boardReplies(call);
            case "/xsgw/app/user/v1/home/recommends":
                return recommends(call);
            case "/xsrecommend/app/user/v1/recommend/channels":
                return recommendChannels(caller);
            case "/xsrecommend/app/user/v1/channels/recommend":
                return recommendToChannel(call, caller);
            case "/xsgw/app/user/v1/sections/posts/list/get":
                return sectionPosts(call);
            case "/xsperson/app/user/v1/messages/unread/count":
                return ok(unreadCounts(caller));
            case "/xsgw/app/user/v1/recommend/videos":
                return videos(call, caller);
            case "/xsapi/app/user/v1/posts/images/get":
                return Php.images(this, call);
            case "/xsrecommend/app/user/v1/recommend/videos/detail":
                return videoDetail(call.param("id"), caller);
            case "/xsgw/app/user/v2/search/get":
                return Search.search(this, call, caller);
            case "/xsapi/app/user/v1/search/page":
                return Search.menu(this);
            case "/xsapi/app/user/v2/search/suggestions":
                return Search.suggestions(this, call, caller);
            case "/xsapi/app/user/v1/feedback":
                return caller.isVisitor() ? certificationFailed() : feedback(call, caller);
            case "/xsapi/app/user/v1/group/info":
                return groupInfo(call, caller);
            case "/xsapi/app/user/v1/huaweier/article/list":
                return paperArticles(call, "1");
            case "/xsapi/app/user/v1/mo/article/list":
                return paperArticles(call, "2");
            case "/xsapi/app/user/v1/huaweipeople/article/list":
                return paperArticles(call, "4");
            case "/paper/services/mobile/periodical/allYears":
                return Paper.allYears(this);
            case "/paper/services/mobile/periodical/list/page/1024/1":
                return Paper.periodicals(this, call);
            case "/xsgw/app/user/v1/groups/posts/list/get":
                return sectionPosts(call);
            case "/xsapi/app/user/v1/groups/posts":
                return caller.isVisitor() ? certificationFailed() : groupPost(call, caller);
            case "/xsperson/app/user/v1/session":
            case "/xsapi/app/user/v1/session":
            case "/xsmedia/app/user/v1/session":
            case "/xsrecommend/app/user/v1/session":
            case "/mngapi/app/user/v1/session":
                if (caller.isVisitor()) {
                    return certificationFailed();
                }
                refreshSession(call);
                return ok(null);
            case "/mngapi/app/mng/v1/common/delete/reason":
                return deleteReasons(caller);
            // the current version's screens: the mine tab's to-do rows, lists of cards, videos and comments, and their actions
            case "/xsapi/app/mng/v1/todo/list":
                return adminTodo(caller);
            case "/xsapi/app/user/v1/messageboard/comment/apply/delete":
                return caller.isVisitor() ? certificationFailed() : applyDelete(call, caller);
            case "/xsapi/app/user/v1/post/like":
                return likeVideoPost(call, caller);
            case "/xsapi/app/user/v1/posts/list":
                return postDetails(call);
            case "/xsapi/app/user/v1/share/post/info":
                return shareInfo(call);
            case "/xsapi/app/user/v1/subjects/general/categories":
                return specialCategories(call);
            case "/xsgw/app/user/v1/subjects/general/posts/list":
                return specialPosts(call);
            case "/xsapi/user/v1/topics/redirect":
                return topicPage(call);
            case "/xsgw/app/user/v1/groups/posts/page":
                return caller.isVisitor() ? certificationFailed() : groupPostPage(call, caller);
            case "/xsgw/app/user/v1/mask/space/comments/list":
                return spaceComments(call);
            case "/xsgw/app/user/v1/storebox/posts":
                return storeBox(call);
            case "/xsgw/app/user/v1/videos":
                return newestVideos(call, caller);
            case "/xsrecommend/app/user/v1/posts/recommend/channels":
                return postRecommends(call, caller);
            default:
                if (PRE_CHECK.matcher(p).matches()) {
                    return preCheck(caller);
                }
                if (p.matches("/paper/services/userPeriodical/detailList/\\d+")) {
                    return Paper.detailList(this, call, p.substring(p.lastIndexOf('/') + 1));
                }
                if (p.matches("/xsperson/app/user/v1/posts/[^/]+/(comments/)?masks")) {
                    return caller.isVisitor() ? certificationFailed() : postMasks(caller, p.split("/")[6]);
                }
                java.util.regex.Matcher floorReply = COMMENT_REPLY.matcher(p);
                if (floorReply.matches()) {
                    // The H5 card page's floor reply: JSON {commentId, toCommentReplyId (a comment answered), content, maskId}
                    if (caller.isVisitor()) {
                        return certificationFailed();
                    }
                    synchronized (this) {
                        return Php.comment(this, null, floorReply.group(1), call.param("toCommentReplyId"), call.param("content"), caller);
                    }
                }
                java.util.regex.Matcher m = POST_COMMENT.matcher(p);
                if (m.matches()) {
                    // BBSReplyCardFragment: a new floor on the card, JSON {content, maskId, attachments}
                    if (caller.isVisitor()) {
                        return certificationFailed();
                    }
                    Answer floor;
                    synchronized (this) {
                        floor = Php.floorReply(this, m.group(1), call.param("content"), call.param("maskId"), caller);
                    }
                    JsonObject reply = floor.body.getAsJsonObject();
                    if (!reply.has("pid")) {
                        return fail(reply.get("desc").getAsString());
                    }
                    JsonObject data = new JsonObject();
                    data.add("pid", reply.get("pid"));
                    data.addProperty("url", "");
                    return ok(data);
                }
                java.util.regex.Matcher play = java.util.regex.Pattern.compile(
                    "/xsapi/app/user/v1/posts/([^/]+)/play/list|/xsmedia/app/user/v1/attachments/([^/]+)/(play|download)").matcher(p);
                if (play.matches()) {
                    synchronized (this) {
                        return play.group(1) != null ? Php.playList(this, play.group(1)) : Php.attachmentById(this, play.group(2));
                    }
                }
                java.util.regex.Matcher admin = java.util.regex.Pattern.compile(
                    "/xsrecommend/app/mng/v1/recommend/sort|/xsrecommend/app/user/v1/channels/recommends/([^/]+)/cancel").matcher(p);
                if (admin.matches()) {
                    if (caller.isVisitor() || !caller.user.has("isMngAdmin") || !caller.user.get("isMngAdmin").getAsBoolean()) {
                        return fail("Only an administrator may do this.");
                    }
                    return admin.group(1) == null ? sortRecommends(call) : cancelRecommend(admin.group(1));
                }
                java.util.regex.Matcher checkvc = java.util.regex.Pattern.compile("/xsapi/app/user/v1/posts/([^/]+)/checkvc").matcher(p);
                if (checkvc.matches()) {
                    return countView(checkvc.group(1));
                }
                java.util.regex.Matcher cities = java.util.regex.Pattern.compile("/xsapi/app/user/v1/sections/([^/]+)/city/list").matcher(p);
                if (cities.matches()) {
                    synchronized (this) {
                        return Php.cities(this, cities.group(1));
                    }
                }
                if (p.startsWith("/emoji/")) {
                    return emojiPicture(p.substring("/emoji/".length()));
                }
                if (p.startsWith("/videofile/")) {
                    return Php.videoFile(this, p.substring("/videofile/".length()));
                }
                if (p.startsWith("/attach/")) {
                    synchronized (this) {
                        return Php.attachFile(this, p.substring("/attach/".length()));
                    }
                }
                Answer feature = features.answer(call, caller, p);
                if (feature != null) {
                    return feature;
                }
                JsonObject body = new JsonObject();
                body.addProperty("status", "404");
                body.addProperty("message", "no such endpoint: " + path);
                return new Answer(404, body);
        }
    }

    /** The signed-in user's data (UserInfo.handLoginData, AutoLoginManager.onLoginSucceed). */
    synchronized JsonObject loginData(Caller caller) {
        JsonObject user = caller.user;
        JsonObject data = new JsonObject();
        data.addProperty("userId", caller.id());
        data.addProperty("userAccount", caller.isVisitor() ? "" : user.get("userAccount").getAsString());
        data.addProperty("userName", caller.isVisitor() ? "" : user.get("userName").getAsString());
        data.addProperty("isMngAdmin", !caller.isVisitor() && user.has("isMngAdmin") && user.get("isMngAdmin").getAsBoolean());
        data.addProperty("appMngModeSwitch", data.get("isMngAdmin").getAsBoolean() ? "OFF" : "NONE");
        data.addProperty("mngUrl", "");
        data.addProperty("allowDonation", !caller.isVisitor());
        data.addProperty("sensors_distinct_id", caller.id());
        JsonObject estop = new JsonObject();
        long banEnd = banEnd(caller);
        boolean banned = banEnd > 0;
        estop.addProperty("isEstop", banned ? 1 : 0);
        estop.addProperty("endTime", banEnd);
        estop.addProperty("reason", banned ? user.getAsJsonObject("estop").get("reason").getAsString() : "");
        estop.addProperty("title", "");
        data.add("estop", estop);
        if (!caller.isVisitor()) {
            data.add("currentMask", mask(user));
        }
        return data;
    }

    JsonObject mask(JsonObject user) {
        JsonObject mask = new JsonObject();
        mask.addProperty("maskId", user.get("maskId").getAsString());
        mask.addProperty("maskName", user.get("maskName").getAsString());
        mask.addProperty("avatarUrl", avatarUrl(user));
        mask.addProperty("status", "AVAILABLE");
        mask.addProperty("maskType", "1");
        mask.addProperty("used", "1");
        mask.addProperty("communityPoints", user.has("communityPoints") ? user.get("communityPoints").getAsString() : "0");
        return mask;
    }

    /** The caller's masks (Parsers.getAllTNickListObj): each user writes under the one nickname mask. */
    private synchronized Answer maskList(Caller caller) {
        if (caller.isVisitor()) {
            return certificationFailed();
        }
        JsonArray nicknames = new JsonArray();
        JsonObject inUse = mask(caller.user);
        inUse.addProperty("recentlyUsed", true);   // the mask in use (NickInfo.getCurNick)
        nicknames.add(inUse);
        for (JsonElement other : otherMasks(caller.user)) {
            JsonObject mask = mask(other.getAsJsonObject());
            mask.addProperty("used", "0");
            nicknames.add(mask);
        }
        JsonObject data = new JsonObject();
        data.add("nicknames", nicknames);
        data.add("organizations", new JsonArray());
        // The real-name mask (BbsPostDataManger.getsRealNick), whose id is the user's.
        JsonObject realname = mask(caller.user);
        realname.addProperty("maskId", caller.id());
        realname.addProperty("maskName", caller.user.get("userName").getAsString());
        realname.addProperty("avatarUrl", "");
        data.add("realname", realname);
        return ok(data);
    }

    /** emoji/NAME.png: an emoticon's picture, from the server's resources, as the emoji package lists it. */
    private static Answer emojiPicture(String name) {
        if (name.matches("[a-z0-9_]+\\.png")) {
            try (java.io.InputStream in = Forum.class.getResourceAsStream("emoji/" + name)) {
                if (in != null) {
                    Answer picture = new Answer(200, new JsonObject()).header("Content-Type", "image/png");
                    picture.raw = in.readAllBytes();
                    return picture;
                }
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        }
        return new Answer(404, new JsonObject()).header("Content-Type", "image/png");
    }

    /**
     * The masks the caller may write under in card tid (Parsers.getAllTNickListForComment): the nickname in use, the
     * other nicknames, the real name; marked in use, the one the caller posted the card under, else the nickname in use.
     */
    private synchronized Answer postMasks(Caller caller, String tid) {
        JsonObject post = post(tid);
        String used = post != null && post.get("authorId").getAsString().equals(caller.id()) ? postMask(post) : caller.user.get("maskId").getAsString();
        List<JsonObject> masks = new ArrayList<>();
        masks.add(caller.user);
        for (JsonElement other : otherMasks(caller.user)) {
            masks.add(other.getAsJsonObject());
        }
        JsonArray list = new JsonArray();
        for (JsonObject nick : masks) {
            JsonObject mask = new JsonObject();
            mask.add("maskId", nick.get("maskId"));
            mask.add("maskName", nick.get("maskName"));
            mask.addProperty("maskType", "NICKNAME");
            mask.addProperty("maskAvatarUrl", avatarUrl(nick));
            mask.addProperty("isUsed", nick.get("maskId").getAsString().equals(used) ? 1 : 0);
            list.add(mask);
        }
        JsonObject real = new JsonObject();
        real.addProperty("maskId", caller.id());
        real.add("maskName", caller.user.get("userName"));
        real.addProperty("maskType", "REALNAME");
        real.addProperty("maskAvatarUrl", "");
        real.addProperty("isUsed", caller.id().equals(used) ? 1 : 0);
        list.add(real);
        return ok(list);
    }

    /**
     * The user's data. The app asks for it right after signing in, sending the sign-in's cookies
     * (XsLoginManager); a signed-in caller's answer sets the session cookie for this host, which
     * the app's HTTP client keeps and sends on its later calls.
     */
    private Answer userInfo(Call call, Caller caller) {
        Answer answer = ok(loginData(caller));
        if (!caller.isVisitor() && call.cookies.containsKey("hwsso_login")) {
            answer.header("Set-Cookie", "hwsso_login=" + call.cookies.get("hwsso_login") + "; Path=/");
        }
        return answer;
    }

    /** public/mobileStats/stats.php?action=mobilelogin: counts the logins of each user name. */
    private synchronized Answer loginCount(Call call) {
        int[] count = loginCounts.computeIfAbsent(call.param("uname"), k -> new int[2]);
        count[ "1".equals(call.param("isok")) ? 0 : 1]++;
        JsonObject data = new JsonObject();
        data.addProperty("uname", call.param("uname"));
        data.addProperty("success", count[0]);
        data.addProperty("failure", count[1]);
        return ok(data);
    }

    /** When the caller's ban ends (millis), or 0 when the caller is not banned. */
    synchronized long banEnd(Caller caller) {
        if (caller.user == null || !caller.user.has("estop")) {
            return 0L;
        }
        long end = caller.user.getAsJsonObject("estop").get("endTime").getAsLong();
        return end > System.currentTimeMillis() ? end : 0L;
    }

    /** The checks before posting, replying or commenting (BeforePostRequest): is the caller banned. */
    private Answer preCheck(Caller caller) {
        if (caller.isVisitor()) {
            return certificationFailed();
        }
        long end = banEnd(caller);
        JsonObject data = new JsonObject();
        data.addProperty("estopFlag", end > 0 ? 1 : 0);
        data.addProperty("estopDate", String.valueOf(end));
        data.addProperty("maskStringsFlag", 0);
        return ok(data);
    }

    // ---- navigation (NavigationData) ----

    private synchronized Answer navigation(Caller caller) {
        List<String> mine = new ArrayList<>();
        List<String> more = new ArrayList<>();
        List<List<String>> order = navigationOrders.get(caller.id());
        if (order != null) {
            mine.addAll(order.get(0));
            more.addAll(order.get(1));
        } else {
            for (JsonObject nav : navigations) {
                (nav.get("mine").getAsBoolean() ? mine : more).add(nav.get("id").getAsString());
            }
        }
        JsonObject data = new JsonObject();
        data.add("myNavigations", navigationList(mine));
        data.add("moreNavigations", navigationList(more));
        return ok(data);
    }

    private JsonArray navigationList(List<String> ids) {
        JsonArray list = new JsonArray();
        for (String id : ids) {
            for (JsonObject nav : navigations) {
                if (nav.get("id").getAsString().equals(id)) {
                    JsonObject item = nav.deepCopy();
                    item.remove("mine");
                    list.add(item);
                }
            }
        }
        return list;
    }

    /** {"selectedNavigations":[ids],"unselectedNavigations":[ids]} (HotspotInfoManager.recordAllItems2). */
    private synchronized Answer saveNavigation(Call call, Caller caller) {
        List<String> mine = ids(call.json.get("selectedNavigations"));
        List<String> more = ids(call.json.get("unselectedNavigations"));
        for (JsonObject nav : navigations) {
            String id = nav.get("id").getAsString();
            if (!nav.get("allowDelete").getAsBoolean() && !mine.contains(id)) {
                return fail("navigation " + nav.get("name").getAsString() + " can't be removed");
            }
        }
        List<List<String>> order = new ArrayList<>();
        order.add(mine);
        order.add(more);
        navigationOrders.put(caller.id(), order);
        return ok(null);
    }

    private static List<String> ids(JsonElement array) {
        List<String> ids = new ArrayList<>();
        if (array != null && array.isJsonArray()) {
            for (JsonElement e : array.getAsJsonArray()) {
                ids.add(e.getAsString());
            }
        }
        return ids;
    }

    // ---- boards (BoardBean, BbsPostRequestBean) ----

    private synchronized JsonArray sectionsInfo() {
        JsonArray list = new JsonArray();
        for (JsonObject section : sections) {
            JsonObject item = new JsonObject();
            item.add("id", section.get("id"));
            item.add("sectionName", section.get("sectionName"));
            item.add("defaultSort", section.get("defaultSort"));
            item.add("postable", section.get("postable"));
            item.add("categories", section.get("categories"));
            list.add(item);
        }
        return list;
    }

    private synchronized Answer postPage() {
        JsonArray list = new JsonArray();
        for (JsonObject section : sections) {
            if (!section.get("postable").getAsBoolean()) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", section.get("id").getAsLong());
            item.add("sectionName", section.get("sectionName"));
            JsonArray tags = new JsonArray();
            for (JsonElement c : section.getAsJsonArray("categories")) {
                JsonObject tag = new JsonObject();
                tag.add("id", c.getAsJsonObject().get("id"));
                tag.add("name", c.getAsJsonObject().get("categoryName"));
                tags.add(tag);
            }
            item.add("tags", tags);
            item.addProperty("postTagRequired", section.get("postTagRequired").getAsInt());
            item.addProperty("allowUploadImage", 1);
            item.addProperty("allowUploadAttach", 1);
            item.addProperty("allowUploadVideoOrAudio", 0);
            item.addProperty("allowForbidComment", 1);
            item.addProperty("allowSetInvisible", 0);
            item.addProperty("guestVisible", 1);
            item.addProperty("exceedMaxPostNumber", 0);
            item.addProperty("userNamePolicy", 0);
            item.add("postTypeList", section.has("postTypes") ? section.get("postTypes") : new JsonArray());
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("sectionList", list);
        return ok(data);
    }

    /**
     * A new card from a section's template (PostFragment: DraftContentBean as JSON): the TITLE or
     * TITLE_HASHTAG field is its title, CONTENT, TEXTAREA and INTRODUCTION its text, resourceId its
     * category. The template's required fields must have a value.
     */
    private synchronized Answer newPost(Call call, Caller caller) {
        if (banEnd(caller) > 0) {
            return fail("You are banned from posting.");
        }
        JsonObject section = section(call.param("sectionId"));
        if (section == null || !section.get("postable").getAsBoolean()) {
            return fail("You have no right to post in section " + call.param("sectionId") + ".");
        }
        JsonObject template = null;
        for (JsonElement t : section.has("postTypes") ? section.getAsJsonArray("postTypes") : new JsonArray()) {
            if (t.getAsJsonObject().get("templateId").getAsString().equals(call.param("templateId"))) {
                template = t.getAsJsonObject();
            }
        }
        if (template == null) {
            return fail("no such template " + call.param("templateId"));
        }
        Map<String, String> values = new HashMap<>();
        JsonElement fields = call.json.get("fields");
        for (JsonElement f : fields != null && fields.isJsonArray() ? fields.getAsJsonArray() : new JsonArray()) {
            JsonObject field = f.getAsJsonObject();
            if (field.has("fieldValue") && !field.get("fieldValue").isJsonNull()) {
                values.put(field.get("fieldId").getAsString(), field.get("fieldValue").getAsString().trim());
            }
        }
        String title = "";
        StringBuilder content = new StringBuilder();
        JsonArray details = new JsonArray();
        JsonArray images = new JsonArray();
        JsonObject poll = null;
        for (JsonElement f : template.getAsJsonArray("fields")) {
            JsonObject field = f.getAsJsonObject();
            String value = values.getOrDefault(field.get("fieldId").getAsString(), "");
            if (value.isEmpty() && field.get("required").getAsInt() == 1) {
                return fail(field.get("fieldName").getAsString() + " is empty");
            }
            String type = field.get("fieldType").getAsString();
            String shown = "";
            if (type.startsWith("TITLE")) {
                title = value;
            } else if (type.equals("CONTENT") || type.equals("TEXTAREA") || type.equals("INTRODUCTION")) {
                content.append(bodyImages(value, images));
            } else if (type.equals("CITY") && value.startsWith("{")) {
                shown = new JsonParser().parse(value).getAsJsonObject().get("cityName").getAsString();
            } else if ((type.equals("SINGLE_SELECT") || type.equals("RADIO_BUTTON")) && field.has("options")) {
                for (JsonElement o : field.getAsJsonArray("options")) {
                    if (o.getAsJsonObject().get("optionId").getAsString().equals(value)) {
                        shown = o.getAsJsonObject().get("optionName").getAsString();
                    }
                }
            } else if (type.equals("VOTE") && value.startsWith("[") && poll == null) {
                poll = poll(new JsonParser().parse(value).getAsJsonArray());
            }
            if (!shown.isEmpty()) {
                JsonObject detail = new JsonObject();
                detail.add("label", field.get("fieldName"));
                detail.addProperty("title", shown);
                details.add(detail);
            }
        }
        String categoryId = call.param("resourceId");
        if (categoryId.isEmpty() && section.get("postTagRequired").getAsInt() == 1) {
            return fail("Choose a category for the card.");
        }
        if (!categoryId.isEmpty() && !section.get("categories").toString().contains("\"id\":\"" + categoryId + "\"")) {
            return fail("The section has no category " + categoryId + ".");
        }
        JsonObject post = new JsonObject();
        String id = newId();
        long now = System.currentTimeMillis();
        post.addProperty("id", id);
        post.addProperty("sectionId", section.get("id").getAsString());
        post.addProperty("categoryId", categoryId);
        post.addProperty("authorId", caller.id());
        post.addProperty("maskId", call.param("maskId"));
        post.addProperty("title", title);
        post.addProperty("content", content.toString());
        post.addProperty("creationDate", now);
        post.addProperty("lastUpdateDate", now);
        post.addProperty("viewCount", 0);
        post.addProperty("recommended", false);
        post.add("imgUrl", images);
        post.add("details", details);
        if (poll != null) {
            post.add("poll", poll);
        }
        posts.add(post);
        JsonObject data = new JsonObject();
        data.addProperty("postId", id);
        data.addProperty("url", cardLink(call.base, id));
        return ok(data);
    }

    /**
     * The editor's pictures ([img::::ID:::| style="width:Wpx;height:Hpx;..."::], ID an uploaded picture) as the
     * card reads them ([img::::URL::::W*H::::attachId=ID::::status=1::::]); each picture's address goes to urls.
     */
    private String bodyImages(String body, JsonArray urls) {
        java.util.regex.Matcher m = java.util.regex.Pattern
            .compile("\\[img::::([^:]+):::\\| style=\"width:(\\d+)px;height:(\\d+)px;[^\"]*\"::\\]").matcher(body);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            JsonObject picture = features.uploads.get(m.group(1));
            String url = picture == null ? "" : picture.get("url").getAsString();
            if (picture != null) {
                urls.add(url);
            }
            m.appendReplacement(out, java.util.regex.Matcher.quoteReplacement("[img::::" + url + "::::" + m.group(2) + "*"
                + m.group(3) + "::::attachId=" + m.group(1) + "::::status=1::::]"));
        }
        m.appendTail(out);
        return out.toString();
    }

    /** The first subject with options of a VOTE field ([{subject, optionNum, options [{text}]}]) as a card's poll. */
    private static JsonObject poll(JsonArray subjects) {
        for (JsonElement s : subjects) {
            JsonObject subject = s.getAsJsonObject();
            JsonArray options = new JsonArray();
            for (JsonElement o : subject.has("options") ? subject.getAsJsonArray("options") : new JsonArray()) {
                JsonElement text = o.getAsJsonObject().get("text");
                if (text != null && !text.getAsString().trim().isEmpty()) {
                    JsonObject option = new JsonObject();
                    option.addProperty("id", String.valueOf(options.size() + 1));
                    option.addProperty("name", text.getAsString().trim());
                    option.add("voters", new JsonArray());
                    options.add(option);
                }
            }
            if (subject.has("subject") && !subject.get("subject").getAsString().trim().isEmpty() && options.size() > 0) {
                JsonObject poll = new JsonObject();
                poll.addProperty("title", subject.get("subject").getAsString().trim());
                poll.addProperty("max", Math.max(1, subject.has("optionNum") ? subject.get("optionNum").getAsInt() : 1));
                poll.addProperty("end", "");
                poll.add("options", options);
                return poll;
            }
        }
        return null;
    }

    /** The reasons a moderator deletes a floor or card for (DeleteDialog), from the seed; moderators only. */
    private Answer deleteReasons(Caller caller) {
        if (!caller.user.has("isMngAdmin") || !caller.user.get("isMngAdmin").getAsBoolean()) {
            return fail("Only moderators delete content.");
        }
        JsonObject data = new JsonObject();
        data.add("deleteReasonList", seed.get("deleteReasons"));
        return ok(data);
    }

    /** The name of the mask a card was posted under: its author's real name, nickname in use or other nickname. */
    synchronized String postMaskName(JsonObject post) {
        JsonObject user = users.get(post.get("authorId").getAsString());
        String maskId = postMask(post);
        return maskOf(user, maskId).get(maskId.equals(user.get("userId").getAsString()) ? "userName" : "maskName").getAsString();
    }

    /** The avatar of the mask a card was posted under ("" under its author's real name, which has none). */
    synchronized String postMaskAvatarUrl(JsonObject post) {
        JsonObject user = users.get(post.get("authorId").getAsString());
        String maskId = postMask(post);
        return maskId.equals(user.get("userId").getAsString()) ? "" : avatarUrl(maskOf(user, maskId));
    }

    /** The mask a card was posted under: the one given when posted, else its author's. */
    String postMask(JsonObject post) {
        String maskId = post.has("maskId") ? post.get("maskId").getAsString() : "";
        return maskId.isEmpty() || "0".equals(maskId) ? users.get(post.get("authorId").getAsString()).get("maskId").getAsString() : maskId;
    }

    /**
     * A mask's space: the cards posted under maskId (OrganizeThemeObject), newest first, limit at a
     * time after the card lastPostId made at lastCreatedTime.
     */
    private synchronized Answer spacePosts(Call call) {
        String maskId = call.param("maskId");
        long lastCreated = parseLong(call.param("lastCreatedTime"));
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject post : posts) {
            long created = post.get("creationDate").getAsLong();
            if (postMask(post).equals(maskId) && (lastCreated <= 0 || created < lastCreated
                    || created == lastCreated && parseLong(post.get("id").getAsString()) < parseLong(call.param("lastPostId")))) {
                mine.add(post);
            }
        }
        mine.sort((a, b) -> Long.compare(b.get("creationDate").getAsLong(), a.get("creationDate").getAsLong()));
        JsonArray data = new JsonArray();
        for (JsonObject post : mine.subList(0, Math.min(mine.size(), Math.max(1, call.intParam("limit", 20))))) {
            String id = post.get("id").getAsString();
            JsonObject user = users.get(post.get("authorId").getAsString());
            boolean real = postMask(post).equals(user.get("userId").getAsString());
            JsonObject item = new JsonObject();
            item.addProperty("postId", id);
            item.add("title", post.get("title"));
            item.addProperty("content", summary(post.get("content").getAsString()));
            item.add("creationDate", post.get("creationDate"));
            item.addProperty("maskId", maskId);
            item.add("maskName", user.get(real ? "userName" : "maskName"));
            item.addProperty("sectionName", sectionName(post.get("sectionId").getAsString()));
            item.add("viewCount", post.get("viewCount"));
            item.addProperty("commentCount", floorCount(id));
            item.addProperty("voteCount", likeCount("post", id));
            item.addProperty("isHide", 0);
            item.addProperty("templateType", 0);
            item.addProperty("type", "forum");
            item.addProperty("url", cardLink(call.base, id));
            data.add(item);
        }
        return ok(data);
    }

    /**
     * Topics whose name holds key (any case), the most read first, size at most
     * (SubjectSearchResultBean.SubjectSearchResultWapperBean); an empty key gives the hot ones.
     */
    private synchronized Answer topics(Call call) {
        String key = call.param("key").toLowerCase(java.util.Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject topic : topics) {
            if (topic.get("name").getAsString().toLowerCase(java.util.Locale.ROOT).contains(key)) {
                found.add(topic);
            }
        }
        found.sort((a, b) -> Integer.compare(b.get("readCount").getAsInt(), a.get("readCount").getAsInt()));
        JsonArray data = new JsonArray();
        for (int i = 0; i < Math.min(found.size(), Math.max(1, call.intParam("size", 10))); i++) {
            JsonObject item = new JsonObject();
            item.add("id", found.get(i).get("id"));
            item.add("name", found.get(i).get("name"));
            item.add("introduction", found.get(i).get("introduction"));
            data.add(item);
        }
        return ok(data);
    }

    // ---- emoji (EmojiInfoManager reads "result") ----

    /** The items, each picture's url on this server (the seed names emoji/NAME.png). */
    private static Answer emoji(List<JsonObject> items, String base) {
        JsonObject body = new JsonObject();
        body.addProperty("status", "0");
        JsonArray result = new JsonArray();
        for (JsonObject item : items) {
            JsonObject copy = item.deepCopy();
            copy.remove("emoticons");
            if (copy.has("url")) {
                copy.addProperty("url", base + copy.get("url").getAsString());
            }
            result.add(copy);
        }
        body.add("result", result);
        return new Answer(200, body);
    }

    private synchronized List<JsonObject> emojiList(String packageId) {
        for (JsonObject pkg : emojiPackages) {
            if (pkg.get("packId").getAsString().equals(packageId)) {
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement e : pkg.getAsJsonArray("emoticons")) {
                    list.add(e.getAsJsonObject());
                }
                return list;
            }
        }
        return new ArrayList<>();
    }

    // ---- privacy statement and community rules ----

    private static String signer(Call call, Caller caller) {
        return caller.isVisitor() ? "device:" + call.param("deviceCode") : caller.id();
    }

    private synchronized Answer sign(String what, Call call, Caller caller) {
        signatures.add(what + "|" + signer(call, caller));
        return ok(null);
    }

    private synchronized Answer signed(String what, Call call, Caller caller) {
        JsonObject data = new JsonObject();
        data.addProperty("signed", signatures.contains(what + "|" + signer(call, caller)));
        return ok(data);
    }

    /** The masks in use of the other users whose name holds {maskName} (all of them when it is empty): the @-contact list. */
    private synchronized Answer fuzzyMasks(Call call, Caller caller) {
        String name = call.param("maskName") == null ? "" : call.param("maskName").toLowerCase();
        JsonArray masks = new JsonArray();
        for (JsonObject user : users.values()) {
            String id = user.get("userId").getAsString();
            if (!"0".equals(id) && !id.equals(caller.id())
                    && user.get("maskName").getAsString().toLowerCase().contains(name)) {
                masks.add(mask(user));
            }
        }
        return ok(masks);
    }

    /** The address of the picture set as a mask's avatar (nickname/avatar, its avatarId), or "" when none. */
    String avatarUrl(JsonObject mask) {
        JsonObject picture = mask.has("avatarId") ? features.uploads.get(mask.get("avatarId").getAsString()) : null;
        return picture == null ? "" : picture.get("url").getAsString();
    }

    /** A user's mask maskId: one of its other nicknames, else the user itself (its nickname in use and real name). */
    static JsonObject maskOf(JsonObject user, String maskId) {
        for (JsonElement other : otherMasks(user)) {
            if (other.getAsJsonObject().get("maskId").getAsString().equals(maskId)) {
                return other.getAsJsonObject();
            }
        }
        return user;
    }

    /** The user's nickname masks besides the one in use ({maskId, maskName, avatarId}). */
    static JsonArray otherMasks(JsonObject user) {
        if (!user.has("otherMasks")) {
            user.add("otherMasks", new JsonArray());
        }
        return user.getAsJsonArray("otherMasks");
    }

    /** A new nickname mask {maskName, avatarId}: within the allowed count and length, and no one's already. */
    private synchronized Answer addNickname(Call call, Caller caller) {
        JsonObject setting = seed.getAsJsonObject("settingData");
        String name = call.param("maskName").trim();
        if (name.isEmpty() || name.length() > setting.get("nickCharNum").getAsInt()) {
            return fail("A nickname has 1 to " + setting.get("nickCharNum").getAsInt() + " characters.");
        }
        if (1 + otherMasks(caller.user).size() >= setting.get("nickMaxNum").getAsInt()) {
            return fail("You have as many nicknames as one may have.");
        }
        for (JsonObject user : users.values()) {
            boolean taken = user.get("maskName").getAsString().equalsIgnoreCase(name);
            for (JsonElement other : otherMasks(user)) {
                taken |= other.getAsJsonObject().get("maskName").getAsString().equalsIgnoreCase(name);
            }
            if (taken) {
                return fail("The nickname " + name + " is taken.");
            }
        }
        JsonObject mask = new JsonObject();
        mask.addProperty("maskId", newId());
        mask.addProperty("maskName", name);
        mask.addProperty("avatarId", call.param("avatarId"));
        otherMasks(caller.user).add(mask);
        JsonObject data = new JsonObject();
        data.add("maskId", mask.get("maskId"));
        return ok(data);
    }

    /** Makes one of the caller's other masks {maskId} the one in use; the one in use goes to the others. */
    private synchronized Answer switchMask(Call call, Caller caller) {
        JsonArray others = otherMasks(caller.user);
        for (int i = 0; i < others.size(); i++) {
            JsonObject mask = others.get(i).getAsJsonObject();
            if (mask.get("maskId").getAsString().equals(call.param("maskId"))) {
                JsonObject current = new JsonObject();
                for (String key : new String[] {"maskId", "maskName", "avatarId"}) {
                    current.addProperty(key, caller.user.has(key) ? caller.user.get(key).getAsString() : "");
                    caller.user.addProperty(key, mask.get(key).getAsString());
                }
                others.set(i, current);
                return ok(null);
            }
        }
        return caller.user.get("maskId").getAsString().equals(call.param("maskId")) ? ok(null) : fail("not your mask: " + call.param("maskId"));
    }

    /** The user who writes under mask maskId (the one in use or another), or null. */
    JsonObject maskOwner(String maskId) {
        for (JsonObject user : users.values()) {
            boolean owns = user.get("maskId").getAsString().equals(maskId);
            for (JsonElement other : otherMasks(user)) {
                owns |= other.getAsJsonObject().get("maskId").getAsString().equals(maskId);
            }
            if (owns && !"0".equals(user.get("userId").getAsString())) {
                return user;
            }
        }
        return null;
    }

    /** How many follow mask maskId. */
    long fans(String maskId) {
        return follows.stream().filter(f -> f.endsWith("|" + maskId)).count();
    }

    /** The head of mask maskId's space (SpaceHeadBeanResult): its name, whether the caller follows it, its fans. */
    private synchronized Answer maskSpace(Call call, Caller caller) {
        String maskId = call.param("maskId");
        JsonObject owner = maskOwner(maskId);
        if (owner == null) {
            return fail("no such space: " + maskId);
        }
        JsonObject data = new JsonObject();
        data.addProperty("maskId", maskId);
        JsonObject shown = maskOf(owner, maskId);
        data.add("maskName", shown.get("maskName"));
        data.addProperty("maskType", "NICKNAME");
        data.addProperty("maskAvatarUrl", avatarUrl(shown));
        data.addProperty("followed", follows.contains(caller.id() + "|" + maskId));
        data.addProperty("fans", fans(maskId));
        data.add("medals", new JsonArray());
        return ok(data);
    }

    /** The masks the caller may write under on a space's message board (Parsers.getAllTNickListForSpace). */
    private synchronized Answer boardMasks(Caller caller) {
        JsonArray list = new JsonArray();
        for (String type : new String[] {"NICKNAME", "REALNAME"}) {
            boolean nick = type.equals("NICKNAME");
            JsonObject mask = new JsonObject();
            mask.addProperty("id", nick ? caller.user.get("maskId").getAsString() : caller.id());
            mask.addProperty("name", caller.user.get(nick ? "maskName" : "userName").getAsString());
            mask.addProperty("type", type);
            mask.addProperty("avatarUrl", nick ? avatarUrl(caller.user) : "");
            list.add(mask);
        }
        JsonObject data = new JsonObject();
        data.addProperty("recentlyUsedMaskId", caller.user.get("maskId").getAsString());
        data.add("masknames", list);
        return ok(data);
    }

    /** What the caller may do in a space (body: the function names asked about): a signed-in user not banned writes, reports and follows. */
    private Answer permissions(Call call, Caller caller) {
        JsonArray data = new JsonArray();
        for (JsonElement func : new JsonParser().parse(new String(call.body, StandardCharsets.UTF_8)).getAsJsonArray()) {
            JsonObject permission = new JsonObject();
            permission.add("func", func);
            permission.addProperty("allow", !caller.isVisitor() && banEnd(caller) == 0);
            data.add(permission);
        }
        return ok(data);
    }

    /** Before writing on a board: is the caller banned, and until when. */
    private Answer boardPreCheck(Caller caller) {
        JsonObject data = new JsonObject();
        data.addProperty("estopFlag", banEnd(caller) > 0 ? 1 : 0);
        data.addProperty("estopDate", String.valueOf(banEnd(caller)));
        return ok(data);
    }

    /** A new message {content} on the board of space {maskSpaceId}, under one of the caller's masks {maskId}. */
    private synchronized Answer newBoardMessage(Call call, Caller caller) {
        String maskId = call.param("maskId");
        String content = call.param("content").trim();
        if (maskOwner(call.param("maskSpaceId")) == null) {
            return fail("no such space: " + call.param("maskSpaceId"));
        }
        if (content.isEmpty() || content.length() > 300) {
            return fail("A message has 1 to 300 characters.");
        }
        JsonObject message = new JsonObject();
        if (!writer(message, maskId, caller)) {
            return fail("not your mask: " + maskId);
        }
        message.addProperty("commentId", newId());
        message.addProperty("maskSpaceId", call.param("maskSpaceId"));
        message.addProperty("content", content);
        message.addProperty("clientType", call.param("client_type"));
        message.addProperty("createTime", System.currentTimeMillis());
        message.add("commentReplyList", new JsonArray());
        boardMessages.add(message);
        JsonObject data = new JsonObject();
        data.add("commentId", message.get("commentId"));
        return ok(data);
    }

    /** Writes into a message or reply who wrote it: {maskId} of the caller's real name or one of its nicknames; false when not the caller's. */
    private boolean writer(JsonObject message, String maskId, Caller caller) {
        if (maskId.equals(caller.id())) {
            message.addProperty("maskName", caller.user.get("userName").getAsString());
            message.addProperty("maskType", "REALNAME");
        } else if (caller.user.equals(maskOwner(maskId))) {
            message.addProperty("maskName", caller.user.get("maskName").getAsString());
            for (JsonElement other : otherMasks(caller.user)) {
                if (other.getAsJsonObject().get("maskId").getAsString().equals(maskId)) {
                    message.add("maskName", other.getAsJsonObject().get("maskName"));
                }
            }
            message.addProperty("maskType", "NICKNAME");
        } else {
            return false;
        }
        message.addProperty("maskId", maskId);
        return true;
    }

    /** A reply {content} to board message {commentId}, under one of the caller's masks {maskId}. */
    private synchronized Answer newBoardReply(Call call, Caller caller) {
        JsonObject message = boardMessage(call.param("commentId"));
        String content = call.param("content").trim();
        if (message == null) {
            return fail("no such message: " + call.param("commentId"));
        }
        if (content.isEmpty() || content.length() > 300) {
            return fail("A reply has 1 to 300 characters.");
        }
        JsonObject reply = new JsonObject();
        if (!writer(reply, call.param("maskId"), caller)) {
            return fail("not your mask: " + call.param("maskId"));
        }
        reply.addProperty("commentReplyId", newId());
        reply.addProperty("content", content);
        reply.addProperty("createTime", System.currentTimeMillis());
        message.getAsJsonArray("commentReplyList").add(reply);
        JsonObject data = new JsonObject();
        data.add("commentReplyId", reply.get("commentReplyId"));
        return ok(data);
    }

    private JsonObject boardMessage(String commentId) {
        for (JsonObject message : boardMessages) {
            if (message.get("commentId").getAsString().equals(commentId)) {
                return message;
            }
        }
        return null;
    }

    /** Board message {parentCommentId} with its replies, oldest first, {limit} after the cursor {lastCreatedTime, lastCommentReplyId}. */
    private synchronized Answer boardReplies(Call call) {
        JsonObject message = boardMessage(call.param("parentCommentId"));
        if (message == null) {
            return fail("no such message: " + call.param("parentCommentId"));
        }
        JsonObject data = boardItem(message);
        JsonArray page = new JsonArray();
        long time = parseLong(call.param("lastCreatedTime"));
        long id = parseLong(call.param("lastCommentReplyId"));
        for (JsonElement e : message.getAsJsonArray("commentReplyList")) {
            JsonObject reply = e.getAsJsonObject();
            long replyTime = reply.get("createTime").getAsLong();
            if (page.size() < call.intParam("limit", 20) && (call.param("lastCreatedTime").isEmpty() || replyTime > time
                    || replyTime == time && parseLong(reply.get("commentReplyId").getAsString()) > id)) {
                page.add(boardItem(reply));
            }
        }
        data.add("commentReplyList", page);
        return ok(data);
    }

    /** A message or reply as the lists send it: its first two replies inline, and how many it has. */
    private JsonObject boardItem(JsonObject stored) {
        JsonObject item = stored.deepCopy();
        JsonObject owner = maskOwner(stored.get("maskId").getAsString());
        item.addProperty("maskAvatarUrl", "REALNAME".equals(stored.get("maskType").getAsString()) || owner == null
            ? "" : avatarUrl(maskOf(owner, stored.get("maskId").getAsString())));
        item.addProperty("status", "normal");
        if (stored.has("commentReplyList")) {
            JsonArray replies = new JsonArray();
            for (JsonElement reply : stored.getAsJsonArray("commentReplyList")) {
                if (replies.size() < 2) {
                    replies.add(boardItem(reply.getAsJsonObject()));
                }
            }
            item.addProperty("replyCount", stored.getAsJsonArray("commentReplyList").size());
            item.add("commentReplyList", replies);
        }
        return item;
    }

    /** Space {maskId}'s board, newest first, {limit} after the cursor {lastCreatedTime, lastMessageBoardId}. */
    private synchronized Answer boardMessages(Call call) {
        List<JsonObject> board = new ArrayList<>();
        for (JsonObject message : boardMessages) {
            if (message.get("maskSpaceId").getAsString().equals(call.param("maskId"))) {
                board.add(message);
            }
        }
        java.util.Comparator<JsonObject> newestFirst = (a, b) -> a.get("createTime").getAsLong() != b.get("createTime").getAsLong()
            ? Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong())
            : Long.compare(parseLong(b.get("commentId").getAsString()), parseLong(a.get("commentId").getAsString()));
        board.sort(newestFirst);
        JsonObject cursor = new JsonObject();
        cursor.addProperty("createTime", parseLong(call.param("lastCreatedTime")));
        cursor.addProperty("commentId", call.param("lastMessageBoardId"));
        JsonArray list = new JsonArray();
        for (JsonObject message : board) {
            if (list.size() < call.intParam("limit", 20)
                    && (call.param("lastCreatedTime").isEmpty() || newestFirst.compare(message, cursor) > 0)) {
                list.add(boardItem(message));
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("totalCount", board.size());
        return ok(data);
    }

    /** Follows ({maskId}) a space, or stops following it. */
    private synchronized Answer followMask(Call call, Caller caller, boolean follow) {
        String maskId = call.param("maskId");
        if (maskOwner(maskId) == null) {
            return fail("no such space: " + maskId);
        }
        if (follow) {
            follows.add(caller.id() + "|" + maskId);
        } else {
            follows.remove(caller.id() + "|" + maskId);
        }
        return ok(null);
    }

    /** Sets the uploaded picture {avatarId} as the avatar of one of the caller's masks {maskId}. */
    private synchronized Answer maskAvatar(Call call, Caller caller) {
        if (call.param("avatarId").isEmpty()) {
            return fail("no picture given");
        }
        List<JsonObject> masks = new ArrayList<>();
        masks.add(caller.user);
        for (JsonElement other : otherMasks(caller.user)) {
            masks.add(other.getAsJsonObject());
        }
        for (JsonObject mask : masks) {
            if (mask.get("maskId").getAsString().equals(call.param("maskId"))) {
                mask.addProperty("avatarId", call.param("avatarId"));
                return ok(null);
            }
        }
        return fail("not your mask: " + call.param("maskId"));
    }

    private synchronized Answer nicknameSetting(Caller caller) {
        if (caller.isVisitor()) {
            return certificationFailed();
        }
        JsonObject data = new JsonObject();
        data.addProperty("actualNicknameCount", 1 + otherMasks(caller.user).size());
        data.addProperty("maskMaxLength", seed.getAsJsonObject("settingData").get("nickCharNum").getAsInt());
        data.addProperty("maxNicknameCount", seed.getAsJsonObject("settingData").get("nickMaxNum").getAsInt());
        return ok(data);
    }

    // ---- the home feed (ForumListBean) ----

    /** Recommended posts, newest first, size at a time after lastId ("0" starts over). */
    private synchronized Answer recommends(Call call) {
        int size = Math.max(1, call.intParam("size", 20));
        long lastId = parseLong(call.param("lastId"));
        List<JsonObject> feed = new ArrayList<>();
        for (JsonObject post : posts) {
            if (post.has("recommended") && post.get("recommended").getAsBoolean()) {
                feed.add(post);
            }
        }
        feed.sort((a, b) -> Long.compare(parseLong(b.get("id").getAsString()), parseLong(a.get("id").getAsString())));
        // an administrator's order (AdminHeadlinesSort) goes first; the unsorted follow, newest first
        feed.sort((a, b) -> Integer.compare(a.has("recommendSort") ? a.get("recommendSort").getAsInt() : Integer.MAX_VALUE,
            b.has("recommendSort") ? b.get("recommendSort").getAsInt() : Integer.MAX_VALUE));
        int after = 0;
        while (lastId > 0 && after < feed.size() && parseLong(feed.get(after).get("id").getAsString()) != lastId) {
            after++;
        }
        boolean found = lastId > 0 && after < feed.size();
        JsonArray data = new JsonArray();
        for (JsonObject post : feed.subList(found ? after + 1 : 0, feed.size())) {
            long id = parseLong(post.get("id").getAsString());
            if (lastId > 0 && !found && id >= lastId) {
                continue;
            }
            if (data.size() == size) {
                break;
            }
            data.add(recommendItem(post, call.base));
        }
        return ok(data);
    }

    /**
     * The admin's new order of the recommended items (AdminHeadlinesSort: JSON newRecommentList of
     * {id, lastUpdateDate}); an item changed since the admin loaded it refuses the whole order.
     */
    private synchronized Answer sortRecommends(Call call) {
        JsonArray order = call.json.has("newRecommentList") ? call.json.getAsJsonArray("newRecommentList") : new JsonArray();
        for (JsonElement e : order) {
            JsonObject post = post(e.getAsJsonObject().get("id").getAsString());
            if (post == null || !post.get("recommended").getAsBoolean()
                    || post.get("lastUpdateDate").getAsLong() != e.getAsJsonObject().get("lastUpdateDate").getAsLong()) {
                return fail("The recommendations changed; load them again.");
            }
        }
        for (int i = 0; i < order.size(); i++) {
            post(order.get(i).getAsJsonObject().get("id").getAsString()).addProperty("recommendSort", i);
        }
        return ok(null);
    }

    /** The channels (their columns and nodes, each node's required fields) and the sources that an admin recommends a post to, in "result" (RecommendPresenter). */
    private Answer recommendChannels(Caller caller) {
        if (caller.isVisitor() || !caller.user.has("isMngAdmin") || !caller.user.get("isMngAdmin").getAsBoolean()) {
            return fail("Only an administrator may do this.");
        }
        JsonObject body = ok(null).body.getAsJsonObject();
        body.add("result", seed.getAsJsonObject("recommendChannels"));
        return new Answer(200, body);
    }

    /**
     * An admin recommends a post (targetId, or the id in its targetLink) to node nodeId of column columnId of
     * channel channelId, with its title, summary, picture (attachment id|name) and the rest of the form: kept in
     * channelRecommends, and the post joins the recommended items.
     */
    private synchronized Answer recommendToChannel(Call call, Caller caller) {
        if (caller.isVisitor() || !caller.user.has("isMngAdmin") || !caller.user.get("isMngAdmin").getAsBoolean()) {
            return fail("Only an administrator may do this.");
        }
        JsonObject form = call.json;
        String id = form.has("targetId") ? form.get("targetId").getAsString() : "";
        java.util.regex.Matcher link = java.util.regex.Pattern.compile("[?&]id=([^&]+)")
            .matcher(form.has("targetLink") ? form.get("targetLink").getAsString() : "");
        JsonObject post = post(id.isEmpty() && link.find() ? link.group(1) : id);
        if (post == null) {
            return fail("no such post");
        }
        boolean node = false;
        for (JsonElement channel : seed.getAsJsonObject("recommendChannels").getAsJsonArray("channels")) {
            for (JsonElement column : channel.getAsJsonObject().getAsJsonArray("column")) {
                for (JsonElement n : column.getAsJsonObject().getAsJsonArray("node")) {
                    node |= channel.getAsJsonObject().get("id").equals(form.get("channelId"))
                        && column.getAsJsonObject().get("id").equals(form.get("columnId")) && n.getAsJsonObject().get("id").equals(form.get("nodeId"));
                }
            }
        }
        if (!node || !form.has("targetTitle") || form.get("targetTitle").getAsString().trim().isEmpty()) {
            return fail(node ? "The title is empty." : "no such channel node");
        }
        JsonObject item = form.deepCopy();
        item.addProperty("id", newId());
        item.add("postId", post.get("id"));
        item.addProperty("recommender", caller.id());
        channelRecommends.add(item);
        post.addProperty("recommended", true);
        return ok(item.get("id"));
    }

    /**
     * An admin takes a post off the recommended items (the swipe menu of AdminHeadlinesSort), or cancels one channel
     * recommendation by its id (RecommendArticleActivity): the post stays recommended while another one names it.
     */
    private synchronized Answer cancelRecommend(String id) {
        for (JsonObject recommend : channelRecommends) {
            if (recommend.get("id").getAsString().equals(id)) {
                channelRecommends.remove(recommend);
                String postId = recommend.get("postId").getAsString();
                if (channelRecommends.stream().noneMatch(r -> r.get("postId").getAsString().equals(postId))) {
                    post(postId).addProperty("recommended", false);
                    post(postId).remove("recommendSort");
                }
                return ok(null);
            }
        }
        JsonObject post = post(id);
        if (post == null || !post.get("recommended").getAsBoolean()) {
            return fail("no such recommendation " + id);
        }
        post.addProperty("recommended", false);
        post.remove("recommendSort");
        return ok(null);
    }

    /** A short video played (ShortVideoPagerFragment): its post's video counts one more view. */
    private synchronized Answer countView(String postId) {
        for (JsonElement e : seed.getAsJsonArray("videos")) {
            JsonObject video = e.getAsJsonObject();
            if (video.get("postId").getAsString().equals(postId)) {
                video.addProperty("viewCount", video.get("viewCount").getAsInt() + 1);
                return ok(null);
            }
        }
        return fail("no video in post " + postId);
    }

    /** The mine page's message badge (NewMsgBean): the caller's unread notifications, system ones apart from the others. */
    private JsonObject unreadCounts(Caller caller) {
        JsonObject counts = new JsonObject();
        for (String name : new String[] {"count", "interactiveMessageCount", "subscriptionMessageCount", "systemMessageCount"}) {
            counts.addProperty(name, 0);
        }
        for (JsonObject n : oldSocial.notifications) {
            if (n.get("userId").getAsString().equals(caller.id()) && !(n.has("read") && "1".equals(n.get("read").getAsString()))) {
                String name = "system".equals(n.get("type").getAsString()) ? "systemMessageCount" : "interactiveMessageCount";
                counts.addProperty(name, counts.get(name).getAsInt() + 1);
                counts.addProperty("count", counts.get("count").getAsInt() + 1);
            }
        }
        return counts;
    }

    /**
     * The video feeds (UrlManager.videoUrl: the video tab's pager and lists, VideoListResultJsonObject):
     * videos of the asked videoType (all when none), highest sortNum first, after lastSortnum.
     */
    private synchronized Answer videos(Call call, Caller caller) {
        int size = Math.max(1, call.intParam("pageSize", 20));
        int lastSortNum = call.intParam("lastSortnum", 0);
        String type = call.param("videoType");
        List<JsonObject> feed = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("videos")) {
            JsonObject video = e.getAsJsonObject();
            int sortNum = video.get("sortNum").getAsInt();
            if ((type.isEmpty() || type.equals(video.get("videoType").getAsString()))
                    && (lastSortNum <= 0 || sortNum < lastSortNum)) {
                feed.add(video);
            }
        }
        feed.sort((a, b) -> Integer.compare(b.get("sortNum").getAsInt(), a.get("sortNum").getAsInt()));
        JsonArray data = new JsonArray();
        for (JsonObject video : feed.subList(0, Math.min(size, feed.size()))) {
            data.add(videoItem(video, caller));
        }
        return ok(data);
    }

    /**
     * One video with its author's mask (VideoItemObj2); its likes are the seed's count and the likes kept of its card
     * since, and isPraise whether the caller likes it.
     */
    private JsonObject videoItem(JsonObject video, Caller caller) {
        JsonObject item = video.deepCopy();
        String postId = video.get("postId").getAsString();
        item.addProperty("likeCount", video.get("likeCount").getAsInt() + likeCount("post", postId));
        item.addProperty("isPraise", likes.contains(caller.id() + "|post|" + postId) ? 1 : 0);
        JsonObject user = users.get(video.get("authorId").getAsString());
        JsonObject author = new JsonObject();
        author.add("maskId", user.get("maskId"));
        author.add("maskName", user.get("maskName"));
        author.addProperty("maskAvatarUrl", avatarUrl(user));
        item.add("author", author);
        item.add("maskId", user.get("maskId"));
        item.add("maskName", user.get("maskName"));
        return item;
    }

    /** The short-video page's live counts of one video (SpaceVideoDetailBean). */
    private synchronized Answer videoDetail(String id, Caller caller) {
        for (JsonElement e : seed.getAsJsonArray("videos")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return ok(videoItem(e.getAsJsonObject(), caller));
            }
        }
        return fail("no such video " + id);
    }

    // ---- the current version's screens: to-do rows, card lists, videos, comments and their actions ----

    private static boolean isAdmin(Caller caller) {
        return !caller.isVisitor() && caller.user.has("isMngAdmin") && caller.user.get("isMngAdmin").getAsBoolean();
    }

    /** An answer whose status is one of the app's own codes (ApplyDeleteActivity's 47000, the like's 55000). */
    private static Answer status(String status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("status", status);
        body.addProperty("message", message);
        return new Answer(200, body);
    }

    /** The mine tab's to-do rows of an administrator (ExamineEntryBean): what waits for one, counted from what is kept. */
    private synchronized Answer adminTodo(Caller caller) {
        if (!isAdmin(caller)) {
            return fail("Only an administrator may do this.");
        }
        JsonArray data = new JsonArray();
        String[][] rows = {{"Requests to delete board messages", String.valueOf(deleteRequests.size())}, {"Reports", String.valueOf(reports.size())}};
        for (String[] row : rows) {
            JsonObject item = new JsonObject();
            item.addProperty("name", row[0]);
            item.addProperty("count", row[1]);
            item.addProperty("img", "");
            item.addProperty("url", "");
            data.add(item);
        }
        return ok(data);
    }

    /**
     * A request to delete a message or reply on a space's board (ApplyDeleteActivity: JSON {messageBoardId, reason}): only
     * its writer asks, once; kept in deleteRequests for the administrators.
     */
    private synchronized Answer applyDelete(Call call, Caller caller) {
        String id = call.param("messageBoardId");
        JsonObject written = null;
        for (JsonObject message : boardMessages) {
            if (message.get("commentId").getAsString().equals(id)) {
                written = message;
            }
            for (JsonElement reply : message.getAsJsonArray("commentReplyList")) {
                if (reply.getAsJsonObject().get("commentReplyId").getAsString().equals(id)) {
                    written = reply.getAsJsonObject();
                }
            }
        }
        if (written == null) {
            return status("47000", "no such message: " + id);
        }
        String maskId = written.get("maskId").getAsString();
        if (!maskId.equals(caller.id()) && !caller.user.equals(maskOwner(maskId))) {
            return status("47000", "Only its writer may ask to delete a message.");
        }
        for (JsonObject request : deleteRequests) {
            if (request.get("messageBoardId").getAsString().equals(id)) {
                return status("47000", "The deletion of this message has been asked for already.");
            }
        }
        JsonObject request = new JsonObject();
        request.addProperty("id", newId());
        request.addProperty("messageBoardId", id);
        request.addProperty("reason", call.param("reason"));
        request.addProperty("userId", caller.id());
        request.addProperty("createTime", System.currentTimeMillis());
        deleteRequests.add(request);
        return ok(null);
    }

    /** The short-video page's like (JSON {id: the video's card, status: 1 when the caller likes it already}): kept with the card's likes. */
    private synchronized Answer likeVideoPost(Call call, Caller caller) {
        if (caller.isVisitor()) {
            return status("55000", "Sign in to like a video.");
        }
        String postId = call.param("id");
        if (post(postId) == null) {
            return fail("no such card " + postId);
        }
        if ("1".equals(call.param("status"))) {
            likes.remove(caller.id() + "|post|" + postId);
        } else {
            likes.add(caller.id() + "|post|" + postId);
        }
        return ok(null);
    }

    /**
     * The card-detail prefetch of the lists (DetailCacheUtil): the body is a JSON array of card ids; each card's detail,
     * named by its id (uuid), for the card page that the list opens.
     */
    private synchronized Answer postDetails(Call call) {
        JsonElement tids = new JsonParser().parse(new String(call.body, StandardCharsets.UTF_8).trim());
        JsonArray data = new JsonArray();
        for (JsonElement tid : tids.isJsonArray() ? tids.getAsJsonArray() : new JsonArray()) {
            JsonObject post = post(tid.getAsString());
            if (post == null) {
                continue;
            }
            String id = post.get("id").getAsString();
            JsonObject author = new JsonObject();
            author.addProperty("maskId", postMask(post));
            author.addProperty("maskName", postMaskName(post));
            author.addProperty("maskAvatarUrl", postMaskAvatarUrl(post));
            JsonObject detail = new JsonObject();
            detail.addProperty("uuid", id);
            detail.add("title", post.get("title"));
            detail.add("content", post.get("content"));
            detail.add("creationDate", post.get("creationDate"));
            detail.add("sectionId", post.get("sectionId"));
            detail.addProperty("sectionName", sectionName(post.get("sectionId").getAsString()));
            detail.add("author", author);
            detail.add("imgUrl", post.get("imgUrl"));
            detail.add("viewCount", post.get("viewCount"));
            detail.addProperty("commentCount", floorCount(id));
            detail.addProperty("voteCount", likeCount("post", id));
            detail.addProperty("url", cardLink(call.base, id));
            data.add(detail);
        }
        return ok(data);
    }

    /** What the picture browser shares of card postId: its title, the start of its text, its first picture and its link. */
    private synchronized Answer shareInfo(Call call) {
        JsonObject post = post(call.param("postId"));
        if (post == null) {
            return fail("no such card " + call.param("postId"));
        }
        JsonArray pictures = post.getAsJsonArray("imgUrl");
        JsonObject data = new JsonObject();
        data.add("title", post.get("title"));
        data.addProperty("digest", summary(post.get("content").getAsString()));
        data.addProperty("imgUrl", pictures.size() > 0 ? pictures.get(0).getAsString() : "");
        data.addProperty("shareUrl", cardLink(call.base, post.get("id").getAsString()));
        return ok(data);
    }

    /** A special subject of the headline (seed specials, by domain), or null. */
    private JsonObject special(String id) {
        for (JsonElement special : seed.getAsJsonArray("specials")) {
            if (special.getAsJsonObject().get("domain").getAsString().equals(id)) {
                return special.getAsJsonObject();
            }
        }
        return null;
    }

    /** The categories of special subject generalSubjectId (SpecialFragment's chips). */
    private synchronized Answer specialCategories(Call call) {
        JsonObject special = special(call.param("generalSubjectId"));
        if (special == null) {
            return fail("no such special subject: " + call.param("generalSubjectId"));
        }
        JsonArray data = new JsonArray();
        for (JsonElement c : special.has("categories") ? special.getAsJsonArray("categories") : new JsonArray()) {
            JsonObject category = new JsonObject();
            category.add("id", c.getAsJsonObject().get("id"));
            category.add("categoryName", c.getAsJsonObject().get("categoryName"));
            data.add(category);
        }
        return ok(data);
    }

    /**
     * The cards of special subject generalSubjectId, or of its category generalSubjectCategoryId (ListItemBean): JSON
     * {sortBy replyTime|createTime, size, lastPostId}; newest first by last reply or by posting, size at a time after lastPostId.
     */
    private synchronized Answer specialPosts(Call call) {
        JsonObject special = special(call.param("generalSubjectId"));
        if (special == null) {
            return fail("no such special subject: " + call.param("generalSubjectId"));
        }
        JsonArray tids = special.getAsJsonArray("tids");
        for (JsonElement c : special.has("categories") ? special.getAsJsonArray("categories") : new JsonArray()) {
            if (c.getAsJsonObject().get("id").getAsString().equals(call.param("generalSubjectCategoryId"))) {
                tids = c.getAsJsonObject().getAsJsonArray("tids");
            }
        }
        return ok(cardPage(tids, "createTime".equals(call.param("sortBy")), call.param("lastPostId"), call.intParam("size", 20), call.base));
    }

    /** The cards named, newest first by posting (byPost) or by last reply, size of them after the card lastPostId. */
    private JsonArray cardPage(JsonArray tids, boolean byPost, String lastPostId, int size, String base) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement tid : tids) {
            JsonObject post = post(tid.getAsString());
            if (post != null) {
                list.add(post);
            }
        }
        list.sort((a, b) -> byPost
            ? Long.compare(b.get("creationDate").getAsLong(), a.get("creationDate").getAsLong())
            : Long.compare(lastCommentDate(b), lastCommentDate(a)));
        int from = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).get("id").getAsString().equals(lastPostId)) {
                from = i + 1;
            }
        }
        JsonArray data = new JsonArray();
        for (int i = from; i < Math.min(list.size(), from + Math.max(1, size)); i++) {
            data.add(listItem(list.get(i), base));
        }
        return data;
    }

    /**
     * A store box (a card of templateType 16 whose box names its cards, the pinned ones in top): JSON {boxId, orderBy
     * LAST_POST|LAST_REPLY, size, lastPostId}; the pinned cards on the first page (topList), the others a page at a time (list).
     */
    private synchronized Answer storeBox(Call call) {
        JsonObject box = post(call.param("boxId"));
        if (box == null || !box.has("box")) {
            return fail("no such store box: " + call.param("boxId"));
        }
        String lastPostId = call.param("lastPostId");
        boolean first = lastPostId.isEmpty() || "0".equals(lastPostId);
        boolean byPost = "LAST_POST".equals(call.param("orderBy"));
        JsonObject data = new JsonObject();
        data.add("topList", first ? cardPage(box.getAsJsonObject("box").getAsJsonArray("top"), byPost, "", 100, call.base) : new JsonArray());
        data.add("list", cardPage(box.getAsJsonObject("box").getAsJsonArray("tids"), byPost, lastPostId, call.intParam("size", 20), call.base));
        return ok(data);
    }

    static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The page of a #topic# (a card's topic link, by name): the topic, its introduction and reads, and its cards' links. */
    private synchronized Answer topicPage(Call call) {
        JsonObject topic = null;
        for (JsonObject t : topics) {
            if (t.get("name").getAsString().equalsIgnoreCase(call.param("name").trim())) {
                topic = t;
            }
        }
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>#")
            .append(html(call.param("name"))).append("#</title></head><body>");
        if (topic == null) {
            page.append("<p>No topic is named ").append(html(call.param("name"))).append(".</p>");
        } else {
            page.append("<h1>#").append(html(topic.get("name").getAsString())).append("#</h1><p>")
                .append(html(topic.get("introduction").getAsString())).append("</p><p>")
                .append(topic.get("readCount").getAsInt()).append(" reads</p><ul>");
            for (JsonElement tid : topic.has("tids") ? topic.getAsJsonArray("tids") : new JsonArray()) {
                JsonObject post = post(tid.getAsString());
                if (post != null) {
                    page.append("<li><a href=\"").append(html(cardLink(call.base, tid.getAsString()))).append("\">")
                        .append(html(post.get("title").getAsString())).append("</a></li>");
                }
            }
            page.append("</ul>");
        }
        Answer answer = new Answer(topic == null ? 404 : 200, new JsonObject());
        answer.raw = page.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
        return answer.header("Content-Type", "text/html; charset=utf-8");
    }

    /** Circle gid of the seed's circles, or null. */
    JsonObject group(String gid) {
        for (JsonElement group : seed.getAsJsonArray("groups")) {
            if (group.getAsJsonObject().get("gid").getAsString().equals(gid)) {
                return group.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * What the editor needs to post in circle groupId (GroupPostRequestBean): the circle's categories (groupInfo) and its
     * post templates as a section (sectionInfo); members only.
     */
    private synchronized Answer groupPostPage(Call call, Caller caller) {
        JsonObject group = group(call.param("groupId"));
        if (group == null || !group.getAsJsonObject("members").has(caller.id())) {
            return fail("Only the circle's members may post in it.");
        }
        JsonArray categories = new JsonArray();
        for (JsonElement c : group.getAsJsonArray("categories")) {
            JsonObject category = c.getAsJsonObject().deepCopy();
            category.add("categories", new JsonArray());
            categories.add(category);
        }
        JsonObject groupInfo = new JsonObject();
        groupInfo.add("groupId", group.get("gid"));
        groupInfo.add("name", group.get("groupName"));
        groupInfo.add("categories", categories);
        JsonObject section = new JsonObject();
        section.addProperty("id", group.get("gid").getAsLong());
        section.add("sectionName", group.get("groupName"));
        section.add("postTypeList", group.get("postTypes"));
        section.add("tags", new JsonArray());
        section.addProperty("postTagRequired", 0);
        section.addProperty("allowUploadImage", 1);
        section.addProperty("allowUploadAttach", 1);
        section.addProperty("allowUploadVideoOrAudio", 0);
        section.addProperty("allowForbidComment", 1);
        section.addProperty("allowSetInvisible", 0);
        section.addProperty("guestVisible", 0);
        section.addProperty("exceedMaxPostNumber", 0);
        section.addProperty("userNamePolicy", 0);
        JsonObject data = new JsonObject();
        data.add("groupInfo", groupInfo);
        data.add("sectionInfo", section);
        return ok(data);
    }

    /**
     * The template editor's post in a circle (PostFragment: DraftContentBean as JSON, with groupId and groupCategoryId): the
     * template's TITLE field is its title, CONTENT its text; a member's new card in the circle, listed after.
     */
    private synchronized Answer templateGroupPost(Call call, Caller caller) {
        JsonObject group = group(call.param("groupId"));
        if (group == null || !group.getAsJsonObject("members").has(caller.id())) {
            return fail("Only the circle's members may post in it.");
        }
        if (banEnd(caller) > 0) {
            return fail("You are banned from posting.");
        }
        JsonObject template = null;
        for (JsonElement t : group.getAsJsonArray("postTypes")) {
            if (t.getAsJsonObject().get("templateId").getAsString().equals(call.param("templateId"))) {
                template = t.getAsJsonObject();
            }
        }
        if (template == null) {
            return fail("no such template " + call.param("templateId"));
        }
        String categoryId = call.param("groupCategoryId");
        if (!categoryId.isEmpty() && !group.get("categories").toString().contains("\"id\":\"" + categoryId + "\"")) {
            return fail("The circle has no category " + categoryId + ".");
        }
        Map<String, String> values = new HashMap<>();
        for (JsonElement f : call.json.has("fields") ? call.json.getAsJsonArray("fields") : new JsonArray()) {
            JsonObject field = f.getAsJsonObject();
            if (field.has("fieldValue") && !field.get("fieldValue").isJsonNull()) {
                values.put(field.get("fieldId").getAsString(), field.get("fieldValue").getAsString().trim());
            }
        }
        String title = "";
        String content = "";
        for (JsonElement f : template.getAsJsonArray("fields")) {
            JsonObject field = f.getAsJsonObject();
            String value = values.getOrDefault(field.get("fieldId").getAsString(), "");
            if (value.isEmpty() && field.get("required").getAsInt() == 1) {
                return fail(field.get("fieldName").getAsString() + " is empty");
            }
            if (field.get("fieldType").getAsString().startsWith("TITLE")) {
                title = value;
            } else if (field.get("fieldType").getAsString().equals("CONTENT")) {
                content = bodyImages(value, new JsonArray());
            }
        }
        JsonObject post = new JsonObject();
        String id = newId();
        long now = System.currentTimeMillis();
        post.addProperty("id", id);
        post.addProperty("sectionId", "");
        post.add("gid", group.get("gid"));
        post.add("groupName", group.get("groupName"));
        post.addProperty("categoryId", categoryId);
        post.addProperty("authorId", caller.id());
        post.addProperty("maskId", call.param("maskId"));
        post.addProperty("title", title);
        post.addProperty("content", content);
        post.addProperty("creationDate", now);
        post.addProperty("lastUpdateDate", now);
        post.addProperty("viewCount", 0);
        post.addProperty("recommended", false);
        post.add("imgUrl", new JsonArray());
        posts.add(post);
        JsonObject data = new JsonObject();
        data.addProperty("postId", id);
        data.addProperty("url", cardLink(call.base, id));
        return ok(data);
    }

    /**
     * A space's comments tab (MsgCommonBean): the floors written under mask maskId, newest first, limit after the floor
     * lastCommentId written at lastCreatedTime, each with its card.
     */
    private synchronized Answer spaceComments(Call call) {
        String maskId = call.param("maskId");
        long lastCreated = parseLong(call.param("lastCreatedTime"));
        long lastId = parseLong(call.param("lastCommentId"));
        List<JsonObject> written = new ArrayList<>();
        for (JsonObject floor : floors) {
            JsonObject writer = floor.has("maskId") ? floor : users.get(floor.get("authorId").getAsString());
            long created = floor.get("creationDate").getAsLong();
            if (writer.get("maskId").getAsString().equals(maskId) && post(floor.get("tid").getAsString()) != null
                    && (lastCreated <= 0 || created < lastCreated || created == lastCreated && parseLong(floor.get("pid").getAsString()) < lastId)) {
                written.add(floor);
            }
        }
        written.sort((a, b) -> a.get("creationDate").getAsLong() != b.get("creationDate").getAsLong()
            ? Long.compare(b.get("creationDate").getAsLong(), a.get("creationDate").getAsLong())
            : Long.compare(parseLong(b.get("pid").getAsString()), parseLong(a.get("pid").getAsString())));
        JsonArray data = new JsonArray();
        for (JsonObject floor : written.subList(0, Math.min(written.size(), Math.max(1, call.intParam("limit", 20))))) {
            JsonObject post = post(floor.get("tid").getAsString());
            JsonObject item = new JsonObject();
            item.addProperty("commentId", parseLong(floor.get("pid").getAsString()));
            item.add("content", floor.get("content"));
            item.add("createDate", floor.get("creationDate"));
            item.add("title", post.get("title"));
            item.addProperty("sectionName", post.has("gid") ? post.get("groupName").getAsString() : sectionName(post.get("sectionId").getAsString()));
            item.addProperty("authorMaskId", maskId);
            item.addProperty("postUrl", cardLink(call.base, post.get("id").getAsString()) + "&commentId=" + floor.get("pid").getAsString());
            data.add(item);
        }
        return ok(data);
    }

    /**
     * The newest videos (UrlManager.videoNewestUrl: the video tab's "All", the video module's latest): every video, newest
     * first, size of them after the video of card lastPostId made at lastCreationDate.
     */
    private synchronized Answer newestVideos(Call call, Caller caller) {
        long lastCreated = parseLong(call.param("lastCreationDate"));
        long lastPostId = parseLong(call.param("lastPostId"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("videos")) {
            JsonObject video = e.getAsJsonObject();
            long created = video.get("creationDate").getAsLong();
            if (lastCreated <= 0 || created < lastCreated || created == lastCreated && parseLong(video.get("postId").getAsString()) < lastPostId) {
                list.add(video);
            }
        }
        list.sort((a, b) -> a.get("creationDate").getAsLong() != b.get("creationDate").getAsLong()
            ? Long.compare(b.get("creationDate").getAsLong(), a.get("creationDate").getAsLong())
            : Long.compare(parseLong(b.get("postId").getAsString()), parseLong(a.get("postId").getAsString())));
        JsonArray data = new JsonArray();
        for (JsonObject video : list.subList(0, Math.min(list.size(), Math.max(1, call.intParam("size", 20))))) {
            data.add(videoItem(video, caller));
        }
        return ok(data);
    }

    /** Where card tid is recommended (RecommendArticleActivity's cancel): its channel recommendations, each by id, in "result". */
    private synchronized Answer postRecommends(Call call, Caller caller) {
        if (!isAdmin(caller)) {
            return fail("Only an administrator may do this.");
        }
        JsonArray result = new JsonArray();
        for (JsonObject recommend : channelRecommends) {
            if (!recommend.get("postId").getAsString().equals(call.param("tid"))) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.add("id", recommend.get("id"));
            for (JsonElement channel : seed.getAsJsonObject("recommendChannels").getAsJsonArray("channels")) {
                for (JsonElement column : channel.getAsJsonObject().getAsJsonArray("column")) {
                    for (JsonElement node : column.getAsJsonObject().getAsJsonArray("node")) {
                        if (channel.getAsJsonObject().get("id").equals(recommend.get("channelId"))
                                && column.getAsJsonObject().get("id").equals(recommend.get("columnId"))
                                && node.getAsJsonObject().get("id").equals(recommend.get("nodeId"))) {
                            item.add("channel", channel.getAsJsonObject().get("name"));
                            item.add("column", column.getAsJsonObject().get("name"));
                            item.add("node", node.getAsJsonObject().get("name"));
                        }
                    }
                }
            }
            result.add(item);
        }
        JsonObject body = ok(null).body.getAsJsonObject();
        body.add("result", result);
        return new Answer(200, body);
    }

    /** The forum's own link of a card, which the app's XsPage knows (forum/Index/gopost). */
    static String cardLink(String base, String tid) {
        return base + "cn/index.php?app=forum&mod=Index&act=gopost&tid=" + tid;
    }

    /** When a card last had a floor or comment (its creation when it has none). */
    synchronized long lastCommentDate(JsonObject post) {
        String tid = post.get("id").getAsString();
        long last = post.get("creationDate").getAsLong();
        last = post.has("refreshDate") ? Math.max(last, post.get("refreshDate").getAsLong()) : last;
        for (JsonObject floor : floors) {
            if (floor.get("tid").getAsString().equals(tid)) {
                last = Math.max(last, floor.get("creationDate").getAsLong());
            }
        }
        for (JsonObject comment : comments) {
            if (comment.get("tid").getAsString().equals(tid)) {
                last = Math.max(last, comment.get("creationDate").getAsLong());
            }
        }
        return last;
    }

    /**
     * The latest articles of a paper (PaperAllListResultBean: sort 1 Huaweier, 2 management
     * optimization, 4 Huawei People), newest first, 20 at a time after lastCreationTime.
     */
    private synchronized Answer paperArticles(Call call, String sortId) {
        long before = call.param("lastCreationTime").isEmpty() ? Long.MAX_VALUE : parseLong(call.param("lastCreationTime"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement article : seed.getAsJsonArray("paperArticles")) {
            JsonObject item = article.getAsJsonObject();
            if (item.get("sortId").getAsString().equals(sortId) && item.get("creationTime").getAsLong() < before) {
                list.add(item);
            }
        }
        list.sort((a, b) -> Long.compare(b.get("creationTime").getAsLong(), a.get("creationTime").getAsLong()));
        JsonArray data = new JsonArray();
        for (int i = 0; i < Math.min(20, list.size()); i++) {
            JsonObject item = list.get(i).deepCopy();
            item.addProperty("url", call.base + "paper/article?postId=" + item.get("postId").getAsString());
            item.addProperty("commentCount", item.get("commentCount").getAsInt()
                + paperComments.stream().filter(c -> c.get("infoId").equals(item.get("postId"))).count());
            data.add(item);
        }
        return ok(data);
    }

    /** A circle's info (GroupCategoryInfoBean): its name and post categories, by groupId. */
    private synchronized Answer groupInfo(Call call, Caller caller) {
        String id = call.param("groupId").isEmpty() ? call.param("gid") : call.param("groupId");
        for (JsonElement group : seed.getAsJsonArray("groups")) {
            if (group.getAsJsonObject().get("id").getAsString().equals(id)) {
                // the circle, and (CircleReplyCardFragment, asking by gid) what the caller may do in it
                Answer answer = ok(group);
                JsonObject result = new JsonObject();
                result.add("popedoms", Php.popedomList(group.getAsJsonObject(), caller));
                answer.body.getAsJsonObject().add("result", result);
                return answer;
            }
        }
        return fail("no such circle: " + id);
    }

    /**
     * A board's cards, or a circle's when the JSON names a groupId (ListItemBean): JSON {sectionId, categoryId, orderBy LAST_POST|LAST_REPLY,
     * limit, lastPostId, ...}; newest first by posting or by last reply, limit at a time after lastPostId.
     */
    /** FeedBackFragment: JSON {content, anonymity, imageIds, attachmentIds, ...}; kept as the caller's feedback. */
    private synchronized Answer feedback(Call call, Caller caller) {
        if (call.param("content").trim().isEmpty()) {
            return fail("The feedback is empty.");
        }
        JsonObject item = new JsonObject();
        item.addProperty("id", newId());
        item.addProperty("userId", caller.id());
        item.addProperty("content", call.param("content"));
        item.addProperty("anonymity", Boolean.parseBoolean(call.param("anonymity")));
        item.add("imageIds", call.json == null ? new JsonArray() : call.json.get("imageIds"));
        item.addProperty("creationDate", System.currentTimeMillis());
        feedbacks.add(item);
        JsonObject data = new JsonObject();
        data.add("id", item.get("id"));
        return ok(data);
    }

    /** CircleSendPostFragment: form {gid, title, content (URL-encoded), maskId, hide, ...}; a member's new card in circle gid. */
    private synchronized Answer groupPost(Call call, Caller caller) {
        if (call.json.has("groupId")) {
            return templateGroupPost(call, caller);
        }
        JsonObject group = null;
        for (JsonElement g : seed.getAsJsonArray("groups")) {
            if (g.getAsJsonObject().get("gid").getAsString().equals(call.param("gid"))) {
                group = g.getAsJsonObject();
            }
        }
        if (group == null || !group.getAsJsonObject("members").has(caller.id())) {
            return fail("Only the circle's members may post in it.");
        }
        String title = call.param("title").trim();
        String content;
        try {
            content = java.net.URLDecoder.decode(call.param("content"), "UTF-8").trim();
        } catch (java.io.UnsupportedEncodingException | IllegalArgumentException e) {
            content = call.param("content").trim();
        }
        if (title.isEmpty() || content.isEmpty()) {
            return fail("The title or the content is empty.");
        }
        JsonObject post = new JsonObject();
        String id = newId();
        long now = System.currentTimeMillis();
        post.addProperty("id", id);
        post.addProperty("sectionId", "");
        post.addProperty("gid", group.get("gid").getAsString());
        post.addProperty("categoryId", "");
        post.addProperty("authorId", caller.id());
        post.addProperty("maskId", call.param("maskId"));
        post.addProperty("title", title);
        post.addProperty("content", content);
        post.addProperty("creationDate", now);
        post.addProperty("lastUpdateDate", now);
        post.addProperty("viewCount", 0);
        post.addProperty("recommended", false);
        post.add("imgUrl", new JsonArray());
        posts.add(post);
        JsonObject data = new JsonObject();
        data.addProperty("postId", id);
        return ok(data);
    }

    private synchronized Answer sectionPosts(Call call) {
        String sectionId = call.param("sectionId");
        String categoryId = call.param("categoryId");
        boolean byPost = "LAST_POST".equals(call.param("orderBy"));
        int limit = Math.max(1, call.intParam("limit", 20));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject post : posts) {
            if ((call.param("groupId").isEmpty() ? post.get("sectionId").getAsString().equals(sectionId)
                    : post.has("gid") && post.get("gid").getAsString().equals(call.param("groupId")))
                && (categoryId.isEmpty() || "0".equals(categoryId) || post.get("categoryId").getAsString().equals(categoryId))) {
                list.add(post);
            }
        }
        list.sort((a, b) -> byPost
            ? Long.compare(b.get("creationDate").getAsLong(), a.get("creationDate").getAsLong())
            : Long.compare(lastCommentDate(b), lastCommentDate(a)));
        int from = 0;
        String lastPostId = call.param("lastPostId");
        for (int i = 0; i < list.size() && !lastPostId.isEmpty(); i++) {
            if (list.get(i).get("id").getAsString().equals(lastPostId)) {
                from = i + 1;
            }
        }
        JsonArray data = new JsonArray();
        for (int i = from; i < Math.min(list.size(), from + limit); i++) {
            data.add(listItem(list.get(i), call.base));
        }
        return ok(data);
    }

    /** A card as the board lists show it (ListItemBean); a store box (templateType 16) opens as a board of its cards. */
    synchronized JsonObject listItem(JsonObject post, String base) {
        String id = post.get("id").getAsString();
        JsonObject author = new JsonObject();
        author.addProperty("maskId", postMask(post));
        author.addProperty("maskName", postMaskName(post));
        author.addProperty("maskAvatarUrl", postMaskAvatarUrl(post));
        author.addProperty("maskType", "PERSONAL");
        JsonObject item = new JsonObject();
        item.addProperty("postId", id);
        item.add("title", post.get("title"));
        item.addProperty("isHide", 0);
        item.addProperty("creationDate", post.get("creationDate").getAsString());
        item.addProperty("lastCommentDate", String.valueOf(lastCommentDate(post)));
        item.addProperty("isSinking", false);
        item.addProperty("url", cardLink(base, id));
        item.addProperty("h5Url", "");
        item.addProperty("viewCount", post.get("viewCount").getAsString());
        item.addProperty("commentCount", String.valueOf(floorCount(id)));
        item.addProperty("templateType", post.has("templateType") ? post.get("templateType").getAsString() : "0");
        item.addProperty("voiceUrl", "");
        item.addProperty("voteCount", likeCount("post", id));
        item.addProperty("imageType", 0);
        item.addProperty("mobilePostListShowLargeImageStyle", 0);
        item.add("author", author);
        item.add("images", new JsonArray());
        item.addProperty("expireStatus", 0);
        item.addProperty("isFinish", 0);
        item.addProperty("postType", "forum");
        return item;
    }

    private JsonObject recommendItem(JsonObject post, String base) {
        String id = post.get("id").getAsString();
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("postId", id);
        item.add("title", post.get("title"));
        item.addProperty("summary", summary(post.get("content").getAsString()));
        item.addProperty("templateType", post.getAsJsonArray("imgUrl").size() > 0 ? "1" : "0");
        item.addProperty("type", "forum");
        item.addProperty("postType", "0");
        item.addProperty("moduleName", sectionName(post.get("sectionId").getAsString()));
        item.add("imgUrl", post.get("imgUrl"));
        item.addProperty("imageType", 0);
        item.addProperty("isHide", 0);
        item.addProperty("isTop", "0");
        item.add("creationDate", post.get("creationDate"));
        item.add("lastUpdateDate", post.get("lastUpdateDate"));
        item.add("viewCount", post.get("viewCount"));
        item.addProperty("commentCount", floorCount(id));
        item.addProperty("voteCount", likeCount("post", id));
        item.addProperty("url", cardLink(base, id));
        item.addProperty("h5Url", "");
        return item;
    }

    static String summary(String content) {
        String plain = content.replaceAll("<[^>]*>", "");
        return plain.length() > 60 ? plain.substring(0, 60) : plain;
    }

    synchronized String sectionName(String sectionId) {
        JsonObject section = section(sectionId);
        return section == null ? "" : section.get("sectionName").getAsString();
    }

    synchronized JsonObject section(String sectionId) {
        for (JsonObject section : sections) {
            if (section.get("id").getAsString().equals(sectionId)) {
                return section;
            }
        }
        return null;
    }

    synchronized JsonObject post(String tid) {
        for (JsonObject post : posts) {
            if (post.get("id").getAsString().equals(tid)) {
                return post;
            }
        }
        return null;
    }

    synchronized int floorCount(String tid) {
        int n = 0;
        for (JsonObject floor : floors) {
            if (floor.get("tid").getAsString().equals(tid)) {
                n++;
            }
        }
        return n;
    }

    synchronized int likeCount(String kind, String id) {
        int n = 0;
        for (String like : likes) {
            if (like.endsWith("|" + kind + "|" + id)) {
                n++;
            }
        }
        return n;
    }

    static long parseLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
