package com.huawei.hae.mcloud.rt.core;

import java.util.Observable;

/**
 * Observable whose notifyObservers always reaches the observers: each call marks the state
 * changed first.
 */
public class BundleObservable extends Observable {

    @Override
    public void notifyObservers(Object arg) {
        setChanged();
        super.notifyObservers(arg);
    }
}
