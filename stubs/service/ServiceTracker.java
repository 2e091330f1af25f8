/*
 * Stand-in for the SDK's server-operation tracker of the Microsoft Rights Management (RMS) SDK for Android, which no registry
 * serves: only what the app's RMS code calls.
 */
package service;

/** Names the server operation under way, for the SDK's diagnostics. */
public interface ServiceTracker {
    void setServerOperation(String operation);
}
