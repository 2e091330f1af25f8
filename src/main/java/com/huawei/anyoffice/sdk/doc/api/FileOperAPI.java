package com.huawei.anyoffice.sdk.doc.api;

import android.content.Context;
import android.webkit.WebResourceResponse;

import com.huawei.anyoffice.sdk.exception.FileOpenFailedException;

/**
 * 文件操作相关的接口
 * 
 */
public interface FileOperAPI
{
    /**
     * 打开文件
     * 
     * @param path
     */
    void openFile(Context context, String path, String mineType,String readerName);
    
    /**
     * 获取文件名称
     * 
     * @param path
     * @return 文件名称
     */
    String getFileName(String path);
    
    /**
     * 获取文件类型
     *
     * @param path path
     * @return 文件类型
     */
    String getFileType(String path) throws FileOpenFailedException;
    /**
     * 附件类型能否使用SDK预览
     * 
     * @param type 类型
     * @return 结果
     */
    boolean canOpenWithSDK(String type);
    
    /**
     * Result of getAllowSize. Callers test it with isOverSize and isEmptySize.
     */
    public enum SizeLimit
    {// 是否超大
    OVER_SIZE, // 超出指定文件大小
        EMPTY_SIZE, ALLAW_SIZE,
    }
    
    /**
     * Classifies a file by its name, type and byte length into one of the SizeLimit values.
     */
    SizeLimit getAllowSize(String name, String type, long len);
    
    boolean isOverSize(SizeLimit size);
    
    boolean isEmptySize(SizeLimit size);
    
    int getFileLength(String name);
    
    /**
     * 是否为非word格式转换图片
     */
    boolean isSimpleImgType(String name);
    
    boolean isFileExist(String filePath);
    
    /**
     * Builds a WebView response from the file's contents. Returns null when the file cannot be
     * served.
     */
    WebResourceResponse createWebResourceResource(String filePath, Context context);

}
