package com.huawei.it.xinsheng.lib.publics.video.bean;

import z.td.componentz.bean.base.BaseBean;

/**
 * Empty BaseBean subclass; it adds no fields or behaviour of its own.
 */
public class UploadCheck extends BaseBean {

}
