/*
 * Reads a properties resource from the classpath and turns six keys into boolean switches that
 * callers read through getters. The singleton is built on the first getWrappingConfig call. Its
 * constructor loads the resource into a Properties object, then passes each key to
 * parseBooleanFromPropertyFile, which runs the raw value through encodingProperties2UTF before
 * matching it. A missing resource leaves the Properties empty, so every switch falls back to
 * false. Values are fixed once construction ends: there are no setters and no reload.
 */
package com.huawei.shield;

import com.huawei.anyoffice.sdk.log.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Properties;

public class WrappingConfig {

    /**
     * The leading slash makes Class.getResourceAsStream search from the classpath root instead of
     * relative to this package.
     */
    private static String configPath = "/assets/wrappingConfig.properties";
    /************************************************************
     * FILEDS
     ***********************************************************/

    private static String tag = "WrappingConfig.java";

    /**
     * Set on the first getWrappingConfig call and reused afterwards, so the resource is read once
     * per class loader.
     */
    private static WrappingConfig wrappingConfig;

    /**
     * Cleared only when the resource is not found, and then it only picks the log message, because
     * parsing runs anyway on the empty Properties. An IOException during load leaves it true.
     */
    private boolean isNeedLoadConfigData = true;

    private boolean isProhibitScreenShotWrap = false;
    private boolean isProhibitCopyAndPasteWrap = false;
    private boolean isFileSandboxWrap = false;
    private boolean isWebviewWrap = false;
    private boolean isHttpOverL4Wrap = false;
    private boolean isSocketOverL4Wrap = false;

    /**
     * Stays empty when the resource is missing, so every getProperty returns null and every switch
     * takes its default.
     */
    private Properties properties = new Properties();

    /************************************************************
     * CONSTRUCTOR
     ***********************************************************/

    private WrappingConfig() {
        
        InputStream inputStream = null;
        try {
            inputStream = WrappingConfig.class.getResourceAsStream(configPath);
            if (inputStream != null) {
                // Properties.load(InputStream) reads the bytes as ISO 8859-1, which is why each
                // value is later re-decoded as UTF-8.
                properties.load(inputStream);
                Log.i(tag,"getResourceAsStream from assets success!");
            } else {
                Log.i(tag,"getResourceAsStream from assets fail!");
                isNeedLoadConfigData = false;
            }
        } catch (IOException e) {
            Log.e(tag,"IOException");
        } finally {
            // Closing in finally releases the stream whether load succeeded or threw.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Log.e(tag,"close file error");
                }
            }
        }

        if (!isNeedLoadConfigData) {
            Log.i(tag,"WrappingConfig is not exist, so use default config");
        }

        // 开启对应的防护;
        // 1,禁止截屏
        isProhibitScreenShotWrap = parseBooleanFromPropertyFile(
                "isProhibitScreenShotWrap", properties, false);

        // 2,禁止复制粘贴;
        isProhibitCopyAndPasteWrap = parseBooleanFromPropertyFile(
                "isProhibitCopyAndPasteWrap", properties, false);

        // 3,开启文件沙盒;
        isFileSandboxWrap = parseBooleanFromPropertyFile("isFileSandboxWrap",
                properties, false);

        // 4,开启Webview管控;
        isWebviewWrap = parseBooleanFromPropertyFile("isWebviewWrap",
                properties, false);
        
        // 5,开启Http over L4透传;
        isHttpOverL4Wrap = parseBooleanFromPropertyFile("isHttpOverL4Wrap",
                properties, false);
        
        // 6,开启Socket over L4透传;
        isSocketOverL4Wrap = parseBooleanFromPropertyFile("isSocketOverL4Wrap",
                properties, false);

        Log.i(tag,"isProhibitScreenShotWrap "+isProhibitScreenShotWrap);
        Log.i(tag,"isProhibitCopyAndPasteWrap "+isProhibitCopyAndPasteWrap);
        Log.i(tag,"isFileSandboxWrap "+isFileSandboxWrap);
        Log.i(tag,"isWebviewWrap "+isWebviewWrap);
        Log.i(tag,"isHttpOverL4Wrap "+isHttpOverL4Wrap);
        Log.i(tag,"isSocketOverL4Wrap "+isSocketOverL4Wrap);

    }
    /************************************************************
     * PRIVATE METHODS
     ***********************************************************/

    private static String encodingProperties2UTF(String value) {
        // Turns a value read as ISO 8859-1 back into its original bytes and decodes them as UTF-8,
        // so UTF-8 text in the file comes out as written. Null and empty strings pass through
        // unchanged.
        if (value == null || "".equals(value)) {
            return value;
        }

        try {
            // A value made only of whitespace becomes null, which the caller treats like a missing
            // key. For example, "   " returns null, so the caller uses the default.
            if (value.trim().equals("")) {
                return null;
            }
            value = new String(value.getBytes("ISO8859-1"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e(tag,"UnsupportedEncodingException");
            // A null return here also sends the caller to its default value.
            return null;
        }
        return value;
    }

    /************************************************************
     * PUBLIC METHODS
     ***********************************************************/

    /**
     * @return WrappingConfig
     */
    public static synchronized WrappingConfig getWrappingConfig() {
        // The method is synchronized, so concurrent first calls create only one instance.
        if (wrappingConfig == null) {
            wrappingConfig = new WrappingConfig();
        }
        return wrappingConfig;
    }

    /**
     * @param propName
     * @param properties
     * @param defaultValue
     * @return boolean
     */
    private static boolean parseBooleanFromPropertyFile(String propName,
            Properties properties, boolean defaultValue) {
        // get value form properties file
        String value = encodingProperties2UTF(properties
                .getProperty(propName));

        // when no config value we will set a default value.
        if (value == null || "".equals(value)) {
            // An absent or empty key yields defaultValue. A whitespace-only value also does,
            // because encodingProperties2UTF has already turned it into null.
            return defaultValue;
        }

        // Trimming lets " true " match. The match is case-sensitive, so "TRUE" or "yes" does not.
        value = value.trim();

        // set enable
        if ("true".equals(value)) {
            return true;

        } // set disable
        else if ("false".equals(value)) {
            return false;

        }
        // Any other text, such as "True" or "1", gives false rather than defaultValue. Every
        // caller passes false as the default, so the result is the same either way.
        return false;
    }

    public boolean isFileSandboxWrap() {
        return isFileSandboxWrap;
    }

    public boolean isHttpOverL4Wrap() {
        return isHttpOverL4Wrap;
    }

    public boolean isProhibitCopyAndPasteWrap() {
        return isProhibitCopyAndPasteWrap;
    }

    public boolean isProhibitScreenShotWrap() {
        return isProhibitScreenShotWrap;
    }

    public boolean isSocketOverL4Wrap() {
        return isSocketOverL4Wrap;
    }

    public boolean isWebviewWrap() {
        return isWebviewWrap;
    }
}
