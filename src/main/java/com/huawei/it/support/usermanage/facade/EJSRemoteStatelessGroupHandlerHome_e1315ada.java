/*
 * Exposes the group handler home operations to remote clients by routing each call through the EJB
 * container: a method borrows an EJSDeployedSupport record and asks the container's preInvoke for
 * the home bean object. It casts that object to EJSStatelessGroupHandlerHomeBean_e1315ada and
 * delegates, then calls postInvoke and returns the record in nested finally blocks. Each method
 * passes a fixed index from 0 to 4, and that index must be the same in its preInvoke and
 * postInvoke calls. Checked EJB exceptions are recorded as checked and rethrown unchanged, while
 * any other Throwable is recorded as unchecked and rethrown wrapped in a RemoteException.
 */
package com.huawei.it.support.usermanage.facade;

import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSWrapper;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

public class EJSRemoteStatelessGroupHandlerHome_e1315ada extends EJSWrapper implements GroupHandlerHome
{
  
  /**
   * Uses method index 0. A CreateException from the bean's create is recorded on the support
   * record and then reaches the caller as is.
   */
  public com.huawei.it.support.usermanage.facade.GroupHandler create()
    throws RemoteException, CreateException
  {
    // Borrowed before the try so the finally block can always hand the same record back through
    // putEJSDeployedSupport.
    EJSDeployedSupport localEJSDeployedSupport = this.container.getEJSDeployedSupport(this);
    try
    {
      Object localObject = this.container.preInvoke(this, 0, localEJSDeployedSupport);
      com.huawei.it.support.usermanage.facade.GroupHandler localGroupHandler = ((EJSStatelessGroupHandlerHomeBean_e1315ada)localObject).create();
      return localGroupHandler;
    }
    catch (CreateException localCreateException)
    {
      localEJSDeployedSupport.setCheckedException(localCreateException);
      throw localCreateException;
    }
    catch (RemoteException localRemoteException)
    {
      localEJSDeployedSupport.setUncheckedException(localRemoteException);
      return null;
    }
    catch (Throwable localThrowable)
    {
      localEJSDeployedSupport.setUncheckedException(localThrowable);
      // Wrapping keeps the original Throwable as the cause, so a runtime failure in the bean still
      // fits the method's declared RemoteException.
      throw new RemoteException("bean method raised unchecked exception",localThrowable);
    }
    finally
    {
      // The inner finally returns the support record even when postInvoke itself throws.
      // postInvoke runs after the catch blocks above have recorded the outcome.
      try{this.container.postInvoke(this,0,localEJSDeployedSupport);}
      finally{this.container.putEJSDeployedSupport(localEJSDeployedSupport);}
    }
  }

  
  /**
   * Index 1. The method declares only RemoteException, so any Throwable that is not already a
   * RemoteException is wrapped.
   */
  public EJBMetaData getEJBMetaData()
    throws RemoteException
  {
    EJSDeployedSupport localEJSDeployedSupport = this.container.getEJSDeployedSupport(this);
    try
    {
      Object localObject = this.container.preInvoke(this, 1, localEJSDeployedSupport);
      return ((EJSStatelessGroupHandlerHomeBean_e1315ada)localObject).getEJBMetaData();
    }
    catch (RemoteException localRemoteException)
    {
      localEJSDeployedSupport.setUncheckedException(localRemoteException);
      return null;
    }
    catch (Throwable localThrowable)
    {
      localEJSDeployedSupport.setUncheckedException(localThrowable);
      throw new RemoteException("bean method raised unchecked exception",localThrowable);
    }
    finally
    {
      try{this.container.postInvoke(this,1,localEJSDeployedSupport);}
      finally{this.container.putEJSDeployedSupport(localEJSDeployedSupport);}
    }
  }

  
  /**
   * Index 2, with the same bracketing as getEJBMetaData, returning the home handle from the bean.
   */
  public HomeHandle getHomeHandle()
    throws RemoteException
  {
    EJSDeployedSupport localEJSDeployedSupport = this.container.getEJSDeployedSupport(this);
    try
    {
      Object localObject = this.container.preInvoke(this, 2, localEJSDeployedSupport);
      return ((EJSStatelessGroupHandlerHomeBean_e1315ada)localObject).getHomeHandle();
    }
    catch (RemoteException localRemoteException)
    {
      localEJSDeployedSupport.setUncheckedException(localRemoteException);
      return null;
    }
    catch (Throwable localThrowable)
    {
      localEJSDeployedSupport.setUncheckedException(localThrowable);
      throw new RemoteException("bean method raised unchecked exception",localThrowable);
    }
    finally
    {
      try{this.container.postInvoke(this,2,localEJSDeployedSupport);}
      finally{this.container.putEJSDeployedSupport(localEJSDeployedSupport);}
    }
  }

  
  /**
   * Index 3. Removes by primary key, recording a RemoveException as checked and rethrowing it
   * unchanged.
   */
  public void remove(Object paramObject)
    throws RemoteException, RemoveException
  {
    EJSDeployedSupport localEJSDeployedSupport = this.container.getEJSDeployedSupport(this);
    try
    {
      Object localObject = this.container.preInvoke(this, 3, localEJSDeployedSupport);
      ((EJSStatelessGroupHandlerHomeBean_e1315ada)localObject).remove(paramObject);
    }
    catch (RemoteException localRemoteException)
    {
      localEJSDeployedSupport.setUncheckedException(localRemoteException);
    }
    catch (RemoveException localRemoveException)
    {
      localEJSDeployedSupport.setCheckedException(localRemoveException);
      throw localRemoveException;
    }
    catch (Throwable localThrowable)
    {
      localEJSDeployedSupport.setUncheckedException(localThrowable);
      throw new RemoteException("bean method raised unchecked exception",localThrowable);
    }
    finally
    {
      try{this.container.postInvoke(this,3,localEJSDeployedSupport);}
      finally{this.container.putEJSDeployedSupport(localEJSDeployedSupport);}
    }
  }

  
  /**
   * Index 4, distinct from the Object overload's 3, so each overload has its own pre/post index.
   */
  public void remove(Handle paramHandle)
    throws RemoteException, RemoveException
  {
    EJSDeployedSupport localEJSDeployedSupport = this.container.getEJSDeployedSupport(this);
    try
    {
      Object localObject = this.container.preInvoke(this, 4, localEJSDeployedSupport);
      ((EJSStatelessGroupHandlerHomeBean_e1315ada)localObject).remove(paramHandle);
    }
    catch (RemoteException localRemoteException)
    {
      localEJSDeployedSupport.setUncheckedException(localRemoteException);
    }
    catch (RemoveException localRemoveException)
    {
      localEJSDeployedSupport.setCheckedException(localRemoveException);
      throw localRemoveException;
    }
    catch (Throwable localThrowable)
    {
      localEJSDeployedSupport.setUncheckedException(localThrowable);
      throw new RemoteException("bean method raised unchecked exception",localThrowable);
    }
    finally
    {
      try{this.container.postInvoke(this,4,localEJSDeployedSupport);}
      finally{this.container.putEJSDeployedSupport(localEJSDeployedSupport);}
    }
  }

  /**
   * Has no body; the container field that every method uses comes from EJSWrapper and is not set
   * here.
   */
  public EJSRemoteStatelessGroupHandlerHome_e1315ada() throws RemoteException {
  }
}
