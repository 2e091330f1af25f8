/*
 * Stand-in for the Microsoft Rights Management (RMS) SDK for Android, which no registry serves:
 * only what the app's RMS code calls.
 */
package com.microsoft.rightsmanagement.exceptions;

/**
 * A failure of a protection operation, with the tag of the component that raised it. An I/O
 * failure: the app's protected streams throw it from InputStream's read, skip and close.
 */
public class ProtectionException extends java.io.IOException {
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
