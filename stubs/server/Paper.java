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

    static final String[] PAPERS = {"", "Huaweier", "Management optimization", "24 hours", "Huawei People"};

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
                case "searchNewspaper":
                    return search(forum, call);
                case "getCommentList":
                    return commentList(forum, call);
                case "downNewspaper":
                    return download(forum, call);
                case "getNewsPageImg":
                    return printedPages(forum, call);
                case "pageImage":
                    return pageImage();
                default:
                    break;
            }
            if (user == null || "0".equals(user.get("userId").getAsString())) {
                return Forum.certificationFailed();
            }
            String uid = user.get("userId").getAsString();
            switch (method) {
                case "addReputation":
                    // A like of a comment (commentId) or of the article.
                    return forum.likes.add(call.intParam("commentId", 0) > 0 ? uid + "|papercomment|" + call.param("commentId")
                            : uid + "|paper|" + call.param("infoId"))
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

    /** An article's comments: the seed's count and those written here. */
    static long commentCount(Forum forum, JsonObject article) {
        return article.get("commentCount").getAsInt()
                + forum.paperComments.stream().filter(c -> c.get("infoId").equals(article.get("postId"))).count();
    }

    static String day(JsonObject article) {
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

    /**
     * The issues of paper sortId, newest first (of year currentYear when given): cates [{cateId, cateName,
     * publishDate, imgUrl: its first page's picture}], and the years of all its issues (years, "2026,2025").
     */
    private static Answer issues(Forum forum, Call call) {
        Map<String, JsonObject> cates = new LinkedHashMap<>();
        java.util.Set<String> years = new java.util.LinkedHashSet<>();
        for (JsonObject article : articles(forum)) {
            if (article.get("sortId").getAsString().equals(call.param("sortId"))) {
                years.add(day(article).substring(0, 4));
            }
            if (article.get("sortId").getAsString().equals(call.param("sortId")) && !cates.containsKey(cateId(article))
                    && (call.param("currentYear").isEmpty() || day(article).startsWith(call.param("currentYear")))) {
                JsonObject cate = new JsonObject();
                cate.addProperty("cateId", cateId(article));
                cate.addProperty("cateName", PAPERS[article.get("sortId").getAsInt()]);
                cate.addProperty("publishDate", day(article));
                cate.addProperty("imgUrl", call.base + "paper/NewspaperMobileServlet?method=pageImage");
                cates.put(cateId(article), cate);
            }
        }
        JsonArray list = new JsonArray();
        cates.values().forEach(list::add);
        JsonObject body = body("");
        body.add("cates", list);
        body.addProperty("years", String.join(",", years));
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
                item.addProperty("commentNumber", commentCount(forum, article));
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

    /** The articles of issue cateId of paper sortId. */
    private static List<JsonObject> issueArticles(Forum forum, Call call) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject article : articles(forum)) {
            if (article.get("sortId").getAsString().equals(call.param("sortId")) && cateId(article).equals(call.param("cateId"))) {
                list.add(article);
            }
        }
        return list;
    }

    /**
     * An issue's printed page: its picture (imgUrl) and where each article stands on it, as four corners
     * "x,y" of a band of the 300 x 400 picture (infoId, topLeft, topRight, buttomRight, buttomLeft).
     */
    private static JsonObject printedPage(List<JsonObject> issue, String imgUrl) {
        JsonArray info = new JsonArray();
        for (int i = 0; i < issue.size(); i++) {
            int top = i * 400 / issue.size();
            int bottom = (i + 1) * 400 / issue.size();
            JsonObject place = new JsonObject();
            place.add("infoId", issue.get(i).get("postId"));
            place.addProperty("topLeft", "0," + top);
            place.addProperty("topRight", "300," + top);
            place.addProperty("buttomRight", "300," + bottom);
            place.addProperty("buttomLeft", "0," + bottom);
            info.add(place);
        }
        JsonObject page = new JsonObject();
        page.addProperty("pageId", 1);
        page.addProperty("pageName", "1");
        page.addProperty("imgUrl", imgUrl);
        page.add("info", info);
        return page;
    }

    /** getNewsPageImg: the printed pages of issue cateId (the latest issue of paper sortId when none is given). */
    private static Answer printedPages(Forum forum, Call call) {
        if (call.param("cateId").isEmpty() || call.param("cateId").equals("-1")) {
            for (JsonObject article : articles(forum)) {
                if (article.get("sortId").getAsString().equals(call.param("sortId"))) {
                    call.params.put("cateId", cateId(article));
                    break;
                }
            }
        }
        List<JsonObject> issue = issueArticles(forum, call);
        if (issue.isEmpty()) {
            return Php.error("no such issue: " + call.param("cateId"));
        }
        JsonArray pages = new JsonArray();
        pages.add(printedPage(issue, call.base + "paper/NewspaperMobileServlet?method=pageImage"));
        JsonObject body = body("");
        body.addProperty("cateId", call.param("cateId"));
        body.add("page", pages);
        return new Answer(200, body);
    }

    /** A printed page's picture (server/paper/page.png: a plain sheet). */
    private static Answer pageImage() {
        try (java.io.InputStream in = Paper.class.getResourceAsStream("paper/page.png")) {
            Answer picture = new Answer(200, new JsonObject()).header("Content-Type", "image/png");
            picture.raw = in.readAllBytes();
            return picture;
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /**
     * downNewspaper: issue cateId of paper sortId as a zip for reading offline: data.json (the issue, its
     * articles by page in pageList, its printed pages in pageImgList) and the page's picture page1.png.
     */
    private static Answer download(Forum forum, Call call) {
        List<JsonObject> issue = issueArticles(forum, call);
        if (issue.isEmpty()) {
            return new Answer(404, Php.error("no such issue: " + call.param("cateId")).body);
        }
        JsonArray info = new JsonArray();
        for (JsonObject article : issue) {
            info.add(row(forum, article));
        }
        JsonObject page = new JsonObject();
        page.addProperty("pageId", 1);
        page.addProperty("pageName", "1");
        page.add("info", info);
        JsonObject data = new JsonObject();
        data.addProperty("cateId", call.param("cateId"));
        data.add("sortId", issue.get(0).get("sortId"));
        data.addProperty("cateName", PAPERS[issue.get(0).get("sortId").getAsInt()]);
        data.addProperty("publishDate", day(issue.get(0)));
        JsonArray pages = new JsonArray();
        pages.add(page);
        data.add("pageList", pages);
        JsonArray printed = new JsonArray();
        printed.add(printedPage(issue, "page1.png"));
        data.add("pageImgList", printed);
        java.io.ByteArrayOutputStream zip = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(zip)) {
            out.putNextEntry(new java.util.zip.ZipEntry("data.json"));
            out.write(data.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
            out.putNextEntry(new java.util.zip.ZipEntry("page1.png"));
            out.write(pageImage().raw);
            out.closeEntry();
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        Answer file = new Answer(200, new JsonObject()).header("Content-Type", "application/zip");
        file.raw = zip.toByteArray();
        return file;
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

    /** mobile/Paper/articleDetail (PaperDetailFragment): article infoId's title, paper, day and text, in "result". */
    static Answer articleDetail(Forum forum, Call call) {
        JsonObject article = find(forum, call.param("infoId"));
        if (article == null) {
            return Php.error("no such article: " + call.param("infoId"));
        }
        JsonObject result = new JsonObject();
        result.add("title", article.get("title"));
        result.addProperty("author", PAPERS[article.get("sortId").getAsInt()]);
        result.addProperty("publishDate", day(article));
        result.add("content", article.get("summary"));
        return new Answer(200, Php.done("", result));
    }

    /** The article page (index.php?mod=paper&act=detail): article infoId's title, date and text as a plain HTML page. */
    static Answer detailPage(Forum forum, Call call) {
        JsonObject article = find(forum, call.param("infoId"));
        if (article == null) {
            return Php.error("no such article: " + call.param("infoId"));
        }
        Answer page = new Answer(200, new JsonObject());
        page.raw = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + Forum.html(article.get("title").getAsString())
                + "</title></head><body><h1>" + Forum.html(article.get("title").getAsString()) + "</h1><p>" + day(article)
                + "</p><div>" + Forum.html(article.get("summary").getAsString()) + "</div></body></html>")
                .getBytes(java.nio.charset.StandardCharsets.UTF_8);
        return page.header("Content-Type", "text/html; charset=utf-8");
    }

    static Answer collection(Forum forum, Call call, String uid) {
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
        // The comment screen sends its text as "comment" in the body, the article page as "content".
        String content = call.param("content").isEmpty() ? call.param("comment") : call.param("content");
        if (find(forum, call.param("infoId")) == null || content.trim().isEmpty()) {
            return Php.error("no such article or no comment");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("commentId", forum.newId());
        comment.addProperty("infoId", call.param("infoId"));
        comment.add("userId", user.get("userId"));
        comment.addProperty("maskName", call.param("maskName").isEmpty() ? user.get("maskName").getAsString()
                : call.param("maskName"));
        // A reply (the comment screen's commentId other than -1) names the comment it answers.
        if (!call.param("commentId").isEmpty() && !call.param("commentId").equals("-1")) {
            comment.addProperty("replyTo", call.param("commentId"));
        }
        comment.addProperty("content", content);
        comment.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date()));
        forum.paperServletComments.add(comment);
        return done("published");
    }

    /**
     * searchNewspaper: the articles (of the papers sortId, "1" or "1,4", when given) whose title or text holds searchContent,
     * and in the advanced search also title, author (the paper's name) and searchKey, issues cateIdFrom to
     * cateIdTo, published from searchStartTime to searchEndTime ("2026-3-5"); page showPage of 20, as the paper search
     * lists them (DOC_ID, DRETITLE and autn_title, DRECONTENT and autn_summary, DREDATE and createDate, DOC_DIR_IDS
     * and RESERVE_FIELD1: the issue, RESERVE_NUM_FIELD1: the paper).
     */
    private static Answer search(Forum forum, Call call) {
        JsonArray rows = new JsonArray();
        for (JsonObject article : articles(forum)) {
            String title = article.get("title").getAsString().toLowerCase(Locale.ROOT);
            String text = title + " " + article.get("summary").getAsString().toLowerCase(Locale.ROOT);
            String paper = PAPERS[article.get("sortId").getAsInt()].toLowerCase(Locale.ROOT);
            long issue = Long.parseLong(cateId(article));
            if ((call.intParam("sortId", 1) <= 0 || java.util.Arrays.asList(call.param("sortId").split(",")).contains(article.get("sortId").getAsString()))
                    && text.contains(call.param("searchContent").trim().toLowerCase(Locale.ROOT))
                    && text.contains(call.param("searchKey").trim().toLowerCase(Locale.ROOT))
                    && title.contains(call.param("title").trim().toLowerCase(Locale.ROOT))
                    && paper.contains(call.param("author").trim().toLowerCase(Locale.ROOT))
                    && issue >= parseLong(call.param("cateIdFrom"), 0) && issue <= parseLong(call.param("cateIdTo"), Long.MAX_VALUE)
                    && day(article).compareTo(isoDay(call.param("searchStartTime"), "0")) >= 0
                    && day(article).compareTo(isoDay(call.param("searchEndTime"), "9")) <= 0) {
                JsonObject row = new JsonObject();
                row.add("DOC_ID", article.get("postId"));
                row.add("DRETITLE", article.get("title"));
                row.add("DRECONTENT", article.get("summary"));
                row.addProperty("DREDATE", day(article));
                row.addProperty("DOC_DIR_IDS", cateId(article));
                row.add("autn_title", article.get("title"));
                row.add("autn_summary", article.get("summary"));
                row.addProperty("createDate", day(article));
                row.addProperty("RESERVE_FIELD1", cateId(article));
                row.add("RESERVE_NUM_FIELD1", article.get("sortId"));
                row.addProperty("DOC_CNODE_NAME", PAPERS[article.get("sortId").getAsInt()]);
                rows.add(row);
            }
        }
        call.params.put("current", call.param("showPage"));
        JsonObject body = body("");
        body.addProperty("current", Math.max(1, parseInt(call.param("showPage"))));
        body.addProperty("pageSize", 20);
        body.addProperty("total", rows.size());
        body.add("result", page(rows, call));
        return new Answer(200, body);
    }

    /** A day "2026-3-5" as "2026-03-05"; fallback when none is given. */
    private static String isoDay(String day, String fallback) {
        String[] parts = day.trim().split("-");
        return parts.length < 3 ? fallback : String.format(Locale.ROOT, "%04d-%02d-%02d",
                parseInt(parts[0]), parseInt(parts[1]), parseInt(parts[2]));
    }

    private static long parseLong(String s, long fallback) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * getCommentList: page current (20 a page) of the comments of article infoId, newest first, each with
     * its likes (commentBravo) and, for a reply, the comment it answers (replyContent, replyCreateDate).
     */
    private static Answer commentList(Forum forum, Call call) {
        List<JsonObject> all = comments(forum, call.param("infoId"));
        JsonArray result = new JsonArray();
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject comment = all.get(i);
            JsonObject row = new JsonObject();
            row.add("commentId", comment.get("commentId"));
            row.add("comment", comment.get("content"));
            row.add("commentUser", comment.get("maskName"));
            row.add("maskName", comment.get("maskName"));
            row.add("createDate", comment.get("createDate"));
            row.addProperty("commentBravo", String.valueOf(forum.likeCount("papercomment", comment.get("commentId").getAsString())));
            for (JsonObject answered : all) {
                if (comment.has("replyTo") && answered.get("commentId").getAsString().equals(comment.get("replyTo").getAsString())) {
                    row.add("replyContent", answered.get("content"));
                    row.add("replyCreateDate", answered.get("createDate"));
                }
            }
            result.add(row);
        }
        JsonObject body = body("");
        body.addProperty("count", result.size());
        body.add("result", page(result, call));
        return new Answer(200, body);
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
