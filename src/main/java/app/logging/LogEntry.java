/*
 * Value holder for one buffered log record; toJson maps each field to a fixed key, with the level
 * written as its toString text and the thread id as a JSON number.
 */
package app.logging;

import com.microsoft.rightsmanagement.logger.interfaces.DebugLevel;

import org.json.JSONException;
import org.json.JSONObject;

public class LogEntry {
    public DebugLevel level;
    public long threadId;
    public String timestamp;
    public String message;
    public String scenarioId;
    public String correlationId;

    public LogEntry(DebugLevel level, long threadId, String timestamp, String message, String scenarioId, String correlationId){
        this.level = level;
        this.threadId = threadId;
        this.timestamp = timestamp;
        this.message = message;
        this.scenarioId = scenarioId;
        this.correlationId = correlationId;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("Message", message);
        jsonObject.put("ThreadId", threadId);
        jsonObject.put("Timestamp", timestamp);
        // level must be non-null here, or toString throws a NullPointerException out of toJson.
        jsonObject.put("TraceLevel", level.toString());
        jsonObject.put("ScenarioId", scenarioId);
        jsonObject.put("CorrelationId", correlationId);
        return jsonObject;
    }

}
