package com.huawei.hae.mcloud.bundle.base.network.callback;

import java.io.InputStream;

/**
 * Receives the open response body stream. It is delivered on the network thread, since reading
 * it is network I/O; the receiver reads and closes it.
 */
public abstract class InputStreamCallback implements NetworkCallback<InputStream> {

    @Override
    public boolean isMainThread() {
        return false;
    }
}
