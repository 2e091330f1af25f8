/*
 * Adds page-based paging to a wrapped request handle: before each send it appends page and
 * page-size query parameters to the base URL. It tracks the current page, the page before the last
 * move so restorePage can roll it back, and a start page that firstPage returns to and
 * previousPage never goes below. Other setters pass straight through to the wrapped handle, and
 * showLoading is only stored and read here.
 */
package app.protocol.impl;

import android.content.Context;
import android.text.TextUtils;

import http.RequestParams;
import listener.HttpListener;
import protocol.DataProtocol;
import protocol.RequestHandle;

public class PagedRequest implements DataProtocol {
    public String pageKey;
    public String limitKey;
    public int pageSize;
    public int page;
    public int startPage;
    /**
     * The page before the most recent move; restorePage goes back to it.
     */
    public int lastPage;
    /**
     * The query suffix last built, which stays empty until the first execute with autoPage on.
     */
    public String pageQuery;
    public String baseUrl;
    public boolean autoPage;
    public RequestHandle protocol;
    public HttpListener callback;
    public boolean showLoading = true;

    @Override
    public DataProtocol setListener(HttpListener httpListener) {
        this.callback = httpListener;
        this.protocol.setListener(httpListener);
        return this;
    }

    @Override
    public DataProtocol cancel() {
        this.protocol.cancel();
        return this;
    }

    @Override
    public DataProtocol setUrl(String url) {
        this.baseUrl = url;
        // The base is joined with the last built suffix, so the wrapped URL keeps the previous
        // page until the next execute rebuilds it.
        this.protocol.setUrl(this.baseUrl + this.pageQuery);
        return this;
    }

    @Override
    public String getUrl() {
        return this.baseUrl;
    }

    @Override
    public DataProtocol setParams(RequestParams requestParams) {
        this.protocol.setParams(requestParams);
        return this;
    }

    @Override
    public DataProtocol addHeader(String name, String value) {
        this.protocol.addHeader(name, value);
        return this;
    }

    @Override
    public DataProtocol setMethod(int method) {
        this.protocol.setMethod(method);
        return this;
    }

    @Override
    public DataProtocol addParam(String name, String value) {
        this.protocol.addParam(name, value);
        return this;
    }

    @Override
    public DataProtocol setCacheEnabled(boolean cacheEnabled) {
        this.protocol.setCacheEnabled(cacheEnabled);
        return this;
    }

    public PagedRequest(Context context, RequestHandle protocol) {
        this.pageKey = "p";
        this.limitKey = "limit";
        this.pageSize = 20;
        this.startPage = 0;
        this.page = 0;
        this.lastPage = 0;
        this.pageQuery = "";
        this.autoPage = true;
        this.protocol = protocol;
        // The fields are set before this check, but the exception means the object is never
        // returned.
        if (protocol == null) {
            throw new IllegalArgumentException("ZPageProt 没有Protocol执行器");
        }
    }

    public final void appendPageQuery() {
        // With autoPage off, the URL stays as setUrl left it: the base plus any suffix built
        // earlier. setUrl must have run before this method, because baseUrl is read here.
        if (this.autoPage) {
            // The query starts the URL's query with "?", or adds to one with "&". Page 2 at size
            // 20 gives "&p=2&limit=20".
            this.pageQuery = (this.baseUrl.contains("?") ? "&" : "?") + this.pageKey + "=" + this.page + "&" + this.limitKey + "=" + this.pageSize;
            this.protocol.setUrl(this.baseUrl + this.pageQuery);
        }

    }

    @Override
    public DataProtocol setPageKey(String pageKey) {
        // A null or empty key is ignored and the earlier key stays.
        if (!TextUtils.isEmpty(pageKey)) {
            this.pageKey = pageKey;
        }

        return this;
    }

    @Override
    public DataProtocol setLimitKey(String limitKey) {
        if (!TextUtils.isEmpty(limitKey)) {
            this.limitKey = limitKey;
        }

        return this;
    }

    @Override
    public DataProtocol setStartPage(int startPage) {
        // Page and lastPage move too, so after setStartPage(1) the next execute asks for p=1.
        this.startPage = startPage;
        this.page = startPage;
        this.lastPage = startPage;
        return this;
    }

    @Override
    public DataProtocol setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    @Override
    public int getPageSize() {
        return this.pageSize;
    }

    @Override
    public DataProtocol setLastPage(int page) {
        // Only the counters move; nothing is sent until the next execute.
        this.lastPage = page;
        this.page = page;
        return this;
    }

    @Override
    public void setAutoPage(boolean autoPage) {
        this.autoPage = autoPage;
    }

    @Override
    public int getStartPage() {
        return this.startPage;
    }

    @Override
    public int getPage() {
        return this.page;
    }

    @Override
    public DataProtocol firstPage() {
        // At page 3 with start 0, this sends page 0 and remembers 3, so restorePage can return to
        // it.
        this.lastPage = this.page;
        this.page = this.startPage;
        this.execute();
        return this;
    }

    @Override
    public DataProtocol nextPage() {
        // From page 2 this sends page 3 with lastPage 2; after a failed load, restorePage goes
        // back to 2.
        this.lastPage = this.page;
        ++this.page;
        this.execute();
        return this;
    }

    @Override
    public DataProtocol previousPage() {
        this.lastPage = this.page;
        // At the start page, the page stays there and the request is still sent again.
        --this.page;
        // The page is clamped at startPage, so it never goes below the first page.
        this.page = Math.max(this.page, this.startPage);
        this.execute();
        return this;
    }

    @Override
    public DataProtocol restorePage() {
        // The page is only moved back; nothing is sent.
        this.page = this.lastPage;
        return this;
    }

    @Override
    public DataProtocol execute() {
        // Both execute paths rebuild the query first, so the request always carries the current
        // page.
        this.appendPageQuery();
        this.protocol.execute();
        return this;
    }

    @Override
    public DataProtocol executeFromCache() {
        this.appendPageQuery();
        this.protocol.executeFromCache();
        return this;
    }

    @Override
    public HttpListener getListener() {
        return this.callback;
    }

    @Override
    public DataProtocol setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
        return this;
    }

    @Override
    public boolean isShowLoading() {
        return this.showLoading;
    }
}
