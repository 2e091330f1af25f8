/*
 * Gathers the app's shared constants in one holder: server base addresses and the query fragments
 * appended to them, intent-extra, preference and broadcast keys, integer codes for dialogs,
 * handler messages and states, and local storage paths. Most fields are compile-time constants,
 * which the compiler copies into every class that reads them, so changing a value means rebuilding
 * those classes too. PHOTO_DIR, DOWNLOAD_SAVE_DIR and the allowUploadTypes array are instead
 * computed when the class is first initialized. Whether DEFAULT_VIDEO_PIC is a constant depends on
 * how the generated R class is built. Many integer groups reuse the same small values, so a code
 * only has meaning inside its own group.
 */
package com.huawei.it.xinsheng.util;

import android.annotation.SuppressLint;
import android.os.Environment;

import com.huawei.it.xinsheng.R;

import java.io.File;

/**
 * Has no methods; callers read its public static final fields directly, grouped below by the
 * section comments.
 */
public class Globals {
	/**
	 * Evaluates at compile time to 0 minus 8100, i.e. -8100; the negative sign comes only from
	 * subtracting the product from zero.
	 */
	public static final int GRADE_FOR_VIDEO = 0 - (90 * 90);
	/**
	 * 判断有没有测试数据
	 */
	public static final boolean isTestData = true;
	/**
	 * 默认允许上传的文件类型
	 */
	public static final String[] allowUploadTypes = {"jpg", "gif", "doc", "docx", "exe", "file", "flv", "gz", "mp3",
			"ot", "pdf", "png", "ppt", "pptx", "rar", "rm", "rss", "swf", "txt", "xls", "xlsx", "zip"};

	// 三个模块超链接控制
	public static final boolean isPaperOpen = false;
	/**
	 * The module switches are boolean compile-time constants, so the compiler can drop any branch
	 * guarded by a false value, and turning one on takes a rebuild rather than a run-time setting.
	 */
	public static final boolean isVideoOpen = false;
	public static final boolean isBbsOpen = false;

	// 权限
	public static final String AUTHORITIES_ALLOW_POST = "allow_post";
	/**
	 * Each permission name must be matched as exact text: allow_read is a prefix of
	 * allow_read_attach and allow_read_image, so a prefix or contains test would treat them as the
	 * same permission.
	 */
	public static final String AUTHORITIES_ALLOW_READ = "allow_read";
	public static final String AUTHORITIES_ALLOW_READ_ATTACH = "allow_read_attach";
	public static final String AUTHORITIES_ALLOW_READ_IMAGE = "allow_read_image";
	public static final String AUTHORITIES_ALLOW_REPLY = "allow_reply";

	// 论坛数据
	public static final String HTTP_REQUEST_URL = "https://forum.corp.example/cn/index.php";// 论坛请求地址
	public static final String HTTP_REQUEST_FORUM_URL = "https://forum.corp.example/cn/";// 论坛地址
	public static final String HTTP_REQUEST_RECORD_URL = "https://forum.corp.example/cn/online_mobile_check.php";// 记录访问量接口
	/**
	 * These two statistics addresses already carry a query with an action parameter, so anything
	 * added to them must start with & rather than ?.
	 */
	public static final String HTTP_MODULE_COUNT_URL = "https://forum.corp.example/cn/public/mobileStats/stats.php?action=trace";// 模块统计记录接口

	public static final String HTTP_REQUEST_COUNT_URL = "https://forum.corp.example/cn/public/mobileStats/stats.php?action=mobilelogin";// 记录时间接口
	/**
	 * The request parameters travel as one JSON value after this key, and characters such as
	 * braces and quotes are not allowed unescaped in a URL query.
	 */
	public static final String HTTP_ACTION_PARAM = "&parmJson=";// 请求参数的形式
	public static final String HTTP_UPDATE_FACE_ACTION = "&act=updateFace";// 更新头像地址
	/**
	 * A mod fragment starting with ? follows HTTP_REQUEST_URL, then an act fragment starting with
	 * &, then HTTP_ACTION_PARAM and its value; for example, HTTP_MOD_FORUM followed by
	 * HTTP_TMAIN_ACTION gives the query app=mobile&mod=forum&act=topicList.
	 */
	public static final String HTTP_MOD_PUBLIC = "?app=mobile&mod=Public";// 模块
	public static final String HTTP_MOD_FORUM = "?app=mobile&mod=forum";// 论坛模块
	public static final String HTTP_LOGIN_ACTION = "&act=login";// 获取登录信息
	public static final String HTTP_LOGIN__GUEST_ACTION = "&act=gustlogin";// 获取游客登录信息
	public static final String HTTP_SUGGESTION_ACTION = "&act=suggest";// 获取建议
	public static final String HTTP_VERSION_UPDATE_ACTION = "&act=version";// 获取版本信息
	/**
	 * Same value as HTTP_MY_PERSONAL, so the two names point at one module.
	 */
	public static final String HTTP_MOD_NICK = "?app=mobile&mod=space";// 我的Mod
	public static final String HTTP_ADD_NICK_NAME_ACTION = "&act=addMask";// 添加马甲地址

	public static final String HTTP_CHANGE_NICK_NAME_ACTION = "&act=setMask";// 修改更换马甲地址

	/**
	 * Same value as HTTP_MOD_ATTACHUP, so large-image and attachment requests go to one module and
	 * differ only in the act fragment.
	 */
	public static final String HTTP_LARGE_IMAGE_MODE = "?app=mobile&mod=attach";// 大图地址
	public static final String HTTP_LARGE_IMAGE_ACT = "&act=topicImages";// 大图地址方法
	public static final String HTTP_SEARCH_ATTACHUP = "?app=mobile&mod=search";// 获取搜索列表
	public static final String HTTP_SEARCH_ACTION = "&act=index";// 请求方法
	/**
	 * Both search keys end with =, so the search text follows them directly.
	 */
	public static final String HTTP_SEARCH_CARD_CONTENT = "&key=";// 搜索帖子内容
	public static final String HTTP_SEARCH_MASK_NAME = "&maskName=";// 搜索用户名字
	public static final String HTTP_TNICK_ACTION = "&act=maskList";// 获取马甲列表
	public static final String HTTP_SET_TRUE_NAME_ACTION = "&act=setTrueUserName";// 设置真实用户名
	public static final String HTTP_MOD_ATTACHUP = "?app=mobile&mod=attach";// 获取附件列表
	public static final String HTTP_ATTACHUP_ACTION = "&act=uploadAttach";// 上传附件
	public static final String HTTP_ADD_COLLECTION_ATTACHUP = "&act=addCollection";// 添加收藏
	public static final String HTTP_DEL_COLLECTION_ATTACHUP = "&act=deleteCollection";// 删除收藏

	public static final String HTTP_CLICK_GOOD_ATTACHUP = "&act=addLike";// 喜欢方法
	public static final String HTTP_CLICK_GOOD_STATE_ATTACHUP = "&act=LikeStatus";// 请求喜欢状态
	/**
	 * This is a path beginning with a slash, not a query piece beginning with & like the fragments
	 * around it.
	 */
	public static final String HTTP_FORUM_RECORD_ATTACHUP = "/Detail/index";// 最后访问论坛

	public static final String HTTP_FORUM_ACTION = "&act=recomList";// 论坛推广
	public static final String HTTP_TCLASS_ACTION = "&act=topicClass";// 获取分类
	public static final String HTTP_FORUMCLASS_ACTION = "&act=forumClass";// 获取论坛分类
	/**
	 * Same act value as HTTP_MY_TOPIC_ACTION; the two are told apart only by the mod fragment
	 * placed before them.
	 */
	public static final String HTTP_TMAIN_ACTION = "&act=topicList";// 获取首页
	public static final String HTTP_NEW_CARD_ACTION = "&act=add";// 发帖
	public static final String HTTP_REPLY_CARD_ACTION = "&act=reply";// 回帖
	/**
	 * Same value as HTTP_UPDATE_FACE_ACTION.
	 */
	public static final String HTTP_FACE_PIC_ACTION = "&act=updateFace";// 更新头像
	public static final String HTTP_CARD_DETAIL_ACTION = "&act=detail";// 帖子详情

	public static final String HTTP_CARD_DETAIL_VOTE = "&act=vote";// 投票
	/**
	 * Starts with ?&, so it opens a new query and is meant for a base address that has no query of
	 * its own.
	 */
	public static final String HTTP_RECORD_ACTION = "?&action=trace&app=forum";// 记录论坛板块访问量
	public static final String RECORD_FORUM_TYPE = "forum";// 记录论坛的类型

	public static final String HTTP_MY_COLLECTION_ACTION = "&act=collection";// 我的收藏

	public static final String HTTP_MY_TOPIC_ACTION = "&act=topicList";// 我的话题

	public static final String HTTP_MY_PERSONAL = "?app=mobile&mod=space";// 我的Mod

	public static final String HTTP_MY_REPLAY_ACTION = "&act=replyList";// 我的回复

	public static final String HTTP_MODE_SUGGESTION = "?app=mobile&mod=common";// 意见与建议地址

	public static final String HTTP_MODE_MESSAGE = "?app=mobile&mod=notify";// 消息通知地址

	public static final String HTTP_ACT_GET_MSG_SET = "&act=setlist";// 获取消息通知设置

	public static final String HTTP_ACT_SET_MSG = "&act=updateSets";// 保存设置通知地址

	public static final String HTTP_ACT_MESSAGE = "&act=index";// 获取消息

	public static final String HTTP_ACT_DEL_MSG = "&act=doNotify";// 删除消息

	public static final String HTTP_SUG_LIST_ACT = "&act=suggestList";// 获取建议列表

	public static final String HTTP_SUG_REPLEY_ACT = "&act=dosuggestReply";// 回复建议

	public static final String HTTP_CHECK_ATTACH_ACTION = "&act=checkUseAbleSpace";// 检查空间是否足够

	/**
	 * Has no leading & and ends with ?, so it extends a path such as HTTP_REQUEST_FORUM_URL, which
	 * ends in a slash, and starts a new query there, unlike the act fragments.
	 */
	public static final String HTTP_UPLOAD_ACTION = "upload?";// 上传信息

	public static final String HTTP_ABOUT_US = "&act=about";// 关于我们

	public static final String HTTP_MEDAL_LIST_ACTION = "&act=do_medal";// 获取勋章列表

	public static final String HTTP_MEDAL_APPLY_ACTION = "&act=apply_medal";// 申请勋章

	/**
	 * Same value as HTTP_VERSION_UPDATE_ACTION.
	 */
	public static final String HTTP_UPDATE_ACTION = "&act=version";// 软件更新

	// 报纸接口
	public static final String HTTP_REQUEST_NEWPAPER_URL = "http://portal.corp.example/paper/NewspaperMobileServlet?";
	/**
	 * The newspaper base ends with ? and every method fragment begins with &, so joining them
	 * gives a query starting ?&method=.
	 */
	public static final String HTTP_REQUEST_METHOD_COMMENTARY_LIST = "&method=myCommentList";
	public static final String HTTP_REQUEST_METHOD_CONNECT_LIST = "&method=getCollection";
	public static final String HTTP_REQUEST_METHOD_DELETE_COLLECT = "&method=deleteCollection";
	public static final String HTTP_REQUEST_METHOD_LAST_NEWS = "&method=getNewsCateList";
	public static final String HTTP_REQUEST_METHOD_LAST_NEWS_OFFLINE = "&method=downNewspaper";
	public static final String HTTP_REQUEST_METHOD_NEWS_ADDREPUTATION = "&method=addReputation";
	public static final String HTTP_REQUEST_METHOD_NEWS_ADD_COLLECTION = "&method=addCollection";
	public static final String HTTP_REQUEST_METHOD_NEWS_COMMENT_LIST = "&method=getCommentList";
	public static final String HTTP_REQUEST_METHOD_NEWS_DEL_COLLECTION = "&method=deleteCollection";
	public static final String HTTP_REQUEST_METHOD_NEWS_DETAIL = "&method=showNewsInfo";
	public static final String HTTP_REQUEST_METHOD_NEWS_LIST = "&method=getNewsInfoList";
	/**
	 * Equals HTTP_REQUEST_METHOD_CONNECT_LIST, just as NEWS_MY_COMMENT equals COMMENTARY_LIST and
	 * NEWS_DEL_COLLECTION equals DELETE_COLLECT; either name of a pair sends the same method.
	 */
	public static final String HTTP_REQUEST_METHOD_NEWS_MY_COLLECTION = "&method=getCollection";
	public static final String HTTP_REQUEST_METHOD_NEWS_MY_COMMENT = "&method=myCommentList";
	public static final String HTTP_REQUEST_METHOD_NEWS_PUBLISH_COMMENT = "&method=publishComment";
	public static final String HTTP_REQUEST_METHOD_NEWS_SEARCH = "&method=searchNewspaper";
	public static final String HTTP_REQUEST_METHOD_NEWS_SHARE_MAIL = "&method=mailToFriends";
	public static final String HTTP_REQUEST_METHOD_PRINTED_STYLE = "&method=getNewsPageImg";

	// 视频
	public static final String HTTP_REQUEST_VIDEO_URL = "http://portal.corp.example/video/";
	/**
	 * Ends with &, so the first name=value pair is appended without a separator of its own, and
	 * each later pair needs its own & before it.
	 */
	public static final String COUNT_VIDEO_PLAY_URL = "https://forum.corp.example/cn/index.php?app=stat&mod=VideoStat&act=insertRecord&";
	/**
	 * The servlet fragments end with ? and go after HTTP_REQUEST_VIDEO_URL, which ends with a
	 * slash. VIDEO_ACTION_VIDEO, HTTP_URL_ACTION, HTTP_LIVE_ACTION and HTTP_LIVE_CORRACTION hold
	 * one servlet name; VIDEO_ACTION_ASSISTANT, HTTP_GRADE_ACTION and HTTP_LIVE_COMMENTACTION hold
	 * the other.
	 */
	public static final String VIDEO_ACTION_VIDEO = "IntegrationVideoServlet?";
	public static final String VIDEO_ACTION_ASSISTANT = "IntegrationAssistantServlet?";
	public static final String VIDEO_TV_ID = "999999";
	/**
	 * These method names are bare values with no parameter key or separator, unlike HTTP_UPLOAD
	 * and its neighbours below, which carry their own method= key.
	 */
	public static final String VIDEO_QUERY_DETAIL = "doQueryVideoDetail";
	public static final String VIDEO_QUERY_LEVEL = "doQueryLevel";
	/**
	 * Same value as VIDEO_QUERY_PHONE_CORRELATION.
	 */
	public static final String VIDEO_RELATE_LIST_INTERFACE = "doRalateListInterface";
	public static final String VIDEO_QUERY_BASEINFO = "doQueryBaseInfoListInterface";
	public static final String VIDEO_UPLOAD_FORMAT = "getUploadFormatString";
	public static final String VIDEO_TAG_LIST_INTERFACE = "doQueryTagListInterface";
	public static final String VIDEO_ID = "id";
	public static final String HTTP_GRADE_ACTION = "IntegrationAssistantServlet?";
	public static final String HTTP_GRADE_MENTHOD = "doQueryCommentGrade";
	/**
	 * Same value as VIDEO_EDITOR_COMMENT.
	 */
	public static final String HTTP_SEND_COMMENT_METHOD = "doEditorComment";
	public static final String HTTP_URL_ACTION = "IntegrationVideoServlet?";
	public static final String HTTP_URL_METHOD = "doConversionURL";
	/**
	 * These upload steps already include their method= key, so each can follow the servlet
	 * fragment as is.
	 */
	public static final String HTTP_UPLOAD = "method=Upload";
	public static final String HTTP_UPLOAD_CHECK = "method=Check";
	public static final String HTTP_UPLOAD_COMPLETE = "method=Complete";
	public static final String HTTP_UPLOAD_VIDEO_FILE = "method=doQueryMySpaceInterface";
	// 直播
	public static final String HTTP_LIVE_ACTION = "IntegrationVideoServlet?";
	public static final String HTTP_LIVE_COMMENTACTION = "IntegrationAssistantServlet?";
	public static final String HTTP_LIVE_CORRACTION = "IntegrationVideoServlet?";
	public static final String HTTP_SEND_LIVE_METHOD = "doEditorLiveComment";
	public static final String LIVE_COMMET_MEHOD = "doQueryLiveComment";
	public static final String LIVE_CORRELATION_MENTHOD = "doQueryLiveListInterface";
	public static final String LIVE_DETAIL_MENTHOD = "doQueryLiveDetail";
	// 视频手机端接口
	public static final String VIDEO_PHONE_INDEX = "doPhoneVideoIndex";
	public static final String VIDEO_HOMEPAGE_ID = "000000";
	public static final String VIDEO_QUERY_PHONE_COMMENT = "doQueryPhoneComment";
	public static final String VIDEO_QUERY_PHONE_CORRELATION = "doRalateListInterface";
	public static final String VIDEO_EDITOR_COMMENT = "doEditorComment";
	public static final String VIDEO_SHARE_EMAIL = "shareMailVideo";
	public static final String VIDEO_SUBMIT_REPORT = "doSubmitReport";
	public static final String VIDEO_KEY_VALUE = "getVideoKeyValue";

	public static final String DOWNLOAD_MASK_ID = "mask_id";
	public static final String IS_CARD_LINK_TYPE = "is_card_link_type";

	public static final String FLOOR_MODE_TYPE = "floor_mode_type";
	public static final String FLOOR_CURRENT_PAGE = "floor_current_page";
	public static final String FLOOR_TOTAL_PAGE = "floor_total_page";

	// 设置相关的存储键
	public static final String FRONT_SETTING_RECORD = "front_size";
	public static final String BRIGHTNESS_VALUE = "brightness_value";
	public static final String BRIGHTNESS_STATE = "brightness_state";
	public static final String PIC_LOAD_SETTING_RECORD = "picLoadSetting";
	public static final String SHARED_NICK_KEY = "com.huawei.nick";
	public static final String SHARED_SEETTING_KEY = "com.huawei.setting";
	public static final String SHARED_USER_KEY = "com.huawei.user";
	public static final String SHARED_MODULE_KEY = "com.huawei.module";
	public static final String SP_VIDEO_KEY = "videokey";

	// 字体大小
	public static final int FRONT_SETTING_SMALL = 0;
	/**
	 * Font sizes run 0 to 2 from small to large, so a stored value can be compared by size or used
	 * as an index into a three-entry list in that order.
	 */
	public static final int FRONT_SETTING_MIDDLE = 1;
	public static final int FRONT_SETTING_LARGE = 2;

	public static final String FROM_WHERE_STATUS = "fromWhere";
	/**
	 * DEVICE shares the value 4 with IS_FROM_LOCALE_MARK, REQUEST_BEGIN, SERVER_CHECK_FAIL,
	 * SORT_TYPE_ISSUE and Message_CODE_REQUEST_VERSION_START, so these integers are distinct only
	 * within their own group.
	 */
	public static final int DEVICE = 4;

	/**
	 * Source codes run 0 forum, 1 video, 2 paper image, 3 paper video and 4 local mark.
	 */
	public static final int IS_FROM_VIDEO = 1;
	public static final int IS_FROM_FORUM = 0;
	public static final int IS_FROM_PAPER_IMAGE = 2;
	public static final int IS_FROM_PAPER_VIDEO = 3;
	public static final int IS_FROM_LOCALE_MARK = 4;
	/**
	 * The panel flags reuse the values 1 and 2, so they must not be mixed with the source codes
	 * above.
	 */
	public static final int ESSENCE_PANEL_FLAG = 2;
	public static final int REPLY_PANEL_FLAG = 1;

	// 链接的识别标志
	public static final String XINSHENG_FORUM_MARK = "index.php?app=forum&mod=detail&act=index&id=";
	public static final String XINSHENG_PAPER_IMAGE_MARK = "corp.example/paper/downloadImage.do?method=downloadAttachmentFromPhone&attachmentId=";
	public static final String XINSHENG_PAPER_VIDEO_MARK = "corp.example/video/video/videoTipPage.do?method=notesVideo&infoId=";
	/**
	 * This video mark is the leading part of XINSHENG_PAPER_VIDEO_MARK, so any link holding the
	 * paper-video mark also holds this one; the longer mark has to be tested first to tell the two
	 * apart.
	 */
	public static final String XINSHENG_VIDEO_MARK = "corp.example/video/video/";

	/**
	 * This file sits inside the READ_PIC_LOCATION folder; both are fixed /sdcard paths and are not
	 * derived from Environment the way PHOTO_DIR is.
	 */
	public static final String WRITE_LOG_PIC_LOCALPATH = "/sdcard/weizhitong/temp.jpg";
	public static final String STR_MODULE_TITLE = "str_module_title";
	public static final String STR_BOARD_NAME = "board_name";
	public static final String REPLY_WHO = "replyWho";
	public static final String STR_CARD_ID = "card_tid";
	public static final String STR_TCLASS_NAME = "class_name";
	public static final String STR_STRING = "str_string";
	public static final String STR_FORUM_ID = "fid";
	public static final String STR_REPLY_ID = "pid";
	public static final String STR_AUTHOR_NAME = "author";
	public static final String STR_IMAGE = "str_image";
	public static final String STR_PAGE_INDEX = "pager_index";
	public static final String STR_ADDUCTION_CONTENT = "adduction_content";
	public static final String LIGHT_INDEX = "light_index";

	public static final String READ_PIC_LOCATION = "/sdcard/weizhitong/";

	public static final String INTENT_MODULE_NAME = "module_name";
	/**
	 * A relative folder name ending in a slash: a file name can be appended directly, but a
	 * storage root has to be prepended.
	 */
	public static final String TAKEPHOTO_PATH = "dachebao/";
	public static final String DACHEBAO_WEBSERVICE_IP = "service.partner.example";
	public static final String DACHEBAO_WEBSERVICE_PORT = "";

	// FTP
	public static final String FTP_URL = "www.partner.example";
	/**
	 * 21 is the standard FTP control port.
	 */
	public static final int FTP_PORT = 21;
	public static final String FTP_USERNAME = "photos";
	public static final String FTP_PASSWORD = "YOUR_FTP_PASSWORD";

	// 下载图片的形式
	public static final int LOAD_PIC_WIFI = 2;
	/**
	 * Picture-loading modes are 0 never, 1 always and 2 Wi-Fi only; the Wi-Fi mode has the highest
	 * value even though it is declared first.
	 */
	public static final int LOAD_PIC_NEVER = 0;
	public static final int LOAD_PIC_ALWAYS = 1;

	public static final int FROM_DRAFTBOX = 0;
	public static final int FROM_OTHERBLOCK = 1;

	/**
	 * Both language codes use the underscore form that java.util.Locale.toString returns, such as
	 * zh_CN, not the hyphen form of language tags.
	 */
	public static final String LANGUAGE_CN = "zh_CN";

	public static final String LANGUAGE_EN = "en_US";
	// 阅读方式
	public static final int NORMAL_MODE = 0;
	public static final int EDIT_MODE = 1;

	// 返回情况类型
	public static final int CODE_FAILURE = 0;
	public static final int CODE_SUCCESS = 1;
	public static final int CODE_POPEDOM = 3;

	// 错误界面的界面
	public static final int CONNECTION_ERROR = 444;
	public static final int SET_NETWORK = 222;
	public static final int NETWORK_ERROR = 500;
	public static final int DIALOG_EXIT = 1030;
	public static final int Message_CODE_REQUEST_VERSION_START = 4;

	/**
	 * OPEN_EXPLORER has the same value, 3, as REQUEST_CODE_EXPLORER.
	 */
	public static final int OPEN_EXPLORER = 3;
	public static final int OPEN_CAMERA = 6;
	public static final int dlg_login = 1003;

	/**
	 * 登陆时强制更新
	 */
	public static final int DIALOG_LOGIN_FORCE_UPDATE = 1015;
	/**
	 * 登陆时非强制更新
	 */
	public static final int DIALOG_LOGIN_CONFIRM_UPDATE = 1016;

	/**
	 * This is fixed Chinese text rather than a resource string, so it stays the same under either
	 * LANGUAGE_ value; UPLOAD_ERROR is built the same way.
	 */
	public static final String CANCEL_EDIT_MODE = "取消";

	// 检查更新常量
	public static final int MESSEAGE_CODE_START_CLEAR = 0;
	/**
	 * The update-check message codes run 0 to 3, and Message_CODE_REQUEST_VERSION_START continues
	 * the sequence at 4.
	 */
	public static final int MESSEAGE_CODE_END_CLEAR = 1;
	public static final int MESSAGE_CODE_NO_NEW_VERSION = 2;
	public static final int MESSAGE_CODE_HAVE_NEW_VERSION = 3;

	public static final String UPLOAD_ERROR = "未知错误";

	// 界面返回码
	public static final int FLOOR_PAGE_RETURN_CODE = 1;

	// 更新url
	public static final String EXTRA_UPDATE_VERSION = "com.huawei.xinsheng.intent.extra.EXTRA_UPDATE_VERSION";
	public static final String EXTRA_IS_FORCE_UPDATE = "com.huawei.xinsheng.intent.extra.EXTRA_IS_FORCE_UPDATE";
	public static final String EXTRA_UPDATE_URL = "com.huawei.xinsheng.intent.extra.EXTRA_UPDATE_URL";

	// 广播目标值
	public static final String BROADCAST_ACTION_INIT = "com.huawei.it.xinsheng.paper.activity.fragement.LeftListFragment";
	/**
	 * These action strings are written as fully qualified class names; a receiver must register
	 * exactly the same text to get the broadcast.
	 */
	public static final String BROADCAST_ACTION_UPDATE = "com.huawei.it.xinsheng.paper.activity.LastNewsPapersActivity";
	public static final String BROADCAST_ACTION_DAY_NIGHT = "com.huawei.it.xinsheng.paper.activity.fragment.PaperFragment";
	public static final String ACTION_BROADCAST_FRONT_SETTING = "android.intent.action.front.setting";
	public static final String ACTION_BROADCAST_MODULE_SETTING = "android.intent.action.module.setting";
	/**
	 * This is the platform's own action for incoming SMS; the system delivers it, not this app.
	 */
	public static final String SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";
	public static final String ACTION_CLOSE_ACTIVITY = "com.huawei.it.xinsheng.intent.action.ACTION_CLOSE_ACTIVITY";

	// 拍照的常量
	public static final String PACKAGE_NAME = "com.huawei.it.xinsheng";
	/**
	 * Built once when the class initializes, by concatenating the path of
	 * Environment.getExternalStorageDirectory() with /DCIM/Camera, and kept as the same File
	 * object afterwards.
	 */
	public static final File PHOTO_DIR = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
	/**
	 * The lint suppression covers only PIC_CACHES; the other /sdcard literals in this class are
	 * not annotated.
	 */
	@SuppressLint("SdCardPath")
	public static final String PIC_CACHES = "/mnt/sdcard/xinsheng/Cache";
	/**
	 * Content URI for the inbox of the platform SMS provider, read through a ContentResolver
	 * query.
	 */
	public static final String SMS_URI_INBOX = "content://sms/inbox";
	/**
	 * APP_PATH is absolute, while DOWNLOAD_APP_DIR names the same folder relatively.
	 */
	public static final String APP_PATH = "/sdcard/xinsheng";

	// 状态常量 refreshhandler常量
	public static final int REFRESH = 11;
	public static final int REFRESHING = 12;

	// 网络状态
	public static final int NETWORK_2G = 1;
	public static final int NETWORK_3G = 2;
	/**
	 * Wi-Fi is 0 and the cellular types follow at 1 and 2, so a zero value means Wi-Fi, not no
	 * network.
	 */
	public static final int NETWORK_WIFI = 0;

	// 请求的状态
	public static final int REQUEST_BEGIN = 4;
	/**
	 * REQUEST_BEGIN and REQUEST_FAILED share the values 4 and 5 with SERVER_CHECK_FAIL and
	 * SERVER_CHECKING.
	 */
	public static final int REQUEST_FAILED = 5;

	public static final int IS_CURRENT_USED = 1;
	public static final int NOT_CURRENT_USED = 0;

	// 下载handler常量
	public static final int STATE_SEARCHING = 0;
	/**
	 * Search states of zero or above track progress (0 searching, 1 done, 2 nothing found), while
	 * negative values are errors (-1 search error, -2 network error), so any value below zero
	 * signals a failure.
	 */
	public static final int STATE_SEARCHED = 1;
	public static final int STATE_SEARCHNONE = 2;
	public static final int STATE_NETWORKERROR = -2;
	public static final int STATE_SEARCHERROR = -1;

	public static final String EXTRA_UPLOAD_VIDEO_FILENAME = "com.huawei.xinsheng.intent.extra.EXTRA_DOWNLOAD_VIDEO_URL";
	public static final String EXTRA_UPLOAD_VIDEO_URL = "com.huawei.xinsheng.intent.extra.EXTRA_UPLOAD_VIDEO_URL";
	public static final String EXTRA_UPLOAD_RESULT = "com.huawei.xinsheng.intent.extra.EXTRA_UPLOAD_RESULT";
	public static final String EXTRA_DOWNLOAD_VIDEO_TITLE = "com.huawei.xinsheng.intent.extra.EXTRA_DOWNLOAD_VIDEO_TITLE";
	public static final String EXTRA_DOWNLOAD_VIDEO_PIC_URL = "com.huawei.xinsheng.intent.extra.EXTRA_DOWNLOAD_VIDEO_PIC_URL";
	public static final String EXTRA_DOWNLOAD_VIDEO_UID = "com.huawei.xinsheng.intent.extra.EXTRA_DOWNLOAD_VIDEO_UID";
	public static final String EXTRA_DOWNLOAD_VIDEO_PALY_TYPE = "com.huawei.xinsheng.intent.extra.EXTRA_DOWNLOAD_VIDEO_PALY_TYPE";
	public static final String EXTRA_DOWNLOAD_VIDEO_NICKID = "com.huawei.xinsheng.intent.extra.EXTRA_DOWNLOAD_VIDEO_NICKID";
	public static final String EXTRA_DOWNLOAD_VIDEO_INFO_ID = "com.huawei.xinsheng.intent.extra.EXTRA_DOWNLOAD_VIDEO_INFO_ID";
	public static final String EXTRA_DOWNLOAD_VIDEO_PIC_PATH = "com.huawei.xinsheng.intent.extra.EXTRA_DOWNLOAD_VIDEO_PIC_PATH";
	public static final String EXTRA_DOWNLOAD_VIDEO_FILENAME = "com.huawei.xinsheng.intent.extra.EXTRA_DOWNLOAD_VIDEO_FILENAME";
	public static final String EXTRA_UPLOAD_VIDEO_PICPATH = "com.huawei.xinsheng.intent.extra.EXTRA_DOWNLOAD_VIDEO_URL";

	// 上传广播常量
	public static final String UPLOAD_BROADCAST = "com.huwei.it.xinsheng.video.broadcast.uploadbroadcastreceiver";
	/**
	 * Upload and download broadcasts use separate actions but share the extra keys state and
	 * networdexcep, so a receiver tells them apart by action, not by key.
	 */
	public static final String UPLOAD_BROADCAST_STATE = "state";
	public static final String UPLOAD_BROADCAST_UPLOADSIZE = "uploadsize";
	public static final String UPLOAD_BROADCAST_FILESIZE = "filesize";
	public static final String UPLOAD_BROADCAST_FILE_UID = "fileuid";
	public static final String UPLOAD_BROADCAST_NETWORD_EXCEP = "networdexcep";

	public static final String UPLOAD_CHECK_BROADCAST = "com.huwei.it.xinsheng.video.broadcast.UploadCheckBroadcastReceiver";
	public static final String UPLOAD_CHECK_BROADCAST_STATE = "checkstate";

	// 服务器检查状态
	public static final int SERVER_CHECK_SUCCESS = 3;
	/**
	 * The server check states 3 to 5 start above the upload result codes 0 and 1.
	 */
	public static final int SERVER_CHECK_FAIL = 4;
	public static final int SERVER_CHECKING = 5;

	/**
	 * Upload results use 0 for success and 1 for failure, the reverse of CODE_FAILURE 0 and
	 * CODE_SUCCESS 1.
	 */
	public static final int UPLOAD_SUCCESSED = 0;
	public static final int UPLOAD_FAILED = 1;

	public static final int SENT_UP_LOAD_BROADCAST_SPACE = 2000;

	// 上传视频视窗的请求状态
	public static final int START_UPLOAD = 2;

	// 下载广播常量
	public static final String DOWNLOAD_BROADCAST = "com.huwei.it.xinsheng.broadcast.downloadbroadcastreceiver";
	public static final String DOWNLOAD_BROADCAST_STATE = "state";
	public static final String DOWNLOAD_BROADCAST_DOWNLOADSIZE = "downloadsize";
	public static final String DOWNLOAD_BROADCAST_DOWNLOAD_PATH = "downloadpath";
	public static final String DOWNLOAD_BROADCAST_NETWORD_EXCEP = "networdexcep";
	public static final String DOWNLOAD_BROADCAST_SIZE = "size";

	public static final int VIDEO_TYPE = 1;
	public static final int FILE_TYPE = 0;
	public static final String DOWNLOAD_BROADCAST_INFO_ID = "info_id";
	public static final String DOWNLOAD_BROADCAST_FILE_NAME = "name";
	public static final String DOWNLOAD_BROADCAST_TYPE = "type";
	public static final String DOWNLOAD_BROADCAST_ATTACHID = "attachid";
	public static final String DOWNLOAD_BROADCAST_PATH = "path";
	public static final String DOWNLOAD_BROADCAST_EXTENSION = "extension";
	public static final String DOWNLOAD_BROADCAST_VIDEO_TYPE = "video_type";
	public static final String DOWNLOAD_USER_ID = "uid";
	public static final String DOWNLOAD_APP_DIR = "xinsheng";
	/**
	 * Uses File.separator, which is not a compile-time constant, so this value is built when the
	 * class initializes; with the / separator it becomes xinsheng/download/video/. It is relative
	 * and ends with the separator, so a file name can be appended directly.
	 */
	public static final String DOWNLOAD_SAVE_DIR = "xinsheng" + File.separator + "download" + File.separator + "video"
			+ File.separator;

	public static final int SENT_DOWN_LOAD_BROADCAST_SPACE = 3000;

	// 下载广播常量中每条视频的下载情况
	public static final int FILE_UPLOAD = 0;
	/**
	 * Upload and download item states both run 0 active, 1 finished and 2 paused, so a state value
	 * reads the same in either list.
	 */
	public static final int FILE_UPLOAD_FINISH = 1;
	public static final int FILE_UPLOAD_PAUSE = 2;

	public static final int FILE_DOWNLOAD = 0;
	public static final int FILE_DOWNLOAD_FINISH = 1;
	public static final int FILE_DOWNLOAD_PAUSE = 2;

	/**
	 * Same key text as DOWNLOAD_BROADCAST_VIDEO_TYPE; under this key INTENT_VIDEOTYPE_TV is 1 and
	 * INTENT_VIDEOTYPE_VOD is 0.
	 */
	public static final String INTENT_VIDEOTYPE = "video_type";
	public static final int INTENT_VIDEOTYPE_TV = 1;
	public static final int INTENT_VIDEOTYPE_VOD = 0;
	/**
	 * Quality levels run 0 to 3, with the default at 0; VIDEO_TYPE and FILE_TYPE above reuse 1 and
	 * 0 for a different choice.
	 */
	public static final int VIDEO_TYPE_DEFAULT = 0;
	public static final int VIDEO_TYPE_BQ = 1;
	public static final int VIDEO_TYPE_GQ = 2;
	public static final int VIDEO_TYPE_CQ = 3;
	/**
	 * Holds a drawable resource id, not an image; it is a compile-time constant only when the
	 * R.drawable fields are final in the build.
	 */
	public static final int DEFAULT_VIDEO_PIC = R.drawable.pic_video;
	public static final int DIALOG_OFFSET = -39;

	/**
	 * Visitor visibility uses 1 for cannot see and 0 for can see.
	 */
	public static final int VISITOR_CAN_NOT_SEE = 1;
	public static final int VISITOR_CAN_SEE = 0;

	public static final int REQUEST_CODE_EXPLORER = 3;

	// 视频视窗请求排序的类型
	public static final int SORT_TYPE_RECOMMEND = 0;// 推荐
	/**
	 * Sort types run 0 to 4, with the recommended order at 0.
	 */
	public static final int SORT_TYPE_PLAY_DESC = 1;// 点击数排序
	public static final int SORT_TYPE_COMMENT_DESC = 2;// 回复数排序
	public static final int SORT_TYPE_GRADE_DESC = 3;// 综合排序
	public static final int SORT_TYPE_ISSUE = 4;// 时间排序

	// 内容长度上限
	public static final int MAX_CONTENT_LENGHT = 20000;
	public static final int MAX_UPLOAD_INTRODUCTION_CONTENT_LENGHT = 300;
	// 允许的图片格式
	public static final String IMAGE_TYPE = "jpg,gif,jpeg,bmp,png";

	public static final int WRITE_CARD_TYPE = 0;
	public static final int REPLY_CARD_TYPE = 1;

	public static final int REQUEST_CODE_REPLY_CARD = 2;

	// 标签颜色
	public static final int TAB_COLOR_NORMAL = -8093311;
	/**
	 * Colours are kept as packed ARGB ints as Android uses them; a colour whose top alpha bit is
	 * set comes out negative as a signed int, which is why both literals are negative.
	 */
	public static final int TAB_COLOR_ORANGE = -357376;

	public static final int HTTP_PRARM_LEVEL_ONE = 1;
	public static final int HTTP_PRARM_NOT_ADD = -1;

}
