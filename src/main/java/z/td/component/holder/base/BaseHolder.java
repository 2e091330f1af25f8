/*
 * Generic base for a holder that owns one value of type Data and builds its view lazily. The first
 * getRootView call runs initView, registers the holder for the view's attach and detach callbacks,
 * and tags the view with the holder. setData then stores non-null data and runs refreshView, so
 * subclasses draw from getData. A listener can be set to receive view events together with the
 * holder and its data.
 */
package z.td.component.holder.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

import callback.OnHolderViewHandleListener;
import app.utils.ResourceUtils;

public abstract class BaseHolder<Data> implements View.OnAttachStateChangeListener {

    public static final int POSITION_NONE = -1;
    public boolean invalidate = false;
    protected final String TGA = getClass().getSimpleName();
    protected View mRootViewZ;
    /**
     * inflate and inflateByLayoutId use this context when initView builds views. replaceContext
     * only affects later inflations, since a view that is already built keeps the context it was
     * created with.
     */
    protected Context mContext;
    private Data mData;
    private int currentPosition = POSITION_NONE;
    private OnHolderViewHandleListener iHolderViewHandler;

    public BaseHolder(Context context) {
        mContext = new WeakReference<>(context).get();
    }

    public void requestPerformHolderViewHandle(OnHolderViewHandleListener handler) {

    }

    public void requestPerformHolderViewHandle(String note, OnHolderViewHandleListener handler) {

    }

    public boolean performHolderViewHandle(View view) {
        return performHolderViewHandle("none", view);
    }

    /**
     * Returns false with no listener set; otherwise it returns the listener's result. The
     * one-argument form passes the note "none".
     */
    public boolean performHolderViewHandle(String note, View view) {
        if (iHolderViewHandler != null) {
            return iHolderViewHandler.onHolderViewHandle(note, this, getData(), view);
        }
        return false;
    }

    public void attachHolder(String typeid, BaseHolder<?> viewHolder) {
    }

    /**
     * Builds the root view if needed. The platform's addView throws when that view already has a
     * parent.
     */
    public BaseHolder<Data> addSelf2View(ViewGroup addView) {
        addView.addView(getRootView());
        return this;
    }

    public BaseHolder<Data> addSelf2View(ViewGroup addView, ViewGroup.LayoutParams layoutParams) {
        addView.addView(getRootView(), layoutParams);
        return this;
    }

    public BaseHolder<Data> addSelf2View(ViewGroup addView, int index) {
        addView.addView(getRootView(), index);
        return this;
    }

    public void initListener() {
        mRootViewZ.addOnAttachStateChangeListener(this);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public void onViewAttachedToWindow(View v) {

    }

    public void onRecycle() {

    }

    @Override
    public void onViewDetachedFromWindow(View v) {

    }

    public Data getData() {
        return mData;
    }

    /******************
     * 说明：子类在refreshView调用之前已经被检测过mData != null
     */
    public abstract View initView();

    public abstract void refreshView();

    /**
     * 此方法不建议使用，请手动获取子节点来控制
     */
    @Deprecated
    public <V extends View> V findViewById(int id) {
        // Id 0 returns the root view; the unchecked cast fails only where the result is assigned.
        if (id == 0) {
            return (V) getRootView();
        }
        return (V) (getRootView().findViewById(id));
    }

    public View inflate(int resId) {
        return ResourceUtils.inflate(mContext, resId);
    }

    public View inflateByLayoutId(int middleRefreshLayout) {
        return View.inflate(mContext, middleRefreshLayout, null);
    }

    public void setCurrentPosition(int mPosition) {
        this.currentPosition = mPosition;
    }

    @SuppressWarnings("unchecked")
    public BaseHolder<Data> setData(Data mData) {
        // Null is ignored with no refresh. An equal value keeps the stored instance but still
        // refreshes: with list A held, setData(B) where A.equals(B) keeps A and redraws from A.
        if (mData == null) {
            return this;
        }
        final Data oldData = this.mData;
        if (null == oldData || !oldData.equals(mData)) {
            this.mData = mData;
        }
        refreshView();
        return this;
    }

    @SuppressWarnings("unchecked")
    public BaseHolder<Data> performRefresh() {
        // Re-runs setData with the stored value, so nothing happens while the data is null.
        setData(getData());
        return this;
    }

    public View getRootView() {
        if (null == mRootViewZ) {
            // initView must return a view, as the listener and tag are set on it at once.
            mRootViewZ = initView();
            initListener();
            mRootViewZ.setTag(this);
        }
        return mRootViewZ;
    }

    public void replaceContext(Context mContext) {
        this.mContext = new WeakReference<>(mContext).get();
    }

    public void setHolderViewHandler(OnHolderViewHandleListener iHolderViewHandler) {
        this.iHolderViewHandler = iHolderViewHandler;
    }

    public OnHolderViewHandleListener getHolderViewHandler() {
        return iHolderViewHandler;
    }
}
