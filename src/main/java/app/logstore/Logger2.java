package app.logstore;

import com.microsoft.rightsmanagement.logger.interfaces.DebugLevel;

/** A store of the RMS code's log entries that can be exported as JSON. */
public interface Logger2 {
    void append(DebugLevel level, String message);

    String toIndentedJson(int indentFactor);

    String toJson();
}
