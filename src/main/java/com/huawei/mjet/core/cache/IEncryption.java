package com.huawei.mjet.core.cache;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

/**
 * Keeps text and pictures encrypted in files (MDMEncryption: the iDesk secure file system).
 */
public interface IEncryption {

    String decrypt(Context ctx, String decryptContent, File decryptFile);

    Object decryptBitmap(Context ctx, File decryptFile);

    void encryptAndSave(Context ctx, String encryptContent, File encryptFile);

    void encryptAndSaveBitmap(Context ctx, Bitmap encryptBitmap, File encryptFile);
}
