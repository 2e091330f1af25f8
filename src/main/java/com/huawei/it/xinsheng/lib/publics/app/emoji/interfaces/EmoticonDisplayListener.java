package com.huawei.it.xinsheng.lib.publics.app.emoji.interfaces;

import android.view.ViewGroup;

import com.huawei.it.xinsheng.lib.publics.app.emoji.adapter.EmoticonsAdapter;

/**
 * Binds one emoticon cell in place of the adapter's own binding.
 */
public interface EmoticonDisplayListener<T> {

    void onBindView(int position, ViewGroup parent, EmoticonsAdapter.ViewHolder viewHolder, T t);
}
