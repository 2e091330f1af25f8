package com.huawei.it.support.encryption.facade;

import com.huawei.it.support.encryption.exception.AppException;
import javax.ejb.EJBLocalObject;

/** The local business interface of the encryption session bean. */
public interface EncryptionFacadeLocal extends EJBLocalObject {
    String decryptWithDES(String str, int type) throws AppException;

    String encryptWithDES(String str, int type) throws AppException;
}
