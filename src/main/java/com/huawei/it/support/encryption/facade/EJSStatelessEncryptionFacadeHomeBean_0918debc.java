package com.huawei.it.support.encryption.facade;

import com.ibm.ejs.container.EJSHome;
import java.rmi.RemoteException;
import javax.ejb.CreateException;

/** Home bean of the stateless EncryptionFacade session bean: each create binds a new EncryptionFacadeBean to a new wrapper. */
public class EJSStatelessEncryptionFacadeHomeBean_0918debc extends EJSHome {

    public EncryptionFacade create() throws CreateException, RemoteException {
        return (EncryptionFacade) createWrapper(new EJSRemoteStatelessEncryptionFacade_0918debc(), new EncryptionFacadeBean());
    }

    public EncryptionFacadeLocal create_Local() throws CreateException, RemoteException {
        return (EncryptionFacadeLocal) createWrapper(new EJSLocalStatelessEncryptionFacade_0918debc(), new EncryptionFacadeBean());
    }
}
