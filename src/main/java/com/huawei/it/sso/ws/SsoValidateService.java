package com.huawei.it.sso.ws;

import java.net.URL;
import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

/** The SSO validation web service: its address and a client of its SsoValidate port. */
public interface SsoValidateService extends Service {
    String getSsoValidateAddress();

    SsoValidate getSsoValidate() throws ServiceException;

    SsoValidate getSsoValidate(URL portAddress) throws ServiceException;
}
