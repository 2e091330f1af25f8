/*
 * Stand-in for the Microsoft Rights Management (RMS) SDK for Android, which no registry serves:
 * only what the app's RMS code calls.
 */
package com.microsoft.rightsmanagement.exceptions;

/** The rights service did not answer usably. */
public class ServiceNotAvailableException extends ProtectionException {
    public ServiceNotAvailableException(Throwable cause) {
        super("ServiceNotAvailableException", "The service is not available", cause);
    }
}
