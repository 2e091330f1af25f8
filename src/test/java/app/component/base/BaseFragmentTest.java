package app.component.base;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A base fragment keeps its host activity in mContext for as long as it is attached. */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {
    public static class ViewFragment extends BaseFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new View(inflater.getContext());
        }
    }

    @Test
    public void contextIsKeptWhenTheViewComesBackFromTheBackStack() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager fragments = activity.getSupportFragmentManager();
        ViewFragment first = new ViewFragment();
        fragments.beginTransaction().add(android.R.id.content, first).commitNow();
        fragments.beginTransaction().replace(android.R.id.content, new ViewFragment()).addToBackStack(null).commit();
        fragments.executePendingTransactions();

        fragments.popBackStackImmediate();

        assertNotNull(first.getView());
        assertSame(activity, first.mContext);
    }
}
