package com.huawei.anyoffice.sdk.ui;

/**
 * The workspace's collection callback: a CollectionResult, so it can be handed to
 * WebAppActivity2.setIDeskCollectionCallback.
 */
public abstract class IDeskCollectionCallback extends CollectionResult {
}
