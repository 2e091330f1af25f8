package z.td.component.protocol.request.base;

import android.content.Context;

/** A request of one page: the page goes to the callback with the answer (its expand data). */
public class PagedRequest<T> extends ParserRequest<T> {
    private int page;

    public PagedRequest(Context context) {
        super(context);
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }

    @Override
    public void execute() {
        if (callback != null) {
            callback.setExpandData(String.valueOf(page));
        }
        super.execute();
    }
}
