/*
 * Reads the bundled asset sdk_ip_table.json in full and returns its bytes decoded with the
 * platform default charset.
 */
package com.huawei.byod.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AccessSourceUtil {
    /***
     * 读取asses目录下的配置文件
     */
    public static String loadAccess(Context context) {
        AssetManager assetManager = context.getAssets();
        InputStream inputStream = null;
        ByteArrayOutputStream builder = new ByteArrayOutputStream();

        try {
            inputStream = assetManager.open("sdk_ip_table.json");
            // Reads in 128-byte chunks until read returns -1; only each chunk's actual length is
            // written, so a short final read adds no stale bytes.
            byte[] bytes = new byte[128];
            int length;
            while ((length = inputStream.read(bytes)) != -1) {
                builder.write(bytes, 0, length);
            }
            inputStream.close();
        } catch (IOException e) {
            // On a missing asset or a failed read the error is printed and whatever was read so
            // far is returned, an empty string if nothing was read.
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return builder.toString();
    }
}
