/*
 * Process-wide static map from string keys to marker-interface services; a repeated key replaces
 * the earlier entry.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;

public abstract class ServiceRegistry {

    public static final Map services = new HashMap();

    public static void register(String key, Service2 service) {
        services.put(key, service);
    }

    public interface Service2 {

    }

}
