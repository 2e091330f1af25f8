/*
 * Stand-in for the older version's video servlet ("IntegrationVideoServlet?method=...", see
 * ForumServer): the video categories (doQueryLevel) and tags (doQueryTagListInterface) on the seed's
 * videoCategories and videoTags, and a page of the videos of a category or tags, sorted
 * (doQueryBaseInfoListInterface), on the seed's videos; what the player shows beside a video: the
 * related videos (doRalateListInterface), its comments (doQueryPhoneComment, doEditorComment, kept in
 * Forum.videoComments) and the grade that the caller gave it (doQueryCommentGrade); the older search's videos by
 * title (mobile search/index, type video) and the caller's collected videos (space/collection); the upload of a
 * video ("video/upload?method=" Check, Upload, Complete: a file sent in chunks per thread, kept in
 * Forum.videoUploads with its bytes), a mask's uploaded videos (doQueryMySpaceInterface) and the file types an
 * upload takes (getUploadFormatString).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import server.ForumServer.Answer;
import server.ForumServer.Call;
import server.Forum.Caller;

final class OldVideo {

    private OldVideo() {
    }

    /** The methods of these screens; null when the method is none of them. */
    static Answer answer(Forum forum, Call call, Caller caller, String method) {
        switch (method) {
            case "doQueryLevel":
                return ok(withoutVideos(forum.seed.getAsJsonArray("videoCategories")));
            case "doQueryTagListInterface":
                return ok(withoutVideos(forum.seed.getAsJsonArray("videoTags")));
            case "doQueryBaseInfoListInterface":
                return videoList(forum, call, caller);
            case "doRalateListInterface":
                return related(forum, call, caller);
            case "doQueryPhoneComment":
                return comments(forum, call);
            case "doEditorComment":
                return caller.isVisitor() ? Forum.certificationFailed() : comment(forum, call, caller);
            case "doQueryCommentGrade":
                return caller.isVisitor() ? Forum.certificationFailed() : grade(forum, call, caller);
            case "doQueryMySpaceInterface":
                return mySpace(forum, call);
            case "getUploadFormatString":
                return uploadFormats(forum);
            default:
                return null;
        }
    }

    /** getUploadFormatString (the video pickers, VideoSelect and UploadVideoSelectFragment): the file types one may upload, seed videoUploadFormats. */
    private static Answer uploadFormats(Forum forum) {
        JsonObject body = Php.done("");
        body.add("formatstring", forum.seed.get("videoUploadFormats"));
        return new Answer(200, body);
    }

    /** The categories or tags as the app reads them: the videos that each holds left out. */
    private static JsonArray withoutVideos(JsonArray labels) {
        JsonArray copy = labels.deepCopy();
        for (JsonElement label : copy) {
            label.getAsJsonObject().remove("videos");
            if (label.getAsJsonObject().has("sub")) {
                for (JsonElement sub : label.getAsJsonObject().getAsJsonArray("sub")) {
                    sub.getAsJsonObject().remove("videos");
                }
            }
        }
        return copy;
    }

    /**
     * Page currentPage (from 1) of size videos, those of category videoCateId (or of its sub-categories)
     * that carry every tag of labelId ("7-9"), sorted by sortType: 1 newest, 2 most commented,
     * 3 most praised, 4 most played, else the seed's order.
     */
    private static Answer videoList(Forum forum, Call call, Caller caller) {
        List<JsonObject> found = new ArrayList<>();
        List<String> tags = call.param("labelId").isEmpty() ? new ArrayList<>() : Arrays.asList(call.param("labelId").split("-"));
        for (JsonElement e : forum.seed.getAsJsonArray("videos")) {
            JsonObject video = e.getAsJsonObject();
            String id = video.get("id").getAsString();
            boolean in = call.param("videoCateId").isEmpty() || holds(forum.seed.getAsJsonArray("videoCategories"), "id", call.param("videoCateId"), id);
            for (String tag : tags) {
                in &= holds(forum.seed.getAsJsonArray("videoTags"), "lableId", tag, id);
            }
            in &= video.get("title").getAsString().toLowerCase().contains(call.param("search").toLowerCase());
            if (in) {
                found.add(video);
            }
        }
        Comparator<JsonObject> order = null;
        switch (call.param("sortType")) {
            case "1":
                order = Comparator.comparingLong(v -> -v.get("creationDate").getAsLong());
                break;
            case "2":
                order = Comparator.comparingInt(v -> -v.get("commentCount").getAsInt());
                break;
            case "3":
                order = Comparator.comparingInt(v -> -forum.likeCount("video", v.get("id").getAsString()));
                break;
            case "4":
                order = Comparator.comparingInt(v -> -v.get("viewCount").getAsInt());
                break;
            default:
                break;
        }
        if (order != null) {
            found.sort(order);
        }
        int size = Math.max(1, call.intParam("size", 10));
        int from = (Math.max(1, call.intParam("currentPage", 1)) - 1) * size;
        JsonArray result = new JsonArray();
        for (JsonObject video : found.subList(Math.min(from, found.size()), Math.min(from + size, found.size()))) {
            result.add(item(forum, video, caller));
        }
        JsonObject body = ok(result).body.getAsJsonObject();
        body.addProperty("totalCount", found.size());
        return new Answer(200, body);
    }

    /** mobile search/index, type video (the older search's video tab): the videos whose title holds keyword, as the lists give them; page p of 20. */
    static Answer search(Forum forum, Call call, Caller caller) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : forum.seed.getAsJsonArray("videos")) {
            if (e.getAsJsonObject().get("title").getAsString().toLowerCase().contains(call.param("keyword").toLowerCase())) {
                found.add(item(forum, e.getAsJsonObject(), caller));
            }
        }
        int page = Math.max(1, call.intParam("p", 1));
        JsonArray result = new JsonArray();
        found.subList(Math.min((page - 1) * 20, found.size()), Math.min(page * 20, found.size())).forEach(result::add);
        JsonObject body = ok(result).body.getAsJsonObject();
        body.addProperty("count", String.valueOf(found.size()));
        return new Answer(200, body);
    }

    /** mobile space/collection, type video (the older mine screen's video collections): the caller's collected videos. */
    static Answer collection(Forum forum, Caller caller) {
        JsonArray result = new JsonArray();
        for (JsonElement e : forum.seed.getAsJsonArray("videos")) {
            if (forum.collections.contains(caller.id() + "|video:" + e.getAsJsonObject().get("id").getAsString())) {
                result.add(item(forum, e.getAsJsonObject(), caller));
            }
        }
        return ok(result);
    }

    /** A video as the lists give it. */
    private static JsonObject item(Forum forum, JsonObject video, Caller caller) {
        String id = video.get("id").getAsString();
        JsonObject item = new JsonObject();
        item.addProperty("infoId", id);
        item.add("title", video.get("title"));
        item.addProperty("watchNum", video.get("viewCount").getAsString());
        item.add("longTime", video.get("totalTime"));
        int comments = 0;
        for (JsonObject comment : forum.videoComments) {
            comments += comment.get("infoId").getAsString().equals(id) ? 1 : 0;
        }
        item.addProperty("cmtNum", String.valueOf(video.get("commentCount").getAsInt() + comments));
        item.addProperty("gradeNum", String.valueOf(forum.likeCount("video", id)));
        item.addProperty("issueDate", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(video.get("creationDate").getAsLong())));
        item.addProperty("grade", forum.likes.contains(caller.id() + "|video|" + id) ? "1" : "");
        item.add("introduction", video.get("title"));
        return item;
    }

    /** Up to size other videos that share a category or a tag with video infoId. */
    private static Answer related(Forum forum, Call call, Caller caller) {
        String infoId = call.param("infoId");
        JsonArray result = new JsonArray();
        for (JsonElement e : forum.seed.getAsJsonArray("videos")) {
            JsonObject video = e.getAsJsonObject();
            String id = video.get("id").getAsString();
            if (!id.equals(infoId) && result.size() < call.intParam("size", 20)
                    && (together(forum.seed.getAsJsonArray("videoCategories"), infoId, id) || together(forum.seed.getAsJsonArray("videoTags"), infoId, id))) {
                result.add(item(forum, video, caller));
            }
        }
        return ok(result);
    }

    /** Whether one label of labels (a top label with its sub-labels, as one) holds both videos. */
    private static boolean together(JsonArray labels, String a, String b) {
        for (JsonElement e : labels) {
            String text = e.toString();
            if (text.contains("\"" + a + "\"") && text.contains("\"" + b + "\"")) {
                return true;
            }
        }
        return false;
    }

    /** Page currentPage (from 1) of size comments on video infoId, newest first. */
    private static Answer comments(Forum forum, Call call) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject comment : forum.videoComments) {
            if (comment.get("infoId").getAsString().equals(call.param("infoId"))) {
                found.add(0, comment);
            }
        }
        int size = Math.max(1, call.intParam("size", 10));
        int from = (Math.max(1, call.intParam("currentPage", 1)) - 1) * size;
        JsonArray result = new JsonArray();
        for (JsonObject comment : found.subList(Math.min(from, found.size()), Math.min(from + size, found.size()))) {
            result.add(comment);
        }
        JsonObject body = ok(result).body.getAsJsonObject();
        body.addProperty("totalCount", found.size());
        return new Answer(200, body);
    }

    /** A comment (content, with a grade from 1 to 5) by the caller on video infoId, under mask maskName when given. */
    private static Answer comment(Forum forum, Call call, Caller caller) {
        if (call.param("content").trim().isEmpty() || videoById(forum, call.param("infoId")) == null) {
            return Php.error(call.param("content").trim().isEmpty() ? "no content" : "no such video: " + call.param("infoId"));
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("commentId", forum.newId());
        comment.addProperty("infoId", call.param("infoId"));
        comment.addProperty("commentUserId", caller.id());
        comment.addProperty("maskId", call.param("maskId"));
        comment.addProperty("commentUser", call.param("maskName").isEmpty() || call.param("maskName").equals("guest")
                ? caller.user.get("maskName").getAsString() : call.param("maskName"));
        comment.addProperty("content", call.param("content"));
        int grade = call.intParam("grade", 0);
        comment.addProperty("grade", grade >= 1 && grade <= 5 ? String.valueOf(grade) : "");
        comment.addProperty("commentDate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        forum.videoComments.add(comment);
        JsonObject body = ok(comment.get("commentId")).body.getAsJsonObject();
        body.addProperty("desc", "commented");
        return new Answer(200, body);
    }

    /** The grade that the caller's latest graded comment on video infoId gave ("" when none). */
    private static Answer grade(Forum forum, Call call, Caller caller) {
        JsonObject result = new JsonObject();
        result.addProperty("infoId", call.param("infoId"));
        result.addProperty("nickId", call.param("nickId"));
        result.addProperty("grade", "");
        for (JsonObject comment : forum.videoComments) {
            if (comment.get("infoId").getAsString().equals(call.param("infoId")) && comment.get("commentUserId").getAsString().equals(caller.id())
                    && !comment.get("grade").getAsString().isEmpty()) {
                result.add("grade", comment.get("grade"));
            }
        }
        return ok(result);
    }

    static JsonObject videoById(Forum forum, String id) {
        for (JsonElement e : forum.seed.getAsJsonArray("videos")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Whether the label key=value of labels (or one of its sub-labels, or a label above it) holds video id. */
    private static boolean holds(JsonArray labels, String key, String value, String id) {
        for (JsonElement e : labels) {
            JsonObject label = e.getAsJsonObject();
            List<JsonObject> inside = new ArrayList<>();
            inside.add(label);
            if (label.has("sub")) {
                for (JsonElement sub : label.getAsJsonArray("sub")) {
                    inside.add(sub.getAsJsonObject());
                }
            }
            for (JsonObject l : inside) {
                boolean named = label.get(key).getAsString().equals(value) || l.get(key).getAsString().equals(value);
                if (named && l.has("videos") && l.getAsJsonArray("videos").contains(new com.google.gson.JsonPrimitive(id))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Answer ok(JsonElement result) {
        JsonObject body = new JsonObject();
        body.addProperty("code", 1);
        body.addProperty("desc", "");
        body.add("result", result);
        return new Answer(200, body);
    }

    /** video/upload?method=Check, Upload or Complete. */
    static Answer upload(Forum forum, Call call) {
        synchronized (forum) {
            switch (call.param("method")) {
                case "Check":
                    return uploadCheck(forum, call);
                case "Upload":
                    return uploadChunk(forum, call);
                case "Complete":
                    return uploadComplete(forum, call);
                default:
                    return Php.error("no such method: " + call.param("method"));
            }
        }
    }

    /**
     * Check: the upload of clientFilePath (fileSize bytes, by mask nickId), resumed when fileUid names
     * one, else new; a JSON array of its threads (threadIdList "1,2") with the bytes each has posted.
     */
    private static Answer uploadCheck(Forum forum, Call call) {
        if (call.param("nickId").isEmpty() || call.intParam("fileSize", -1) < 0) {
            return Php.error("nickId and fileSize are required");
        }
        JsonObject upload = forum.videoUploads.get(call.param("fileUid"));
        if (upload == null || !upload.get("nickId").getAsString().equals(call.param("nickId"))) {
            upload = new JsonObject();
            upload.addProperty("fileUid", java.util.UUID.randomUUID().toString());
            upload.addProperty("clientFilePath", call.param("clientFilePath"));
            upload.addProperty("nickId", call.param("nickId"));
            upload.addProperty("fileSize", call.intParam("fileSize", 0));
            upload.addProperty("status", "0");
            upload.add("threads", new JsonObject());
            forum.videoUploads.put(upload.get("fileUid").getAsString(), upload);
        }
        JsonArray threads = new JsonArray();
        for (String id : call.param("threadIdList").split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            JsonObject thread = new JsonObject();
            thread.add("fileUid", upload.get("fileUid"));
            thread.add("clientFilePath", upload.get("clientFilePath"));
            thread.addProperty("threadId", id.trim());
            byte[] posted = forum.videoUploadBytes.get(upload.get("fileUid").getAsString() + "|" + id.trim());
            thread.addProperty("postedFileSize", posted == null ? 0 : posted.length);
            threads.add(thread);
        }
        return new Answer(200, threads);
    }

    /** Upload: a multipart chunk (fields fileUid and threadId, then the bytes), added to its thread's bytes. */
    private static Answer uploadChunk(Forum forum, Call call) {
        String body = new String(call.body, java.nio.charset.StandardCharsets.ISO_8859_1);
        String fileUid = field(body, "fileUid");
        String threadId = field(body, "threadId");
        Object[] file = Features.filePart(call);
        if (file == null || fileUid == null || threadId == null || !forum.videoUploads.containsKey(fileUid)) {
            return Php.error("no such upload or no chunk");
        }
        String key = fileUid + "|" + threadId;
        byte[] before = forum.videoUploadBytes.getOrDefault(key, new byte[0]);
        byte[] chunk = (byte[]) file[1];
        byte[] after = java.util.Arrays.copyOf(before, before.length + chunk.length);
        System.arraycopy(chunk, 0, after, before.length, chunk.length);
        forum.videoUploadBytes.put(key, after);
        JsonObject result = new JsonObject();
        result.addProperty("code", 1);
        result.addProperty("postedFileSize", after.length);
        return new Answer(200, result);
    }

    private static String field(String body, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"" + name + "\"\r\n\r\n([^\r]*)\r\n").matcher(body);
        return m.find() ? m.group(1) : null;
    }

    /**
     * Complete: the upload fileUid, all its bytes in, becomes a video of mask nickId with its title,
     * introduction, category (categoryId) and tag (labelId), listed in the mask's space as in review.
     */
    private static Answer uploadComplete(Forum forum, Call call) {
        JsonObject upload = forum.videoUploads.get(call.param("fileUid"));
        if (upload == null) {
            return new Answer(404, Php.error("no such upload: " + call.param("fileUid")).body);
        }
        int posted = 0;
        for (java.util.Map.Entry<String, byte[]> e : forum.videoUploadBytes.entrySet()) {
            posted += e.getKey().startsWith(call.param("fileUid") + "|") ? e.getValue().length : 0;
        }
        if (posted < upload.get("fileSize").getAsInt()) {
            return new Answer(409, Php.error("the file is not all in: " + posted + " of " + upload.get("fileSize")).body);
        }
        if (!upload.has("infoId")) {
            upload.addProperty("infoId", forum.newId());
        }
        for (String key : new String[] {"title", "introduction", "categoryId", "labelId", "nickName", "fileName"}) {
            upload.addProperty(key, call.param(key));
        }
        upload.addProperty("uploadDate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        upload.addProperty("status", "1");
        return ok(upload.get("infoId"));
    }

    /** Page currentPage (from 1) of size of the completed uploads of mask nickId, newest first. */
    private static Answer mySpace(Forum forum, Call call) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject upload : forum.videoUploads.values()) {
            if (upload.get("nickId").getAsString().equals(call.param("nickId")) && upload.has("infoId")) {
                found.add(0, upload);
            }
        }
        int size = Math.max(1, call.intParam("size", 10));
        int from = (Math.max(1, call.intParam("currentPage", 1)) - 1) * size;
        JsonArray result = new JsonArray();
        for (JsonObject upload : found.subList(Math.min(from, found.size()), Math.min(from + size, found.size()))) {
            JsonObject item = new JsonObject();
            for (String key : new String[] {"infoId", "title", "introduction", "uploadDate", "status"}) {
                item.add(key, upload.get(key));
            }
            result.add(item);
        }
        JsonObject body = ok(result).body.getAsJsonObject();
        body.addProperty("totalCount", found.size());
        return new Answer(200, body);
    }
}
