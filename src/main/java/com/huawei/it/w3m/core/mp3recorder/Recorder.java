package com.huawei.it.w3m.core.mp3recorder;

/**
 * Recorder
 *
 */
public class Recorder {

    /**
     * Status 状态
     */
    public enum Status {
        /**
         * STATUS_START
         */
        STATUS_START,
        /**
         * STATUS_PAUSE
         */
        STATUS_PAUSE,
        /**
         * STATUS_STOP
         */
        STATUS_STOP
    }
}
