package dns.store;

import app.discovery.DiscoveryStore;
import app.settings.ProtectionContext;

/**
 * Provider of the identity store that caches service discovery details.
 */
public abstract class IdentityStoreProvider {
    public static IdentityStore instance;

    /**
     * Returns the single identity store instance that can read and write to the store.
     *
     * @param context protection context used to create the store
     * @return Identity store singleton object
     */
    public static synchronized DiscoveryStore getInstance(ProtectionContext context) {
        if (instance == null) {
            instance = new IdentityStore(context);
        }
        return instance;
    }
}
