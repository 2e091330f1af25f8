/*
 * Stand-in for the flow engine of the Microsoft Rights Management (RMS) SDK for Android, which no
 * registry serves: only what the app's RMS code (minotor.RmsInputStream) calls. There is no RMS
 * engine here: creating a flow fails, and the caller reports that failure to its callback.
 */
package pfile.flow.api;

/** What a flow reads the account and the service addresses from (serviceauth.ServiceAuthProvider). */
public interface FlowStorage {
}
