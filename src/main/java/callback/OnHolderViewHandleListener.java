package callback;

import android.view.View;

import z.td.component.holder.base.BaseHolder;

/**
 * Hands a click or action inside a holder's view to its screen: the action key, the holder, its
 * data and the view; true when the screen handled it.
 */
public interface OnHolderViewHandleListener<T> {
    boolean onHolderViewHandle(String key, BaseHolder<T> holder, T data, View view);
}
