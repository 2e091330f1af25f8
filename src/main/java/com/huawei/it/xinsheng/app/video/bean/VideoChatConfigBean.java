/*
 * Holds per-user-type color settings for live chat and barrage messages and resolves which one
 * applies to a comment. A static list is filled once by initChatConfigList, read by
 * findChatConfigByUserType and emptied by releaseChatConfigList, so lookups between a release and
 * the next init always get defaultConfig.
 */
package com.huawei.it.xinsheng.app.video.bean;

import java.util.LinkedList;
import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class VideoChatConfigBean extends BaseBean{
    /**
     *  4 : 当前用户
     */
    private static final int USERTYPE_LOCALUSER = 4;
    private static final int USERTYPE_DEFAULT = -1;
    /**
     * Fallback returned when no list is loaded or no entry matches; initChatConfigList swaps in a
     * fresh instance with the same colors.
     */
    public static VideoChatConfigBean defaultConfig = new VideoChatConfigBean(USERTYPE_DEFAULT, "#000000", "#000000", "#00000000", "#a5a5a5");
    private static List<VideoChatConfigBean> chatConfig;
    public int userType;
    public String barrageMessageColor;//弹幕消息颜色
    public String chatMessageColor;//评论区消息颜色
    public String nickNameBackColor;//评论区昵称背景色
    public String nickNameTextColor;//评论区昵称字样颜色

    public VideoChatConfigBean(int userType, String barrageMessageColor, String chatMessageColor, String nickNameBackColor, String nickNameTextColor) {
        this.userType = userType;
        this.barrageMessageColor = barrageMessageColor;
        this.chatMessageColor = chatMessageColor;
        this.nickNameBackColor = nickNameBackColor;
        this.nickNameTextColor = nickNameTextColor;
    }

    /**
     * A local user's type becomes 4 unless it is 1, then the first entry with that type wins.
     * Example: isLocalUser true and userType 0 searches for 4, and with no such entry
     * defaultConfig is returned.
     */
    public static VideoChatConfigBean findChatConfigByUserType(boolean isLocalUser, int userType) {
        if(chatConfig != null){
            if(isLocalUser && userType != 1){
                userType = USERTYPE_LOCALUSER;
            }
            for (VideoChatConfigBean chatConfigBean : chatConfig) {
                if(chatConfigBean.userType == userType){
                    return chatConfigBean;
                }
            }
        }
        return defaultConfig;
    }

    /**
     * Runs only while the list is null, so a second call before releaseChatConfigList ignores its
     * argument. The default is appended last, so a loaded entry with type -1 is found before it.
     */
    public static void initChatConfigList(List<VideoChatConfigBean> configList){
        if(chatConfig == null){
            chatConfig = new LinkedList<>();
            if(configList != null) {
                chatConfig.addAll(configList);
            }
            defaultConfig = new VideoChatConfigBean(-1, "#000000", "#000000", "#00000000", "#a5a5a5");
            chatConfig.add(defaultConfig);
        }
    }

    public static void releaseChatConfigList(){
        if(chatConfig != null){
            chatConfig.clear();
        }
        chatConfig = null;
    }

    /**
     * Equality and hashCode use userType alone, so two configs with different colors but the same
     * type are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof VideoChatConfigBean)){
            return super.equals(o);
        }
        VideoChatConfigBean chatConfigBean = (VideoChatConfigBean) o;
        return this.userType == chatConfigBean.userType;
    }

    @Override
    public int hashCode() {
        return userType;
    }

    public boolean isImportantType() {
        return 2 == userType;
    }

    public VideoChatConfigBean() {
    }
}
