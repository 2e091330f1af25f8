/*
 * Stand-in for the forum server's PHP actions that the older version's circle and messages screens
 * call (see ForumServer): a circle's photo albums (mobile/Group getAlbums, getAlbumPhotos, createAlbum), a space's
 * albums (mobile/album index, createAlbum) and a user's notifications (mobile/notify notifyList), on
 * the seed's circleAlbums (with their photos), spaceAlbums and notifications and what these calls store in memory.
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

public final class OldSocial {

    private final Forum forum;
    /** A circle's albums: {id, gid, name, detail, hide ("1": members only), coverImage, ownerId, photos: [{id, name, imgsrc, imgsrcL, cTime, size}]}. */
    public final List<JsonObject> circleAlbums = new ArrayList<>();
    /** A space's albums: {id, maskId, name, info, hide ("1": its owner only), coverImage, photoCount}. */
    public final List<JsonObject> spaceAlbums = new ArrayList<>();
    /** Notifications: {notifyId, userId, category (system, at, comment), info, cTime, source {...}, ...}. */
    private final List<JsonObject> notifications = new ArrayList<>();
    private boolean seeded;

    OldSocial(Forum forum) {
        this.forum = forum;
    }

    private void seed() {
        if (seeded) {
            return;
        }
        seeded = true;
        String[] names = {"circleAlbums", "spaceAlbums", "notifications"};
        List<List<JsonObject>> lists = java.util.Arrays.asList(circleAlbums, spaceAlbums, notifications);
        for (int i = 0; i < names.length; i++) {
            if (forum.seed.has(names[i])) {
                for (JsonElement e : forum.seed.getAsJsonArray(names[i])) {
                    lists.get(i).add(e.getAsJsonObject().deepCopy());
                }
            }
        }
    }

    /** The actions of these screens; null when the action is none of them. */
    synchronized Answer php(Call call, Caller caller, String action) {
        seed();
        switch (action) {
            case "group/getalbums":
                return albums(call, caller);
            case "group/getalbumphotos":
                return albumPhotos(call, caller);
            case "group/createalbum":
                return caller.isVisitor() ? Forum.certificationFailed() : createAlbum(call, caller);
            case "album/index":
                return spaceAlbums(call, caller);
            case "album/createalbum":
                return caller.isVisitor() ? Forum.certificationFailed() : createSpaceAlbum(call, caller);
            case "notify/notifylist":
                return caller.isVisitor() ? Forum.certificationFailed() : notifyList(call, caller);
            default:
                return null;
        }
    }

    /** The caller's role in circle gid ("owner", "member", ...), "" when not in it, null when there is no such circle. */
    private String role(String gid, Caller caller) {
        for (JsonElement g : forum.seed.getAsJsonArray("groups")) {
            JsonObject group = g.getAsJsonObject();
            if (group.get("gid").getAsString().equals(gid)) {
                JsonObject members = group.getAsJsonObject("members");
                return members.has(caller.id()) ? members.get(caller.id()).getAsString() : "";
            }
        }
        return null;
    }

    /** Group/getAlbums: the circle's albums; those hidden from guests only for its members. */
    private Answer albums(Call call, Caller caller) {
        String gid = call.param("gid");
        String role = role(gid, caller);
        if (role == null) {
            return Php.error("the circle " + gid + " does not exist");
        }
        JsonArray result = new JsonArray();
        for (JsonObject album : circleAlbums) {
            if (album.get("gid").getAsString().equals(gid) && (!role.isEmpty() || !"1".equals(album.get("hide").getAsString()))) {
                JsonObject row = album.deepCopy();
                row.remove("photos");
                result.add(row);
            }
        }
        JsonObject body = Php.done("ok");
        body.add("result", result);
        return new Answer(200, body);
    }

    /** Group/getAlbumPhotos (gid, albumId): the album's photos; an album hidden from guests only for the circle's members. */
    private Answer albumPhotos(Call call, Caller caller) {
        String gid = call.param("gid");
        String role = role(gid, caller);
        for (JsonObject album : circleAlbums) {
            if (role != null && album.get("gid").getAsString().equals(gid) && album.get("id").getAsString().equals(call.param("albumId"))) {
                if (role.isEmpty() && "1".equals(album.get("hide").getAsString())) {
                    return Php.error("This album is for the circle's members.");
                }
                JsonObject body = Php.done("ok");
                body.add("result", album.has("photos") ? album.getAsJsonArray("photos") : new JsonArray());
                return new Answer(200, body);
            }
        }
        return Php.error("no such album");
    }

    /** Group/createAlbum (gid, name, detail, hide): the circle's owner makes an album (the create_album right). */
    private Answer createAlbum(Call call, Caller caller) {
        String gid = call.param("gid");
        String name = call.param("name") == null ? "" : call.param("name").trim();
        String role = role(gid, caller);
        if (role == null) {
            return Php.error("the circle " + gid + " does not exist");
        }
        if (!role.equals("owner")) {
            return Php.error("Only the circle's owner may create an album.");
        }
        if (name.isEmpty() || name.length() > 30) {
            return Php.error("An album's name has 1 to 30 characters.");
        }
        JsonObject album = new JsonObject();
        album.addProperty("id", forum.newId());
        album.addProperty("gid", gid);
        album.addProperty("name", name);
        album.addProperty("detail", call.param("detail") == null ? "" : call.param("detail"));
        album.addProperty("hide", "1".equals(call.param("hide")) ? "1" : "0");
        album.addProperty("coverImage", "");
        album.addProperty("ownerId", caller.id());
        circleAlbums.add(album);
        JsonObject body = Php.done("album created");
        JsonObject result = new JsonObject();
        result.addProperty("id", album.get("id").getAsString());
        body.add("result", result);
        return new Answer(200, body);
    }

    /** album/index (maskId, p, limit): the space's albums, those hidden from guests only for its owner, and the space left. */
    private Answer spaceAlbums(Call call, Caller caller) {
        String maskId = call.param("maskId");
        boolean owner = maskId != null && maskId.equals(caller.user.get("maskId").getAsString());
        long page = Math.max(1, parse(call.param("p"), 1));
        long limit = Math.max(1, parse(call.param("limit"), 20));
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject album : spaceAlbums) {
            if (album.get("maskId").getAsString().equals(maskId) && (owner || !"1".equals(album.get("hide").getAsString()))) {
                shown.add(album);
            }
        }
        JsonArray data = new JsonArray();
        for (long i = (page - 1) * limit; i < shown.size() && i < page * limit; i++) {
            data.add(shown.get((int) i));
        }
        JsonObject result = new JsonObject();
        result.addProperty("userRemainSize", owner ? 100.0 : 0.0);
        result.add("data", data);
        JsonObject body = Php.done("ok");
        body.add("result", result);
        return new Answer(200, body);
    }

    /** album/createAlbum (maskId, name, info, hide): the space's owner makes an album. */
    private Answer createSpaceAlbum(Call call, Caller caller) {
        String maskId = call.param("maskId");
        String name = call.param("name") == null ? "" : call.param("name").trim();
        if (maskId == null || !maskId.equals(caller.user.get("maskId").getAsString())) {
            return Php.error("Only the space's owner may create an album.");
        }
        if (name.isEmpty() || name.length() > 30) {
            return Php.error("An album's name has 1 to 30 characters.");
        }
        JsonObject album = new JsonObject();
        album.addProperty("id", forum.newId());
        album.addProperty("maskId", maskId);
        album.addProperty("name", name);
        album.addProperty("info", call.param("info") == null ? "" : call.param("info"));
        album.addProperty("hide", "1".equals(call.param("hide")) ? "1" : "0");
        album.addProperty("coverImage", "");
        album.addProperty("photoCount", "0");
        spaceAlbums.add(album);
        JsonObject body = Php.done("album created");
        JsonObject result = new JsonObject();
        result.addProperty("id", album.get("id").getAsString());
        body.add("result", result);
        return new Answer(200, body);
    }

    /**
     * notify/notifyList (category, p, limit): the caller's notifications of the category, newest first,
     * page p (0 and 1 are the first) of limit of them. Its "version" is the app's version (the common
     * parameters, which come after the screen's own, carry it), not a place in the list.
     */
    private Answer notifyList(Call call, Caller caller) {
        long page = Math.max(1, parse(call.param("p"), 1));
        long limit = Math.max(1, parse(call.param("limit"), 20));
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject n : notifications) {
            if (n.get("userId").getAsString().equals(caller.id()) && n.get("category").getAsString().equals(call.param("category"))) {
                mine.add(n);
            }
        }
        mine.sort((a, b) -> Long.compare(parse(b.get("notifyId").getAsString(), 0), parse(a.get("notifyId").getAsString(), 0)));
        JsonArray result = new JsonArray();
        for (long i = (page - 1) * limit; i < mine.size() && i < page * limit; i++) {
            result.add(mine.get((int) i));
        }
        JsonObject body = Php.done("ok");
        body.add("result", result);
        return new Answer(200, body);
    }

    private static long parse(String value, long otherwise) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException | NullPointerException e) {
            return otherwise;
        }
    }
}
