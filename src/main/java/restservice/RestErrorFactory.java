/*
 * Turns an HTTP status code and response body into a ProtectionException. A 404 status gives
 * UnsupportedSDKVersionException without reading the body. Otherwise the body is deserialized into
 * ErrorResponse through ServiceLocator, and a JackException during parsing becomes
 * ServiceNotAvailableException carrying the cause.
 */
package restservice;

import java.util.Objects;

import com.microsoft.rightsmanagement.exceptions.ProtectionException;
import com.microsoft.rightsmanagement.exceptions.ServiceNotAvailableException;
import com.microsoft.rightsmanagement.exceptions.UnsupportedSDKVersionException;
import com.microsoft.rightsmanagement.jack.exceptions.JackException;

import model.ErrorResponse;

import locator.ServiceLocator;

import app.logging.LogUtil;

public abstract class RestErrorFactory {

    public static ProtectionException mapError(int statusCode, String responseBody) {
        // Checked before parsing, so a 404 body is logged but never deserialized.
        if (statusCode == 404) {
            LogUtil.errorValues(
                    TAG, "Received error that the SDK was unsupported: ", statusCode, responseBody);
            return new UnsupportedSDKVersionException();
        }
        ErrorResponse error;
        try {
            error = ServiceLocator.getInstance().deserialize(ErrorResponse.class, responseBody);
            // A null result throws NullPointerException, which the catch below does not handle
            // because it catches only JackException.
            Objects.requireNonNull(error);
        } catch (JackException e) {
            LogUtil.errorValues(
                    TAG, "Failed to parse error response from service: ", statusCode, responseBody);
            return new ServiceNotAvailableException(e);
        }
        // A parsed error response is not mapped to an exception; this always fails with a NullPointerException.
        throw null;
    }

    private static final String TAG = "RestServiceException";
}
