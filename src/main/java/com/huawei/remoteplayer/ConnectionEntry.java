package com.huawei.remoteplayer;

import com.huawei.dmpbase.PlayerLog;

/**
 * One client connection of RemoteService.
 */
final class ConnectionEntry {
    private final int id;
    private boolean released;

    ConnectionEntry(int id) {
        this.id = id;
    }

    int getId() {
        return id;
    }

    boolean isReleased() {
        return released;
    }

    void release() {
        released = true;
        PlayerLog.d("ConnectionEntry", "release " + id);
    }
}
