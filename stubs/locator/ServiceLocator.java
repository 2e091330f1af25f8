/*
 * Stand-in for the SDK's service locator (its JSON reader) of the Microsoft Rights Management (RMS) SDK for Android, which no registry
 * serves: only what the app's RMS code calls.
 */
package locator;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.microsoft.rightsmanagement.jack.exceptions.JackException;

/** Reads the services' JSON answers into the SDK's classes, through Gson. */
public final class ServiceLocator {
    private static final ServiceLocator INSTANCE = new ServiceLocator();
    private final Gson gson = new Gson();

    private ServiceLocator() {
    }

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    public <T> T deserialize(Class<T> type, String json) throws JackException {
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            throw new JackException("Cannot read " + type.getSimpleName(), e);
        }
    }
}
