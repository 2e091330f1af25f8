/* Stand-in for the IBM WebSphere EJB container (com.ibm.ejs.container, not served by any registry): the called members only, enough to run the generated wrappers in one process. */
package com.ibm.ejs.container;

import java.rmi.RemoteException;
import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

/** Base of the generated remote wrappers (bean objects and homes). */
public abstract class EJSWrapper implements java.rmi.Remote {
    protected EJSContainer container = EJSContainer.getDefaultContainer();
    protected EJBHome home;

    public EJBHome getEJBHome() throws RemoteException {
        return home;
    }

    public Object getPrimaryKey() throws RemoteException {
        throw new RemoteException("a session bean has no primary key");
    }

    public void remove() throws RemoteException, RemoveException {
        container.unbind(this);
    }

    public Handle getHandle() throws RemoteException {
        final EJBObject self = (EJBObject) this;
        return new Handle() {
            public EJBObject getEJBObject() {
                return self;
            }
        };
    }

    public boolean isIdentical(EJBObject other) throws RemoteException {
        return other == this;
    }
}
