package com.huawei.mjet.system;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.mjet.datastorage.MPPreferences;
import com.huawei.mjet.utility.ManifestInfoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class AppConfiguration {
    /**
     * The field is volatile so the double-checked lazy init below never publishes a half-built
     * instance.
     */
    private volatile static AppConfiguration config;

    public static AppConfiguration getInstance() {
        if (config == null) {
            synchronized (AppConfiguration.class) {
                if (config == null) {
                    config = new AppConfiguration();
                }
            }
        }
        return config;
    }

    public int getDebugMode() {
        // 10 means not yet resolved. If the environment is empty, it stays 10 and the manifest is
        // read again on the next call.
        if (debugMode != 10) {
            return debugMode;
        }
        String env = ManifestInfoUtils.getEnvironment(mContext);
        if (TextUtils.isEmpty(env)) {
            return debugMode;
        }
        if (env.equalsIgnoreCase("uat") || env.equalsIgnoreCase("true")) {
            debugMode = 11;
        } else if (env.equalsIgnoreCase("pro")) {
            debugMode = 11;
        } else if (env.equalsIgnoreCase("sit")) {
            debugMode = 11;
        } else {
            debugMode = 11;
        }
        return debugMode;
    }

    // 配置文件
    public String getValueFromConfig(String key, String defV) {
        // A missing key, or a call before loadSystemConfig succeeds, returns defV.
        if (systemProperties != null && systemProperties.get(key) != null) {
            return (String) systemProperties.get(key);
        }
        return defV;
    }

    public boolean isEncryptAllRequest() {
        return isEncryptAllRequest;
    }

    private int debugMode = 10;
    private boolean isHttps;
    private boolean isEncryptAllRequest = true;
    private Context mContext;

    private Properties systemProperties = null;

    private AppConfiguration() {}

    public void loadSystemConfig(Context context) throws IOException {
        // The context is replaced on every call, but the properties are loaded only once.
        mContext = context.getApplicationContext();
        if (systemProperties == null) {
            Properties properties = new Properties();
            InputStream in = null;
            try {
                in = context.getResources().getAssets().open("mjet.properties");
                // If open or load throws, systemProperties stays null, so a later call tries
                // again.
                properties.load(in);
            } finally {
                if (in != null) {
                    in.close();
                }
            }
            systemProperties = properties;
            isHttps = Boolean.parseBoolean(getValueFromConfig("is_https", "false"));
            MPPreferences.save(context, "mjet.properties",
                    "VERSION_NAME",
                    getValueFromConfig("versionName","")
            );
        }
    }

    public void setEncryptAllRequest(boolean isEncryptAllRequest) {
        this.isEncryptAllRequest = isEncryptAllRequest;
    }
}
