package com.huawei.works.welive.common;

/** State shared by the WeLive player screens and service. */
public final class Global {
    /** The last play position (ms) that the audio service reported. */
    public static volatile int currentTime;

    private Global() {
    }
}
