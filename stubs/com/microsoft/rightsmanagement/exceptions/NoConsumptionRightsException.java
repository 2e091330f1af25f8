/*
 * Stand-in for the Microsoft Rights Management (RMS) SDK for Android, which no registry serves:
 * only what the app's RMS code calls.
 */
package com.microsoft.rightsmanagement.exceptions;

/** The user has no right to open the protected content. */
public class NoConsumptionRightsException extends ProtectionException {
    public NoConsumptionRightsException(String tag, String message) {
        super(tag, message);
    }
}
