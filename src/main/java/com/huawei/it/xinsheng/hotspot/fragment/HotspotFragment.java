package com.huawei.it.xinsheng.hotspot.fragment;

import android.support.v4.app.Fragment;

/**
 * The older home's hotspot tab (MainActivity's first tab). Its content is not in the tree and its
 * caller only adds, shows and hides it, so it stands as a plain fragment without a view.
 */
public class HotspotFragment extends Fragment {
}
