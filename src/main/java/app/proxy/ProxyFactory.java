/*
 * Creates a JDK dynamic proxy for the interface cls that sends every call to the handler, or
 * returns null when no handler is given.
 */
package app.proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public abstract class ProxyFactory {

    public static Object newProxy(Class cls, InvocationHandler invocationHandler) {
        if (invocationHandler == null) {
            return null;
        }
        return cls.cast(Proxy.newProxyInstance(ProxyFactory.class.getClassLoader(), new Class[]{cls}, invocationHandler));
    }

}
