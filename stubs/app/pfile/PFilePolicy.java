/*
 * Stand-in for the protected file's policy type of the Microsoft Rights Management (RMS) SDK for Android, which no registry
 * serves: only what the app's RMS code calls.
 */
package app.pfile;

/** The policy part of a protected file, as a reader hands it out. */
public interface PFilePolicy {
}
