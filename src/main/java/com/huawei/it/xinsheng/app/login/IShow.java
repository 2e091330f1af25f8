/*
 * Declares a single callback that takes an Android Context and returns nothing.
 */
package com.huawei.it.xinsheng.app.login;

import android.content.Context;

public interface IShow {

	public void showToast(Context context);

}
