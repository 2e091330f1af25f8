/*
 * Stand-in for the SDK's license type of the Microsoft Rights Management (RMS) SDK for Android, which no registry
 * serves: only what the app's RMS code calls.
 */
package protection;

public interface ProtectionLicense {
}
