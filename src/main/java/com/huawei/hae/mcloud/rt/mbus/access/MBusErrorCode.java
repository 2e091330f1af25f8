package com.huawei.hae.mcloud.rt.mbus.access;

/**
 * Marks the classes that speak in bus error codes. The codes and their texts are listed in
 * {@link MBusErrorUtils}: 0 success, -1 to -4 bus and router, -100 to -103 bundle loading,
 * -200 and -201 method calls, -300 and -301 device state.
 */
public interface MBusErrorCode {
}
