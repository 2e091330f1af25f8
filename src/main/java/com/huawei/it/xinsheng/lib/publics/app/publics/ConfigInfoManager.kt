/*
 * Keeps the app-wide server configuration in memory and exposes it through the companion object's
 * accessors. reqConfigInfo downloads a ConfigBean, and save writes it as JSON to the Config store
 * under "configInfo", replaces the cached data and broadcasts CONFIG_CHANGED. Every accessor reads
 * through getConfigInfo, which on first use parses the stored JSON or falls back to a default
 * ConfigBean. So callers see the last saved response, or defaults before any has arrived. Most
 * feature switches count as on only when their integer flag equals 1, and the H5 page options
 * defer to checkGidAndVersion.
 */
package com.huawei.it.xinsheng.lib.publics.app.publics

import android.content.Context
import android.text.TextUtils
import com.huawei.hae.mcloud.bundle.base.util.StringUtils
import com.huawei.it.xinsheng.lib.publics.publics.bean.ConfigBean
import com.huawei.it.xinsheng.lib.publics.publics.bean.ConfigBean.CommonConfig
import com.huawei.it.xinsheng.lib.publics.publics.bean.ConfigBean.ConfigInfoBean
import com.huawei.it.xinsheng.lib.publics.publics.bean.ConfigBean.SubjectConfig
import com.huawei.it.xinsheng.lib.publics.publics.bean.ConfigBean.VideoConfig
import com.huawei.it.xinsheng.lib.publics.publics.bean.H5ConfigBean
import com.huawei.it.xinsheng.lib.publics.publics.bean.base.BaseDataBean
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager
import com.huawei.it.xinsheng.lib.publics.publics.config.VersionInfo
import com.huawei.it.xinsheng.lib.publics.publics.nosql.Config
import java.util.Collections
import protocol.ProtocolFactory
import call.HttpRequest
import protocol.DataProtocol
import app.utils.JsonUtils
import app.component.protocol.publics.callback.impl.HttpResponseCallback
import z.td.component.constant.Broadcast

class ConfigInfoManager {
    companion object {
        private const val CONFIG_INFO = "configInfo"
        /**
         * Cached ConfigInfoBean shared by all accessors; it is filled lazily by getConfigInfo and
         * replaced on every save.
         */
        private var config: ConfigInfoBean? = null
        private fun defaultConfig(): ConfigBean {
            return ConfigBean()
        }

        /**
         * Synchronized so that concurrent first reads parse the store only once.
         */
        @Synchronized
        private fun getConfigInfo(): ConfigInfoBean? {
            if (config == null) {
                var configBean: ConfigBean? = null
                val textString: String? = Config.get(CONFIG_INFO)
                if (textString != null) {
                    configBean = JsonUtils.parseObject(textString, ConfigBean::class.java)
                }
                // Reached when nothing is stored or the JSON does not parse; a separate default is
                // persisted, which also broadcasts CONFIG_CHANGED and sets the cache before the
                // assignment below.
                if (configBean == null) {
                    configBean = defaultConfig()
                    save(defaultConfig())
                }
                // If the bean's data is null the cache stays null, so the next call reads the
                // store again.
                config = configBean.data
            }
            return config
        }

        private fun getCommonConfig(): CommonConfig? {
            return getConfigInfo()?.commonConfig
        }

        private fun getSubjectConfig(): SubjectConfig? {
            return getConfigInfo()?.subjectConfig
        }

        private fun getVideoConfig(): VideoConfig? {
            return getConfigInfo()?.videoConfig
        }

        /**
         * Compares text forms, so board 12 matches only an adminBoardId whose toString is "12".
         */
        fun isAdmin(boardId: Int?) = boardId != null && getAdminBoardId() == "" + boardId
        /**
         * Matches either the old or the new admin board id.
         */
        fun isAdmin(boardId: String?) = getAdminBoardId() == boardId || getNewAdminBoardId() == boardId

        fun getAdminBoardId(): String {
            // Calling toString on a nullable value yields the text "null" when the config or the
            // field is missing, never a Kotlin null.
            return getCommonConfig()?.adminBoardId.toString()
        }

        fun getEmojiUpdateTime(): String {
            return getCommonConfig()?.systemEmojiUpdateTime ?: ""
        }

        fun getSubjectMatchRx(): String? {
            return getCommonConfig()?.subjectRex;
        }

        fun getNewAdminBoardId(): String {
            return getCommonConfig()?.newAdminBoardId.toString()
        }

        fun getMyPostUrl(): String? {
            // Uses the same VersionInfo key that reqConfigInfo writes on success, passing the
            // config value as the second argument; the four URL getters below follow the same
            // pattern.
            return VersionInfo.get("keyPostUrl", getCommonConfig()?.myPostUrl)
        }

        fun getMyFavoriteUrl(): String? {
            return VersionInfo.get("keyCollectionUrl", getCommonConfig()?.myFavoriteUrl);
        }

        fun getMyMessageUrl(): String? {
            return VersionInfo.get("keyMessageUrl", getCommonConfig()?.myMessageUrl)
        }

        fun getMyCommentUrl(): String? {
            return VersionInfo.get("keyCommentUrl", getCommonConfig()?.myCommentUrl)
        }

        fun getMyFollowUrl(): String? {
            return VersionInfo.get("keyFollowUrl", getCommonConfig()?.myFollowUrl)
        }

        fun getPersonalDataUrl(): String? {
            return getCommonConfig()?.personalDataUrl
        }

        fun getDefaultVisitorAbleConfig(): List<String> {
            val config = getCommonConfig()
            // With no config, the result is an empty immutable list.
            return config?.defaultGuestHide ?: Collections.emptyList()
        }

        fun getMyDonationUrl(): String? {
            return getCommonConfig()?.myDonationUrl
        }

        fun getThirdPartySdkUrl(): String? {
            return getCommonConfig()?.thirdPartySdkUrl
        }

        fun getThirdPartyUrl(): String? {
            return getCommonConfig()?.thirdPartyUrl
        }

        fun getPermissionDescUrl(): String? {
            return getCommonConfig()?.permissionDescUrl
        }

        fun getJobClassListOrder(): String? {
            return getCommonConfig()?.jobClassListOrder
        }

        fun getDefaultShareIconUrl(): String? {
            return getCommonConfig()?.defaultShareIconUrl
        }

        fun getFindUrl(): String? {
            // A blank or missing hotRankingsUrl falls back to the built-in find page URL.
            return if (!StringUtils.isEmpty(getCommonConfig()?.hotRankingsUrl))
                getCommonConfig()?.hotRankingsUrl
            else
                UrlManager.getDefaultFindUrl()
        }

        fun getSensorsUrl(): String? {
            return getCommonConfig()?.sensorsUrl
        }

        fun getAccessibleUrlRegexList(): List<String> {
            val accessibleUrlRegexList = getCommonConfig()?.accessibleUrlRegexList
            // The field holds a JSON array of regex strings, for example ["a\\..*"], which is
            // parsed into a list.
            if (!TextUtils.isEmpty(accessibleUrlRegexList)) {
                @Suppress("UNCHECKED_CAST")
                val urlList = JsonUtils.parseArray(accessibleUrlRegexList, String::class.java) as List<String>?
                if (urlList != null) {
                    return urlList
                }
            }
            // Used when the field is empty or does not parse as a string array.
            return listOf(".*\\.company\\.example", ".*\\.company-cn\\.example")
        }

        fun getIntranetUrlRegexList(): String? {
            return getCommonConfig()?.intranetUrlRegexList
        }

        fun getImssVideoCatelog(): String? {
            return getVideoConfig()?.imssConf?.videoCatelog
        }

        fun getImssToken(): String? {
            return getVideoConfig()?.imssConf?.token
        }

        fun getImssDomainUrl(): String? {
            return getVideoConfig()?.imssConf?.domainUrl
        }

        /*****搜索页******/
        fun getSearchPageUrl(): String? {
            // Falls back to the built-in mobile search path when searchPageOption or its url is
            // null.
            return getUrl(getCommonConfig()?.searchPageOption)
                ?: UrlManager.getMAPPUrl("/m/search")
        }

        /**
         * 是否开启搜索页h5
         */
        fun isOpenSearchPageH5(): Boolean {
            return isOpenH5(getCommonConfig()?.searchPageOption);
        }

        private fun getUrl(config: H5ConfigBean?): String? {
            return config?.url
        }

        private fun isOpenH5(config: H5ConfigBean?): Boolean {
            // Without an option the page stays native.
            return config?.checkGidAndVersion() ?: false;
        }
        /*****搜索页******/

        /**
         * 是否开启WeLink登录
         */
        fun getHomePageUrl(): String? {
            return getUrl(getCommonConfig()?.homePageOption)
        }

        fun getCustomKeyword(): String? {
            return getCommonConfig()?.customKeyword
        }

        fun getDebateWordNumber(): Int {
            // A fresh CommonConfig supplies the default word count when no config is loaded.
            return getCommonConfig()?.debateWordNumber ?: CommonConfig().debateWordNumber
        }

        fun isOpenSwitchLang(): Boolean {
            return getCommonConfig()?.isOpenSwitchLang == 1
        }

        fun getEthicsSortType(): List<ConfigBean.EthicsSortType> {
            return getCommonConfig()?.ethicsSortType ?: Collections.emptyList()
        }

        /** A copy that the caller may change. */
        fun getSubjectSortType(): MutableList<BaseDataBean> {
            // The result is a new ArrayList, so changes by the caller never reach the cached
            // config.
            return ArrayList(getSubjectConfig()?.subjectSortType ?: Collections.emptyList())
        }

        fun isObrevoLogin(): Boolean {
            return getCommonConfig()?.isObrevoLogin == 1
        }

        /**
         * 是否开启tab栏自定义h5
         */

        fun isOpenAppBottomBar(): Boolean {
            return getCommonConfig()?.isOpenAppBottomBar == 1
        }

        fun isOpenCircleSquareH5(): Boolean {
            return getCommonConfig()?.isOpenCircleSquareH5 == 1
        }

        fun isOpenTopicSquareH5(): Boolean {
            return getCommonConfig()?.isOpenTopicSquareH5 == 1
        }

        fun isOpenHomePageH5(): Boolean {
            return getCommonConfig()?.homePageOption?.checkGidAndVersion() ?: false
        }
        fun isOpenPostPageH5(): Boolean {
            return getCommonConfig()?.postPageOption?.checkGidAndVersion() ?: false
        }

        fun isOpenFloatButton(): Boolean {
            return getCommonConfig()?.openFloatButton == 1
        }

        fun isOpenEmoji(): Boolean {
            return isOpenUserEmoji() || isOpenSysEmoji()
        }

        fun isOpenUserEmoji(): Boolean {
            // Parsed as (openUserEmoji ?: 0) == 1, so a missing flag means off.
            return getCommonConfig()?.openUserEmoji ?: 0 == 1
        }

        fun isOpenListFilter(): Boolean {
            return getCommonConfig()?.isOpenListFilter == 1
        }

        fun isOpenSysEmoji(): Boolean {
            return getCommonConfig()?.openSystemEmoji ?: 0 == 1
        }

        fun isOpenMicroVideoInCircle(): Boolean {
            return getCommonConfig()?.isOpenMicroVideoInCircle == 1
        }

        fun isOpenMicroVideo(): Boolean {
            return getCommonConfig()?.isOpenMicrovideo == 1
        }

        fun isOpenSubject(): Boolean {
            return getSubjectConfig()?.isOpenSubject == 1
        }


        var mngUrl: String? = null

        private fun save(config: ConfigBean) {
            Config.put(CONFIG_INFO, JsonUtils.toJsonFast(config))
            // Updates the cache with the new data before listeners are notified.
            ConfigInfoManager.config = config.data
            // Sent after the store and cache are updated, so listeners read the new values.
            Broadcast.CONFIG_CHANGED.send()
        }

        /**
         * Builds the request for UrlManager.configureUrl() and returns it with the callback
         * attached.
         */
        fun reqConfigInfo(context: Context): DataProtocol<*> {
            return ProtocolFactory.getInstance().createProtocol(context)
                .setUrl(UrlManager.configureUrl())
                .setListener(object : HttpResponseCallback<ConfigBean>(ConfigBean::class.java) {
                    override fun onResponseClass(response: ConfigBean) {
                        super.onResponseClass(response)
                        // Saved first, so the reads below and any CONFIG_CHANGED listener already
                        // see the new config.
                        save(response)
                        response.data?.commonConfig?.let {
                            // The offline package is active only when the server sends "1"; the
                            // branch after ?: runs only when commonConfig is missing, because let
                            // returns Unit otherwise.
                            OfflineH5Manger.setIsActive("1" == it.isActiveOffLinePackage)
                        } ?: OfflineH5Manger.setIsActive(true)

                        // Compares the previously stored offline status with the new one, so the
                        // H5 cache is cleared only when it flips; this must run before
                        // putOffLineHtmlStatus overwrites it.
                        if (VersionInfo.getOffLineHtmlStatus() != OfflineH5Manger.isIsActive()) {
                            Broadcast.CLEAR_H5_CACHE.send()
                        }
                        response.data?.commonConfig?.apply {
                            // Mirrors the personal URLs into VersionInfo under the keys the
                            // getMy…Url getters read.
                            VersionInfo.put("keyCollectionUrl", myFavoriteUrl)
                            VersionInfo.put("keyPostUrl", response.data.commonConfig.myPostUrl)
                            VersionInfo.put("keyMessageUrl", response.data.commonConfig.myMessageUrl)
                            VersionInfo.put("keyCommentUrl", response.data.commonConfig.myCommentUrl)
                            VersionInfo.put("keyFollowUrl", response.data.commonConfig.myFollowUrl)
                        }
                        // Records the current status for the comparison on the next successful
                        // response.
                        VersionInfo.putOffLineHtmlStatus(OfflineH5Manger.isIsActive())
                    }

                    override fun onErrorResponse(statusCode: Int, msg: String) {
                        super.onErrorResponse(statusCode, msg)
                        // A failed request keeps the stored configuration; defaults are saved and
                        // broadcast only when nothing is stored yet.
                        if (Config.get(CONFIG_INFO) == null) {
                            save(defaultConfig())
                        }
                    }
                })
        }
    }
}
