package com.huawei.it.ssows.service;

import java.net.URL;
import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

/** The user-management web service: its address and a client of its UMService port. */
public interface UMServiceService extends Service {
    String getUMServiceAddress();

    UMService getUMService() throws ServiceException;

    UMService getUMService(URL portAddress) throws ServiceException;
}
