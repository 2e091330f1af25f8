package com.huawei.it.xinsheng.stub;

/**
 * 语言模式相关常量定义
 */
public interface LangMode {
    /**
     * 语言模式所存储的Preference Key
     */
    String KEY = "lang";
    /**
     * 中文
     */
    String CN = "cn";
    /**
     * 英文
     */
    String EN = "en";
}
