/*
 * Data binding mapper for the login module that resolves no layouts. Both getDataBinder overloads
 * return null, getLayoutId yields 0 for any tag, and the only known binding resource id is 0.
 */
package com.huawei.it.xinsheng.app.login.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import small.databinding.DataBinderMappable;

class DataBinderMapper  implements DataBinderMappable {
  final static int TARGET_MIN_SDK = 16;

  public DataBinderMapper() {
  }

  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    return null;
  }

  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
    return null;
  }

  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    final int code = tag.hashCode();
    switch(code) {
    }
    return 0;
  }

  public String convertBrIdToString(int id) {
    // The key table holds one entry, so id 0 returns "_all" and any negative or larger id returns
    // null.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    return InnerBrLookup.sKeys[id];
  }

    private static class InnerBrLookup {
    static String[] sKeys = new String[] {
    "_all"
    };
  }
}
