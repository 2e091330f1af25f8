package cydavo;

import com.microsoft.rightsmanagement.communication.dns.Domain;
import com.microsoft.rightsmanagement.utils.AuthInfo;

import java.util.List;

public interface CredentialsProvider {
    AuthInfo getAuthInfo(List<Domain> list);

    String getPassword();

    List getServiceUrl(String rightsUserId);

    String getUserName();
}
