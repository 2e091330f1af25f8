/*
 * Hands out one shared provider, created when the class loads, whose factory method builds a new
 * certificate utility on each call.
 */
package com.huawei.byod.sdk.mdm.ca;

import com.huawei.idesk.mdm.manage.ca.ICertAuthUtilProvider;

/**
 * Description: iDeskCertAuthUtilProvider<br>
 *
 */
public class iDeskCertAuthUtilProvider implements ICertAuthUtilProvider {

    /** Shared instance. */
    private static iDeskCertAuthUtilProvider certAuthUtilProvider = new iDeskCertAuthUtilProvider();

    /** constructor. */
    private iDeskCertAuthUtilProvider() {

    }

    /**
     * @return the shared iDeskCertAuthUtilProvider.
     */
    public static iDeskCertAuthUtilProvider getInstance() {
        return certAuthUtilProvider;
    }

    @Override
    public iDeskCertAuthUtil iDeskCertAuthUtil() {

        // Each call returns a fresh utility; it keeps no per-call state.
        return new iDeskCertAuthUtil();
    }
}
