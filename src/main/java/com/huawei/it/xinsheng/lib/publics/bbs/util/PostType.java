/*
 * Integer codes for post kinds, plus getTopicType, which maps a code to a topic-type string. The
 * codes run from 0 to 12, and then PAPER jumps to 20.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.util;

public class PostType {

    public static final int NORMAL = 0;
    /** 留言 */
    public static final int REPLY = 1;
    /** 提问 */
    public static final int QUIZ = 2;
    /** 提问回复 */
    public static final int ANSWER = 3;
    /** HR */
    public static final int HR = 4;
    /** 投票 */
    public static final int VOTE = 5;
    /** 辩论 */
    public static final int PK = 6;
    /** 活动 */
    public static final int ACTIVITY = 7;
    /** 周末去哪儿 */
    public static final int WEEKEND = 8;

    /** 铸冠吧 */
    public static final int CROWN_FUNDING = 9;

    /** 意见建议*/
    public static final int IDEA = 10;

    /** 意见建议话题 */
    public static final int IDEA_NOTICE = 11;

    /** VR视频 */
    public static final int VIDEO = 12;

    /** 论文 */
    public static final int PAPER = 20;

    /**
     * Only seven codes have their own string. Any other value, including REPLY, ANSWER, HR,
     * CROWN_FUNDING, IDEA_NOTICE, VIDEO and unknown numbers, falls through to "normal". For
     * example, getTopicType(11) returns "normal" while getTopicType(10) returns "idea".
     */
    public static String getTopicType(int type) {
        switch (type) {
            case WEEKEND:
                return "weekend";
            case QUIZ:
                return "question";
            case PK:
                return "debate";
            case ACTIVITY:
                return "activity";
            case VOTE:
                return "poll";
            case PAPER:
                return "paper";
            case IDEA:
                return "idea";
            default:
                return "normal";
        }

    }

}
