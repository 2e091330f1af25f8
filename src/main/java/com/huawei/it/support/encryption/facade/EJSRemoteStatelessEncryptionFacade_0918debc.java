/*
 * Remote business wrapper that passes encryptWithDES and decryptWithDES through the EJB container
 * to EncryptionFacadeBean. Each call runs preInvoke, the bean method and postInvoke with a
 * matching index, then returns its support object to the container. AppException is recorded as
 * checked and rethrown. Other throwables are recorded as unchecked and rethrown inside a
 * RemoteException.
 */
package com.huawei.it.support.encryption.facade;

import com.huawei.it.support.encryption.exception.AppException;
import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSWrapper;

import java.rmi.RemoteException;

public class EJSRemoteStatelessEncryptionFacade_0918debc extends EJSWrapper implements EncryptionFacade
{

    public EJSRemoteStatelessEncryptionFacade_0918debc()
        throws RemoteException
    {
    }

    @Override
    public String decryptWithDES(String str, int type)
        throws AppException, RemoteException
    {
        String _EJS_result = null;
        EJSDeployedSupport _EJS_s = container.getEJSDeployedSupport(this);
        try
        {
            // Index 0 is decryptWithDES in both preInvoke and postInvoke.
            EncryptionFacadeBean _EJS_EJB = (EncryptionFacadeBean)container.preInvoke(this, 0, _EJS_s);
            _EJS_result = _EJS_EJB.decryptWithDES(str, type);
        }
        catch(AppException _EJS_ex)
        {
            // Recorded before the rethrow so postInvoke knows an application exception ended the
            // call.
            _EJS_s.setCheckedException(_EJS_ex);
            throw _EJS_ex;
        }
        catch(RemoteException _EJS_ex)
        {
            // A RemoteException from the bean is recorded but not rethrown from this block.
            _EJS_s.setUncheckedException(_EJS_ex);
        }
        catch(Throwable _EJS_ex)
        {
            // Undeclared failures, such as runtime exceptions, are recorded first and then
            // wrapped, so the caller only receives AppException or RemoteException.
            _EJS_s.setUncheckedException(_EJS_ex);
            throw new RemoteException("bean method raised unchecked exception", _EJS_ex);
        }
        finally
        {
            try
            {
                // Not caught here, unlike the local wrapper; a RemoteException from postInvoke
                // goes to the caller.
                container.postInvoke(this, 0, _EJS_s);
            }
            finally
            {
                container.putEJSDeployedSupport(_EJS_s);
            }
        }
        return _EJS_result;
    }

    @Override
    public String encryptWithDES(String str, int type)
        throws AppException, RemoteException
    {
        String _EJS_result = null;
        EJSDeployedSupport _EJS_s = container.getEJSDeployedSupport(this);
        try
        {
            // Index 1 is encryptWithDES, and postInvoke below uses it too.
            EncryptionFacadeBean _EJS_EJB = (EncryptionFacadeBean)container.preInvoke(this, 1, _EJS_s);
            _EJS_result = _EJS_EJB.encryptWithDES(str, type);
        }
        catch(AppException _EJS_ex)
        {
            _EJS_s.setCheckedException(_EJS_ex);
            throw _EJS_ex;
        }
        catch(RemoteException _EJS_ex)
        {
            _EJS_s.setUncheckedException(_EJS_ex);
        }
        catch(Throwable _EJS_ex)
        {
            _EJS_s.setUncheckedException(_EJS_ex);
            throw new RemoteException("bean method raised unchecked exception", _EJS_ex);
        }
        finally
        {
            try
            {
                container.postInvoke(this, 1, _EJS_s);
            }
            finally
            {
                // The support object goes back to the container even when postInvoke throws.
                container.putEJSDeployedSupport(_EJS_s);
            }
        }
        return _EJS_result;
    }

}
