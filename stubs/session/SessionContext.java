/*
 * Stand-in for the SDK's session type of the Microsoft Rights Management (RMS) SDK for Android, which no registry
 * serves: only what the app's RMS code calls.
 */
package session;

public interface SessionContext {
}
