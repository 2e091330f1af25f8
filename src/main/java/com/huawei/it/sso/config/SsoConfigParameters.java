/*
 * Loads the sso.properties resource into a static Properties table once, on first use of the
 * class, and serves name lookups from it. A missing resource or a read error throws a
 * RuntimeException from the static initializer. The JVM reports that as
 * ExceptionInInitializerError, and the class stays unusable for later callers.
 */
package com.huawei.it.sso.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 配置信息获取类
 **/
public class SsoConfigParameters {

    /**
     * 配置文件的文件名称
     */
    private static final String CONFIG_FILE = "com/huawei/it/sso/config/sso.properties";

    /**
     * 从配置文件中加载的参数
     */
    private static Properties parameters = new Properties();

    static {
        // The resource is resolved through the context class loader of the thread that triggers
        // initialization, so it must be on that loader's classpath.
        InputStream inputStream = Thread.currentThread().getContextClassLoader()
                .getResourceAsStream(CONFIG_FILE);

        // cache the config file into parameters
        if (inputStream == null) {

            throw new RuntimeException("From resourcefactory initialization: Load properties file failed");
        }

        try {
            parameters.load(inputStream);
        }
        catch (IOException e) {

            throw new RuntimeException("From resourcefactory initialization: Load factory.properties failed("
                    + e.getMessage() + ")");
        }
        finally {
            try {
                // Closing in finally releases the stream whether load succeeded or threw.
                inputStream.close();
            }
            catch (IOException closeException) {
                // nothing more to do if the stream cannot be closed
            }
        }

        if (parameters == null) {
            System.out.println("[Sso Config] WARNING: Failed to get any date from sso config.");
        }
    }

    /**
     * 根据指定名称获取参数值
     * 
     * @param name
     *            参数名称
     * @return value 参数值
     */
    public static String getParameterByName(String name) {
        // Returns null for an absent name after printing a warning; callers that concatenate the
        // result get the text "null".
        String value = parameters.getProperty(name);

        if (value == null) {
            System.out.println("[Sso Config] WARNING: Failed to get parameter(" + name
                    + ") from sso config.");
        }

        return value;
    }

}
