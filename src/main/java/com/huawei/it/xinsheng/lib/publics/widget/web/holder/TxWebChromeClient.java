package com.huawei.it.xinsheng.lib.publics.widget.web.holder;

import com.tencent.smtt.sdk.WebChromeClient;

/**
 * The chrome client of TxWebViewHolder's web view (JS dialogs, progress and titles as the X5 default).
 */
final class TxWebChromeClient extends WebChromeClient
{
    private final TxWebViewHolder holder;

    TxWebChromeClient(TxWebViewHolder holder)
    {
        this.holder = holder;
    }
}
