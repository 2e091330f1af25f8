package com.huawei.it.xinsheng.main.mine;

import android.support.v4.app.Fragment;

/**
 * The older home's "mine" tab (MainActivity's last tab). Its content is not in the tree and its
 * caller only adds, shows and hides it, so it stands as a plain fragment without a view.
 */
public class MineFragment extends Fragment {
}
