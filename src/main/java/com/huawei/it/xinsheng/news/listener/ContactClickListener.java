package com.huawei.it.xinsheng.news.listener;

/** Told which entry of a contact list was tapped, and its place. */
public interface ContactClickListener<T> {
    void onContactClick(T t, int position);
}
