/*
 * Defines the app's in-process broadcasts, pairing each constant with an action string, and wraps
 * one shared LocalBroadcastManager to register receivers and send intents. The static helpers
 * accept raw filters, plain strings or lists of constants. The instance methods tie a receiver or
 * an intent to the constant's own action. Each constant also carries two concurrent maps, so
 * anything stored on it is shared by every caller in the process. parse turns an action string
 * back into its constant by walking a chain of switch methods, and returns null when nothing
 * matches.
 */
package z.td.component.constant;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import app.android.ThreadUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.utils.ResourceUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * 描述：广播常量类
 */
public enum Broadcast {

    /**
     * Each action string is unique among the constants, and parse relies on that to map a string
     * back to exactly one constant. Note that H5_SEND_MESSAGE uses "join_quit_h5" rather than a
     * string that matches its name. A new constant needs its string added as a case in parse or in
     * one of the findActionGroup methods, and its entry added to getAll.
     */
    DOWNLOAD("download"), REFRESH_PAPER("refresh_paper"), EMOJI_USER_CHANGED("emoji_user_changed"), EMOJI_DOWNLOAD_FINISH("emoji_download_finish"), EMOJI_PACKAGE_UPDATED("emoji_package_updated"),
    UPDATE_NICK("update_nick"), SET_PAPER_TITLE("set_paper_title"), FORWARD_PAGE("forward_page"), CIRCLE_CONTAINER_FORWARD("circle_container_forward"), BOUND_UPDATE_VIEW("bound_update_view"),
    NOTIFY_CARD_PARAMS("notify_cardParams"), CARD_PRAISE_SYNC("card_praise_sync"),CHANGE_SEND_PARAMETER("change_send_parameter"),CHANGE_FONT_SIZE("change_font_size"),TOGGLE_ADMIN_SWITCH("toggle_admin_switch"),
    DAY_NIGHT("day_night"),REFRESH_HEADLINE("refresh_headline"),REFRESH_FIND("refresh_find"),REFRESH_SPECIAL("refresh_special"),REFRESH_ME("refresh_me"),H5_RESULT_DATA("h5_result_data"),REFRESH_THREAD("refresh_thread"),
    DELETE_MESSAGE("delete_message"),CONFIG_CHANGED("config_changed"),SHOW_MY_ATTENTION("show_my_attention"), SAVE_DATA("save_data"), H5_SEND_MESSAGE("join_quit_h5"),MODULE_SETTING("module_setting"),MODULE_SWITCH("module_switch"),
    SET_TITLE("set_title"),SET_HEADLINE_BUTTON_STATUS("set_headline_button_status"),NEW_MSG("new_msg"),MSG_REFRESH("msg_refresh"),MSG_COUNT("msg_count"),SELECT_MORE_MODULE("select_more_module"),SELECT_HEADLINE_MODULE("select_headline_module"),
    NOTIFY_NICK("notify_nick"),JOIN_QUIT_GROUP("join_quit_group"),CHAT_MSG_SKIP("chat_msg_skip"),CHAT_MSG_SAVE_DATA("chat_msg_save_data"),PUSH_REGISTRATION("push_registration"),PUSH_MSG("push_msg"),PUSH_CANCEL_NOTIFY("push_cancel_notify"),
    SEND_POST_REFRESH("send_post_refresh"),SEND_SKIP_FORUM("send_skip_forum"),NICK_CHANGED("nick_changed"),SEND_REPLY_REFRESH("send_reply_refresh"),SEND_TIE_REFRESH("send_tie_refresh"),SEND_COLLECTION_REFRESH("send_collection_refresh"),
    IN_OUT_CIRCLE("in_out_circle"),VIEW_SET_HOT_COMMENT("view_set_hot_comment"),VIEW_ONLY_AUTHOR("view_only_author"),FOOTER_VIEW_HOLDER_PRAISE("footer_view_holder_praise"),VIEW_ONLY_COMMENT_NICK("view_only_comment_nick"),
    CARD_EXPAND("card_expand"),VIEW_ONLY_PATROL("view_only_patrol"),CARD_REFRESH("card_refresh"),FINISH_COMMENT_PAGE("finish_comment_page"),LOCK_CARD("lock_card"),LONG_CLICK_PIC("long_click_pic"),COMMENT_LONG_CLICK_PIC("comment_long_click_pic"),
    WEEKEND_LOAD_DATA_COMPLETED("weekend_load_data_completed"),WEEKEND_NUM_REFRESH("weekend_num_refresh"),WEEKEND_NAME_REFRESH("weekend_name_refresh"),
    WEEKEND_ITEM_REFRESH("weekend_item_refresh"),ORGANIZE_ACCOUNT_FOLLOW("organize_account_follow"),CLEAR_H5_CACHE("clear_h5_cache"),CLOSE_MENU("close_menu"),UPLOAD("upload"),UPLOAD_CHECK("upload_check"),NETWORK_STATE("network_state"),
    NO_NETWORK_STATE("no_network_state"),HIDE_AT_ICON("hide_at_icon"),UPDATE_PRAISE("update_praise"),VIDEO_TOP_MENU("video_top_menu"),INVITE_FRIEND_SUCCESS("invite_friend_success");

    /**
     * This is the action string put into every IntentFilter and Intent that the instance methods
     * build. It is public and not final, so changing it changes what all later registrations and
     * sends on this constant use.
     */
    public String action;

    /**
     * Maps keys to receivers for the keyed registerReceiver and unregisterReceiver, so one key
     * holds at most one receiver for this constant. Because it is a ConcurrentHashMap, it rejects
     * null keys and values with NullPointerException.
     */
    public Map attachReceivers = new ConcurrentHashMap();

    /**
     * Maps keys to strings, filled by putAttachJsCallback and read by getAttachJsCallback. Nothing
     * in this enum registers or sends based on its contents.
     */
    public Map attachJsCallbacks = new ConcurrentHashMap();

    /**
     * Created once, when the enum class is first initialized, so the context from ThreadUtils must
     * be usable by the first use of any Broadcast member. Every register, unregister and send in
     * this enum goes through this one instance.
     */
    public static final LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(ThreadUtils.getContext());

    Broadcast(String action) {
        this.action = action;
    }

    /**
     * Builds a new array on each call holding all 76 constants in declaration order, the same
     * order values() gives. A caller may therefore change the returned array without affecting
     * other callers.
     */
    public static Broadcast[] getAll(){
        return new Broadcast[] {DOWNLOAD,REFRESH_PAPER,EMOJI_USER_CHANGED,EMOJI_DOWNLOAD_FINISH,EMOJI_PACKAGE_UPDATED,UPDATE_NICK,SET_PAPER_TITLE,FORWARD_PAGE,CIRCLE_CONTAINER_FORWARD,BOUND_UPDATE_VIEW,
                NOTIFY_CARD_PARAMS,CARD_PRAISE_SYNC,CHANGE_SEND_PARAMETER,CHANGE_FONT_SIZE,TOGGLE_ADMIN_SWITCH,DAY_NIGHT,REFRESH_HEADLINE,REFRESH_FIND,REFRESH_SPECIAL,REFRESH_ME,
                H5_RESULT_DATA,REFRESH_THREAD,DELETE_MESSAGE,CONFIG_CHANGED,SHOW_MY_ATTENTION,SAVE_DATA,H5_SEND_MESSAGE,MODULE_SETTING,MODULE_SWITCH,SET_TITLE,SET_HEADLINE_BUTTON_STATUS,NEW_MSG,
                MSG_REFRESH,MSG_COUNT,SELECT_MORE_MODULE,SELECT_HEADLINE_MODULE,NOTIFY_NICK,JOIN_QUIT_GROUP,CHAT_MSG_SKIP,CHAT_MSG_SAVE_DATA,PUSH_REGISTRATION,PUSH_MSG,PUSH_CANCEL_NOTIFY,SEND_POST_REFRESH,
                SEND_SKIP_FORUM,NICK_CHANGED,SEND_REPLY_REFRESH,SEND_TIE_REFRESH,SEND_COLLECTION_REFRESH,IN_OUT_CIRCLE,VIEW_SET_HOT_COMMENT,VIEW_ONLY_AUTHOR,FOOTER_VIEW_HOLDER_PRAISE,VIEW_ONLY_COMMENT_NICK,
                CARD_EXPAND,VIEW_ONLY_PATROL,CARD_REFRESH,FINISH_COMMENT_PAGE,LOCK_CARD,LONG_CLICK_PIC,COMMENT_LONG_CLICK_PIC,WEEKEND_LOAD_DATA_COMPLETED,WEEKEND_NUM_REFRESH,WEEKEND_NAME_REFRESH,
                WEEKEND_ITEM_REFRESH,ORGANIZE_ACCOUNT_FOLLOW,CLEAR_H5_CACHE,CLOSE_MENU,UPLOAD,UPLOAD_CHECK,NETWORK_STATE,NO_NETWORK_STATE,HIDE_AT_ICON,UPDATE_PRAISE,VIDEO_TOP_MENU,INVITE_FRIEND_SUCCESS};
    }

    /**
     * Merges the actions of all listed constants into one filter, so a single receiver hears all
     * of them. For example, [DAY_NIGHT, NEW_MSG] yields a filter with "day_night" and "new_msg". A
     * null list throws from the loop, and a null receiver is dropped by the IntentFilter overload
     * after the filter is built.
     */
    public static void registerReceiver(List<Broadcast> actions,BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        for(Broadcast broadcast : actions) {
            filter.addAction(broadcast.action);
        }
        registerReceiver(receiver, filter);
    }

    /**
     * Varargs form of the list overload, with the same merging and null handling. Called with no
     * constants, it builds a filter with no actions.
     */
    public static void registerReceiver(BroadcastReceiver receiver, Broadcast... actions) {
        IntentFilter filter = new IntentFilter();
        for(Broadcast broadcast : actions) {
            filter.addAction(broadcast.action);
        }
        registerReceiver(receiver, filter);
    }

    /**
     * The filter holds just this one string, which need not belong to any constant.
     */
    public static void registerReceiver(BroadcastReceiver receiver, String action) {
        registerReceiver(receiver, new IntentFilter(action));
    }

    /**
     * Every static registration ends here; a null receiver is ignored silently instead of being
     * passed to the manager.
     */
    public static void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (receiver != null) {
            broadcastManager.registerReceiver(receiver, filter);
        }
    }

    /**
     * Removes the receiver from every filter it was registered under, whether it came in through a
     * static or an instance method. Any entry for it in attachReceivers is left untouched.
     */
    public static void unregisterReceiver(BroadcastReceiver receiver) {
        if (receiver != null) {
            broadcastManager.unregisterReceiver(receiver);
        }
    }

    /**
     * Registers only when nothing is stored under key, so the first receiver for a key wins. A
     * second call with the same key and another receiver neither stores nor registers it. The map
     * entry is written before registration, and a null key throws from the lookup.
     */
    public void registerReceiver(String key, BroadcastReceiver receiver) {
        if (receiver != null) {
            if(getAttachBroadcastReceiver(key) == null) {
                putAttachBroadcastReceiver(key, receiver);
                broadcastManager.registerReceiver(receiver, new IntentFilter(action));
            }
        }
    }

    /**
     * Registers for this constant's action without any bookkeeping in attachReceivers. Repeat
     * calls are therefore not deduplicated, and removal has to go through the static
     * unregisterReceiver.
     */
    public void registerReceiver(BroadcastReceiver receiver) {
        if (receiver != null) {
            broadcastManager.registerReceiver(receiver, new IntentFilter(action));
        }
    }

    /**
     * Acts only when something is stored under key. It then drops that entry and unregisters the
     * receiver passed in, so callers should pass the same receiver they registered under this key.
     */
    public void unregisterReceiver(String key, BroadcastReceiver receiver) {
        if (receiver != null) {
            if(getAttachBroadcastReceiver(key) != null) {
                attachReceivers.remove(key);
                broadcastManager.unregisterReceiver(receiver);
            }
        }
    }

    /**
     * Overwrites any receiver already under key and does not register or unregister anything with
     * the manager.
     */
    public void putAttachBroadcastReceiver(String key, BroadcastReceiver receiver) {
        attachReceivers.put(key, receiver);
    }

    /**
     * Returns null when key is absent; a null key throws, because ConcurrentHashMap does not
     * accept it.
     */
    public BroadcastReceiver getAttachBroadcastReceiver(String key) {
        return (BroadcastReceiver) attachReceivers.getOrDefault(key, null);
    }

    /**
     * A null key or a null value throws NullPointerException from the ConcurrentHashMap.
     */
    public void putAttachJsCallback(String key, String receiver) {
        attachJsCallbacks.put(key, receiver);
    }

    /**
     * Returns null when key has no stored value.
     */
    public String getAttachJsCallback(String key) {
        return (String) attachJsCallbacks.getOrDefault(key, null);
    }

    /**
     * setAction replaces the intent's existing action with this constant's and returns the same
     * intent. Extras are kept, but the original action is lost. LocalBroadcastManager queues the
     * broadcast and delivers it on the main thread, not inside this call.
     */
    public void send(Intent intent) {
        broadcastManager.sendBroadcast(intent.setAction(action));
    }

    /**
     * Sends this constant's action with no extras.
     */
    public void send() {
        send(new Intent(action));
    }

    /**
     * Sends any action string, which reaches receivers registered through the string overload even
     * when no constant matches.
     */
    public static void send(String action) {
        broadcastManager.sendBroadcast(new Intent(action));
    }

    /**
     * The four typed overloads each put a single extra under key on a fresh intent. For example,
     * SET_TITLE.send("title", "Home") broadcasts action "set_title" with extra title = "Home".
     */
    public void send(String key, int value){
        send(new Intent(action).putExtra(key, value));
    }

    public void send(String key, long value){
        send(new Intent(action).putExtra(key, value));
    }

    public void send(String key, boolean value){
        send(new Intent(action).putExtra(key, value));
    }

    public void send(String key,String value){
        send(new Intent(action).putExtra(key, value));
    }

    //按原样发送，不改动 intent 的 action
    public static void send2(Intent intent){
        broadcastManager.sendBroadcast(intent);
    }

    /**
     * Sends SET_TITLE with the extra key "title". String.valueOf turns a null title into the text
     * "null", so the send still happens.
     */
    public static void setTitle(CharSequence title) {
        Broadcast.SET_TITLE.send("title", String.valueOf(title));
    }

    /**
     * Resolves the id through ResourceUtils.getString, then sends the result as the CharSequence
     * overload does.
     */
    public static void setTitle(int titleId) {
        setTitle(ResourceUtils.getString(titleId));
    }

    /**
     * Each findActionGroup method checks a few strings and passes any other to the next group in
     * its default branch, ending at findActionGroup10. A null action throws NullPointerException
     * from the switch, and only parse guards against that.
     */
    public static Broadcast findActionGroup1(String action){
        switch (action) {
            case "forward_page":
                return Broadcast.FORWARD_PAGE;
            case "circle_container_forward":
                return Broadcast.CIRCLE_CONTAINER_FORWARD;
            case "bound_update_view":
                return Broadcast.BOUND_UPDATE_VIEW;
            case "notify_cardParams":
                return Broadcast.NOTIFY_CARD_PARAMS;
            case "card_praise_sync":
                return Broadcast.CARD_PRAISE_SYNC;
            case "change_send_parameter":
                return Broadcast.CHANGE_SEND_PARAMETER;
            case "change_font_size":
                return Broadcast.CHANGE_FONT_SIZE;
            default:
                return findActionGroup2(action);
        }
    }

    /**
     * All 76 strings appear in exactly one case across parse and the ten groups, so the grouping
     * carries no meaning. The order of groups only decides how many comparisons a lookup makes.
     */
    public static Broadcast findActionGroup2(String action){
        switch (action) {
            case "toggle_admin_switch":
                return Broadcast.TOGGLE_ADMIN_SWITCH;
            case "day_night":
                return Broadcast.DAY_NIGHT;
            case "refresh_thread":

                return Broadcast.REFRESH_THREAD;
            case "refresh_paper":

                return Broadcast.REFRESH_PAPER;
            case "h5_result_data":

                return Broadcast.H5_RESULT_DATA;

            case "refresh_me":

                return Broadcast.REFRESH_ME;
            case "refresh_special":

                return Broadcast.REFRESH_SPECIAL;

            default:
                return findActionGroup3(action);
        }
    }

    public static Broadcast findActionGroup3(String action){
        switch (action) {
            case "save_data":

                return Broadcast.SAVE_DATA;
            case "join_quit_h5":

                return Broadcast.H5_SEND_MESSAGE;
            case "delete_message":

                return Broadcast.DELETE_MESSAGE;
            case "config_changed":

                return Broadcast.CONFIG_CHANGED;
            case "module_setting":

                return Broadcast.MODULE_SETTING;
            case "show_my_attention":

                return Broadcast.SHOW_MY_ATTENTION;

            default:
                return findActionGroup4(action);
        }
    }

    public static Broadcast findActionGroup4(String action){
        switch (action) {
            case "msg_count":

                return Broadcast.MSG_COUNT;
            case "msg_refresh":

                return Broadcast.MSG_REFRESH;
            case "set_headline_button_status":

                return Broadcast.SET_HEADLINE_BUTTON_STATUS;
            case "refresh_find":

                return Broadcast.REFRESH_FIND;
            case "set_title":

                return Broadcast.SET_TITLE;
            case "new_msg":

                return Broadcast.NEW_MSG;
            case "module_switch":

                return Broadcast.MODULE_SWITCH;
            default:
                return findActionGroup5(action);
        }
    }

    public static Broadcast findActionGroup5(String action){
        switch (action) {
            case "select_headline_module":

                return Broadcast.SELECT_HEADLINE_MODULE;
            case "select_more_module":

                return Broadcast.SELECT_MORE_MODULE;
            case "notify_nick":

                return Broadcast.NOTIFY_NICK;
            case "chat_msg_skip":

                return Broadcast.CHAT_MSG_SKIP;
            case "chat_msg_save_data":

                return Broadcast.CHAT_MSG_SAVE_DATA;
            case "join_quit_group":

                return Broadcast.JOIN_QUIT_GROUP;
            case "refresh_headline":

                return Broadcast.REFRESH_HEADLINE;

            default:
                return findActionGroup6(action);
        }
    }

    public static Broadcast findActionGroup6(String action){
        switch (action) {
            case "push_registration":

                return Broadcast.PUSH_REGISTRATION;
            case "push_msg":

                return Broadcast.PUSH_MSG;
            case "push_cancel_notify":

                return Broadcast.PUSH_CANCEL_NOTIFY;
            case "send_post_refresh":

                return Broadcast.SEND_POST_REFRESH;
            case "send_skip_forum":

                return Broadcast.SEND_SKIP_FORUM;
            case "nick_changed":

                return Broadcast.NICK_CHANGED;
            default:
                return findActionGroup7(action);
        }
    }

    public static Broadcast findActionGroup7(String action){
        switch (action) {
            case "send_reply_refresh":

                return Broadcast.SEND_REPLY_REFRESH;
            case "send_tie_refresh":

                return Broadcast.SEND_TIE_REFRESH;
            case "send_collection_refresh":

                return Broadcast.SEND_COLLECTION_REFRESH;
            case "in_out_circle":

                return Broadcast.IN_OUT_CIRCLE;
            case "view_set_hot_comment":

                return Broadcast.VIEW_SET_HOT_COMMENT;
            case "view_only_author":

                return Broadcast.VIEW_ONLY_AUTHOR;

            case "footer_view_holder_praise":

                return Broadcast.FOOTER_VIEW_HOLDER_PRAISE;
            case "view_only_comment_nick":

                return Broadcast.VIEW_ONLY_COMMENT_NICK;

            default:
                return findActionGroup8(action);
        }
    }

    public static Broadcast findActionGroup8(String action){

        switch (action) {
            case "view_only_patrol":

                return Broadcast.VIEW_ONLY_PATROL;
            case "card_refresh":

                return Broadcast.CARD_REFRESH;
            case "finish_comment_page":

                return Broadcast.FINISH_COMMENT_PAGE;
            case "lock_card":

                return Broadcast.LOCK_CARD;
            case "card_expand":

                return Broadcast.CARD_EXPAND;
            case "long_click_pic":

                return Broadcast.LONG_CLICK_PIC;

            case "comment_long_click_pic":

                return Broadcast.COMMENT_LONG_CLICK_PIC;
            default:
                return findActionGroup9(action);
        }
    }

    /**
     * INVITE_FRIEND_SUCCESS is declared last but is matched here, not in findActionGroup10.
     */
    public static Broadcast findActionGroup9(String action){
        switch (action) {
            case "close_menu":
                return Broadcast.CLOSE_MENU;
            case "invite_friend_success":
                return Broadcast.INVITE_FRIEND_SUCCESS;
            case "weekend_load_data_completed":
                return Broadcast.WEEKEND_LOAD_DATA_COMPLETED;
            case "organize_account_follow":

                return Broadcast.ORGANIZE_ACCOUNT_FOLLOW;

            case "clear_h5_cache":
                return Broadcast.CLEAR_H5_CACHE;
            case "weekend_num_refresh":
                return Broadcast.WEEKEND_NUM_REFRESH;
            case "weekend_item_refresh":
                return Broadcast.WEEKEND_ITEM_REFRESH;
            case "weekend_name_refresh":
                return Broadcast.WEEKEND_NAME_REFRESH;
            default:
                return findActionGroup10(action);
        }
    }

    /**
     * This is the last link of the chain: falling out of the switch returns null, which is how
     * parse reports an unknown action. For example, "video_top_menu" passes through parse and
     * groups 1 to 9 before matching here, while "foo" reaches the final return null.
     */
    public static Broadcast findActionGroup10(String action){
        switch (action) {
            case "upload":
                return Broadcast.UPLOAD;

            case "upload_check":
                return Broadcast.UPLOAD_CHECK;
            case "network_state":
                return Broadcast.NETWORK_STATE;
            case "no_network_state":
                return Broadcast.NO_NETWORK_STATE;
            case "hide_at_icon":
                return Broadcast.HIDE_AT_ICON;
            case "update_praise":
                return Broadcast.UPDATE_PRAISE;
            case "video_top_menu":
                return Broadcast.VIDEO_TOP_MENU;
        }
        return null;
    }

    /**
     * Maps an action string back to its constant. Null or empty input returns null before the
     * switch, which would throw on null. Six strings are checked here, and the rest go down the
     * findActionGroup chain.
     */
    public static Broadcast parse(String action) {
        if (TextUtils.isEmpty(action)) {
            return null;
        }
        switch (action) {
            case "download":
                return Broadcast.DOWNLOAD;
            case "set_paper_title":
                return Broadcast.SET_PAPER_TITLE;
            case "emoji_package_updated":
                return Broadcast.EMOJI_PACKAGE_UPDATED;
            case "emoji_download_finish":
                return Broadcast.EMOJI_DOWNLOAD_FINISH;
            case "update_nick":
                return Broadcast.UPDATE_NICK;
            case "emoji_user_changed":
                return Broadcast.EMOJI_USER_CHANGED;
            default:
                return findActionGroup1(action);
        }
    }
}
