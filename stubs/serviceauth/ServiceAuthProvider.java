/*
 * Stand-in for an interface of the Microsoft Rights Management (RMS) SDK for Android, which no
 * registry serves: the one the app implements (RMSDecryptor) to give a flow the account and the
 * service addresses.
 */
package serviceauth;

import com.microsoft.rightsmanagement.communication.dns.Domain;
import com.microsoft.rightsmanagement.flows.UrlDetails;
import com.microsoft.rightsmanagement.utils.AuthInfo;

import java.util.List;

import pfile.flow.api.FlowStorage;

public interface ServiceAuthProvider extends FlowStorage {
    AuthInfo getAuthInfo(List<Domain> domains);

    List<UrlDetails> getServiceUrl(String tenant);
}
