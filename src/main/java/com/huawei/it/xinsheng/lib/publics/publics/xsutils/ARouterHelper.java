/*
 * Small static wrappers for ARouter fragment lookup and for calls made through ReflectUtil.
 */
package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;

import app.utils.ReflectUtil;

public final class ARouterHelper {

    public static AppBaseFragment getFragment(Context context, String cId, String fId, String key, Bundle extras) {
        // The path is "/" + cId + "/" + fId; for example cId "forum" and fId "list" give
        // "/forum/list". The extras ride along as a Bundle, and the navigation result is cast to
        // AppBaseFragment.
        return (AppBaseFragment) ARouter.getInstance().build("/" + cId + "/" + fId).with(extras).navigation();
    }

    @SuppressWarnings("unchecked")
    public static <T> T getObject(String method, Object... objs) {
        T result = null;
        try {
            // Because of erasure, this cast is not checked here. A wrong type shows up as a
            // ClassCastException where the caller assigns the result.
            result = (T) ReflectUtil.invoke(method, objs);
        } catch (Throwable e) {
            // Any Throwable is printed and null is returned, so callers must handle a null result.
            e.printStackTrace();
        }
        return result;
    }

}
