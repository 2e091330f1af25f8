package com.huawei.it.xinsheng.lib.publics.publics.bean;

/** One @mention of a liker's mask in a text: its id, its name and where the name starts. */
public class AnswerClickMaskBean {
    public String maskId;
    public String maskName;
    public int maskPos;
}
