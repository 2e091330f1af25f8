/*
 * The search screen's calls (SearchMainActivity and NewSearchTypeActivity, whose result pages are
 * SearchResultFragment) on what the replacement stores: the search of each type, the filter
 * drawer's choices and the suggestions while typing. The rows are cards and store boxes, circles
 * and their threads, the paper's articles, videos and users' masks (their spaces). Also the pages
 * that a row opens in the web view: a card's (forum/Index/gopost) and a circle's (group/index/plug).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import server.Forum.Caller;
import server.ForumServer.Answer;
import server.ForumServer.Call;

final class Search {

    private static final long DAY = 24L * 3600 * 1000;

    private Search() {
    }

    /** A row found, with what the filters and the sorts look at. */
    private static final class Hit {
        /** The search type that finds it: forum, group, paper, video or user. */
        final String kind;
        final JsonObject row;
        /** The words the keyword is looked for in. */
        final String words;
        long time;
        long views;
        long replies;
        long fans;
        String sectionId = "";
        String categoryId = "";
        String paperType = "";
        String cityId = "";

        Hit(String kind, JsonObject row, String words) {
            this.kind = kind;
            this.row = row;
            this.words = words.toLowerCase(Locale.ROOT);
        }
    }

    /**
     * xsgw/app/user/v2/search/get (SearchResultBeanV2): JSON {type (all, forum, group, paper, video,
     * user), keyword, page, pageSize} and the drawer's {sortBy, filterType, dateRange, sectionId and
     * categoryId (forum), paperTypes [paper sorts], regionCode [city codes]}. The rows of the type
     * whose words hold the keyword, newest first unless sorted otherwise, a page at a time.
     */
    static Answer search(Forum forum, Call call, Caller caller) {
        String keyword = call.param("keyword").trim().toLowerCase(Locale.ROOT);
        int page = Math.max(1, call.intParam("page", 1));
        int pageSize = Math.max(1, call.intParam("pageSize", 20));
        List<Hit> found = new ArrayList<>();
        synchronized (forum) {
            for (Hit hit : keyword.isEmpty() ? new ArrayList<Hit>() : hits(forum, call.param("type"), caller, call.base)) {
                if (hit.words.contains(keyword) && kept(forum, call, hit)) {
                    found.add(hit);
                }
            }
        }
        found.sort(order(call.param("sortBy")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(found.size(), page * pageSize); i++) {
            list.add(found.get(i).row);
        }
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("curPage", page);
        pageInfo.addProperty("pageSize", pageSize);
        pageInfo.addProperty("totalRows", found.size());
        pageInfo.addProperty("totalPages", (found.size() + pageSize - 1) / pageSize);
        JsonObject data = new JsonObject();
        data.add("page", pageInfo);
        data.add("list", list);
        return Forum.ok(data);
    }

    /** Every row that a search of the type may find. */
    private static List<Hit> hits(Forum forum, String type, Caller caller, String base) {
        boolean all = "all".equals(type);
        List<Hit> hits = new ArrayList<>();
        if (all || "forum".equals(type)) {
            for (JsonObject post : forum.posts) {
                if (!post.has("gid")) {
                    hits.add(post.has("box") ? box(forum, post) : card(forum, post, base));
                }
            }
        }
        if (all || "group".equals(type)) {
            for (JsonElement circle : array(forum.seed, "groups")) {
                hits.add(circle(forum, circle.getAsJsonObject(), caller, base));
            }
            for (JsonObject post : forum.posts) {
                if (post.has("gid")) {
                    hits.add(card(forum, post, base));
                }
            }
        }
        if (all || "paper".equals(type)) {
            for (JsonElement article : array(forum.seed, "paperArticles")) {
                hits.add(article(forum, article.getAsJsonObject(), base));
            }
        }
        if (all || "video".equals(type)) {
            for (JsonElement video : array(forum.seed, "videos")) {
                hits.add(video(forum, video.getAsJsonObject(), base));
            }
        }
        if (all || "user".equals(type)) {
            for (JsonObject user : forum.users.values()) {
                if (!"0".equals(user.get("userId").getAsString())) {
                    hits.add(space(forum, user, caller));
                    for (JsonElement other : Forum.otherMasks(user)) {
                        hits.add(space(forum, other.getAsJsonObject(), caller));
                    }
                }
            }
        }
        return hits;
    }

    /**
     * Whether a row passes the filters that the request carries. The content filter (filterType) of
     * all types is a type; of the others, a row's contentType (a circle, a circle's thread).
     */
    private static boolean kept(Forum forum, Call call, Hit hit) {
        String filterType = call.param("filterType");
        String content = "all".equals(call.param("type")) ? hit.kind : hit.row.get("contentType").getAsString();
        if (!filterType.isEmpty() && !filterType.equals(content)) {
            return false;
        }
        long span = span(call.param("dateRange"));
        if (span > 0 && hit.time < System.currentTimeMillis() - span) {
            return false;
        }
        String sectionId = call.param("sectionId");
        String categoryId = call.param("categoryId");
        if (!sectionId.isEmpty() && !(hit.sectionId.equals(sectionId) && (categoryId.isEmpty() || hit.categoryId.equals(categoryId)))) {
            return false;
        }
        Set<String> paperTypes = strings(call.json.get("paperTypes"));
        if (!paperTypes.isEmpty() && !paperTypes.contains(hit.paperType)) {
            return false;
        }
        Set<String> regions = strings(call.json.get("regionCode"));
        return regions.isEmpty() || !hit.cityId.isEmpty() && inRegion(forum, hit.cityId, regions);
    }

    /** Whether a card's city (by id or code) is one of the cities with the given codes. */
    private static boolean inRegion(Forum forum, String cityId, Set<String> codes) {
        for (JsonObject section : forum.sections) {
            for (JsonElement c : array(section, "cities")) {
                JsonObject city = c.getAsJsonObject();
                if (codes.contains(city.get("code").getAsString())
                        && (cityId.equals(city.get("id").getAsString()) || cityId.equals(city.get("code").getAsString()))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The span of a date range of the drawer (search/page's dateRanges), or 0 for none. */
    private static long span(String dateRange) {
        switch (dateRange) {
            case "DAY":
                return DAY;
            case "WEEK":
                return 7 * DAY;
            case "MONTH":
                return 30 * DAY;
            case "YEAR":
                return 365 * DAY;
            default:
                return 0;
        }
    }

    /** The order of a sort of the drawer (search/page's sortTypes); newest first by default. */
    private static Comparator<Hit> order(String sortBy) {
        switch (sortBy) {
            case "MOST_VIEWED":
                return (a, b) -> Long.compare(b.views, a.views);
            case "MOST_REPLIED":
                return (a, b) -> Long.compare(b.replies, a.replies);
            case "MOST_FANS":
                return (a, b) -> Long.compare(b.fans, a.fans);
            default:
                return (a, b) -> Long.compare(b.time, a.time);
        }
    }

    /** A card, or a circle's thread (contentType group_topic, its circle in place of its board). */
    private static Hit card(Forum forum, JsonObject post, String base) {
        String id = post.get("id").getAsString();
        JsonObject circle = Php.circleOf(forum, post);
        String text = post.get("content").getAsString().replaceAll("<[^>]*>", "");
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.add("title", post.get("title"));
        row.addProperty("summary", Forum.summary(text));
        row.addProperty("sectionId", circle != null ? circle.get("gid").getAsString() : post.get("sectionId").getAsString());
        row.addProperty("sectionName", circle != null ? circle.get("groupName").getAsString()
                : forum.sectionName(post.get("sectionId").getAsString()));
        row.add("author", author(forum.postMask(post), forum.postMaskName(post), forum.postMaskAvatarUrl(post)));
        row.addProperty("viewCount", post.get("viewCount").getAsString());
        row.addProperty("replyCount", String.valueOf(forum.floorCount(id)));
        row.addProperty("contentType", circle != null ? "group_topic" : "POST");
        row.addProperty("templateId", post.has("templateId") ? post.get("templateId").getAsString() : "");
        row.add("images", images(post.getAsJsonArray("imgUrl")));
        row.addProperty("imageType", 0);
        row.addProperty("isHide", post.has("hide") && "1".equals(post.get("hide").getAsString()) ? 1 : 0);
        row.addProperty("url", Forum.cardLink(base, id));
        row.addProperty("createTime", post.get("creationDate").getAsString());
        Hit hit = new Hit(circle != null ? "group" : "forum", row, post.get("title").getAsString() + " " + text);
        hit.time = post.get("creationDate").getAsLong();
        hit.views = post.get("viewCount").getAsLong();
        hit.replies = forum.floorCount(id);
        if (circle == null) {
            hit.sectionId = post.get("sectionId").getAsString();
            hit.categoryId = post.has("categoryId") ? post.get("categoryId").getAsString() : "";
            hit.cityId = post.has("cityId") ? post.get("cityId").getAsString() : "";
        }
        return hit;
    }

    /** A store box (a card of templateType 16 whose box names its cards, top and tids): templateId STORAGE, which opens the box. */
    private static Hit box(Forum forum, JsonObject card) {
        JsonObject box = card.getAsJsonObject("box");
        JsonArray tids = new JsonArray();
        tids.addAll(array(box, "top"));
        tids.addAll(array(box, "tids"));
        JsonObject row = new JsonObject();
        long views = 0;
        long replies = 0;
        long time = 0;
        for (JsonElement tid : tids) {
            JsonObject post = forum.post(tid.getAsString());
            if (post != null) {
                views += post.get("viewCount").getAsLong();
                replies += forum.floorCount(tid.getAsString());
                time = Math.max(time, post.get("creationDate").getAsLong());
            }
        }
        row.add("id", card.get("id"));
        row.add("title", card.get("title"));
        row.addProperty("summary", "");
        row.add("author", author("", "", ""));
        row.addProperty("viewCount", String.valueOf(views));
        row.addProperty("replyCount", String.valueOf(replies));
        row.addProperty("contentType", "POST");
        row.addProperty("templateId", "STORAGE");
        row.addProperty("url", "");
        row.addProperty("createTime", String.valueOf(time));
        Hit hit = new Hit("forum", row, card.get("title").getAsString());
        hit.time = time;
        hit.views = views;
        hit.replies = replies;
        return hit;
    }

    /** A circle: its threads and members, and whether the caller is one (joined), for the row's join button. */
    private static Hit circle(Forum forum, JsonObject circle, Caller caller, String base) {
        String gid = circle.get("gid").getAsString();
        JsonObject members = circle.getAsJsonObject("members");
        JsonObject owner = null;
        for (Map.Entry<String, JsonElement> member : members.entrySet()) {
            if ("owner".equals(member.getValue().getAsString())) {
                owner = forum.users.get(member.getKey());
            }
        }
        int threads = 0;
        for (JsonObject post : forum.posts) {
            threads += post.has("gid") && post.get("gid").getAsString().equals(gid) ? 1 : 0;
        }
        JsonObject row = new JsonObject();
        row.addProperty("id", gid);
        row.add("title", circle.get("groupName"));
        row.addProperty("summary", text(circle, "description"));
        row.add("author", owner == null ? author("", "", "")
                : author(owner.get("maskId").getAsString(), owner.get("maskName").getAsString(), forum.avatarUrl(owner)));
        row.addProperty("contentType", "group");
        row.addProperty("topicCount", String.valueOf(threads));
        row.addProperty("membersCount", members.size());
        row.addProperty("joined", members.has(caller.id()) ? "1" : "0");
        row.addProperty("url", circleLink(base, gid));
        Hit hit = new Hit("group", row, circle.get("groupName").getAsString() + " " + text(circle, "description"));
        hit.replies = threads;
        hit.fans = members.size();
        return hit;
    }

    /** A paper's article: its paper (sectionName) and issue (issueName), as the paper's lists give them. */
    private static Hit article(Forum forum, JsonObject article, String base) {
        String id = article.get("postId").getAsString();
        long replies = Paper.commentCount(forum, article);
        String paper = Paper.PAPERS[article.get("sortId").getAsInt()];
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.add("title", article.get("title"));
        row.add("summary", article.get("summary"));
        row.add("sectionId", article.get("sortId"));
        row.addProperty("sectionName", paper);
        row.addProperty("issueName", paper + " " + Paper.day(article));
        row.add("author", author("", "", ""));
        row.addProperty("viewCount", article.get("viewCount").getAsString());
        row.addProperty("replyCount", String.valueOf(replies));
        row.addProperty("contentType", "paper");
        row.add("images", images(article.getAsJsonArray("imageUrls")));
        row.add("imageType", article.get("imageType"));
        row.addProperty("url", base + "cn/index.php?app=mobile&mod=paper&act=detail&sortId=" + article.get("sortId").getAsString()
                + "&infoId=" + id);
        row.addProperty("createTime", article.get("creationTime").getAsString());
        Hit hit = new Hit("paper", row, article.get("title").getAsString() + " " + article.get("summary").getAsString());
        hit.time = article.get("creationTime").getAsLong();
        hit.views = article.get("viewCount").getAsLong();
        hit.replies = replies;
        hit.paperType = article.get("sortId").getAsString();
        return hit;
    }

    /** A video: its length and cover (video), shown in the card that carries it. */
    private static Hit video(Forum forum, JsonObject video, String base) {
        JsonObject user = forum.users.get(video.get("authorId").getAsString());
        JsonObject player = new JsonObject();
        player.add("id", video.get("id"));
        player.add("totalTime", video.get("totalTime"));
        if (video.has("coverUrl")) {
            player.add("imgUrl", video.get("coverUrl"));
        }
        JsonObject row = new JsonObject();
        row.add("id", video.get("id"));
        row.add("title", video.get("title"));
        row.addProperty("summary", "");
        row.add("author", author(user.get("maskId").getAsString(), user.get("maskName").getAsString(), forum.avatarUrl(user)));
        row.addProperty("viewCount", video.get("viewCount").getAsString());
        row.addProperty("replyCount", video.get("commentCount").getAsString());
        row.addProperty("contentType", "video");
        row.add("video", player);
        row.addProperty("url", Forum.cardLink(base, video.get("postId").getAsString()));
        row.addProperty("createTime", video.get("creationDate").getAsString());
        Hit hit = new Hit("video", row, video.get("title").getAsString());
        hit.time = video.get("creationDate").getAsLong();
        hit.views = video.get("viewCount").getAsLong();
        hit.replies = video.get("commentCount").getAsLong();
        return hit;
    }

    /** A user's mask, whose row opens its space: its fans, and whether the caller follows it (followed). */
    private static Hit space(Forum forum, JsonObject mask, Caller caller) {
        String maskId = mask.get("maskId").getAsString();
        long fans = forum.fans(maskId);
        JsonObject author = author(maskId, mask.get("maskName").getAsString(), forum.avatarUrl(mask));
        author.addProperty("maskType", "NICKNAME");
        author.addProperty("fans", fans);
        author.addProperty("followed", forum.follows.contains(caller.id() + "|" + maskId) ? 1 : 0);
        JsonObject row = new JsonObject();
        row.addProperty("id", maskId);
        row.add("title", mask.get("maskName"));
        row.addProperty("summary", "");
        row.add("author", author);
        row.addProperty("contentType", "space");
        row.addProperty("url", "");
        Hit hit = new Hit("user", row, mask.get("maskName").getAsString());
        hit.fans = fans;
        return hit;
    }

    /**
     * xsapi/app/user/v1/search/page (SearchFilterBean, the drawer of BaseFilterManager): for each
     * type its choices of content (filterTypes), sort, date, and for the forum the stored boards and
     * their categories (sectionCategories) and the cities of the boards (regions), for the paper
     * the papers that have articles (paperTypes).
     */
    static Answer menu(Forum forum) {
        JsonArray types = new JsonArray();
        synchronized (forum) {
            JsonArray boards = new JsonArray();
            JsonArray regions = new JsonArray();
            Set<String> codes = new LinkedHashSet<>();
            for (JsonObject section : forum.sections) {
                String name = section.get("sectionName").getAsString();
                boards.add(board(section.get("id").getAsString(), "", name));
                for (JsonElement c : array(section, "categories")) {
                    JsonObject category = c.getAsJsonObject();
                    boards.add(board(section.get("id").getAsString(), category.get("id").getAsString(),
                            name + " · " + category.get("categoryName").getAsString()));
                }
                for (JsonElement c : array(section, "cities")) {
                    JsonObject city = c.getAsJsonObject();
                    if (codes.add(city.get("code").getAsString())) {
                        JsonObject region = new JsonObject();
                        region.add("code", city.get("code"));
                        region.add("name", city.get("name"));
                        regions.add(region);
                    }
                }
            }
            Set<String> sorts = new java.util.TreeSet<>();
            for (JsonElement article : array(forum.seed, "paperArticles")) {
                sorts.add(article.getAsJsonObject().get("sortId").getAsString());
            }
            JsonArray papers = new JsonArray();
            for (String sort : sorts) {
                papers.add(item(sort, Paper.PAPERS[Integer.parseInt(sort)]));
            }
            JsonObject all = filters(items("forum", "Forum", "group", "Circles", "paper", "Papers", "video", "Videos", "user", "Users"),
                    items("LATEST", "Newest", "MOST_VIEWED", "Most read"));
            JsonObject cards = filters(null, items("LATEST", "Newest", "MOST_VIEWED", "Most read", "MOST_REPLIED", "Most replies"));
            cards.add("sectionCategories", boards);
            cards.add("regions", regions);
            JsonObject circles = filters(items("group", "Circles", "group_topic", "Threads"),
                    items("LATEST", "Newest", "MOST_VIEWED", "Most read", "MOST_REPLIED", "Most threads"));
            JsonObject articles = filters(null, items("LATEST", "Newest", "MOST_VIEWED", "Most read", "MOST_REPLIED", "Most comments"));
            articles.add("paperTypes", papers);
            JsonObject videos = filters(null, items("LATEST", "Newest", "MOST_VIEWED", "Most played", "MOST_REPLIED", "Most comments"));
            JsonObject users = new JsonObject();
            users.add("sortTypes", items("MOST_FANS", "Most fans"));
            types.add(type("all", all));
            types.add(type("forum", cards));
            types.add(type("group", circles));
            types.add(type("paper", articles));
            types.add(type("video", videos));
            types.add(type("user", users));
        }
        JsonObject data = new JsonObject();
        data.add("types", types);
        return Forum.ok(data);
    }

    private static JsonObject filters(JsonArray filterTypes, JsonArray sortTypes) {
        JsonObject filters = new JsonObject();
        if (filterTypes != null) {
            filters.add("filterTypes", filterTypes);
        }
        filters.add("sortTypes", sortTypes);
        filters.add("dateRanges", items("DAY", "Last day", "WEEK", "Last week", "MONTH", "Last month", "YEAR", "Last year"));
        return filters;
    }

    private static JsonObject type(String id, JsonObject filterItems) {
        JsonObject type = new JsonObject();
        type.addProperty("id", id);
        type.addProperty("name", id);
        type.add("filterItems", filterItems);
        return type;
    }

    private static JsonObject board(String sectionId, String categoryId, String name) {
        JsonObject board = new JsonObject();
        board.addProperty("sectionId", sectionId);
        board.addProperty("categoryId", categoryId);
        board.addProperty("name", name);
        return board;
    }

    private static JsonObject item(String id, String name) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("name", name);
        return item;
    }

    /** Items from pairs of id and name. */
    private static JsonArray items(String... idsAndNames) {
        JsonArray items = new JsonArray();
        for (int i = 0; i + 1 < idsAndNames.length; i += 2) {
            items.add(item(idsAndNames[i], idsAndNames[i + 1]));
        }
        return items;
    }

    /**
     * xsapi/app/user/v2/search/suggestions (AutoSearchBean), keyword: the stored titles (cards,
     * circles, articles, videos, masks, store boxes) that begin with it, then those that hold it; ten at most.
     */
    static Answer suggestions(Forum forum, Call call, Caller caller) {
        String keyword = call.param("keyword").trim().toLowerCase(Locale.ROOT);
        Set<String> first = new LinkedHashSet<>();
        Set<String> then = new LinkedHashSet<>();
        if (!keyword.isEmpty()) {
            synchronized (forum) {
                for (Hit hit : hits(forum, "all", caller, call.base)) {
                    String title = hit.row.get("title").getAsString();
                    String lower = title.toLowerCase(Locale.ROOT);
                    if (lower.startsWith(keyword)) {
                        first.add(title);
                    } else if (lower.contains(keyword)) {
                        then.add(title);
                    }
                }
            }
        }
        first.addAll(then);
        JsonArray data = new JsonArray();
        for (String title : first) {
            if (data.size() < 10) {
                data.add(title);
            }
        }
        return Forum.ok(data);
    }

    /** index.php forum/Index/gopost, a card's link (Forum.cardLink): card tid as a plain HTML page. */
    static Answer cardPage(Forum forum, Call call) {
        synchronized (forum) {
            JsonObject post = forum.post(call.param("tid"));
            if (post == null) {
                return Php.error("no such card: " + call.param("tid"));
            }
            JsonObject circle = Php.circleOf(forum, post);
            String where = circle != null ? circle.get("groupName").getAsString() : forum.sectionName(post.get("sectionId").getAsString());
            return page(post.get("title").getAsString(), where + " · " + forum.postMaskName(post),
                    post.get("content").getAsString().replaceAll("<[^>]*>", ""));
        }
    }

    /** index.php group/index/plug, a circle's link: circle gid, its description and its threads, as a plain HTML page. */
    static Answer circlePage(Forum forum, Call call) {
        synchronized (forum) {
            JsonObject circle = forum.group(call.param("gid"));
            if (circle == null) {
                return Php.error("no such circle: " + call.param("gid"));
            }
            StringBuilder threads = new StringBuilder();
            for (JsonObject post : forum.posts) {
                if (post.has("gid") && post.get("gid").getAsString().equals(circle.get("gid").getAsString())) {
                    threads.append(threads.length() == 0 ? "" : "\n").append(post.get("title").getAsString());
                }
            }
            return page(circle.get("groupName").getAsString(), text(circle, "description"), threads.toString());
        }
    }

    static String circleLink(String base, String gid) {
        return base + "cn/index.php?app=group&mod=index&act=plug&gid=" + gid;
    }

    private static Answer page(String title, String line, String text) {
        Answer page = new Answer(200, new JsonObject());
        StringBuilder body = new StringBuilder();
        for (String paragraph : text.split("\n")) {
            body.append("<p>").append(Forum.html(paragraph)).append("</p>");
        }
        page.raw = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + Forum.html(title) + "</title></head><body><h1>"
                + Forum.html(title) + "</h1><p>" + Forum.html(line) + "</p>" + body + "</body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8);
        return page.header("Content-Type", "text/html; charset=utf-8");
    }

    private static JsonObject author(String maskId, String maskName, String avatarUrl) {
        JsonObject author = new JsonObject();
        author.addProperty("maskId", maskId);
        author.addProperty("maskName", maskName);
        author.addProperty("maskAvatarUrl", avatarUrl);
        return author;
    }

    /** Pictures' addresses as the row's images [{url}]. */
    private static JsonArray images(JsonArray urls) {
        JsonArray images = new JsonArray();
        for (JsonElement url : urls == null ? new JsonArray() : urls) {
            JsonObject image = new JsonObject();
            image.add("url", url);
            images.add(image);
        }
        return images;
    }

    private static String text(JsonObject owner, String name) {
        return owner.has(name) ? owner.get(name).getAsString() : "";
    }

    private static JsonArray array(JsonObject owner, String name) {
        return owner.has(name) ? owner.getAsJsonArray(name) : new JsonArray();
    }

    /** The strings of a JSON array (or one value) that a request carries; none when absent. */
    private static Set<String> strings(JsonElement value) {
        Set<String> strings = new LinkedHashSet<>();
        if (value != null && value.isJsonArray()) {
            for (JsonElement e : value.getAsJsonArray()) {
                strings.add(e.getAsString());
            }
        } else if (value != null && value.isJsonPrimitive() && !value.getAsString().isEmpty()) {
            strings.add(value.getAsString());
        }
        return strings;
    }
}
