/*
 * Stand-in for the endpoints of the app's shared features (see ForumServer): the app store's version
 * check and the files it hands out, on the data that Forum holds and what these calls store in memory.
 */
package server;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import server.ForumServer.Answer;
import server.ForumServer.Call;
import server.Forum.Caller;

public final class Features {

    private final Forum forum;
    /** Files that the server hands out under files/NAME: the app's releases, uploaded pictures and attachments. */
    private final Map<String, byte[]> files = new HashMap<>();

    Features(Forum forum) {
        this.forum = forum;
    }

    /** Puts a file where files/NAME serves it (a release's APK, as the store's publisher does). */
    public synchronized void putFile(String name, byte[] bytes) {
        files.put(name, bytes);
    }

    public synchronized byte[] file(String name) {
        return files.get(name);
    }

    /** The REST and store paths of these features; null when the path is none of them. */
    synchronized Answer answer(Call call, Caller caller, String p) {
        if (p.startsWith("/files/")) {
            byte[] bytes = files.get(p.substring("/files/".length()));
            if (bytes == null) {
                JsonObject missing = new JsonObject();
                missing.addProperty("status", "404");
                missing.addProperty("message", "no such file: " + p);
                return new Answer(404, missing);
            }
            Answer answer = new Answer(200, new JsonObject());
            answer.raw = bytes;
            return answer;
        }
        // The app store's version check (Lark.checkObreVoAppVersion): a visitor names its version code
        // in the path (.../checkMyVersion/appId/platform/device/versionCode), a user in the appVCode header.
        if (p.startsWith("/FreeProxyForText/westoreService/free/checkMyVersion/")) {
            String[] parts = p.split("/");
            return storeVersion(call, parts[parts.length - 1]);
        }
        if (p.equals("/UnionStoreApi")) {
            String code = call.headers.get("appvcode");
            return storeVersion(call, code == null ? "" : code);
        }
        return null;
    }

    /** The PHP API's actions of these features; null when the action is none of them. */
    synchronized Answer php(Call call, Caller caller, String action) {
        switch (action) {
            case "public/version":
                return phpVersion(call);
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
}
