/*
 * Stand-in for the flow engine of the Microsoft Rights Management (RMS) SDK for Android, which no
 * registry serves: only what the app's RMS code (minotor.RmsInputStream) calls. There is no RMS
 * engine here: creating a flow fails, and the caller reports that failure to its callback.
 */
package pfile.error;

import com.microsoft.rightsmanagement.exceptions.ProtectionException;

/** Turns a flow's exception into the one handed to the caller's callback. */
public final class ErrorMapper {
    private ErrorMapper() {
    }

    /** Without the engine there are no internal exceptions to translate: the exception is handed on as it is. */
    public static ProtectionException wrap(ProtectionException exception) {
        return exception;
    }
}
