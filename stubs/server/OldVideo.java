/*
 * Stand-in for the older version's video servlet ("IntegrationVideoServlet?method=...", see
 * ForumServer): the video categories (doQueryLevel) and tags (doQueryTagListInterface) on the seed's
 * videoCategories and videoTags, and a page of the videos of a category or tags, sorted
 * (doQueryBaseInfoListInterface), on the seed's videos.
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
            default:
                return null;
        }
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
            String id = video.get("id").getAsString();
            JsonObject item = new JsonObject();
            item.addProperty("infoId", id);
            item.add("title", video.get("title"));
            item.addProperty("watchNum", video.get("viewCount").getAsString());
            item.add("longTime", video.get("totalTime"));
            item.addProperty("cmtNum", video.get("commentCount").getAsString());
            item.addProperty("gradeNum", String.valueOf(forum.likeCount("video", id)));
            item.addProperty("issueDate", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(video.get("creationDate").getAsLong())));
            item.addProperty("grade", forum.likes.contains(caller.id() + "|video|" + id) ? "1" : "");
            result.add(item);
        }
        JsonObject body = ok(result).body.getAsJsonObject();
        body.addProperty("totalCount", found.size());
        return new Answer(200, body);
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
}
