/*
 * Stand-in for the exception helper of the Microsoft Rights Management (RMS) SDK for Android, which no registry
 * serves: only what the app's RMS code calls.
 */
package app.exceptions;

import com.microsoft.rightsmanagement.exceptions.ProtectionException;

public final class ExceptionFactory {
    private ExceptionFactory() {
    }

    public static ProtectionException create(String tag, String message, Throwable cause) {
        return new ProtectionException(tag, message, cause);
    }
}
