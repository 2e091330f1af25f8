/*
 * One shared provider, created eagerly at class load, returns a new MDM check object from its
 * factory method on every call.
 */
package com.huawei.byod.sdk.mdm;

import com.huawei.idesk.mdm.IMDMCheck;
import com.huawei.idesk.mdm.IMDMCheckProvider;

/**
 * MDM检测对外接口提供者

 */
public class iDeskMDMCheckProvider implements IMDMCheckProvider {
    
	private static iDeskMDMCheckProvider mdmCheckService = new iDeskMDMCheckProvider();
    
    private iDeskMDMCheckProvider() {
        
    }
    
    public static iDeskMDMCheckProvider getInstance() {
        return mdmCheckService;
    }
    
    @Override
    public IMDMCheck iDeskMDMCheck() {
        // Each caller gets its own instance.
        return new iDeskMDMCheck();
    }
}
