package registry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import provider.PageNameProvider;

/** Page names of the screens that are traced: fixed per class, or given by a provider. */
public final class PageRegistry {
    public static final Map<Class<?>, String> pageNames = new ConcurrentHashMap<>();
    public static final Map<Class<?>, PageNameProvider> pageNameProviders = new ConcurrentHashMap<>();

    private PageRegistry() {
    }
}
