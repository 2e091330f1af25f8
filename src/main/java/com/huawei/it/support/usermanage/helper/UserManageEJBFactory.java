/*
 * Obtains EJB handler objects for user and group management by looking up a home interface through
 * the ServiceLocator singleton and calling create() on that home. Remote handlers are found either
 * by a name plus server URL or by a full set of connection parameters, and local handlers by a
 * JNDI name alone. Every failure, whatever its type, leads to releaseCache on the ServiceLocator
 * and is then rethrown wrapped in UserManageException, so callers only ever see that one checked
 * exception. The factory keeps no state apart from its lazily created singleton.
 */
package com.huawei.it.support.usermanage.helper;

import com.huawei.it.support.usermanage.facade.GroupHandler;
import com.huawei.it.support.usermanage.facade.GroupHandlerHome;
import com.huawei.it.support.usermanage.facade.GroupHandlerLocal;
import com.huawei.it.support.usermanage.facade.GroupHandlerLocalHome;
import com.huawei.it.support.usermanage.facade.UserHandler;
import com.huawei.it.support.usermanage.facade.UserHandlerHome;
import com.huawei.it.support.usermanage.facade.UserHandlerLocal;
import com.huawei.it.support.usermanage.facade.UserHandlerLocalHome;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

public class UserManageEJBFactory {
	/**
	 * Created on the first getInstance call and never replaced after that.
	 */
	private static UserManageEJBFactory instance;

	private UserManageEJBFactory() {
	}

	/**
	 * Synchronized so that two threads making the first call at the same moment cannot each build
	 * their own instance.
	 */
	public static synchronized UserManageEJBFactory getInstance() {
		if (instance == null) {
			instance = new UserManageEJBFactory();
		}
		return instance;
	}

	public GroupHandler getGroupHandler(String name, String serverUrl)
			throws UserManageException {
		try {
			// The cast assumes the object bound under name is a GroupHandlerHome; any other type
			// throws ClassCastException, which the final Exception branch wraps.
			GroupHandlerHome home = (GroupHandlerHome) ServiceLocator.getInstance().getRemoteHome(name,
					serverUrl);
			return home.create();
		} catch (ServiceLocatorException se) {
			se.printStackTrace();
			ServiceLocator.getInstance().releaseCache();
			throw new UserManageException(se);
		} catch (CreateException ce) {
			ce.printStackTrace();
			ServiceLocator.getInstance().releaseCache();
			throw new UserManageException(ce);
		} catch (RemoteException re) {
			re.printStackTrace();
			ServiceLocator.getInstance().releaseCache();
			throw new UserManageException(re);
		} catch (Exception e) {
			e.printStackTrace();
			ServiceLocator.getInstance().releaseCache();
			throw new UserManageException(e);
		}
	}

	public GroupHandlerLocal getGroupHandlerLocal(String jndiName)
			throws UserManageException {
		try {
			GroupHandlerLocalHome home = (GroupHandlerLocalHome) ServiceLocator
					.getInstance().getLocalHome(jndiName);
			return home.create();
		} catch (ServiceLocatorException se) {
			// These local branches do not print a stack trace, unlike the Exception branch below
			// and the remote variants.
			ServiceLocator.getInstance().releaseCache();
			throw new UserManageException(se);
		} catch (CreateException ce) {
			ServiceLocator.getInstance().releaseCache();
			throw new UserManageException(ce);
		} catch (Exception e) {
			e.printStackTrace();
			ServiceLocator.getInstance().releaseCache();
			throw new UserManageException(e);
		}
	}

	public UserHandler getUserHandler(String name, String serverUrl)
			throws UserManageException {
		try {
			UserHandlerHome home = (UserHandlerHome) ServiceLocator.getInstance().getRemoteHome(name,
					serverUrl);
			return home.create();
		} catch (Exception e) {
			e.printStackTrace();
			ServiceLocator.getInstance().releaseCache();
			throw new UserManageException(e);
		}
	}

	public UserHandlerLocal getUserHandlerLocal(String jndiName)
			throws UserManageException {
		try {
			UserHandlerLocalHome home = (UserHandlerLocalHome) ServiceLocator
					.getInstance().getLocalHome(jndiName);
			return home.create();
		} catch (ServiceLocatorException se) {
			ServiceLocator.getInstance().releaseCache();
			throw new UserManageException(se);
		} catch (CreateException ce) {
			ServiceLocator.getInstance().releaseCache();
			throw new UserManageException(ce);
		} catch (Exception e) {
			e.printStackTrace();
			ServiceLocator.getInstance().releaseCache();
			throw new UserManageException(e);
		}
	}

	/**
	 * Overload that hands its six connection parameters unchanged to ServiceLocator.getRemoteHome
	 * instead of a name and server URL.
	 */
	public UserHandler getUserHandler(String jndi,
			String characterCodePrefix, String server, String userName,
			String password, String context) throws UserManageException {
		try {
			UserHandlerHome home = (UserHandlerHome) ServiceLocator.getInstance()
					.getRemoteHome(jndi, characterCodePrefix, server, userName,
							password, context);
			return home.create();
		} catch (Exception e) {
			e.printStackTrace();
			ServiceLocator.getInstance().releaseCache();
			throw new UserManageException(e);
		}
	}

	/**
	 * Group counterpart of the six-parameter getUserHandler; it passes the same parameters through
	 * and handles errors exactly as the two-argument getGroupHandler does.
	 */
	public GroupHandler getGroupHandler(String jndi,
			String characterCodePrefix, String server, String userName,
			String password, String context) throws UserManageException {
		try {
			GroupHandlerHome home = (GroupHandlerHome) ServiceLocator
					.getInstance().getRemoteHome(jndi, characterCodePrefix,
							server, userName, password, context);
			return home.create();
		} catch (ServiceLocatorException se) {
			se.printStackTrace();
			ServiceLocator.getInstance().releaseCache();
			throw new UserManageException(se);
		} catch (CreateException ce) {
			ce.printStackTrace();
			ServiceLocator.getInstance().releaseCache();
			throw new UserManageException(ce);
		} catch (RemoteException re) {
			re.printStackTrace();
			ServiceLocator.getInstance().releaseCache();
			throw new UserManageException(re);
		} catch (Exception e) {
			e.printStackTrace();
			ServiceLocator.getInstance().releaseCache();
			throw new UserManageException(e);
		}
	}
}
