/*
 * Looks up JNDI resources (data sources, local and remote EJB homes, JMS queues and queue
 * connection factories) and caches each result under the name the caller passed. A single instance
 * is built in the static initializer around one InitialContext and a synchronized map. Every
 * getter checks the map first and only does a lookup on a miss, wrapping any failure in
 * ServiceLocatorException. The credentialed getRemoteHome logs in through JAAS, then runs a
 * UserManagePrivilegedAction as the signed-on subject to look up and narrow the remote home,
 * reading the result back from the action. releaseCache empties the map so the next request
 * repeats its lookup.
 */
package com.huawei.it.support.usermanage.helper;

import com.ibm.websphere.security.auth.WSSubject;
import com.ibm.websphere.security.auth.callback.WSCallbackHandlerImpl;

import java.security.PrivilegedAction;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.jms.Queue;
import javax.jms.QueueConnectionFactory;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;
import javax.security.auth.Subject;
import javax.security.auth.login.LoginContext;
import javax.sql.DataSource;

/**
 * Service Locator for looking up and caching JNDI resources.
 */
public class ServiceLocator {
	/**
	 * Stays null if the constructor threw, since the static initializer only prints the error;
	 * getInstance then returns null.
	 */
	private static ServiceLocator _instance;
	
    private InitialContext initialContext;
    
    /**
     * One map serves every resource type, keyed by the caller's name. A name cached as one type
     * and then fetched through a getter of another type fails the cast and comes back as
     * ServiceLocatorException.
     */
    private Map cache;
    
    static {
    	try {
    		_instance = new ServiceLocator();
    	} catch (ServiceLocatorException ex) {
    		System.err.println(ex);
    		ex.printStackTrace(System.err);
    	}
    }
    
    private ServiceLocator() throws ServiceLocatorException {
		try {
			this.initialContext = new InitialContext();
			cache = Collections.synchronizedMap(new HashMap());
		} catch (NamingException ne) {
			throw new ServiceLocatorException(ne);
		} catch (Exception e) {
			throw new ServiceLocatorException(e);
		}
	}
    
    public static ServiceLocator getInstance() {
		return _instance;
	}
    
    /**
     * Looks up java:comp/env/ plus the name but caches under the bare name: for example,
     * "jdbc/Users" resolves java:comp/env/jdbc/Users and is stored as "jdbc/Users".
     */
    public DataSource getDataSource(String jndiName) throws ServiceLocatorException {
        DataSource dataSource = null;
        try {
            // containsKey and get are separate calls, so two threads that miss at the same time
            // both do the lookup, and the later put wins.
            if (cache.containsKey(jndiName)) {
            	dataSource = (DataSource) cache.get(jndiName);
            } else {
            	StringBuffer sb = new StringBuffer();
				sb.append("java:comp/env/");
				sb.append(jndiName);
                dataSource = (DataSource) initialContext.lookup(sb.toString());
                cache.put(jndiName, dataSource);
            }
            return dataSource;
        } catch (NamingException ne) {
        	throw new ServiceLocatorException(ne);
        } catch (Exception e) {
        	throw new ServiceLocatorException(e);
        }
    }
    
    /**
     * Unlike getDataSource, this uses the name as the full JNDI name, with no prefix.
     */
    public EJBLocalHome getLocalHome(String jndiName) throws ServiceLocatorException {
        EJBLocalHome localHome = null;
        try {
            if (cache.containsKey(jndiName)) {
            	localHome = (EJBLocalHome) cache.get(jndiName);
            } else {
                localHome = (EJBLocalHome) initialContext.lookup(jndiName);
                cache.put(jndiName, localHome);
            }
            return localHome;
        } catch (NamingException ne) {
            throw new ServiceLocatorException(ne);
        } catch (Exception e) {
            throw new ServiceLocatorException(e);
        }
    }
    
    public Queue getQueue(String jndiName) throws ServiceLocatorException {
        Queue queue = null;
        try {
            if (cache.containsKey(jndiName)) {
            	queue = (Queue) cache.get(jndiName);
            } else {
                queue = (Queue) initialContext.lookup(jndiName);
                cache.put(jndiName, queue);
            }
            return queue;
        } catch (NamingException ne) {
            throw new ServiceLocatorException(ne);
        } catch (Exception e) {
            throw new ServiceLocatorException(e);
        }
    }
    
    public QueueConnectionFactory getQueueConnectionFactory(String jndiName) throws ServiceLocatorException {
        QueueConnectionFactory factory = null;
        try {
            if (cache.containsKey(jndiName)) {
            	factory = (QueueConnectionFactory)cache.get(jndiName);
            } else {
                factory = (QueueConnectionFactory)initialContext.lookup(jndiName);
                cache.put(jndiName, factory);
            }
            return factory;
        } catch (NamingException ne) {
            throw new ServiceLocatorException(ne);
        } catch (Exception e) {
            throw new ServiceLocatorException(e);
        }
    }
    
    /**
     * Results are cached by jndiName alone, so a hit returns the stored home even if iiopName or
     * the credentials differ from the first call. Any Throwable, errors included, is printed and
     * rethrown as a ServiceLocatorException carrying only its message.
     */
    public EJBHome getRemoteHome(String iiopName, String jndiName, String remoteHomeClassName, String ap_username, String ap_password, String publisherName) throws ServiceLocatorException 
    {
    	EJBHome remoteHome = null;
        try {
            if (cache.containsKey(jndiName)) {
            	remoteHome = (EJBHome) cache.get(jndiName);
            } else {
                remoteHome = initSecurityRemoteHome(iiopName, jndiName, remoteHomeClassName, ap_username, ap_password, publisherName );
                cache.put(jndiName, remoteHome);
            }
            return remoteHome;
        } catch (NamingException ne) {
        	ne.printStackTrace();
            throw new ServiceLocatorException(ne);
        } catch (Throwable e) {
        	 e.printStackTrace();
            throw new ServiceLocatorException(e.getMessage());
        }
    }
    
    // The base class supplies no naming context.
    public Context getInitContext(String providerUrl) throws ServiceLocatorException
    {
    	throw null;
    }
    
    /**
     * Resolves the home class first, so an unknown class name fails before any login is tried.
     * Login uses the "WSLogin" JAAS entry with the given user, password and publisher name, and
     * the lookup itself then runs inside WSSubject.doAs under that subject.
     */
    public EJBHome initSecurityRemoteHome(String iiopName, String jndiName, String remoteHomeClassName, String ap_username, String ap_password, String publisherName
) throws Exception
    {
        Class remoteHomeClass = null;
        try {    	
        	remoteHomeClass = Class.forName(remoteHomeClassName);
        } catch( Exception e ) {
        	throw new Exception("ServiceLocator.initSecurityRemoteHome RemoteHomeClass not found.");
        }        
        // call the authentication API
        LoginContext loginContext = new LoginContext("WSLogin", new WSCallbackHandlerImpl(ap_username, ap_password, publisherName));
        loginContext.login();
        Subject signedOnSubject = loginContext.getSubject();

        // The action keeps its result in a field, which is read back after doAs because doAs's
        // return value is not used. The casts are needed because the variable is typed as
        // PrivilegedAction.
        PrivilegedAction action = new UserManagePrivilegedAction();
        ((UserManagePrivilegedAction) action).setIIOPName(iiopName);
        ((UserManagePrivilegedAction) action).setRemoteHomeName(jndiName);
        ((UserManagePrivilegedAction) action).setRemoteHomeClass(remoteHomeClass);                
        EJBHome ejbHome = null;
        WSSubject.doAs(signedOnSubject, action);
        ejbHome = ((UserManagePrivilegedAction) action).getEjbHome();
        
        // A null home here means run caught a failure and returned null.
        if (ejbHome == null) {
        		throw new ServiceLocatorException("ServiceLocator.initSecurityRemoteHome RemoteHomeClass initialized failure.");
        } 	
        
        return ejbHome;
    }
    
    /**
     * Entries are dropped, not closed; later getters repeat their lookups and refill the map.
     */
    public synchronized void releaseCache(){
    	if(!cache.isEmpty())
    		cache.clear();
    }
    
    /**
     * Unlike the credentialed overload, this does no login and casts the looked-up object
     * directly, without narrowing; the context comes from getInitContext for iiopName.
     */
    public EJBHome getRemoteHome(String iiopName, String jndiName) throws ServiceLocatorException {
        EJBHome remoteHome = null;
        try {
            if (cache.containsKey(jndiName)) {
            	remoteHome = (EJBHome) cache.get(jndiName);
            } else {
                Object homeObject = getInitContext(iiopName).lookup(jndiName);
                remoteHome = (EJBHome) homeObject;
                cache.put(jndiName, remoteHome);
            }
            return remoteHome;
        } catch (NamingException ne) {
        	ne.printStackTrace();
            throw new ServiceLocatorException(ne);
        } catch (Exception e) {
        	 e.printStackTrace();
            throw new ServiceLocatorException(e);
        }
    }

	/**
	 * Carries the lookup inputs in and the narrowed home out, because PrivilegedAction.run takes
	 * no arguments. Being an inner class, it calls the enclosing locator's getInitContext.
	 */
	public class UserManagePrivilegedAction implements PrivilegedAction {

		private String innerIIOPName;

		private String innerRemoteHomeName;

		private Class innerRemoteHomeClass;

		private EJBHome remoteHome;

		public EJBHome getEjbHome() {
			return remoteHome;
		}

		/**
		 * Any Throwable is printed and turned into a null result, which leaves remoteHome null so
		 * initSecurityRemoteHome reports the failure.
		 */
		public Object run() {

			try {
				Object homeObject = getInitContext(innerIIOPName).lookup( innerRemoteHomeName);
				// narrow converts the looked-up remote reference to the home class; a type
				// mismatch throws and so also ends in a null result.
				remoteHome = ( EJBHome )PortableRemoteObject.narrow( homeObject,innerRemoteHomeClass );
				return remoteHome;
			} catch (Throwable e) {
				e.printStackTrace();
				return null;
			}
		}

		public void setIIOPName(String name) {
			innerIIOPName = name;
		}

		public void setRemoteHomeClass(Class cs) {
			innerRemoteHomeClass = cs;
		}

		public void setRemoteHomeName(String name) {
			innerRemoteHomeName = name;
		}
	};

}
