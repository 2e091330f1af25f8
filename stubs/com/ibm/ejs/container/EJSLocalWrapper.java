/* Stand-in for the IBM WebSphere EJB container (com.ibm.ejs.container, not served by any registry): the called members only, enough to run the generated wrappers in one process. */
package com.ibm.ejs.container;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.RemoveException;

/** Base of the generated local wrappers (bean objects and homes). */
public abstract class EJSLocalWrapper {
    protected EJSContainer container = EJSContainer.getDefaultContainer();
    protected EJBLocalHome localHome;

    public EJBLocalHome getEJBLocalHome() throws EJBException {
        return localHome;
    }

    public Object getPrimaryKey() throws EJBException {
        throw new EJBException("a session bean has no primary key");
    }

    public void remove() throws RemoveException, EJBException {
        container.unbind(this);
    }

    public boolean isIdentical(EJBLocalObject other) throws EJBException {
        return other == this;
    }
}
