package com.huawei.mjet.system;

import com.huawei.hae.mcloud.bundle.log.LogTools;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * MJet 之版本控制
 */
public class MJet
{
    public static final VERSION_CODES SDK_CODE = VERSION_CODES.SUGARCANE;

    /**
     * Cache for getString; SUGARCANE reads build.properties through its own loader, so getString
     * loads this on first use.
     */
    private static Properties property = null;

    /**
     * MJet 版本枚举
     */
    public enum VERSION_CODES
    {

        /**
         * 版本号由 build.properties 中的主版本号与补丁版本号组成
         */
        SUGARCANE(loadBuildProperties().getProperty("mjet.master.version", "5.0") + "."
                + loadBuildProperties().getProperty("mjet.patch.version", "0"), 8);

        /**
         * 版本号String形式
         */
        public String RELEASE;

        /**
         * 级别号
         */
        public int SDK_INT;

        /**
         * 构造器
         */
        VERSION_CODES(String OS, int api)
        {
            this.RELEASE = OS;
            this.SDK_INT = api;
        }

        /**
         * Reads build.properties without initializing MJet, which needs SUGARCANE for SDK_CODE;
         * getString caches what this returns. A missing or unreadable file gives what was read
         * before the failure, often nothing.
         */
        private static Properties loadBuildProperties()
        {
            Properties props = new Properties();
            InputStream inStream = null;
            try
            {
                inStream = MJet.class.getResourceAsStream("build.properties");
                props.load(inStream);
            }
            catch (Exception e)
            {
                LogTools.i("MJet", "[method:getString]", e);
            }
            finally
            {
                if (inStream != null)
                {
                    try
                    {
                        inStream.close();
                    }
                    catch (IOException e)
                    {
                        LogTools.i("MJet", "[method:getString]", e);
                    }
                }
            }
            return props;
        }
    }

    public static String getString(String key, String defaultValue)
    {
        // Reloads whenever the cache is empty, so a missing or unreadable build.properties is
        // retried on every call; the lookup is relative to this class's package.
        if (property == null || property.isEmpty())
        {
            property = VERSION_CODES.loadBuildProperties();
        }
        // Falls back to defaultValue when loading failed; with no file, SUGARCANE reads "5.0" +
        // "." + "0" = "5.0.0".
        return property.getProperty(key, defaultValue);
    }

}
