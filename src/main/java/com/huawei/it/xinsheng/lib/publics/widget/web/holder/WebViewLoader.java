package com.huawei.it.xinsheng.lib.publics.widget.web.holder;

/**
 * Runs once the login that TxWebViewHolder asked for is done: loads the page with the fresh cookie.
 */
final class WebViewLoader implements Runnable
{
    private final TxWebViewHolder holder;
    private final String url;

    WebViewLoader(TxWebViewHolder holder, String url)
    {
        this.holder = holder;
        this.url = url;
    }

    @Override
    public void run()
    {
        holder.loadWithCookie(url);
    }
}
