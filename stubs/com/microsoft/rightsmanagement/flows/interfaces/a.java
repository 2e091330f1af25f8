/* Stand-in for internal (obfuscated) parts of the Microsoft Rights Management SDK for Android, which no registry serves: the flow interfaces that the app's WebView RMS handler implements or calls. There is no RMS engine here: a consumption flow reports failure. The SDK's public classes (Consent, exceptions, ...) are the stand-ins beside these. */
package com.microsoft.rightsmanagement.flows.interfaces;

import com.microsoft.rightsmanagement.communication.dns.Domain;
import com.microsoft.rightsmanagement.flows.UrlDetails;
import com.microsoft.rightsmanagement.utils.AuthInfo;
import java.util.List;

/** The account and the service addresses that a flow uses. */
public interface a {
    AuthInfo getAuthInfo(List<Domain> domains);

    List<UrlDetails> getServiceUrl(String authInfo);
}
