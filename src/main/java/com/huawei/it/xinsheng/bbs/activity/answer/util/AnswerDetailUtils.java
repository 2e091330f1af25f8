package com.huawei.it.xinsheng.bbs.activity.answer.util;

import java.util.HashMap;
import java.util.Map;

/** Helpers of the question (answer) screens. */
public final class AnswerDetailUtils {

    private AnswerDetailUtils() {
    }

    /** The form fields that a comment or follow-up adds to its request: the text typed. */
    public static Map<String, String> buildExtension(String content) {
        Map<String, String> extension = new HashMap<String, String>();
        extension.put("content", content);
        return extension;
    }
}
