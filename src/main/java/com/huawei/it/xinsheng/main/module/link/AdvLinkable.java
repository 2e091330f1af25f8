package com.huawei.it.xinsheng.main.module.link;

/** What AdvRouter can open: a link of a type (an advertisement, a pushed message). */
public interface AdvLinkable {
    String getType();

    String getUrl();
}
