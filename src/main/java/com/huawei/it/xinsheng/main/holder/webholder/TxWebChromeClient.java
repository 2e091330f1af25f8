package com.huawei.it.xinsheng.main.holder.webholder;

import com.tencent.smtt.sdk.WebChromeClient;

/** The chrome client of the older TxWebViewHolder's web view (JS dialogs, progress and titles as the X5 default). */
class TxWebChromeClient extends WebChromeClient {
    private final TxWebViewHolder holder;

    TxWebChromeClient(TxWebViewHolder holder) {
        this.holder = holder;
    }
}
