/*
 * Stand-in for the Microsoft Rights Management (RMS) SDK for Android, which no registry serves:
 * only what the app's RMS code calls.
 */
package com.microsoft.rightsmanagement.exceptions;

/** A failure of a protection operation, with the tag of the component that raised it. */
public class ProtectionException extends Exception {
    private final String tag;

    public ProtectionException(String tag, String message) {
        super(message);
        this.tag = tag;
    }

    public ProtectionException(String tag, String message, Throwable cause) {
        super(message, cause);
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
