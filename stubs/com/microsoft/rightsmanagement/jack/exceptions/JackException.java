/*
 * Stand-in for the Microsoft Rights Management (RMS) SDK for Android, which no registry serves:
 * only what the app's RMS code calls.
 */
package com.microsoft.rightsmanagement.jack.exceptions;

/** JSON (de)serialization failed. */
public class JackException extends Exception {
    public JackException(String message, Throwable cause) {
        super(message, cause);
    }
}
