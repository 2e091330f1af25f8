/*
 * Callbacks a listener receives once registered: BaseFragment delivers all of them, while
 * BaseActivity delivers only onDestroy.
 */
package app.component.base;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;

public interface LifeCycleAble {

    void onConfigurationChanged(Configuration newConfig);

    void onCreate(@Nullable Bundle savedInstanceState);

    void onDestroy();

    void onDestroyPre();


    void onPause();

    void onResume();


    void onStart();

    void onStop();
}
