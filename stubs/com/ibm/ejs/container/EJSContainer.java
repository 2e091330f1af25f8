/* Stand-in for the IBM WebSphere EJB container (com.ibm.ejs.container, not served by any registry): the called members only, enough to run the generated wrappers in one process. */
package com.ibm.ejs.container;

import java.rmi.RemoteException;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;

/** Routes each wrapper's calls to the bean instance bound to it. */
public class EJSContainer {
    private static final EJSContainer DEFAULT = new EJSContainer();

    private final Map<Object, Object> beans = Collections.synchronizedMap(new IdentityHashMap<Object, Object>());

    public static EJSContainer getDefaultContainer() {
        return DEFAULT;
    }

    public void bind(Object wrapper, Object bean) {
        beans.put(wrapper, bean);
    }

    public void unbind(Object wrapper) {
        beans.remove(wrapper);
    }

    public EJSDeployedSupport getEJSDeployedSupport(Object wrapper) {
        return new EJSDeployedSupport();
    }

    public void putEJSDeployedSupport(EJSDeployedSupport support) {
    }

    public Object preInvoke(Object wrapper, int methodId, EJSDeployedSupport support) throws RemoteException {
        support.methodId = methodId;
        Object bean = beans.get(wrapper);
        if (bean == null) {
            throw new RemoteException("no bean bound to " + wrapper.getClass().getName());
        }
        return bean;
    }

    public void postInvoke(Object wrapper, int methodId, EJSDeployedSupport support) throws RemoteException {
    }
}
