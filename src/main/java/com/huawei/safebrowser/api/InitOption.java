package com.huawei.safebrowser.api;

/**
 * What BrowserSDK.init takes: the logger class's name and the host's APIs.
 */
public class InitOption {
    String logClassName;
    ProxyAPI proxyAPI;
    BrowserAPI browserAPI;
    MdmAPI mdmAPI;

    public static class Builder {
        private final InitOption option = new InitOption();

        /**
         * The class whose static v/d/i/w/e(String, String) methods the safe browser logs through.
         */
        public Builder buildLog(String logClassName) {
            option.logClassName = logClassName;
            return this;
        }

        public Builder buildProxyAPI(ProxyAPI proxyAPI) {
            option.proxyAPI = proxyAPI;
            return this;
        }

        public Builder buildBrowserAPI(BrowserAPI browserAPI) {
            option.browserAPI = browserAPI;
            return this;
        }

        public Builder buildMdmAPI(MdmAPI mdmAPI) {
            option.mdmAPI = mdmAPI;
            return this;
        }

        public InitOption build() {
            return option;
        }
    }
}
