/*
 * Stores and loads cache content through the iDesk secure file system. Strings are written as
 * UTF-8 bytes and bitmaps as PNG bytes into an iDesk output stream, and they are read back by
 * draining an iDesk input stream into memory and decoding it. Each public method first ensures an
 * iDesk login through the shared static flag, then opens the iDesk file for the given path and
 * closes the stream in a finally block. Read and write errors are logged and not rethrown, so
 * callers get a fallback value or no written file.
 */
package com.huawei.mjet.core.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.huawei.idesk.sdk.IDeskService;
import com.huawei.idesk.sdk.fsm.IFileInputStream;
import com.huawei.idesk.sdk.fsm.IFileOutputStream;
import com.huawei.mjet.utility.IDeskUtils;
import com.huawei.hae.mcloud.bundle.log.LogTools;
import com.huawei.mjet.utility.MPUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;

/**
 * MDMEncryption is the implements class of IEncryption based on the iDesk secure file system.
 *
 */
public class MDMEncryption implements IEncryption {
    private final String LOG_TAG = MDMEncryption.class.getSimpleName();

    /**
     * Shared by all instances and false until initLogin succeeds, so every public call retries the
     * login until one attempt returns true.
     */
    private static boolean isLogin = false;

    /**
     * Decrypt a string from a input stream.
     *
     * @param inputStream
     *            A iDesk input stream.
     *
     * @return Decrypted string, or an empty string if utf-8 is unsupported.
     */
    private String MDMDecryptString(IFileInputStream inputStream) {
        String content = "";

        int len = 0;
        byte[] buffer = new byte[1024];
        StringBuffer sb = new StringBuffer();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        // Reads until read() returns -1; the chunks are collected and turned into a String once
        // before it is appended.
        while ((len = inputStream.read(buffer)) > -1) {
            bos.write(buffer, 0, len);
        }
        try {
            content = new String(bos.toByteArray(), "utf-8");
        } catch (UnsupportedEncodingException e1) {
            LogTools.e(LOG_TAG, "stream unsupport encoding to utf-8", e1);
            // The input stream is left open here; the public caller closes it in its finally
            // block.
            return "";
        }
        sb.append(content);

        return sb.toString();
    }

    /**
     * Decrypt a Bitmap from a iDesk input stream.
     *
     * @param inputStream
     *            A iDesk input stream.
     *
     * @return Decrypted Bitmap object.
     */
    private Object MDMDecryptBitmap(IFileInputStream inputStream) {
        int len = 0;
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        while ((len = inputStream.read(buffer)) > -1) {
            bos.write(buffer, 0, len);
        }

        byte[] byteArray = bos.toByteArray();
        // Only the in-memory copy is released here; decryptBitmap closes the iDesk stream.
        MPCache.closeOutputStream(bos);

        Bitmap decryptBitmap = null;
        // BitmapFactory returns null when the bytes are not a decodable image, so an empty or
        // corrupt file yields null rather than an exception.
        decryptBitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);

        return decryptBitmap;
    }

    /**
     * Close iDesk input stream.
     *
     * @param inputStream
     *            An iDesk input stream.
     */
    private void closeIFileInputStream(IFileInputStream inputStream) {

        if (null != inputStream) {
            inputStream.close();
        }
    }

    private void closeIFileOutputStream(IFileOutputStream outputStream) {

        if (null != outputStream) {
            outputStream.close();
        }
    }

    /**
     * Login iDesk system by current uses info.
     *
     * @param ctx
     *            Android context object.
     *
     * @return True: Initialize iDesk system success. False: Failed.
     */
    private boolean initLogin(Context ctx) {
        IDeskUtils iDeskUtils = new IDeskUtils();

        // The cache directory gets a trailing separator before it is passed along with the current
        // user.
        int loginRet = iDeskUtils.getLoginIDeskResult(ctx, ctx.getCacheDir().getAbsolutePath()
                        + File.separator, MPUtils.getCurrentUser(ctx));
        // Only a result of exactly 1 is treated as failure; any other value, including 0 or a
        // negative code, counts as logged in.
        if (loginRet == 1) {
            LogTools.e(LOG_TAG, "IDesk login failed");
            return false;
        }

        return true;
    }

    @Override
    public String decrypt(Context ctx, String decryptContent, File decryptFile) {
        // The login runs before the null-file check, so even a call with a null file can trigger
        // it.
        if (!isLogin) {
            isLogin = initLogin(ctx);
        }

        // On a read error the caller's decryptContent comes back unchanged as a fallback, but a
        // null file returns null instead.
        String retContent = decryptContent;
        if (null == decryptFile) {
            return null;
        }

        IFileInputStream inputStream = null;
        try {
            inputStream = IDeskService.iDeskInputStream(IDeskService.iDeskFile(decryptFile.getAbsolutePath()));
            retContent = MDMDecryptString(inputStream);
        } catch (Exception ex) {
            LogTools.e(ex);
        } finally {
            // Runs whether reading succeeded or threw, and accepts a stream that was never opened.
            closeIFileInputStream(inputStream);
        }

        return retContent;
    }

    @Override
    public Object decryptBitmap(Context ctx, File decryptFile) {
        if (!isLogin) {
            isLogin = initLogin(ctx);
        }

        if (null == decryptFile) {
            return null;
        }

        Object retBitmap = null;

        IFileInputStream inputStream = null;
        try {
            inputStream = IDeskService.iDeskInputStream(IDeskService.iDeskFile(decryptFile.getAbsolutePath()));
            retBitmap = MDMDecryptBitmap(inputStream);
        } catch (Exception ex) {
            LogTools.e(ex);

        } finally {
            closeIFileInputStream(inputStream);
        }

        return retBitmap;
    }

    @Override
    public void encryptAndSave(Context ctx, String encryptContent, File encryptFile) {
        if (!isLogin) {
            isLogin = initLogin(ctx);
        }

        IFileOutputStream outputStream = null;

        try {
            // A null encryptFile or encryptContent throws inside the try and is only logged, so
            // nothing is written.
            outputStream = IDeskService.iDeskOutputStream(IDeskService.iDeskFile(encryptFile.getAbsolutePath()));
            // Text is stored as UTF-8 so that MDMDecryptString, which decodes with the same
            // charset, restores the same string.
            outputStream.write(encryptContent.getBytes("utf-8"));
            outputStream.flush();

        } catch (Exception e) {
            LogTools.e(LOG_TAG, e);
        } finally {
            MPCache.closeOutputStream(null);
            closeIFileOutputStream(outputStream);
        }
    }

    @Override
    public void encryptAndSaveBitmap(Context ctx, Bitmap encryptBitmap, File encryptFile) {
        if (!isLogin) {
            isLogin = initLogin(ctx);
        }

        ByteArrayOutputStream bos = null;
        IFileOutputStream outputStream = null;

        try {
            outputStream = IDeskService.iDeskOutputStream(IDeskService.iDeskFile(encryptFile.getAbsolutePath()));
            bos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 100 has no effect, and MDMDecryptBitmap can
            // decode the saved bytes through BitmapFactory.
            encryptBitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            byte[] byteArray = bos.toByteArray();

            outputStream.write(byteArray);
            outputStream.flush();

        } catch (Exception e) {
            LogTools.e(LOG_TAG, e);
        } finally {
            // This runs on success and on failure; bos is still null here if opening the iDesk
            // stream threw.
            MPCache.closeOutputStream(bos);
            closeIFileOutputStream(outputStream);
        }

    }

}
