package com.huawei.it.xinsheng.ui;

/** Told when the options of a poll item being written change (VoteSelectItemLayout). */
public interface VoteSelectItemListener {
    void onOptionTextChanged();
}
