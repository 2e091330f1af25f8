/*
 * Stand-in for the SDK's settings type of the Microsoft Rights Management (RMS) SDK for Android, which no registry
 * serves: only what the app's RMS code calls.
 */
package service;

/** The SDK's settings that a service client is made with. */
public interface ProtectionConfig {
}
