package com.huawei.it.xinsheng.dynamic;

/**
 * The types of the activity feed's items (DynamicBean.getType), as the server names them; the
 * space and the "about me" screens call some of them by two names.
 */
public final class ActionType {
    public static final String TYPE_FORUM = "forum_topic";
    public static final String FORUM = TYPE_FORUM;
    public static final String TYPE_CIRCLE = "group_topic";
    public static final String CIRCLE_TOPIC = TYPE_CIRCLE;
    public static final String TYPE_CIRCLE_TALK = "group_talk";
    public static final String CIRCLE_SPACE = TYPE_CIRCLE_TALK;
    public static final String TYPE_CIRCLE_PHOTO = "group_photo";
    public static final String CIRCLE_PHOTO = TYPE_CIRCLE_PHOTO;
    public static final String TYPE_SPACE_PHOTO = "space_photo";
    public static final String SPACE_PHOTO = TYPE_SPACE_PHOTO;
    public static final String TYPE_SIGN = "space_sign";
    public static final String SPACE_MOOD = TYPE_SIGN;
    /** An item whose comments take replies. */
    public static final String TYPE_REPLYABLE = "space_talk";
    public static final String COMMENTABLE = TYPE_REPLYABLE;
    public static final String REPLY = TYPE_REPLYABLE;

    private ActionType() {
    }
}
