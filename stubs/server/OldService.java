/*
 * Stand-in for the forum server's PHP actions of the older version's service accounts (see ForumServer):
 * all accounts (mobile/service list), the caller's (myList), a search by name (search), following and
 * no longer following one (subscribe, unsubscribe) and an account's past messages (history); on the
 * seed's serviceAccounts and the follows these calls keep in memory.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import server.ForumServer.Answer;
import server.ForumServer.Call;
import server.Forum.Caller;

public final class OldService {

    private final Forum forum;
    /** Who follows which account: "userId|nodeID". */
    public final Set<String> subscriptions = new HashSet<>();

    OldService(Forum forum) {
        this.forum = forum;
    }

    private JsonArray accounts() {
        return forum.seed.has("serviceAccounts") ? forum.seed.getAsJsonArray("serviceAccounts") : new JsonArray();
    }

    /** The actions of these screens; null when the action is none of them. */
    synchronized Answer php(Call call, Caller caller, String action) {
        if (!action.startsWith("service/")) {
            return null;
        }
        if (caller.isVisitor()) {
            return Forum.certificationFailed();
        }
        String key = action.substring("service/".length());
        if (key.equals("subscribe") || key.equals("unsubscribe")) {
            return subscribe(call, caller, key.equals("subscribe"));
        }
        if (key.equals("history")) {
            return history(call);
        }
        String keyword = call.param("keyword").toLowerCase(Locale.ROOT);
        int limit = call.intParam("limit", -1);
        JsonArray list = new JsonArray();
        for (JsonElement e : accounts()) {
            JsonObject account = e.getAsJsonObject();
            boolean mine = subscriptions.contains(caller.id() + "|" + account.get("nodeID").getAsString())
                || "1".equals(account.get("isRequired").getAsString());
            boolean shown = key.equals("list") || key.equals("mylist") && mine
                || key.equals("search") && account.get("nodeName").getAsString().toLowerCase(Locale.ROOT).contains(keyword);
            if (shown && (limit < 0 || list.size() < limit)) {
                list.add(row(account, mine));
            }
        }
        if (!key.equals("list") && !key.equals("mylist") && !key.equals("search")) {
            return Php.error("no such action: " + action);
        }
        JsonObject inner = new JsonObject();
        inner.add("result", list);
        return done(inner);
    }

    private JsonObject row(JsonObject account, boolean mine) {
        JsonObject row = account.deepCopy();
        row.remove("messages");
        String node = account.get("nodeID").getAsString();
        row.addProperty("isSubscribe", mine ? "1" : "0");
        row.addProperty("fansTotal", String.valueOf(subscriptions.stream().filter(s -> s.endsWith("|" + node)).count()));
        return row;
    }

    private static Answer done(JsonElement result) {
        return new Answer(200, Php.done("ok", result));
    }

    private JsonObject account(String nodeId) {
        for (JsonElement e : accounts()) {
            if (e.getAsJsonObject().get("nodeID").getAsString().equals(nodeId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** service/subscribe, unsubscribe (nodeId): a required account can't be left. */
    private Answer subscribe(Call call, Caller caller, boolean follow) {
        JsonObject account = account(call.param("nodeId"));
        if (account == null) {
            return Php.error("no such service account: " + call.param("nodeId"));
        }
        if (!follow && "1".equals(account.get("isRequired").getAsString())) {
            return Php.error("This account can't be unfollowed.");
        }
        String key = caller.id() + "|" + call.param("nodeId");
        if (follow) {
            subscriptions.add(key);
        } else {
            subscriptions.remove(key);
        }
        return done(row(account, follow));
    }

    /** service/history (nodeId, p, limit): the account's past messages, newest first. */
    private Answer history(Call call) {
        JsonObject account = account(call.param("nodeId"));
        if (account == null) {
            return Php.error("no such service account: " + call.param("nodeId"));
        }
        JsonArray messages = account.has("messages") ? account.getAsJsonArray("messages") : new JsonArray();
        int page = Math.max(1, call.intParam("p", 1));
        int limit = Math.max(1, call.intParam("limit", 20));
        JsonArray result = new JsonArray();
        for (int i = messages.size() - 1 - (page - 1) * limit; i >= 0 && result.size() < limit; i--) {
            result.add(messages.get(i));
        }
        return done(result);
    }
}
