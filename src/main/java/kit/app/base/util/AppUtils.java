package kit.app.base.util;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Tags that tell one request from another: each call gives a new one.
 */
public final class AppUtils {

    private static final AtomicInteger TAG = new AtomicInteger();

    private AppUtils() {
    }

    public static int getRequestTag() {
        return TAG.incrementAndGet();
    }
}
