/*
 * Small helpers that read, test, limit and measure the text in text views.
 */
package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class EditUtils {
    public static String getText(@NonNull final TextView textView) {
        // Trims leading and trailing whitespace, so isEmpty treats "   " as empty.
        return textView.getText().toString().trim();
    }

    /**
     * 编辑框输入是否为空
     *
     * @param editText 输入框
     * @return 是否为空
     */
    public static boolean isEmpty(@NonNull final TextView editText) {
        return TextUtils.isEmpty(getText(editText));
    }

    /**
     * 设置输入的最大长度
     *
     * @param editText  输入框
     * @param maxLength 最大长度
     */
    public static void setMaxLength(@NonNull final EditText editText, final int maxLength) {
        // Replaces any filters already set on the field with this single length limit.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * 获取当前输入框的长度
     *
     * @param editText 输入框
     * @return 输入内容的长度
     */
    public static int textLength(TextView editText) {
        // Counts the untrimmed text in UTF-16 units, so "  ab " gives 5, while getText returns
        // "ab".
        return editText.getText().toString().length();
    }

}
