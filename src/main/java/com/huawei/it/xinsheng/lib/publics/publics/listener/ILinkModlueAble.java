package com.huawei.it.xinsheng.lib.publics.publics.listener;

/** An item that opens a link: the kind of page (type) and its address. */
public interface ILinkModlueAble {

    String getType();

    String getUrl();
}
