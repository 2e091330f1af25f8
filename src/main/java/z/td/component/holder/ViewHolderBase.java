/*
 * Holds one untyped data object and builds its view lazily. The first getRootView call runs
 * initView, registers the holder for the view's attach and detach callbacks and tags the view with
 * the holder; later calls return that same view. setData stores non-null data and then runs
 * refreshView, so subclasses draw from getData. A handler can be set to receive view events
 * together with the holder and its data.
 */
package z.td.component.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.utils.ResourceUtils;

public abstract class ViewHolderBase implements View.OnAttachStateChangeListener {

    public static final int POSITION_NONE = -1;
    public boolean invalidate = false;
    protected final String TGA = getClass().getSimpleName();
    protected View mRootViewZ;
    private Object mData;
    private int currentPosition = POSITION_NONE;
    private HolderViewHandler iHolderViewHandler;

    public ViewHolderBase() {
    }

    /**
     * With true the root view is built inside this constructor, so initView runs before any
     * subclass field initializers and cannot rely on them.
     */
    public ViewHolderBase(boolean isAutoCreateView) {
        if (isAutoCreateView)
            getRootView();
    }

    public void requestPerformHolderViewHandle(HolderViewHandler handler) {

    }

    public void requestPerformHolderViewHandle(String note, HolderViewHandler handler) {

    }

    public boolean performHolderViewHandle(View view) {
        return performHolderViewHandle("none", view);
    }

    /**
     * Returns false when no handler is set; otherwise it returns the handler's answer. The
     * one-argument form passes the note "none".
     */
    public boolean performHolderViewHandle(String note, View view) {
        if (iHolderViewHandler != null) {
            return iHolderViewHandler.onHolderViewHandle(note, this, getData(), view);
        }
        return false;
    }

    public void attachHolder(String typeid, ViewHolderBase viewHolder) {
    }

    /**
     * Builds the root view if needed. The platform's addView throws when that view already has a
     * parent, so a holder's view can sit in only one group at a time.
     */
    public ViewHolderBase addSelf2View(ViewGroup addView) {
        addView.addView(getRootView());
        return this;
    }

    public ViewHolderBase addSelf2View(ViewGroup addView, ViewGroup.LayoutParams layoutParams) {
        addView.addView(getRootView(), layoutParams);
        return this;
    }

    public ViewHolderBase addSelf2View(ViewGroup addView, int index) {
        addView.addView(getRootView(), index);
        return this;
    }

    /**
     * Each call registers this holder once more; getRootView calls it only while first building
     * the view.
     */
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

    public Object getData() {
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
        // Id 0 returns the root view itself. The cast is unchecked, so a wrong V fails only where
        // the result is assigned.
        if (id == 0) {
            return (V) getRootView();
        }
        return (V) (getRootView().findViewById(id));
    }

    public View inflate(int resId, Context context) {
        return ResourceUtils.inflate(context, resId);
    }

    public View inflateByLayoutId(int middleRefreshLayout, Context mContext) {
        return View.inflate(mContext, middleRefreshLayout, null);
    }

    public void setCurrentPosition(int mPosition) {
        this.currentPosition = mPosition;
    }

    @SuppressWarnings("unchecked")
    public ViewHolderBase setData(Object mData) {
        // Null is ignored and nothing is redrawn. An equal value keeps the stored instance, yet
        // refreshView still runs: with A held, setData(B) where A.equals(B) leaves A in mData and
        // redraws from A.
        if (mData == null) {
            return this;
        }
        final Object oldData = this.mData;
        if (null == oldData || !oldData.equals(mData)) {
            this.mData = mData;
        }
        refreshView();
        return this;
    }

    @SuppressWarnings("unchecked")
    public ViewHolderBase performRefresh() {
        // While the data is null, setData returns early, so nothing is redrawn.
        setData(getData());
        return this;
    }

    public View getRootView() {
        // initView must return a view, because the listener and the tag are set on it right away.
        if (null == mRootViewZ) {
            mRootViewZ = initView();
            initListener();
            mRootViewZ.setTag(this);
        }
        return mRootViewZ;
    }

    public void setHolderViewHandler(HolderViewHandler iHolderViewHandler) {
        this.iHolderViewHandler = iHolderViewHandler;
    }

}
