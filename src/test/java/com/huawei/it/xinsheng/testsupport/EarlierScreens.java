package com.huawei.it.xinsheng.testsupport;

import android.app.Dialog;
import android.view.View;
import android.view.ViewRootImpl;
import android.view.Window;
import android.view.WindowManagerGlobal;

import com.android.internal.policy.DecorView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * No screen of an earlier test draws in a later one. Robolectric leaves a test's screens neither stopped nor destroyed,
 * and their windows in that test's window manager: a late answer of the test (one that reaches the main looper while
 * Robolectric sets up the next test's app, which runs the looper) would lay them out again, and bind their rows with
 * the earlier test's app, which is gone. Robolectric calls this plugin (named in META-INF/services) first when it sets
 * up a test, before anything runs the looper after the earlier test's end: the windows that the earlier tests left are
 * taken away, as their closing would.
 */
public class EarlierScreens implements TestEnvironmentLifecyclePlugin {
    /** The window managers of the tests so far (Robolectric gives each test a new one). */
    private final List<WindowManagerGlobal> windowManagers = new ArrayList<>();

    @Override
    public void onSetupApplicationState() {
        for (WindowManagerGlobal manager : windowManagers) {
            List<ViewRootImpl> roots = ReflectionHelpers.getField(manager, "mRoots");
            for (ViewRootImpl root : new ArrayList<>(roots)) {
                View view = root.getView();
                Window.Callback owner = view instanceof DecorView
                        ? ReflectionHelpers.<Window>getField(view, "mWindow").getCallback() : null;
                if (owner instanceof Dialog) {
                    // a dialog left open counts as closed: a late answer's dismiss finds no window to take away, a late
                    // show adds one again
                    ReflectionHelpers.setField(owner, "mShowing", false);
                }
                // a layout pass it awaits lost its barrier when Robolectric emptied the main looper's queue (or does so
                // next, in this set-up)
                ReflectionHelpers.setField(root, "mTraversalScheduled", false);
                ReflectionHelpers.callInstanceMethod(root, "die", ClassParameter.from(boolean.class, true));
                // its removal ends in the current window manager, not in the earlier test's
                ReflectionHelpers.callInstanceMethod(manager, "doRemoveView",
                        ClassParameter.from(ViewRootImpl.class, root));
            }
        }
        windowManagers.add(WindowManagerGlobal.getInstance()); // this test's
    }
}
