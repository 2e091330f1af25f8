/*
 * Callback base that holds the target class Converters reads to choose a bean or array parser, and
 * it always requests main-thread delivery.
 */
package com.huawei.hae.mcloud.bundle.base.network.callback;

public abstract class BeanCallback<T> implements NetworkCallback<T> {
    private Class mResultType;

    public BeanCallback(Class resultType) {
        mResultType = resultType;
    }

    public Class getResultType() {
        return mResultType;
    }

    @Override
    public boolean isMainThread() {
        return true;
    }
}
