package com.huawei.it.xinsheng.lib.publics.widget.commonhodler;

/**
 * A list item that knows its place in its list, e.g. to draw no divider after the last one.
 */
public interface INeedPositionable {
    int getItemPosition();

    int getItemCount();

    void setPosition7Count(int itemPosition, int itemCount);
}
