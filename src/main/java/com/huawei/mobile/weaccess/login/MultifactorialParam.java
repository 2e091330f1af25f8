/*
 * Holds device, locale, app and user values for a second-factor authentication request and renders
 * them as one query string. Values are set on the nested Builder, and build copies them into a new
 * instance through the private constructor. toParamString then joins them in a fixed key order.
 */
package com.huawei.mobile.weaccess.login;

/**
 * 二次鉴权参数类.<br>
 * 外部使用此类，不能直接使用构造函数构造对象，应使用{@link MultifactorialParam.Builder}类来构造对象。
 *
 */
public class MultifactorialParam {
    /** 设备名称 */
    private String deviceName;
    /** 设备版本 */
    private String version;
    /** 设备ID */
    private String deviceId;
    /** 国际化标识 */
    private String guid;
    /** 国际化语言 */
    private String lang;
    /** 终端类型 */
    private String osType;
    /** 服务器分配的AppID */
    private String appId;
    /** 用户域账号 */
    private String userName;

    /**
     * Private, so instances come only from Builder.build.
     */
    private MultifactorialParam() {
    }

    /**
     * 生成二次鉴权请求参数字符串
     *
     * @return 生成的请求参数字符串
     */
    public String toParamString() {
        // Values are appended as given, without URL encoding, and a field that was never set
        // becomes the text "null". Example: deviceName "pad" and version "2" make the string start
        // with "devicename=pad&version=2&".
        StringBuilder sb = new StringBuilder();
        sb.append("devicename=").append(deviceName).append("&");
        sb.append("version=").append(version).append("&");
        sb.append("deviceid=").append(deviceId).append("&");
        sb.append("guid=").append(guid).append("&");
        sb.append("lang=").append(lang).append("&");
        sb.append("ostype=").append(osType).append("&");
        sb.append("appid=").append(appId).append("&");
        sb.append("pwd=").append("123").append("&");
        // uid is the last pair, so the string has no trailing '&'.
        sb.append("uid=").append(userName);
        return sb.toString();
    }

    /**
     * 通过设置必要属性来构造请求参数.<br/>
     * 外部通过此类来构造对象
     */
    public static class Builder {

        /**
         * The builder fields start null and keep whatever value the last setter call gave them.
         */
        private String deviceName;
        private String version;
        private String deviceId;
        private String guid;
        private String lang;
        private String osType;
        private String appId;
        private String userName;

        /**
         * 设备名称。
         *
         * @param deviceName 设备名称
         * @return 构造类
         */
        public Builder buildDeviceName(String deviceName) {
            this.deviceName = deviceName;
            return this;
        }

        /**
         * 设备版本号。
         *
         * @param version 设备版本号
         * @return 构造类
         */
        public Builder buildVersion(String version) {
            this.version = version;
            return this;
        }

        /**
         * 设备ID。
         *
         * @param deviceId 设备ID
         * @return 构造类
         */
        public Builder buildDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        /**
         * 国际化标识。
         *
         * @param guid 国际化标识
         * @return 构造类
         */
        public Builder buildGUID(String guid) {
            this.guid = guid;
            return this;
        }

        /**
         * 国际化语种。
         *
         * @param lang 国际化语种
         * @return 构造类
         */
        public Builder buildLang(String lang) {
            this.lang = lang;
            return this;
        }

        /**
         * 终端类型。
         *
         * @param osType 终端类型
         * @return 构造类
         */
        public Builder buildOsType(String osType) {
            this.osType = osType;
            return this;
        }

        /**
         * 代理服务器分配的AppID。
         *
         * @param appId 服务器分配的ID
         * @return 构造类
         */
        public Builder buildAppId(String appId) {
            this.appId = appId;
            return this;
        }

        /**
         * 用户自定义域账号。
         *
         * @param userName 用户的域账户
         * @return 构造类
         */
        public Builder buildUserName(String userName) {
            this.userName = userName;
            return this;
        }

        /**
         * 开发者通过调用此方法来构造请求参数实体对象.<br/>
         * 已通过{@link #buildDeviceName(String)}或{@link #buildVersion(String)}
         * 等方法设置请求参数的具体值
         *
         * @return 请求参数实体
         */
        public MultifactorialParam build() {
            // Each call creates a new param from the builder's current values. One builder can
            // therefore produce several params, and later setter calls do not change params that
            // were already built.
            MultifactorialParam param = new MultifactorialParam();
            param.appId = appId;
            param.deviceId = deviceId;
            param.deviceName = deviceName;
            param.guid = guid;
            param.lang = lang;
            param.osType = osType;
            param.userName = userName;
            param.version = version;
            return param;
        }
    }
}
