package app.component.base;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * A LifeCycleAble whose steps do nothing: listeners override only the steps they need.
 */
public abstract class SimpleLifeCycle implements LifeCycleAble {

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onDestroyPre() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }
}
