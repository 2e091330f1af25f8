package protocol;

import http.RequestParams;
import listener.HttpListener;

/**
 * A paged request (T: the response class its callback gets): appends page and page-size parameters to the URL and steps through the pages.
 */
public interface DataProtocol<T> extends RequestHandle {
    @Override
    DataProtocol setListener(HttpListener httpListener);

    @Override
    DataProtocol setUrl(String url);

    @Override
    DataProtocol setMethod(int method);

    @Override
    DataProtocol addHeader(String name, String value);

    @Override
    DataProtocol addParam(String name, String value);

    @Override
    DataProtocol setParams(RequestParams requestParams);

    @Override
    DataProtocol setCacheEnabled(boolean cacheEnabled);

    @Override
    DataProtocol execute();

    /** Sets the callback and runs the request. */
    default DataProtocol execute(HttpListener httpListener) {
        return setListener(httpListener).execute();
    }

    @Override
    DataProtocol executeFromCache();

    @Override
    DataProtocol cancel();

    DataProtocol setPageKey(String pageKey);

    DataProtocol setLimitKey(String limitKey);

    DataProtocol setStartPage(int startPage);

    DataProtocol setPageSize(int pageSize);

    int getPageSize();

    DataProtocol setLastPage(int page);

    void setAutoPage(boolean autoPage);

    int getStartPage();

    int getPage();

    DataProtocol firstPage();

    DataProtocol nextPage();

    DataProtocol previousPage();

    DataProtocol restorePage();

    /** Whether the callback shows its loading state while a request runs (true unless set). */
    DataProtocol setShowLoading(boolean showLoading);

    boolean isShowLoading();
}
