/*
 * Holds one call from page script to native code as a mutable bag of fields, plus a companion of
 * named integer codes. The integer fields type, doSomeType, shareType and the two button op types
 * all start at 0, and every other field starts as null, an empty string or false, except
 * fileMaxCount, which starts at 5. Nothing in this class ties a code to a field or checks a value
 * against the codes, so which fields matter for a given call is decided entirely by whatever code
 * reads the object.
 */
package com.huawei.it.xinsheng.lib.publics.widget.web

import com.huawei.it.xinsheng.news.bean.BaseBean

/**
 * JS调用模型
 */
class CallData : BaseBean() {
    /**
     * 回调类型
     */
    var type = 0

    /**
     * 回调的js方法
     */
    var callback: String = ""
    /**
     * Unlike callback, which can never hold null, data may be set to null, so readers must handle
     * both null and the empty-string default.
     */
    var data: String? = ""

    var isPcRouter: Boolean = false
    var templateType: String? = ""
    var boole_value: Boolean = false

    var int_value: Int = 0

    var shareType = 0 //文章分享类型


    var name: String? = null
    var title: String? = null
    var desc: String? = null //文章分享描述(分享desc)
    var url: String? = null
    var fileName: String? = null
    var fileSize: String? = null
    var fileId: String? = null
    var fileType: String? = "" //文件类型
    var fileInterfaceType: String? = "" //文件上传接口类型
    /**
     * The limit is nullable, so assigning null replaces the default of 5 rather than falling back
     * to it.
     */
    var fileMaxCount: Int? = 5 //文件最大上传量
    var fileAllowType: String? = "" //文件允许类型

    var json: String? = null
    var fileExtension: String? = null
    var doSomeType = 0 //操作类型

    var page: String? = ""
    var params: String? = ""
    var JsData: String? = null

    var button1Str: String? = null //第一个btn文案（btn方式）
    /**
     * Both op types default to 0, the same value as button_type_dismissDialog, so a button whose
     * op type is never set carries that code.
     */
    var button1OpType = 0 //第一个btn操作类型（btn方式）
    var button2Str: String? = null //第二个btn文案（btn方式）
    var button2OpType = 0 //第二个btn操作类型（btn方式）
    var message: String? = ""

    companion object {
        /**
         * Declared const in the companion, it compiles to a static field of CallData, which is
         * where Java serialization looks for it.
         */
        private const val serialVersionUID = 5644813360008539002L
        const val button_type_dismissDialog = 0
        const val button_type_finishWebViewActivity = 1 //webviewActivity.finish
        const val button_type_callJsContinue = 2
        const val button_type_skipUpdateView = 3
        const val button_type_openUrl = 4
        const val button_type_openShareDialog = 5
        const val button_type_toggleShowOpView = 6 //切换显隐操作区域（评论，点赞等）
        const val button_type_webview_goBack = 7 //webview后退
        const val button_type_webview_goForward = 8 //webview前进
        const val button_type_webview_refresh = 9 //webview刷新
        const val button_type_goto_login = 10 //跳转登录页
        const val button_type_webview_download_attach = 11
        const val button_type_webview_nocopy = 12
        const val button_type_webview_open = 13
        /**
         * Codes are not listed in numeric order: 16 comes before 15 here, and 21 appears further
         * down. The values 14, 33, 34 and 53 are not defined, so check the whole list before
         * picking a number for a new code.
         */
        const val button_type_saveTopicFontSize = 16 //保存字体大小
        const val button_type_setTopicFontSize = 15 //设置字体大小
        const val button_type_uploadFile = 18 //uploadFile

        const val button_type_cookieInvalid = 17 //该接口请求，cookie无效，需要进行重新刷新cookie
        const val button_type_progressDialog = 19 //progressDialog
        const val button_more_action = 20

        const val button_type_h5_send_message = 22
        const val button_type_goto_search = 23 //跳转搜索
        const val button_type_goto_recommend = 24 //兴趣推荐
        const val button_type_goto_invitation = 25 //进入邀请
        const val button_type_goto_quote = 26 //查看引用
        const val button_type_click_picture = 27 //点击图片

        const val button_type_play_music = 28   //音视频播放器
        const val button_type_set_system_ui = 29   //设置系统UI颜色
        const val button_type_goto_reply = 30   //帖子详情回复
        const val button_type_goto_floor_reply = 31   //楼层回复
        const val button_type_download_picture = 32   //下载图片
        const val button_type_goto_my_attention = 21//我的关注
        const val button_type_add_history = 37
        const val button_type_post = 36
        const val button_type_me_click_item = 35
        const val button_type_toggle_input_method = 38   //显示隐藏输入法
        const val button_type_set_section_class = 39   //设置版块
        const val button_type_cache = 40   //设置缓存
        const val button_type_nav = 41   //跳转指定页面
        const val button_type_select_city = 42   //城市列表
        const val button_type_hide_loading = 43   //关闭加载dialog
        /**
         * From here on the names drop the button_type_ prefix but keep counting in the same number
         * sequence.
         */
        const val copy_link = 44   //复制链接
        const val slip_out = 45   //侧滑返回
        const val open_url_m = 46   //打开链接
        const val network_type = 47   //获取网络类型
        const val screen_toggle = 48   //切换横竖屏
        const val play_audio = 49   //播放音频
        const val h5_write_log = 50   //记录日志
        const val play_video = 51   //播放视频
        const val request_web = 52

        const val small_video_close_comment = 54   //关闭评论页

        const val set_status_bar_color = 55
        const val app_info = 56
        const val open_native_page = 57   //打开原生页面
        const val open_file = 58   //打开文件
        const val uploadLocalPic = 59
        const val play_music_audio = 60
        const val show_toast = 61   //显示Toast
        const val vibrate = 62  //震动
        const val refreshPostCache = 63
        const val deleteResult = 64
        const val SHOW_ERROR_VIEW = 65  //显示错误界面
        /**
         * These four reuse the values 0 through 3, which are also button codes above, so a bare
         * number cannot tell the two groups apart.
         */
        const val type_none = 0
        const val type_showDialog = 1
        const val type_ShowToast = 2
        const val type_doSome = 3

    }
}
