package com.huawei.it.xinsheng.main.holder.webholder;

/** Once the login is fresh again, the page is loaded with the sign-on cookie. */
class LoginRefreshCallback implements Runnable {
    private final TxWebViewHolder holder;
    private final String url;

    LoginRefreshCallback(TxWebViewHolder holder, String url) {
        this.holder = holder;
        this.url = url;
    }

    @Override
    public void run() {
        holder.loadWithSsoCookie(url);
    }
}
