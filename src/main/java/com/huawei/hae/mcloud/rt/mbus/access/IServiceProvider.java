package com.huawei.hae.mcloud.rt.mbus.access;

/**
 * The object that serves a bundle's methods on the bus. Its public methods are called by name
 * through reflection; it is told the bus when it is registered or loaded.
 */
public interface IServiceProvider {
    void onAttached(MBusAccess bus);
}
