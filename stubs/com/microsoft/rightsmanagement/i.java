/* Stand-in for internal (obfuscated) parts of the Microsoft Rights Management SDK for Android, which no registry serves: the flow interfaces that the app's WebView RMS handler implements or calls. There is no RMS engine here: a consumption flow reports failure. The SDK's public classes (Consent, exceptions, ...) are the stand-ins beside these. */
package com.microsoft.rightsmanagement;

import android.database.sqlite.SQLiteOpenHelper;
import com.microsoft.rightsmanagement.exceptions.InvalidParameterException;
import com.microsoft.rightsmanagement.exceptions.ProtectionException;
import com.microsoft.rightsmanagement.policies.PolicyDetails;
import java.io.InputStream;

/** The plain content of a protected file, with its policy: a() the user policy, b() its details. */
public abstract class i extends InputStream {
    public abstract UserPolicy a();

    public abstract PolicyDetails b();

    /**
     * Starts consuming a protected stream. The RMS engine is not here, so the callback is told of
     * the failure; missing arguments are refused as the SDK does.
     */
    public static void a(InputStream content, String fileExtension, c_2 tokenProvider, b_2 consentRequester,
            int flags, com.microsoft.rightsmanagement.flows.interfaces.a credentials, SQLiteOpenHelper storage,
            e<i> callback) throws InvalidParameterException {
        if (callback == null) {
            throw new InvalidParameterException("RMS", "callback is null");
        }
        if (consentRequester == null) {
            throw new InvalidParameterException("RMS", "consentRequester is null");
        }
        callback.onFailure(new ProtectionException("RMS", "The Rights Management engine is not available"));
    }
}
