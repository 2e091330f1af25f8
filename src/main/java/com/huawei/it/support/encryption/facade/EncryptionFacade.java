package com.huawei.it.support.encryption.facade;

import com.huawei.it.support.encryption.exception.AppException;
import java.rmi.RemoteException;
import javax.ejb.EJBObject;

/** The remote business interface of the encryption session bean. */
public interface EncryptionFacade extends EJBObject {
    String decryptWithDES(String str, int type) throws AppException, RemoteException;

    String encryptWithDES(String str, int type) throws AppException, RemoteException;
}
