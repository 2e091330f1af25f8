package com.huawei.it.support.usermanage.facade;

import com.ibm.ejs.container.EJSHome;
import java.rmi.RemoteException;
import javax.ejb.CreateException;

/** Home bean of the stateless GroupHandler session bean: each create binds a new GroupHandlerBean to a new wrapper. */
public class EJSStatelessGroupHandlerHomeBean_e1315ada extends EJSHome {

    public GroupHandler create() throws CreateException, RemoteException {
        return (GroupHandler) createWrapper(new EJSRemoteStatelessGroupHandler_e1315ada(), new GroupHandlerBean());
    }

    public GroupHandlerLocal create_Local() throws CreateException, RemoteException {
        return (GroupHandlerLocal) createWrapper(new EJSLocalStatelessGroupHandler_e1315ada(), new GroupHandlerBean());
    }
}
