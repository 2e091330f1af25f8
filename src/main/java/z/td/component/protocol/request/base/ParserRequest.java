package z.td.component.protocol.request.base;

import android.content.Context;

/** A request whose answer the callback parses (the answer text comes to it the same way). */
public class ParserRequest<T> extends WrapperRequest<T> {

    public ParserRequest(Context context) {
        super(context);
    }
}
