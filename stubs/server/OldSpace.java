/*
 * Stand-in for the forum server's PHP actions of the older version's personal space and activity feed
 * (see ForumServer): a space's head (mobile/notify spaceHead), its signatures (space/signs,
 * notify/addNewsCateList), its wall (space/wall, notify/addWallList: the messages of the current
 * version's space board), the comments and replies on wall messages and feed items
 * (common/addCommentFeed, common/addReply), its cards, floors and circles (space/bbsThemes, bbsReplies,
 * circleThemes, circleReplies, circles), an album's photos (album/showAlbum, album/upload_muti_pic), and
 * the feed of a space or of the spaces the caller follows (space/dynamicList), and what others did on
 * the caller's items (common/aboutMe); on the seed's spaceSigns and what these calls store in memory.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import server.ForumServer.Answer;
import server.ForumServer.Call;
import server.Forum.Caller;

public final class OldSpace {

    private final Forum forum;
    /** Signatures: {id, maskId, content, cTime (ms)}. */
    public final List<JsonObject> signs = new ArrayList<>();
    /** Comments on wall messages and feed items: {commentId, type, sourceId, parentId, maskId, maskName, uid, content, cTime (ms)}. */
    public final List<JsonObject> comments = new ArrayList<>();
    private boolean seeded;

    OldSpace(Forum forum) {
        this.forum = forum;
    }

    /** The actions of these screens; null when the action is none of them. */
    synchronized Answer php(Call call, Caller caller, String action) {
        if (!seeded) {
            seeded = true;
            if (forum.seed.has("spaceSigns")) {
                for (JsonElement e : forum.seed.getAsJsonArray("spaceSigns")) {
                    signs.add(e.getAsJsonObject().deepCopy());
                }
            }
        }
        boolean write = action.startsWith("notify/add") || action.startsWith("common/add") || action.equals("album/upload_muti_pic");
        if (write && caller.isVisitor()) {
            return Forum.certificationFailed();
        }
        switch (action) {
            case "notify/spacehead":
                return spaceHead(call, caller);
            case "space/signs":
                return page(call, signRows(call.param("maskId")));
            case "notify/addnewscatelist":
                return addSign(call, caller);
            case "space/wall":
                return page(call, wall(call.param("maskId")));
            case "notify/addwalllist":
                return addWall(call, caller);
            case "common/addcommentfeed":
                return addComment(call, caller, call.param("type"), call.param("source_id"), "", call.param("content"));
            case "common/addreply":
                return addReply(call, caller);
            case "space/bbsthemes":
            case "space/bbsreplies":
            case "space/circlethemes":
            case "space/circlereplies":
                return cards(call, action.endsWith("replies"), action.startsWith("space/circle"));
            case "space/circles":
                return page(call, circles(call.param("maskId")));
            case "album/showalbum":
                return showAlbum(call, caller);
            case "album/upload_muti_pic":
                return uploadPicture(call, caller);
            case "space/dynamiclist":
                return dynamics(call, caller);
            case "common/aboutme":
                return aboutMe(call, caller);
            default:
                return null;
        }
    }

    // ---- who ----

    /** The user who writes under mask maskId (the one in use or another), or null. */
    private JsonObject owner(String maskId) {
        for (JsonObject user : forum.users.values()) {
            if ("0".equals(user.get("userId").getAsString())) {
                continue;
            }
            if (user.get("maskId").getAsString().equals(maskId)) {
                return user;
            }
            for (JsonElement other : Forum.otherMasks(user)) {
                if (other.getAsJsonObject().get("maskId").getAsString().equals(maskId)) {
                    return user;
                }
            }
        }
        return null;
    }

    private String maskName(String maskId) {
        JsonObject user = owner(maskId);
        if (user == null) {
            return "";
        }
        return Forum.maskOf(user, maskId).get("maskName").getAsString();
    }

    /** The mask the caller writes under: maskId when it is one of the caller's, else the one in use. */
    private String writerMask(Caller caller, String maskId) {
        return caller.user.equals(owner(maskId)) ? maskId : caller.user.get("maskId").getAsString();
    }

    private static String seconds(long millis) {
        return String.valueOf(millis / 1000);
    }

    /** Page p (from 1) of limit rows. */
    private static JsonArray pageRows(Call call, List<JsonObject> rows) {
        int page = Math.max(1, call.intParam("p", 1));
        int limit = Math.max(1, call.intParam("limit", 20));
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * limit; i < rows.size() && i < page * limit; i++) {
            result.add(rows.get(i));
        }
        return result;
    }

    private static Answer page(Call call, List<JsonObject> rows) {
        return new Answer(200, Php.done("ok", pageRows(call, rows)));
    }

    /** A page of rows in result.KEY. */
    private static Answer page(Call call, List<JsonObject> rows, String key) {
        JsonObject result = new JsonObject();
        result.add(key, pageRows(call, rows));
        return new Answer(200, Php.done("ok", result));
    }

    // ---- the head ----

    /** notify/spaceHead (maskId): the space's owner, counts, latest signature and whether the caller follows it. */
    private Answer spaceHead(Call call, Caller caller) {
        String maskId = call.param("maskId");
        JsonObject user = owner(maskId);
        if (user == null) {
            return Php.error("no such space: " + maskId);
        }
        String uid = user.get("userId").getAsString();
        List<JsonObject> mySigns = signRows(maskId);
        long following = forum.follows.stream().filter(f -> f.startsWith(uid + "|")).count();
        long fans = forum.fans(maskId);
        int photos = 0;
        for (JsonObject album : forum.oldSocial.spaceAlbums) {
            if (album.get("maskId").getAsString().equals(maskId)) {
                photos += Integer.parseInt(album.get("photoCount").getAsString());
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("maskId", maskId);
        result.addProperty("maskName", maskName(maskId));
        result.addProperty("userName", user.get("userName").getAsString());
        result.addProperty("uid", Integer.parseInt(uid));
        result.addProperty("isTrueName", "0");
        result.addProperty("faceurl", forum.avatarUrl(Forum.maskOf(user, maskId)));
        result.addProperty("bgColor", "1");
        result.addProperty("isfollow", forum.follows.contains(caller.id() + "|" + maskId) ? "2" : "1");
        result.addProperty("signature", mySigns.isEmpty() ? "" : mySigns.get(0).get("content").getAsString());
        result.addProperty("signatureNum", String.valueOf(mySigns.size()));
        result.addProperty("forumNum", String.valueOf(cardRows(maskId, false, false).size()));
        result.addProperty("cricleNum", String.valueOf(circles(maskId).size()));
        result.addProperty("leaveMessageNum", String.valueOf(wall(maskId).size()));
        result.addProperty("photoNum", String.valueOf(photos));
        result.addProperty("attentions", String.valueOf(following));
        result.addProperty("attentionTa", String.valueOf(fans));
        return new Answer(200, Php.done("ok", result));
    }

    // ---- signatures ----

    private List<JsonObject> signRows(String maskId) {
        List<JsonObject> rows = new ArrayList<>();
        for (int i = signs.size() - 1; i >= 0; i--) {
            JsonObject sign = signs.get(i);
            if (sign.get("maskId").getAsString().equals(maskId)) {
                JsonObject row = sign.deepCopy();
                row.addProperty("maskName", maskName(maskId));
                row.addProperty("faceurl", "");
                row.addProperty("cTime", seconds(sign.get("cTime").getAsLong()));
                rows.add(row);
            }
        }
        return rows;
    }

    /** notify/addNewsCateList (content): a new signature in the caller's space. */
    private Answer addSign(Call call, Caller caller) {
        String content = call.param("content").trim();
        if (content.isEmpty() || content.length() > 130) {
            return Php.error("A signature has 1 to 130 characters.");
        }
        JsonObject sign = new JsonObject();
        sign.addProperty("id", forum.newId());
        sign.addProperty("maskId", caller.user.get("maskId").getAsString());
        sign.addProperty("content", content);
        sign.addProperty("cTime", System.currentTimeMillis());
        signs.add(sign);
        JsonObject result = new JsonObject();
        result.add("id", sign.get("id"));
        return new Answer(200, Php.done("ok", result));
    }

    // ---- the wall and comments ----

    /** The messages on space maskId's wall (the space board's), newest first, each with its comments and their replies. */
    private List<JsonObject> wall(String maskId) {
        List<JsonObject> rows = new ArrayList<>();
        for (int i = forum.boardMessages.size() - 1; i >= 0; i--) {
            JsonObject message = forum.boardMessages.get(i);
            if (message.get("maskSpaceId").getAsString().equals(maskId)) {
                String id = message.get("commentId").getAsString();
                JsonObject row = new JsonObject();
                row.addProperty("actionId", id);
                row.addProperty("commentId", id);
                row.add("maskId", message.get("maskId"));
                row.add("maskName", message.get("maskName"));
                row.add("content", message.get("content"));
                row.addProperty("cTime", seconds(message.get("createTime").getAsLong()));
                row.addProperty("faceurl", "");
                row.add("commentList", commentRows("space_wall", id, ""));
                rows.add(row);
            }
        }
        return rows;
    }

    /** The comments on item sourceId of type that answer parentId ("" for those on the item), oldest first, with their replies. */
    private JsonArray commentRows(String type, String sourceId, String parentId) {
        JsonArray rows = new JsonArray();
        for (JsonObject comment : comments) {
            if (comment.get("type").getAsString().equals(type) && comment.get("sourceId").getAsString().equals(sourceId)
                    && comment.get("parentId").getAsString().equals(parentId)) {
                JsonObject row = comment.deepCopy();
                row.addProperty("cTime", seconds(comment.get("cTime").getAsLong()));
                row.addProperty("time", row.get("cTime").getAsString());
                row.addProperty("id", comment.get("commentId").getAsString());
                row.addProperty("faceurl", "");
                JsonArray replies = commentRows(type, sourceId, comment.get("commentId").getAsString());
                row.addProperty("replyCount", String.valueOf(replies.size()));
                row.add("replyList", replies);
                rows.add(row);
            }
        }
        return rows;
    }

    /** notify/addWallList (maskId, wall): a message on space maskId's wall, kept with the space board's messages. */
    private Answer addWall(Call call, Caller caller) {
        String maskId = call.param("maskId");
        String content = call.param("wall").trim();
        if (owner(maskId) == null) {
            return Php.error("no such space: " + maskId);
        }
        if (content.isEmpty() || content.length() > 300) {
            return Php.error("A message has 1 to 300 characters.");
        }
        String writer = caller.user.get("maskId").getAsString();
        JsonObject message = new JsonObject();
        message.addProperty("commentId", forum.newId());
        message.addProperty("maskSpaceId", maskId);
        message.addProperty("maskId", writer);
        message.addProperty("maskName", maskName(writer));
        message.addProperty("maskType", "NICKNAME");
        message.addProperty("content", content);
        message.addProperty("clientType", "android");
        message.addProperty("createTime", System.currentTimeMillis());
        forum.boardMessages.add(message);
        JsonObject result = new JsonObject();
        result.add("id", message.get("commentId"));
        return new Answer(200, Php.done("ok", result));
    }

    /** Is there an item sourceId of type to comment on (a wall message, a signature, a card, a circle card)? */
    private boolean itemExists(String type, String sourceId) {
        if (type.equals("space_wall")) {
            return forum.boardMessages.stream().anyMatch(m -> m.get("commentId").getAsString().equals(sourceId));
        }
        if (type.equals("space_sign")) {
            return signs.stream().anyMatch(s -> s.get("id").getAsString().equals(sourceId));
        }
        return forum.posts.stream().anyMatch(p -> p.get("id").getAsString().equals(sourceId));
    }

    /** common/addCommentFeed (type, source_id, content, maskId): a comment on a wall message or feed item. */
    private Answer addComment(Call call, Caller caller, String type, String sourceId, String parentId, String text) {
        String content = text.trim();
        if (!itemExists(type, sourceId)) {
            return Php.error("no such item: " + type + " " + sourceId);
        }
        if (content.isEmpty() || content.length() > 300) {
            return Php.error("A comment has 1 to 300 characters.");
        }
        String writer = writerMask(caller, call.param("maskId"));
        JsonObject comment = new JsonObject();
        comment.addProperty("commentId", forum.newId());
        comment.addProperty("type", type);
        comment.addProperty("sourceId", sourceId);
        comment.addProperty("parentId", parentId);
        comment.addProperty("maskId", writer);
        comment.addProperty("maskName", maskName(writer));
        comment.addProperty("uid", caller.id());
        comment.addProperty("content", content);
        comment.addProperty("cTime", System.currentTimeMillis());
        comments.add(comment);
        JsonObject result = new JsonObject();
        result.add("id", comment.get("commentId"));
        JsonObject body = Php.done("ok", result);
        body.add("pid", comment.get("commentId"));
        return new Answer(200, body);
    }

    /** common/addReply (reply_comment_id, comment_content or content): a reply to a comment, under the item it is on. */
    private Answer addReply(Call call, Caller caller) {
        String parentId = call.param("reply_comment_id");
        for (JsonObject comment : comments) {
            if (comment.get("commentId").getAsString().equals(parentId)) {
                String text = call.param("comment_content").isEmpty() ? call.param("content") : call.param("comment_content");
                return addComment(call, caller, comment.get("type").getAsString(), comment.get("sourceId").getAsString(), parentId, text);
            }
        }
        return Php.error("no such comment: " + parentId);
    }

    // ---- cards, floors and circles ----

    private static String circleOf(JsonObject post) {
        for (String key : new String[] {"gid"}) {
            if (post.has(key) && !post.get(key).getAsString().isEmpty()) {
                return post.get(key).getAsString();
            }
        }
        return "";
    }

    private String groupName(String gid) {
        for (JsonElement g : forum.seed.getAsJsonArray("groups")) {
            if (g.getAsJsonObject().get("gid").getAsString().equals(gid)) {
                return g.getAsJsonObject().get("groupName").getAsString();
            }
        }
        return "";
    }

    private String sectionName(String sectionId) {
        for (JsonObject section : forum.sections) {
            if (section.get("id").getAsString().equals(sectionId) && section.has("sectionName")) {
                return section.get("sectionName").getAsString();
            }
        }
        return "";
    }

    private JsonObject post(String tid) {
        for (JsonObject post : forum.posts) {
            if (post.get("id").getAsString().equals(tid)) {
                return post;
            }
        }
        return null;
    }

    /** Is the card posted under mask maskId (its own mask, else its author's mask in use)? */
    private boolean postedUnder(JsonObject post, String maskId) {
        String mask = post.has("maskId") ? post.get("maskId").getAsString() : "";
        if (mask.isEmpty() || "0".equals(mask)) {
            JsonObject author = forum.users.get(post.get("authorId").getAsString());
            mask = author == null ? "" : author.get("maskId").getAsString();
        }
        return mask.equals(maskId);
    }

    /** A card as the space's lists show it: forum cards (SpaceBbsResult) or circle cards (SpaceCircle*). */
    private JsonObject cardRow(JsonObject post, String maskId, long time) {
        String tid = post.get("id").getAsString();
        String gid = circleOf(post);
        JsonObject row = new JsonObject();
        row.addProperty("tid", tid);
        row.add("title", post.get("title"));
        row.addProperty("content", post.get("content").getAsString().replaceAll("<[^>]*>", ""));
        row.addProperty("fid", post.get("sectionId").getAsString());
        row.addProperty("boardName", sectionName(post.get("sectionId").getAsString()));
        row.addProperty("gid", gid);
        row.addProperty("group_id", gid);
        row.addProperty("groupName", groupName(gid));
        row.addProperty("group_name", groupName(gid));
        row.addProperty("maskName", maskName(maskId));
        row.addProperty("author", maskName(maskId));
        row.addProperty("cTime", seconds(time));
        row.addProperty("viewCount", post.get("viewCount").getAsString());
        row.addProperty("replyCount", String.valueOf(forum.floors.stream().filter(f -> f.get("tid").getAsString().equals(tid)).count()));
        row.addProperty("sync_type", gid.isEmpty() ? "-1" : "2");
        row.addProperty("sync_forum", "-1");
        row.addProperty("hide", "-1");
        return row;
    }

    /** The cards posted under maskId, or the cards its owner wrote floors on (replies), of circles or of boards, newest first. */
    private List<JsonObject> cardRows(String maskId, boolean replies, boolean circle) {
        JsonObject user = owner(maskId);
        List<JsonObject> rows = new ArrayList<>();
        List<long[]> times = new ArrayList<>();
        if (user == null) {
            return rows;
        }
        if (!replies) {
            for (JsonObject post : forum.posts) {
                if (postedUnder(post, maskId) && circleOf(post).isEmpty() != circle) {
                    rows.add(cardRow(post, maskId, post.get("creationDate").getAsLong()));
                    times.add(new long[] {post.get("creationDate").getAsLong()});
                }
            }
        } else {
            List<String> seen = new ArrayList<>();
            for (JsonObject floor : forum.floors) {
                JsonObject post = post(floor.get("tid").getAsString());
                if (post != null && floor.get("authorId").getAsString().equals(user.get("userId").getAsString())
                        && circleOf(post).isEmpty() != circle && !seen.contains(post.get("id").getAsString())) {
                    seen.add(post.get("id").getAsString());
                    rows.add(cardRow(post, maskId, floor.get("creationDate").getAsLong()));
                    times.add(new long[] {floor.get("creationDate").getAsLong()});
                }
            }
        }
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            order.add(i);
        }
        order.sort((a, b) -> Long.compare(times.get(b)[0], times.get(a)[0]));
        List<JsonObject> sorted = new ArrayList<>();
        for (int i : order) {
            sorted.add(rows.get(i));
        }
        return sorted;
    }

    /** space/bbsThemes, bbsReplies, circleThemes (in result.list), circleReplies (maskId). */
    private Answer cards(Call call, boolean replies, boolean circle) {
        List<JsonObject> rows = cardRows(call.param("maskId"), replies, circle);
        return circle && !replies ? page(call, rows, "list") : page(call, rows);
    }

    /** The circles whose member the owner of maskId is (SpaceCircleCircleResult). */
    private List<JsonObject> circles(String maskId) {
        JsonObject user = owner(maskId);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement g : forum.seed.getAsJsonArray("groups")) {
            JsonObject group = g.getAsJsonObject();
            JsonObject members = group.getAsJsonObject("members");
            if (user != null && members.has(user.get("userId").getAsString())) {
                String gid = group.get("gid").getAsString();
                JsonObject row = new JsonObject();
                row.addProperty("gid", gid);
                row.add("name", group.get("groupName"));
                row.addProperty("logo", "");
                row.addProperty("categoryId", "");
                row.addProperty("members", String.valueOf(members.size()));
                JsonObject topics = new JsonObject();
                topics.addProperty("value", String.valueOf(forum.posts.stream().filter(p -> circleOf(p).equals(gid)).count()));
                row.add("topicNum", topics);
                rows.add(row);
            }
        }
        return rows;
    }

    // ---- albums ----

    private JsonObject album(String albumId) {
        for (JsonObject album : forum.oldSocial.spaceAlbums) {
            if (album.get("id").getAsString().equals(albumId)) {
                return album;
            }
        }
        return null;
    }

    /** album/showAlbum (maskId, albumid): the album's photos (result.data); a hidden album only for its owner. */
    private Answer showAlbum(Call call, Caller caller) {
        JsonObject album = album(call.param("albumid"));
        if (album == null || !album.get("maskId").getAsString().equals(call.param("maskId"))) {
            return Php.error("no such album");
        }
        if ("1".equals(album.get("hide").getAsString()) && !caller.user.equals(owner(album.get("maskId").getAsString()))) {
            return Php.error("This album is its owner's only.");
        }
        JsonArray photos = album.has("photos") ? album.getAsJsonArray("photos") : new JsonArray();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement photo : photos) {
            rows.add(photo.getAsJsonObject());
        }
        return page(call, rows, "data");
    }

    /** album/upload_muti_pic (albumId, one multipart file): a photo in the caller's album, kept with the uploads' files. */
    private Answer uploadPicture(Call call, Caller caller) {
        JsonObject album = album(call.param("albumId"));
        if (album == null || !caller.user.equals(owner(album.get("maskId").getAsString()))) {
            return Php.error("Only the album's owner may upload to it.");
        }
        Object[] file = Features.filePart(call);
        if (file == null) {
            return Php.error("no file in the upload");
        }
        String id = forum.newId();
        String name = new java.io.File((String) file[0]).getName();
        forum.features.putFile(id + "_" + name, (byte[]) file[1]);
        JsonObject photo = new JsonObject();
        photo.addProperty("ID", id);
        photo.addProperty("status", "1");
        photo.addProperty("name", name);
        photo.addProperty("imgsrc", call.base + "files/" + id + "_" + name);
        photo.addProperty("imgsrcL", call.base + "files/" + id + "_" + name);
        photo.addProperty("size", String.valueOf(((byte[]) file[1]).length));
        photo.addProperty("cTime", seconds(System.currentTimeMillis()));
        if (!album.has("photos")) {
            album.add("photos", new JsonArray());
        }
        album.getAsJsonArray("photos").add(photo);
        album.addProperty("photoCount", String.valueOf(album.getAsJsonArray("photos").size()));
        if (album.get("coverImage").getAsString().isEmpty()) {
            album.add("coverImage", photo.get("imgsrc"));
        }
        return new Answer(200, Php.done("ok", photo));
    }

    // ---- the feed ----

    /** The feed items (DynamicBean) of the spaces maskIds: their signatures, cards and albums, newest first. */
    private List<JsonObject> feed(List<String> maskIds) {
        List<JsonObject> items = new ArrayList<>();
        for (String maskId : maskIds) {
            String name = maskName(maskId);
            for (JsonObject sign : signs) {
                if (sign.get("maskId").getAsString().equals(maskId)) {
                    JsonObject item = feedItem("space_sign", "space", sign.get("id").getAsString(), maskId, name, sign.get("cTime").getAsLong());
                    item.add("content", sign.get("content"));
                    item.addProperty("actionText", "updated the signature");
                    item.addProperty("action", "updated the signature");
                    items.add(item);
                }
            }
            for (JsonObject post : forum.posts) {
                if (postedUnder(post, maskId)) {
                    String gid = circleOf(post);
                    JsonObject item = feedItem(gid.isEmpty() ? "forum_topic" : "group_topic", gid.isEmpty() ? "forum" : "group",
                        post.get("id").getAsString(), maskId, name, post.get("creationDate").getAsLong());
                    item.add("title", post.get("title"));
                    item.addProperty("fid", post.get("sectionId").getAsString());
                    item.addProperty("gid", gid);
                    item.addProperty("groupName", groupName(gid));
                    item.addProperty("actionText", "posted");
                    item.addProperty("action", "posted");
                    items.add(item);
                }
            }
        }
        items.sort((a, b) -> Long.compare(b.get("millis").getAsLong(), a.get("millis").getAsLong()));
        return items;
    }

    private JsonObject feedItem(String type, String module, String tid, String maskId, String name, long millis) {
        JsonObject item = new JsonObject();
        item.addProperty("dynamicId", type + "-" + tid);
        item.addProperty("id", type + "-" + tid);
        item.addProperty("type", type);
        item.addProperty("module", module);
        item.addProperty("tid", tid);
        item.addProperty("fid", "");
        item.addProperty("maskId", maskId);
        item.addProperty("maskName", name);
        item.addProperty("nickName", name);
        item.addProperty("nick", name);
        item.addProperty("faceUrl", "");
        item.addProperty("thumbnails", "");
        item.addProperty("publicIds", "");
        item.addProperty("allowComment", "1");
        item.addProperty("content", "");
        item.addProperty("title", "");
        item.addProperty("time", seconds(millis));
        item.addProperty("millis", millis);
        JsonArray comments = commentRows(type, tid, "");
        item.add("comments", comments);
        item.addProperty("commentCount", String.valueOf(comments.size()));
        return item;
    }

    /** pageSize items after the item lastId ("" for the first page). */
    private static Answer after(Call call, List<JsonObject> items) {
        String lastId = call.param("lastId");
        int start = 0;
        for (int i = 0; i < items.size() && !lastId.isEmpty(); i++) {
            if (items.get(i).get("dynamicId").getAsString().equals(lastId)) {
                start = i + 1;
            }
        }
        JsonArray result = new JsonArray();
        for (int i = start; i < items.size() && result.size() < call.intParam("pageSize", 20); i++) {
            result.add(items.get(i));
        }
        return new Answer(200, Php.done("ok", result));
    }

    /** space/dynamicList (maskId, lastId, pageSize): a space's feed; without maskId, the feed of the spaces the caller follows and its own. */
    private Answer dynamics(Call call, Caller caller) {
        List<String> masks = new ArrayList<>();
        if (!call.param("maskId").isEmpty()) {
            masks.add(call.param("maskId"));
        } else if (caller.isVisitor()) {
            return Forum.certificationFailed();
        } else {
            masks.add(caller.user.get("maskId").getAsString());
            for (String follow : forum.follows) {
                if (follow.startsWith(caller.id() + "|") && !masks.contains(follow.substring(follow.indexOf('|') + 1))) {
                    masks.add(follow.substring(follow.indexOf('|') + 1));
                }
            }
        }
        return after(call, feed(masks));
    }

    /** common/aboutMe (maskId, lastId, pageSize): the comments that others wrote on the caller's items and wall, newest first. */
    private Answer aboutMe(Call call, Caller caller) {
        if (caller.isVisitor()) {
            return Forum.certificationFailed();
        }
        String maskId = writerMask(caller, call.param("maskId"));
        List<JsonObject> mine = new ArrayList<>();
        List<String> items = new ArrayList<>();
        for (JsonObject item : feed(java.util.Collections.singletonList(maskId))) {
            items.add(item.get("type").getAsString() + "|" + item.get("tid").getAsString());
        }
        for (JsonObject message : forum.boardMessages) {
            if (message.get("maskSpaceId").getAsString().equals(maskId)) {
                items.add("space_wall|" + message.get("commentId").getAsString());
            }
        }
        for (JsonObject comment : comments) {
            String on = comment.get("type").getAsString() + "|" + comment.get("sourceId").getAsString();
            if (items.contains(on) && !comment.get("uid").getAsString().equals(caller.id())) {
                JsonObject item = feedItem(comment.get("type").getAsString(), comment.get("type").getAsString().startsWith("space") ? "space" : "forum",
                    comment.get("sourceId").getAsString(), comment.get("maskId").getAsString(), comment.get("maskName").getAsString(),
                    comment.get("cTime").getAsLong());
                item.addProperty("dynamicId", "comment-" + comment.get("commentId").getAsString());
                item.addProperty("id", "comment-" + comment.get("commentId").getAsString());
                // the row is the comment: an answer to it (common/addReply) names it by the row's tid
                item.add("tid", comment.get("commentId"));
                item.add("content", comment.get("content"));
                item.addProperty("actionText", "commented");
                item.addProperty("action", "commented");
                mine.add(0, item);
            }
        }
        mine.sort((a, b) -> Long.compare(b.get("millis").getAsLong(), a.get("millis").getAsLong()));
        return after(call, mine);
    }
}
