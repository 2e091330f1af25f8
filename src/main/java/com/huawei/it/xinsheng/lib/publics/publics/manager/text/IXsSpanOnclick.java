package com.huawei.it.xinsheng.lib.publics.publics.manager.text;

/**
 * Told when a clickable span of a post text (an @mention, an in-site link or a #topic#) is
 * clicked: its type (ContentHandleManager.XsClickSpan.TYPE_*) and the data that it carries.
 */
public interface IXsSpanOnclick {
    void onclick(int type, String data);
}
