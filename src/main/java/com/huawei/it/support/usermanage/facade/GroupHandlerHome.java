package com.huawei.it.support.usermanage.facade;

import java.rmi.RemoteException;
import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/** Remote home of the GroupHandler session bean. */
public interface GroupHandlerHome extends EJBHome {
    GroupHandler create() throws CreateException, RemoteException;
}
