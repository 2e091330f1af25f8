/*
 * Lets remote clients reach the user handler home through the EJB container: each of the five home
 * methods borrows an EJSDeployedSupport record and gets the home bean object from
 * container.preInvoke. It casts that object to EJSStatelessUserHandlerHomeBean_4222e1e8 and
 * forwards the call, then runs postInvoke and gives the record back in nested finally blocks. The
 * index passed to preInvoke, 0 through 4 by method, is repeated in that method's postInvoke.
 * CreateException and RemoveException are marked as checked on the record and rethrown as they
 * are; any other Throwable is marked unchecked and rethrown inside a new RemoteException.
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

public class EJSRemoteStatelessUserHandlerHome_4222e1e8 extends EJSWrapper implements UserHandlerHome
{
  
  /**
   * Index 0. Returns the UserHandler built by the home bean's create; a CreateException is
   * recorded and then passed to the caller unchanged.
   */
  public com.huawei.it.support.usermanage.facade.UserHandler create()
    throws RemoteException, CreateException
  {
    // Taken outside the try so that the finally block returns exactly this record, whatever path
    // the call takes.
    EJSDeployedSupport localEJSDeployedSupport = this.container.getEJSDeployedSupport(this);
    try
    {
      Object localObject = this.container.preInvoke(this, 0, localEJSDeployedSupport);
      com.huawei.it.support.usermanage.facade.UserHandler localUserHandler = ((EJSStatelessUserHandlerHomeBean_4222e1e8)localObject).create();
      return localUserHandler;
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
      // The caught Throwable becomes the cause, so callers of this RemoteException-only signature
      // can still reach the bean's real failure.
      throw new RemoteException("bean method raised unchecked exception",localThrowable);
    }
    finally
    {
      // Nesting puts the record back through putEJSDeployedSupport even if postInvoke throws.
      // postInvoke sees whatever the catch blocks recorded.
      try{this.container.postInvoke(this,0,localEJSDeployedSupport);}
      finally{this.container.putEJSDeployedSupport(localEJSDeployedSupport);}
    }
  }

  
  /**
   * Index 1. Any Throwable from the bean other than a RemoteException is wrapped before it leaves
   * the method.
   */
  public EJBMetaData getEJBMetaData()
    throws RemoteException
  {
    EJSDeployedSupport localEJSDeployedSupport = this.container.getEJSDeployedSupport(this);
    try
    {
      Object localObject = this.container.preInvoke(this, 1, localEJSDeployedSupport);
      return ((EJSStatelessUserHandlerHomeBean_4222e1e8)localObject).getEJBMetaData();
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
   * Index 2. Forwards to the home bean's getHomeHandle under the same pre/post bracket.
   */
  public HomeHandle getHomeHandle()
    throws RemoteException
  {
    EJSDeployedSupport localEJSDeployedSupport = this.container.getEJSDeployedSupport(this);
    try
    {
      Object localObject = this.container.preInvoke(this, 2, localEJSDeployedSupport);
      return ((EJSStatelessUserHandlerHomeBean_4222e1e8)localObject).getHomeHandle();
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
   * Index 3. The primary-key form of remove, where only RemoveException escapes as a checked
   * exception.
   */
  public void remove(Object paramObject)
    throws RemoteException, RemoveException
  {
    EJSDeployedSupport localEJSDeployedSupport = this.container.getEJSDeployedSupport(this);
    try
    {
      Object localObject = this.container.preInvoke(this, 3, localEJSDeployedSupport);
      ((EJSStatelessUserHandlerHomeBean_4222e1e8)localObject).remove(paramObject);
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
   * Index 4. The Handle form, given its own index apart from the Object form.
   */
  public void remove(Handle paramHandle)
    throws RemoteException, RemoveException
  {
    EJSDeployedSupport localEJSDeployedSupport = this.container.getEJSDeployedSupport(this);
    try
    {
      Object localObject = this.container.preInvoke(this, 4, localEJSDeployedSupport);
      ((EJSStatelessUserHandlerHomeBean_4222e1e8)localObject).remove(paramHandle);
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
   * Empty; the container field every method reads is inherited from EJSWrapper and is not assigned
   * here.
   */
  public EJSRemoteStatelessUserHandlerHome_4222e1e8() throws RemoteException {
  }
}
