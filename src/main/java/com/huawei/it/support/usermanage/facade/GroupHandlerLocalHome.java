package com.huawei.it.support.usermanage.facade;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/** Local home of the GroupHandler session bean. */
public interface GroupHandlerLocalHome extends EJBLocalHome {
    GroupHandlerLocal create() throws CreateException;
}
