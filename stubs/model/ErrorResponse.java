/*
 * Stand-in for the SDK's service error answer of the Microsoft Rights Management (RMS) SDK for Android, which no registry
 * serves: only what the app's RMS code calls.
 */
package model;

/** A service's error answer. */
public class ErrorResponse {
}
