/*
 * Serves files read through FileSecurity as WebResourceResponse objects. createWebResourceResource
 * reads the whole file into memory. Images accepted by FileConvertUtil.isImageType are downsampled
 * if needed by getImageThumbnail and re-encoded as JPEG. Other files pass through with a MIME type
 * chosen from the file name and, for text, a charset from EncodingDetect. One static proxy with no
 * fields is handed out by asInterface.
 */
package com.huawei.anyoffice.sdk.doc.impl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.WindowManager;
import android.webkit.WebResourceResponse;

import com.huawei.anyoffice.sdk.doc.api.FileConvertAPI;
import com.huawei.anyoffice.sdk.doc.api.SInterface;
import com.huawei.anyoffice.sdk.doc.util.EncodingDetect;
import com.huawei.anyoffice.sdk.doc.util.FileConvertUtil;
import com.huawei.anyoffice.sdk.log.Log;
import com.huawei.anyoffice.sdk.sandbox.FileSecurity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class FileConvertManager
{
    private static FileConvertManagerProxy sProxy = new FileConvertManagerProxy();
    
    public static FileConvertManagerProxy asInterface()
    {
        return sProxy;
    }
    
    public static class FileConvertManagerProxy implements FileConvertAPI, SInterface<FileConvertManagerProxy>
    {
        
        @Override
        public FileConvertManagerProxy asInterface()
        {
            return this;
        }
        
        @Override
        public boolean isFileExist(String filePath)
        {
            return FileConvertUtil.isExist(filePath);
        }
        
        /**
         * The context must be an Activity, because its WindowManager supplies the screen size. The
         * first decode only fills outWidth and outHeight; the second decodes pixels with the
         * chosen sample size and returns null if the bytes are not a decodable image.
         */
        public static Bitmap getImageThumbnail(Context context, byte[] mFileBuffer, int fileSize)
        {
            WindowManager wm = ((Activity)context).getWindowManager();
            int width = wm.getDefaultDisplay().getWidth();
            int height = wm.getDefaultDisplay().getHeight();
            // 设置为true,只解析图片尺寸，不分配像素内存
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            Bitmap bitmap = BitmapFactory.decodeByteArray(mFileBuffer, 0, mFileBuffer.length, options);
            // 为了读到图片,必须把options.inJustDecodeBounds设为false
            options.inJustDecodeBounds = false;
            // 获得图片尺寸
            int imageHeight = options.outHeight;
            int imageWidth = options.outWidth;
            // 计算宽度比
            int scaleX = imageWidth / width;
            // 计算高度比
            int scaleY = imageHeight / height;
            int scale = scaleX > scaleY ? scaleX : scaleY;
            // File size in whole megabytes, rounded down; anything under 1 MB gives 0 and
            // therefore no downsampling.
            int mszie = fileSize / 1024 / 1024;
            Log.i("SecReader", "file size is mszie:" + mszie);
            // 确定压缩比率值
            if (10 > (mszie * scale))
            {
                // Downsampling applies only when megabytes times the larger ratio reaches 10.
                // Example: a 3 MB 4000x3000 image on a 1080x1920 screen gives scaleX 3 and scaleY
                // 1; 3 times 3 is 9, so scale stays 1. At 5 MB the product is 15, so inSampleSize
                // becomes 3.
                scale = 1;
            }
            else if (scaleY >= scaleX && scaleY > 1)
            {
                scale = scaleY;
            }
            else if (scaleX > scaleY && scaleX > 1)
            {
                scale = scaleX;
            }
            else
            {
                // Reached when the product reaches 10 but the larger ratio is only 1, so the image
                // is decoded at full resolution.
                scale = 1;
            }
            Log.i("SecReader", "file scale is:" + scale);
            options.inSampleSize = scale;
            bitmap = BitmapFactory.decodeByteArray(mFileBuffer, 0, mFileBuffer.length, options);
            return bitmap;
        }
        
        @Override
        public WebResourceResponse createWebResourceResource(String filePath, Context context)
        {
            Log.i("SecReader", "FileConvertManager -> createWebResourceResource start filePath:" + filePath);
            WebResourceResponse resource = null;
            FileSecurity fs = new FileSecurity();
            // A length of zero or less, which covers empty files, returns null before the file is
            // opened.
            int fileLen = fs.fsGetFileLength(filePath);
            if (fileLen <= 0)
            {
                Log.i("SecReader", "FileConvertManager -> createWebResourceResource fileLen <= 0");
                return resource;
            }
            else
            {
                String fileMode = "r";
                // Opened read-only on this FileSecurity instance. Every path after a successful
                // open calls fsCloseFile before returning.
                if (!fs.fsOpenFile(filePath, fileMode))
                {
                    
                    Log.i("SecReader", "FileConvertManager -> createWebResourceResource can not open file");
                    return resource;
                }
                // The whole file is held in one array of the reported length, so memory use grows
                // with the file size.
                byte[] fileBuffer = new byte[fileLen];
                if (!fs.fsReadFile(fileBuffer))
                {
                    Log.i("SecReader", "FileConvertManager -> createWebResourceResource can not read file");
                    fs.fsCloseFile();
                    return resource;
                }
                else
                {
                    fs.fsCloseFile();
                    ByteArrayInputStream inputStream = null;
                    // Files that isImageType accepts are re-encoded as JPEG at quality 100. If
                    // decoding fails, the method returns null instead of the raw bytes.
                    if (FileConvertUtil.isImageType(filePath))
                    {
                        Bitmap bitmap = getImageThumbnail(context, fileBuffer, fileLen);
                        if (null != bitmap)
                        {
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                            inputStream = new ByteArrayInputStream(baos.toByteArray());
                        }
                        else
                        {
                            Log.i("SecReader", "FileConvertManager -> createWebResourceResource can compress file");
                            return null;
                        }
                    }
                    else
                    {
                        // Everything else is served byte for byte.
                        inputStream = new ByteArrayInputStream(fileBuffer);
                    }
                    Log.i("SecReader",
                        "FileConvertManager -> createWebResourceResource fileBuffer.length:" + fileBuffer.length);
                    
                    // isImageType is tested first, so the files it matches are labeled image/jpeg,
                    // matching their re-encoding. The PNG, GIF, BMP and TIFF branches apply only
                    // to names it rejects, and those files are sent unconverted.
                    if (FileConvertUtil.isImageType(filePath))
                    {
                        resource = new WebResourceResponse("image/jpeg", "utf-8", inputStream);
                    }
                    else if (FileConvertUtil.isPngType(filePath))
                    {
                        resource = new WebResourceResponse("image/png", "utf-8", inputStream);
                    }
                    else if (FileConvertUtil.isGifType(filePath))
                    {
                        resource = new WebResourceResponse("image/gif", "utf-8", inputStream);
                    }
                    else if (FileConvertUtil.isBmpType(filePath))
                    {
                        resource = new WebResourceResponse("image/bmp", "utf-8", inputStream);
                    }
                    else if (FileConvertUtil.isTifType(filePath))
                    {
                        resource = new WebResourceResponse("image/tiff", "utf-8", inputStream);
                    }
                    else
                    {
                        // Text uses the detected charset, with BIG5 and ASCII both mapped to GBK.
                        // Names that isHtmlType accepts get text/html, and all others get
                        // text/plain.
                        String fileCode = EncodingDetect.getEncode(fileBuffer);
                        Log.i("SecReader", "FileConvertManager -> createWebResourceResource fileCode:" + fileCode);
                        if (fileCode.equalsIgnoreCase("BIG5") || fileCode.equalsIgnoreCase("ASCII"))
                        {
                            fileCode = "GBK";
                        }
                        String fileType = "text/plain";
                        if (FileConvertUtil.isHtmlType(filePath))
                        {
                            fileType = "text/html";
                        }
                        resource = new WebResourceResponse(fileType, fileCode, inputStream);
                    }
                }
            }
            return resource;
        }
        
    }
    
}
