package com.huawei.it.xinsheng.xscomponent.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.xscomponent.widget.actionbarsherlock.app.SherlockFragment;

/**
 * The older component library's fragment: it makes its view (getCreateView), then finds its
 * views, sets its listeners, takes its first data, shows it and sets its adapters, in that order.
 */
public abstract class XSSherlockFragment extends SherlockFragment {
    protected final String LOG_TAG = getClass().getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getCreateView(inflater, container, savedInstanceState);
        initView();
        initListener();
        getInitData();
        loadViewData();
        setAdapter();
        return view;
    }

    protected abstract View getCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initView();

    protected abstract void initListener();

    /** The data that the fragment starts with (may be null). */
    protected abstract Object getInitData();

    protected abstract void loadViewData();

    protected abstract void setAdapter();
}
