/*
 * Reads the whole "app.js" asset into a single String; loadJSCommand is the public entry and
 * simply delegates to loadJSLib. The asset is copied through a 128-byte buffer into an in-memory
 * stream, then decoded with the platform default charset. An IOException is only printed and
 * leaves the result as the empty string.
 */
package com.huawei.anyoffice.web.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class JsLibUtil {
    
    public static String loadJSCommand(Context context) {
        return loadJSLib(context);
    }
    
    /**
     * 读取原生JS代码
     * 
     * @param context 上下文
     * @return jsLib 原生JS汇总字符串
     */
    private static String loadJSLib(Context context) {
        String jsLib = "";
        
        ByteArrayOutputStream bos = null;
        InputStream input = null;
        byte[] buffer = new byte[128];
        
        try {
            bos = new ByteArrayOutputStream();
            input = context.getAssets().open("app.js");

            int length = -1;
            
            while (true) {
                // read returns -1 only at end of stream, and otherwise the number of bytes filled,
                // which may be fewer than 128.
                length = input.read(buffer);
                if (length == -1) {
                    break;
                }
                
                // Writing only length bytes keeps stale bytes from an earlier, fuller read out of
                // the result.
                bos.write(buffer, 0, length);
            }
            
            bos.flush();
            
            jsLib = bos.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The closes are nested so the asset stream is still closed even if closing bos
            // throws.
            try {
                if (bos != null) {
                    bos.close();
                }
                
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        
        return jsLib;
    }
}
