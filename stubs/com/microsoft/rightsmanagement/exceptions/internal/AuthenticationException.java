/*
 * Stand-in for the Microsoft Rights Management (RMS) SDK for Android, which no registry serves:
 * only what the app's RMS code calls.
 */
package com.microsoft.rightsmanagement.exceptions.internal;

import com.microsoft.rightsmanagement.exceptions.ProtectionException;

/** The user could not be authenticated to the rights service. */
public class AuthenticationException extends ProtectionException {
    public AuthenticationException(String tag, String message) {
        super(tag, message);
    }
}
