/*
 * Models the message-board responses of a space. data holds a page of messages with a total count,
 * and each message carries its nested replies. SpaceMessageResultWrap wraps a single message. The
 * two static helpers build H5 report and delete page URLs from the current host and a message
 * board id, then open them in the in-app web activity.
 */
package com.huawei.it.xinsheng.app.news.bean;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;

import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class SpaceMessageBean extends BaseBean {

    public static final int COMMEN_TYPE_NORMAL = 0;
    public static final int COMMEN_TYPE_COMMEN = 1;



    public SpaceMessageBeanWrap data;

    public static void openReportWeb(Context context, String messageBoardId) {
        // The id is concatenated into the hash-route query as it is, so a null id becomes the text
        // "null".
        String url = UrlManager.getHost() + "/h5/detail/#/reportPage?messageBoardId=" + messageBoardId;
        ShowWebActivity.start(context, url);
    }

    public static void openDeleteWeb(Context context, String messageBoardId) {
        // Same URL pattern as openReportWeb, but for the delete page.
        String url = UrlManager.getHost() + "/h5/detail/#/deletePage?messageBoardId=" + messageBoardId;
        ShowWebActivity.start(context, url);
    }


    public static class SpaceMessageBeanWrap extends BaseBean {

        /**
         * One page of messages; totalCount is stored separately from the list size.
         */
        public List<SpaceMessageResult> list;
        public int totalCount; // : 0
    }

    public static class SpaceMessageResultWrap extends BaseBean {
        public SpaceMessageResult data;
    }

    public static class SpaceMessageResult extends BaseBean {

        public String maskId;
        public String maskAvatarUrl; // : ""
        public String maskName; // : ""
        public String content; // : ""
        public String maskType; // : ""
        public String clientType; // : ""
        public String mobileType; // : "iPhone X"
        public long createTime; // : 0
        public String status; // : "normal" //状态,删除，未删除
        public String commentId;
        public int replyCount; // : 0
        /**
         * The replies shown under this message, each a SpaceMessageCommentBean; replyCount is a
         * separate field.
         */
        public List<SpaceMessageCommentBean> commentReplyList;
    }

    public static class SpaceMessageCommentBean extends BaseBean {
        /**
         * Identifies one reply; the other fields mirror the author and content fields of a
         * message.
         */
        public String commentReplyId;
        public String maskId;
        public String maskAvatarUrl; // : ""
        public String maskName; // : ""
        public String content; // : ""
        public String maskType; // : ""
        public String status; // : ""
        public long createTime; // : 0

    }
}
