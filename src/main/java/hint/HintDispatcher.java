package hint;

import androidx.fragment.app.Fragment;

/**
 * Hands a fragment's visibility hint on to the fragments inside it: when the parent goes out of
 * sight, so do its children. A parent coming into sight leaves the choice of the visible child to
 * its own pager.
 */
public final class HintDispatcher {

    private HintDispatcher() {
    }

    public static void dispatch(boolean isVisibleHint, Fragment fragment) {
        if (isVisibleHint || !fragment.isAdded()) {
            return;
        }
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            if (child != null && child.getUserVisibleHint()) {
                child.setUserVisibleHint(false);
            }
        }
    }
}
