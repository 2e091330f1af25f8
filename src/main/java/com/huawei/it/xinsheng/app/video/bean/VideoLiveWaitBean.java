/*
 * Models the response for a live broadcast's detail, with Result holding the fields and acting as
 * the player's source of title, lines, qualities and play address. Each ObreVoStreamUrl entry is
 * one line, and initLineQuality turns every line into an ordered list of up to three qualities
 * plus a numbered label. The player picks a line with zsetLineIndex, which drops the cached
 * qualityList, and picks a quality index that zgetQualityList clamps into range on the next read.
 * doInit has to succeed before zgetPlayUrl returns a usable address: it fetches the stream
 * addresses for the chosen quality and stores them on that quality's wrapper.
 */
package com.huawei.it.xinsheng.app.video.bean;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.video.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.request.Requester;
import com.huawei.it.xinsheng.lib.publics.video.bean.Quality;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean.IVideoDetailable;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean.IVideoPlayerInfoable;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean.IVideoPlayerNeedInitAble;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean.IVideoUseQualityable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import app.utils.ResourceUtils;

import org.jetbrains.annotations.NotNull;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * 等待
 */
public class VideoLiveWaitBean extends BaseBean {
    private static final long serialVersionUID = -313995400788896810L;

    /**
     * Starts as an empty Result rather than null.
     */
    public Result data = new Result();

    /**
     * Live stream detail. Each obreVoStreamUrl entry is one line, and each line gives up to three
     * qualities. The quality list of the selected line is cached in qualityList and rebuilt after
     * the line changes.
     */
    public static class Result extends BaseBean implements IVideoUseQualityable<Result.ObreVoStreamUrl.WLStreamWapper>, IVideoDetailable, IVideoPlayerInfoable, IVideoPlayerNeedInitAble {
        private static final long serialVersionUID = -1731544337236515273L;

        /**
         * isStart, pause and stop count as set only when they equal "1". isStart defaults to "1",
         * so a missing value means the broadcast has started.
         */
        public String isStart = "1";
        public String waitImage = "";
        public String liveStartTime = "";
        public String liveEndTime = "";
        public int commentTime = 0;
        public int commentSize = 0;
        public int readTimeLimit = 0;
        /**
         * isOpenComment and truename mean yes when they are 1. Comments default to open and
         * real-name to off.
         */
        public int isOpenComment = 1;
        public int truename = 0;
        public String pause = "";
        public String stop = "";
        public String title;
        public String desc;
        public String id;
        public String appLinkKey;
        public String appLink;
        public String channelId;
        public String guest;
        public List<String> attachFace = new ArrayList<>(0);
        public List<ObreVoStreamUrl> obreVoStreamUrl = new ArrayList<>(0);

        /**
         * 各线路的清晰度集合
         */
        private List<List<QualityBean<Result.ObreVoStreamUrl.WLStreamWapper>>> allListQualities;

        /**
         * 当前选择的清晰度index
         */
        private int playQualityIndex = 0;

        private List<String> lineList;

        private int selectLineIndex = 0;

        private boolean isOnlyAudio = false;

        private boolean isAutoPlay = true;

        /**
         * 直播错误描述
         */
        public String liveErrorMsg="";

        /**
         * 有投票
         */
        @Override
        public boolean hasVideoVote(){
            return attachFace != null && !attachFace.isEmpty();
        }

        /**
         * 是否为实名制评论区
         */
        public boolean isRealComment() {
            return truename == 1;
        }

        /**
         * 是否允许评论
         */
        public boolean isOpenComment() {
            return isOpenComment == 1;
        }

        /**
         * 直播未开始，显示预加载图片
         *
         * @return true - 是
         */
        public boolean isShowWait() {
            // Shows the wait image whenever isStart is anything other than "1", including null.
            return !"1".equals(isStart);
        }

        public boolean isLiveStart() {
            // Requires the broadcast to be started and neither paused nor stopped. For example,
            // isStart "1" with pause "1" gives false here, and isShowWait also gives false.
            return "1".equals(isStart) && !isLivePause() && !isLiveStop();
        }

        public boolean isLivePause() {
            return "1".equals(pause);
        }

        public boolean isLiveStop() {
            return "1".equals(stop);
        }

        @Override
        public List<QualityBean<ObreVoStreamUrl.WLStreamWapper>> zgetQualityList() {
            // The list is rebuilt only while it is null, which happens on first use or after
            // zsetLineIndex. qualityList is assigned before the clamp, so the nested
            // zgetQualityCount calls read it instead of recursing. With 2 qualities and index 2,
            // the index becomes 1. With an empty list, zsetQualityIndex stores -1 and the next
            // check resets it to 0.
            if (this.qualityList == null) {
                qualityList = zgetQualityList(zgetLineIndex());
                if (zgetQualityIndex() > qualityList.size() - 1) {
                    zsetQualityIndex(qualityList.size() - 1);
                }
                if (zgetQualityIndex() < 0) {
                    playQualityIndex = 0;
                }

            }
            return qualityList;
        }

        /**
         * 清单
         */
        private List<QualityBean<ObreVoStreamUrl.WLStreamWapper>> qualityList;

        /**
         * 根据线路，获取清晰度集合
         */
        private List<QualityBean<ObreVoStreamUrl.WLStreamWapper>> zgetQualityList(int line) {
            List<QualityBean<ObreVoStreamUrl.WLStreamWapper>> listQualities = new ArrayList<>();
            // A negative or too-large line gives a fresh empty list, and the cache is not touched.
            if (obreVoStreamUrl == null || line < 0 || line > obreVoStreamUrl.size() - 1) {
                return listQualities;
            }
            // initLineQuality builds the qualities for every line at once, indexed by line.
            if (allListQualities == null) {
                initLineQuality();
            }
            // This is the list held in allListQualities, not a copy, so qualityList shares it.
            listQualities = allListQualities.get(line);
            return listQualities;
        }


        public void initLineQuality() {
            // Built only once. Both lists are filled together, so line i's label and its qualities
            // share index i. Labels carry a 1-based number, so index 0 is shown as 1. Changes to
            // obreVoStreamUrl made after this are not reflected.
            if (this.lineList == null || allListQualities == null) {
                this.lineList = new LinkedList<>();
                allListQualities = new LinkedList<>();
                // A null stream list is replaced by an empty one. Both lists then stay empty, and
                // zgetLineCount returns 0 instead of failing.
                if (obreVoStreamUrl == null) {
                    obreVoStreamUrl = new ArrayList<>();
                }
                ObreVoStreamUrl obreVoStreamUrlTemp;
                for (int i = 0; i < obreVoStreamUrl.size(); i++) {
                    obreVoStreamUrlTemp = obreVoStreamUrl.get(i);
                    this.lineList.add(ResourceUtils.getString(R.string.str_video_line) + (i + 1));
                    this.allListQualities.add(obreVoStreamUrlTemp.toQualityList());
                }
            }


        }


        @Override
        public boolean canVisitThisVideo() {
            // Access is allowed when guest is empty, when the user is not a visitor, or when guest
            // is "1". Only a visitor facing a non-empty guest other than "1" is refused.
            return TextUtils.isEmpty(guest) || !UserInfo.isVisitor() || "1".equals(guest);
        }

        /**
         * Download, collection, praise, bookmark, preview image and share are all switched off
         * here. The getters return fixed values and the setters ignore their input.
         */
        @Override
        public boolean canDownLoadVideo() {
            return false;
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
        public void zsetPraiseNum(int praiseNum) {

        }

        @Override
        public void setIsCollection(boolean iscollection) {

        }

        @Override
        public void setIsPrasie(boolean isPrasie) {

        }

        @Override
        public long zgetBookMarkTime() {
            return 0;
        }

        @Override
        public void zsetBookMarkTime(long sec) {

        }

        @Override
        public String zgetVideoPreImg() {
            return null;
        }

        @Override
        public boolean canShareVideo() {
            return false;
        }

        @Override
        public String zgetVideoTitle() {
            return title;
        }

        @Override
        public String zgetVideoDesc() {
            return desc;
        }

        @Override
        public String zgetVideoSecondDesc() {
            // Returns empty only when both times are empty. If either time is set, both lines are
            // built. For example, a start time with an empty end time gives the start line, a line
            // separator, and an end line whose value is empty.
            return (TextUtils.isEmpty(liveStartTime) && TextUtils.isEmpty(liveEndTime)) ? "" : (ResourceUtils.getFormattedString(R.string.str_video_list_live_start_time, liveStartTime) + System.lineSeparator() + ResourceUtils.getFormattedString(R.string.str_video_list_live_end_time, liveEndTime));
        }

        @Override
        public int zgetVideoType() {
            return 3330;
        }

        @Override
        public int zgetVideoSourceType() {
            return 1;
        }

        @Override
        public String zgetVideoInfoId() {
            return id;
        }

        @Override
        public boolean canOperate() {
            return true;
        }

        @Override
        public boolean isOnlyAudio() {
            return isOnlyAudio;
        }

        @Override
        public void setOnlyAudio(boolean isOnlyAudio) {
            this.isOnlyAudio = isOnlyAudio;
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
        public int zsetNextQualityIndexCircle() {
            // The index wraps around, so with 3 qualities index 2 becomes 0. With no qualities the
            // index is left unchanged.
            if (zgetQualityCount() != 0) {
                playQualityIndex = (zgetQualityIndex() + 1) % zgetQualityCount();
            }
            return playQualityIndex;
        }

        @Override
        public void zsetQualityIndex(int index) {
            // Only the upper bound is clamped, and a negative index is stored as given. With zero
            // qualities, any index ends up as -1.
            if (index >= zgetQualityCount()) {
                index = zgetQualityCount() - 1;
            }
            this.playQualityIndex = index;
        }

        @Override
        public int zgetQualityCount() {
            return zgetQualityList().size();
        }

        @Override
        public String zgetDownloadUrl() {
            return null;
        }

        @Override
        public boolean zsetVideoTitle(Context cxt, TextView tv) {
            tv.setText(title);
            return true;
        }

        @Override
        public void zsetLineIndex(int line) {
            // Like the quality index, the line is clamped only at the top, so with no lines it
            // becomes -1. Clearing qualityList makes the next zgetQualityList rebuild the list for
            // the new line and re-clamp the quality index against it.
            int lineMax = zgetLineCount();
            if (line >= lineMax) {
                selectLineIndex = lineMax - 1;
            } else {
                selectLineIndex = line;
            }
            qualityList = null;
        }

        @Override
        public int zgetLineIndex() {
            return selectLineIndex;
        }

        @Override
        public int zgetQualityIndex() {
            return playQualityIndex;
        }

        @Override
        public String zgetPlayUrl() {
            // Any failure returns an empty string, for example an index out of range, or streams
            // still null because doInit has not completed.
            try {
                return zgetQualityList().get(zgetQualityIndex()).value.streams.getPlayUrl(isOnlyAudio);
            } catch (Exception e) {
                return "";
            }
        }

        @Override
        public List<String> zgetVideoVoteUrlList() {
            return attachFace;
        }

        @Override
        public int zgetLineCount() {
            // Counts the raw entries directly, without going through initLineQuality.
            return obreVoStreamUrl.size();
        }

        @Override
        public List<String> zgetLineList() {
            if (lineList == null) {
                initLineQuality();
            }

            return lineList;
        }

        @Override
        public Quality getQuality() {
            // Goes through zgetQualityList, so the cache is rebuilt if a line change cleared it.
            return zgetQualityList().get(playQualityIndex).value.quality;
        }

        @Override
        public void setQuality(Quality quality) {
            // Matches each quality of the current line by identity. For example, asking for HD on
            // a line that offers only LD and SD finds no match and picks the last one, SD.
            int count = zgetQualityCount();
            for (int i = 0; i < count; i++) {
                if (quality == zgetQualityList().get(i).value.quality) {
                    zsetQualityIndex(i);
                    return;
                }
            }
            //没找到，按照最后一个默认
            zsetQualityIndex(count - 1);
        }

        /**
         * Picks the last and highest available quality of the current line. An empty line leaves
         * the index alone.
         */
        public void setDefaultQuality() {
            List<QualityBean<Result.ObreVoStreamUrl.WLStreamWapper>> quality = zgetQualityList(zgetLineIndex());
            if (quality.size() > 0) {
                zsetQualityIndex(quality.size() - 1);
            }
        }


        @Override
        public void doInit(Context cxt, boolean isOnlyAudio, @NotNull CallBack callBack) {
            // When the line has no qualities, nothing happens and the callback is never called.
            if (zgetQualityCount() == 0) {
                return;
            }
            Result.ObreVoStreamUrl.WLStreamWapper client = zgetQualityList().get(zgetQualityIndex()).value;
            // Streams already fetched for this quality are reused without a new request.
            if (client.streams != null) {
                callBack.onInitSuccess();
            } else {
                String url;
                // Audio-only playback uses audioUrl when it is present. Otherwise rawUrl serves
                // both cases, and getPlayUrl later picks the audio stream out of the result.
                if (isOnlyAudio && !TextUtils.isEmpty(client.audioUrl)) {
                    //如果是纯音频，并且有单独的地址的时候，直接使用音频地址来返回callbak.
                    url = client.audioUrl;
                } else {
                    url = client.rawUrl;
                }

                // The response arrives asynchronously. client is the wrapper captured above, so
                // the streams are stored on the quality chosen at call time, even if the index
                // changes in the meantime.
                Requester.req(cxt, url, WLStreamResultWapper.WLStreamResultWapper2.class, new HttpResponseCallback<WLStreamResultWapper.WLStreamResultWapper2>() {


                    @Override
                    public void onResponseClass(WLStreamResultWapper.WLStreamResultWapper2 wapper) {
                        super.onResponseClass(wapper);
                        client.streams = wapper.result.streams;
                        callBack.onInitSuccess();
                    }

                    @Override
                    public void onErrorResponse(int status, String msg) {
                        super.onErrorResponse(status, msg);
                        // The message goes to the callback while streams stay null, so a later
                        // doInit sends the request again.
                        callBack.onInitError(msg);
                    }

                });
            }


        }

        @Override
        public String toString() {
            return "Result{" +
                    "title='" + title + '\'' +
                    ", desc='" + desc + '\'' +
                    ", isStart='" + isStart + '\'' +
                    ", waitImage='" + waitImage + '\'' +
                    ", liveStartTime='" + liveStartTime + '\'' +
                    ", liveEndTime='" + liveEndTime + '\'' +
                    ", commentTime=" + commentTime +
                    ", commentSize=" + commentSize +
                    ", readTimeLimit=" + readTimeLimit +
                    ", isOpenComment=" + isOpenComment +
                    ", truename=" + truename +
                    ", id='" + id + '\'' +
                    ", appLinkKey='" + appLinkKey + '\'' +
                    ", appLink='" + appLink + '\'' +
                    ", channelId='" + channelId + '\'' +
                    ", guest='" + guest + '\'' +
                    ", attachFace=" + attachFace +
                    ", obreVoStreamUrl=" + obreVoStreamUrl +
                    ", qualityList=" + qualityList +
                    ", playQualityIndex=" + playQualityIndex +
                    ", lineList=" + lineList +
                    ", selectLineIndex=" + selectLineIndex +
                    '}';
        }


        /**
         * WLStreamResultWapper2 is the response envelope. Its result holds streams, the playable
         * addresses for each protocol.
         */
        public static class WLStreamResultWapper extends BaseBean {

            private static final long serialVersionUID = 4566900756383284821L;
            public static class WLStreamResultWapper2 extends BaseBean{
                private static final long serialVersionUID = -7496340044577751381L;
                public WLStreamResultWapper result;
            }

            public static class WLStreamResult extends BaseBean {
                private static final long serialVersionUID = -7496340044577751381L;
                public String hls;
                public String rtmp;
                public String audioonlyhls;
                public String audioonlyrtmp;

                /**
                 * Prefers RTMP and falls back to HLS, separately for normal and audio-only
                 * addresses. For example, audio-only with an empty audioonlyrtmp returns
                 * audioonlyhls, which may itself be null.
                 */
                public String getPlayUrl(boolean isOnlyAudio) {

                    if (!isOnlyAudio) {
                        if (!TextUtils.isEmpty(rtmp)) {
                            return rtmp;
                        } else {
                            return hls;
                        }
                    } else {
                        //如果是纯音频
                        if (!TextUtils.isEmpty(audioonlyrtmp)) {
                            return audioonlyrtmp;
                        } else {
                            return audioonlyhls;
                        }
                    }
                }
            }



            public WLStreamResult streams;
        }


        public static class ObreVoStreamUrl extends BaseBean {
            private static final long serialVersionUID = 3980016177723479813L;

            public String a;
            public String h;
            public String l;
            public String m;

            /**
             * 生成这个线路的清晰度集合
             */
            public List<QualityBean<WLStreamWapper>> toQualityList() {
                // l, m and h become the LD, SD and HD entries in that order, each skipped when
                // empty, and a is given to every entry as its audio address. For example, with
                // only m and h set the list is [SD, HD].
                List<QualityBean<WLStreamWapper>> listQualities = new ArrayList<>();
                if (!TextUtils.isEmpty(l)) {
                    listQualities.add(Quality.LD.create(new WLStreamWapper(Quality.LD, l, a)));
                }
                if (!TextUtils.isEmpty(m)) {
                    listQualities.add(Quality.SD.create(new WLStreamWapper(Quality.SD, m, a)));
                }
                if (!TextUtils.isEmpty(h)) {
                    listQualities.add(Quality.HD.create(new WLStreamWapper(Quality.HD, h, a)));
                }
                return listQualities;
            }

            public static class WLStreamWapper extends BaseBean {
                private static final long serialVersionUID = -6496432019911899207L;

                /**
                 * 这个wrapper有外部类WeLinkStreamUrl过来。其key。
                 */
                public Quality quality;
                /**
                 * 如果该字段不为空，则不需要再请求了。
                 */
                public WLStreamResultWapper.WLStreamResult streams;

                public String rawUrl;//原始地址。
                public String audioUrl;//纯音频地址

                public WLStreamWapper(Quality quality, String rawUrl, String audioUrl) {
                    this.quality = quality;
                    this.rawUrl = rawUrl;
                    this.audioUrl = audioUrl;
                }

            }
        }
    }
}
