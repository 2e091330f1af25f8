/*
 * Stand-in for the forum server's PHP actions that the older version's circle and messages screens
 * call (see ForumServer): a circle's photo albums (mobile/Group getAlbums, getAlbumPhotos, createAlbum), a space's
 * albums (mobile/album index, createAlbum) and a user's notifications (mobile/notify notifyList), on
 * the seed's circleAlbums (with their photos), spaceAlbums and notifications and what these calls store in memory;
 * the older "my messages" screen's read and unread lists of them (mobile/notify index) and their deleting (doNotify);
 * photos uploaded to a circle's album (mobile/Group uploadPhoto, then addPhotos); a circle's files (mobile/Group
 * getFileList, on the seed's circleFiles and circleFileCategories), each served as attach/ATTACHID.EXT.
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
    /** Notifications: {notifyId, userId, category (system, at, comment), info, cTime, read ("1": read), source {...}, ...}. */
    public final List<JsonObject> notifications = new ArrayList<>();
    /** A circle's files: {attachId, gid, categoryId, uid, maskId, maskName, name, filetype, filesize, cTime, status ("0": in audit), totaldowns, data}. */
    public final List<JsonObject> circleFiles = new ArrayList<>();
    /** The categories of a circle's files: {id, gid, name}. */
    public final List<JsonObject> circleFileCategories = new ArrayList<>();
    /** Photos uploaded (Group/uploadPhoto) and not yet added to their album, by attachId. */
    private final java.util.Map<String, JsonObject> uploadedPhotos = new java.util.HashMap<>();
    private boolean seeded;

    OldSocial(Forum forum) {
        this.forum = forum;
    }

    private void seed() {
        if (seeded) {
            return;
        }
        seeded = true;
        String[] names = {"circleAlbums", "spaceAlbums", "notifications", "circleFiles", "circleFileCategories"};
        List<List<JsonObject>> lists = java.util.Arrays.asList(circleAlbums, spaceAlbums, notifications, circleFiles,
            circleFileCategories);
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
            case "group/uploadphoto":
                return caller.isVisitor() ? Forum.certificationFailed() : uploadPhoto(call, caller);
            case "group/addphotos":
                return caller.isVisitor() ? Forum.certificationFailed() : addPhotos(call, caller);
            case "group/getfilelist":
                return fileList(call, caller);
            case "notify/index":
                return caller.isVisitor() ? Forum.certificationFailed() : messages(call, caller);
            case "notify/donotify":
                return caller.isVisitor() ? Forum.certificationFailed() : deleteMessages(call, caller);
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

    /**
     * Group/getFileList (gid; category "all", "myfile" (the caller's) or "" with keyword the place of a category in
     * cate, from 1; page, limit): a page of the circle's files, newest first, with their addresses, and its categories.
     */
    private Answer fileList(Call call, Caller caller) {
        String gid = call.param("gid");
        if (role(gid, caller) == null) {
            return Php.error("the circle " + gid + " does not exist");
        }
        JsonArray cate = new JsonArray();
        for (JsonObject category : circleFileCategories) {
            if (category.get("gid").getAsString().equals(gid)) {
                cate.add(category.deepCopy());
            }
        }
        int place = (int) parse(call.param("keyword"), 0);
        String categoryId = place >= 1 && place <= cate.size()
            ? cate.get(place - 1).getAsJsonObject().get("id").getAsString() : null;
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject file : circleFiles) {
            boolean wanted = "myfile".equals(call.param("category")) ? file.get("uid").getAsString().equals(caller.id())
                : categoryId == null || file.get("categoryId").getAsString().equals(categoryId);
            if (file.get("gid").getAsString().equals(gid) && wanted) {
                shown.add(0, file);
            }
        }
        long page = Math.max(1, parse(call.param("page"), 1));
        long limit = Math.max(1, parse(call.param("limit"), 20));
        JsonArray list = new JsonArray();
        for (long i = (page - 1) * limit; i < shown.size() && i < page * limit; i++) {
            JsonObject row = shown.get((int) i).deepCopy();
            row.remove("data");
            String address = call.base + "attach/" + row.get("attachId").getAsString() + "." + row.get("filetype").getAsString();
            row.addProperty("download_url", address);
            row.addProperty("fileurl", address);
            list.add(row);
        }
        JsonObject result = new JsonObject();
        result.add("list", list);
        result.add("cate", cate);
        JsonObject body = Php.done("ok");
        body.add("result", result);
        return new Answer(200, body);
    }

    /** attach/ATTACHID.EXT of a circle's file: its data, counted as one download more; null when no circle file has that name. */
    synchronized Answer circleFile(String name) {
        seed();
        for (JsonObject file : circleFiles) {
            if (name.equals(file.get("attachId").getAsString() + "." + file.get("filetype").getAsString())) {
                file.addProperty("totaldowns", file.get("totaldowns").getAsInt() + 1);
                Answer answer = new Answer(200, new JsonObject());
                answer.raw = file.get("data").getAsString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
                return answer;
            }
        }
        return null;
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
            JsonObject album = shown.get((int) i).deepCopy();
            if (album.get("coverImage").getAsString().isEmpty()) {
                album.addProperty("coverImage", call.base + "files/" + defaultCover());
            }
            data.add(album);
        }
        JsonObject result = new JsonObject();
        result.addProperty("userRemainSize", owner ? 100.0 : 0.0);
        result.add("data", data);
        JsonObject body = Php.done("ok");
        body.add("result", result);
        return new Answer(200, body);
    }

    /** The cover of a space album with no photos yet (server/album_cover.png, a plain tile), served as files/album_cover.png. */
    private String defaultCover() {
        if (forum.features.file("album_cover.png") == null) {
            try (java.io.InputStream in = OldSocial.class.getResourceAsStream("album_cover.png")) {
                forum.features.putFile("album_cover.png", in.readAllBytes());
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        }
        return "album_cover.png";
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

    /** The circle album of this id, if the caller is a member of its circle; null otherwise. */
    private JsonObject memberAlbum(String albumId, Caller caller) {
        for (JsonObject album : circleAlbums) {
            if (album.get("id").getAsString().equals(albumId)) {
                String role = role(album.get("gid").getAsString(), caller);
                return role == null || role.isEmpty() ? null : album;
            }
        }
        return null;
    }

    /** Group/uploadPhoto (albumId, fileName, one multipart file): the photo kept under a new attachId, for addPhotos. */
    private Answer uploadPhoto(Call call, Caller caller) {
        if (memberAlbum(call.param("albumId"), caller) == null) {
            return Php.error("Only the circle's members may upload to its albums.");
        }
        Object[] file = Features.filePart(call);
        if (file == null) {
            return Php.error("no file in the upload");
        }
        String id = forum.newId();
        String name = call.param("fileName").isEmpty() ? new java.io.File((String) file[0]).getName() : call.param("fileName");
        forum.features.putFile(id + "_" + name, (byte[]) file[1]);
        JsonObject photo = new JsonObject();
        photo.addProperty("id", id);
        photo.addProperty("name", name);
        photo.addProperty("imgsrc", call.base + "files/" + id + "_" + name);
        photo.addProperty("imgsrcL", call.base + "files/" + id + "_" + name);
        photo.addProperty("cTime", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
        photo.addProperty("size", String.valueOf(((byte[]) file[1]).length));
        photo.addProperty("status", "1");
        photo.addProperty("albumId", call.param("albumId"));
        uploadedPhotos.put(id, photo);
        JsonObject body = Php.done("ok");
        body.addProperty("attachId", id);
        return new Answer(200, body);
    }

    /** Group/addPhotos (attachIds joined by commas, albumId, gid): the uploaded photos go into the album. */
    private Answer addPhotos(Call call, Caller caller) {
        JsonObject album = memberAlbum(call.param("albumId"), caller);
        if (album == null || !album.get("gid").getAsString().equals(call.param("gid"))) {
            return Php.error("Only the circle's members may add photos to its albums.");
        }
        if (!album.has("photos")) {
            album.add("photos", new JsonArray());
        }
        int added = 0;
        for (String id : call.param("attachIds").split(",")) {
            JsonObject photo = uploadedPhotos.get(id);
            if (photo != null && photo.get("albumId").getAsString().equals(call.param("albumId"))) {
                uploadedPhotos.remove(id);
                photo.remove("albumId");
                album.getAsJsonArray("photos").add(photo);
                if (album.get("coverImage").getAsString().isEmpty()) {
                    album.add("coverImage", photo.get("imgsrc"));
                }
                added++;
            }
        }
        return added == 0 ? Php.error("no uploaded photo to add") : new Answer(200, Php.done(added + " photos added"));
    }

    /**
     * notify/index (type unRead or isRead; isRead pages by p and rowCount): the caller's unread or read
     * notifications, newest first, each with its text as title, and how many there are.
     */
    private Answer messages(Call call, Caller caller) {
        boolean read = "isRead".equals(call.param("type"));
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject n : notifications) {
            if (n.get("userId").getAsString().equals(caller.id()) && read == (n.has("read") && "1".equals(n.get("read").getAsString()))) {
                mine.add(n);
            }
        }
        mine.sort((a, b) -> Long.compare(parse(b.get("notifyId").getAsString(), 0), parse(a.get("notifyId").getAsString(), 0)));
        long limit = read ? Math.max(1, parse(call.param("rowCount"), 20)) : Math.max(1, mine.size());
        long page = read ? Math.max(1, parse(call.param("p"), 1)) : 1;
        JsonArray result = new JsonArray();
        for (long i = (page - 1) * limit; i < mine.size() && i < page * limit; i++) {
            JsonObject n = mine.get((int) i);
            JsonObject row = new JsonObject();
            row.add("notifyId", n.get("notifyId"));
            row.add("cTime", n.get("cTime"));
            row.add("title", n.get("info"));
            result.add(row);
        }
        JsonObject body = Php.done("ok", result);
        body.addProperty("count", String.valueOf(mine.size()));
        body.addProperty("totalPages", String.valueOf((mine.size() + limit - 1) / limit));
        return new Answer(200, body);
    }

    /** notify/doNotify (type del, notifyId: ids joined by commas): deletes those of the caller's notifications. */
    private Answer deleteMessages(Call call, Caller caller) {
        if (!"del".equals(call.param("type")) || call.param("notifyId").isEmpty()) {
            return Php.error("no such notify action");
        }
        List<String> ids = java.util.Arrays.asList(call.param("notifyId").split(","));
        int before = notifications.size();
        notifications.removeIf(n -> n.get("userId").getAsString().equals(caller.id()) && ids.contains(n.get("notifyId").getAsString()));
        return before == notifications.size() ? Php.error("no such notification") : new Answer(200, Php.done("deleted"));
    }

    private static long parse(String value, long otherwise) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException | NullPointerException e) {
            return otherwise;
        }
    }
}
