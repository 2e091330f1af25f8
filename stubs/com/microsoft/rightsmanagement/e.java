/* Stand-in for internal (obfuscated) parts of the Microsoft Rights Management SDK for Android, which no registry serves: the flow interfaces that the app's WebView RMS handler implements or calls. There is no RMS engine here: a consumption flow reports failure. The SDK's public classes (Consent, exceptions, ...) are the stand-ins beside these. */
package com.microsoft.rightsmanagement;

import android.content.Context;
import com.microsoft.rightsmanagement.exceptions.ProtectionException;

/** The end of a flow: its result, a cancel or a failure. */
public interface e<T> {
    void onSuccess(T result);

    Context getContext();

    void onCancel();

    void onFailure(ProtectionException exc);
}
