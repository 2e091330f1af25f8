package com.huawei.mobile.weaccess.login;

/**
 * Login settings with getters only. Values are fixed once Builder.build() has created the object.
 */
public class LoginOption {
    private String SSOCookie;
    private String guid;
    private String userName;
    private boolean autoRoute;
    private String appSec;
    private String authToken;
    private boolean authGateway;
    private String loginUrl;
    private String appKey;
    private String deviceId;

    /**
     * Private, so Builder.build() is the only way to obtain an instance.
     */
    private LoginOption() {
    }

    /**
     * Get sso cookie string.
     *
     * @return the string
     */
    public String getSSOCookie() {
        return SSOCookie;
    }

    /**
     * Get guid string.
     *
     * @return the string
     */
    public String getGuid() {
        return guid;
    }

    /**
     * Get user name string.
     *
     * @return the string
     */
    public String getUserName() {
        return userName;
    }

    /**
     * Is auto route boolean.
     *
     * @return the boolean
     */
    public boolean isAutoRoute() {
        return autoRoute;
    }

    /**
     * Get app sec string.
     *
     * @return the string
     */
    public String getAppSec() {
        return appSec;
    }

    /**
     * Get auth token string.
     *
     * @return the string
     */
    public String getAuthToken() {
        return authToken;
    }

    /**
     * Is auth gateway boolean.
     *
     * @return the boolean
     */
    public boolean isAuthGateway() {
        return authGateway;
    }

    /**
     * Get login url string.
     *
     * @return the string
     */
    public String getLoginUrl() {
        return loginUrl;
    }

    /**
     * Get app key string.
     *
     * @return the string
     */
    public String getAppKey() {
        return appKey;
    }

    /**
     * Get device id string.
     *
     * @return the string
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Unset string fields stay null and authGateway stays false, while autoRoute starts as true.
     * Each build method returns the same Builder, so calls can be chained.
     */
    public static class Builder {
        private String SSOCookie;
        private String guid;
        private String userName;
        /**
         * Auto route stays on unless buildAutoRoute(false) is called.
         */
        private boolean autoRoute = true;
        private String appSec;
        private String authToken;
        private boolean authGateway;
        private String loginUrl;
        private String appKey;
        private String deviceId;

        /**
         * Build sso cookie builder.
         *
         * @param SSOCookie the sso cookie
         * @return the builder
         */
        public Builder buildSSOCookie(String SSOCookie) {
            this.SSOCookie = SSOCookie;
            return this;
        }

        /**
         * Build user builder.
         *
         * @param user the user
         * @return the builder
         */
        public Builder buildUser(String user) {
            this.userName = user;
            return this;
        }


        /**
         * Build guid builder.
         *
         * @param guid the guid
         * @return the builder
         */
        public Builder buildGUID(String guid) {
            this.guid = guid;
            return this;
        }


        /**
         * build auto route builder.
         *
         * @param autoRoute the auto route
         * @return the builder
         */
        public Builder buildAutoRoute(boolean autoRoute) {
            this.autoRoute = autoRoute;
            return this;
        }


        /**
         * Build app sec builder.
         *
         * @return the app sec builder
         */
        public Builder buildAppSec(String appSec) {
            this.appSec = appSec;
            return this;
        }


        /**
         * Build auth token builder.
         *
         * @param authToken the auth token
         * @return the builder
         */
        public Builder buildAuthToken(String authToken) {
            this.authToken = authToken;
            return this;
        }


        /**
         * Build auth gateway builder.
         *
         * @return the builder
         */
        public Builder buildAuthGateway(boolean authGateway) {
            this.authGateway = authGateway;
            return this;
        }


        /**
         * Build login url builder.
         *
         * @param loginUrl the login url
         * @return the builder
         */
        public Builder buildLoginUrl(String loginUrl) {
            this.loginUrl = loginUrl;
            return this;
        }

        /**
         * Build app key builder.
         *
         * @param appKey the app key
         * @return the builder
         */
        public Builder buildAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        /**
         * Build device id builder.
         *
         * @param deviceId the device id
         * @return the builder
         */
        public Builder buildDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        /**
         * Build login option.
         *
         * @return the Login option
         */
        public LoginOption build() {
            // Every field is copied into a new object, so later Builder calls do not change
            // options already built. Each build() returns a distinct instance.
            LoginOption loginOption = new LoginOption();
            loginOption.SSOCookie = SSOCookie;
            loginOption.guid = guid;
            loginOption.userName = userName;
            loginOption.autoRoute = autoRoute;
            loginOption.appSec = appSec;
            loginOption.authToken = authToken;
            loginOption.authGateway = authGateway;
            loginOption.loginUrl = loginUrl;
            loginOption.appKey = appKey;
            loginOption.deviceId = deviceId;
            return loginOption;
        }
    }
}
