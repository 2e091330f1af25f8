package com.huawei.hae.mcloud.bundle.log;

/**
 * Kind of a log file entry: SYSTEM lines get the time/level/thread header, CRASH entries are
 * written as they come.
 */
public enum LogType {
    SYSTEM,
    CRASH
}
