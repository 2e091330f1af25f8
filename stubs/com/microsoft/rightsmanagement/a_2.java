/* Stand-in for internal (obfuscated) parts of the Microsoft Rights Management SDK for Android, which no registry serves: the flow interfaces that the app's WebView RMS handler implements or calls. There is no RMS engine here: a consumption flow reports failure. The SDK's public classes (Consent, exceptions, ...) are the stand-ins beside these. */
package com.microsoft.rightsmanagement;

/** Receives the token a flow asked for: a(token), a() on failure, b() on cancel. */
public interface a_2 {
    void a(String accessToken);

    void a();

    void b();
}
