/*
 * Holds app-wide constants that other code shares instead of repeating literals: broadcast
 * actions, intent extra and preference keys, database names, table names and versions, and small
 * integer codes for skins, network types, video quality, picture loading and download state.
 * Everything is static, and the class has no behaviour of its own. Senders and receivers of a
 * broadcast, an intent or a stored record only agree when both use the same constant, so changing
 * a value here changes what existing listeners and saved data expect. Two fields take device
 * details from the platform when the class is first loaded.
 */
package com.huawei.it.xinsheng.stub;

import android.os.Build;

import java.io.File;

public final class Globals {

    /**
     * Private and empty so that no instance can be created; every member is static.
     */
    private Globals() {

    }

    /**
     * Receivers must register for exactly this action string, so it cannot be renamed without
     * updating every listener.
     */
    public static final String BROADCAST_ACTION_DAY_NIGHT = "com.huawei.it.xinsheng.dismode_change";

    public static final String CUSTOM_APP_BROADCAST = "com.huawei.it.xinsheng.app.more.broadcast.custom.app";

    /**
     * Extra keys are plain strings, so a sender and a reader must use the same constant, or the
     * reader's lookup finds nothing and gets null.
     */
    public static final String CIRCLE_ID = "circle_id";

    public static final String DRAFTID = "draftid";

    public static final String DYNAMIC_DB_NAME = "xinsheng_dynamic_zzm.db";

    public static final int DYNAMIC_DB_VERSION = 1;

    public static final String DYNAMIC_DB_TABLENAME = "dynamicData";

    public static final String CIRCLE_NAME = "circle_name";

    public static final String COMMENT_ID = "comment_id";

    public static final String APP_DATA_DB_TABLE_HOMEDATA = "app_data_homedata";

    public static final String APP_DATA_DB_NAME = "app_data";

    public static final int APP_DATA_DB_VERSION = 2;

    public static final String NEWS_SERVICE_INFO_DB_NAME = "xinsheng_service_infodb_zzm.db";

    public static final int NEWS_SERVICE_INFO_DB_VERSION = 1;

    public static final String NEWS_SERVICE_INFO_DB_TABLENAME = "serviceinfo";

    public static final String NEWS_SERVICE_MSG_DB_NAME = "xinsheng_service_msgdb_zzm.db";

    public static final int NEWS_SERVICE_MSG_DB_VERSION = 1;

    public static final String NEWS_SERVICE_MSG_DB_TABLENAME = "servicemsg";

    public static final String NEWS_SERVICE_STATUS_DB_TABLENAME = "servicestatus";

    /**
     * Codes for where a paper draft was opened from: 0 article, 1 more-comment, 2 draft list.
     * Callers compare against these, so the values must stay distinct.
     */
    public static final int PAPER_DRAFT_FROM_ARTICLE = 0;

    public static final int PAPER_DRAFT_FROM_MORE_COMMENT = 1;

    public static final int PAPER_DRAFT_FROM_DRAFT = 2;

    // 默认皮肤
    public static final int PAPER_SKIN_DEFAULT = 1;

    // 夜间模式
    public static final int PAPER_SKIN_NIGHT = 2;

    // 护眼模式
    public static final int PAPER_SKIN_SAVE_EAR = 3;

    // 清爽模式
    public static final int PAPER_SKIN_CLEAR = 4;

    public static final String ANDROID_XINSHENG_NAME = "心声社区";

    /**
     * Result codes leave a gap: no constant holds 2, so a code of 2 matches none of these three.
     */
    public static final int CODE_FAILURE = 0;

    public static final int CODE_SUCCESS = 1;

    public static final int CODE_POPEDOM = 3;

    /**
     * These are URL fragments with no scheme, suited to a contains-style match rather than an
     * equality test against a full address.
     */
    public static final String XINSHENG_VIDEO_LIVE_MARK = "huawei.com/video/video/videoChannelLive.do?method=toVideoLive";

    public static final String XINSHENG_BBS_LIVE_MARK = "huawei.com/cn/index.php?app=video&mod=index&act=live";

    public static final String XINSHENG_HEARLH_MARK = "index.php?app=mobile&mod=health";

    /**
     * Values carried under the INTENT_VIDEOTYPE extra: 0 for VOD, 1 for TV.
     */
    public static final int INTENT_VIDEOTYPE_VOD = 0;

    public static final int INTENT_VIDEOTYPE_TV = 1;

    public static final String INTENT_VIDEOTYPE = "video_type";

    /**
     * The trailing space is part of the key, so readers must use this constant rather than retype
     * the string.
     */
    public static final String INTENT_LIVE_FROM = "live_from ";

    public static final String INTENT_MODULE_NAME = "module_name";

    // 2G上网
    public static final int NETWORK_2G = 1;

    // 3G上网
    public static final int NETWORK_3G = 2;

    // WIFI上网
    public static final int NETWORK_WIFI = 0;

    /**
     * Quality codes run 0 to 3, with the default 0 below the three named levels BQ, GQ and CQ.
     */
    public static final int VIDEO_TYPE_DEFAULT = 0;

    public static final int VIDEO_TYPE_BQ = 1;

    public static final int VIDEO_TYPE_GQ = 2;

    public static final int VIDEO_TYPE_CQ = 3;

    public static final String DOWNLOAD_USER_ID = "uid";

    public static final String DOWNLOAD_MASK_ID = "mask_id";

    public static final int dont_version = 100;

    // 下载文件夹
    public static final String DOWNLOAD_SAVE_DIR = "xinsheng" + File.separator + "download" + File.separator + "video"
            + File.separator;

    /**
     * Any stored language value other than cn or en matches neither constant.
     */
    public static final String LANG_MODE_KEY = "lang";

    public static final String LANG_MODE_CN = "cn";

    public static final String LANG_MODE_EN = "en";

    public static final String FRAGMENT_KEY = "current_tab";

    public static final String HTTP_URL_METHOD = "doConversionURL";

    /**
     * Whether an item is the one in use: 1 yes, 0 no.
     */
    public static final int IS_CURRENT_USED = 1; // 当前在使用的

    public static final int NOT_CURRENT_USED = 0; // 不在使用的

    public static final String VIDEO_ID = "id"; // 点播ID

    public static final String VIDEO_TITLE = "title"; // 点播名称

    public static final String VIDEO_QUERY_DETAIL = "doQueryVideoDetail"; // 获取详情

    /**
     * Being a string, the six-zero home page id must be compared as text; "0" or the number 0
     * would not equal it.
     */
    public static final String VIDEO_HOMEPAGE_ID = "000000"; // 点播首页id

    public static final String VIDEO_QUERY_LEVEL = "doQueryLevel"; // 请求点播层级类型

    /** 点播标签接口地址 **/
    public static final String VIDEO_TAG_LIST_INTERFACE = "doQueryTagListInterface";

    /** 保存上一次所在的频道id **/
    public static final String SP_VIDEO_KEY = "videokey";

    public static final String HUAWEI_PEOPLE_ID = "4"; // 华为版主id

    /**
     * 心声设备类型数据
     */
    public static String DEVICE_NAME = Build.MODEL; // 设备类型名称

    /**
     * DEVICE_NAME and this field are read from the platform Build fields once, when the class is
     * first initialised. They are not final, so any code can reassign them for the rest of the
     * process.
     */
    public static String DEVICE_OS_NAME = Build.VERSION.RELEASE; // 系统类型名称

    /**
     * The device type id shares its value 4 with REQUEST_CODE_MY_NICKLIST, but the two belong to
     * unrelated domains, so equality between them means nothing.
     */
    public static final int DEVICE = 4; // 设备类型id

    /**
     * Activity request codes: 4 for the nick list, 5 for the @ picker. They must differ so a
     * result handler can tell the two replies apart.
     */
    public static final int REQUEST_CODE_MY_NICKLIST = 4;

    public static final int At_REQUESTION_CODE = 5; // @的requestCode

    public static final String SELECH_AT_FRIEND_FLAG = "optype"; // 区别选择@还是组织通讯录

    public static final String SELECT_NICK_RESULT = "TNickListResult";

    public static final String ACTION_REFRESH_FIND = "action_refresh_find";

    public static final String ACTION_REFRESH_HEADLINE = "action_refresh_headline";

    public static final String ACTION_NOTIFY_NICK = "action_notify_nick";

    /**
     * Width-to-height ratios: at 1.6 a 320 px width maps to 200 px of height, while the
     * long-picture ratio 3.0 maps it to about 107 px.
     */
    public static final float LIST_SIDE_PICTURE_SCALE = 1.6f;// 列表中图文的图片的宽高比例

    public static final float LIST_IMG_W_H_SCALE = 1.6f; // 图片宽高比例

    public static final float LIST_LONG_PICTURE_SCALE = 3.0f; // 长图比例

    public static final String USERID = "userId";

    public static final String UNIONID = "unionId";

    public static final String PAGEID = "pageId";

    public static final String SORTID = "sortId";

    public static final String CATEID = "cateId";

    public static final String INFOID = "infoId";

    public static final String ORDERS = "orders";

    public static final String ISOFFLINE = "isOffline";

    /**
     * FROMWHERE and FROM_WHERE_STATUS hold the same text, so either constant reads the same extra.
     */
    public static final String FROMWHERE = "fromWhere";

    /**
     * Picture-loading policy: 0 never, 1 always, 2 only on Wi-Fi. This numbering is separate from
     * NETWORK_WIFI, which is 0.
     */
    public static final int LOAD_PIC_NEVER = 0;

    public static final int LOAD_PIC_ALWAYS = 1;

    public static final int LOAD_PIC_WIFI = 2;

    public static final String SKINTYPE = "skinType";

    /**
     * Download states: 0 for FILE_DOWNLOAD, 1 finished, 2 paused.
     */
    public static final int FILE_DOWNLOAD = 0;

    public static final int FILE_DOWNLOAD_FINISH = 1;

    public static final int FILE_DOWNLOAD_PAUSE = 2;

    public static final String ACTION_MAIN_SETRBSTATUS = "action_main_setRbStatus";

    public static final String ACTION_RECIEVER_MODULE_SETTING = "action_receiver_module_setting"; // 模块设置发送广播

    public static final String ACTION_SELECT_HEADLINE_MODULE = "action_select_headline_module"; // 添加头条模块次序的广播

    public static final String ACTION_SELECT_MORE_MODULE = "action_select_more_module"; // 模块增加

    public static final String ACTION_SET_HEADLINE_BUTTON_STATUS = "action_set_headline_button_status";

    public static final String ACTION_RECIEVER_MAINMODULE_SWITCH = "action_receiver_mainmodule_switch";

    public static final String ACTION_MAIN_SETRBSTATUS_REFRESH = "action_main_setRbStatus_refresh";

    public static final int SENT_DOWN_LOAD_BROADCAST_SPACE = 3000;

    /**
     * The keys that follow name the extras carried by a broadcast with this action, such as type,
     * state, size and the downloaded size.
     */
    public static final String DOWNLOAD_BROADCAST = "com.huwei.it.xinsheng.broadcast.downloadbroadcastreceiver";

    public static final String DOWNLOAD_BROADCAST_TYPE = "type";

    public static final String DOWNLOAD_BROADCAST_STATE = "state";

    public static final String DOWNLOAD_BROADCAST_SIZE = "size";

    public static final String DOWNLOAD_BROADCAST_DOWNLOADSIZE = "downloadsize";

    public static final String DOWNLOAD_BROADCAST_INFO_ID = "info_id";

    public static final String DOWNLOAD_BROADCAST_FILE_NAME = "name";

    public static final String DOWNLOAD_BROADCAST_EXTENSION = "extension";

    public static final String DOWNLOAD_BROADCAST_ATTACHID = "attachid";

    public static final String DOWNLOAD_BROADCAST_NETWORD_EXCEP = "networdexcep";

    public static final String DOWNLOAD_BROADCAST_DOWNLOAD_PATH = "downloadpath";

    public static final String DOWNLOAD_BROADCAST_PATH = "path";

    /**
     * This holds the same text as INTENT_VIDEOTYPE, so both constants address one extra key.
     */
    public static final String DOWNLOAD_BROADCAST_VIDEO_TYPE = "video_type";

    public static final String DOWNLOAD_BROADCAST_VIDEO_DOWNLOADURL = "video_downurl";

    /**
     * Fully qualified extra names are less likely to collide with other components' extras than
     * the short keys above.
     */
    public static final String EXTRA_DOWNLOAD_VIDEO_INFO_ID = "com.huawei.xinsheng.intent.extra.EXTRA_DOWNLOAD_VIDEO_INFO_ID";

    public static final String EXTRA_DOWNLOAD_VIDEO_FILENAME = "com.huawei.xinsheng.intent.extra.EXTRA_DOWNLOAD_VIDEO_FILENAME";

    public static final String EXTRA_DOWNLOAD_VIDEO_UID = "com.huawei.xinsheng.intent.extra.EXTRA_DOWNLOAD_VIDEO_UID";

    public static final String EXTRA_DOWNLOAD_VIDEO_PIC_URL = "com.huawei.xinsheng.intent.extra.EXTRA_DOWNLOAD_VIDEO_PIC_URL";

    public static final String EXTRA_DOWNLOAD_VIDEO_PIC_PATH = "com.huawei.xinsheng.intent.extra.EXTRA_DOWNLOAD_VIDEO_PIC_PATH";

    public static final String EXTRA_DOWNLOAD_VIDEO_TITLE = "com.huawei.xinsheng.intent.extra.EXTRA_DOWNLOAD_VIDEO_TITLE";

    public static final String EXTRA_DOWNLOAD_VIDEO_PALY_TYPE = "com.huawei.xinsheng.intent.extra.EXTRA_DOWNLOAD_VIDEO_PALY_TYPE";

    public static final String EXTRA_DOWNLOAD_VIDEO_NICKID = "com.huawei.xinsheng.intent.extra.EXTRA_DOWNLOAD_VIDEO_NICKID";

    public static final int VIDEO_TYPE = 1;

    public static final String ARG_SPECIAL_COLUMN_ID = "special_column_id";

    public static final String NORMAL_SPECIAL_NAME = "normal_special_name";

    public static final String FROM_WHERE_STATUS = "fromWhere";

    // circleContentListActivity跳转
    public static final String IN_OUT_CIRCLE_ACTION = "com.huawei.it.xinsheng.circle.activity.CircleContentListActivity";

    public static final String MORE_SAVACUSTOMDATA_BROADCAST = "com.huawei.it.xinsheng.app.more.broadcast.savecusteom_data";

    /**
     * History type codes are strings: 0 forum, 2 circle, 3 paper, 4 other, 5 video, 6 special.
     * None is 1, and comparisons must be textual.
     */
    public static final String HISTORY_FORUM_TYPE = "0"; // 论坛

    public static final String HISTORY_CIRCLE_TYPE = "2"; // 圈子

    public static final String HISTORY_PAPER_TYPE = "3"; // 文章

    public static final String HISTORY_OTHER_TYPE = "4"; // 其他，包括链接等无法辨别的

    /**
     * Pseudo forum ids are negative, -1 here and -2 in FID_HEATFROUM, so they stay distinct from
     * any non-negative forum id.
     */
    public static final String FID_FORUMCOMMEND = "-1";

    public static final String HISTORY_VIDEO_TYPE = "5"; // 点播

    public static final String HISTORY_SPECIAL_TYPE = "6"; // 专题

    public static final String HISTORY_current_type = "current_type"; // 在哪个模块打开

    public static final String HISTORY_is_hide_title = "hide_title";

    /**
     * Each of these preference keys shares one reverse-domain prefix. Renaming a key leaves data
     * saved under the old name unreachable through the new one.
     */
    public static final String SHARED_DATA_KEY = "com.huawei.data";

    public static final String SHARED_USER_KEY = "com.huawei.user";

    public static final String SHARED_KEEP_USER_KEY = "com.huawei.keepuser";

    public static final String SHARED_NICK_KEY = "com.huawei.nick";

    public static final String SHARED_FID_CLASSID_KEY = "com.huawei.fid.classid";

    public static final String SHARED_SEETTING_KEY = "com.huawei.setting";

    public static final String SHARED_MODULE_KEY = "com.huawei.module";

    public static final String FID_HEATFROUM = "-2";

    public static final String STR_PAGE_INDEX = "pager_index";

    public static final String STR_IMAGE = "str_image";

    public static final String STR_ADDUCTION_CONTENT = "adduction_content";

    public static final String STR_STRING = "str_string";

    public static final String STR_MODULE_TITLE = "str_module_title";

    public static final String BBS_VIDEOTYPE = "bbs_videotype";

    public static final String IS_CARD_LINK_TYPE = "is_card_link_type";

    public static final String STR_TTYPE_ID = "ttype";

    public static final String STR_TCLASS_ID = "tclass";

    public static final String STR_TCLASS_NAME = "class_name";

    /**
     * Values for the card_from extra; forum and group are the same text that SEARCH_FORUM and
     * SEARCH_CIRCLE use for search scopes.
     */
    public static final String STR_CARD_FROM_FORUM = "forum";

    public static final String STR_CARD_FROM_GROUP = "group";

    public static final String STR_CARD_FROM = "card_from";

    public static final String STR_CARD_BOARDNAME = "card_boardname";

    public static final String STR_CARD_ID = "card_tid";

    public static final String STR_CARD_ISPUBUSER = "isPubUser";

    public static final String STR_CARD_TITLE = "title";

    public static final String STR_GROUP_ID = "card_gid";

    public static final String STR_REAL_NAME_REPLY = "realNameReply";

    public static final String STR_FORUM_ID = "fid";

    public static final String STR_REPLY_ID = "pid";

    public static final String STR_BOARD_NAME = "board_name";

    public static final String STR_AUTHOR_NAME = "author";

    public static final String STR_WEKEND = "weekend";

    public static final String STR_WEKEND_PHOTOS = "weekend_photos";

    public static final String REGISTRACTION_BROADCAST = "registraction_broadcast";

    public static final String SEND_COLLECTION_REFRESH = "com.huawei.it.xinsheng.main.mine.MineCollectionActivity";

    /**
     * The scope that searches everything is the word normal, not all, and circle search uses
     * group.
     */
    public static final String SEARCH_FORUM = "forum";

    public static final String SEARCH_PAPER = "paper";

    public static final String SEARCH_VIDEO = "video";

    public static final String SEARCH_SPACE = "space";

    public static final String SEARCH_ALL = "normal";

    public static final String SEARCH_CIRCLE = "group";

    public static final String IS_JOIN_GROUP_KEY = "is_join_group"; // 群组是否加入

    public static final String STR_PK_HASCHOOSE = "hasChoose";

    public static final String STR_PK_YESORNO = "PkYesOrNo";

    // 好友列表的操作类型
    public interface FLIST_OPTYPE {
        /**
         * Interface fields are implicitly public static final, so these behave like the constants
         * above. Friend-list operation types run 1 to 4, with the admin list at 2.
         */
        int TYPE_ADMINLIST = 2;
        int TYPE_FRIEDNLIST = 1;
        int TYPE_SELECT = 3;
        int TYPE_XSSHARECHAT = 4;
    }

}
