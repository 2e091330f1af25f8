package com.huawei.hae.mcloud.bundle.log;

/**
 * Told each time a message passes the file switch of LogTools, before it is written.
 */
public interface IWriterLister {
    void isWriter();
}
