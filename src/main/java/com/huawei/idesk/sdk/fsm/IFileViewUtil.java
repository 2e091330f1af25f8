package com.huawei.idesk.sdk.fsm;

import android.content.Context;

import com.huawei.byod.sdk.fsm.IDeskOpenDocOption;
import com.huawei.idesk.sdk.exception.ForbiddenFileException;
import com.huawei.idesk.sdk.exception.NoRMSAppFoundException;
import com.huawei.idesk.sdk.exception.NoRecommendedAppException;
import com.huawei.idesk.sdk.exception.NoWPSAppFoundException;

/**
 * 文档API
 */
public interface IFileViewUtil {

    /**
     * 打开加密文件
     *
     * @param context       上下文
     * @param filePath      文件地址
     * @param fileServerKey 服务端加密密钥
     * @return true:打开成功;  false:打开失败
     */
    boolean openEncryptedFile(Context context, String filePath, String fileServerKey) throws NoWPSAppFoundException, NoRMSAppFoundException, ForbiddenFileException;

    /**
     * Takes the back icon as a drawable resource name, not a resource id, so the name must match
     * an existing drawable in the app.
     */
    void setBackDrawbleName(String drawbleName);

    /**
     * Colors are plain int color values as used by Android graphics. This setter and the next two
     * only style the viewer's navigation bar and separator; they do not affect how files are
     * opened or decrypted. Set them before opening a file if the styling should apply to that
     * viewer.
     */
    void setNavigationBarTitleColor(int color);

    void setSeparatorColor(int color);

    void setNavigationBarBackgroundColor(int color);

    /**
     * 打开文件-WPS应用
     *
     * @param context       上下文
     * @param localFilePath 文件本地地址
     * @param fileServerKey 服务端加密密钥
     * @return true:打开成功;  false:打开失败
     */
    boolean openEncryptedFileInWPS(Context context, String localFilePath, String fileServerKey)
            throws NoWPSAppFoundException, ForbiddenFileException;


    /**
     * 打开文件-RMS安全查看应用
     *
     * @param context   上下文
     * @param filePath  文件地址
     * @return true:打开成功;  false:打开失败
     */
    boolean openRMSFile(Context context, String filePath) throws NoRMSAppFoundException, ForbiddenFileException;

    /**
     * 该文件是RMS文档？
     *
     * @param filePath  文件地址
     * @return true:是;  false:否
     */
    boolean isRMSDoc(String filePath);

    /**
     * 该文件是RMS文档？
     *
     * @param filePath          文件地址
     * @param appKeyWaterfallID 应用程序密钥水流ID bytes
     * @return true:是;  false:否
     */
    boolean isRMSDoc(String filePath, byte[] appKeyWaterfallID);

    /**
     * 加密字符串
     *
     * @param s 明文字符串
     * @return 密文
     */
    byte[] encryptString(String s);

    /**
     * 解密字符串
     *
     * @param cipher 密文
     * @return 明文字符串
     */
    String decryptString(byte[] cipher);


    /**
     * 开启Doc文件
     *
     * @param openDocOption 开启选项
     * @return true:打开成功;  false:打开失败
     * @throws NoRecommendedAppException
     * @throws NoRMSAppFoundException
     */
    boolean openDocWithSDK(IDeskOpenDocOption openDocOption) throws NoRecommendedAppException, NoRMSAppFoundException;


    /**
     * 清空剪切板
     *
     * @param context 上下文
     */
    void clearClipboard(Context context);

    /**
     * 还原剪切板
     *
     * @param context 上下文
     */
    void restoreClipboard(Context context);

    /**
     * 打开文件-可用应用
     *
     * @param context       上下文
     * @param filePath      文件地址
     * @param fileServerKey 服务端加密密钥
     * @return true:打开成功;  false:打开失败
     */
    boolean openAnyWPS(Context context, String filePath, String fileServerKey);
}
