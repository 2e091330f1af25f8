/*
 * Base activity that builds its screen through a fixed sequence of hooks, can wrap the content in
 * a swipe layout, and passes activity results on to its fragments. onCreate runs onCreatePre
 * before super.onCreate and injects ARouter fields. It then calls getContentViewInternal,
 * initContentView, initViewData, initViewListener and onCreateAfter, in that order. Registered
 * LifeCycleAble listeners hear only about destruction. isPerformOnDestroy turns true once finish
 * or onDestroy runs, and the static helpers let code that holds only a Context query it.
 */
package app.component.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.huawei.it.xinsheng.lib.widget.slidingfinishlayout.SwipeBackLayout;

import java.util.LinkedList;
import java.util.List;

import app.utils.AndroidUtils;
import app.utils.ResourceUtils;

import z.td.R;

public abstract class BaseActivity extends FragmentActivity {
    /**
     * Built from the runtime class, so each subclass gets its own simple name rather than
     * BaseActivity.
     */
    protected final String TAG          = this.getClass().getSimpleName();
    protected SwipeBackLayout swipeBackLayout;
    /**
     * Set to this as the first step of onCreate, so it is already usable inside onCreatePre and
     * every later hook.
     */
    protected Activity mContext;
    /**
     * Set after finish() has called super.finish(), and again after onDestroy. Nothing sets it
     * back to false.
     */
    private   boolean isPerformOnDestroy = false;

    /**
     * Every access in registerLifeCycle, unRegisterLifeCycle and onDestroy synchronizes on the
     * activity itself.
     */
    private List<LifeCycleAble> lifeCycleAbleList = new LinkedList<>();

    public boolean isPerformOnDestroy() {
        return isPerformOnDestroy;
    }

    public void startActivity(final Class<?> cls) {
        startActivity(cls, null);
    }

    /**
     * Returns false for null and for any Context that is not itself a BaseActivity. Unlike
     * valueOf, it does not unwrap ContextWrapper chains.
     */
    public static boolean isPerformOnDestroy(Context context) {
        return context != null && context instanceof BaseActivity && ((BaseActivity)context).isPerformOnDestroy();
    }

    /**
     * A null bundle adds no extras; the one-argument overload always passes null.
     */
    public void startActivity(final Class<?> cls, final Bundle bundle) {
        Intent intent = new Intent().setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Follows getBaseContext through nested ContextWrappers until it meets a BaseActivity, so a
     * theme wrapper around a BaseActivity yields that activity. It returns null when it reaches a
     * non-wrapper Context first, and for null input, since null fails instanceof.
     */
    public static BaseActivity valueOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof BaseActivity) {
                return (BaseActivity) context;
            }
            context = ((ContextWrapper)context).getBaseContext();
        }
        return null;
    }

    @Override
    public void finish() {
        // The onDestroyPre hook runs before super.finish, and the destroyed flag is set only after
        // both have returned.
        onDestroyPre();

        super.finish();

        isPerformOnDestroy = true;
    }

    /**
     * Called once, from onCreate. Its view becomes the content view, wrapped in the swipe layout
     * when isUseFinishLeft returns true.
     */
    public abstract View getContentViewInternal();

    /**
     * Reports whether the swipe gesture is on. It returns true when no swipe layout exists, for
     * example when isUseFinishLeft returned false.
     */
    public boolean getIsFinishLeft() {
        if(swipeBackLayout != null)return swipeBackLayout.getEnableGesture();
        return true;
    }

    public abstract void initContentView(Bundle savedInstanceState);

    public void initViewData() {
    }

    public void initViewListener() {
    }

    public boolean isUseFinishLeft() {return true;}

    /**
     * Stores the inflated layout in swipeBackLayout, which getIsFinishLeft and setIsFinishLeft
     * read. A second call replaces the stored layout.
     */
    public final View wrapWithSwipeBack(View view){
        swipeBackLayout = (SwipeBackLayout) ResourceUtils.inflate(this, R.layout.swipeback_layout);
        swipeBackLayout.attachToActivity(this,view);
        return swipeBackLayout;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every fragment known to the support FragmentManager gets the same request code, result
        // code and data after the activity's own handling.
        final List<Fragment> fragmentList = getSupportFragmentManager()
                .getFragments();
        if (fragmentList == null) {
            return;
        }
        for (final Fragment fragment : fragmentList) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }

    }

    public abstract void onCreateAfter(final Bundle savedInstanceState);

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        mContext = this;
        // This runs before super.onCreate, and therefore before the FragmentActivity restores any
        // saved fragments.
        onCreatePre(savedInstanceState);
        super.onCreate(savedInstanceState);

        // Injection happens before any content hook, so fields filled by ARouter are ready in
        // getContentViewInternal and the hooks after it.
        ARouter.getInstance().inject(this);

        // The slide-in transition is applied only while AndroidUtils.enabled is true.
        if (AndroidUtils.enabled) {
            overridePendingTransition(R.anim.slide_in_right,
                                      R.anim.slide_out_left);
        }

        if(isUseFinishLeft())
        {
            setContentView(wrapWithSwipeBack(getContentViewInternal()));
        }
        else
        {
            setContentView(getContentViewInternal());
        }


        // These four hooks run only after the content view is set, so views inside it can be
        // looked up.
        initContentView(savedInstanceState);
        initViewData();
        initViewListener();
        onCreateAfter(savedInstanceState);
    }

    public abstract void onCreatePre(Bundle savedInstanceState);

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Listeners are told only after super.onDestroy has returned. They run under the same lock
        // as register and unregister.
        synchronized (this) {
            for (LifeCycleAble lifeCycleAble : lifeCycleAbleList) {
                lifeCycleAble.onDestroy();
            }
        }
        isPerformOnDestroy = true;
    }

    public void onDestroyPre() {
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * A null listener is ignored. Duplicates are kept, so a listener registered twice gets
     * onDestroy twice.
     */
    public void registerLifeCycle(LifeCycleAble lifeCycleAble) {
        synchronized (this) {
            if (lifeCycleAble != null) {
                lifeCycleAbleList.add(lifeCycleAble);
            }
        }
    }

    /**
     * Does nothing until wrapWithSwipeBack has created the layout.
     */
    public void setIsFinishLeft(boolean isFinishLeft) {
        if(swipeBackLayout != null) swipeBackLayout.setEnableGesture(isFinishLeft);
    }

    // use this method start activity
    public void startActivityForResult(final Class<?> cls, final Bundle bundle,
                                          final int requestCode) {
        // A null bundle adds no extras; the request code is passed through unchanged.
        Intent intent = new Intent().setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * LinkedList.remove drops only the first match, so a listener added twice must be removed
     * twice.
     */
    public void unRegisterLifeCycle(LifeCycleAble lifeCycleAble) {
        synchronized (this) {
            if (lifeCycleAble != null) {
                lifeCycleAbleList.remove(lifeCycleAble);
            }
        }
    }

}
