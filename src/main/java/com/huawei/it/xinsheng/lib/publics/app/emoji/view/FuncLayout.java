package com.huawei.it.xinsheng.lib.publics.app.emoji.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The panel below the input box that shows one function view at a time (e.g. the emoticon
 * pager, key -1), at the height of the soft keyboard, and tells its listener which one is
 * shown. It also remembers the edit text that the panel writes into.
 */
public class FuncLayout extends LinearLayout {

    /** Told when the shown function view changes. */
    public interface OnFuncChangeListener {
        void onFuncChange(int key);
    }

    public static final int DEF_KEY = Integer.MIN_VALUE;

    private final SparseArray<View> mFuncViewArrayMap = new SparseArray<>();

    private int mCurrentFuncKey = DEF_KEY;

    private OnFuncChangeListener mOnFuncChangeListener;

    private EditText mEditText;

    public FuncLayout(Context context) {
        this(context, null);
    }

    public FuncLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addFuncView(int key, View view) {
        if (mFuncViewArrayMap.get(key) != null) {
            return;
        }
        mFuncViewArrayMap.put(key, view);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setVisibility(GONE);
    }

    /** Shows the function view of the key and hides the others. */
    public void showFuncView(int key) {
        if (mFuncViewArrayMap.get(key) == null) {
            return;
        }
        for (int i = 0; i < mFuncViewArrayMap.size(); i++) {
            int k = mFuncViewArrayMap.keyAt(i);
            mFuncViewArrayMap.get(k).setVisibility(k == key ? VISIBLE : GONE);
        }
        mCurrentFuncKey = key;
        if (mOnFuncChangeListener != null) {
            mOnFuncChangeListener.onFuncChange(key);
        }
    }

    public int getCurrentFuncKey() {
        return mCurrentFuncKey;
    }

    /** Sets the panel's height, e.g. to the soft keyboard's. */
    public void updateHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        } else {
            params.height = height;
            setLayoutParams(params);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (mOnFuncChangeListener != null) {
            mOnFuncChangeListener.onFuncChange(visibility == VISIBLE ? mCurrentFuncKey : DEF_KEY);
        }
    }

    public void setOnFuncChangeListener(OnFuncChangeListener listener) {
        this.mOnFuncChangeListener = listener;
    }

    public EditText getEditText() {
        return mEditText;
    }

    public void setEditText(EditText editText) {
        this.mEditText = editText;
    }
}
