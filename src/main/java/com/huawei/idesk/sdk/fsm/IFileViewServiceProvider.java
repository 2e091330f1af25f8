/*
 * Supplies the IFileViewUtil that IDeskService.iDeskFileViewUtil returns to callers.
 */
package com.huawei.idesk.sdk.fsm;

public interface IFileViewServiceProvider {
    
    public IFileViewUtil getiDeskFileViewUtil();

}
