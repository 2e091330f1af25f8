/*
 * Stand-in for the forum server's PHP API ("index.php?app=mobile&mod=..&act=..", UrlManager.phpUrl*),
 * see ForumServer: the visitor login and the card detail (reading a card and its floors, the
 * comments of a floor, replying, liking, collecting), on the data that Forum holds.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import server.ForumServer.Answer;
import server.ForumServer.Call;
import server.Forum.Caller;

final class Php {

    private Php() {
    }

    static Answer answer(Forum forum, Call call, Caller caller) {
        String action = (call.param("mod") + "/" + call.param("act")).toLowerCase(Locale.ROOT);
        synchronized (forum) {
            switch (action) {
                case "public/gustlogin":
                    return guestLogin(forum);
                case "paper/detail":
                    return Paper.detailPage(forum, call);
                case "index/gopost":
                    return Search.cardPage(forum, call);
                case "index/plug":
                    return Search.circlePage(forum, call);
                case "appcommend/systemrecomlist":
                    return recommendedAdverts(forum, call);
                case "group/getpopedoms":
                    return caller.isVisitor() ? Forum.certificationFailed() : popedoms(forum, call, caller);
                case "forum/detail":
                    return detail(forum, call, caller);
                case "forum/commentlist":
                    return commentList(forum, call);
                case "forum/postcommentreply":
                    return caller.isVisitor() ? Forum.certificationFailed() : commentReply(forum, call, caller);
                case "forum/reply":
                    return caller.isVisitor() ? Forum.certificationFailed()
                        : withAttachments(forum, floorReply(forum, call.param("tid"), call.param("content"), call.param("maskId"), caller), call.param("attachId"));
                case "forum/addlike":
                    return caller.isVisitor() ? Forum.certificationFailed() : like(forum, call, caller);
                case "forum/myreplylist":
                    return myReplies(forum, call, caller);
                case "forum/mytopiclist":
                case "group/mytopiclist":
                    return caller.isVisitor() ? Forum.certificationFailed() : myTopics(forum, call, caller, action.startsWith("group"));
                case "forum/deletecomment":
                case "forum/deletepost":
                case "forum/deletetopic":
                    return caller.isVisitor() ? Forum.certificationFailed() : delete(forum, call, caller);
                case "forum/refreshtopic":
                case "forum/setexpire":
                case "forum/resendtopic":
                    return isAdmin(caller) ? hrOperate(forum, call, action) : error("Only a moderator may do this.");
                case "emoji/getuseremoji":
                    return userEmoji(caller);
                case "paper/comment":
                    return caller.isVisitor() ? Forum.certificationFailed() : paperComment(forum, call, caller);
                case "forum/getusedmasklist":
                    return usedMasks(forum, call, caller);
                case "forum/beforepost":
                    return beforePost(forum, call, caller);
                case "space/addcollection":
                    return caller.isVisitor() ? Forum.certificationFailed() : collect(forum, call, caller);
                case "space/collection":
                    // The collected paper articles and videos are kept by their servlets (as "paper:" or "video:" and the item).
                    return caller.isVisitor() ? Forum.certificationFailed() : "paper".equals(call.param("type"))
                            ? Paper.collection(forum, call, caller.id()) : "video".equals(call.param("type"))
                            ? OldVideo.collection(forum, caller) : collected(forum, caller);
                case "space/deletecollection":
                    return forum.collections.remove(caller.id() + "|" + ("paper".equals(call.param("type")) || "video".equals(call.param("type"))
                            ? call.param("type") + ":" : "") + call.param("id")) ? new Answer(200, done("collection cancelled")) : error("not collected");
                case "forum/vote":
                    return caller.isVisitor() ? Forum.certificationFailed() : vote(forum, call, caller);
                case "forum/pkchoose":
                    return caller.isVisitor() ? Forum.certificationFailed() : pkChoose(forum, call, caller);
                case "group/detail":
                    return groupDetail(forum, call, caller);
                case "group/getadminlist":
                    return admins(forum, call);
                case "group/getgroupinfo":
                    return groupInfo(forum, call, caller);
                case "group/reply":
                    return caller.isVisitor() ? Forum.certificationFailed() : circleReply(forum, call, caller);
                case "group/joingroup":
                    return caller.isVisitor() ? Forum.certificationFailed() : joinGroup(forum, call, caller);
                case "group/acceptanswer":
                    return caller.isVisitor() ? Forum.certificationFailed() : acceptAnswer(forum, call, caller);
                case "forum/disabletop":
                    return isAdmin(caller) ? disableTop(forum, call) : error("Only a moderator may do this.");
                case "forum/forumclass":
                    return boards(forum, caller);
                case "forum/topicclass":
                    return topicClasses(forum);
                case "forum/recomlist":
                    return recommendedCards(forum, call);
                case "forum/topiclist":
                    return boardCards(forum, call);
                case "attach/checkuseablespace":
                    return caller.isVisitor() ? Forum.certificationFailed() : usableSpace(forum, caller);
                case "group/gettypelist":
                    return circleBoards(forum);
                case "common/findemail":
                    return caller.isVisitor() ? Forum.certificationFailed() : findEmail(forum, call);
                case "videostat/insertrecord":
                    return countVisit(forum, call.param("type") + "/" + call.param("targetAction") + "/" + call.param("targetId"));
                case "forum/forward":
                    return caller.isVisitor() ? Forum.certificationFailed() : forward(forum, call, caller);
                case "common/shareemail":
                    return Paper.shareEmail(forum, call, caller);
                case "space/setmaskmodel":
                    return caller.isVisitor() ? Forum.certificationFailed() : maskModel(caller, call);
                case "search/index":
                    return "video".equals(call.param("type")) ? OldVideo.search(forum, call, caller) : search(forum, call);
                case "forum/sectionlist":
                    return chapters(forum, call);
                case "forum/setnohot":
                    return isAdmin(caller) ? setNoHot(forum, call) : error("Only a moderator may do this.");
                case "forum/finishrecommend":
                    return caller.isVisitor() ? Forum.certificationFailed() : finishRecommend(forum, call, caller);
                case "group/activitydetail":
                    return activityForm(forum, call);
                case "group/activitysignup":
                    return caller.isVisitor() ? Forum.certificationFailed() : signUp(forum, call, caller);
                case "group/cancelactivity":
                    return caller.isVisitor() ? Forum.certificationFailed() : cancelSignUp(forum, call, caller);
                case "forum/gettranslate":
                    return translation(forum, call);
                case "forum/admincitylist":
                    return cities(forum, null);
                case "common/uploadlog":
                    return uploadLog(forum, call);
                case "forum/bettertranslate":
                    return caller.isVisitor() ? Forum.certificationFailed() : betterTranslation(forum, call, caller);
                case "common/suggest":
                    return suggest(forum, call, caller);
                case "common/suggestlist":
                    return caller.isVisitor() ? Forum.certificationFailed() : suggestions(forum, caller);
                case "common/dosuggestreply":
                    return caller.isVisitor() ? Forum.certificationFailed() : suggestReply(forum, call, caller);
                case "attach/topicimages":
                    return topicImages(forum, call);
                case "special/listsinfo":
                    return specialPosts(forum, call);
                case "group/add":
                    return caller.isVisitor() ? Forum.certificationFailed() : groupAdd(forum, call, caller);
                case "forum/getpostid":
                    return caller.isVisitor() ? Forum.certificationFailed() : postId(forum);
                case "group/getgrouplist":
                    return groupList(forum, call);
                case "notify/adddenounce":
                    return caller.isVisitor() ? Forum.certificationFailed() : denounce(forum, call, caller);
                case "group/postcommentreply":
                    return caller.isVisitor() ? Forum.certificationFailed() : circleComment(forum, call, caller);
                case "forum/closetopic":
                case "forum/hidetopic":
                case "forum/shareable":
                    return isAdmin(caller) ? cardSwitch(forum, call, action) : error("Only a moderator may do this.");
                case "forum/sethotpost":
                    return isAdmin(caller) ? setHotFloor(forum, call) : error("Only a moderator may do this.");
                case "forum/auditattach":
                    return isAdmin(caller) ? auditAttach(forum, call) : error("Only a moderator may do this.");
                case "forum/subscription":
                    return caller.isVisitor() ? Forum.certificationFailed() : subscribe(forum, call, caller);
                case "follow/followuser":
                    return caller.isVisitor() ? Forum.certificationFailed() : friendsToInvite(forum, call, caller);
                case "forum/inviteuser":
                    return caller.isVisitor() ? Forum.certificationFailed() : invite(forum, call, caller);
                case "subject/editsubject":
                case "subject/recommend":
                case "subject/setsubjectcate":
                case "subject/sheild":
                case "subject/sheildlist":
                    return caller.isVisitor() ? Forum.certificationFailed() : forum.features.subjectAdmin(call, caller, action);
                case "paper/articledetail":
                    return Paper.articleDetail(forum, call);
                default:
                    Answer friends = OldFriends.php(forum, call, caller, action);
                    if (friends != null) {
                        return friends;
                    }
                    Answer old = forum.oldSocial.php(call, caller, action);
                    if (old != null) {
                        return old;
                    }
                    Answer space = forum.oldSpace.php(call, caller, action);
                    if (space != null) {
                        return space;
                    }
                    Answer account = forum.oldAccount.php(call, caller, action);
                    if (account != null) {
                        return account;
                    }
                    Answer service = forum.oldService.php(call, caller, action);
                    if (service != null) {
                        return service;
                    }
                    Answer feature = forum.features.php(call, caller, action);
                    return feature != null ? feature : error("no such action: " + action);
            }
        }
    }

    /**
     * The city pickers (SelectCityDialog): mobile/Forum/adminCityList (sectionId null) answers every
     * section's cities in "result" {all, hot}; xsapi .../sections/{id}/city/list answers that
     * section's in "data" {hot, list: cities by the initial of their letters}.
     */
    static Answer cities(Forum forum, String sectionId) {
        JsonArray all = new JsonArray();
        JsonArray hot = new JsonArray();
        JsonObject byInitial = new JsonObject();
        for (JsonObject section : forum.sections) {
            if (!section.has("cities") || sectionId != null && !section.get("id").getAsString().equals(sectionId)) {
                continue;
            }
            for (com.google.gson.JsonElement c : section.getAsJsonArray("cities")) {
                JsonObject city = c.getAsJsonObject().deepCopy();
                boolean isHot = city.remove("hot").getAsBoolean();
                String initial = city.get("letters").getAsString().substring(0, 1);
                city.addProperty("first", initial);
                all.add(city);
                if (isHot) {
                    hot.add(city);
                }
                if (!byInitial.has(initial)) {
                    byInitial.add(initial, new JsonArray());
                }
                byInitial.getAsJsonArray(initial).add(city);
            }
        }
        if (sectionId != null) {
            if (byInitial.size() == 0) {
                return Forum.fail("no cities in section " + sectionId);
            }
            JsonObject data = new JsonObject();
            data.add("hot", hot);
            data.add("list", byInitial);
            return Forum.ok(data);
        }
        JsonObject result = new JsonObject();
        result.add("all", all);
        result.add("hot", hot);
        JsonObject body = done("");
        body.add("result", result);
        return new Answer(200, body);
    }

    /** mobile/common/uploadLog: the older crash screen's log (content), kept with the sender's uid and mask. */
    private static Answer uploadLog(Forum forum, Call call) {
        if (call.param("content").trim().isEmpty()) {
            return error("The log is empty.");
        }
        JsonObject log = new JsonObject();
        log.addProperty("uid", call.param("uid"));
        log.addProperty("maskId", call.param("maskId"));
        log.addProperty("content", call.param("content"));
        forum.crashLogs.add(log);
        return new Answer(200, done("ok"));
    }

    /**
     * mobile/common/suggest (the older FeedBackNewActivity): content, maskId and attachId; kept with
     * the feedback that the current version sends.
     */
    private static Answer suggest(Forum forum, Call call, Caller caller) {
        if (call.param("content").trim().isEmpty()) {
            return error("The suggestion is empty.");
        }
        JsonObject item = new JsonObject();
        item.addProperty("id", forum.newId());
        item.addProperty("userId", caller.id());
        item.addProperty("content", call.param("content"));
        item.addProperty("maskId", call.param("maskId"));
        item.addProperty("attachId", call.param("attachId"));
        item.addProperty("creationDate", System.currentTimeMillis());
        forum.feedbacks.add(item);
        JsonObject body = done("ok");
        body.add("result", item.get("id"));
        return new Answer(200, body);
    }

    /** mobile/Notify/addDenounce: a report of floor pid of card tid (board fid) with its reason, kept with the video reports. */
    private static Answer denounce(Forum forum, Call call, Caller caller) {
        if (call.param("content").trim().isEmpty()) {
            return error("no reason given");
        }
        JsonObject item = new JsonObject();
        for (String key : new String[] {"tid", "fid", "pid", "maskId", "content"}) {
            item.addProperty(key, call.param(key));
        }
        item.addProperty("userId", caller.id());
        forum.reports.add(item);
        return new Answer(200, done("reported"));
    }

    /**
     * mobile/common/suggestList (the older SuggestionListActivity, SugParser): the caller's suggestions,
     * newest first, each {id, content, cTime, reply [{isadmin, content, cTime}]}.
     */
    private static Answer suggestions(Forum forum, Caller caller) {
        JsonArray result = new JsonArray();
        for (JsonObject item : forum.feedbacks) {
            if (item.get("userId").getAsString().equals(caller.id())) {
                JsonObject sug = new JsonObject();
                sug.add("id", item.get("id"));
                sug.add("content", item.get("content"));
                sug.addProperty("cTime", time(item.get("creationDate").getAsLong()));
                sug.add("reply", item.has("reply") ? item.get("reply") : new JsonArray());
                result.add(sug);
            }
        }
        JsonArray newest = new JsonArray();
        for (int i = result.size() - 1; i >= 0; i--) {
            newest.add(result.get(i));
        }
        return new Answer(200, done("ok", newest));
    }

    /** mobile/common/dosuggestReply: the caller's further words (content) on their suggestion suggestId. */
    private static Answer suggestReply(Forum forum, Call call, Caller caller) {
        if (call.param("content").trim().isEmpty()) {
            return error("The reply is empty.");
        }
        for (JsonObject item : forum.feedbacks) {
            if (item.get("id").getAsString().equals(call.param("suggestId")) && item.get("userId").getAsString().equals(caller.id())) {
                JsonObject reply = new JsonObject();
                reply.addProperty("isadmin", "0");
                reply.addProperty("content", call.param("content"));
                reply.addProperty("cTime", time(System.currentTimeMillis()));
                if (!item.has("reply")) {
                    item.add("reply", new JsonArray());
                }
                item.getAsJsonArray("reply").add(reply);
                JsonObject result = new JsonObject();
                result.add("endTime", reply.get("cTime"));
                return new Answer(200, done("ok", result));
            }
        }
        return error("no such suggestion " + call.param("suggestId"));
    }

    /** An error as the PHP API gives it: code 0 and the text in desc (ServerStatusBean). */
    static Answer error(String desc) {
        JsonObject body = new JsonObject();
        body.addProperty("code", 0);
        body.addProperty("desc", desc);
        return new Answer(200, body);
    }

    static JsonObject done(String desc) {
        return done(desc, null);
    }

    /** The PHP actions' answer body: code 1, desc, and the result when there is one. */
    static JsonObject done(String desc, JsonElement result) {
        JsonObject body = new JsonObject();
        body.addProperty("code", 1);
        body.addProperty("desc", desc);
        if (result != null) {
            body.add("result", result);
        }
        return body;
    }

    /**
     * The video servlets ("...Servlet?method=..", UrlManager.videoUrl2, LiveVideoUrlManager): a
     * video's collection and praise (infoId), kept and counted like a card's; a live's questions
     * and asking one of them too (liveId, askId).
     */
    static Answer video(Forum forum, Call call, Caller caller) {
        String method = call.param("method");
        synchronized (forum) {
            if (method.equals("doQueryLiveAskList")) {
                return liveAsks(forum, call, caller);
            }
            if (method.equals("doSubmitReport") || method.equals("shareMailVideo")) {
                return Paper.video(forum, call, caller, method);
            }
            if (method.equals("doQueryVideoDetail")) {
                return videoDetail(forum, call, caller);
            }
            if (method.equals("doGetVideoDetailInfo")) {
                return cardVideoDetail(forum, call, caller);
            }
            Answer old = OldVideo.answer(forum, call, caller, method);
            if (old != null) {
                return old;
            }
            if (caller.isVisitor()) {
                return Forum.certificationFailed();
            }
            String infoId = call.param("infoId");
            String like = caller.id() + "|video|" + infoId;
            String collection = caller.id() + "|video:" + infoId;
            switch (method) {
                case "doAddCollection":
                    return forum.collections.add(collection) ? new Answer(200, done("collected")) : error("already collected");
                case "doCancelCollection":
                    return forum.collections.remove(collection) ? new Answer(200, done("collection cancelled")) : error("not collected");
                case "doAddPraise":
                    return forum.likes.add(like) ? praised(forum, infoId, "praised") : error("already praised");
                case "doCancelPraise":
                    return forum.likes.remove(like) ? praised(forum, infoId, "praise taken back") : error("not praised");
                case "doLiveAsk":
                    return askToo(forum, call, caller);
                default:
                    return error("no such method: " + method);
            }
        }
    }

    /** One video's detail (DownloadParsers.getVideoDetailResult): its data and the address of its file (videoFile). */
    private static Answer videoDetail(Forum forum, Call call, Caller caller) {
        String infoId = call.param("infoId");
        JsonObject item = videoItem(forum, call, caller, infoId);
        if (item == null) {
            return error("no such video: " + infoId);
        }
        JsonObject body = done("");
        body.add("isCollection", item.get("isCollection"));
        JsonArray result = new JsonArray();
        result.add(item);
        body.add("result", result);
        return new Answer(200, body);
    }

    /** IntegrationAssistantServlet doGetVideoDetailInfo: a video shown in a card (VideoVodInfoCardBean), played from pbqUrl. */
    private static Answer cardVideoDetail(Forum forum, Call call, Caller caller) {
        JsonObject item = videoItem(forum, call, caller, call.param("infoId"));
        if (item == null) {
            return error("no such video: " + call.param("infoId"));
        }
        item.add("pbqUrl", item.get("defaultUrl"));
        JsonObject body = done("");
        body.add("detailData", item);
        return new Answer(200, body);
    }

    private static JsonObject videoItem(Forum forum, Call call, Caller caller, String infoId) {
        for (com.google.gson.JsonElement e : forum.seed.getAsJsonArray("videos")) {
            JsonObject video = e.getAsJsonObject();
            if (video.get("id").getAsString().equals(infoId)) {
                JsonObject item = new JsonObject();
                item.addProperty("infoId", infoId);
                item.add("title", video.get("title"));
                item.add("author", forum.users.get(video.get("authorId").getAsString()).get("maskName"));
                item.add("longTime", video.get("totalTime"));
                item.addProperty("watchNum", video.get("viewCount").getAsString());
                item.addProperty("issueDate", video.get("creationDate").getAsString());
                item.addProperty("defaultUrl", call.base + "videofile/" + infoId + ".mp4");
                item.addProperty("isDown", "1");
                item.add("introduction", video.get("title"));
                item.add("userId", video.get("authorId"));
                item.add("cmtNum", video.get("commentCount"));
                item.addProperty("gradePnumber", forum.likeCount("video", infoId));
                item.addProperty("isCollection", forum.collections.contains(caller.id() + "|video:" + infoId) ? "1" : "0");
                return item;
            }
        }
        return null;
    }

    /** The file of a video (the seed video's data), at the address that its detail gives. */
    static Answer videoFile(Forum forum, String name) {
        for (com.google.gson.JsonElement e : forum.seed.getAsJsonArray("videos")) {
            JsonObject video = e.getAsJsonObject();
            if (name.equals(video.get("id").getAsString() + ".mp4") && video.has("data")) {
                Answer file = new Answer(200, new JsonObject());
                file.raw = video.get("data").getAsString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
                return file;
            }
        }
        JsonObject missing = new JsonObject();
        missing.addProperty("status", "404");
        missing.addProperty("message", "no such video file: " + name);
        return new Answer(404, missing);
    }

    private static Answer praised(Forum forum, String infoId, String desc) {
        JsonObject body = done(desc);
        body.addProperty("praiseCount", forum.likeCount("video", infoId));
        return new Answer(200, body);
    }

    /** The questions of live liveId (VideoLiveAskBean), most asked first. */
    private static Answer liveAsks(Forum forum, Call call, Caller caller) {
        List<JsonObject> asks = new ArrayList<>();
        for (JsonObject ask : forum.liveAsks) {
            if (ask.get("liveId").getAsString().equals(call.param("liveId"))) {
                asks.add(ask);
            }
        }
        asks.sort((a, b) -> Integer.compare(askCount(forum, b), askCount(forum, a)));
        JsonArray data = new JsonArray();
        for (JsonObject ask : asks) {
            String askId = ask.get("askId").getAsString();
            JsonObject item = new JsonObject();
            item.addProperty("id", askId);
            item.add("content", ask.get("content"));
            item.add("maskName", forum.users.get(ask.get("authorId").getAsString()).get("maskName"));
            item.addProperty("askCount", askCount(forum, ask));
            item.addProperty("isAsk", forum.askedToo.contains(caller.id() + "|" + askId) ? 1 : 0);
            item.add("topTime", ask.get("topTime"));
            data.add(item);
        }
        JsonObject body = done("");
        body.add("data", data);
        return new Answer(200, body);
    }

    private static int askCount(Forum forum, JsonObject ask) {
        int n = 1;
        for (String asked : forum.askedToo) {
            n += asked.endsWith("|" + ask.get("askId").getAsString()) ? 1 : 0;
        }
        return n;
    }

    private static Answer askToo(Forum forum, Call call, Caller caller) {
        for (JsonObject ask : forum.liveAsks) {
            if (ask.get("askId").getAsString().equals(call.param("askId")) && ask.get("liveId").getAsString().equals(call.param("liveId"))) {
                if (ask.get("authorId").getAsString().equals(caller.id()) || !forum.askedToo.add(caller.id() + "|" + call.param("askId"))) {
                    return error("You have asked this already.");
                }
                return new Answer(200, done("asked"));
            }
        }
        return error("no such question " + call.param("askId"));
    }

    /**
     * mobile/Group/getPopedoms (CirclePopedomsResultObject): what the caller may do in circle gid,
     * by its role there; one who is not a member may only join.
     */
    private static Answer popedoms(Forum forum, Call call, Caller caller) {
        JsonObject group = null;
        for (com.google.gson.JsonElement g : forum.seed.getAsJsonArray("groups")) {
            if (g.getAsJsonObject().get("gid").getAsString().equals(call.param("gid"))) {
                group = g.getAsJsonObject();
            }
        }
        if (group == null) {
            return error("the circle " + call.param("gid") + " does not exist");
        }
        JsonObject body = done("");
        body.add("popedoms", popedomList(group, caller));
        return new Answer(200, body);
    }

    /** mobile/Public/gustlogin: the visitor's login data and the posting limits (controller.LoginData). */
    private static Answer guestLogin(Forum forum) {
        JsonObject data = new JsonObject();
        data.add("loginData", forum.loginData(new Caller(forum.users.get("0"), false)));
        data.add("settingData", forum.seed.getAsJsonObject("settingData"));
        Answer answer = Forum.ok(data);
        // the older start (bbs LoginData) reads code and result: the visitor's video key and content version
        JsonObject older = new JsonObject();
        older.addProperty("videoKey", forum.users.get("0").get("userAccount").getAsString());
        older.addProperty("contentVersion", 1);
        answer.body.getAsJsonObject().addProperty("code", 1);
        answer.body.getAsJsonObject().add("result", older);
        return answer;
    }

    /**
     * mobile/AppCommend/systemRecomList: the recommended cards as adverts (name, the card's link,
     * its section and visits), page p of rowCount.
     */
    private static Answer recommendedAdverts(Forum forum, Call call) {
        int page = Math.max(1, call.intParam("p", 1));
        int rows = Math.max(1, call.intParam("rowCount", 20));
        JsonArray result = new JsonArray();
        int index = 0;
        for (JsonObject post : forum.posts) {
            if (!post.has("recommended") || !post.get("recommended").getAsBoolean()) {
                continue;
            }
            if (index++ < (page - 1) * rows || result.size() >= rows) {
                continue;
            }
            String id = post.get("id").getAsString();
            JsonObject advert = new JsonObject();
            advert.addProperty("name", post.get("title").getAsString());
            advert.addProperty("url", Forum.cardLink(call.base, id));
            advert.addProperty("type", "1");
            advert.addProperty("moduleName", forum.sectionName(post.get("sectionId").getAsString()));
            advert.addProperty("visitCount", post.get("viewCount").getAsString());
            result.add(advert);
        }
        JsonObject body = done("ok");
        body.add("result", result);
        return new Answer(200, body);
    }

    // ---- reading a card ----

    /** mobile/forum/detail: the card, its host floor ("topic") and page p of its floors ("result"). */
    private static Answer detail(Forum forum, Call call, Caller caller) {
        String tid = call.param("tid");
        JsonObject post = forum.post(tid);
        if (post == null) {
            return error("the card " + tid + " does not exist");
        }
        int page = Math.max(1, call.intParam("p", 1));
        int rows = Math.max(1, call.intParam("rowCount", 20));
        boolean newest = "new".equals(call.param("postSort"));
        boolean authorOnly = "1".equals(call.param("auther"));
        if (page == 1) {
            post.addProperty("viewCount", post.get("viewCount").getAsInt() + 1);
        }
        String author = post.get("authorId").getAsString();
        List<JsonObject> floors = floors(forum, tid);
        List<JsonObject> shown = new ArrayList<>();
        for (int i = 0; i < floors.size(); i++) {
            JsonObject floor = floors.get(i);
            if (!authorOnly || floor.get("authorId").getAsString().equals(author)) {
                JsonObject item = floorItem(forum, floor, caller);
                item.addProperty("follor", String.valueOf(i + 1));
                shown.add(item);
            }
        }
        if (newest) {
            java.util.Collections.reverse(shown);
        }
        int totalPage = Math.max(1, (shown.size() + rows - 1) / rows);
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * rows; i < Math.min(shown.size(), page * rows); i++) {
            result.add(shown.get(i));
        }

        JsonObject card = new JsonObject();
        JsonObject section = forum.section(post.get("sectionId").getAsString());
        JsonObject user = forum.users.get(author);
        card.addProperty("tid", tid);
        card.add("title", post.get("title"));
        card.addProperty("type", "forum");
        card.add("fid", post.get("sectionId"));
        card.addProperty("boardName", section == null ? "" : section.get("sectionName").getAsString());
        card.add("categoryId", post.get("categoryId"));
        card.addProperty("categoryName", categoryName(section, post.get("categoryId").getAsString()));
        card.addProperty("uid", author);
        card.addProperty("maskId", forum.postMask(post));
        card.addProperty("maskName", forum.postMaskName(post));
        card.addProperty("summary", Forum.summary(post.get("content").getAsString()));
        card.addProperty("hide", post.has("hide") ? post.get("hide").getAsString() : "0");
        card.addProperty("islock", post.has("islock") ? post.get("islock").getAsString() : "0");
        card.addProperty("isComment", "1");
        card.addProperty("is_share", post.has("is_share") ? post.get("is_share").getAsString() : "1");
        card.addProperty("disableTop", post.has("disableTop") ? post.get("disableTop").getAsString() : "0");
        card.addProperty("isJob", post.has("isJob") ? post.get("isJob").getAsString() : "0");
        card.addProperty("nocopy", post.has("nocopy") ? post.get("nocopy").getAsString() : "0");
        card.addProperty("istips", forum.likes.contains(caller.id() + "|post|" + tid) ? "1" : "0");
        card.addProperty("ding", String.valueOf(forum.likeCount("post", tid)));
        card.addProperty("haveCollection", forum.collections.contains(caller.id() + "|" + tid) ? "1" : "0");
        card.addProperty("viewCount", post.get("viewCount").getAsString());
        card.addProperty("replycount", String.valueOf(shown.size()));
        card.addProperty("count", String.valueOf(shown.size()));
        card.addProperty("currentPage", String.valueOf(page));
        card.addProperty("totalPage", String.valueOf(totalPage));
        card.addProperty("orderBy", newest ? "new" : "asc");
        card.addProperty("auther", authorOnly ? 1 : 0);

        JsonObject host = new JsonObject();
        host.addProperty("pid", tid);
        host.addProperty("uid", author);
        host.addProperty("maskId", forum.postMask(post));
        host.addProperty("maskName", forum.postMaskName(post));
        if (masksUsed(forum, tid, author).size() > 1) {
            host.add("usedMaskList", masksUsed(forum, tid, author));
        }
        StringBuilder details = new StringBuilder();
        for (com.google.gson.JsonElement d : post.has("details") ? post.getAsJsonArray("details") : new JsonArray()) {
            details.append("<p>").append(d.getAsJsonObject().get("label").getAsString()).append(": ")
                .append(d.getAsJsonObject().get("title").getAsString()).append("</p>");
        }
        host.addProperty("content", details + post.get("content").getAsString());
        host.addProperty("cTime", time(post.get("creationDate").getAsLong()));
        host.add("createTime", host.get("cTime"));
        host.addProperty("istips", card.get("istips").getAsString());
        host.addProperty("tipsCount", card.get("ding").getAsString());
        if (post.has("attach")) {
            host.add("attach", attachments(post, call.base));
        }
        if (post.has("jobDetail")) {
            host.add("jobDetail", post.get("jobDetail"));
        }
        JsonArray topic = new JsonArray();
        topic.add(host);
        card.add("topic", topic);
        JsonObject expire = new JsonObject();
        expire.addProperty("expire_status", post.has("expireStatus") ? post.get("expireStatus").getAsString() : "0");
        expire.addProperty("expire_date", "");
        expire.addProperty("limit_string", "");
        expire.addProperty("text", "");
        card.add("expire_data", expire);
        if (post.has("poll")) {
            card.addProperty("isVote", "1");
            card.add("vote", poll(post, caller));
        }
        if (post.has("pk")) {
            card.add("pkInfo", pkInfo(post, caller));
        }
        card.addProperty("nohot", post.has("nohot") ? post.get("nohot").getAsString() : "0");
        card.add("hot", page == 1 && !authorOnly && !"1".equals(card.get("nohot").getAsString()) ? hot(forum, shown) : new JsonArray());
        card.addProperty("subscribed", post.has("subscribers") && Forum.list(post, "subscribers").contains(new com.google.gson.JsonPrimitive(caller.id())) ? "1" : "0");
        card.addProperty("allow_invite", post.has("allowInvite") ? post.get("allowInvite").getAsString() : "0");
        card.addProperty("inviteCount", String.valueOf(invitesBy(post, caller).size()));
        card.add("result", result);
        return new Answer(200, card);
    }

    /**
     * mobile/Forum/sectionList: the chapters of a card that its author goes on in floors (the card, then
     * each of the author's floors, by its first words); none when the author wrote no floor.
     */
    private static Answer chapters(Forum forum, Call call) {
        JsonObject post = forum.post(call.param("tid"));
        if (post == null) {
            return error("the card " + call.param("tid") + " does not exist");
        }
        JsonArray result = new JsonArray();
        for (JsonObject floor : floors(forum, call.param("tid"))) {
            if (floor.get("authorId").getAsString().equals(post.get("authorId").getAsString())) {
                if (result.size() == 0) {
                    result.add(chapter(call.param("tid"), post.get("title").getAsString()));
                }
                result.add(chapter(floor.get("pid").getAsString(), Forum.summary(floor.get("content").getAsString())));
            }
        }
        JsonObject body = done("");
        body.add("result", result);
        return new Answer(200, body);
    }

    private static JsonObject chapter(String pid, String desc) {
        JsonObject chapter = new JsonObject();
        chapter.addProperty("pid", pid);
        chapter.addProperty("desc", desc);
        return chapter;
    }

    /**
     * The hot floors: the three most praised ones that have any praise, most praised first; a floor that a moderator
     * set hot (Forum/setHotPost, "hot" 1) comes before them whatever its praise, one taken out ("hot" 0) is not hot.
     */
    private static JsonArray hot(Forum forum, List<JsonObject> floorItems) {
        List<JsonObject> praised = new ArrayList<>();
        List<JsonObject> setHot = new ArrayList<>();
        for (JsonObject item : floorItems) {
            String set = hotSetting(forum, item);
            if (set.equals("1") || !set.equals("0") && Integer.parseInt(item.get("tipsCount").getAsString()) > 0) {
                (set.equals("1") ? setHot : praised).add(item);
            }
        }
        java.util.Comparator<JsonObject> mostPraised = (a, b) -> Integer.compare(Integer.parseInt(b.get("tipsCount").getAsString()),
            Integer.parseInt(a.get("tipsCount").getAsString()));
        praised.sort(mostPraised);
        setHot.sort(mostPraised);
        praised.addAll(0, setHot);
        JsonArray hot = new JsonArray();
        for (int i = 0; i < Math.min(3, praised.size()); i++) {
            hot.add(praised.get(i));
        }
        return hot;
    }

    private static String categoryName(JsonObject section, String categoryId) {
        if (section != null) {
            for (com.google.gson.JsonElement c : section.getAsJsonArray("categories")) {
                if (c.getAsJsonObject().get("id").getAsString().equals(categoryId)) {
                    return c.getAsJsonObject().get("categoryName").getAsString();
                }
            }
        }
        return "";
    }

    /** The floors of a card, oldest first. */
    private static List<JsonObject> floors(Forum forum, String tid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject floor : forum.floors) {
            if (floor.get("tid").getAsString().equals(tid)) {
                list.add(floor);
            }
        }
        list.sort((a, b) -> Long.compare(a.get("creationDate").getAsLong(), b.get("creationDate").getAsLong()));
        return list;
    }

    private static JsonObject floorItem(Forum forum, JsonObject floor, Caller caller) {
        String pid = floor.get("pid").getAsString();
        JsonObject user = forum.users.get(floor.get("authorId").getAsString());
        JsonObject item = new JsonObject();
        item.addProperty("pid", pid);
        item.addProperty("uid", floor.get("authorId").getAsString());
        item.add("maskId", (floor.has("maskId") ? floor : user).get("maskId"));
        item.add("maskName", (floor.has("maskName") ? floor : user).get("maskName"));
        JsonArray used = masksUsed(forum, floor.get("tid").getAsString(), floor.get("authorId").getAsString());
        if (used.size() > 1) {
            item.add("usedMaskList", used);
        }
        item.add("content", floor.get("content"));
        item.addProperty("cTime", time(floor.get("creationDate").getAsLong()));
        item.add("createTime", item.get("cTime"));
        item.addProperty("istips", forum.likes.contains(caller.id() + "|floor|" + pid) ? "1" : "0");
        item.addProperty("tipsCount", String.valueOf(forum.likeCount("floor", pid)));
        item.addProperty("isComment", "1");
        if (floor.has("attach")) {
            // as the older card parser reads a floor's "attach": the file's address to download, a picture's also as its thumbnail
            JsonArray attach = new JsonArray();
            for (com.google.gson.JsonElement e : floor.getAsJsonArray("attach")) {
                JsonObject file = e.getAsJsonObject().deepCopy();
                file.add("download", file.get("url"));
                boolean picture = file.get("extension").getAsString().toLowerCase(Locale.ROOT).matches("jpe?g|png|gif|bmp");
                file.addProperty("thumb_url", picture ? file.get("url").getAsString() : "");
                attach.add(file);
            }
            item.add("attach", attach);
        }
        if (floor.has("translation")) {
            item.addProperty("sync_translation", "1");
        }
        JsonArray comments = comments(forum, pid);
        JsonObject replyList = new JsonObject();
        replyList.addProperty("count", String.valueOf(comments.size()));
        replyList.add("data", comments);
        item.add("replyList", replyList);
        return item;
    }

    /** The masks {maskId, maskName} that user uid wrote card tid's host floor and floors under. */
    private static JsonArray masksUsed(Forum forum, String tid, String uid) {
        JsonObject user = forum.users.get(uid);
        java.util.Map<String, com.google.gson.JsonElement> masks = new java.util.LinkedHashMap<>();
        if (forum.post(tid).get("authorId").getAsString().equals(uid)) {
            masks.put(user.get("maskId").getAsString(), user.get("maskName"));
        }
        for (JsonObject floor : floors(forum, tid)) {
            if (floor.get("authorId").getAsString().equals(uid)) {
                JsonObject mask = floor.has("maskId") ? floor : user;
                masks.put(mask.get("maskId").getAsString(), mask.get("maskName"));
            }
        }
        JsonArray used = new JsonArray();
        for (java.util.Map.Entry<String, com.google.gson.JsonElement> mask : masks.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("maskId", mask.getKey());
            item.add("maskName", mask.getValue());
            used.add(item);
        }
        return used;
    }

    /** The comments of floor pid, oldest first, in the shape ParseCardData reads. */
    private static JsonArray comments(Forum forum, String pid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject comment : forum.comments) {
            if (comment.get("pid").getAsString().equals(pid)) {
                list.add(comment);
            }
        }
        list.sort((a, b) -> Long.compare(a.get("creationDate").getAsLong(), b.get("creationDate").getAsLong()));
        JsonArray array = new JsonArray();
        for (JsonObject comment : list) {
            JsonObject user = forum.users.get(comment.get("authorId").getAsString());
            JsonObject to = comment.has("toUserId") ? forum.users.get(comment.get("toUserId").getAsString()) : null;
            JsonObject item = new JsonObject();
            item.add("cid", comment.get("cid"));
            item.addProperty("parentId", comment.has("parentId") ? comment.get("parentId").getAsString() : "");
            item.addProperty("uid", comment.get("authorId").getAsString());
            item.addProperty("maskId", user.get("maskId").getAsString());
            item.addProperty("maskName", user.get("maskName").getAsString());
            item.addProperty("toMaskId", to == null ? "" : to.get("maskId").getAsString());
            item.addProperty("toMaskName", to == null ? "" : to.get("maskName").getAsString());
            item.add("content", comment.get("content"));
            item.addProperty("cTime", time(comment.get("creationDate").getAsLong()));
            item.add("createTime", item.get("cTime"));
            array.add(item);
        }
        return array;
    }

    /**
     * mobile/forum/myReplyList: the floors written under mask maskId (the caller's when empty),
     * newest first, page p of rowCount, each with its card and comments (ReplyModel).
     */
    /** mobile/forum|group/myTopicList (the older mine screen's threads): the caller's cards, or circle threads, newest first, limit a page (p from 0). */
    private static Answer myTopics(Forum forum, Call call, Caller caller, boolean inCircles) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject post : forum.posts) {
            if (post.get("authorId").getAsString().equals(caller.id()) && post.has("gid") == inCircles) {
                mine.add(post);
            }
        }
        mine.sort((a, b) -> Long.compare(b.get("creationDate").getAsLong(), a.get("creationDate").getAsLong()));
        int rows = Math.max(1, call.intParam("limit", 20));
        int from = Math.max(0, call.intParam("p", 0)) * rows;
        JsonArray result = new JsonArray();
        for (int i = from; i < Math.min(mine.size(), from + rows); i++) {
            JsonObject item = new JsonObject();
            item.add("tid", mine.get(i).get("id"));
            item.add("title", mine.get(i).get("title"));
            result.add(item);
        }
        JsonObject body = done("");
        body.add("result", result);
        return new Answer(200, body);
    }

    private static Answer myReplies(Forum forum, Call call, Caller caller) {
        String maskId = call.param("maskId");
        JsonObject writer = caller.isVisitor() ? null : caller.user;
        if (!maskId.isEmpty()) {
            writer = null;
            for (JsonObject user : forum.users.values()) {
                if (user.get("maskId").getAsString().equals(maskId) && !"0".equals(user.get("userId").getAsString())) {
                    writer = user;
                }
            }
        }
        if (writer == null) {
            return caller.isVisitor() && maskId.isEmpty() ? Forum.certificationFailed() : error("no such mask " + maskId);
        }
        String writerId = writer.get("userId").getAsString();
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject floor : forum.floors) {
            if (floor.get("authorId").getAsString().equals(writerId) && forum.post(floor.get("tid").getAsString()) != null) {
                mine.add(floor);
            }
        }
        mine.sort((a, b) -> Long.compare(b.get("creationDate").getAsLong(), a.get("creationDate").getAsLong()));
        int page = Math.max(1, call.intParam("p", 1));
        int rows = Math.max(1, call.intParam("rowCount", 20));
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * rows; i < Math.min(mine.size(), page * rows); i++) {
            JsonObject floor = mine.get(i);
            String tid = floor.get("tid").getAsString();
            JsonObject post = forum.post(tid);
            JsonObject author = forum.users.get(post.get("authorId").getAsString());
            JsonObject item = new JsonObject();
            item.addProperty("tid", tid);
            item.add("title", post.get("title"));
            item.addProperty("summary", Forum.summary(post.get("content").getAsString()));
            item.add("maskId", author.get("maskId"));
            item.add("maskName", author.get("maskName"));
            item.addProperty("createTime", time(post.get("creationDate").getAsLong()));
            item.add("fid", post.get("sectionId"));
            item.addProperty("url", Forum.cardLink(call.base, tid));
            item.addProperty("sync_type", "1");
            item.addProperty("topicType", "forum");
            item.addProperty("islock", "0");
            item.addProperty("hide", "0");
            JsonObject reply = floorItem(forum, floor, caller);
            reply.addProperty("floor", String.valueOf(floors(forum, tid).indexOf(floor) + 1));
            reply.addProperty("createTime", time(floor.get("creationDate").getAsLong()));
            JsonObject replyList = reply.remove("replyList").getAsJsonObject();
            reply.add("replyCount", replyList.get("count"));
            JsonObject commentList = new JsonObject();
            commentList.addProperty("url", "");
            commentList.add("list", replyList.get("data"));
            reply.add("commentList", commentList);
            item.add("post", reply);
            result.add(item);
        }
        JsonObject body = done("");
        body.addProperty("count", String.valueOf(mine.size()));
        body.add("result", result);
        return new Answer(200, body);
    }

    /** mobile/Forum/commentList: page p of a floor's comments. */
    private static Answer commentList(Forum forum, Call call) {
        JsonArray all = comments(forum, call.param("pid"));
        int page = Math.max(1, call.intParam("p", 1));
        int rows = Math.max(1, call.intParam("rowCount", 20));
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * rows; i < Math.min(all.size(), page * rows); i++) {
            result.add(all.get(i));
        }
        JsonObject body = done("");
        body.addProperty("count", String.valueOf(all.size()));
        body.add("result", result);
        return new Answer(200, body);
    }

    // ---- changing a card ----

    /** mobile/Forum/postCommentReply: a comment on floor pid, answering comment parentId if given. */
    private static Answer commentReply(Forum forum, Call call, Caller caller) {
        return comment(forum, call.param("tid"), call.param("pid"), call.param("parentId"), call.param("content"), caller);
    }

    /** A comment on floor pid (of card tid, when given), answering the comment parentId when one is given. */
    static Answer comment(Forum forum, String tid, String pid, String parentId, String content, Caller caller) {
        if (forum.banEnd(caller) > 0) {
            return error("You are banned from posting until " + time(forum.banEnd(caller)) + ".");
        }
        JsonObject floor = null;
        for (JsonObject f : forum.floors) {
            if (f.get("pid").getAsString().equals(pid)) {
                floor = f;
            }
        }
        if (floor == null || tid != null && !floor.get("tid").getAsString().equals(tid)) {
            return error("the floor " + pid + " does not exist");
        }
        content = content.trim();
        if (content.isEmpty()) {
            return error("the comment is empty");
        }
        String toUserId = floor.get("authorId").getAsString();
        for (JsonObject comment : forum.comments) {
            if (comment.get("cid").getAsString().equals(parentId)) {
                toUserId = comment.get("authorId").getAsString();
            }
        }
        JsonObject comment = new JsonObject();
        String cid = forum.newId();
        comment.addProperty("cid", cid);
        comment.addProperty("tid", floor.get("tid").getAsString());
        comment.addProperty("pid", pid);
        comment.addProperty("parentId", parentId);
        comment.addProperty("authorId", caller.id());
        comment.addProperty("toUserId", toUserId);
        comment.addProperty("content", content);
        comment.addProperty("creationDate", System.currentTimeMillis());
        forum.comments.add(comment);
        // desc is the comment as stored: the card page shows it in place at once.
        JsonObject body = done(content);
        body.addProperty("cid", cid);
        body.add("usedMaskList", new JsonArray());
        body.add("medalRecord", new JsonArray());
        return new Answer(200, body);
    }

    /** A new floor on card tid (mobile/forum/reply, and the REST posts/{tid}/comment), under the caller's mask maskId. */
    static Answer floorReply(Forum forum, String tid, String content, String maskId, Caller caller) {
        if (forum.banEnd(caller) > 0) {
            return error("You are banned from posting until " + time(forum.banEnd(caller)) + ".");
        }
        JsonObject post = forum.post(tid);
        if (post == null) {
            return error("the card " + tid + " does not exist");
        }
        if (content.trim().isEmpty()) {
            return error("the reply is empty");
        }
        JsonObject floor = new JsonObject();
        String pid = forum.newId();
        floor.addProperty("pid", pid);
        floor.addProperty("tid", tid);
        floor.addProperty("authorId", caller.id());
        floor.addProperty("content", content.trim());
        floor.addProperty("creationDate", System.currentTimeMillis());
        // The mask it is posted under: one of the caller's, else the one in use.
        floor.add("maskId", caller.user.get("maskId"));
        floor.add("maskName", caller.user.get("maskName"));
        for (com.google.gson.JsonElement other : Forum.otherMasks(caller.user)) {
            if (other.getAsJsonObject().get("maskId").getAsString().equals(maskId)) {
                floor.add("maskId", other.getAsJsonObject().get("maskId"));
                floor.add("maskName", other.getAsJsonObject().get("maskName"));
            }
        }
        forum.floors.add(floor);
        post.addProperty("lastUpdateDate", System.currentTimeMillis());
        JsonObject body = done("reply posted");
        body.addProperty("pid", pid);
        body.add("attach", new JsonArray());
        return new Answer(200, body);
    }

    /**
     * The files uploaded under attachIds (comma-joined; mobile/attach/uploadAttach) become the attachments
     * {attachId, name, extension, size, status, url} of the floor that reply posted, and the answer's "attach".
     */
    private static Answer withAttachments(Forum forum, Answer reply, String attachIds) {
        JsonObject body = reply.body.getAsJsonObject();
        if (!body.has("pid") || attachIds.trim().isEmpty()) {
            return reply;
        }
        JsonArray attach = new JsonArray();
        for (String id : attachIds.split(",")) {
            JsonObject upload = forum.features.uploads.get(id.trim());
            if (upload != null) {
                String name = upload.get("name").getAsString();
                JsonObject file = new JsonObject();
                file.addProperty("attachId", id.trim());
                file.addProperty("name", name);
                file.addProperty("extension", name.substring(name.lastIndexOf('.') + 1));
                file.addProperty("size", upload.get("size").getAsString());
                file.addProperty("status", "1");
                file.add("url", upload.get("url"));
                attach.add(file);
            }
        }
        floor(forum, body.get("pid").getAsString()).add("attach", attach);
        body.add("attach", attach);
        return reply;
    }

    /**
     * mobile/Forum/getTranslate: the translation of floor pid and of its comments that have one. No
     * translation engine runs here: the translations are the seeded ones, or the better ones users sent.
     */
    private static Answer translation(Forum forum, Call call) {
        JsonObject floor = floor(forum, call.param("pid"));
        if (floor == null || !floor.has("translation")) {
            return error("no translation of the floor " + call.param("pid"));
        }
        JsonObject result = new JsonObject();
        result.add("content", floor.get("translation"));
        JsonArray comments = new JsonArray();
        for (JsonObject comment : forum.comments) {
            if (comment.get("pid").equals(floor.get("pid")) && comment.has("translation")) {
                JsonObject item = new JsonObject();
                item.add("cid", comment.get("cid"));
                item.add("content", comment.get("translation"));
                comments.add(item);
            }
        }
        result.add("comment", comments);
        JsonObject body = done("");
        body.add("result", result);
        return new Answer(200, body);
    }

    /** mobile/Forum/betterTranslate: a user's better translation of floor pid (or its comment cid) takes the old one's place. */
    private static Answer betterTranslation(Forum forum, Call call, Caller caller) {
        JsonObject target = floor(forum, call.param("pid"));
        for (JsonObject comment : forum.comments) {
            if (!call.param("cid").isEmpty() && comment.get("cid").getAsString().equals(call.param("cid"))) {
                target = comment;
            }
        }
        String text = call.param("translateContent").trim();
        if (target == null || !target.has("translation")) {
            return error("no translation to better");
        }
        if (text.isEmpty()) {
            return error("the translation is empty");
        }
        target.addProperty("translation", text);
        target.addProperty("translatedBy", caller.id());
        return new Answer(200, done("thank you"));
    }

    private static JsonObject floor(Forum forum, String pid) {
        for (JsonObject floor : forum.floors) {
            if (floor.get("pid").getAsString().equals(pid)) {
                return floor;
            }
        }
        return null;
    }

    /** attach/ID.EXT: the file of a card's attachment, where the seed gives its text, or of a circle's file. */
    static Answer attachFile(Forum forum, String name) {
        for (JsonObject post : forum.posts) {
            if (post.has("attach")) {
                for (com.google.gson.JsonElement e : post.getAsJsonArray("attach")) {
                    JsonObject attachment = e.getAsJsonObject();
                    if (name.equals(attachment.get("attachId").getAsString() + "." + attachment.get("extension").getAsString()) && attachment.has("data")) {
                        Answer file = new Answer(200, new JsonObject());
                        file.raw = attachment.get("data").getAsString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
                        return file;
                    }
                }
            }
        }
        Answer circleFile = forum.oldSocial.circleFile(name);
        if (circleFile != null) {
            return circleFile;
        }
        JsonObject missing = new JsonObject();
        missing.addProperty("status", "404");
        missing.addProperty("message", "no such attachment: " + name);
        return new Answer(404, missing);
    }

    private static boolean isAdmin(Caller caller) {
        return !caller.isVisitor() && caller.user.has("isMngAdmin") && caller.user.get("isMngAdmin").getAsBoolean();
    }

    /**
     * The service window's admin actions on a card of a list (CardListHrOperateHolder): refreshTopic
     * puts it back on top of its board's list, setExpire ends it, resendTopic posts it again as a new
     * card (its tid and link in the answer).
     */
    private static Answer hrOperate(Forum forum, Call call, String action) {
        JsonObject post = forum.post(call.param("tid"));
        if (post == null) {
            return error("the card " + call.param("tid") + " does not exist");
        }
        long now = System.currentTimeMillis();
        if (action.endsWith("refreshtopic")) {
            post.addProperty("refreshDate", now);
            return new Answer(200, done("refreshed"));
        }
        if (action.endsWith("setexpire")) {
            post.addProperty("expireStatus", "2");
            return new Answer(200, done("ended"));
        }
        JsonObject again = post.deepCopy();
        String tid = forum.newId();
        again.addProperty("id", tid);
        again.addProperty("creationDate", now);
        again.addProperty("lastUpdateDate", now);
        again.addProperty("viewCount", 0);
        again.addProperty("expireStatus", "0");
        again.remove("refreshDate");
        forum.posts.add(again);
        JsonObject body = done("posted again");
        body.addProperty("tid", tid);
        body.addProperty("url", Forum.cardLink(call.base, tid));
        return new Answer(200, body);
    }

    /** mobile/Forum/disableTop: a moderator takes the card out of the 24-hour ranking (do=setup) or puts it back (cancel). */
    private static Answer disableTop(Forum forum, Call call) {
        JsonObject post = forum.post(call.param("tid"));
        if (post == null) {
            return error("the card " + call.param("tid") + " does not exist");
        }
        post.addProperty("disableTop", "setup".equals(call.param("do")) ? "1" : "0");
        JsonObject data = new JsonObject();
        data.add("disableTop", post.get("disableTop"));
        JsonObject body = done("");
        body.add("data", data);
        return new Answer(200, body);
    }

    /** mobile/Forum/setNoHot: a moderator hides the card's hot floors (nohot=1) or shows them again (0). */
    private static Answer setNoHot(Forum forum, Call call) {
        JsonObject post = forum.post(call.param("tid"));
        if (post == null) {
            return error("the card " + call.param("tid") + " does not exist");
        }
        post.addProperty("nohot", "1".equals(call.param("nohot")) ? "1" : "0");
        JsonObject body = done("");
        body.add("nohot", post.get("nohot"));
        return new Answer(200, body);
    }

    /** mobile/Forum/finishRecommend: the author or a moderator closes a recruitment (isJob 1) or recommendation (2) card. */
    private static Answer finishRecommend(Forum forum, Call call, Caller caller) {
        JsonObject post = forum.post(call.param("tid"));
        if (post == null || !post.has("isJob")) {
            return error("the card " + call.param("tid") + " is no recruitment card");
        }
        if (!post.get("authorId").getAsString().equals(caller.id()) && !isAdmin(caller)) {
            return error("Only the author may end it.");
        }
        post.addProperty("expireStatus", "2");
        return new Answer(200, done("ended"));
    }

    /** The sign-ups of an activity card: user id -> the form as filled. */
    private static JsonObject entries(JsonObject post) {
        if (!post.has("entries")) {
            post.add("entries", new JsonObject());
        }
        return post.getAsJsonObject("entries");
    }

    /** mobile/Group/activityDetail: the sign-up form of an activity card (ActivityDetailsResult). */
    private static Answer activityForm(Forum forum, Call call) {
        JsonObject post = forum.post(call.param("tid"));
        if (post == null || !post.has("activity")) {
            return error("the card " + call.param("tid") + " is no activity");
        }
        JsonObject body = done("");
        body.add("entry_tpl", post.get("entry_tpl"));
        return new Answer(200, body);
    }

    /** mobile/Group/activitySignUp: the caller signs up with the form's fields filled ("data": [{dataId, dataName, content}]). */
    private static Answer signUp(Forum forum, Call call, Caller caller) {
        JsonObject post = forum.post(call.param("tid"));
        if (post == null || !post.has("activity")) {
            return error("the card " + call.param("tid") + " is no activity");
        }
        JsonObject entries = entries(post);
        if (entries.has(caller.id())) {
            return error("You have signed up already.");
        }
        if (entries.size() >= post.getAsJsonObject("activity").get("full_entry").getAsInt()) {
            return error("The activity is full.");
        }
        JsonArray data = new com.google.gson.JsonParser().parse(call.param("data").isEmpty() ? "[]" : call.param("data"))
            .getAsJsonArray();
        for (com.google.gson.JsonElement field : post.getAsJsonArray("entry_tpl")) {
            String id = field.getAsJsonObject().get("dataId").getAsString();
            boolean filled = false;
            for (com.google.gson.JsonElement value : data) {
                JsonObject v = value.getAsJsonObject();
                filled |= v.get("dataId").getAsString().equals(id) && v.has("content") && v.getAsJsonArray("content").size() > 0
                    && !v.getAsJsonArray("content").get(0).getAsString().trim().isEmpty();
            }
            if (!filled) {
                return error(field.getAsJsonObject().get("dataNameCN").getAsString() + " is missing.");
            }
        }
        entries.add(caller.id(), data);
        JsonObject body = done("signed up");
        body.addProperty("num", entries.size());
        return new Answer(200, body);
    }

    /** mobile/group/cancelActivity: the caller's sign-up is taken back. */
    private static Answer cancelSignUp(Forum forum, Call call, Caller caller) {
        JsonObject post = forum.post(call.param("tid"));
        if (post == null || !post.has("activity") || !entries(post).has(caller.id())) {
            return error("You have not signed up.");
        }
        entries(post).remove(caller.id());
        JsonObject body = done("sign-up cancelled");
        body.addProperty("num", entries(post).size());
        return new Answer(200, body);
    }

    /** xsapi posts/{tid}/play/list: the card's audio attachments, for the floating player's list. */
    static Answer playList(Forum forum, String tid) {
        JsonObject post = forum.post(tid);
        if (post == null) {
            return Forum.fail("the card " + tid + " does not exist");
        }
        JsonArray list = new JsonArray();
        for (com.google.gson.JsonElement e : post.has("attach") ? post.getAsJsonArray("attach") : new JsonArray()) {
            JsonObject attachment = e.getAsJsonObject();
            if (attachment.has("audio")) {
                JsonObject item = new JsonObject();
                item.add("id", attachment.get("attachId"));
                item.add("fileId", attachment.get("attachId"));
                item.add("fileName", attachment.get("name"));
                item.add("fileType", attachment.get("extension"));
                item.addProperty("downloadCount", 0);
                list.add(item);
            }
        }
        return Forum.ok(list);
    }

    /** xsmedia attachments/{id}/play and /download: the attachment's file. */
    static Answer attachmentById(Forum forum, String id) {
        for (JsonObject post : forum.posts) {
            for (com.google.gson.JsonElement e : post.has("attach") ? post.getAsJsonArray("attach") : new JsonArray()) {
                JsonObject attachment = e.getAsJsonObject();
                if (attachment.get("attachId").getAsString().equals(id)) {
                    return attachFile(forum, id + "." + attachment.get("extension").getAsString());
                }
            }
        }
        return attachFile(forum, id);
    }

    /** mobile/forum/addLike: praises the card (no commentId) or floor commentId, or takes the praise back. */
    private static Answer like(Forum forum, Call call, Caller caller) {
        String tid = call.param("tid");
        String pid = call.param("commentId");
        if (forum.post(tid) == null) {
            return error("the card " + tid + " does not exist");
        }
        String kind = pid.isEmpty() ? "post" : "floor";
        String id = pid.isEmpty() ? tid : pid;
        String key = caller.id() + "|" + kind + "|" + id;
        boolean liked = forum.likes.add(key);
        if (!liked) {
            forum.likes.remove(key);
        }
        JsonObject body = done(liked ? "praised" : "praise taken back");
        body.addProperty("istips", liked ? "1" : "0");
        body.addProperty("likeStatus", liked ? "1" : "0");
        body.addProperty("tipsCount", String.valueOf(forum.likeCount(kind, id)));
        return new Answer(200, body);
    }

    /** mobile/space/addCollection: adds the card to the caller's collection, or takes it out. */
    private static Answer collect(Forum forum, Call call, Caller caller) {
        String tid = call.param("tid");
        if (forum.post(tid) == null) {
            return error("the card " + tid + " does not exist");
        }
        String key = caller.id() + "|" + tid;
        boolean added = forum.collections.add(key);
        if (!added) {
            forum.collections.remove(key);
        }
        JsonObject body = done(added ? "collected" : "collection cancelled");
        body.addProperty("haveCollection", added ? "1" : "0");
        return new Answer(200, body);
    }

    /** mobile/Space/setMaskModel: the device name shown under the caller's posts (mModel; empty shows none). */
    private static Answer maskModel(Caller caller, Call call) {
        if (call.param("mModel").trim().isEmpty()) {
            caller.user.remove("mModel");
        } else {
            caller.user.addProperty("mModel", call.param("mModel").trim());
        }
        JsonObject body = done("ok");
        body.addProperty("data", call.param("mModel").trim());
        return new Answer(200, body);
    }

    /**
     * mobile/search/index, type forum (the older search screens): the cards whose title or text holds keyword (key in the
     * oldest screen; istopic 1 the title only, 0 the replies only) or whose author's mask is maskName, in board forum when
     * given, posted in the last cTime days when given; newest first for order cTime; page p of 20, with the count of all; type circle (a circle's own search): its threads, of circle gid when given.
     */
    private static Answer search(Forum forum, Call call) {
        String keyword = (call.param("keyword").isEmpty() ? call.param("key") : call.param("keyword")).toLowerCase(java.util.Locale.ROOT);
        String author = call.param("maskName").toLowerCase(java.util.Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject post : forum.posts) {
            String text = post.get("title").getAsString() + (call.param("istopic").equals("1") ? "" : " " + post.get("content").getAsString());
            if (call.param("istopic").equals("0")) {
                text = "";
                for (JsonObject floor : floors(forum, post.get("id").getAsString())) {
                    text += " " + floor.get("content").getAsString();
                }
            }
            JsonObject user = forum.users.get(post.get("authorId").getAsString());
            String mask = user == null ? "" : user.get("maskName").getAsString();
            boolean matches = !keyword.isEmpty() ? text.toLowerCase(java.util.Locale.ROOT).contains(keyword)
                    : !author.isEmpty() && mask.toLowerCase(java.util.Locale.ROOT).contains(author);
            if (matches && (call.param("forum").isEmpty() || post.get("sectionId").getAsString().equals(call.param("forum")))
                    && (call.param("cTime").isEmpty() || post.get("creationDate").getAsLong()
                        > System.currentTimeMillis() - Long.parseLong(call.param("cTime")) * 86400000L)
                    // type circle: circle threads only, of circle gid when given
                    && (!"circle".equals(call.param("type")) || post.has("gid") && (call.param("gid").isEmpty() || post.get("gid").getAsString().equals(call.param("gid"))))) {
                JsonObject row = new JsonObject();
                row.add("id", post.get("id"));
                row.add("tid", post.get("id"));
                row.add("title", post.get("title"));
                row.addProperty("summary", Forum.summary(post.get("content").getAsString()));
                row.addProperty("cTime", time(post.get("creationDate").getAsLong()));
                row.add("fid", post.get("sectionId"));
                row.addProperty("boardName", forum.sectionName(post.get("sectionId").getAsString()));
                row.add("tclassId", post.get("categoryId"));
                row.addProperty("tclassName", categoryName(forum.section(post.get("sectionId").getAsString()), post.get("categoryId").getAsString()));
                row.add("uid", post.get("authorId"));
                row.addProperty("maskId", user == null ? "" : user.get("maskId").getAsString());
                row.addProperty("maskName", mask);
                row.addProperty("viewCount", post.get("viewCount").getAsString());
                row.addProperty("replyCount", String.valueOf(forum.floorCount(post.get("id").getAsString())));
                row.addProperty("sign", "");
                found.add(row);
            }
        }
        if (call.param("order").equals("cTime")) {
            found.sort((a, b) -> b.get("cTime").getAsString().compareTo(a.get("cTime").getAsString()));
        }
        int page = Math.max(1, call.intParam("p", 1));
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * 20; i < Math.min(found.size(), page * 20); i++) {
            result.add(found.get(i));
        }
        JsonObject body = done("ok", result);
        body.addProperty("count", String.valueOf(found.size()));
        return new Answer(200, body);
    }

    /**
     * mobile/forum/forumClass (the older forward screen's boards, LoginData's forum classes): the boards one
     * may post in, as id and name, with fid, parent_id (the board a city sub-board sits in, else 0), the attachment limits and the caller's rights (auth
     * by user group), and the picture types (img_type).
     */
    private static Answer boards(Forum forum, Caller caller) {
        JsonArray result = new JsonArray();
        for (JsonObject section : forum.sections) {
            if (section.has("postable") && section.get("postable").getAsBoolean()) {
                JsonObject row = new JsonObject();
                row.add("id", section.get("id"));
                row.add("name", section.get("sectionName"));
                row.add("fid", section.get("id"));
                row.addProperty("parent_id", section.has("parentId") ? section.get("parentId").getAsInt() : 0);
                row.addProperty("attach_maxNum", "9");
                row.addProperty("titleLength", forum.seed.getAsJsonObject("settingData").get("cardTitleLength").getAsString());
                row.addProperty("attach_maxSize", "10240");
                row.addProperty("attach_allowType", "jpg,jpeg,png,gif,doc,docx,pdf,txt,zip");
                JsonObject rights = new JsonObject();
                String may = caller.isVisitor() ? "0" : "1";
                for (String right : new String[] {"allow_post", "allow_post_attach", "allow_reply", "allow_post_vote", "allow_post_hide", "allow_edite", "allow_delete", "allow_post_close", "allow_post_noRely", "allow_post_share", "allow_transmit", "allow_post_question"}) {
                    rights.addProperty(right, may);
                }
                for (String right : new String[] {"allow_read", "allow_browser", "allow_read_attach", "allow_read_image", "allow_search", "allow_read_hide"}) {
                    rights.addProperty(right, "1");
                }
                rights.addProperty("attach_need_auditing", "0");
                JsonObject auth = new JsonObject();
                auth.add(caller.isVisitor() ? "0" : "1", rights);
                row.add("auth", auth);
                result.add(row);
            }
        }
        JsonObject body = done("ok");
        body.add("result", result);
        JsonArray imageTypes = new JsonArray();
        for (String type : new String[] {"jpg", "jpeg", "png", "gif"}) {
            imageTypes.add(type);
        }
        body.add("img_type", imageTypes);
        return new Answer(200, body);
    }

    /** mobile/forum/topicClass (LoginData, TClassResultSearch): each board's categories, {fid: {id: name}}. */
    private static Answer topicClasses(Forum forum) {
        JsonObject result = new JsonObject();
        for (JsonObject section : forum.sections) {
            JsonObject categories = new JsonObject();
            if (section.has("categories")) {
                for (JsonElement c : section.getAsJsonArray("categories")) {
                    categories.add(c.getAsJsonObject().get("id").getAsString(), c.getAsJsonObject().get("categoryName"));
                }
            }
            result.add(section.get("id").getAsString(), categories);
        }
        JsonObject body = done("ok");
        body.add("result", result);
        return new Answer(200, body);
    }

    /**
     * mobile/forum/recomList (the older forum tab's first page, ForumResultSearch): page p of rowCount of the
     * recommended cards of the boards, newest first.
     */
    private static Answer recommendedCards(Forum forum, Call call) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject post : forum.posts) {
            if (!post.has("gid") && post.has("recommended") && post.get("recommended").getAsBoolean()) {
                found.add(post);
            }
        }
        found.sort((a, b) -> Long.compare(b.get("creationDate").getAsLong(), a.get("creationDate").getAsLong()));
        return new Answer(200, done("ok", cardRows(forum, call, found)));
    }

    /**
     * mobile/forum/topicList (an older board page, ModuleResultSearch): page p of rowCount of board fid's cards,
     * of category tclass (0: all), the recommended only when seachType is 1, by last reply (orderBy 1) or newest
     * (orderBy 2), each with its attachments.
     */
    private static Answer boardCards(Forum forum, Call call) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject post : forum.posts) {
            if (!post.has("gid") && post.get("sectionId").getAsString().equals(call.param("fid"))
                    && (call.intParam("tclass", 0) == 0 || post.get("categoryId").getAsString().equals(call.param("tclass")))
                    && (!"1".equals(call.param("seachType")) || post.has("recommended") && post.get("recommended").getAsBoolean())) {
                found.add(post);
            }
        }
        String order = "2".equals(call.param("orderBy")) ? "creationDate" : "lastUpdateDate";
        found.sort((a, b) -> Long.compare(b.get(order).getAsLong(), a.get(order).getAsLong()));
        return new Answer(200, done("ok", cardRows(forum, call, found)));
    }

    /** Page p (from 1) of rowCount of the cards as the older lists read a row. */
    private static JsonArray cardRows(Forum forum, Call call, List<JsonObject> cards) {
        int page = Math.max(1, call.intParam("p", 1));
        int rows = Math.max(1, call.intParam("rowCount", 20));
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * rows; i < Math.min(cards.size(), page * rows); i++) {
            JsonObject post = cards.get(i);
            JsonObject author = forum.users.get(post.get("authorId").getAsString());
            String sectionId = post.get("sectionId").getAsString();
            JsonObject row = new JsonObject();
            row.add("tid", post.get("id"));
            row.add("title", post.get("title"));
            row.addProperty("sign", "");
            row.addProperty("fid", sectionId);
            row.add("tclass", post.get("categoryId"));
            row.addProperty("tclassName", categoryName(forum.section(sectionId), post.get("categoryId").getAsString()));
            row.addProperty("boardName", forum.sectionName(sectionId));
            row.addProperty("maskId", author == null ? "" : author.get("maskId").getAsString());
            row.addProperty("maskName", author == null ? "" : author.get("maskName").getAsString());
            row.addProperty("content", Forum.summary(post.get("content").getAsString()));
            row.addProperty("cTime", time(post.get("creationDate").getAsLong()));
            row.addProperty("rTime", time(post.get("lastUpdateDate").getAsLong()));
            row.add("lastRtime", row.get("rTime"));
            row.add("lastTidcTime", row.get("cTime"));
            row.add("lastTidrTime", row.get("rTime"));
            row.addProperty("viewCount", post.get("viewCount").getAsString());
            row.addProperty("replyCount", String.valueOf(forum.floorCount(post.get("id").getAsString())));
            row.add("attach", post.has("attach") ? attachments(post, call.base) : new JsonArray());
            result.add(row);
        }
        return result;
    }

    /**
     * mobile/attach/checkUseAbleSpace (the older composer and circle photo upload): the bytes left of the caller's
     * space (seed userAttachSpace) after the attachments on the cards and floors they wrote.
     */
    private static Answer usableSpace(Forum forum, Caller caller) {
        long used = 0;
        List<JsonObject> written = new ArrayList<>(forum.posts);
        written.addAll(forum.floors);
        for (JsonObject item : written) {
            if (item.has("attach") && item.get("authorId").getAsString().equals(caller.id())) {
                for (JsonElement a : item.getAsJsonArray("attach")) {
                    used += Long.parseLong(a.getAsJsonObject().get("size").getAsString());
                }
            }
        }
        long left = Math.max(0, forum.seed.get("userAttachSpace").getAsLong() - used);
        return new Answer(200, done("ok", new com.google.gson.JsonPrimitive(left)));
    }

    /**
     * mobile/Group/getTypeList: the boards that a circle topic can also be posted in (CreateTopicActivity's board
     * picker), each with its classes, and the circles' posting settings ("global", seed circleSettings).
     */
    private static Answer circleBoards(Forum forum) {
        JsonArray result = new JsonArray();
        for (JsonObject section : forum.sections) {
            if (section.has("postable") && section.get("postable").getAsBoolean()) {
                JsonArray classes = new JsonArray();
                for (JsonElement c : section.getAsJsonArray("categories")) {
                    JsonObject tclass = new JsonObject();
                    // the picker takes a class's id from its fid
                    tclass.add("fid", c.getAsJsonObject().get("id"));
                    tclass.add("tclass", c.getAsJsonObject().get("id"));
                    tclass.add("tclassName", c.getAsJsonObject().get("categoryName"));
                    classes.add(tclass);
                }
                JsonObject board = new JsonObject();
                board.add("id", section.get("id"));
                board.add("name", section.get("sectionName"));
                board.add("classes", classes);
                result.add(board);
            }
        }
        JsonObject body = done("ok", result);
        body.add("global", forum.seed.get("circleSettings"));
        return new Answer(200, body);
    }

    /**
     * mobile/Common/findEmail (the mail share's colleague search): page p (from 1) of limit of the users whose
     * name, account or address holds keyword, as {ucn, email, dept}.
     */
    private static Answer findEmail(Forum forum, Call call) {
        String keyword = call.param("keyword").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject user : forum.users.values()) {
            String email = user.has("email") ? user.get("email").getAsString() : "";
            String text = (user.get("userName").getAsString() + " " + user.get("userAccount").getAsString() + " " + email)
                    .toLowerCase(Locale.ROOT);
            if (!keyword.isEmpty() && !email.isEmpty() && text.contains(keyword)) {
                JsonObject row = new JsonObject();
                row.add("ucn", user.get("userName"));
                row.addProperty("email", email);
                row.addProperty("dept", user.has("dept") ? user.get("dept").getAsString() : "");
                found.add(row);
            }
        }
        int page = Math.max(1, call.intParam("p", 1));
        int rows = Math.max(1, call.intParam("limit", 20));
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * rows; i < Math.min(found.size(), page * rows); i++) {
            result.add(found.get(i));
        }
        return new Answer(200, done("ok", result));
    }

    /** A visit counted under what was visited (the older lists' stats.php trace, the paper's VideoStat insertRecord). */
    static Answer countVisit(Forum forum, String what) {
        synchronized (forum) {
            int count = forum.visits.merge(what, 1, Integer::sum);
            return new Answer(200, done("counted", new com.google.gson.JsonPrimitive(count)));
        }
    }

    /**
     * The uploaded files named by attachIds (comma-joined; mobile/attach/uploadAttach) kept as the attachments of
     * a new card, as the seed's cards hold theirs: {attachId, name, extension, size, status}.
     */
    static void attachUploads(Forum forum, JsonObject post, String attachIds) {
        JsonArray attach = new JsonArray();
        for (String id : attachIds.split(",")) {
            JsonObject upload = forum.features.uploads.get(id.trim());
            if (upload != null) {
                String name = upload.get("name").getAsString();
                JsonObject file = new JsonObject();
                file.addProperty("attachId", id.trim());
                file.addProperty("name", name);
                file.addProperty("extension", name.substring(name.lastIndexOf('.') + 1));
                file.addProperty("size", upload.get("size").getAsString());
                file.addProperty("status", "1");
                attach.add(file);
            }
        }
        if (attach.size() > 0) {
            post.add("attach", attach);
        }
    }

    /** mobile/forum/forward: card tid posted again by the caller in board toId. */
    private static Answer forward(Forum forum, Call call, Caller caller) {
        JsonObject post = forum.post(call.param("tid"));
        if (post == null) {
            return error("the card " + call.param("tid") + " does not exist");
        }
        JsonObject copy = new JsonObject();
        copy.addProperty("id", forum.newId());
        copy.addProperty("sectionId", call.param("toId"));
        copy.addProperty("categoryId", "0");
        copy.addProperty("authorId", caller.id());
        copy.add("title", post.get("title"));
        copy.add("content", post.get("content"));
        copy.addProperty("creationDate", System.currentTimeMillis());
        copy.addProperty("lastUpdateDate", System.currentTimeMillis());
        copy.addProperty("viewCount", 0);
        copy.addProperty("recommended", false);
        copy.add("imgUrl", new JsonArray());
        forum.posts.add(copy);
        return new Answer(200, done("forwarded"));
    }

    /** mobile/space/collection (the older mine screen's forum collections): the caller's collected cards, as id and title. */
    private static Answer collected(Forum forum, Caller caller) {
        JsonArray result = new JsonArray();
        for (JsonObject post : forum.posts) {
            if (forum.collections.contains(caller.id() + "|" + post.get("id").getAsString())) {
                JsonObject row = new JsonObject();
                row.addProperty("id", post.get("id").getAsString());
                row.addProperty("title", post.get("title").getAsString());
                result.add(row);
            }
        }
        JsonObject body = done("ok");
        body.add("result", result);
        return new Answer(200, body);
    }

    /**
     * mobile/Forum/deleteComment (comment cid, else floor pid), forum/deletePost (floor pid) and
     * forum/deleteTopic (card tid): by the one who wrote it or by an administrator. A floor takes its
     * comments with it, a card its floors.
     */
    private static Answer delete(Forum forum, Call call, Caller caller) {
        boolean admin = caller.user.has("isMngAdmin") && caller.user.get("isMngAdmin").getAsBoolean();
        String act = call.param("act").toLowerCase(Locale.ROOT);
        String cid = call.param("cid");
        String pid = call.param("pid");
        if ("deletecomment".equals(act) && !cid.isEmpty()) {
            for (JsonObject comment : forum.comments) {
                if (comment.get("cid").getAsString().equals(cid)) {
                    if (!admin && !comment.get("authorId").getAsString().equals(caller.id())) {
                        return error("only its author or an administrator may delete this comment");
                    }
                    forum.comments.remove(comment);
                    return new Answer(200, done("deleted"));
                }
            }
            return error("the comment " + cid + " does not exist");
        }
        if ("deletetopic".equals(act)) {
            String tid = call.param("tid");
            JsonObject post = forum.post(tid);
            if (post == null) {
                return error("the card " + tid + " does not exist");
            }
            if (!admin && !post.get("authorId").getAsString().equals(caller.id())) {
                return error("only its author or an administrator may delete this card");
            }
            forum.posts.remove(post);
            forum.floors.removeIf(f -> f.get("tid").getAsString().equals(tid));
            forum.comments.removeIf(c -> c.get("tid").getAsString().equals(tid));
            return new Answer(200, done("deleted"));
        }
        for (JsonObject floor : forum.floors) {
            if (floor.get("pid").getAsString().equals(pid)) {
                if (!admin && !("deletecomment".equals(act) && floor.get("authorId").getAsString().equals(caller.id()))) {
                    return error("only its author or an administrator may delete this floor");
                }
                forum.floors.remove(floor);
                forum.comments.removeIf(c -> c.get("pid").getAsString().equals(pid));
                return new Answer(200, done("deleted"));
            }
        }
        return error("the floor " + pid + " does not exist");
    }

    /** mobile/Emoji/getUserEmoji: the caller's own emoticons (none for the visitor). */
    private static Answer userEmoji(Caller caller) {
        JsonObject body = done("");
        JsonArray result = new JsonArray();
        if (!caller.isVisitor() && caller.user.has("emoticons")) {
            result = caller.user.getAsJsonArray("emoticons");
        }
        body.add("result", result);
        return new Answer(200, body);
    }

    /** Whether the caller has written in card tid (host, floor or comment) under another mask than maskId. */
    private static boolean otherMaskUsed(Forum forum, String tid, String maskId, Caller caller) {
        if (caller.isVisitor() || maskId.isEmpty() || maskId.equals(caller.user.get("maskId").getAsString())) {
            return false;
        }
        JsonObject post = forum.post(tid);
        boolean wrote = post != null && post.get("authorId").getAsString().equals(caller.id());
        for (JsonObject floor : forum.floors) {
            wrote |= floor.get("tid").getAsString().equals(tid) && floor.get("authorId").getAsString().equals(caller.id());
        }
        for (JsonObject comment : forum.comments) {
            wrote |= comment.get("tid").getAsString().equals(tid) && comment.get("authorId").getAsString().equals(caller.id());
        }
        return wrote;
    }

    private static JsonObject maskSeries(boolean exposed) {
        JsonObject series = new JsonObject();
        series.addProperty("openMaskReplySeries", "1");
        series.addProperty("maskStatus", exposed ? "1" : "0");
        series.addProperty("promptStr", exposed ? "You wrote in this card under another mask; replying now shows both are yours." : "");
        series.addProperty("submitStr", "Reply");
        series.addProperty("cancelStr", "Cancel");
        return series;
    }

    /** mobile/Forum/getUsedMaskList: would replying with maskId expose the caller's other mask in the card. */
    private static Answer usedMasks(Forum forum, Call call, Caller caller) {
        String tid = call.param("tid").isEmpty() ? call.param("infoId") : call.param("tid");
        JsonObject body = done("");
        body.add("result", maskSeries(otherMaskUsed(forum, tid, call.param("maskId"), caller)));
        return new Answer(200, body);
    }

    /** mobile/Paper/comment: a comment (content, maskId) on the paper's article infoId, or on its comment pid. */
    private static Answer paperComment(Forum forum, Call call, Caller caller) {
        boolean found = false;
        for (com.google.gson.JsonElement article : forum.seed.getAsJsonArray("paperArticles")) {
            found |= article.getAsJsonObject().get("postId").getAsString().equals(call.param("infoId"));
        }
        if (!found) {
            return error("the article " + call.param("infoId") + " does not exist");
        }
        if (call.param("content").trim().isEmpty()) {
            return error("the comment is empty");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("id", forum.newId());
        comment.addProperty("infoId", call.param("infoId"));
        comment.addProperty("pid", call.param("pid"));
        comment.addProperty("authorId", caller.id());
        comment.addProperty("maskId", call.param("maskId"));
        comment.addProperty("content", call.param("content").trim());
        comment.addProperty("creationDate", System.currentTimeMillis());
        synchronized (forum) {
            forum.paperComments.add(comment);
        }
        return new Answer(200, done("comment posted"));
    }

    /** mobile/forum/beforePost (BeforePostBean): the mask prompt and the caller's ban. */
    private static Answer beforePost(Forum forum, Call call, Caller caller) {
        if (caller.isVisitor()) {
            return Forum.certificationFailed();
        }
        long banEnd = forum.banEnd(caller);
        JsonObject estop = new JsonObject();
        estop.addProperty("estopStatus", banEnd > 0 ? "1" : "0");
        estop.addProperty("promptStr", banEnd > 0 ? "You are banned from posting until " + time(banEnd) + "." : "");
        estop.addProperty("submitStr", "OK");
        estop.addProperty("cancelStr", "Cancel");
        JsonObject result = new JsonObject();
        result.add("maskSeries", maskSeries(otherMaskUsed(forum, call.param("tid"), call.param("maskId"), caller)));
        result.add("needEstop", estop);
        JsonObject body = done("");
        body.add("result", result);
        return new Answer(200, body);
    }

    // ---- a card's pictures ----

    /** The card's attachments as the card page reads "attach" (pictures show in its grid). */
    private static JsonArray attachments(JsonObject post, String base) {
        JsonArray list = new JsonArray();
        for (com.google.gson.JsonElement e : post.getAsJsonArray("attach")) {
            JsonObject attachment = e.getAsJsonObject();
            JsonObject item = attachment.deepCopy();
            item.remove("data");
            String url = base + "attach/" + attachment.get("attachId").getAsString() + "." + attachment.get("extension").getAsString();
            item.addProperty("url", url);
            item.addProperty("thumb_url", url);
            item.addProperty("download", url);
            if (attachment.has("audio")) {
                item.remove("audio");
                item.addProperty("playUrl", base + "xsmedia/app/user/v1/attachments/" + attachment.get("attachId").getAsString() + "/play");
            }
            list.add(item);
        }
        return list;
    }

    /**
     * xsapi/app/user/v1/posts/images/get, JSON {imageId, postId}: the card's pictures for the picture
     * browser (PicFromWebBean), currentKey the place (from 1) of imageId.
     */
    static Answer images(Forum forum, Call call) {
        JsonObject post = forum.post(call.param("postId"));
        if (post == null) {
            return Forum.fail("the card " + call.param("postId") + " does not exist");
        }
        JsonArray images = new JsonArray();
        int current = 1;
        if (post.has("attach")) {
            for (com.google.gson.JsonElement e : attachments(post, call.base)) {
                JsonObject attachment = e.getAsJsonObject();
                JsonObject image = new JsonObject();
                image.add("id", attachment.get("attachId"));
                image.add("name", attachment.get("name"));
                image.add("extension", attachment.get("extension"));
                image.add("url", attachment.get("url"));
                image.add("originalUrl", attachment.get("download"));
                image.addProperty("size", attachment.get("size").getAsInt());
                image.addProperty("tid", post.get("id").getAsString());
                images.add(image);
                if (attachment.get("attachId").getAsString().equals(call.param("imageId"))) {
                    current = images.size();
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", images.size());
        data.addProperty("currentKey", current);
        data.add("images", images);
        return Forum.ok(data);
    }

    /**
     * mobile/attach/topicImages (the older picture browser): the pictures of card tid, num of them around
     * picture aid (type middle, aid among them), after it or before it; sum is the card's picture count,
     * currentKey the place (from 1) of aid, each picture's key its own place.
     */
    static Answer topicImages(Forum forum, Call call) {
        JsonObject post = forum.post(call.param("tid"));
        if (post == null) {
            return error("the card " + call.param("tid") + " does not exist");
        }
        List<JsonObject> pictures = new ArrayList<>();
        if (post.has("attach")) {
            for (com.google.gson.JsonElement e : attachments(post, call.base)) {
                String ext = e.getAsJsonObject().get("extension").getAsString().toLowerCase(Locale.ROOT);
                if (ext.matches("png|jpe?g|gif|bmp|webp")) {
                    pictures.add(e.getAsJsonObject());
                }
            }
        }
        int at = 0;
        for (int i = 0; i < pictures.size(); i++) {
            if (pictures.get(i).get("attachId").getAsString().equals(call.param("aid"))) {
                at = i;
            }
        }
        int num = call.param("num") == null || call.param("num").isEmpty() ? pictures.size() : Integer.parseInt(call.param("num"));
        int from;
        int to;
        if ("after".equals(call.param("type"))) {
            from = at + 1;
            to = Math.min(pictures.size(), from + num);
        } else if ("before".equals(call.param("type"))) {
            to = at;
            from = Math.max(0, to - num);
        } else {
            from = Math.max(0, Math.min(at - num / 2, pictures.size() - num));
            to = Math.min(pictures.size(), from + num);
        }
        JsonArray list = new JsonArray();
        for (int i = from; i < to; i++) {
            JsonObject picture = pictures.get(i);
            JsonObject image = new JsonObject();
            image.add("attachId", picture.get("attachId"));
            image.add("url", picture.get("url"));
            image.addProperty("key", i + 1);
            image.add("ext", picture.get("extension"));
            image.add("download", picture.get("download"));
            image.add("size", picture.get("size"));
            list.add(image);
        }
        JsonObject body = done("ok");
        body.addProperty("sum", pictures.size());
        body.addProperty("currentKey", at + 1);
        body.add("imglist", list);
        return new Answer(200, body);
    }

    /** mobile/Special/listsInfo: the cards of special column domain (seed specials), with their links. */
    static Answer specialPosts(Forum forum, Call call) {
        for (com.google.gson.JsonElement e : forum.seed.getAsJsonArray("specials")) {
            JsonObject special = e.getAsJsonObject();
            if (special.get("domain").getAsString().equals(call.param("domain"))) {
                JsonArray list = new JsonArray();
                for (com.google.gson.JsonElement tid : special.getAsJsonArray("tids")) {
                    JsonObject post = forum.post(tid.getAsString());
                    if (post != null) {
                        JsonObject item = new JsonObject();
                        item.add("tid", post.get("id"));
                        item.add("title", post.get("title"));
                        item.addProperty("url", Forum.cardLink(call.base, post.get("id").getAsString()));
                        list.add(item);
                    }
                }
                JsonObject body = done("ok");
                body.add("result", list);
                body.add("name", special.get("name"));
                return new Answer(200, body);
            }
        }
        return error("no such special column: " + call.param("domain"));
    }

    // ---- a circle's cards: questions and their accepted answer ----

    /** mobile/Group/getAdminList (the older circle admin screen): circle gid's owner and administrators. */
    private static Answer admins(Forum forum, Call call) {
        JsonObject group = forum.group(call.param("gid"));
        if (group == null) {
            return error("no such circle: " + call.param("gid"));
        }
        JsonArray result = new JsonArray();
        for (java.util.Map.Entry<String, com.google.gson.JsonElement> member : group.getAsJsonObject("members").entrySet()) {
            JsonObject user = forum.users.get(member.getKey());
            if (!"member".equals(member.getValue().getAsString()) && user != null) {
                JsonObject row = new JsonObject();
                row.addProperty("uid", member.getKey());
                row.add("maskId", user.get("maskId"));
                row.add("maskName", user.get("maskName"));
                result.add(row);
            }
        }
        JsonObject body = done("ok");
        body.add("result", result);
        return new Answer(200, body);
    }

    /**
     * mobile/Group/getGroupInfo (the older circle home): the circle's info (name, description, the caller's
     * membership as isAttention: 1 member, 0 not), its plug-ins (the home's tabs, as the seed lists them) and
     * the caller's rights in it (as Group/getPopedoms gives them).
     */
    private static Answer groupInfo(Forum forum, Call call, Caller caller) {
        JsonObject group = forum.group(call.param("gid"));
        if (group == null) {
            return error("no such circle: " + call.param("gid"));
        }
        JsonObject info = new JsonObject();
        info.add("name", group.get("groupName"));
        info.addProperty("description", group.has("description") ? group.get("description").getAsString() : "");
        info.addProperty("isAttention", group.getAsJsonObject("members").has(caller.id()) ? "1" : "0");
        info.addProperty("style", "0");
        info.addProperty("isTrueName", "0");
        JsonObject result = new JsonObject();
        result.add("info", info);
        result.add("plug", group.has("plugs") ? group.get("plugs").deepCopy() : new JsonArray());
        result.add("popedoms", popedomList(group, caller));
        // the older circle home's header (CircleMessageResult): name, logo, membership, member and card counts
        JsonObject header = groupRow(forum, group);
        header.addProperty("joinGroup", info.get("isAttention").getAsString());
        result.add("groupinfo", header);
        JsonObject body = done("ok");
        body.add("result", result);
        return new Answer(200, body);
    }

    /** A new floor {content} on circle card tid, by a member of its circle (popedom group_bbs_reply). */
    private static Answer circleReply(Forum forum, Call call, Caller caller) {
        JsonObject post = forum.post(call.param("tid"));
        JsonObject group = circleOf(forum, post);
        if (group == null || !group.getAsJsonObject("members").has(caller.id())) {
            return error("Only a member of the circle may reply.");
        }
        return floorReply(forum, call.param("tid"), call.param("content"), call.param("maskId"), caller);
    }

    /** What the caller may do in circle group, by its role there; one who is not a member may only join. */
    static JsonArray popedomList(JsonObject group, Caller caller) {
        JsonObject members = group.getAsJsonObject("members");
        String role = members.has(caller.id()) ? members.get(caller.id()).getAsString() : "";
        JsonArray list = new JsonArray();
        String[][] rights = {{"group_bbs_post", "post"}, {"group_bbs_reply", "reply"}, {"group_share", "share"},
            {"allow_upload_attach", "upload"}, {"group_bbs_hide", "hidden post"}, {"create_album", "album"}, {"join_group", "join"}};
        for (String[] right : rights) {
            boolean allowed = right[0].equals("join_group") ? role.isEmpty()
                : right[0].equals("group_bbs_hide") || right[0].equals("create_album") ? role.equals("owner") : !role.isEmpty();
            JsonObject popedom = new JsonObject();
            popedom.addProperty("type", right[0]);
            popedom.addProperty("name", right[1]);
            popedom.addProperty("status", allowed ? "1" : "0");
            list.add(popedom);
        }
        return list;
    }

    /**
     * mobile/Group/getGroupList (the older circle hall): page p (from 1) of rowCount circles, those of hall category
     * cateId (0 or none: all), each with its member and card counts; and the hall's categories (topics).
     */
    private static Answer groupList(Forum forum, Call call) {
        String cateId = call.param("cateId") == null || call.param("cateId").isEmpty() ? "0" : call.param("cateId");
        int page = Math.max(1, number(call.param("p"), 1));
        int rows = Math.max(1, number(call.param("rowCount"), 30));
        JsonArray list = new JsonArray();
        int index = 0;
        for (com.google.gson.JsonElement g : forum.seed.getAsJsonArray("groups")) {
            JsonObject group = g.getAsJsonObject();
            if (!cateId.equals("0") && !(group.has("cateId") && group.get("cateId").getAsString().equals(cateId))) {
                continue;
            }
            if (index++ / rows != page - 1) {
                continue;
            }
            list.add(groupRow(forum, group));
        }
        JsonObject result = new JsonObject();
        result.add("list", list);
        result.add("topics", forum.seed.has("groupCategories") ? forum.seed.get("groupCategories").deepCopy() : new JsonArray());
        JsonObject body = done("ok");
        body.add("result", result);
        return new Answer(200, body);
    }

    /** A circle as the hall and the older home's header show it: its name and logo, its member and card counts. */
    private static JsonObject groupRow(Forum forum, JsonObject group) {
        String gid = group.get("gid").getAsString();
        JsonObject row = new JsonObject();
        row.addProperty("gid", gid);
        row.add("groupName", group.get("groupName"));
        row.addProperty("members", String.valueOf(group.getAsJsonObject("members").size()));
        row.addProperty("topic", String.valueOf(forum.posts.stream()
            .filter(p -> p.has("gid") && p.get("gid").getAsString().equals(gid)).count()));
        row.addProperty("logo", group.has("logo") ? group.get("logo").getAsString() : "");
        return row;
    }

    private static int number(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException | NullPointerException e) {
            return otherwise;
        }
    }

    /** mobile/forum/getPostId: a new id for the post that the older composers are about to send. */
    private static Answer postId(Forum forum) {
        JsonObject body = done("ok");
        body.addProperty("result", Long.parseLong(forum.newId()));
        return new Answer(200, body);
    }

    /** mobile/Group/add (the older circle composer): form {gid, cateId, title, content, hide, ...}; a member's new card in circle gid. */
    private static Answer groupAdd(Forum forum, Call call, Caller caller) {
        JsonObject group = forum.group(call.param("gid"));
        if (group == null || !group.getAsJsonObject("members").has(caller.id())) {
            return error("Only the circle's members may post in it.");
        }
        String title = call.param("title") == null ? "" : call.param("title").trim();
        String content = call.param("content") == null ? "" : call.param("content").trim();
        if (title.isEmpty() || content.isEmpty()) {
            return error("The title or the content is empty.");
        }
        JsonObject post = new JsonObject();
        String id = forum.newId();
        long now = System.currentTimeMillis();
        post.addProperty("id", id);
        post.addProperty("sectionId", "");
        post.addProperty("gid", group.get("gid").getAsString());
        post.add("groupName", group.get("groupName"));
        post.addProperty("categoryId", call.param("cateId") == null ? "" : call.param("cateId"));
        post.addProperty("authorId", caller.id());
        post.add("maskId", caller.user.get("maskId"));
        post.addProperty("title", title);
        post.addProperty("content", content);
        post.addProperty("hide", "1".equals(call.param("hide")) ? "1" : "0");
        post.addProperty("creationDate", now);
        post.addProperty("lastUpdateDate", now);
        post.addProperty("viewCount", 0);
        post.addProperty("recommended", false);
        post.add("imgUrl", new JsonArray());
        forum.posts.add(post);
        JsonObject body = done("posted");
        body.addProperty("tid", id);
        return new Answer(200, body);
    }

    /** The circle a card was posted in (its gid); null when none. */
    static JsonObject circleOf(Forum forum, JsonObject post) {
        if (post == null || !post.has("gid")) {
            return null;
        }
        return forum.group(post.get("gid").getAsString());
    }


    /**
     * mobile/Group/joinGroup (UrlSet.getCircleJoinGroupUrl): isJoin 1 makes the caller a member of circle gid, 0 takes
     * the caller out (not its owner); result.status is the caller's state after it (1 member, 0 not).
     */
    private static Answer joinGroup(Forum forum, Call call, Caller caller) {
        JsonObject group = forum.group(call.param("gid"));
        if (group == null) {
            return error("the circle " + call.param("gid") + " does not exist");
        }
        JsonObject members = group.getAsJsonObject("members");
        boolean join = "1".equals(call.param("isJoin"));
        if (join && !members.has(caller.id())) {
            members.addProperty(caller.id(), "member");
        } else if (!join && members.has(caller.id())) {
            if ("owner".equals(members.get(caller.id()).getAsString())) {
                return error("The owner of a circle can't leave it.");
            }
            members.remove(caller.id());
        }
        JsonObject body = done(join ? "You joined the circle." : "You left the circle.");
        JsonObject result = new JsonObject();
        result.addProperty("id", group.get("gid").getAsString());
        result.addProperty("status", members.has(caller.id()) ? "1" : "0");
        body.add("result", result);
        return new Answer(200, body);
    }

    /** mobile/Group/detail: a circle card as forum/detail gives it, with its circle and its question (questionInfo). */
    private static Answer groupDetail(Forum forum, Call call, Caller caller) {
        Answer answer = detail(forum, call, caller);
        JsonObject post = forum.post(call.param("tid"));
        JsonObject group = circleOf(forum, post);
        if (group == null) {
            return post == null ? answer : error("the card " + call.param("tid") + " is not in a circle");
        }
        JsonObject card = answer.body.getAsJsonObject();
        card.addProperty("code", 1);
        card.addProperty("type", "group");
        card.add("gid", group.get("gid"));
        card.add("groupName", group.get("groupName"));
        card.addProperty("joinGroup", group.getAsJsonObject("members").has(caller.id()) ? "1" : "0");
        if (post.has("question")) {
            card.add("questionInfo", post.get("question"));
        }
        if (post.has("activity")) {
            JsonObject activity = post.getAsJsonObject("activity").deepCopy();
            activity.addProperty("num_entry", String.valueOf(entries(post).size()));
            activity.addProperty("signed", entries(post).has(caller.id()) ? "1" : "2");
            card.add("activity", activity);
        }
        return answer;
    }

    /** mobile/group/acceptAnswer: the asker accepts floor pid as the answer of question card tid, once. */
    private static Answer acceptAnswer(Forum forum, Call call, Caller caller) {
        JsonObject post = forum.post(call.param("tid"));
        if (post == null || !post.has("question")) {
            return error("no such question");
        }
        JsonObject question = post.getAsJsonObject("question");
        if (!post.get("authorId").getAsString().equals(caller.id())) {
            return error("only the one who asked may accept an answer");
        }
        if ("1".equals(question.get("status").getAsString())) {
            return error("an answer has been accepted");
        }
        for (JsonObject floor : floors(forum, post.get("id").getAsString())) {
            if (floor.get("pid").getAsString().equals(call.param("pid"))) {
                question.addProperty("status", "1");
                question.addProperty("pid", call.param("pid"));
                question.addProperty("acceptTime", time(System.currentTimeMillis()));
                return new Answer(200, done("accepted"));
            }
        }
        return error("the floor " + call.param("pid") + " does not exist");
    }

    // ---- polls and debates ----

    /** A card's poll as CardDetailModel reads "vote": one question (vote_id is the tid), status 1 open, 2 voted. */
    private static JsonObject poll(JsonObject post, Caller caller) {
        JsonObject poll = post.getAsJsonObject("poll");
        java.util.Set<String> men = new java.util.HashSet<>();
        int sum = 0;
        for (com.google.gson.JsonElement o : poll.getAsJsonArray("options")) {
            for (com.google.gson.JsonElement voter : o.getAsJsonObject().getAsJsonArray("voters")) {
                men.add(voter.getAsString());
                sum++;
            }
        }
        JsonArray opts = new JsonArray();
        for (com.google.gson.JsonElement o : poll.getAsJsonArray("options")) {
            JsonArray voters = o.getAsJsonObject().getAsJsonArray("voters");
            JsonObject opt = new JsonObject();
            opt.add("id", o.getAsJsonObject().get("id"));
            opt.add("name", o.getAsJsonObject().get("name"));
            opt.addProperty("num", String.valueOf(voters.size()));
            opt.addProperty("voted", voters.contains(new com.google.gson.JsonPrimitive(caller.id())) ? "1" : "0");
            opt.addProperty("percent", (men.isEmpty() ? 0 : voters.size() * 100 / men.size()) + "%");
            opts.add(opt);
        }
        boolean voted = men.contains(caller.id());
        JsonObject item = new JsonObject();
        item.add("vote_id", post.get("id"));
        item.addProperty("has_vote", voted ? "1" : "0");
        item.addProperty("sum", String.valueOf(sum));
        item.addProperty("men", String.valueOf(men.size()));
        item.add("title", poll.get("title"));
        item.addProperty("max", poll.get("max").getAsString());
        item.add("opts", opts);
        JsonArray data = new JsonArray();
        data.add(item);
        JsonObject vote = new JsonObject();
        vote.addProperty("status", voted ? "2" : "1");
        vote.addProperty("men", String.valueOf(men.size()));
        vote.add("end", poll.get("end"));
        vote.add("endTime", poll.get("end"));
        vote.add("vote_data", data);
        return vote;
    }

    /** mobile/forum/vote: vote_data [{vote_id, opts_ids "1,2"}]; one vote a user a poll, at most max options. */
    private static Answer vote(Forum forum, Call call, Caller caller) {
        JsonArray votes;
        try {
            votes = new com.google.gson.JsonParser().parse(call.param("vote_data")).getAsJsonArray();
        } catch (RuntimeException e) {
            return error("no options chosen");
        }
        if (votes.size() == 0) {
            return error("no options chosen");
        }
        for (com.google.gson.JsonElement v : votes) {
            JsonObject post = forum.post(v.getAsJsonObject().get("vote_id").getAsString());
            if (post == null || !post.has("poll")) {
                return error("no such poll");
            }
            JsonObject poll = post.getAsJsonObject("poll");
            String[] ids = v.getAsJsonObject().get("opts_ids").getAsString().split(",");
            if ("1".equals(poll(post, caller).getAsJsonArray("vote_data").get(0).getAsJsonObject().get("has_vote").getAsString())) {
                return error("you have voted in this poll");
            }
            if (ids.length > poll.get("max").getAsInt()) {
                return error("choose at most " + poll.get("max").getAsString() + " options");
            }
            for (String id : ids) {
                for (com.google.gson.JsonElement o : poll.getAsJsonArray("options")) {
                    if (o.getAsJsonObject().get("id").getAsString().equals(id)) {
                        o.getAsJsonObject().getAsJsonArray("voters").add(caller.id());
                    }
                }
            }
        }
        return new Answer(200, done("voted"));
    }

    /** A debate card's two sides and their counts as PKDetailModel reads "pkInfo". */
    private static JsonObject pkInfo(JsonObject post, Caller caller) {
        JsonObject pk = post.getAsJsonObject("pk");
        int yes = pk.getAsJsonArray("yes").size();
        int no = pk.getAsJsonArray("no").size();
        com.google.gson.JsonPrimitive me = new com.google.gson.JsonPrimitive(caller.id());
        JsonObject opinions = new JsonObject();
        opinions.add("opinion1", pk.get("opinion1"));
        opinions.add("opinion2", pk.get("opinion2"));
        JsonObject info = new JsonObject();
        info.add("pkOpinions", opinions);
        info.addProperty("pkYesCount", String.valueOf(yes));
        info.addProperty("pkNoCount", String.valueOf(no));
        info.addProperty("pkYesPercent", String.valueOf(yes + no == 0 ? 0 : yes * 100 / (yes + no)));
        info.addProperty("pkNoPercent", String.valueOf(yes + no == 0 ? 0 : 100 - yes * 100 / (yes + no)));
        info.addProperty("hasChoose", pk.getAsJsonArray("yes").contains(me) || pk.getAsJsonArray("no").contains(me) ? "1" : "0");
        return info;
    }

    /** mobile/forum/pkChoose: takes side choose (1 yes, 2 no) of debate card tid, once. */
    private static Answer pkChoose(Forum forum, Call call, Caller caller) {
        JsonObject post = forum.post(call.param("tid"));
        if (post == null || !post.has("pk")) {
            return error("no such debate");
        }
        if ("1".equals(pkInfo(post, caller).get("hasChoose").getAsString())) {
            return error("you have taken a side");
        }
        String side = "1".equals(call.param("choose")) ? "yes" : "2".equals(call.param("choose")) ? "no" : null;
        if (side == null) {
            return error("choose 1 or 2");
        }
        post.getAsJsonObject("pk").getAsJsonArray(side).add(caller.id());
        JsonObject body = done("chosen");
        body.add("pkInfo", pkInfo(post, caller));
        return new Answer(200, body);
    }

    // ---- a circle card's comments, a moderator's switches, subscriptions and invitations ----

    /**
     * mobile/group/postCommentReply: a member's comment on floor pid of a circle card, as Forum/postCommentReply stores
     * it; the circle card's presenters read the comment as stored in "result".
     */
    private static Answer circleComment(Forum forum, Call call, Caller caller) {
        JsonObject group = circleOf(forum, forum.post(call.param("tid")));
        if (group == null || !group.getAsJsonObject("members").has(caller.id())) {
            return error("Only a member of the circle may comment.");
        }
        Answer answer = comment(forum, call.param("tid"), call.param("pid"), call.param("parentId"), call.param("content"), caller);
        JsonObject body = answer.body.getAsJsonObject();
        if (body.has("cid")) {
            body.add("result", body.get("desc"));
        }
        return answer;
    }

    /**
     * mobile/forum/closeTopic, hideTopic, shareable: a moderator locks card tid (the app then takes no replies to it),
     * hides it from visitors or lets it be shared (do=setup), or undoes that (do=cancel); forum/detail gives islock,
     * hide and is_share.
     */
    private static Answer cardSwitch(Forum forum, Call call, String action) {
        JsonObject post = forum.post(call.param("tid"));
        if (post == null) {
            return error("the card " + call.param("tid") + " does not exist");
        }
        if (!call.param("do").equals("setup") && !call.param("do").equals("cancel")) {
            return error("do is setup or cancel");
        }
        String field = action.endsWith("closetopic") ? "islock" : action.endsWith("hidetopic") ? "hide" : "is_share";
        post.addProperty(field, call.param("do").equals("setup") ? "1" : "0");
        return new Answer(200, done("done"));
    }

    /** mobile/Forum/setHotPost: a moderator makes floor pid one of its card's hot floors (ishot=1), or takes it out of them (0). */
    private static Answer setHotFloor(Forum forum, Call call) {
        JsonObject floor = floor(forum, call.param("pid"));
        if (floor == null) {
            return error("the floor " + call.param("pid") + " does not exist");
        }
        floor.addProperty("hot", "1".equals(call.param("ishot")) ? "1" : "0");
        return new Answer(200, done("done"));
    }

    /** How a moderator set the floor of a floor item: "1" hot, "0" not hot, "" as its praise makes it. */
    private static String hotSetting(Forum forum, JsonObject item) {
        JsonObject floor = floor(forum, item.get("pid").getAsString());
        return floor != null && floor.has("hot") ? floor.get("hot").getAsString() : "";
    }

    /**
     * mobile/forum/auditAttach: a moderator verifies (do=setup) the picture aid in the text of card tid's floor pid (the
     * card's own text when pid is the card), or all its pictures (type 2), or takes that back (cancel): the picture's
     * tag in the stored text carries its status ("[img::::URL::::W*H::::attachId=ID::::status=1::::]"), as the card is read.
     */
    private static Answer auditAttach(Forum forum, Call call) {
        JsonObject post = forum.post(call.param("tid"));
        JsonObject owner = post == null || call.param("pid").isEmpty() || call.param("pid").equals(call.param("tid"))
            ? post : floor(forum, call.param("pid"));
        if (owner == null) {
            return error("the card " + call.param("tid") + " has no floor " + call.param("pid"));
        }
        String id = "2".equals(call.param("type")) ? "\\d+" : java.util.regex.Pattern.quote(call.param("aid"));
        java.util.regex.Matcher picture = java.util.regex.Pattern.compile("(\\[img::::[^\\[]*?::::\\d+\\*\\d+::::attachId=" + id
            + ")(::::status=\\d+)?(::::type=0)?::::\\]").matcher(owner.get("content").getAsString());
        if (!picture.find()) {
            return error("no such picture: " + call.param("aid"));
        }
        String status = "setup".equals(call.param("do")) ? "1" : "0";
        owner.addProperty("content", picture.replaceAll("$1::::status=" + status + "$3::::]"));
        return new Answer(200, done("done"));
    }

    /**
     * mobile/forum/subscription: the caller subscribes to card tid, or, subscribed, stops; forum/detail gives "subscribed".
     * The card's tools read a stop from this desc ("unsubscribed").
     */
    private static Answer subscribe(Forum forum, Call call, Caller caller) {
        JsonObject post = forum.post(call.param("tid"));
        if (post == null) {
            return error("the card " + call.param("tid") + " does not exist");
        }
        com.google.gson.JsonPrimitive me = new com.google.gson.JsonPrimitive(caller.id());
        if (Forum.list(post, "subscribers").remove(me)) {
            return new Answer(200, done("\u53d6\u6d88\u8ba2\u9605\u6210\u529f"));
        }
        Forum.list(post, "subscribers").add(me);
        return new Answer(200, done("subscribed"));
    }

    /** The masks (ids) that the caller invited to a card. */
    private static List<String> invitesBy(JsonObject post, Caller caller) {
        List<String> masks = new ArrayList<>();
        for (JsonElement invite : post.has("invites") ? post.getAsJsonArray("invites") : new JsonArray()) {
            String[] fromTo = invite.getAsString().split("\\|");
            if (fromTo[0].equals(caller.id())) {
                masks.add(fromTo[1]);
            }
        }
        return masks;
    }

    /**
     * mobile/follow/followUser (FriendInviteListFragment): page p (from 0, limit a page) of the caller's friends to
     * invite to card tid, the masks the caller follows, each {maskId, maskName, faceurl, invited}.
     */
    private static Answer friendsToInvite(Forum forum, Call call, Caller caller) {
        JsonObject post = forum.post(call.param("tid"));
        if (post == null) {
            return error("the card " + call.param("tid") + " does not exist");
        }
        List<String> invited = invitesBy(post, caller);
        List<JsonObject> friends = new ArrayList<>();
        for (JsonObject user : forum.users.values()) {
            String maskId = user.get("maskId").getAsString();
            if (forum.follows.contains(caller.id() + "|" + maskId) && user.get("maskName").getAsString().contains(call.param("key"))) {
                JsonObject friend = new JsonObject();
                friend.addProperty("maskId", maskId);
                friend.add("maskName", user.get("maskName"));
                friend.addProperty("faceurl", "");
                friend.addProperty("invited", invited.contains(maskId) ? "1" : "0");
                friends.add(friend);
            }
        }
        int rows = Math.max(1, call.intParam("limit", 20));
        int from = Math.max(0, call.intParam("p", 0)) * rows;
        JsonArray result = new JsonArray();
        for (int i = from; i < Math.min(friends.size(), from + rows); i++) {
            result.add(friends.get(i));
        }
        return new Answer(200, done("", result));
    }

    /** mobile/Forum/inviteUser: the caller invites mask maskId to card tid, when the card takes invitations; once. */
    private static Answer invite(Forum forum, Call call, Caller caller) {
        JsonObject post = forum.post(call.param("tid"));
        if (post == null || !post.has("allowInvite") || !"1".equals(post.get("allowInvite").getAsString())) {
            return error("the card " + call.param("tid") + " takes no invitations");
        }
        boolean known = false;
        for (JsonObject user : forum.users.values()) {
            known |= !"0".equals(user.get("userId").getAsString()) && user.get("maskId").getAsString().equals(call.param("maskId"));
        }
        if (!known) {
            return error("no such mask " + call.param("maskId"));
        }
        if (invitesBy(post, caller).contains(call.param("maskId"))) {
            return error("You have invited " + call.param("maskId") + " already.");
        }
        Forum.list(post, "invites").add(caller.id() + "|" + call.param("maskId"));
        return new Answer(200, done("invited"));
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(millis));
    }
}
