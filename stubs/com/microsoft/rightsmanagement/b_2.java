/* Stand-in for internal (obfuscated) parts of the Microsoft Rights Management SDK for Android, which no registry serves: the flow interfaces that the app's WebView RMS handler implements or calls. There is no RMS engine here: a consumption flow reports failure. The SDK's public classes (Consent, exceptions, ...) are the stand-ins beside these. */
package com.microsoft.rightsmanagement;

import java.util.Collection;

/** Asks the user (or decides) for the consents a flow needs. */
public interface b_2 {
    void consents(Collection<Consent> consents, d_2 callback);
}
