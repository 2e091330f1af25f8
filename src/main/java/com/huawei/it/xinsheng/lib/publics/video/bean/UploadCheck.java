/*
 * Declares an empty subclass of BaseBean that adds no fields or methods.
 */
package com.huawei.it.xinsheng.lib.publics.video.bean;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class UploadCheck extends BaseBean {

}
