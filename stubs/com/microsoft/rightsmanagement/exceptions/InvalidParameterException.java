/*
 * Stand-in for the Microsoft Rights Management (RMS) SDK for Android, which no registry serves:
 * only what the app's RMS code calls.
 */
package com.microsoft.rightsmanagement.exceptions;

/** A caller passed an argument the operation cannot take. */
public class InvalidParameterException extends ProtectionException {
    public InvalidParameterException(String tag, String message) {
        super(tag, message);
    }
}
