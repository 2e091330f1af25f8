package com.huawei.hae.mcloud.rt.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

/**
 * A context of the host (activity or application) that answers resource lookups with another
 * Resources, the plug-in's own.
 */
public class ContextResourcesWrapper extends ContextWrapper {

    private final Resources mResources;

    public ContextResourcesWrapper(Context base, Resources resources) {
        super(base);
        mResources = resources;
    }

    @Override
    public Resources getResources() {
        return mResources;
    }

    @Override
    public AssetManager getAssets() {
        return mResources.getAssets();
    }
}
