/*
 * Stand-in for the SDK's clock of the Microsoft Rights Management (RMS) SDK for Android, which no registry
 * serves: only what the app's RMS code calls.
 */
package app.settings;

/** The time the SDK's caches measure validity by: the system clock. */
public final class ClockSource {
    private static final ClockSource INSTANCE = new ClockSource();

    private ClockSource() {
    }

    public static ClockSource getInstance(ProtectionContext context) {
        return INSTANCE;
    }

    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
