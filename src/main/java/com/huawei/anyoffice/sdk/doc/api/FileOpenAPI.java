package com.huawei.anyoffice.sdk.doc.api;

import android.content.Intent;

import com.huawei.anyoffice.sdk.doc.OpenDocOption;
import com.huawei.anyoffice.sdk.doc.SecReader;
import com.huawei.anyoffice.sdk.exception.NoRecommendedAppException;

import java.util.List;

/**
 * FileOpenAPI
 * 
 */
public interface FileOpenAPI
{
    /**
     * 使用SDK打开文档
     * 
     * @param opt OpenDocOption
     * @return 是否成功
     */
    boolean openDocWithSDK(OpenDocOption opt) throws NoRecommendedAppException;
    
    /**
     * 添加默认的阅读器
     * 
     * @param type 阅读器类型
     * @param packageName 阅读器包名
     * @return 是否添加成功
     */
    boolean setRecommendedApp(String type, String packageName);
    
    
    /**
     * 添加默认的阅读器
     * 
     * @param type 阅读器类型
     * @param packageName 阅读器包名
     * @param className 阅读器类名
     * @return 是否添加成功
     */
    boolean setRecommendedApp(String type, String packageName, String className);
    
    /**
     * 添加默认的阅读器
     * 
     * @param type 阅读器类型
     * @param packageName 阅读器包名
     * @param className 阅读器类名
     * @param providerName 阅读器provider
     * @return 是否添加成功
     */
    boolean setRecommendedApp(String type, String packageName, String className, String providerName);
    
    /**
     * 添加默认的阅读器
     * 
     * @param appList 阅读器列表
     * @return 是否添加成功
     */
    boolean setRecommendedApp(List<SecReader.RecommendedAppInfo> appList);
    
    /**
     * 打开文件
     * 
     * @param opt OpenDocOption
     * @return 打开结果
     */
    int openFile(OpenDocOption opt);
    
    /**
     * 根据文件地址获取MIME类型
     * 
     * @param url 文件的加载地址
     * @return MIME类型
     */
    String getMIMEType(String url);
    
    /**
     * 获取用户名称
     * 
     * @param intent Intent
     * @return 用户名
     */
    String getUserName(Intent intent);
    
}
