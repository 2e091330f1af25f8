package com.huawei.it.xinsheng.lib.publics.publics.manager.text;

/** Makes the span that takes an old span's place (ContentHandleManager.replaceSpan). */
public interface SpanReplaceFactory<T> {
    Object createNewSpan(T old);
}
