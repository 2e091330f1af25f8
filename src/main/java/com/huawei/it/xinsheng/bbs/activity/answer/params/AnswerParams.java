package com.huawei.it.xinsheng.bbs.activity.answer.params;

import java.util.HashMap;
import java.util.Map;

/** The forms the Q&A screen sends. */
public final class AnswerParams {

    private AnswerParams() {
    }

    /** An answer to the question: its text, sent as a reply (PostSender adds the thread and its asker). */
    public static Map<String, String> buildReplyParams(String content) {
        Map<String, String> form = new HashMap<String, String>();
        form.put("content", content);
        form.put("isAnswer", "1");
        return form;
    }
}
