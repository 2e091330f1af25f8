/*
 * Single-method callback through which an implementer supplies an EditText.
 */
package com.huawei.it.xinsheng.xscomponent.widget.facebook.impl;

import android.widget.EditText;

public interface OnCallBackEditListener {
	EditText getCallBackAttachEdit();
}
