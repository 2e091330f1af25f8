package com.huawei.it.sso.ws;

import com.huawei.it.sso.ws.validate.UserInfoBean4Validate;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.HashMap;

/** The SSO validation web service's port: checks the login that the parameters (cookies and the like) carry. */
public interface SsoValidate extends Remote {
    UserInfoBean4Validate validate(HashMap parameters, String userType) throws RemoteException;
}
