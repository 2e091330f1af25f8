package com.huawei.it.xinsheng.lib.publics.widget.web;

import android.webkit.ValueCallback;

/**
 * Runs JavaScript in an H5 page: a whole command, or a call of the page's function method with
 * the given arguments (a ParamsPkg passes its value unquoted); with a callback, the result comes
 * back to it.
 */
public interface IJsExecuter {
    void execJs(String cmd, ValueCallback<String> valueCallback);

    void execJs(ValueCallback<String> valueCallback, String method, Object... params);

    void execJs(String cmd);

    void execJs(String method, Object... params);
}
