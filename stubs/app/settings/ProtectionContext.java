/*
 * Stand-in for the SDK's context type of the Microsoft Rights Management (RMS) SDK for Android, which no registry
 * serves: only what the app's RMS code calls.
 */
package app.settings;

import android.content.Context;

/** The Android context that the SDK's stores open their databases in. */
public interface ProtectionContext {
    Context getContext();
}
