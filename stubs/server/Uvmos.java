/*
 * Stand-in for the UvMOS server ("VMos/phone/..." on the address of UvmosManager's settings, see
 * com.huawei.uvmos.bean.UvMOSCloudClient): a phone registers (phone/register), each play it reports
 * (phone/play) opens a task whose id the answer gives, and the play's later reports (its stop,
 * loading time, resolution, stalls, bitrate, scores, throughput and logs), which carry that id as
 * stbTaskId, are kept with it in the order they came.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.ForumServer.Answer;
import server.ForumServer.Call;

public final class Uvmos {

    /** The registered phones by devID. */
    public final Map<String, JsonObject> devices = new LinkedHashMap<>();

    /** The plays by task id: "play" holds the play's report, "reports" the later ones (each with its "kind"). */
    public final Map<Long, JsonObject> tasks = new LinkedHashMap<>();

    Answer answer(Call call) {
        String kind = call.path.replaceAll("/+", "/").substring("/VMos/".length());
        synchronized (this) {
            switch (kind) {
                case "phone/register":
                    devices.put(call.json.has("devID") ? call.json.get("devID").getAsString() : "", call.json);
                    return new Answer(200, new JsonPrimitive(0));
                case "phone/play":
                    long taskId = tasks.size() + 1;
                    JsonObject task = new JsonObject();
                    task.add("play", call.json);
                    task.add("reports", new JsonArray());
                    tasks.put(taskId, task);
                    return new Answer(200, new JsonPrimitive(taskId));
                default:
                    JsonObject play = call.json.has("stbTaskId") ? tasks.get(call.json.get("stbTaskId").getAsLong()) : null;
                    if (play == null) {
                        JsonObject error = new JsonObject();
                        error.addProperty("message", "no such task");
                        return new Answer(404, error);
                    }
                    JsonObject report = call.json.deepCopy();
                    report.addProperty("kind", kind);
                    play.getAsJsonArray("reports").add(report);
                    return new Answer(200, new JsonPrimitive(0));
            }
        }
    }

    /** The kinds of report ("phone/stop", ...) of the last play of url, each once; null when it wasn't played. */
    public synchronized List<String> reportsOf(String url) {
        List<String> kinds = null;
        for (JsonObject task : tasks.values()) {
            if (url.equals(task.getAsJsonObject("play").get("url").getAsString())) {
                kinds = new ArrayList<>();
                for (JsonElement report : task.getAsJsonArray("reports")) {
                    String kind = report.getAsJsonObject().get("kind").getAsString();
                    if (!kinds.contains(kind)) {
                        kinds.add(kind);
                    }
                }
            }
        }
        return kinds;
    }
}
