/*
 * Exposes native calls that take a Surface and rotation values; the first use of the class loads
 * both native libraries before any native method runs.
 */
package com.huawei.vr;

import android.util.Log;
import android.view.Surface;

public class VRInterface {
    public static native Object addCallbackAndStart();
    public static native void destroy();
    public static native void setRotate(float x, float y);
    public static native void create(Surface surface);

    static {
        Log.d("VRInterface", "LoadLibrary");
        System.loadLibrary("Vr360");
        System.loadLibrary("VrInterface");
    }
}
