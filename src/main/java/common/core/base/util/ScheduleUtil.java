package common.core.base.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/** One shared scheduler for delayed work of the web pages' JS bridge. */
public abstract class ScheduleUtil {
    private static ScheduledExecutorService executor;

    public static synchronized ScheduledExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }
        return executor;
    }
}
