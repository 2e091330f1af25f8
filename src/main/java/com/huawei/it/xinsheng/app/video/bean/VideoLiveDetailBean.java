/*
 * Describes one live channel for the video player: title, description and time window for display,
 * its vote link, its visitor rule and its stream URLs. Stream entries are sorted by priority and
 * turned into quality options the first time zgetQualityList runs; playQualityIndex then picks the
 * URL zgetPlayUrl returns, and zsetNextQualityIndexCircle cycles it. Line, bookmark, download,
 * share, praise and collection hooks return fixed values or do nothing.
 */
package com.huawei.it.xinsheng.app.video.bean;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.video.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.video.bean.Quality;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean.IVideoDetailable;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean.IVideoPlayerInfoable;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean.IVideoUseQualityable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.utils.ResourceUtils;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class VideoLiveDetailBean extends BaseBean implements
        IVideoPlayerInfoable, IVideoDetailable,
        IVideoUseQualityable<String> {
    public String chanName; //频道名称
    public String description;//频道简介
    public String chanId;//频道id
    public String isVote;//0：显示投票，1：不显示投票
    public String voteUrl;//投票url
    public String isOpen;//0：所有人都可看，1仅认证用户可看
    public String directTimeStart;//直播开始时间
    public String directTimeEnd;//直播结束时间

    /**
     * Must be filled before the first zgetQualityList call, because the quality list is built from
     * it once and then cached.
     */
    public List<VideoLiveStreamItem> streamUrlList = new ArrayList<>(0);
    private List<QualityBean<String>> qualityList;//清晰度list
    /**
     * Index into qualityList; zsetQualityIndex stores it unchecked, and an out-of-range value
     * makes zgetPlayUrl fall back.
     */
    private int playQualityIndex = 0;
    public boolean isOpenComment = true;
    private boolean isAutoPlay = true;

    public static class VideoLiveStreamItem extends BaseBean implements Comparable<VideoLiveStreamItem> {
        public String type;//清晰度类型
        public String url;//视频播放地址
        public int priority;//显示优先级，数字越小显示最靠前

        /**
         * Lower priority values sort first, and a null other sorts before this item.
         */
        @Override
        public int compareTo(VideoLiveStreamItem other) {
            if(other == null){
                return 1;
            }
            return priority - other.priority;
        }
    }

    @Override
    public String toString() {
        return "VideoLiveDetailBean{" +
                "chanName='" + chanName + '\'' +
                ", description='" + description + '\'' +
                ", chanId='" + chanId + '\'' +
                ", isVote='" + isVote + '\'' +
                ", voteUrl='" + voteUrl + '\'' +
                ", isOpen='" + isOpen + '\'' +
                ", directTimeStart='" + directTimeStart + '\'' +
                ", directTimeEnd='" + directTimeEnd + '\'' +
                ", playQualityIndex=" + playQualityIndex +
                '}';
    }

    @Override
    public boolean isOnlyAudio() {
        return false;
    }

    @Override
    public void setOnlyAudio(boolean audio) {
    }

    /**
     * A single fixed line, matching zgetLineCount of 1 and zgetLineIndex of 0.
     */
    @Override
    public List<String> zgetLineList() {
        ArrayList<String> strings = new ArrayList<>();
        strings.add("1");
        return strings;
    }

    /**
     * Any failure picks the first raw stream instead: with an empty list get(0) throws and ""
     * results, and if streamUrlList is null the sort throws inside zgetQualityList and the null
     * check returns "". Once the quality list has been built, streamUrlList was sorted in place,
     * so its first entry has the lowest priority value.
     */
    @Override
    public String zgetPlayUrl() {
        try {
            return zgetQualityList().get(zgetQualityIndex()).value;
        } catch (Exception e) {
            if(streamUrlList != null && streamUrlList.size() > 0){
                return streamUrlList.get(0).url;
            }else{
                return "";
            }
        }
    }

    @Override
    public int zgetQualityCount() {
        return zgetQualityList().size();
    }

    @Override
    public int zgetQualityIndex() {
        return playQualityIndex;
    }

    /**
     * Sorts streamUrlList in place on the first call; later changes to that list are not reflected
     * in the cached result.
     */
    @Override
    public List<QualityBean<String>> zgetQualityList() {
        if(qualityList == null){
            qualityList = new ArrayList<>();
            Collections.sort(streamUrlList);
            for (VideoLiveStreamItem streamItem : streamUrlList) {
                qualityList.add(new QualityBean<>(streamItem.type, streamItem.url));
            }
        }
        return qualityList;
    }

    @Override
    public String zgetVideoDesc() {
        return description;
    }

    @Override
    public String zgetVideoInfoId() {
        return chanId;
    }

    /**
     * Empty only when both times are empty; otherwise a start line and an end line joined by the
     * platform line separator, with a missing time shown as an empty string.
     */
    @Override
    public String zgetVideoSecondDesc() {
        if (TextUtils.isEmpty(directTimeStart) && TextUtils.isEmpty(directTimeEnd)) {
            return "";
        }
        return ResourceUtils.getString(R.string.str_video_list_live_start_time, directTimeStart == null ? "" : directTimeStart) + System.lineSeparator() +
                ResourceUtils.getString(R.string.str_video_list_live_end_time, directTimeEnd == null ? "" : directTimeEnd);
    }

    @Override
    public String zgetVideoTitle() {
        return chanName;
    }

    /**
     * The list always holds one entry, which is null when voteUrl is unset.
     */
    @Override
    public List<String> zgetVideoVoteUrlList() {
        ArrayList<String> urlList = new ArrayList<>();
        urlList.add(voteUrl);
        return urlList;
    }

    /**
     * Wraps to the first quality after the last, e.g. index 2 of 3 becomes 0; with no qualities
     * the index is left as is.
     */
    @Override
    public int zsetNextQualityIndexCircle() {
        //切换清晰度
        if (zgetQualityCount() != 0) {
            playQualityIndex = (zgetQualityIndex() + 1) % zgetQualityCount();
        }
        return playQualityIndex;
    }

    @Override
    public void zsetQualityIndex(int qualityIndex) {
        playQualityIndex = qualityIndex;
    }

    /**
     * Visitors are blocked only when isOpen holds something other than "0"; any non-visitor, or an
     * empty isOpen, allows viewing.
     */
    @Override
    public boolean canVisitThisVideo() {
        return TextUtils.isEmpty(isOpen) || !UserInfo.isVisitor() || "0".equals(isOpen);
    }

    @Override
    public boolean zsetVideoTitle(Context context, TextView videoTitleTv) {
        videoTitleTv.setText(chanName);
        return true;
    }

    /**
     * Per the field note "0" means the vote is shown, so any other value, null included, hides it.
     */
    @Override
    public boolean hasVideoVote() {
        return "0".equals(isVote);
    }

    @Override
    public boolean isAutoPlay() {
        return isAutoPlay;
    }

    @Override
    public void setAutoPlay(boolean isAutoPlay) {
        this.isAutoPlay = isAutoPlay;
    }

    @Override
    public String zgetDownloadUrl() {
        return null;
    }

    @Override
    public String zgetVideoPreImg() {
        return null;
    }

    @Override
    public long zgetBookMarkTime() {
        return 0;
    }

    @Override
    public void zsetBookMarkTime(long startTime) {

    }

    @Override
    public int zgetLineCount() {
        return 1;
    }

    @Override
    public int zgetLineIndex() {
        return 0;
    }

    @Override
    public void zsetLineIndex(int lineIndex) {

    }

    @Override
    public int zgetVideoSourceType() {
        return 1;
    }

    @Override
    public boolean canDownLoadVideo() {
        return false;
    }

    @Override
    public boolean canShareVideo() {
        return false;
    }

    @Override
    public boolean canOperate() {
        return true;
    }

    @Override
    public Quality getQuality() {
        return null;
    }

    @Override
    public void setQuality(Quality quality) {

    }

    /**
     * Same type value as VideoLiveListInfoBean.zgetVideoType.
     */
    @Override
    public int zgetVideoType() {
        return 3330;
    }

    @Override
    public boolean isCollection() {
        return false;
    }

    @Override
    public boolean isPraise() {
        return false;
    }

    @Override
    public int zgetPraiseNum() {
        return -1;
    }

    @Override
    public void zsetPraiseNum(int lineIndex) {

    }

    @Override
    public void setIsCollection(boolean isCollection) {

    }

    @Override
    public void setIsPrasie(boolean isPraise) {

    }

}
