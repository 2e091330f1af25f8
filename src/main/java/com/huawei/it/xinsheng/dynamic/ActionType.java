package com.huawei.it.xinsheng.dynamic;

/**
 * The kinds of a space action (a dynamic's type): a forum post, a circle, a circle topic, a
 * circle or space photo, a signature; TYPE_REPLYABLE marks an action that takes comments, REPLY a
 * comment's source that is a reply.
 */
public final class ActionType {
    public static final String TYPE_FORUM = "forum";
    public static final String TYPE_CIRCLE = "group";
    public static final String TYPE_CIRCLE_TALK = "group_topic";
    public static final String TYPE_CIRCLE_PHOTO = "group_photo";
    public static final String TYPE_SPACE_PHOTO = "space_photo";
    public static final String TYPE_SIGN = "space_sign";
    public static final String TYPE_REPLYABLE = "commentable";
    public static final String REPLY = "reply";

    private ActionType() {
    }
}
