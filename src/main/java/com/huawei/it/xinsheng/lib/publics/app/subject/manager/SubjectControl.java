/*
 * Finds topic markers in article text with a regex from the app config, then colours each match
 * and makes it clickable. The pattern is fetched once and cached in a static field. The whole step
 * is skipped when the subject feature is switched off in the config.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.manager;

import android.content.Context;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.utils.ResourceUtils;

public class SubjectControl {

    /**
     * Cached topic pattern. It is null until the first parse; once set it is never refetched, so a
     * later config change is not seen in this process.
     */
    private static String subjectRx;

    private static void getSubjectRx() {
        if (subjectRx == null) {
            subjectRx = ConfigInfoManager.Companion.getSubjectMatchRx();
        }
    }

    /**
     * 入口文章内容解析专题标签
     */
    public static boolean handSubjectData7Entry(boolean isEditor, Context context, Spannable spannable) {
        // When the feature is off, no spans are added and the caller gets false.
        boolean isOpenSubject = ConfigInfoManager.Companion.isOpenSubject();
        if (!isOpenSubject) {
            return false;
        }

        boolean isHasColor = false;
        getSubjectRx();

        // 解析文章内容匹配专题内容 ，匹配到的处理点击事件
        Pattern pattern = Pattern.compile(subjectRx);
        Matcher matcher = pattern.matcher(spannable);
        while (matcher.find()) {
            // 同时设置点击颜色和点击事件
            spannable.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.app_urllink_textcolor)),
                    matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 专题点击参数为 group(1)
            spannable.setSpan(new ContentHandleManager.XsClickSpan(isEditor, context,
                            2,
                            new String[] {matcher.group(1)}
                    ), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The result is true only if at least one match received spans; text with no match
            // returns false unchanged.
            isHasColor = true;
        }
        return isHasColor;
    }

}
