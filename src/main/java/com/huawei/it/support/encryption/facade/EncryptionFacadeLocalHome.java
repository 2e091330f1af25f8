package com.huawei.it.support.encryption.facade;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/** Local home of the EncryptionFacade session bean. */
public interface EncryptionFacadeLocalHome extends EJBLocalHome {
    EncryptionFacadeLocal create() throws CreateException;
}
