package com.huawei.it.xinsheng.lib.publics.app.emoji.interfaces;

import android.view.View;
import android.view.ViewGroup;

/**
 * Builds the view of one emoticon page when the pager needs it.
 */
public interface PageViewInstantiateListener<T> {

    View instantiateItem(ViewGroup container, int position, T pageEntity);
}
