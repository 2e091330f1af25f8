/*
 * Keeps recent log entries in memory and serializes them to JSON, draining the store as it goes.
 * append stamps each message with the calling thread's id, a UTC timestamp to the second, and the
 * AppEnvironment scenario and correlation ids. It then pushes the entry onto a BoundedStack built
 * with capacity 1000. toJson and toIndentedJson pop entries into a JSONArray until the stack
 * yields null, so a drain that succeeds leaves the store empty.
 */
package app.logging;

import android.util.Log;

import com.microsoft.rightsmanagement.logger.interfaces.DebugLevel;

import app.collection.Stack;
import app.environment.AppEnvironment;
import app.logstore.Logger2;
import app.settings.BoundedStack;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;

public class LogBuffer implements Logger2 {

    public static abstract class InstanceHolder{
        public static final Logger2 INSTANCE = new LogBuffer();

        public static Logger2 getInstance(){
            return INSTANCE;
        }
    }

    public static Logger2 getInstance(){
        return LogBuffer.InstanceHolder.getInstance();
    }

    public Stack entries = null;
    public SimpleDateFormat dateFormat;


    public LogBuffer()
    {
        entries = new BoundedStack(1000);
        // SimpleDateFormat is not thread-safe, which is why currentTimestamp locks on it.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", new Locale("en-us"));
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public void append(DebugLevel level, String message) {
        // An exception while building or pushing the entry is logged to Android and swallowed, so
        // append does not throw it to the logging caller.
        try {
            long currentThreadId = Thread.currentThread().getId();
            LogEntry logEntry = new LogEntry(level, currentThreadId, currentTimestamp(), message, AppEnvironment.getInstance().getScenarioId(), AppEnvironment.getInstance().getCorrelationId());
            entries.push(logEntry);
        }
        catch (Exception e){
            Log.e("LoggingManager", "Failed creating Log Entry, This is a critical error", e);
        }
    }

    @Override
    public String toIndentedJson(int indentFactor){
        JSONArray array = drainToJsonArray();

        // Null means nothing was buffered or an entry failed to serialize.
        if (array == null){
            return null;
        }

        try {
            return array.toString(indentFactor);
        } catch (JSONException e) {
            String errorMessage = "Failed to stringify jsonArray of logs";
           Log.e("LoggingManager", errorMessage, e);
            // On a stringify failure the caller gets this error text in place of JSON.
            return String.format("%s, %s", errorMessage, e.getMessage());
        }
    }

    @Override
    public String toJson() {
        JSONArray array = drainToJsonArray();

        if (array == null){
            return null;
        }

        return array.toString();
    }

    public final JSONArray drainToJsonArray() {
        JSONArray array = new JSONArray();
        // Pops until the stack returns null; on a JSONException it returns null at once, and the
        // entries popped so far are no longer in the stack.
        LogEntry entry = (LogEntry)entries.pop();
        while (entry != null){
            try {
                array.put(entry.toJson());
            } catch (JSONException e) {
                Log.e("LoggingManager", String.format("Failed adding message to logging mechanisim, on message: %s", entry.toString()), e);
                return null;
            }
            entry = (LogEntry)entries.pop();
        }

        // An empty drain yields null rather than an empty array.
        if (array.length() <= 0){
            return null;
        }
        return array;
    }

    public final String currentTimestamp(){
        long currentTime = System.currentTimeMillis();
        synchronized (dateFormat) {
            return dateFormat.format(new Date(currentTime));
        }
    }
}
