/*
 * An empty abstract supertype that makes each subclass Serializable.
 */
package com.huawei.it.xinsheng.news.bean;

import java.io.Serializable;

public abstract class BaseBean implements Serializable {
}
