package com.huawei.mjet.app;

import android.app.Activity;

/**
 * The application of an mjet app: it keeps the stack of open screens (MPActivity and
 * MPFragmentActivity add and remove themselves) and closes them all on exit.
 */
public interface IApplication {

    void addActivityToStack(Activity activity);

    void removeActivityFromStack(Activity activity);

    void exit();
}
