/*
 * Carries unread counts by message kind plus an optional popup message. MsgBean.show turns that
 * message's popupType into a PromptDialog type and shows its content on the given activity.
 */
package com.huawei.it.xinsheng.lib.publics.news.bean;

import android.app.Activity;

import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.PromptDialog;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * 通知消息相关
 */
public class NewMsgBean extends BaseBean {

    public WarpBean data;

    //MOTIVATING：激励，WARNING：警告，CONVENTIONAL：常规，NONE：无
    public static final String POPUP_TYPE_MOTIVATING = "MOTIVATING";
    /**
     * These strings are compared in MsgBean.show; only MOTIVATING and WARNING change the dialog
     * type there.
     */
    public static final String POPUP_TYPE_WARNING = "WARNING";
    public static final String POPUP_TYPE_CONVENTIONAL = "CONVENTIONAL";
    public static final String POPUP_TYPE_NONE = "NONE";

    public static class WarpBean extends BaseBean {
        //所有最新条数
        public int count;
        //互动消息条数
        public int interactiveMessageCount;
        //推送记录
        public MsgBean popupMsg;
        //订阅通知条数
        public int subscriptionMessageCount;
        //系统消息条数
        public int systemMessageCount;
    }

    public static class MsgBean extends BaseBean {
        //是否可以回复
        public int canBeReplied;
        //通知内容
        public String content;
        //通知查询（回执）消息id
        public String messageId;
        //弹出框弹出类型 (MOTIVATING:激励，WARNING：警告，CONVENTIONAL：常规，NONE：无)
        public String popupType;

        /**
         * 展示弹窗
         */
        public void show(Activity activity){
            // A null popupType shows nothing. Any other value, including CONVENTIONAL, NONE or an
            // unknown string, shows a dialog, using PROMPT unless one of the two checks below
            // replaces it.
            if(popupType != null){
                PromptDialog.Type type = PromptDialog.Type.PROMPT;
                // equals is called on the constant, so the check accepts any popupType string and
                // is case-sensitive: "motivating" falls through to PROMPT.
                if(POPUP_TYPE_MOTIVATING.equals(popupType)) {
                    type = PromptDialog.Type.LIKE;
                }else if(POPUP_TYPE_WARNING.equals(popupType)){
                    type = PromptDialog.Type.WARNING;
                }

                type.show(activity,content);
            }
        }
    }

}
