package com.huawei.it.support.usermanage.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.naming.Context;
import javax.naming.spi.InitialContextFactory;
import javax.sql.DataSource;

import org.junit.Test;

/** JNDI look-ups: a data source is found under java:comp/env/ in the naming service, once, then served from the cache. */
public class ServiceLocatorTest {

    static final List<String> LOOKUPS = new ArrayList<String>();
    static final DataSource UM_DB = (DataSource) Proxy.newProxyInstance(DataSource.class.getClassLoader(),
            new Class<?>[] {DataSource.class}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) {
                    return null;
                }
            });

    /** The container's naming service, as a deployment provides it. */
    public static class Naming implements InitialContextFactory {
        @Override
        public Context getInitialContext(Hashtable<?, ?> environment) {
            return (Context) Proxy.newProxyInstance(Context.class.getClassLoader(), new Class<?>[] {Context.class},
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) {
                            if (method.getName().equals("lookup")) {
                                LOOKUPS.add(String.valueOf(args[0]));
                                return "java:comp/env/jdbc/umdb".equals(String.valueOf(args[0])) ? UM_DB : null;
                            }
                            return null;
                        }
                    });
        }
    }

    @Test
    public void dataSourceIsLookedUpOnceUnderTheEnvironment() throws Exception {
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, Naming.class.getName());
        try {
            assertSame(UM_DB, ServiceLocator.getInstance().getDataSource("jdbc/umdb"));
            assertSame(UM_DB, ServiceLocator.getInstance().getDataSource("jdbc/umdb"));
            assertEquals("[java:comp/env/jdbc/umdb]", LOOKUPS.toString());
        } finally {
            System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
        }
    }
}
