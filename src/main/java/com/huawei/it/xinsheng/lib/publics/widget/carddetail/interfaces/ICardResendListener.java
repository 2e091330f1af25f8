/*
 * Receives the tid and url the server returns for a resent card.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces;

public interface ICardResendListener {
    void callBack(String tid, String url);
}
