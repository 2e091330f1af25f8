/*
 * Stand-in for the Microsoft Rights Management (RMS) SDK for Android, which no registry serves:
 * only what the app's RMS code calls.
 */
package com.microsoft.rightsmanagement.exceptions.internal;

import com.microsoft.rightsmanagement.exceptions.ProtectionException;

/** A protected (.pfile) document whose layout is not what the format requires. */
public class PFileFormatException extends ProtectionException {
    public PFileFormatException(String tag, String message) {
        super(tag, message);
    }

    public PFileFormatException(String tag, String message, Throwable cause) {
        super(tag, message, cause);
    }
}
