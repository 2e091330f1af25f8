package com.huawei.anyoffice.sdk.doc.api;

/**
 * An implementation that hands itself out as its API.
 */
public interface SInterface<T> {
    T asInterface();
}
