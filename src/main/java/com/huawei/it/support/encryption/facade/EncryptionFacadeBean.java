/*
 * Session bean that encrypts and decrypts strings by handing each request to a new
 * EncryptionService; the lifecycle callbacks are empty, and the stored session context is only
 * returned by its getter.
 */
package com.huawei.it.support.encryption.facade;

import com.huawei.it.support.encryption.exception.AppException;
import com.huawei.it.support.encryption.service.EncryptionService;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class EncryptionFacadeBean implements SessionBean
{
	private SessionContext mySessionCtx;

	/*
	 * The follows are methods from SessionBean interface
	 */
	public void ejbActivate()
	{
	}

	public void ejbCreate() throws CreateException
	{
	}

	public void ejbPassivate()
	{
	}

	public void ejbRemove()
	{
	}

	/**
	 * Both the text and the nDES selector pass through unchanged, and any AppException from the
	 * service reaches the caller.
	 */
	public String decryptWithDES(String strData, int nDES) throws AppException
	{
		EncryptionService service = new EncryptionService();

		return service.decryptWithDES(strData, nDES);
	}

	public String encryptWithDES(String strData, int nDES) throws AppException
	{
		EncryptionService service = new EncryptionService();
		
		return service.encryptWithDES(strData, nDES);
	}

	public javax.ejb.SessionContext getSessionContext()
	{
		return mySessionCtx;
	}

	public void setSessionContext(javax.ejb.SessionContext ctx)
	{
		mySessionCtx = ctx;
	}
}
