package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;

import java.util.Arrays;
import java.util.List;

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
     * One less, never below 0: "5" gives "4", and "0", "abc" or "" give "0".
     */
    public static String stringNumberRemainOne(String value) {
        return "" + Math.max(stringToInteger(value) - 1, 0);
    }

    /**
     * The whole part of a decimal string, such as a percent: "33.5" gives 33; bad input gives 0.
     */
    public static int stringFloatToInt(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return (int) Float.parseFloat(value);
        } catch (NumberFormatException e) {
            Logger2.error(TAG, "---stringFloatToInt Exception---" + e.getMessage());
            return 0;
        }
    }

    /**
     * The page (from 1) that holds floor storey, at RequestCardParameter's page size.
     */
    public static int calculatePageFromFollor(int storey) {
        return storey <= 1 ? 1 : (storey - 1) / RequestCardParameter.getROWCOUNT() + 1;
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

    /**
     * Whether the user's mask maskId is a member of group gid, by the group ids kept with the
     * user's masks ("12,34" holds 34, not 3).
     */
    public static boolean maskIdIsJoinGroup(String maskId, String gid) {
        if (TextUtils.isEmpty(maskId) || TextUtils.isEmpty(gid)) {
            return false;
        }
        List<Nick> nicks = NickInfo.getNickList();
        if (nicks == null) {
            return false;
        }
        for (Nick nick : nicks) {
            if (maskId.equals(nick.getMaskId()) && !TextUtils.isEmpty(nick.getJoinGroupId())) {
                return Arrays.asList(nick.getJoinGroupId().split(",")).contains(gid);
            }
        }
        return false;
    }
}
