package cydavo;

import com.microsoft.rightsmanagement.utils.AuthInfo;

import java.util.List;

public interface CredentialsProvider {
    AuthInfo getAuthInfo(List list);

    String getPassword();

    List getServiceUrl(String rightsUserId);

    String getUserName();
}
