package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.R;

import app.utils.ResourceUtils;

import z.td.component.utils.Logger2;

/**
 * 帖子详情=>卡片 相关通用工具
 */

public class CardDataUtil {

    private static final String TAG = "CardDataUtil";

    /**
     * 帖子内容/评论内容对关注话题/用户的附加标记
     *
     * @return 附加标记文本
     */
    public static String getAdductionMark(String keyword, String topicType, String groupId) {
        // keyword must not be null. Every occurrence of the card_follor text is removed, then
        // exactly one is appended, so it never shows twice.
        String followMark = "***********[" + keyword.replace(ResourceUtils.getString(R.string.card_follor), "")
                + ResourceUtils.getString(R.string.card_follor) + "]"
                + topicType + ResourceUtils.getString(R.string.card_post_by)
                + groupId + "***********" + System.lineSeparator();

        return followMark;
    }

    /**
     * Unparsable input counts as 0, for example "5" gives "6", and "abc" or "" give "1".
     */
    public static String stringNumberAddOne(String value) {
        try {
            int valueInt = stringToInteger(value);
            value = "" + (valueInt + 1);
        } catch (Exception e) {
            Logger2.error(TAG, "---stringNumberAddOne Exception---" + e.getMessage());
        }
        return value;
    }

    /**
     * Null, empty or non-numeric input returns 0 instead of throwing.
     */
    public static int stringToInteger(String value) {
        int result = 0;
        if (value == null || TextUtils.isEmpty(value)) {
            return result;
        }
        try {
            result = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            Logger2.error(TAG, "---stringToInteger Exception---" + e.getMessage());
        }
        return result;
    }
}
