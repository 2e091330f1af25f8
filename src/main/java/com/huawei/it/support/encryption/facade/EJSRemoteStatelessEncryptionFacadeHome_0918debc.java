/*
 * Remote home wrapper that sends create, getEJBMetaData, getHomeHandle and both remove forms
 * through the EJB container to the stateless home bean. Each method follows the same order. First
 * it takes a deployed-support object and calls preInvoke with its own index, 0 to 4. Next it calls
 * the bean, and then it calls postInvoke with that index before returning the support object to
 * the container. Declared application exceptions are recorded as checked and rethrown. Any other
 * throwable is recorded as unchecked and wrapped in a RemoteException. Unlike the local home, a
 * RemoteException from postInvoke is not caught here.
 */
package com.huawei.it.support.encryption.facade;

import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSWrapper;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

public class EJSRemoteStatelessEncryptionFacadeHome_0918debc extends EJSWrapper implements EncryptionFacadeHome
{

    public EJSRemoteStatelessEncryptionFacadeHome_0918debc()
        throws RemoteException
    {
    }

    @Override
    public EncryptionFacade create()
        throws CreateException, RemoteException
    {
        EncryptionFacade _EJS_result = null;
        // Held outside the try so the finally blocks can pass this same object to postInvoke and
        // back to the container.
        EJSDeployedSupport _EJS_s = container.getEJSDeployedSupport(this);
        try
        {
            // Index 0 is create; changing it here also means changing it in postInvoke below.
            EJSStatelessEncryptionFacadeHomeBean_0918debc _EJS_EJB = (EJSStatelessEncryptionFacadeHomeBean_0918debc)container.preInvoke(this, 0, _EJS_s);
            // The remote view comes from the bean's create, unlike the local home, which uses
            // create_Local.
            _EJS_result = _EJS_EJB.create();
        }
        catch(CreateException _EJS_ex)
        {
            // CreateException is declared by this method, so it is recorded as checked and reaches
            // the caller unchanged.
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
            // Any other throwable, for example a RuntimeException, is recorded first and then
            // wrapped in a RemoteException. The remote caller only sees the declared exception
            // types.
            _EJS_s.setUncheckedException(_EJS_ex);
            throw new RemoteException("bean method raised unchecked exception", _EJS_ex);
        }
        finally
        {
            try
            {
                // postInvoke has no catch here; a RemoteException from it goes to the caller,
                // which the throws clause allows.
                container.postInvoke(this, 0, _EJS_s);
            }
            finally
            {
                // The inner finally still returns the support object when postInvoke throws.
                container.putEJSDeployedSupport(_EJS_s);
            }
        }
        return _EJS_result;
    }

    @Override
    public EJBMetaData getEJBMetaData()
        throws RemoteException
    {
        EJBMetaData _EJS_result = null;
        EJSDeployedSupport _EJS_s = container.getEJSDeployedSupport(this);
        try
        {
            // Index 1 is getEJBMetaData, matched in postInvoke.
            EJSStatelessEncryptionFacadeHomeBean_0918debc _EJS_EJB = (EJSStatelessEncryptionFacadeHomeBean_0918debc)container.preInvoke(this, 1, _EJS_s);
            _EJS_result = _EJS_EJB.getEJBMetaData();
        }
        catch(RemoteException _EJS_ex)
        {
            _EJS_s.setUncheckedException(_EJS_ex);
        }
        catch(Throwable _EJS_ex)
        {
            // This method declares no application exception, so only the unchecked path applies
            // and every other throwable becomes a RemoteException.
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
                container.putEJSDeployedSupport(_EJS_s);
            }
        }
        return _EJS_result;
    }

    @Override
    public HomeHandle getHomeHandle()
        throws RemoteException
    {
        HomeHandle _EJS_result = null;
        EJSDeployedSupport _EJS_s = container.getEJSDeployedSupport(this);
        try
        {
            // Index 2 is getHomeHandle, matched in postInvoke.
            EJSStatelessEncryptionFacadeHomeBean_0918debc _EJS_EJB = (EJSStatelessEncryptionFacadeHomeBean_0918debc)container.preInvoke(this, 2, _EJS_s);
            _EJS_result = _EJS_EJB.getHomeHandle();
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
                container.postInvoke(this, 2, _EJS_s);
            }
            finally
            {
                container.putEJSDeployedSupport(_EJS_s);
            }
        }
        return _EJS_result;
    }

    @Override
    public void remove(Object pk)
        throws RemoteException, RemoveException
    {
        EJSDeployedSupport _EJS_s = container.getEJSDeployedSupport(this);
        try
        {
            // Index 3 is remove by primary key; the Handle form below uses 4.
            EJSStatelessEncryptionFacadeHomeBean_0918debc _EJS_EJB = (EJSStatelessEncryptionFacadeHomeBean_0918debc)container.preInvoke(this, 3, _EJS_s);
            _EJS_EJB.remove(pk);
        }
        catch(RemoteException _EJS_ex)
        {
            // RemoteException and RemoveException are unrelated types, so the order of these two
            // catch blocks does not change which one runs.
            _EJS_s.setUncheckedException(_EJS_ex);
        }
        catch(RemoveException _EJS_ex)
        {
            // RemoveException is declared, so it is recorded as checked and passed on as is.
            _EJS_s.setCheckedException(_EJS_ex);
            throw _EJS_ex;
        }
        catch(Throwable _EJS_ex)
        {
            // Anything else is recorded as unchecked and reaches the caller wrapped in a
            // RemoteException.
            _EJS_s.setUncheckedException(_EJS_ex);
            throw new RemoteException("bean method raised unchecked exception", _EJS_ex);
        }
        finally
        {
            try
            {
                container.postInvoke(this, 3, _EJS_s);
            }
            finally
            {
                container.putEJSDeployedSupport(_EJS_s);
            }
        }
    }

    @Override
    public void remove(Handle han)
        throws RemoteException, RemoveException
    {
        EJSDeployedSupport _EJS_s = container.getEJSDeployedSupport(this);
        try
        {
            // Index 4 is remove by Handle, and postInvoke must get the same index.
            EJSStatelessEncryptionFacadeHomeBean_0918debc _EJS_EJB = (EJSStatelessEncryptionFacadeHomeBean_0918debc)container.preInvoke(this, 4, _EJS_s);
            _EJS_EJB.remove(han);
        }
        catch(RemoteException _EJS_ex)
        {
            _EJS_s.setUncheckedException(_EJS_ex);
        }
        catch(RemoveException _EJS_ex)
        {
            _EJS_s.setCheckedException(_EJS_ex);
            throw _EJS_ex;
        }
        catch(Throwable _EJS_ex)
        {
            // Same wrapping as remove(Object): undeclared throwables leave this method only as a
            // RemoteException.
            _EJS_s.setUncheckedException(_EJS_ex);
            throw new RemoteException("bean method raised unchecked exception", _EJS_ex);
        }
        finally
        {
            try
            {
                container.postInvoke(this, 4, _EJS_s);
            }
            finally
            {
                container.putEJSDeployedSupport(_EJS_s);
            }
        }
    }

}
