/* Stand-in for the IBM WebSphere EJB container (com.ibm.ejs.container, not served by any registry): the called members only, enough to run the generated wrappers in one process. */
package com.ibm.ejs.container;

import java.rmi.RemoteException;
import javax.ejb.EJBException;

/** The state of one bean method call: its method id and the exception it ended with. */
public class EJSDeployedSupport {
    int methodId = -1;
    private Throwable exception;
    private boolean checked;

    public int getMethodId() {
        return methodId;
    }

    public Throwable getException() {
        return exception;
    }

    public boolean isCheckedException() {
        return checked;
    }

    /** A declared (application) exception; the wrapper rethrows it itself. */
    public void setCheckedException(Exception e) {
        exception = e;
        checked = true;
    }

    /** Any other failure of a remote call, reported as a RemoteException. */
    public void setUncheckedException(Throwable t) throws RemoteException {
        exception = t;
        checked = false;
        if (t instanceof RemoteException) {
            throw (RemoteException) t;
        }
        throw new RemoteException("bean method raised unchecked exception", t);
    }

    /** Any other failure of a local call, reported as an EJBException. */
    public void setUncheckedLocalException(Throwable t) throws EJBException {
        exception = t;
        checked = false;
        if (t instanceof EJBException) {
            throw (EJBException) t;
        }
        throw new EJBException(t instanceof Exception ? (Exception) t : new Exception(t));
    }
}
