package com.huawei.it.support.usermanage.facade;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/** Local home of the UserHandler session bean. */
public interface UserHandlerLocalHome extends EJBLocalHome {
    UserHandlerLocal create() throws CreateException;
}
