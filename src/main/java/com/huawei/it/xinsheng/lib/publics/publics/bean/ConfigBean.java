package com.huawei.it.xinsheng.lib.publics.publics.bean;

import java.util.Collections;
import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class ConfigBean extends BaseBean {

    /**
     * Every nested section is created up front, so data, subjectConfig, commonConfig and
     * videoConfig stay non-null unless something assigns null.
     */
    public ConfigInfoBean data = new ConfigInfoBean();

    public static class ConfigInfoBean extends BaseBean {
        public SubjectConfig subjectConfig = new SubjectConfig();
        public CommonConfig commonConfig = new CommonConfig();
        public VideoConfig videoConfig = new VideoConfig();
    }

    public static class CommonConfig extends BaseBean {
        public String hotRankingsUrl = "";
        public String sensorsUrl = "";

        public String myMessageUrl = "";
        public String myPostUrl = "";
        public String myCommentUrl = "";
        public String myFollowUrl = "";
        public String myFavoriteUrl = "";
        public String personalDataUrl = "";
        public String thirdPartySdkUrl = "";
        public String thirdPartyUrl = "";
        public String permissionDescUrl = "";
        public String myDonationUrl = "";
        public String defaultShareIconUrl = "";
        public int isObrevoLogin = 1;
        public String intranetUrlRegexList = "";
        public String accessibleUrlRegexList = "";
        public int openUserEmoji = 0;
        public int openSystemEmoji = 1;
        /**
         * Defaults to this object's creation time in milliseconds as decimal text, so each new
         * instance gets a new value.
         */
        public String systemEmojiUpdateTime = String.valueOf(System.currentTimeMillis());
        public String isActiveOffLinePackage = "1";
        /**
         * Group 1 is 2 to 32 characters between two #; none may be #, @, a bracket, angle bracket,
         * quote, ampersand, backslash (half- or full-width) or whitespace. "#abc#" yields "abc";
         * "#a#" does not match.
         */
        public String subjectRex = "#([^#＃@＠\\[\\]<＜>＞\\\"“”＂&＆'‘’＇\\s\\n\\t\\r\\\\＼]{2,32})#";
        public int isOpenListFilter = 0;

        public int isOpenAppBottomBar = 1;

        public String adminBoardId = "0";
        public String newAdminBoardId = "713534611705233408";
        public int openFloatButton = 0;
        public int isOpenAMP = 1;
        public int isOpenMicrovideo = 0;//开启微视
        public int isOpenMicroVideoInCircle = 0;//圈内开启微视
        public int isOpenCircleSquareH5 = 0;
        public int isOpenTopicSquareH5 = 0;

        /**
         * Java serialization skips transient fields, so these four are null after a serialize and
         * deserialize round trip.
         */
        transient public H5ConfigBean findPageOption;//发现控件
        transient public H5ConfigBean searchPageOption;//搜索控件
        transient public H5ConfigBean homePageOption;
        transient public H5ConfigBean postPageOption;//发帖页

        public String updateV = "";
        public String jobClassListOrder = "";

        /**
         * This empty default is immutable: adding to it throws UnsupportedOperationException, so
         * assign a new list instead.
         */
        public List<String> defaultGuestHide = Collections.emptyList();
    }

    public static class SubjectConfig extends BaseBean {
        /**
         * Same pattern as CommonConfig.subjectRex, kept as a separate copy; editing one leaves the
         * other unchanged.
         */
        public String subjectRex = "#([^#＃@＠\\[\\]<＜>＞\\\"“”＂&＆'‘’＇\\s\\n\\t\\r\\\\＼]{2,32})#";
        public int isOpenSubject = 1;
    }

    public static class VideoConfig extends BaseBean{
        /**
         * Unlike the other sections, imssConf and its fields default to null and need a check
         * before use.
         */
        public ImssConf imssConf = null;
    }

    public static class ImssConf extends BaseBean {
        public String appId = null;
        public String domainUrl = null;
        public String token = null;
        public String videoCatelog = null;
    }
}
