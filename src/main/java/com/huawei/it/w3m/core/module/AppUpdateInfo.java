/*
 * Carries the update details of one app as a serializable record of public string fields, with
 * Chinese and English variants of the name, update notes and tip title. Most strings start as "",
 * so an unset field reads as empty rather than null; aliasName, contacts, webZH and webEN start as
 * null. The three getters pick a variant through LanguageUtils.isChinese() and never fall back to
 * the other language, so a blank Chinese value stays blank on a Chinese system.
 */
package com.huawei.it.w3m.core.module;

import com.huawei.it.w3m.core.utility.LanguageUtils;

import java.io.Serializable;

/**
 * 应用升级信息
 */
public class AppUpdateInfo  implements Serializable
{
    /**
     * Java serialization checks this value when a stored instance is read back.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 应用都包名
     */
    public String packageName = "";
    
    /**
     * 应用名称中文
     */
    public String appNameZH = "";

    /**
     * 应用名称英文
     */
    public String appNameEN = "";
    
    /**
     * 应用icon地址
     */
    public String appIconUrl = "";
    
    /**
     * 应用访问地址
     */
    public String accessUrl = "";
    
    /**
     * 应用升级中文说明信息
     */
    public String appVersionInfoZH = "";
    
    /**
     * 应用升级英文说明信息
     */
    public String appVersionInfoEN = "";
    
    /**
     * 应用升级提示中文描述
     */
    public String tipTitleZH = "";
    
    /**
     * 应用升级提示英文描述
     */
    public String tipTitleEN = "";

    /**
     * 默认构造函数
     */
    public AppUpdateInfo()
    {
        super();
    }
    
    /**
     * 应用状态，默认为1
     */
    public String appStatus = "1";
    
    /**
     * 应用下载地址
     */
    public String downloadUrl = "";
    
    /**
     * 升级版本号
     */
    public String versionCode = "";
    
    /**
     * 应用大小
     */
    public String size = "";
    
    /**
     * 升级版本
     */
    public String versionName = "";
    
    
    /**
     * 应用升级时间
     */
    public String updateTime = "";
    
    /**
     * module标识
     */
    public static final String TYPE_MODULE = "1";
    
    /**
     * 应用升级方式（1：自动升级；2：提示升级）
     */
    public static final String UPDATE_TYPE_AUTO = "1";
    public static final String UPDATE_TYPE_TIP = "2";
    /**
     * Defaults to UPDATE_TYPE_TIP ("2"), so an update is prompted unless this is set to
     * UPDATE_TYPE_AUTO ("1").
     */
    public String updateType = UPDATE_TYPE_TIP;

    /**
     * 别名
     */
    public String aliasName;
    
    /**
     * 是否联系人
     */
    public String contacts;
    
    /**
     * 是否mudele更新
     */
    public String isModule = "";
    
    /**
     * 判断是不是微应用
     */
    public boolean isWeApp;
    
    /**
     * 中文MDA地址
     */
    public String webZH;
    
    /**
     * 英文MDA地址
     */
    public String webEN;

    public String getVersionInfo()
    {
        // Returns appVersionInfoZH when LanguageUtils.isChinese() is true and appVersionInfoEN
        // otherwise, even if the chosen one is empty.
        return (LanguageUtils.isChinese())? this.appVersionInfoZH : this.appVersionInfoEN;
    }
    
    public String getTipTitle()
    {
        return (LanguageUtils.isChinese())? this.tipTitleZH : this.tipTitleEN;
    }
    
    public String getAppName()
    {
        return (LanguageUtils.isChinese())? this.appNameZH : this.appNameEN;
    }

}
