/*
 * The server replacement's newspaper servlet ("paper/NewspaperMobileServlet?method=..."), which the
 * older version's paper screens call: the issues of a paper, an issue's articles, an article with
 * its comments, an article's likes, a user's collected articles and comments, and articles sent
 * by mail. The articles are seed.json's paperArticles; an issue is a paper's articles of one day.
 * Also the older video servlet's details of a video, its report and its share by mail, which name
 * their user by account too (uid, the "cell" setting).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import server.Forum.Caller;
import server.ForumServer.Answer;
import server.ForumServer.Call;

final class Paper {

    private static final String[] PAPERS = {"", "Huaweier", "Management optimization", "24 hours", "Huawei People"};

    private Paper() {
    }

    static Answer answer(Forum forum, Call call, Caller caller) {
        synchronized (forum) {
            // The older screens name their user by account (userId, the "cell" setting) when they send no session.
            JsonObject user = caller.isVisitor() ? forum.userByAccount(call.param("userId")) : caller.user;
            String method = call.param("method");
            switch (method) {
                case "getNewsCateList":
                    return issues(forum, call);
                case "getNewsInfoList":
                    return issue(forum, call);
                case "showNewsInfo":
                    return article(forum, call, user);
                default:
                    break;
            }
            if (user == null || "0".equals(user.get("userId").getAsString())) {
                return Forum.certificationFailed();
            }
            String uid = user.get("userId").getAsString();
            switch (method) {
                case "addReputation":
                    return forum.likes.add(uid + "|paper|" + call.param("infoId"))
                            ? done("liked", "sign", "1") : Php.error("already liked");
                case "addCollection":
                    return forum.collections.add(uid + "|paper:" + call.param("infoId"))
                            ? done("collected", "collectionId", call.param("infoId")) : Php.error("already collected");
                case "deleteCollection":
                    for (String id : call.param("collectionId").split(",")) {
                        forum.collections.remove(uid + "|paper:" + id);
                    }
                    return done("deleted");
                case "getCollection":
                    return collection(forum, call, uid);
                case "publishComment":
                    return comment(forum, call, user);
                case "myCommentList":
                    return myComments(forum, call, uid);
                case "mailToFriends":
                    return mail(forum, call, user);
                default:
                    return Php.error("no such method: " + method);
            }
        }
    }

    private static List<JsonObject> articles(Forum forum) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement article : forum.seed.getAsJsonArray("paperArticles")) {
            list.add(article.getAsJsonObject());
        }
        list.sort((a, b) -> Long.compare(b.get("creationTime").getAsLong(), a.get("creationTime").getAsLong()));
        return list;
    }

    /** An issue's id: its paper's sort and its day, as sort followed by yyyyMMdd. */
    private static String cateId(JsonObject article) {
        return article.get("sortId").getAsString()
                + new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date(article.get("creationTime").getAsLong()));
    }

    private static String day(JsonObject article) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(article.get("creationTime").getAsLong()));
    }

    private static JsonObject find(Forum forum, String infoId) {
        for (JsonObject article : articles(forum)) {
            if (article.get("postId").getAsString().equals(infoId)) {
                return article;
            }
        }
        return null;
    }

    /** The issues of paper sortId, newest first: cates [{cateId, cateName, publishDate}]. */
    private static Answer issues(Forum forum, Call call) {
        Map<String, JsonObject> cates = new LinkedHashMap<>();
        for (JsonObject article : articles(forum)) {
            if (article.get("sortId").getAsString().equals(call.param("sortId")) && !cates.containsKey(cateId(article))) {
                JsonObject cate = new JsonObject();
                cate.addProperty("cateId", cateId(article));
                cate.addProperty("cateName", PAPERS[article.get("sortId").getAsInt()]);
                cate.addProperty("publishDate", day(article));
                cates.put(cateId(article), cate);
            }
        }
        JsonArray list = new JsonArray();
        cates.values().forEach(list::add);
        JsonObject body = body("");
        body.add("cates", list);
        return new Answer(200, body);
    }

    /** The current app's past issues: each paper (publicationId, its sort) with the years it has issues in, newest first. */
    static Answer allYears(Forum forum) {
        synchronized (forum) {
            Map<String, JsonObject> papers = new LinkedHashMap<>();
            for (JsonObject article : articles(forum)) {
                JsonObject paper = papers.computeIfAbsent(article.get("sortId").getAsString(), id -> new JsonObject());
                paper.add("publicationId", article.get("sortId"));
                paper.addProperty("publicationName", PAPERS[article.get("sortId").getAsInt()]);
                JsonArray years = paper.has("years") ? paper.getAsJsonArray("years") : new JsonArray();
                if (!years.contains(new JsonPrimitive(day(article).substring(0, 4)))) {
                    years.add(day(article).substring(0, 4));
                }
                paper.add("years", years);
            }
            JsonArray data = new JsonArray();
            papers.values().forEach(data::add);
            return Forum.ok(data);
        }
    }

    /** Paper publicationId's issues of one year (all when no year is given), newest first; an issue's number counts that year's issues. */
    static Answer periodicals(Forum forum, Call call) {
        synchronized (forum) {
            Map<String, JsonObject> issues = new LinkedHashMap<>();
            for (JsonObject article : articles(forum)) {
                String year = day(article).substring(0, 4);
                if (article.get("sortId").getAsString().equals(call.param("publicationId")) && !issues.containsKey(cateId(article))) {
                    JsonObject issue = new JsonObject();
                    issue.addProperty("periodicalId", Integer.parseInt(cateId(article)));
                    issue.addProperty("publishDate", day(article));
                    issue.addProperty("year", year);
                    issue.addProperty("coverUrl", "");
                    issue.add("editorList", new JsonArray());
                    issue.addProperty("shareTitle", PAPERS[article.get("sortId").getAsInt()] + " " + day(article));
                    issue.add("shareSumary", article.get("title"));
                    issue.addProperty("shareImg", "");
                    issue.addProperty("shareUrl", "");
                    issues.put(cateId(article), issue);
                }
            }
            JsonArray list = new JsonArray();
            for (JsonObject issue : issues.values()) {
                String year = issue.get("year").getAsString();
                issue.addProperty("issueNo", issueNo(forum, issue.get("periodicalId").getAsString()));
                if (call.param("year").isEmpty() || call.param("year").equals(year)) {
                    list.add(issue);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("current", 1);
            data.addProperty("year", parseInt(call.param("year")));
            data.add("periodicalList", list);
            return Forum.ok(data);
        }
    }

    /** An issue's number: its year followed by how many of its paper's issues that year came out until it. */
    private static String issueNo(Forum forum, String periodicalId) {
        String paperAndYear = periodicalId.substring(0, periodicalId.length() - 4);
        long number = articles(forum).stream().map(Paper::cateId).distinct().filter(id -> id.length() == periodicalId.length()
                && id.startsWith(paperAndYear) && id.compareTo(periodicalId) <= 0).count();
        return paperAndYear.substring(paperAndYear.length() - 4) + " No. " + number;
    }

    /** Issue periodicalId's contents (DetailListBean): the issue, and its articles on one layout, newest first. */
    static Answer detailList(Forum forum, Call call, String periodicalId) {
        synchronized (forum) {
            JsonArray display = new JsonArray();
            JsonObject periodical = null;
            for (JsonObject article : articles(forum)) {
                if (!cateId(article).equals(periodicalId)) {
                    continue;
                }
                if (periodical == null) {
                    periodical = new JsonObject();
                    periodical.addProperty("issueNo", issueNo(forum, periodicalId));
                    periodical.addProperty("publishDate", day(article));
                    periodical.addProperty("state", 1);
                    periodical.addProperty("year", Integer.parseInt(day(article).substring(0, 4)));
                }
                JsonObject item = new JsonObject();
                item.add("postId", article.get("postId"));
                item.addProperty("layoutId", 1);
                item.add("listTitle", article.get("title"));
                item.add("summary", article.get("summary"));
                item.addProperty("listImgUrl", "");
                item.addProperty("url", call.base + "paper/article?postId=" + article.get("postId").getAsString());
                item.add("pageView", article.get("viewCount"));
                item.addProperty("commentNumber", article.get("commentCount").getAsInt()
                        + forum.paperComments.stream().filter(c -> c.get("infoId").equals(article.get("postId"))).count());
                display.add(item);
            }
            if (periodical == null) {
                return Forum.fail("no such issue: " + periodicalId);
            }
            JsonObject layout = new JsonObject();
            layout.addProperty("layoutId", 1);
            layout.addProperty("name", "1");
            layout.add("articleDisplayList", display);
            JsonArray layouts = new JsonArray();
            layouts.add(layout);
            JsonObject data = new JsonObject();
            data.add("periodical", periodical);
            data.add("layoutList", layouts);
            return Forum.ok(data);
        }
    }

    private static JsonObject row(Forum forum, JsonObject article) {
        JsonObject row = new JsonObject();
        row.add("infoId", article.get("postId"));
        row.addProperty("cateId", cateId(article));
        row.add("sortId", article.get("sortId"));
        row.add("title", article.get("title"));
        row.add("summary", article.get("summary"));
        row.addProperty("imgUrl", "");
        row.add("clickNum", article.get("viewCount"));
        row.addProperty("commentNum", comments(forum, article.get("postId").getAsString()).size());
        row.addProperty("dingNum", forum.likeCount("paper", article.get("postId").getAsString()));
        return row;
    }

    /** The articles of issue cateId (of paper sortId), as one page: page [{pageId, pageName, info [...]}]. */
    private static Answer issue(Forum forum, Call call) {
        JsonArray info = new JsonArray();
        JsonObject first = null;
        for (JsonObject article : articles(forum)) {
            if (article.get("sortId").getAsString().equals(call.param("sortId"))
                    && (call.param("cateId").isEmpty() || call.param("cateId").equals("-1")
                    || cateId(article).equals(call.param("cateId")))
                    && (first == null || cateId(first).equals(cateId(article)))) {
                first = first == null ? article : first;
                info.add(row(forum, article));
            }
        }
        JsonObject page = new JsonObject();
        page.addProperty("pageId", 1);
        page.addProperty("pageName", "1");
        page.add("info", info);
        JsonArray pages = new JsonArray();
        pages.add(page);
        JsonObject body = body("");
        body.addProperty("cateId", first == null ? call.param("cateId") : cateId(first));
        body.addProperty("cateName", PAPERS[Math.max(0, Math.min(4, parseInt(call.param("sortId"))))]);
        body.addProperty("publishDate", first == null ? "" : day(first));
        body.add("page", pages);
        return new Answer(200, body);
    }

    private static List<JsonObject> comments(Forum forum, String infoId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject comment : forum.paperServletComments) {
            if (comment.get("infoId").getAsString().equals(infoId)) {
                list.add(comment);
            }
        }
        return list;
    }

    /** One article (NewsArticlDetailResult): its text, counts, the user's collection and its comments. */
    private static Answer article(Forum forum, Call call, JsonObject user) {
        JsonObject article = find(forum, call.param("infoId"));
        if (article == null) {
            return Php.error("no such article: " + call.param("infoId"));
        }
        String uid = user == null ? "0" : user.get("userId").getAsString();
        JsonObject body = row(forum, article);
        body.addProperty("code", 1);
        body.addProperty("desc", "");
        body.addProperty("content", article.get("summary").getAsString());
        body.addProperty("author", PAPERS[article.get("sortId").getAsInt()]);
        body.addProperty("publishDate", day(article));
        body.addProperty("collectionId", forum.collections.contains(uid + "|paper:" + call.param("infoId"))
                ? call.param("infoId") : "");
        JsonArray list = new JsonArray();
        for (JsonObject comment : comments(forum, call.param("infoId"))) {
            list.add(comment);
        }
        body.add("comments", list);
        return new Answer(200, body);
    }

    private static Answer collection(Forum forum, Call call, String uid) {
        JsonArray result = new JsonArray();
        for (JsonObject article : articles(forum)) {
            if (forum.collections.contains(uid + "|paper:" + article.get("postId").getAsString())) {
                JsonObject row = row(forum, article);
                row.add("collectionId", article.get("postId"));
                result.add(row);
            }
        }
        JsonObject body = body("");
        body.addProperty("count", result.size());
        body.addProperty("currentPage", call.param("current").isEmpty() ? "1" : call.param("current"));
        body.add("result", page(result, call));
        return new Answer(200, body);
    }

    /** Page current (from 1, 20 a page) of rows. */
    private static JsonArray page(JsonArray rows, Call call) {
        int from = (Math.max(1, parseInt(call.param("current"))) - 1) * 20;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(rows.size(), from + 20); i++) {
            page.add(rows.get(i));
        }
        return page;
    }

    private static Answer comment(Forum forum, Call call, JsonObject user) {
        if (find(forum, call.param("infoId")) == null || call.param("content").trim().isEmpty()) {
            return Php.error("no such article or no comment");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("commentId", forum.newId());
        comment.addProperty("infoId", call.param("infoId"));
        comment.add("userId", user.get("userId"));
        comment.add("maskName", user.get("maskName"));
        comment.addProperty("content", call.param("content"));
        comment.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date()));
        forum.paperServletComments.add(comment);
        return done("published");
    }

    private static Answer myComments(Forum forum, Call call, String uid) {
        JsonArray result = new JsonArray();
        for (JsonObject comment : forum.paperServletComments) {
            JsonObject article = find(forum, comment.get("infoId").getAsString());
            if (comment.get("userId").getAsString().equals(uid) && article != null) {
                JsonObject row = row(forum, article);
                row.add("comment", comment.get("content"));
                row.add("createDate", comment.get("createDate"));
                result.add(row);
            }
        }
        JsonObject body = body("");
        body.addProperty("count", result.size());
        body.add("result", page(result, call));
        return new Answer(200, body);
    }

    /** Sends article infoId to the addresses in email; kept in forum.mails. */
    private static Answer mail(Forum forum, Call call, JsonObject user) {
        JsonObject article = find(forum, call.param("infoId"));
        String to = call.param("email");
        if (article == null || !to.contains("@")) {
            return Php.error("no such article or no address");
        }
        JsonObject mail = new JsonObject();
        mail.add("from", user.get("userAccount"));
        mail.addProperty("to", to);
        mail.add("subject", article.get("title"));
        forum.mails.add(mail);
        return done("sent");
    }

    /** doSubmitReport (infoId, content) and shareMailVideo (infoId, title, content, emailTo) of the video servlet. */
    static Answer video(Forum forum, Call call, Caller caller, String method) {
        JsonObject user = caller.isVisitor() ? byName(forum, call.param("uid")) : caller.user;
        if (user == null || call.param("infoId").isEmpty()) {
            return Forum.certificationFailed();
        }
        JsonObject item = new JsonObject();
        item.addProperty("infoId", call.param("infoId"));
        item.add("userId", user.get("userId"));
        item.addProperty("content", call.param("content"));
        if (method.equals("doSubmitReport")) {
            if (call.param("content").trim().isEmpty()) {
                return Php.error("no reason given");
            }
            forum.reports.add(item);
            return done("reported");
        }
        if (!call.param("emailTo").contains("@")) {
            return Php.error("no address");
        }
        item.add("from", user.get("userAccount"));
        item.addProperty("to", call.param("emailTo"));
        item.addProperty("subject", call.param("title"));
        forum.mails.add(item);
        return done("sent");
    }

    /** A user by account (the older "cell" setting) or by mask name (the current share request's uid). */
    private static JsonObject byName(Forum forum, String name) {
        JsonObject user = forum.userByAccount(name);
        for (JsonObject u : forum.users.values()) {
            user = user == null && !name.isEmpty() && u.get("maskName").getAsString().equals(name) ? u : user;
        }
        return user;
    }

    /** mobile/Common/shareEmail: a card, circle thread or topic (share_url) mailed to emailTo. */
    static Answer shareEmail(Forum forum, Call call, Caller caller) {
        if (caller.isVisitor()) {
            return Forum.certificationFailed();
        }
        if (!call.param("emailTo").contains("@")) {
            return Php.error("no address");
        }
        JsonObject mail = new JsonObject();
        mail.add("from", caller.user.get("userAccount"));
        mail.addProperty("to", call.param("emailTo"));
        mail.addProperty("subject", call.param("title"));
        mail.addProperty("content", call.param("content") + " " + call.param("share_url"));
        forum.mails.add(mail);
        return new Answer(200, body("sent"));
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject body(String desc) {
        JsonObject body = new JsonObject();
        body.addProperty("code", 1);
        body.addProperty("desc", desc);
        return body;
    }

    private static Answer done(String desc, String... pairs) {
        JsonObject body = body(desc);
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            body.addProperty(pairs[i], pairs[i + 1]);
        }
        return new Answer(200, body);
    }
}
