/*
 * Base fragment that relays its own lifecycle callbacks to registered LifeCycleAble listeners and
 * keeps a reference to its host activity from onCreate until onDetach. For create, start, resume,
 * pause, stop and configuration changes, listeners are called after the matching super call. On
 * destroy, they get onDestroyPre before super.onDestroy and onDestroy after it. Unlike
 * BaseActivity, the listener list here has no locking.
 */
package app.component.base;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public class BaseFragment extends Fragment {
    /**
     * Filled in onCreate and cleared in onDetach; mContext is read from it once during onCreate.
     */
    protected WeakReference<Activity> activityWeakReference;
    protected Activity mContext;
    /**
     * A listener added after onCreate has already run does not get that onCreate call.
     */
    private List<LifeCycleAble> lifeCycleAbleList = new LinkedList<>();

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for (LifeCycleAble lifeCycleAble : lifeCycleAbleList) {
            lifeCycleAble.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        // Captures the host activity before super.onCreate. mContext becomes null again in
        // onDetach.
        activityWeakReference = new WeakReference<Activity>(getActivity());
        mContext = activityWeakReference.get();
        super.onCreate(savedInstanceState);
        for (LifeCycleAble lifeCycleAble : lifeCycleAbleList) {
            lifeCycleAble.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onDestroy() {
        for (LifeCycleAble lifeCycleAble : lifeCycleAbleList) {
            // Each listener receives onDestroyPre before super.onDestroy, and receives onDestroy
            // only after the whole pre-pass and the super call are done.
            lifeCycleAble.onDestroyPre();
        }
        super.onDestroy();
        for (LifeCycleAble lifeCycleAble : lifeCycleAbleList) {
            lifeCycleAble.onDestroy();
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the activity references held here once the fragment leaves its activity.
        if (activityWeakReference != null) {
            activityWeakReference.clear();
        }
        mContext = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        for (LifeCycleAble lifeCycleAble : lifeCycleAbleList) {
            lifeCycleAble.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for (LifeCycleAble lifeCycleAble : lifeCycleAbleList) {
            lifeCycleAble.onResume();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        for (LifeCycleAble lifeCycleAble : lifeCycleAbleList) {
            lifeCycleAble.onStart();

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        for (LifeCycleAble lifeCycleAble : lifeCycleAbleList) {
            lifeCycleAble.onStop();

        }
    }

    /**
     * A null listener is ignored. A listener added twice gets every callback twice, and each
     * unRegeditLifeCycle call removes one copy.
     */
    public void regeditLifeCycle(LifeCycleAble lifeCycleAble) {
        if (lifeCycleAble != null) lifeCycleAbleList.add(lifeCycleAble);
    }

    public void unRegeditLifeCycle(LifeCycleAble lifeCycleAble) {
        if (lifeCycleAble != null) lifeCycleAbleList.remove(lifeCycleAble);
    }
}
