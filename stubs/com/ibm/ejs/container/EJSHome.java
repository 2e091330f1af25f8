/* Stand-in for the IBM WebSphere EJB container (com.ibm.ejs.container, not served by any registry): the called members only, enough to run the generated wrappers in one process. */
package com.ibm.ejs.container;

import java.rmi.RemoteException;
import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;

/** Base of the generated home beans: makes a bean instance and binds it to a new wrapper. */
public abstract class EJSHome {
    protected EJSContainer container = EJSContainer.getDefaultContainer();

    /** Binds a new bean to the wrapper after its ejbCreate, and returns the wrapper. */
    protected Object createWrapper(Object wrapper, SessionBean bean) throws CreateException, RemoteException {
        try {
            bean.getClass().getMethod("ejbCreate").invoke(bean);
        } catch (java.lang.reflect.InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof CreateException) {
                throw (CreateException) cause;
            }
            throw new RemoteException("ejbCreate failed", cause);
        } catch (NoSuchMethodException e) {
            // a bean without ejbCreate needs no set-up
        } catch (IllegalAccessException e) {
            throw new RemoteException("ejbCreate not accessible", e);
        }
        container.bind(wrapper, bean);
        return wrapper;
    }

    public EJBMetaData getEJBMetaData() throws RemoteException {
        throw new RemoteException("no metadata outside the application server");
    }

    public HomeHandle getHomeHandle() throws RemoteException {
        throw new RemoteException("no home handle outside the application server");
    }

    public void remove(Object primaryKey) throws RemoteException, RemoveException {
        throw new RemoveException("a session bean has no primary key");
    }

    public void remove(Handle handle) throws RemoteException, RemoveException {
        container.unbind(handle.getEJBObject());
    }
}
