package com.huawei.idesk.mdm;

/**
 * The device as the iDesk SDK identifies it.
 */
public interface IDeviceInfo {

    String getDeviceId();
}
