/* Stand-in for internal (obfuscated) parts of the Microsoft Rights Management SDK for Android, which no registry serves: the flow interfaces that the app's WebView RMS handler implements or calls. There is no RMS engine here: a consumption flow reports failure. The SDK's public classes (Consent, exceptions, ...) are the stand-ins beside these. */
package com.microsoft.rightsmanagement;

import java.util.Map;

/** Gets an access token for the request (oauth2.authority, oauth2.resource, userId). */
public interface c_2 {
    void getToken(Map<String, String> request, a_2 callback);
}
