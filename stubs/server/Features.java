/*
 * Stand-in for the endpoints of the app's shared features (see ForumServer): the app store's version
 * check and the files it hands out, on the data that Forum holds and what these calls store in memory.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.ForumServer.Answer;
import server.ForumServer.Call;
import server.Forum.Caller;

public final class Features {

    private static final java.util.regex.Pattern UPLOAD = java.util.regex.Pattern.compile(
        "/(?:xsapi/app/user/v1/(images)|xsperson/app/user/v1/base(?=/avatar/)|xsmedia/app/user/v1/attachments)/([^/]+)/upload");

    private final Forum forum;
    /** Uploaded files by id: {id, name, size, url, kind (images or attachments), uploader}. */
    public final Map<String, JsonObject> uploads = new java.util.LinkedHashMap<>();
    /** Files that the server hands out under files/NAME: the app's releases, uploaded pictures and attachments. */
    private final Map<String, byte[]> files = new HashMap<>();
    /** Label categories: {id, name, list: [{id, name}]}; labels made by users go into the last one. */
    private final List<JsonObject> labelCategories = new ArrayList<>();
    /** What carries labels ("source|tid|pid|cid", or "picture|attachId") -> its label ids. */
    public final Map<String, List<Integer>> labelsOn = new HashMap<>();
    /** userId -> the label ids the user set last, most recent first. */
    private final Map<String, List<Integer>> recentLabels = new HashMap<>();
    private int nextLabelId = 900;
    /** Topics (#subject#): {id, name, introduction, ownerId, readCount, commentCount}. */
    private final List<JsonObject> subjects = new ArrayList<>();
    /** The chunked video upload: "userId|fileName" -> chunk index -> bytes, until all chunks are in. */
    private final Map<String, java.util.TreeMap<Integer, byte[]>> videoChunks = new HashMap<>();
    /** Uploaded videos by uuid: {uuid, fileName, size, userId}; their bytes are under files/video_UUID. */
    public final Map<String, JsonObject> videos = new java.util.LinkedHashMap<>();
    /** "userId|subjectId" of each followed topic. */
    public final java.util.Set<String> subjectFollows = new java.util.HashSet<>();

    private boolean seeded;

    Features(Forum forum) {
        this.forum = forum;
    }

    /** Takes the seed's topics and labels once (Forum makes this before it has read its seed). */
    private void seed() {
        if (seeded) {
            return;
        }
        seeded = true;
        JsonObject seed = forum.seed;
        if (seed.has("labelCategories")) {
            for (JsonElement category : seed.getAsJsonArray("labelCategories")) {
                labelCategories.add(category.getAsJsonObject().deepCopy());
            }
        }
        if (seed.has("subjects")) {
            for (JsonElement subject : seed.getAsJsonArray("subjects")) {
                subjects.add(subject.getAsJsonObject().deepCopy());
            }
        }
        if (seed.has("labelsOn")) {
            for (Map.Entry<String, JsonElement> on : seed.getAsJsonObject("labelsOn").entrySet()) {
                List<Integer> ids = new ArrayList<>();
                for (JsonElement id : on.getValue().getAsJsonArray()) {
                    ids.add(id.getAsInt());
                }
                labelsOn.put(on.getKey(), ids);
            }
        }
    }

    /** Puts a file where files/NAME serves it (a release's APK, as the store's publisher does). */
    public synchronized void putFile(String name, byte[] bytes) {
        files.put(name, bytes);
    }

    /** The store's plug-ins (alias to version), each package served as files/ALIAS_VERSION.zip. */
    private final Map<String, String> plugins = new HashMap<>();

    /** Publishes a plug-in's package (the offline H5 bundle "xsh5plugin"), as the store's publisher does. */
    public synchronized void putPlugin(String alias, String version, byte[] zip) {
        plugins.put(alias, version);
        files.put(alias + "_" + version + ".zip", zip);
    }

    /** A user's own emoticons, as Emoji/getUserEmoji lists them. */
    public synchronized JsonArray emoticons(String userId) {
        JsonObject user = forum.users.get(userId);
        return user != null && user.has("emoticons") ? user.getAsJsonArray("emoticons") : new JsonArray();
    }

    public synchronized byte[] file(String name) {
        return files.get(name);
    }

    /** The REST and store paths of these features; null when the path is none of them. */
    synchronized Answer answer(Call call, Caller caller, String path) {
        seed();
        if (path.startsWith("/files/")) {
            byte[] bytes = files.get(path.substring("/files/".length()));
            if (bytes == null) {
                JsonObject missing = new JsonObject();
                missing.addProperty("status", "404");
                missing.addProperty("message", "no such file: " + path);
                return new Answer(404, missing);
            }
            Answer answer = new Answer(200, new JsonObject());
            answer.raw = bytes;
            return answer;
        }
        // A post's pictures and attachments, and a mask's face (UploadFileUtil): one multipart "file" part, kept under a new id.
        java.util.regex.Matcher upload = UPLOAD.matcher(path);
        if (upload.matches()) {
            String images = upload.group(1) != null || "avatar".equals(upload.group(2)) ? "images" : null;
            return caller.isVisitor() ? Forum.certificationFailed() : upload(call, images, upload.group(2));
        }
        if (path.equals("/xsapi/app/user/v1/topics/search")) {
            return topicSearch(call);
        }
        if (path.equals("/service/fileUpload.do")) {
            return videoUpload(call);
        }
        // The app store's version check (Lark.checkObreVoAppVersion): a visitor names its version code
        // in the path (.../checkMyVersion/appId/platform/device/versionCode), a user in the appVCode header.
        if (path.startsWith("/FreeProxyForText/westoreService/free/checkMyVersion/")) {
            String[] parts = path.split("/");
            return storeVersion(call, parts[parts.length - 1]);
        }
        // The store's plug-in check (Lark.checkObreVoPluginVersion): installParas {"paras":[{aliasName, ver}]}.
        if (path.startsWith("/FreeProxyForText/westoreService/free/checkVersions/")) {
            return pluginVersions(call);
        }
        if (path.equals("/UnionStoreApi")) {
            String code = call.headers.get("appvcode");
            return storeVersion(call, code == null ? "" : code);
        }
        // MJet's check after its login (MPUpgradeTask, ServiceUrl.getUpgradeUrl): the same answer, in the store's format 3.
        if (path.equals("/mcloud/mag/UnionStoreApi")) {
            String code = call.headers.get("appvcode");
            return storeVersion(call, code == null ? "" : code).header("respStoreType", "3");
        }
        return null;
    }

    /** The PHP API's actions of these features; null when the action is none of them. */
    synchronized Answer php(Call call, Caller caller, String action) {
        seed();
        switch (action) {
            case "public/version":
                return phpVersion(call);
            case "emoji/adduseremoji":
            case "emoji/deluseremoji":
            case "emoji/emojisort":
                return caller.isVisitor() ? Forum.certificationFailed() : userEmoji(call, caller, action);
            case "subject/lists":
                return subjectList(call, caller);
            case "subject/follows":
                return caller.isVisitor() ? Forum.certificationFailed() : followSubject(call, caller);
            case "subject/index":
            case "subject/topiclist":
                return subjectPage(call, caller, action.equals("subject/index"));
            case "common/detailtaglist":
                return labelList(call, caller);
            case "common/addlabel":
                return caller.isVisitor() ? Forum.certificationFailed() : addLabels(call);
            case "common/setlabel":
                return caller.isVisitor() ? Forum.certificationFailed() : setLabels(call, caller);
            case "common/departmentinfo":
                return departments(call);
            case "forum/add":
                return caller.isVisitor() ? Forum.certificationFailed() : addThread(call, caller);
            case "attach/uploadattach":
                return caller.isVisitor() ? Forum.certificationFailed() : attachUpload(call);
            default:
                return null;
        }
    }

    // ---- the update check ----

    private JsonObject release() {
        return forum.seed.getAsJsonObject("release");
    }

    private boolean newer(String versionCode) {
        try {
            return Integer.parseInt(versionCode.trim()) < release().get("versionCode").getAsInt();
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** WeLinkPluginVersion: the plug-ins asked for of which a newer version is published (status "2", its package); none when up to date. */
    private Answer pluginVersions(Call call) {
        JsonArray result = new JsonArray();
        for (JsonElement asked : new JsonParser().parse(call.param("installParas")).getAsJsonObject().getAsJsonArray("paras")) {
            String alias = asked.getAsJsonObject().get("aliasName").getAsString();
            String ver = asked.getAsJsonObject().get("ver").getAsString();
            String published = plugins.get(alias);
            if (published != null && compareVersions(published, ver) > 0) {
                JsonObject item = new JsonObject();
                item.addProperty("status", "2");
                item.addProperty("updateUrl", call.base + "files/" + alias + "_" + published + ".zip");
                item.addProperty("newVerName", published);
                result.add(item);
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("status", "1");
        body.add("result", result);
        return new Answer(200, body);
    }

    /** Dotted versions, part by part as numbers ("1.10" after "1.9"). */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? parseOrZero(x[i]) : 0, q = i < y.length ? parseOrZero(y[i]) : 0;
            if (p != q) {
                return Long.compare(p, q);
            }
        }
        return 0;
    }

    private static long parseOrZero(String part) {
        try {
            return Long.parseLong(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** WeLinkAppVersion: status "1" answered; result.status "1" up to date, else the release's status and URL. */
    private Answer storeVersion(Call call, String versionCode) {
        JsonObject release = release();
        JsonObject result = new JsonObject();
        boolean newer = newer(versionCode);
        result.addProperty("status", newer ? release.get("status").getAsString() : "1");
        result.addProperty("updateUrl", newer ? call.base + "files/" + release.get("file").getAsString() : "");
        result.add("newVer", release.get("versionName"));
        result.add("tipZH", release.get("notes"));
        JsonObject body = new JsonObject();
        body.addProperty("status", "1");
        body.add("result", result);
        return new Answer(200, body);
    }

    /** mobile/Public/version (AppUpdateRequest): update "1" with the release when the caller's is older. */
    private Answer phpVersion(Call call) {
        JsonObject release = release();
        boolean newer = newer(call.param("versioncode"));
        JsonObject result = new JsonObject();
        result.addProperty("appName", call.param("appname"));
        result.add("versionName", release.get("versionName"));
        result.add("versionCode", release.get("versionCode"));
        result.add("content", release.get("notes"));
        result.addProperty("force_update", "4".equals(release.get("status").getAsString()) ? "1" : "0");
        result.addProperty("downloadServer", call.base + "files/" + release.get("file").getAsString());
        JsonObject body = new JsonObject();
        body.addProperty("update", newer ? "1" : "0");
        body.add("result", result);
        return new Answer(200, body);
    }

    // ---- labels (MarkRequester) ----

    /** What the labels are put on: type 1 a picture, else a card (or its floor or comment) of a source. */
    static String labelTarget(Call call) {
        if ("1".equals(call.param("type"))) {
            return "picture|" + call.param("attachId");
        }
        return call.param("source") + "|" + call.param("tid") + "|" + call.param("pid") + "|" + call.param("cid");
    }

    private JsonObject label(JsonObject label, List<Integer> on) {
        JsonObject item = new JsonObject();
        item.add("id", label.get("id"));
        item.add("name", label.get("name"));
        item.addProperty("used", on.contains(label.get("id").getAsInt()) ? 1 : 0);
        return item;
    }

    private JsonObject labelById(int id) {
        for (JsonObject category : labelCategories) {
            for (JsonElement label : category.getAsJsonArray("list")) {
                if (label.getAsJsonObject().get("id").getAsInt() == id) {
                    return label.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** mobile/common/detailTagList: every category's labels and the caller's recent ones, used = on this target. */
    private Answer labelList(Call call, Caller caller) {
        List<Integer> on = labelsOn.getOrDefault(labelTarget(call), new ArrayList<>());
        JsonArray recent = new JsonArray();
        for (int id : recentLabels.getOrDefault(caller.id(), new ArrayList<>())) {
            JsonObject label = labelById(id);
            if (label != null) {
                recent.add(label(label, on));
            }
        }
        JsonArray result = new JsonArray();
        for (JsonObject category : labelCategories) {
            JsonObject item = new JsonObject();
            item.add("id", category.get("id"));
            item.add("name", category.get("name"));
            JsonArray list = new JsonArray();
            for (JsonElement label : category.getAsJsonArray("list")) {
                list.add(label(label.getAsJsonObject(), on));
            }
            item.add("list", list);
            result.add(item);
        }
        JsonObject body = new JsonObject();
        body.addProperty("code", 1);
        body.add("lastList", recent);
        body.add("result", result);
        return new Answer(200, body);
    }

    /** mobile/common/addLabel: the comma-separated names as labels (an existing name keeps its id). */
    private Answer addLabels(Call call) {
        JsonArray result = new JsonArray();
        JsonArray custom = labelCategories.get(labelCategories.size() - 1).getAsJsonArray("list");
        for (String name : call.param("name").split(",")) {
            name = name.trim();
            if (name.isEmpty()) {
                continue;
            }
            JsonObject found = null;
            for (JsonObject category : labelCategories) {
                for (JsonElement label : category.getAsJsonArray("list")) {
                    if (label.getAsJsonObject().get("name").getAsString().equals(name)) {
                        found = label.getAsJsonObject();
                    }
                }
            }
            if (found == null) {
                found = new JsonObject();
                found.addProperty("id", nextLabelId++);
                found.addProperty("name", name);
                custom.add(found);
            }
            result.add(found.deepCopy());
        }
        JsonObject body = new JsonObject();
        body.addProperty("code", 1);
        body.add("result", result);
        return new Answer(200, body);
    }

    /** mobile/common/setLabel: the target's labels become ids (none when left out). */
    private Answer setLabels(Call call, Caller caller) {
        List<Integer> ids = new ArrayList<>();
        for (String id : call.param("ids").split(",")) {
            if (!id.trim().isEmpty()) {
                int labelId = Integer.parseInt(id.trim());
                if (labelById(labelId) == null) {
                    return Php.error("no such label: " + id);
                }
                ids.add(labelId);
            }
        }
        labelsOn.put(labelTarget(call), ids);
        List<Integer> recent = recentLabels.computeIfAbsent(caller.id(), k -> new ArrayList<>());
        for (int i = ids.size() - 1; i >= 0; i--) {
            recent.remove(ids.get(i));
            recent.add(0, ids.get(i));
        }
        JsonObject body = new JsonObject();
        body.addProperty("code", 1);
        body.addProperty("desc", "labels set");
        return new Answer(200, body);
    }

    // ---- threads from the thread-type editors (ThreadFragment) ----

    /**
     * mobile/forum/add: a new card in board fid and category tclass, by the caller's mask maskId. A
     * service-window form sends its fields as the JSON template, whose values make the card's text. The answer names the card (tid, url).
     */
    private Answer addThread(Call call, Caller caller) {
        JsonObject section = forum.section(call.param("fid"));
        String title = unescape(call.param("title")).trim();
        if (section == null) {
            return Php.error("no such board " + call.param("fid"));
        }
        if (title.isEmpty()) {
            return Php.error("The title is empty.");
        }
        StringBuilder content = new StringBuilder(unescape(call.param("content")));
        if (!call.param("template").isEmpty()) {
            JsonObject template = new JsonParser().parse(unescape(call.param("template"))).getAsJsonObject();
            for (Map.Entry<String, JsonElement> field : template.entrySet()) {
                content.append(content.length() == 0 ? "" : "\n").append(field.getValue().getAsString());
            }
        }
        JsonObject post = new JsonObject();
        String tid = forum.newId();
        long now = System.currentTimeMillis();
        post.addProperty("id", tid);
        post.addProperty("sectionId", section.get("id").getAsString());
        post.addProperty("categoryId", call.param("tclass"));
        post.addProperty("authorId", caller.id());
        post.addProperty("maskId", call.param("maskId"));
        post.addProperty("title", title);
        post.addProperty("content", content.toString());
        post.addProperty("cityId", call.param("cityId"));
        post.addProperty("deptCode", call.param("deptCode2").isEmpty() ? call.param("deptCode1") : call.param("deptCode2"));
        post.addProperty("expireStatus", "0");
        post.addProperty("creationDate", now);
        post.addProperty("lastUpdateDate", now);
        post.addProperty("viewCount", 0);
        post.addProperty("recommended", false);
        post.add("imgUrl", new JsonArray());
        postKind(post, call);
        Php.attachUploads(forum, post, call.param("attachId"));
        forum.posts.add(post);
        JsonObject body = new JsonObject();
        body.addProperty("code", 1);
        body.addProperty("desc", "posted");
        body.addProperty("tid", tid);
        body.addProperty("url", Forum.cardLink(call.base, tid));
        return new Answer(200, body);
    }

    /**
     * The older composers' kinds of card (PostRequestBuilder): a question (question 1), open until
     * its asker accepts an answer; a poll (special 1) of the options pollOption ("A||B"), of which
     * one may choose multiple + 1, open until expiration.
     */
    private static void postKind(JsonObject post, Call call) {
        if ("1".equals(call.param("question"))) {
            JsonObject question = new JsonObject();
            question.addProperty("status", "0");
            question.addProperty("pid", "");
            question.addProperty("remarks", "");
            question.addProperty("acceptTime", "");
            question.addProperty("credit", "0");
            post.add("question", question);
        }
        if ("1".equals(call.param("special"))) {
            JsonObject poll = new JsonObject();
            poll.add("title", post.get("title"));
            poll.addProperty("max", call.intParam("multiple", 0) + 1);
            poll.addProperty("end", unescape(call.param("expiration")));
            JsonArray options = new JsonArray();
            for (String name : unescape(call.param("pollOption")).split("\\|\\|")) {
                JsonObject option = new JsonObject();
                option.addProperty("id", String.valueOf(options.size() + 1));
                option.addProperty("name", name);
                option.add("voters", new JsonArray());
                options.add(option);
            }
            poll.add("options", options);
            post.add("poll", poll);
        }
    }

    /**
     * mobile/Common/departmentInfo (SelectDepartmentDialog): the seed's first-level departments, or
     * with deptCode that department's second level, each as {deptCode, deptName} in "result".
     */
    private Answer departments(Call call) {
        JsonArray result = new JsonArray();
        String parent = call.param("deptCode");
        for (JsonElement e : forum.seed.getAsJsonArray("departments")) {
            JsonObject dept = e.getAsJsonObject();
            if (parent.isEmpty()) {
                JsonObject row = dept.deepCopy();
                row.remove("children");
                result.add(row);
            } else if (dept.get("deptCode").getAsString().equals(parent)) {
                result.addAll(dept.getAsJsonArray("children"));
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("code", 1);
        body.add("result", result);
        return new Answer(200, body);
    }

    /** Text as the editors send it: URL-encoded (the plain and vote forms), then HTML-escaped (CodecUtil.encode). */
    private static String unescape(String text) {
        try {
            text = java.net.URLDecoder.decode(text, "UTF-8");
        } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
            // not URL-encoded: kept as sent
        }
        return text.replace("<br/>", "\n").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
            .replace("&#39;", "'").replace("&amp;", "&");
    }

    // ---- topics (SubjectRequest, SubjectListFragment) ----

    private JsonObject subjectItem(JsonObject subject, Caller caller) {
        JsonObject item = subject.deepCopy();
        JsonObject owner = forum.users.get(subject.get("ownerId").getAsString());
        item.addProperty("ownerName", owner == null ? "" : owner.get("maskName").getAsString());
        item.addProperty("followStatus", subjectFollows.contains(caller.id() + "|" + subject.get("id").getAsString()) ? 1 : 0);
        item.addProperty("isShowFollowBtn", caller.isVisitor() ? 1 : 0);
        return item;
    }

    /** mobile/Subject/lists: sortType "5" the caller's followed topics, "1" the most read first, else the newest first. */
    private Answer subjectList(Call call, Caller caller) {
        String sort = call.param("sortType");
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject subject : subjects) {
            if (!"5".equals(sort) || subjectFollows.contains(caller.id() + "|" + subject.get("id").getAsString())) {
                shown.add(subject);
            }
        }
        if ("1".equals(sort)) {
            shown.sort((a, b) -> Integer.compare(b.get("readCount").getAsInt(), a.get("readCount").getAsInt()));
        } else {
            shown.sort((a, b) -> Integer.compare(b.get("id").getAsInt(), a.get("id").getAsInt()));
        }
        JsonArray result = new JsonArray();
        for (JsonObject subject : shown) {
            result.add(subjectItem(subject, caller));
        }
        JsonObject body = new JsonObject();
        body.addProperty("code", 1);
        body.add("result", result);
        return new Answer(200, body);
    }

    /** mobile/Subject/follows: type "1" follows topic id, "0" stops following it. */
    private Answer followSubject(Call call, Caller caller) {
        String key = caller.id() + "|" + call.param("id");
        boolean found = false;
        for (JsonObject subject : subjects) {
            found |= subject.get("id").getAsString().equals(call.param("id"));
        }
        if (!found) {
            return Php.error("no such topic: " + call.param("id"));
        }
        if ("1".equals(call.param("type"))) {
            subjectFollows.add(key);
        } else {
            subjectFollows.remove(key);
        }
        JsonObject body = new JsonObject();
        body.addProperty("code", 1);
        body.addProperty("desc", "1".equals(call.param("type")) ? "followed" : "unfollowed");
        return new Answer(200, body);
    }

    /** A topic page's cards come in pages of this size. */
    private static final int SUBJECT_PAGE = 10;

    /**
     * mobile/Subject/index (id, or the topic's name in "name"): the topic's header and its categories (subjectCategories),
     * each with its first page of cards. Subject/topicList (id, cateId, p): page p of category cateId. The cards and the
     * authors that the topic's admin shielded are left out.
     */
    private Answer subjectPage(Call call, Caller caller, boolean index) {
        JsonObject subject = null;
        for (JsonObject each : subjects) {
            if (each.get("id").getAsString().equals(call.param("id"))
                    || index && each.get("name").getAsString().equalsIgnoreCase(call.param("name"))) {
                subject = each;
            }
        }
        if (subject == null) {
            return Php.error("no such topic: " + call.param("id") + " " + call.param("name"));
        }
        int page = index ? 1 : Math.max(1, call.intParam("p", 1));
        JsonArray cateList = new JsonArray();
        for (JsonObject category : subjectCategories(subject)) {
            if (index || category.get("id").getAsString().equals(call.param("cateId"))) {
                cateList.add(subjectCategory(call, subject, category, page));
            }
        }
        if (cateList.size() == 0) {
            return Php.error("no such category: " + call.param("cateId"));
        }
        JsonObject result = cateList.get(0).getAsJsonObject();
        if (index) {
            JsonObject info = subjectItem(subject, caller);
            for (String stored : new String[] {"tids", "recommended", "categories", "shieldedCards", "shieldedMasks"}) {
                info.remove(stored);
            }
            info.addProperty("style", "default");
            info.addProperty("isAdmin", subject.get("ownerId").getAsString().equals(caller.id()) ? 1 : 0);
            info.addProperty("recommendContentCount", Forum.list(subject, "recommended").size());
            result = new JsonObject();
            result.add("info", info);
            result.add("cateList", cateList);
        }
        JsonObject body = new JsonObject();
        body.addProperty("code", 1);
        body.add("result", result);
        return new Answer(200, body);
    }

    /**
     * A topic's categories {id, name, tids}, as its page lists them: the cards its admin recommended (-1), the admin's
     * own categories (seed "categories"), then all the cards that carry the topic (0).
     */
    private List<JsonObject> subjectCategories(JsonObject subject) {
        List<JsonObject> categories = new ArrayList<>();
        JsonObject recommended = new JsonObject();
        recommended.addProperty("id", -1);
        recommended.addProperty("name", "Recommended");
        recommended.add("tids", Forum.list(subject, "recommended"));
        categories.add(recommended);
        for (JsonElement category : Forum.list(subject, "categories")) {
            categories.add(category.getAsJsonObject());
        }
        JsonObject all = new JsonObject();
        all.addProperty("id", 0);
        all.addProperty("name", "Posts");
        all.add("tids", Forum.list(subject, "tids"));
        categories.add(all);
        return categories;
    }

    /** Page `page` of a topic's category: its cards that are not shielded, nor by a shielded author. */
    private JsonObject subjectCategory(Call call, JsonObject subject, JsonObject category, int page) {
        List<JsonObject> shown = new ArrayList<>();
        for (JsonElement tid : Forum.list(category, "tids")) {
            JsonObject post = forum.post(tid.getAsString());
            if (post != null && shieldedCard(subject, tid.getAsString()) == null
                    && !Forum.list(subject, "shieldedMasks").contains(new com.google.gson.JsonPrimitive(forum.postMask(post)))) {
                shown.add(post);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * SUBJECT_PAGE; i < Math.min(shown.size(), page * SUBJECT_PAGE); i++) {
            JsonObject post = shown.get(i);
            JsonObject author = forum.users.get(post.get("authorId").getAsString());
            JsonObject item = new JsonObject();
            item.add("tid", post.get("id"));
            item.add("fid", post.get("sectionId"));
            item.add("title", post.get("title"));
            item.addProperty("content", Forum.summary(post.get("content").getAsString()));
            item.addProperty("maskName", author == null ? "" : author.get("maskName").getAsString());
            item.addProperty("maskId", forum.postMask(post));
            item.addProperty("cTime", String.valueOf(post.get("creationDate").getAsLong() / 1000));
            item.addProperty("viewCount", post.get("viewCount").getAsString());
            item.addProperty("replyCount", String.valueOf(forum.floorCount(post.get("id").getAsString())));
            item.addProperty("contentType", "forum");
            item.addProperty("isRecommend", Forum.list(subject, "recommended").contains(post.get("id")) ? 1 : 0);
            item.addProperty("jumpUrl", Forum.cardLink(call.base, post.get("id").getAsString()));
            list.add(item);
        }
        JsonObject result = new JsonObject();
        result.add("id", category.get("id"));
        result.add("name", category.get("name"));
        result.add("list", list);
        result.addProperty("totalRows", String.valueOf(shown.size()));
        result.addProperty("pageAdd", page * SUBJECT_PAGE < shown.size());
        return result;
    }

    /** The card tid as a topic's admin shielded it ({tid, contentType}), or null. */
    private static JsonObject shieldedCard(JsonObject subject, String tid) {
        for (JsonElement card : Forum.list(subject, "shieldedCards")) {
            if (card.getAsJsonObject().get("tid").getAsString().equals(tid)) {
                return card.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The topic admin's actions (SubjectRequest), by the owner of topic id only: Subject/editSubject (its guidance,
     * content); Subject/recommend (data [{contentRefId}], type 1 recommends, 2 takes back); Subject/setSubjectCate
     * (tid into category cateId, type 1, or out of it, 2); Subject/sheild (data {contentList: [{contentRefId,
     * contentType}]} cards or {personList: [{nickname: maskId}]} authors, type 1 shields, 2 lets back);
     * Subject/sheildList (type topic: the shielded cards, person: the shielded authors).
     */
    synchronized Answer subjectAdmin(Call call, Caller caller, String action) {
        seed();
        JsonObject subject = null;
        for (JsonObject each : subjects) {
            subject = each.get("id").getAsString().equals(call.param("id")) ? each : subject;
        }
        if (subject == null) {
            return Php.error("no such topic: " + call.param("id"));
        }
        if (!subject.get("ownerId").getAsString().equals(caller.id())) {
            return Php.error("Only the topic's admin may do this.");
        }
        boolean add = "1".equals(call.param("type"));
        switch (action) {
            case "subject/editsubject":
                if (call.param("content").trim().isEmpty()) {
                    return Php.error("The guidance is empty.");
                }
                subject.addProperty("introduction", call.param("content"));
                return new Answer(200, Php.done("saved"));
            case "subject/sheildlist":
                return new Answer(200, Php.done("", "person".equals(call.param("type")) ? shieldedAuthors(subject) : shieldedCards(subject)));
            case "subject/setsubjectcate":
                for (JsonElement category : Forum.list(subject, "categories")) {
                    if (category.getAsJsonObject().get("id").getAsString().equals(call.param("cateId"))) {
                        return fileCard(subject, Forum.list(category.getAsJsonObject(), "tids"), call.param("tid"), add);
                    }
                }
                return Php.error("no such category: " + call.param("cateId"));
            default:
                break;
        }
        JsonElement data;
        try {
            data = new JsonParser().parse(call.param("data"));
        } catch (com.google.gson.JsonParseException e) {
            return Php.error("bad data: " + call.param("data"));
        }
        if (action.equals("subject/recommend") && data.isJsonArray() && data.getAsJsonArray().size() > 0) {
            return fileCard(subject, Forum.list(subject, "recommended"),
                    data.getAsJsonArray().get(0).getAsJsonObject().get("contentRefId").getAsString(), add);
        }
        if (action.equals("subject/sheild") && data.isJsonObject() && data.getAsJsonObject().has("contentList")) {
            for (JsonElement card : data.getAsJsonObject().getAsJsonArray("contentList")) {
                String tid = card.getAsJsonObject().get("contentRefId").getAsString();
                Forum.list(subject, "shieldedCards").remove(shieldedCard(subject, tid));
                if (add) {
                    JsonObject shielded = new JsonObject();
                    shielded.addProperty("tid", tid);
                    shielded.add("contentType", card.getAsJsonObject().get("contentType"));
                    Forum.list(subject, "shieldedCards").add(shielded);
                }
            }
            return new Answer(200, Php.done(add ? "shielded" : "shown again"));
        }
        if (action.equals("subject/sheild") && data.isJsonObject() && data.getAsJsonObject().has("personList")) {
            for (JsonElement person : data.getAsJsonObject().getAsJsonArray("personList")) {
                JsonElement maskId = person.getAsJsonObject().get("nickname");
                Forum.list(subject, "shieldedMasks").remove(maskId);
                if (add) {
                    Forum.list(subject, "shieldedMasks").add(maskId);
                }
            }
            return new Answer(200, Php.done(add ? "shielded" : "shown again"));
        }
        return Php.error("bad data: " + call.param("data"));
    }

    /** Card tid of the topic put into (add) or taken out of the list tids of one of its categories. */
    private static Answer fileCard(JsonObject subject, JsonArray tids, String tid, boolean add) {
        com.google.gson.JsonPrimitive card = new com.google.gson.JsonPrimitive(tid);
        if (!Forum.list(subject, "tids").contains(card)) {
            return Php.error("card " + tid + " does not carry the topic");
        }
        tids.remove(card);
        if (add) {
            tids.add(card);
        }
        return new Answer(200, Php.done(add ? "added" : "taken out"));
    }

    /** The cards a topic's admin shielded (ShieldCardBean): title, text, author and content type. */
    private JsonArray shieldedCards(JsonObject subject) {
        JsonArray result = new JsonArray();
        for (JsonElement shielded : Forum.list(subject, "shieldedCards")) {
            JsonObject post = forum.post(shielded.getAsJsonObject().get("tid").getAsString());
            if (post == null) {
                continue;
            }
            JsonObject card = shielded.getAsJsonObject().deepCopy();
            card.add("title", post.get("title"));
            card.addProperty("content", Forum.summary(post.get("content").getAsString()));
            card.addProperty("maskId", forum.postMask(post));
            card.addProperty("maskName", forum.postMaskName(post));
            result.add(card);
        }
        return result;
    }

    /** The authors a topic's admin shielded (ShieldUserBean): their mask, its name and avatar. */
    private JsonArray shieldedAuthors(JsonObject subject) {
        JsonArray result = new JsonArray();
        for (JsonElement maskId : Forum.list(subject, "shieldedMasks")) {
            JsonObject owner = forum.maskOwner(maskId.getAsString());
            JsonObject mask = owner == null ? null : Forum.maskOf(owner, maskId.getAsString());
            JsonObject author = new JsonObject();
            author.add("maskId", maskId);
            author.addProperty("maskName", mask == null ? "" : mask.get("maskName").getAsString());
            author.addProperty("faceurl", mask == null ? "" : forum.avatarUrl(mask));
            result.add(author);
        }
        return result;
    }

    // ---- uploads ----

    /** The first file part of a multipart form: its file name and bytes; null when there is none. */
    static Object[] filePart(Call call) {
        String type = call.headers.getOrDefault("content-type", "");
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        byte[] boundary = ("--" + type.substring(at + "boundary=".length()).replace("\"", "").trim())
            .getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
        String body = new String(call.body, java.nio.charset.StandardCharsets.ISO_8859_1);
        String sep = new String(boundary, java.nio.charset.StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(sep))) {
            int headEnd = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(part);
            if (headEnd > 0 && name.find() && name.start() < headEnd) {
                String content = part.substring(headEnd + 4, Math.max(headEnd + 4, part.length() - 2));
                return new Object[] {name.group(1), content.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1)};
            }
        }
        return null;
    }

    /** images/{channel}/upload, attachments/{channel}/upload and base/avatar/upload: the stored file's id and address. */
    private Answer upload(Call call, String images, String channel) {
        Object[] file = filePart(call);
        if (file == null) {
            return Forum.fail("no file in the upload");
        }
        String id = forum.newId();
        String name = new java.io.File((String) file[0]).getName();
        byte[] bytes = (byte[]) file[1];
        files.put(id + "_" + name, bytes);
        JsonObject data = new JsonObject();
        data.addProperty("id", id);
        data.addProperty("attachmentId", id);
        data.addProperty("name", name);
        data.addProperty("size", bytes.length);
        data.addProperty("url", call.base + "files/" + id + "_" + name);
        data.addProperty("kind", images != null ? "images" : "attachments");
        data.addProperty("channel", channel);
        uploads.put(id, data);
        return Forum.ok(data);
    }

    /**
     * mobile/attach/uploadAttach (attach_type: the post type, or im_app for a chat's picture or voice): the multipart
     * file kept under a new id; code 1 with attachId and the file's address (url, download).
     */
    private Answer attachUpload(Call call) {
        JsonObject stored = upload(call, "images", call.param("attach_type")).body.getAsJsonObject();
        JsonObject body = new JsonObject();
        if (!stored.has("data")) {
            body.addProperty("code", "0");
            body.addProperty("desc", stored.get("message").getAsString());
            return new Answer(200, body);
        }
        JsonObject data = stored.getAsJsonObject("data");
        body.addProperty("code", "1");
        body.addProperty("desc", "");
        body.addProperty("attachId", data.get("id").getAsString());
        body.add("url", data.get("url"));
        body.add("download", data.get("url"));
        body.addProperty("size", data.get("size").getAsString());
        return new Answer(200, body);
    }

    /** topics/search?key=&size=: topics whose name holds the key, the most read first (all when the key is empty). */
    private Answer topicSearch(Call call) {
        String key = call.param("key").toLowerCase(java.util.Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject subject : subjects) {
            if (subject.get("name").getAsString().toLowerCase(java.util.Locale.ROOT).contains(key)) {
                found.add(subject);
            }
        }
        found.sort((a, b) -> Integer.compare(b.get("readCount").getAsInt(), a.get("readCount").getAsInt()));
        JsonArray data = new JsonArray();
        for (int i = 0; i < Math.min(found.size(), call.intParam("size", 10)); i++) {
            JsonObject item = new JsonObject();
            item.addProperty("id", found.get(i).get("id").getAsString());
            item.add("name", found.get(i).get("name"));
            item.add("introduction", found.get(i).get("introduction"));
            data.add(item);
        }
        return Forum.ok(data);
    }

    // ---- the chunked video upload (UploadService, VideoUrlSet) ----

    /**
     * service/fileUpload.do?action=check names a file (fileName, fileSize, userId): the uuid when the user has
     * sent the whole of it, else the chunk indexes held. action=upload keeps chunk `chunk` of `chunks` (the
     * body); once all are in, they are joined into a video, listed under a new uuid.
     */
    private Answer videoUpload(Call call) {
        if (call.param("userId").isEmpty() || call.param("fileName").isEmpty()) {
            return videoAnswer("0", "userId and fileName are required");
        }
        String key = call.param("userId") + "|" + call.param("fileName");
        java.util.TreeMap<Integer, byte[]> chunks = videoChunks.computeIfAbsent(key, k -> new java.util.TreeMap<>());
        if ("check".equals(call.param("action"))) {
            JsonObject body = videoAnswer("1", "checked").body.getAsJsonObject();
            for (JsonObject video : videos.values()) {
                if ((video.get("userId").getAsString() + "|" + video.get("fileName").getAsString()).equals(key)
                        && video.get("size").getAsString().equals(call.param("fileSize"))) {
                    body.addProperty("fileExist", true);
                    body.add("uuid", video.get("uuid"));
                }
            }
            JsonArray held = new JsonArray();
            chunks.keySet().forEach(index -> held.add(String.valueOf(index)));
            body.add("chunks", held);
            return new Answer(200, body);
        }
        int count = call.intParam("chunks", 0);
        int index = call.intParam("chunk", -1);
        if (!"upload".equals(call.param("action")) || index < 0 || index >= count) {
            return videoAnswer("0", "no such chunk: " + call.param("chunk") + " of " + call.param("chunks"));
        }
        chunks.put(index, call.body);
        if (chunks.size() < count) {
            return videoAnswer("1", "chunk " + index + " stored");
        }
        java.io.ByteArrayOutputStream whole = new java.io.ByteArrayOutputStream();
        chunks.values().forEach(whole::writeBytes);
        videoChunks.remove(key);
        String uuid = java.util.UUID.randomUUID().toString();
        files.put("video_" + uuid, whole.toByteArray());
        JsonObject video = new JsonObject();
        video.addProperty("uuid", uuid);
        video.addProperty("fileName", call.param("fileName"));
        video.addProperty("size", whole.size());
        video.addProperty("userId", call.param("userId"));
        videos.put(uuid, video);
        JsonObject body = videoAnswer("1", "video stored").body.getAsJsonObject();
        body.addProperty("uuid", uuid);
        return new Answer(200, body);
    }

    private static Answer videoAnswer(String code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("message", message);
        return new Answer(200, body);
    }

    // ---- the user's own emoticons (EmojiProcessor; Php's Emoji/getUserEmoji lists them) ----

    /** Emoji/addUserEmoji (uploaded picture aid), delUserEmoji and emojiSort (comma-separated emojiId). */
    private Answer userEmoji(Call call, Caller caller, String action) {
        if (!caller.user.has("emoticons")) {
            caller.user.add("emoticons", new JsonArray());
        }
        JsonArray emoticons = caller.user.getAsJsonArray("emoticons");
        if (action.equals("emoji/adduseremoji")) {
            JsonObject picture = uploads.get(call.param("aid"));
            if (picture == null) {
                return Php.error("no such picture: " + call.param("aid"));
            }
            JsonObject emoticon = new JsonObject();
            emoticon.addProperty("emojiId", Integer.parseInt(forum.newId()));
            emoticon.addProperty("aid", Integer.parseInt(call.param("aid")));
            emoticon.addProperty("packId", 0);
            emoticon.add("name", picture.get("name"));
            emoticon.add("url", picture.get("url"));
            emoticon.addProperty("status", "1");
            emoticons.add(emoticon);
        } else {
            List<String> ids = java.util.Arrays.asList(call.param("emojiId").split(","));
            JsonArray kept = new JsonArray();
            JsonArray named = new JsonArray();
            for (String id : ids) {
                for (JsonElement emoticon : emoticons) {
                    if (emoticon.getAsJsonObject().get("emojiId").getAsString().equals(id.trim())) {
                        named.add(emoticon);
                    }
                }
            }
            for (JsonElement emoticon : emoticons) {
                if (!ids.contains(emoticon.getAsJsonObject().get("emojiId").getAsString())) {
                    kept.add(emoticon);
                }
            }
            if (action.equals("emoji/emojisort")) {
                named.addAll(kept);
                kept = named;
            }
            caller.user.add("emoticons", kept);
        }
        JsonObject body = new JsonObject();
        body.addProperty("code", 1);
        body.addProperty("message", "done");
        return new Answer(200, body);
    }
}
