/*
 * Wraps the SensorsDataAPI analytics SDK in static helpers for setup, account binding, page views
 * and named business events. Most helpers turn their arguments into key/value pairs and pass them
 * to event, which builds a JSONObject and calls track. initSensorsDataAPI creates the SDK instance
 * with the server URL and registers the properties attached to every event. The helpers that call
 * the no-argument sharedInstance use the instance created there, so initSensorsDataAPI should run
 * first.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.sensors

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import app.utils.AndroidUtils
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo
import com.huawei.it.xinsheng.stub.AppConfigs
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI.AutoTrackEventType
import org.json.JSONException
import org.json.JSONObject
import network.ResponseBean

/**
 * 神策分析工具类
 *
 */
class SensorsHelper {
    /**
     * Every helper lives in the companion, so callers use SensorsHelper.event(...) without an
     * instance. The class keeps no state of its own; all state sits in the SDK singleton.
     */
    companion object {

        /**
         * 创建或切换账号时调用此接口
         *
         * @param loginId 要绑定的账号ID
         */
        fun login(loginId: String) {
            // This binds later events to the given account ID. It differs from the Boolean login
            // overload, which only records an event.
            SensorsDataAPI.sharedInstance().login(loginId)
        }

        /**
         * 记录页面浏览
         */
        fun trackViewScreen(activity: Activity) {
            // This records a page view for the Activity itself. The String overload below sends a
            // page type instead.
            SensorsDataAPI.sharedInstance().trackViewScreen(activity)
        }

        /**
         * 登录
         *
         * @param is_success    是否登录成功
         */
        fun login(is_success: Boolean, failed_reason: String = "") {
            // Identity is left unchanged here. The helper only sends a "Login" event with the
            // outcome, and failed_reason defaults to "" so the key is present even on success.
            event("Login", "is_success" to is_success, "failed_reason" to failed_reason)
        }

        /**
         * 记录页面浏览，标题和页面类型均为pageType
         */
        fun trackViewScreen(pageType: String) {
            // The same string goes out as both title and pageType. The screen URL argument is left
            // empty, so the page is identified only through these properties.
            val properties = JSONObject()
            properties.put("title", pageType)
            properties.put("pageType", pageType)
            SensorsDataAPI.sharedInstance().trackViewScreen("", properties)
        }

        /**
         * 发送神策事件
         */
        fun event(eventName: String, vararg pair: Pair<String, Any>) {
            // Each pair becomes one JSON property. If a key repeats, the later value replaces the
            // earlier one, because put overwrites. With no pairs, an empty object is sent.
            val properties = JSONObject()
            for (entry in pair) {
                properties.put(entry.first, entry.second)
            }
            // The SDK adds the static and dynamic super properties registered in
            // initSensorsDataAPI to these event properties.
            SensorsDataAPI.sharedInstance().track(eventName, properties)
        }

        /**
         * 有声内容播放
         *
         */
        fun audioContentPlay(title: String) {
            // The title is the only custom property on this event.
            event("AudioContentPlay", "title" to title)
        }

        /**
         * 音频播放结束
         *
         * @param duration 播放时长
         */
        fun audioPlayEnd(duration: Int) {
            // The Int is sent unchanged under the key event_duration, not duration.
            event("AudioPlayEnd", "event_duration" to duration)
        }

        /**
         * 音频播放开始
         *
         */
        fun audioPlayStart() {
            // No pairs are passed, so event sends an empty property object.
            event("AudioPlayStart")
        }

        /**
         * 提交评论
         *
         * @param post_ID               帖子id
         * @param content_type          帖子内容：视频/图片/贴文/音频
         * @param title                 声量标题
         * @param classStr              声量标签
         * @param cate                  标签
         * @param comment_ID            评论ID
         * @param comment_writer_ID     评论发布人maskid
         * @param comment_writer_name   评论发布人名称
         * @param is_in_floor           是否为楼中楼评论 true：是，false：否
         * @param writer_ID             声量作者mask
         * @param writer_name           声量作者名称
         */
        fun comment(
            post_ID: String, content_type: String, title: String, classStr: String, cate: String, comment_ID: String,
            comment_writer_ID: String, comment_writer_name: String, is_in_floor: Boolean, writer_ID: String, writer_name: String
        ) {
            // Most keys match the parameter names, with three exceptions: classStr goes out as
            // "class", and writer_ID and writer_name go out as writer_maskID and writer_maskName.
            // is_in_floor is sent as a JSON boolean.
            event(
                "Comment",
                "post_ID" to post_ID,
                "content_type" to content_type,
                "title" to title,
                "class" to classStr,
                "cate" to cate,
                "comment_ID" to comment_ID,
                "comment_writer_ID" to comment_writer_ID,
                "comment_writer_name" to comment_writer_name,
                "is_in_floor" to is_in_floor,
                "writer_maskID" to writer_ID,
                "writer_maskName" to writer_name
            )
        }

        /**
         * 删除
         * @param content_ID        帖子的mask或id
         * @param content_type      帖子内容：视频/图片/贴文/音频
         * @param delete_reason     删除帖子或评论的原因
         * @param operate_source    操作来源
         */
        fun delete(content_ID: String, content_type: String, delete_reason: String, operate_source: String) {
            // Each of the four strings is sent under the same name as its parameter.
            event(
                "Delete",
                "content_ID" to content_ID,
                "content_type" to content_type,
                "delete_reason" to delete_reason,
                "operate_source" to operate_source
            )
        }

        /**
         * 忽略页面自动埋点
         */
        fun ignoreAutoTrackActivity(cls: Class<Any>) {
            // Excludes the given Activity class from the automatic tracking that
            // initSensorsDataAPI turns on.
            SensorsDataAPI.sharedInstance().ignoreAutoTrackActivity(cls)
        }

        /**
         * 初始化神策数据
         */
        fun initSensorsDataAPI(context: Context) {

            // Creating the instance with the configured server URL must come before the
            // enableAutoTrack and property registration calls below, which rely on it.
            val sensorsUrl = ConfigInfoManager.getSensorsUrl()
            val isSysLog = AppConfigs.isSysLog
            // Debug mode is off, whatever the build.
            val mode = SensorsDataAPI.DebugMode.DEBUG_OFF
            SensorsDataAPI.sharedInstance(context, sensorsUrl, mode)
            val eventTypes = ArrayList<AutoTrackEventType>()
            eventTypes.add(AutoTrackEventType.APP_START)
            eventTypes.add(AutoTrackEventType.APP_END)
            eventTypes.add(AutoTrackEventType.APP_VIEW_SCREEN)
            eventTypes.add(AutoTrackEventType.APP_CLICK)
            // Four automatic event types are turned on: app start, app end, page view and click.
            // The manual trackViewScreen helpers send extra page views on top of these.
            SensorsDataAPI.sharedInstance(context).enableAutoTrack(eventTypes)

            // These static super properties are registered once and attached to every event. A
            // JSONException is only written to the disk log, so setup goes on.
            try {
                val properties = JSONObject()
                properties.put("client_type", "app")
                // The escaped "$" makes the literal preset keys "$app_version" and "$os". The
                // version value comes from AndroidUtils.getVersionCode.
                properties.put("\$app_version", AndroidUtils.getVersionCode())
                properties.put("\$os", "Android")
                SensorsDataAPI.sharedInstance().registerSuperProperties(properties)
            } catch (e: JSONException) {
                DiskLogUtils.write("SensorsHelper", "Exception1:$e")

            }

            // The SDK evaluates this lambda for each event, so is_login and is_work_day reflect
            // the state at that moment rather than at setup. A user counts as logged in when the
            // stored user name is non-empty, and language is always "cn".
            SensorsDataAPI.sharedInstance().registerDynamicSuperProperties {
                val properties = JSONObject()
                try {
                    properties.put("is_login", !TextUtils.isEmpty(UserInfo.getUserName()))
                    properties.put("is_work_day", ResponseBean.isWorkDay)
                    properties.put("language", "cn")
                } catch (e: JSONException) {
                    DiskLogUtils.write("SensorsHelper", "Exception2:$e")

                }
                properties
            }
        }

        /**
         * 退出登录时调用此接口
         */
        fun logout() {
            // This clears the account binding made by login(String).
            SensorsDataAPI.sharedInstance().logout()
        }

        /**
         * 发帖
         *
         * @param post_ID               帖子id
         * @param content_type          帖子内容：视频/图片/贴文/音频
         * @param title                 声量标题
         * @param classStr              声量标签
         * @param cate                  标签
         * @param is_attach             是否上传附件true：是 false：否
         * @param is_hide               是否隐藏发布
         * @param writer_ID             声量作者mask
         * @param writer_name           声量作者名称
         */
        fun post(
            post_ID: String, content_type: String, title: String, classStr: String,
            cate: String, is_attach: Boolean, is_hide: Boolean, writer_ID: String,
            writer_name: String
        ) {
            // The keys follow the same renaming as comment: classStr becomes "class" and the
            // writer fields become writer_mask*. is_attach and is_hide are sent as JSON booleans.
            event(
                "Post",
                "post_ID" to post_ID,
                "content_type" to content_type,
                "title" to title,
                "class" to classStr,
                "cate" to cate,
                "is_attach" to is_attach,
                "is_hide" to is_hide,
                "writer_maskID" to writer_ID,
                "writer_maskName" to writer_name
            )
        }

        fun showUpWebView(context: Context, webView: WebView) {
            // Connects the WebView to the SDK instance for this context, with no extra properties
            // and the two flags fixed at false and true.
            SensorsDataAPI.sharedInstance(context).showUpWebView(webView, null, false, true)
        }

        /**
         * Sends a bare event with no custom properties; the registered super properties still
         * apply.
         */
        fun track(eventName: String) {
            SensorsDataAPI.sharedInstance().track(eventName)
        }

        /**
         * Records a click on the given view, with title as its only custom property.
         */
        fun trackAppClick(view: View, title: String) {
            val properties = JSONObject()
            properties.put("title", title)
            SensorsDataAPI.sharedInstance().trackViewAppClick(view, properties)
        }

        /**
         * Uses the same empty-URL page view call as trackViewScreen(pageType), but sends only a
         * title and no pageType.
         */
        fun trackViewScreenDialog(title: String) {
            val properties = JSONObject()
            properties.put("title", title)
            SensorsDataAPI.sharedInstance().trackViewScreen("", properties)
        }

        /**
         * 查看详情
         *
         * @param post_ID               帖子id
         * @param title                 声量标题
         * @param classStr              声量标签
         * @param cate                  标签
         * @param dist                  是否精选帖子 精选：true，非精选：false
         * @param top                   是否置顶 置顶：true，非置顶：false
         * @param banzhu                是否版主置顶 置顶：true，非置顶：false
         * @param lock                  是否lock帖子 加锁：true，非加锁：false
         * @param hide                  是否隐藏帖子 隐藏帖子：true，非隐藏帖子：false
         * @param isrecom               是否首页推荐帖子 首页推荐帖子：true，非首页推荐帖子：false
         * @param attach                是否带附件 带附件：true，不带附件false
         * @param displayorder          区分置顶、精选
         * @param highlight             加粗高亮标记
         * @param realNameReply         是否是实名贴
         * @param translate             是否是翻译贴
         * @param ishot                 是否是热点文章
         * @param disableTop            是否禁止文章置顶
         * @param share                 文章是否可分享
         * @param is_channel_recommend  是否是频道推荐文章
         * @param hasImage              是否带图
         * @param hot_recommend         是否热点推荐
         * @param is_prop_lock          是否公共道具锁帖
         * @param sync_type             同步状态
         * @param noHotDiscuss          是否关闭评论区管理
         * @param writer_ID             声量作者mask
         * @param writer_name           声量作者名称
         * @param group_name            话题列表标题
         * @param post_create_time      帖子创建时间
         * @param isCountHot            文章是否设置是计算热度
         */
        fun viewDetail(
            post_ID: String, title: String, classStr: String, cate: String,
            dist: Boolean, top: Boolean, banzhu: Boolean, lock: Boolean,
            hide: Boolean, isrecom: Boolean, attach: Boolean, displayorder: Boolean, highlight: Boolean,
            realNameReply: Boolean, translate: Boolean, ishot: Boolean, disableTop: Boolean, share: Boolean,
            is_channel_recommend: Boolean, hasImage: Boolean, hasVideo: Boolean, hot_recommend: Boolean, is_prop_lock: Boolean,
            sync_type: String, noHotDiscuss: Boolean, writer_ID: String, writer_name: String, group_name: String, post_create_time: String,
            isCountHot: Boolean, hasSubject: Boolean
        ) {
            // Each parameter becomes one property. classStr is sent as "class", and writer_ID and
            // writer_name are sent as writer_maskID and writer_maskName. The event name goes out
            // exactly as "viewDetail".
            event(
                "viewDetail",
                "post_ID" to post_ID,
                "title" to title,
                "class" to classStr,
                "cate" to cate,
                "dist" to dist,
                "top" to top,
                "banzhu" to banzhu,
                "lock" to lock,
                "hide" to hide,
                "isrecom" to isrecom,
                "attach" to attach,
                "displayorder" to displayorder,
                "highlight" to highlight,
                "realNameReply" to realNameReply,
                "translate" to translate,
                "ishot" to ishot,
                "disableTop" to disableTop,
                "share" to share,
                "is_channel_recommend" to is_channel_recommend,
                "hasImage" to hasImage,
                "hasVideo" to hasVideo,
                "hot_recommend" to hot_recommend,
                "is_prop_lock" to is_prop_lock,
                "sync_type" to sync_type,
                "noHotDiscuss" to noHotDiscuss,
                "writer_maskID" to writer_ID,
                "writer_maskName" to writer_name,
                "group_name" to group_name,
                "post_create_time" to post_create_time,
                "isCountHot" to isCountHot,
                "hasSubject" to hasSubject
            )
        }

    }
}
