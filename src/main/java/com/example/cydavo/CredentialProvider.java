/*
 * Declares the credential source for rights-management flows: a user name, a password, AuthInfo
 * for a domain list and service URLs.
 */
package com.example.cydavo;

import com.microsoft.rightsmanagement.communication.dns.Domain;
import com.microsoft.rightsmanagement.flows.UrlDetails;
import com.microsoft.rightsmanagement.utils.AuthInfo;

import java.util.List;

public interface CredentialProvider {
    /**
     * Get Credentials
     * @param list
     * @return AuthInfo
     */
    AuthInfo getAuthInfo(List<Domain> list);

    /**
     * Joined with getUserName as name=password to form the login hint in getToken.
     */
    String getPassword();

    /**
     * @param authInfo
     * @return List<UrlDetails>
     */
    List<UrlDetails> getServiceUrl(String authInfo);

    String getUserName();
}
