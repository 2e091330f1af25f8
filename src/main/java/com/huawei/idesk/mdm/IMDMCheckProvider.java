package com.huawei.idesk.mdm;

/**
 * Makes the IMDMCheck of the iDesk SDK.
 */
public interface IMDMCheckProvider {

    IMDMCheck iDeskMDMCheck();
}
