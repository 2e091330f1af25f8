/*
 * Local home wrapper that sends create and remove through the EJB container to the stateless home
 * bean. Each method takes a deployed-support object from the container and calls preInvoke to get
 * the bean. It then runs the bean method and records any exception on the support object. Last it
 * calls postInvoke and hands the support object back. Exceptions the method declares are rethrown
 * unchanged; every other failure is only recorded on the support object.
 */
package com.huawei.it.support.encryption.facade;

import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSLocalWrapper;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.RemoveException;

public class EJSLocalStatelessEncryptionFacadeHome_0918debc extends EJSLocalWrapper implements EncryptionFacadeLocalHome
{

    @Override
    public EncryptionFacadeLocal create()
        throws CreateException
    {
        EncryptionFacadeLocal _EJS_result = null;
        // Fetched before the try, so both finally blocks always work on the same support object.
        EJSDeployedSupport _EJS_s = container.getEJSDeployedSupport(this);
        try
        {
            // Index 0 tells the container which method this is; postInvoke below must be given the
            // same index.
            EJSStatelessEncryptionFacadeHomeBean_0918debc _EJS_EJB = (EJSStatelessEncryptionFacadeHomeBean_0918debc)container.preInvoke(this, 0, _EJS_s);
            // The local view comes from create_Local, not from the create used by the remote home.
            _EJS_result = _EJS_EJB.create_Local();
        }
        catch(CreateException _EJS_ex)
        {
            _EJS_s.setCheckedException(_EJS_ex);
            throw _EJS_ex;
        }
        catch(RemoteException _EJS_ex)
        {
            // Recorded as an unchecked local exception instead of being rethrown, so postInvoke
            // sees it through _EJS_s.
            _EJS_s.setUncheckedLocalException(_EJS_ex);
        }
        catch(Throwable _EJS_ex)
        {
            _EJS_s.setUncheckedLocalException(_EJS_ex);
        }
        finally
        {
            try
            {
                container.postInvoke(this, 0, _EJS_s);
            }
            catch(RemoteException _EJS_ex)
            {
                _EJS_s.setUncheckedLocalException(_EJS_ex);
            }
            finally
            {
                // The inner finally returns the support object to the container even if postInvoke
                // throws.
                container.putEJSDeployedSupport(_EJS_s);
            }
        }
        return _EJS_result;
    }

    public void remove(Object pk)
        throws RemoveException, EJBException
    {
        EJSDeployedSupport _EJS_s = container.getEJSDeployedSupport(this);
        try
        {
            // Index 1 marks remove here and in the matching postInvoke call.
            EJSStatelessEncryptionFacadeHomeBean_0918debc _EJS_EJB = (EJSStatelessEncryptionFacadeHomeBean_0918debc)container.preInvoke(this, 1, _EJS_s);
            _EJS_EJB.remove(pk);
        }
        catch(RemoveException _EJS_ex)
        {
            _EJS_s.setCheckedException(_EJS_ex);
            throw _EJS_ex;
        }
        catch(EJBException _EJS_ex)
        {
            // EJBException gets the same handling as any other unchecked failure.
            _EJS_s.setUncheckedLocalException(_EJS_ex);
        }
        catch(RemoteException _EJS_ex)
        {
            _EJS_s.setUncheckedLocalException(_EJS_ex);
        }
        catch(Throwable _EJS_ex)
        {
            _EJS_s.setUncheckedLocalException(_EJS_ex);
        }
        finally
        {
            try
            {
                container.postInvoke(this, 1, _EJS_s);
            }
            catch(RemoteException _EJS_ex)
            {
                _EJS_s.setUncheckedLocalException(_EJS_ex);
            }
            finally
            {
                container.putEJSDeployedSupport(_EJS_s);
            }
        }
    }

}
