/*
 * Defines a config service whose nested singleton forwards each setValue call to the "setValue"
 * service of the "ConfigBundle" bundle through MBusAccess. It passes the key, value and
 * environment through unchanged and reports the result to the caller's Boolean callback.
 */
package com.huawei.it.xinsheng.config;

import com.huawei.hae.mcloud.rt.mbus.access.Callback;
import com.huawei.hae.mcloud.rt.mbus.access.MBusAccess;

/**
 * 保存设置的本地服务类
 *
 */

public interface ConfigService {
    /**
     * 配置服务实现
     *
     */
    class ConfigServiceImpl implements ConfigService {

        /**
         * Created when the class loads, and the private constructor keeps it the only instance.
         */
        private static final ConfigServiceImpl INSTANCE = new ConfigServiceImpl();

        private final String bundleName = "ConfigBundle";

        private ConfigServiceImpl() {
        }

        /**
         * 获得配置服务实现类
         *
         * @return 单例
         */
        public static ConfigServiceImpl getInstance() {
            return INSTANCE;
        }

        /**
         * 调用配置服务保存配置值。
         *
         * @param callback 回调
         */
        public void setValue(Callback<Boolean> callback, String key, String value, String envirement) {
            MBusAccess.getInstance().callService(bundleName, "setValue", callback, key, value, envirement);
        }
    }
}
