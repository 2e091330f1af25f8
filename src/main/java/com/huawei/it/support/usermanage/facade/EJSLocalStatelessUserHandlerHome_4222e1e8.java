package com.huawei.it.support.usermanage.facade;

import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSLocalWrapper;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.RemoveException;

public class EJSLocalStatelessUserHandlerHome_4222e1e8 extends EJSLocalWrapper implements UserHandlerLocalHome {

   //--------------------------------------------------------------
   // Implementation of all "create" methods that are defined in the
   // local home interface.
   //--------------------------------------------------------------


    public UserHandlerLocal create()
  throws CreateException

   {
     // Declare the instance of the bean
     EJSStatelessUserHandlerHomeBean_4222e1e8 beanRef = null;
     UserHandlerLocal localResult = null;
     EJSDeployedSupport s = container.getEJSDeployedSupport(this);  

     try
     {
       // Call preinvoke with the appropriate beanId.
       beanRef = (EJSStatelessUserHandlerHomeBean_4222e1e8) container.preInvoke
     (this, 0, s);
localResult = beanRef.create_Local();
     }
     catch( CreateException ex2 )
        {
          s.setCheckedException(ex2);
          throw ex2;
        }
          catch( RemoteException ex2 )
            {
              s.setUncheckedLocalException(ex2);
            }
      catch(Throwable ex2) {
        s.setUncheckedLocalException(ex2);
       }
     finally
     {
       // Call postInvoke in a finally so that it gets called even when the 
       // bean method results in an exception.
       try
       {
         container.postInvoke(this, 0, s);
       }
       catch (RemoteException ex2) {
         s.setUncheckedLocalException(ex2);    
       } 
       
       finally
   {   	
 	// hand the deployed support back to the container
 	container.putEJSDeployedSupport(s);
   }
     } 

   return localResult;
   } 


   //--------------------------------------------------------------
   // Implementation of the "remove" methods that are defined in the
   // local home interface.
   //--------------------------------------------------------------
   public void remove(Object primaryKey)
   throws RemoveException, EJBException
   {
     // Declare the instance of the bean
     EJSStatelessUserHandlerHomeBean_4222e1e8 beanRef = null;
     EJSDeployedSupport s = container.getEJSDeployedSupport(this);  

     try
     {
   // Call preinvoke with the appropriate beanId.
       beanRef = (EJSStatelessUserHandlerHomeBean_4222e1e8) container.preInvoke
         (this, 1, s);
beanRef.remove(primaryKey);
     }
  catch( RemoveException ex2 ) 
        {
          s.setCheckedException(ex2);
          throw ex2;
        }
          catch( EJBException ex2 ) 
            {
              s.setUncheckedLocalException(ex2);
            }
              catch( RemoteException ex2 ) 
                {
                  s.setUncheckedLocalException(ex2);
                }
      catch(Throwable ex2) {
        s.setUncheckedLocalException(ex2);
       }
   finally
     {
       // Call postInvoke in a finally so that it gets called even when the 
       // bean method results in an exception.
       try
       {      
         container.postInvoke(this, 1, s);
       }  
       catch (RemoteException ex2) {
         s.setUncheckedLocalException(ex2);
       }
       finally
       {
       	 container.putEJSDeployedSupport(s);
       }             
  
     }
   }
}
