package com.huawei.it.xinsheng.xscomponent.widget.facebook.impl;

/**
 * 添加附件的回调接口
 */
public interface OnAttachCallBackListener {
	/**
	 * 选择照片
	 */
	void onSelectePhoto();
	/**
	 * 开启相机
	 */
	void onOpenCamera();
	/**
	 * 打开文件浏览器
	 */
	void onOpenExplorer();
}
