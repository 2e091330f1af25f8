package com.huawei.idesk.mdm.manage.ca;

/**
 * Makes the ICertAuthUtil of the iDesk SDK.
 */
public interface ICertAuthUtilProvider {

    ICertAuthUtil iDeskCertAuthUtil();
}
