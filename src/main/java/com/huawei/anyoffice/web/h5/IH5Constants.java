/*
 * Shared URIs, scheme names and the image folder path used by the page-to-native message handlers.
 */
package com.huawei.anyoffice.web.h5;

import android.os.Environment;

import java.io.File;

/**
 * H5跳转常量
 */
public interface IH5Constants
{  
    //启动手机的本地相机
    public final static String URI_OPEN_CAMERA = "app://browser/openCamera";
    //启动手机的本地相册
    public final static String URI_OPEN_ALBUM = "app://browser/openAlbum";
    /**
     * Computed once when the interface is initialized, so a later change of external storage is
     * not picked up.
     */
    public final static String IMAGE_DIR = buildImageDir();
    
    public final static String OBREVO_SCHEME = "obrevo";
    public final static String W3MOBILE_SCHEME = "openw3m";
    
    
    /**
     * 外部存储中DCIM目录的路径，以分隔符结尾
     */
    private static String buildImageDir()
    {
        StringBuilder builder = new StringBuilder();
        // Example: storage at /storage/emulated/0 yields /storage/emulated/0/DCIM/.
        builder.append(Environment.getExternalStorageDirectory().getAbsolutePath());
        builder.append(File.separator);
        builder.append(Environment.DIRECTORY_DCIM.toString());
        builder.append(File.separator);
        return builder.toString();
    }
}
