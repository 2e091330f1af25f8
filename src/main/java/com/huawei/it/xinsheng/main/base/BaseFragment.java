package com.huawei.it.xinsheng.main.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.news.util.ToastUtil;

/**
 * The older screens' fragment: it makes its view, sets its listeners, takes the day or night
 * skin, then loads its data.
 */
public abstract class BaseFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createView(savedInstanceState);
        bindListeners();
        setLoading(ToastUtil.isNightMode(getActivity()));
        loadFiles();
        return view;
    }

    protected abstract View createView(Bundle savedInstanceState);

    protected abstract void bindListeners();

    /** Applies the night skin (true) or the day skin. */
    protected abstract void setLoading(boolean night);

    /** Loads the fragment's data. */
    protected abstract void loadFiles();

    protected Context getAppContext() {
        return getActivity().getApplicationContext();
    }

    /** The tag of this fragment's requests, so that they can be told apart and cancelled. */
    protected String getRequestTag() {
        return getClass().getName() + "@" + System.identityHashCode(this);
    }
}
