/*
 * Stand-in for the Microsoft Rights Management (RMS) SDK for Android, which no registry serves:
 * only what the app's RMS code calls.
 */
package com.microsoft.rightsmanagement.exceptions;

/** Any other failure, wrapping its cause. */
public class GeneralException extends ProtectionException {
    public GeneralException(Throwable cause) {
        super("GeneralException", cause == null ? null : cause.getMessage(), cause);
    }
}
