package com.huawei.it.xinsheng.xscomponent.widget.facebook.impl;

import android.view.View;

/**
 * 隐藏模块回调接口
 */
public interface OnSetHiddenModle {

	/**
	 * 设置隐藏模块
	 * @param mImagePicSelect 图片选择按钮
	 * @param mImageOpenCamera 相机按钮
	 * @param mImageAttachSelect 附件按钮
	 */
	void setHiddenModle(View mImagePicSelect, View mImageOpenCamera, View mImageAttachSelect);
}
