package com.huawei.it.xinsheng.bbs.activity.answer.entity;

import com.huawei.it.xinsheng.bbs.bean.PostItem;

/** An answer of a Q&A thread: one of its floors (a post). */
public class AnswerItem extends PostItem {
}
