/*
 * Stand-in for the Microsoft Rights Management (RMS) SDK for Android, which no registry serves:
 * only what the app's RMS code calls.
 */
package com.microsoft.rightsmanagement.exceptions;

/** The service no longer supports this SDK version. */
public class UnsupportedSDKVersionException extends ProtectionException {
    public UnsupportedSDKVersionException() {
        super("UnsupportedSDKVersionException", "This SDK version is not supported by the service");
    }
}
