/*
 * Stand-in for the forum server's PHP actions that the older version's start, account and settings
 * screens call (see ForumServer): the signed-in user's key (mobile/Public login) and masks (space
 * maskList; the one in use switched, space setMask), the start-screen adverts (Public loginAdv, seed loginAdverts), the medals a mask may
 * claim (space do_medal, apply_medal, seed medals), the message settings (space setlist, updateSets,
 * seed messageSettings), on the seed and what these calls store in memory.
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

public final class OldAccount {

    private final Forum forum;
    /** Medals granted to a mask: {id, maskId, medal_name, medal_desc, medal_time, claimed}. */
    private final List<JsonObject> medals = new ArrayList<>();
    /** Each user's message settings (space/setlist): type to value, from seed messageSettings. */
    private final java.util.Map<String, JsonObject> messageSettings = new java.util.HashMap<>();
    private boolean seeded;

    OldAccount(Forum forum) {
        this.forum = forum;
    }

    private void seed() {
        if (!seeded) {
            seeded = true;
            if (forum.seed.has("medals")) {
                for (JsonElement e : forum.seed.getAsJsonArray("medals")) {
                    medals.add(e.getAsJsonObject().deepCopy());
                }
            }
        }
    }

    /** The medals, seeded on first use. */
    public synchronized List<JsonObject> medals() {
        seed();
        return medals;
    }

    /** The actions of these screens; null when the action is none of them. */
    synchronized Answer php(Call call, Caller caller, String action) {
        seed();
        switch (action) {
            case "public/login":
                return login(call, caller);
            case "public/loginadv":
                return loginAdverts(call);
            case "space/masklist":
                return caller.isVisitor() ? Forum.certificationFailed() : masks(caller);
            case "space/setlist":
                return caller.isVisitor() ? Forum.certificationFailed() : settingList(caller);
            case "space/updatesets":
                return caller.isVisitor() ? Forum.certificationFailed() : updateSetting(call, caller);
            case "space/do_medal":
                return medalsToClaim(call);
            case "space/apply_medal":
                return caller.isVisitor() ? Forum.certificationFailed() : claimMedal(call, caller);
            case "space/setmask":
                return caller.isVisitor() ? Forum.certificationFailed() : setMask(call, caller);
            default:
                return null;
        }
    }

    /**
     * Public/login (LoginData, the older start): the signed-in user's key, which the older requests
     * send back as "key_millis_hash", and uid. The user is the session's, or the one whose account
     * the key sent begins with; a visitor is refused.
     */
    private Answer login(Call call, Caller caller) {
        JsonObject user = caller.isVisitor() ? null : caller.user;
        String key = call.param("userKey");
        if (user == null && key.contains("_")) {
            user = forum.userByAccount(key.substring(0, key.indexOf('_')));
        }
        if (user == null) {
            return Php.error("Please log in with your account first.");
        }
        JsonObject result = new JsonObject();
        result.addProperty("userKey", user.get("userAccount").getAsString());
        result.addProperty("uid", user.get("userId").getAsInt());
        result.addProperty("videoKey", user.get("userAccount").getAsString());
        result.addProperty("contentVersion", 1);
        JsonObject body = Php.done("ok");
        body.add("result", result);
        return new Answer(200, body);
    }

    /**
     * space/maskList (TNickListResultSearch): the caller's masks, its real name first (isTrueName),
     * then its nickname in use (status 1) and its other nicknames.
     */
    private Answer masks(Caller caller) {
        JsonArray result = new JsonArray();
        result.add(oldMask(caller.id(), caller.user.get("userName").getAsString(), "", "0", "1"));
        result.add(oldMask(caller.user.get("maskId").getAsString(), caller.user.get("maskName").getAsString(), forum.avatarUrl(caller.user), "1", "0"));
        for (JsonElement other : Forum.otherMasks(caller.user)) {
            JsonObject mask = other.getAsJsonObject();
            result.add(oldMask(mask.get("maskId").getAsString(), mask.get("maskName").getAsString(), forum.avatarUrl(mask), "0", "0"));
        }
        JsonObject body = Php.done("ok");
        body.add("result", result);
        return new Answer(200, body);
    }

    private static JsonObject oldMask(String maskId, String maskName, String faceurl, String status, String trueName) {
        JsonObject mask = new JsonObject();
        mask.addProperty("maskId", maskId);
        mask.addProperty("maskName", maskName);
        mask.addProperty("credit_score", "0");
        mask.addProperty("faceurl", faceurl);
        mask.addProperty("isTrueName", trueName);
        mask.addProperty("status", status);
        mask.addProperty("isPubUser", "0");
        return mask;
    }

    /**
     * space/setMask (maskid, the older composer's nickname switch): one of the caller's other nicknames becomes the
     * one in use, and the one in use joins the others, as space/maskList then lists them.
     */
    private Answer setMask(Call call, Caller caller) {
        String maskId = call.param("maskid");
        if (caller.user.get("maskId").getAsString().equals(maskId)) {
            return new Answer(200, Php.done("ok"));
        }
        JsonArray others = Forum.otherMasks(caller.user);
        for (int i = 0; i < others.size(); i++) {
            JsonObject mask = others.get(i).getAsJsonObject();
            if (mask.get("maskId").getAsString().equals(maskId)) {
                JsonObject current = new JsonObject();
                for (String key : new String[] {"maskId", "maskName", "avatarId"}) {
                    current.addProperty(key, caller.user.has(key) ? caller.user.get(key).getAsString() : "");
                    caller.user.addProperty(key, mask.has(key) ? mask.get(key).getAsString() : "");
                }
                others.set(i, current);
                return new Answer(200, Php.done("ok"));
            }
        }
        return Php.error("This is not one of your nicknames: " + maskId);
    }

    /** Public/loginAdv (width, height): the start-screen adverts (LoginAdvBean), their pictures on this server. */
    private Answer loginAdverts(Call call) {
        JsonArray result = new JsonArray();
        if (forum.seed.has("loginAdverts")) {
            for (JsonElement e : forum.seed.getAsJsonArray("loginAdverts")) {
                JsonObject advert = e.getAsJsonObject().deepCopy();
                advert.addProperty("img_url", call.base + advert.remove("img").getAsString());
                result.add(advert);
            }
        }
        JsonObject body = Php.done("ok");
        body.add("result", result);
        return new Answer(200, body);
    }

    /** The caller's message settings, the seed's values until it changes one. */
    public synchronized JsonObject messageSettings(String userId) {
        return messageSettings.computeIfAbsent(userId, id -> {
            JsonObject values = new JsonObject();
            for (JsonElement e : forum.seed.getAsJsonArray("messageSettings")) {
                values.add(e.getAsJsonObject().get("type").getAsString(), e.getAsJsonObject().get("value"));
            }
            return values;
        });
    }

    /** space/setlist (MessageActivity): the caller's message settings, {type, info, value} each. */
    private Answer settingList(Caller caller) {
        JsonObject values = messageSettings(caller.id());
        JsonArray result = new JsonArray();
        for (JsonElement e : forum.seed.getAsJsonArray("messageSettings")) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            row.add("value", values.get(row.get("type").getAsString()));
            result.add(row);
        }
        JsonObject body = Php.done("ok");
        body.add("result", result);
        return new Answer(200, body);
    }

    /** space/updateSets (type, value 1 or 0): the caller turns one message setting on or off. */
    private Answer updateSetting(Call call, Caller caller) {
        JsonObject values = messageSettings(caller.id());
        if (!values.has(call.param("type")) || !call.param("value").matches("[01]")) {
            return Php.error("no such setting " + call.param("type") + "=" + call.param("value"));
        }
        values.addProperty(call.param("type"), call.param("value"));
        return new Answer(200, Php.done("ok"));
    }

    /** space/do_medal (maskId): the medals granted to the mask and not yet claimed, in "data". */
    private Answer medalsToClaim(Call call) {
        JsonArray data = new JsonArray();
        for (JsonObject medal : medals) {
            if (medal.get("maskId").getAsString().equals(call.param("maskId")) && !medal.get("claimed").getAsBoolean()) {
                JsonObject row = medal.deepCopy();
                row.remove("claimed");
                data.add(row);
            }
        }
        JsonObject body = Php.done("ok");
        body.add("data", data);
        return new Answer(200, body);
    }

    /** space/apply_medal (maskId, medal_id): the caller claims a medal granted to one of its masks, once. */
    private Answer claimMedal(Call call, Caller caller) {
        if (!call.param("maskId").equals(caller.user.get("maskId").getAsString())) {
            return Php.error("This is not your mask.");
        }
        for (JsonObject medal : medals) {
            if (medal.get("id").getAsString().equals(call.param("medal_id")) && medal.get("maskId").getAsString().equals(call.param("maskId"))) {
                if (medal.get("claimed").getAsBoolean()) {
                    return Php.error("The medal is claimed already.");
                }
                medal.addProperty("claimed", true);
                return new Answer(200, Php.done("Medal " + medal.get("medal_name").getAsString() + " claimed"));
            }
        }
        return Php.error("no such medal " + call.param("medal_id"));
    }
}
