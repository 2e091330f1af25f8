package com.huawei.it.support.encryption.facade;

import java.rmi.RemoteException;
import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/** Remote home of the EncryptionFacade session bean. */
public interface EncryptionFacadeHome extends EJBHome {
    EncryptionFacade create() throws CreateException, RemoteException;
}
