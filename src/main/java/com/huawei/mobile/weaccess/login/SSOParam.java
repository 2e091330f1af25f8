/*
 * Wraps an SSO cookie string and rewrites it as redirect URL parameters; instances come only from
 * Builder.build.
 */
package com.huawei.mobile.weaccess.login;

/**
 * SSO登录参数
 *
 */
public class SSOParam {

    /** SSO返回的单点登录Cookie */
    private String SSOCookie;

    private SSOParam() { }

    /**
     * 将SSO登录凭证转化成"key1=value1&key2=value2"重定向地址参数的形式
     * @return SSO登录凭证重定向参数
     */
    public String toParamString() {
        if (null == SSOCookie) {
            return null;
        }
        // Strips every space and saves the result back into the field, then swaps each ';' for
        // '&'. Example: "a=1; b=2" becomes "a=1&b=2".
        SSOCookie = SSOCookie.replaceAll(" ", "");
        String paramString = SSOCookie.replaceAll(";", "&");
        return paramString;
    }

    /**
     * 外部通过此类来构造对象
     *
     */
    public static class Builder {
        /**
         * 开发者调用此方法获得构造SSO参数实体对象
         *
         * @param SSOCookie 必填项
         * @return SSO参数实体对象
         */
        public SSOParam build(String SSOCookie) {
            SSOParam param = new SSOParam();
            param.SSOCookie = SSOCookie;
            return param;
        }
    }
}
