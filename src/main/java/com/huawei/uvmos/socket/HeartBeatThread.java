/*
 * Sends a type 255 frame carrying the current heartbeat interval every SocketUtils.heartBeat
 * seconds through the shared reader handle. The interval is read again at each wait, so a value
 * changed by the server applies from the next cycle. An interrupt ends the thread; send failures
 * are logged and the loop continues.
 */
package com.huawei.uvmos.socket;

import android.util.Log;

public class HeartBeatThread extends Thread {

    private static final String TAG = "HeartBeatThread";
    // 控制socket线程循环停止
    public volatile boolean running = true;

    // 发送心跳
    SocketReaderHandle clientSocketReaderHandle = null;

    public HeartBeatThread(SocketReaderHandle handle) {

        this.clientSocketReaderHandle = handle;
    }

    @Override
    public void run() {

        while (running) {
            if (!isInterrupted()) {

                try {
                    // With the default of 30, the deadline is 30000 ms ahead; waiting in
                    // one-second steps lets running be checked every second.
                    long maxTime = System.currentTimeMillis() + (SocketUtils.heartBeat * 1000);

                    while (running && System.currentTimeMillis() <= maxTime) {
                        Thread.sleep(1000);
                    }

                    if (running) {
                        clientSocketReaderHandle.send(255, String.valueOf(SocketUtils.heartBeat));
                    }
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so the next loop check sees it and exits.
                    Thread.currentThread().interrupt();
                } catch (Exception e) {
                    Log.e(TAG, "heartbeat send failed", e);
                }

            } else {
                Log.e(TAG, "isInterrupted()..");
                break;
            }

        }

        Log.e(TAG, "HeartBeatThread Finished!");
    }

}
