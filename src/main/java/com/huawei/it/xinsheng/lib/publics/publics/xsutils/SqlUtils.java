package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import android.text.TextUtils;

/**
 * sql相关
 */
public class SqlUtils {
    /**
     * 在 sql 语句中转义出符，目前只处理单引号转义
     *
     * @param raw 原始的文本，比如 `a'b`
     * @return 可以直接在 sql 中使用的文本，比如 `a''b`。如果传入空值则会返回空字符串
     */
    public static String escape(String raw) {
        // null and "" both give "", so the result can be concatenated without a null check.
        if (TextUtils.isEmpty(raw)) {
            return "";
        }
        return raw.replace("'", "''");
    }
}
