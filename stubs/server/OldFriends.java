/*
 * Stand-in for the forum server's PHP actions that the older version's friends and chat screens call
 * (see ForumServer): the caller's contacts (mobile/Notify getAdminMaskInfo: the forum's administrators
 * and the masks the caller follows), on the seed's
 * users and the follows that Forum keeps.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import server.ForumServer.Answer;
import server.ForumServer.Call;
import server.Forum.Caller;

final class OldFriends {

    private OldFriends() {
    }

    /** The actions of these screens; null when the action is none of them. */
    static Answer php(Forum forum, Call call, Caller caller, String action) {
        switch (action) {
            case "notify/getadminmaskinfo":
                return caller.isVisitor() ? Forum.certificationFailed() : contacts(forum, call, caller);
            default:
                return null;
        }
    }

    private static boolean follows(Forum forum, Caller caller, String maskId) {
        return forum.follows.contains(caller.id() + "|" + maskId);
    }

    /** A user's mask in use as the older lists give it. */
    private static JsonObject person(JsonObject user) {
        JsonObject item = new JsonObject();
        item.addProperty("uid", user.get("userId").getAsInt());
        item.addProperty("userName", user.get("userName").getAsString());
        item.addProperty("maskName", user.get("maskName").getAsString());
        item.addProperty("maskId", user.get("maskId").getAsString());
        item.addProperty("faceurl", "");
        item.addProperty("isTrueName", "0");
        return item;
    }

    /** Page p (from 1, limit a page) of the caller's contacts: the administrators, then the masks followed. */
    private static Answer contacts(Forum forum, Call call, Caller caller) {
        JsonArray all = new JsonArray();
        for (JsonObject user : forum.users.values()) {
            String maskId = user.get("maskId").getAsString();
            boolean admin = user.has("isMngAdmin") && user.get("isMngAdmin").getAsBoolean();
            if (user == caller.user || "0".equals(maskId) || !admin && !follows(forum, caller, maskId)) {
                continue;
            }
            JsonObject item = person(user);
            item.addProperty("status", follows(forum, caller, maskId) ? "1" : "0");
            item.addProperty("followstate", item.get("status").getAsString());
            item.addProperty("followedcount", forum.fans(maskId));
            all.add(item);
        }
        int page = call.intParam("p", 1);
        int limit = call.intParam("limit", 20);
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(all.size(), page * limit); i++) {
            data.add(all.get(i));
        }
        JsonObject result = new JsonObject();
        result.add("data", data);
        return done(result);
    }

    private static Answer done(JsonElement result) {
        return new Answer(200, Php.done("", result));
    }
}
