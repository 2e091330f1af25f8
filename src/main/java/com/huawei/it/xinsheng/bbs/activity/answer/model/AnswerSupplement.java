package com.huawei.it.xinsheng.bbs.activity.answer.model;

import java.io.Serializable;

/** A question's supplement: the text its author added after asking. */
public class AnswerSupplement implements Serializable {
    private String content;

    public AnswerSupplement() {
    }

    AnswerSupplement(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
