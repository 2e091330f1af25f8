/*
 * Wraps a UMService delegate resolved at runtime, so callers get the full UMService interface
 * without knowing where the stub came from. Construction runs _initUMServiceProxy, which tries a
 * JNDI lookup when _useJNDI is set, falls back to UMServiceServiceLocator, and then syncs
 * _endpoint with the stub's endpoint-address property. Every interface method checks __uMService
 * for null, reruns that initialization if needed, and forwards its arguments unchanged. The
 * delegate's result is returned as is, and its UserManageException or RemoteException propagates.
 * setEndpoint and useJNDI change the shared state; useJNDI clears the delegate so the next call
 * rebuilds it under the new lookup mode.
 */
package com.huawei.it.ssows.service;

import com.huawei.it.ssows.util.UIBean;
import com.huawei.it.support.usermanage.helper.UserManageException;

import java.rmi.RemoteException;

import javax.naming.InitialContext;
import javax.xml.rpc.ServiceException;
import javax.xml.rpc.Stub;

public class UMServiceProxy implements UMService {
	/**
	 * Decides whether _initUMServiceProxy tries JNDI before the locator; it starts true and only
	 * useJNDI changes it.
	 */
	private boolean _useJNDI = true;

	/**
	 * Endpoint address kept in step with the stub: null until setEndpoint supplies one or
	 * initialization copies the stub's current address into it.
	 */
	private String _endpoint = null;

	/**
	 * The delegate every interface method forwards to; null means it was never built or was reset
	 * by useJNDI, and the next call then rebuilds it lazily.
	 */
	private UMService __uMService = null;

	/**
	 * Builds the delegate eagerly, so when a stub is obtained a new proxy already has _endpoint
	 * filled in from it.
	 */
	public UMServiceProxy() {
		_initUMServiceProxy();
	}

	/**
	 * Resolves the delegate in two stages and then reconciles the endpoint; it can run again at
	 * any time, and each run starts from whatever _useJNDI and _endpoint hold at that moment.
	 */
	private void _initUMServiceProxy() {
		if (_useJNDI) {
			try {
				InitialContext ic = new InitialContext();
				// The lookup uses a fixed java:comp/env name, so this path only succeeds inside a
				// container that binds that service reference.
				UMServiceService service = (UMServiceService) ic.lookup("java:comp/env/service/UMServiceService");
				__uMService = service.getUMService();
			} catch (javax.naming.NamingException e) {
				// A failed lookup leaves the delegate null so that the locator branch below runs
				// instead.
				__uMService = null;
			} catch (javax.xml.rpc.ServiceException e) {
				// If the JNDI-bound service cannot produce a port, this is handled the same way as
				// a missing binding.
				__uMService = null;
			}
		}
		// Fall back to the generated locator when no service came from JNDI
		if (__uMService == null) {
			try {
				// The locator builds a stub for its default or overridden address; a
				// ServiceException here leaves __uMService null, and the next check then skips
				// endpoint handling.
				__uMService = (new UMServiceServiceLocator()).getUMService();
			} catch (ServiceException e) {
			}
		}
		// Both casts assume the delegate is a JAX-RPC Stub.
		if (__uMService != null) {
			// A stored endpoint wins and is pushed onto the new stub; otherwise the stub's own
			// address is read back so getEndpoint reports what the stub will call. Example:
			// setEndpoint(x), then useJNDI(false), then any call rebuilds the stub from the
			// locator and retargets it to x.
			if (_endpoint != null)
				((Stub) __uMService)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
			else
				_endpoint = (String) ((Stub) __uMService)._getProperty("javax.xml.rpc.service.endpoint.address");
		}
	}

	@Override
	public UIBean authenticate(String userName, String password, String systemName, boolean propertyFlag) throws UserManageException, RemoteException {
		// This lazy check, repeated in every forwarding method, covers both a proxy reset by
		// useJNDI and one whose constructor got no stub; the call then passes straight through
		// with no argument checks.
		if (__uMService == null)
			_initUMServiceProxy();
		return __uMService.authenticate(userName, password, systemName, propertyFlag);
	}

	@Override
	public boolean checkEmail(String userName, String password, String checkType, String email) throws UserManageException, RemoteException {
		if (__uMService == null)
			_initUMServiceProxy();
		return __uMService.checkEmail(userName, password, checkType, email);
	}

	@Override
	public boolean checkPassword(String userName, String password, String checkType, String pwd) throws UserManageException, RemoteException {
		if (__uMService == null)
			_initUMServiceProxy();
		return __uMService.checkPassword(userName, password, checkType, pwd);
	}

	@Override
	public boolean checkPasswordValue(String userName, String password) throws UserManageException, RemoteException {
		if (__uMService == null)
			_initUMServiceProxy();
		return __uMService.checkPasswordValue(userName, password);
	}

	@Override
	public Object[] forceQueryUsers(UIBean uiBean, String[] columns) throws UserManageException, RemoteException {
		if (__uMService == null)
			_initUMServiceProxy();
		return __uMService.forceQueryUsers(uiBean, columns);
	}

	@Override
	public String getAccountExpiredDate(String account, String password, String systemName) throws UserManageException, RemoteException {
		if (__uMService == null)
			_initUMServiceProxy();
		return __uMService.getAccountExpiredDate(account, password, systemName);
	}

	/**
	 * Returns the stored address without initializing, so after useJNDI it still reports the last
	 * known or configured endpoint.
	 */
	public String getEndpoint() {
		return _endpoint;
	}

	@Override
	public String[] getGroups(String account, String password, String systemName) throws UserManageException, RemoteException {
		if (__uMService == null)
			_initUMServiceProxy();
		return __uMService.getGroups(account, password, systemName);
	}

	@Override
	public String getLastPasswordChangedDate(String account, String password, String systemName) throws UserManageException, RemoteException {
		if (__uMService == null)
			_initUMServiceProxy();
		return __uMService.getLastPasswordChangedDate(account, password, systemName);
	}

	/**
	 * Exposes the raw delegate after the same lazy initialization, so callers can set stub
	 * properties directly; it is still null if neither lookup produced a stub.
	 */
	public UMService getUMService() {
		if (__uMService == null)
			_initUMServiceProxy();
		return __uMService;
	}

	@Override
	public UIBean getUserInfo(String account, String password, String systemName, String[] _params) throws UserManageException, RemoteException {
		if (__uMService == null)
			_initUMServiceProxy();
		return __uMService.getUserInfo(account, password, systemName, _params);
	}

	@Override
	public boolean isAccountValid(String account, String password, String systemName) throws UserManageException, RemoteException {
		if (__uMService == null)
			_initUMServiceProxy();
		return __uMService.isAccountValid(account, password, systemName);
	}

	@Override
	public boolean isAccoutExpired(String account, String password, String systemName) throws UserManageException, RemoteException {
		if (__uMService == null)
			_initUMServiceProxy();
		return __uMService.isAccoutExpired(account, password, systemName);
	}

	@Override
	public boolean isIPValid(String account, String ip) throws UserManageException, RemoteException {
		if (__uMService == null)
			_initUMServiceProxy();
		return __uMService.isIPValid(account, ip);
	}

	@Override
	public boolean isUserExist(String userName, String password, String systemName) throws UserManageException, RemoteException {
		if (__uMService == null)
			_initUMServiceProxy();
		return __uMService.isUserExist(userName, password, systemName);
	}

	@Override
	public Object[] queryUsers(UIBean uiBean, String[] _parames) throws UserManageException, RemoteException {
		if (__uMService == null)
			_initUMServiceProxy();
		return __uMService.queryUsers(uiBean, _parames);
	}

	/**
	 * Stores the address first so a later rebuild reuses it, and applies it at once when a stub
	 * exists; with no stub, _initUMServiceProxy applies it later.
	 */
	public void setEndpoint(String endpoint) {
		_endpoint = endpoint;
		if (__uMService != null)
			((Stub) __uMService)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
	}

	/**
	 * Only drops the delegate: nothing is looked up until the next forwarding call or
	 * getUMService, and _endpoint is kept so the rebuilt stub is retargeted to it.
	 */
	public void useJNDI(boolean useJNDI) {
		_useJNDI = useJNDI;
		__uMService = null;
	}

	/**
	 * Overload that adds ip and approveType; isReturnAll is forwarded as given, and the proxy adds
	 * nothing to the returned bean.
	 */
	@Override
	public UIBean authenticate(String userName, String password, String systemName, String ip, String approveType, boolean isReturnAll)
			throws UserManageException, RemoteException {
		if (__uMService == null)
			_initUMServiceProxy();
		return __uMService.authenticate(userName, password, systemName, ip, approveType, isReturnAll);
	}

	@Override
	public boolean checkEmail(String userName, String password) throws UserManageException, RemoteException {
		if (__uMService == null)
			_initUMServiceProxy();
		return __uMService.checkEmail(userName, password);
	}

	@Override
	public boolean checkPassword(String userName, String password) throws UserManageException, RemoteException {
		if (__uMService == null)
			_initUMServiceProxy();
		return __uMService.checkPassword(userName, password);
	}

	@Override
	public boolean checkPasswordValue(String userName, String password, String checkType, String checkText) throws UserManageException,
			RemoteException {
		if (__uMService == null)
			_initUMServiceProxy();
		return __uMService.checkPasswordValue(userName, password, checkType, checkText);
	}

	@Override
	public Object[] forceQueryUsers(String userName, String password, String pwd, String[] columns) throws UserManageException, RemoteException {
		if (__uMService == null)
			_initUMServiceProxy();
		return __uMService.forceQueryUsers(userName, password, pwd, columns);
	}

	/**
	 * The single-argument lookups from here on send only userName, with no password or systemName,
	 * and use the same lazy-init path.
	 */
	@Override
	public String getAccountExpiredDate(String userName) throws UserManageException, RemoteException {
		if (__uMService == null)
			_initUMServiceProxy();
		return __uMService.getAccountExpiredDate(userName);
	}

	@Override
	public String[] getGroups(String userName) throws UserManageException, RemoteException {
		if (__uMService == null)
			_initUMServiceProxy();
		return __uMService.getGroups(userName);
	}

	@Override
	public String getLastPasswordChangedDate(String userName) throws UserManageException, RemoteException {
		if (__uMService == null)
			_initUMServiceProxy();
		return __uMService.getLastPasswordChangedDate(userName);
	}

	@Override
	public UIBean getUserInfo(String userName) throws UserManageException, RemoteException {
		if (__uMService == null)
			_initUMServiceProxy();
		return __uMService.getUserInfo(userName);
	}

	@Override
	public boolean isAccountValid(String userName) throws UserManageException, RemoteException {
		if (__uMService == null)
			_initUMServiceProxy();
		return __uMService.isAccountValid(userName);
	}

	@Override
	public boolean isAccoutExpired(String userName) throws UserManageException, RemoteException {
		if (__uMService == null)
			_initUMServiceProxy();
		return __uMService.isAccoutExpired(userName);
	}

	/**
	 * Takes a third credential string, pwd, next to password; all four strings reach the delegate
	 * in the same order.
	 */
	@Override
	public boolean isIPValid(String userName, String password, String pwd, String ip) throws UserManageException, RemoteException {
		if (__uMService == null)
			_initUMServiceProxy();
		return __uMService.isIPValid(userName, password, pwd, ip);
	}

	@Override
	public boolean isUserExist(String userName) throws UserManageException, RemoteException {
		if (__uMService == null)
			_initUMServiceProxy();
		return __uMService.isUserExist(userName);
	}

	@Override
	public Object[] queryUsers(String userName, String[] _params) throws UserManageException, RemoteException {
		if (__uMService == null)
			_initUMServiceProxy();
		return __uMService.queryUsers(userName, _params);
	}

	@Override
	public Object[] forceQueryUsers(String userName, String password, UIBean uiBean, String[] columns) throws UserManageException, RemoteException {
		if (__uMService == null)
			_initUMServiceProxy();
		return __uMService.forceQueryUsers(userName, password, uiBean, columns);
	}

	@Override
	public UIBean getUserInfo(String userName, String password, String systemName) throws UserManageException, RemoteException {
		if (__uMService == null)
			_initUMServiceProxy();
		return __uMService.getUserInfo(userName, password, systemName);
	}

	/**
	 * total, size and doPage reach the delegate untouched; the proxy does no paging, range checks
	 * or trimming of results itself.
	 */
	@Override
	public Object[] queryUsers(String userName, String password, UIBean uiBean, String[] _params, int total, int size, boolean doPage)
			throws UserManageException, RemoteException {
		if (__uMService == null)
			_initUMServiceProxy();
		return __uMService.queryUsers(userName, password, uiBean, _params, total, size, doPage);
	}

	@Override
	public Object[] forceQueryUsers(String userName, String[] columns) throws UserManageException, RemoteException {
		if (__uMService == null)
			_initUMServiceProxy();
		return __uMService.forceQueryUsers(userName, columns);
	}

	@Override
	public UIBean getUserInfo(String userName, String[] _params) throws UserManageException, RemoteException {
		if (__uMService == null)
			_initUMServiceProxy();
		return __uMService.getUserInfo(userName, _params);
	}

	@Override
	public Object[] queryUsers(String userName, String password, UIBean uiBean, String[] _params) throws UserManageException, RemoteException {
		if (__uMService == null)
			_initUMServiceProxy();
		return __uMService.queryUsers(userName, password, uiBean, _params);
	}

	/**
	 * Paging variants with and without doPage are separate interface methods, and each one maps to
	 * its own delegate overload rather than calling another overload.
	 */
	@Override
	public Object[] queryUsers(UIBean uiBean, String[] _parames, int total, int size, boolean doPage) throws UserManageException, RemoteException {
		if (__uMService == null)
			_initUMServiceProxy();
		return __uMService.queryUsers(uiBean, _parames, total, size, doPage);
	}

	@Override
	public Object[] queryUsers(String userName, String password, UIBean uiBean, String[] _params, int total, int size) throws UserManageException,
			RemoteException {
		if (__uMService == null)
			_initUMServiceProxy();
		return __uMService.queryUsers(userName, password, uiBean, _params, total, size);
	}

	@Override
	public Object[] queryUsers(String userName, String[] _params, int total, int size, boolean doPage) throws UserManageException, RemoteException {
		if (__uMService == null)
			_initUMServiceProxy();
		return __uMService.queryUsers(userName, _params, total, size, doPage);
	}

	@Override
	public Object[] queryUsers(String userName, String password, String pwd, String[] _params, int total, int size, boolean doPage)
			throws UserManageException, RemoteException {
		if (__uMService == null)
			_initUMServiceProxy();
		return __uMService.queryUsers(userName, password, pwd, _params, total, size, doPage);
	}

	@Override
	public Object[] queryUsers(UIBean uiBean, String[] _parames, int total, int size) throws UserManageException, RemoteException {
		if (__uMService == null)
			_initUMServiceProxy();
		return __uMService.queryUsers(uiBean, _parames, total, size);
	}

	@Override
	public Object[] queryUsers(String userName, String[] _params, int total, int size) throws UserManageException, RemoteException {
		if (__uMService == null)
			_initUMServiceProxy();
		return __uMService.queryUsers(userName, _params, total, size);
	}

	@Override
	public Object[] queryUsers(String userName, String password, String pwd, String[] _params, int total, int size) throws UserManageException,
			RemoteException {
		if (__uMService == null)
			_initUMServiceProxy();
		return __uMService.queryUsers(userName, password, pwd, _params, total, size);
	}

	/**
	 * Last overload; like all the others, its result and exceptions come straight from the
	 * delegate.
	 */
	@Override
	public Object[] queryUsers(String userName, String password, String pwd, String[] _params) throws UserManageException, RemoteException {
		if (__uMService == null)
			_initUMServiceProxy();
		return __uMService.queryUsers(userName, password, pwd, _params);
	}
}
