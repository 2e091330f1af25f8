/*
 * Carries the detail fields of one on-demand video and answers the player's questions about it
 * through four interfaces. The current quality is held in playQualityIndex, a Definition set by
 * setDefinition from the definition text, by zsetQualityIndex, or by cycling. That quality picks
 * the streaming URL from the p-prefixed fields and the download URL from the plain ones. The
 * quality list is built lazily from whichever streaming URLs are non-empty, then cached.
 * Permission flags are strings where "0" allows the action, while praise and collection use "1"
 * for yes; bookmarks are stored outside the bean and keyed by infoId.
 */
package com.huawei.it.xinsheng.lib.publics.video.player.bean;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ParseUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.video.bean.Quality;
import com.huawei.it.xinsheng.lib.publics.video.player.DefalutBookMarkHelper;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean.IVideoBottomOpStatusable;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean.IVideoDetailable;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean.IVideoPlayerInfoable;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean.IVideoUseQualityable;

import java.util.ArrayList;
import java.util.List;

import app.utils.ResourceUtils;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * 点播视频 视频详情 bean
 */

public class VideoVodDetailBean extends BaseBean implements IVideoPlayerInfoable, IVideoDetailable, IVideoUseQualityable<String>, IVideoBottomOpStatusable {


    private static final long serialVersionUID = -7160739549930074062L;
    public String title; // 标题
    public String smallImgId; // 视频封面
    public String preImg; // 视频封面
    public String cateId; // 分类ID
    public String infoId;
    /**
     * Defaults to 0. A value of 2 blocks posting (canPostComment), and 1 marks a real comment
     * (isRealComment).
     */
    public int commentType = 0; // 视频评论类型
    public int cmtNum; // 视频评论数目
    public String isPraise; // 是否已点赞
    public String issueDate; // 视频发布时间
    public String introduction; // 视频描述
    public String longTime; // 视频时长
    public String definition; // 视频清晰度
    public String isCollection; // 视频是否收藏
    public String isDown; // 视频是否可下载
    public String isShare; // 视频是否可分享
    public String isOpen; // 是否公开
    public int watchNum; // 视频播放数目
    public int gradePnumber; // 视频点赞数目
    public String downloadUrl; // 视频下载地址
    public String imgUrl; //视频缩略图地址
    public String nickId; // 用户ID
    public String nickName; // 用户名称
    public String moduleId;
    public String author;
    public String bqUrl; // 视频播放低清
    public String gqUrl; // 视频播放高清
    public String cqUrl; // 视频播放超清
    /**
     * The p-prefixed URLs feed playback and the quality list, while bqUrl, gqUrl and cqUrl above
     * are used only for downloading.
     */
    public String pbqUrl; // 视频播放低清
    public String pgqUrl; // 视频播放高清
    public String pcqUrl; // 视频播放超清
    /**
     * Plays under JS and becomes the LD entry of the quality list; it has no download counterpart,
     * so downloading under JS uses bqUrl.
     */
    public String ExtremeUrl; // 视频播放极清



    @Override
    public boolean hasVideoVote() {
        return false;
    }

    @Override
    public List<String> zgetVideoVoteUrlList() {
        return null;
    }

    @Override
    public int zgetVideoSourceType() {
        return 0;
    }

    @Override
    public boolean isShowToggleScreen() {
        return true;
    }

    /**
     * Declaration order gives the ordinals JS=0, BQ=1, GQ=2, CQ=3. These equal the ints that
     * valueOf(int) maps, so valueOf(d.ordinal()) returns d.
     */
    public enum Definition {

        JS,
        BQ,
        GQ,
        CQ;

        /**
         * Overloads the built-in valueOf(String). Any int other than 0, 2 or 3, including 1,
         * negatives and out-of-range values, yields BQ.
         */
        public static Definition valueOf(int value) {
            switch (value) {
                case 0:
                    return JS;
                case 2:
                    return GQ;
                case 3:
                    return CQ;
                default:
                    return BQ;
            }
        }
    }

    /**
     * Must be called after definition is filled, or playQualityIndex stays BQ. For example, "2"
     * gives GQ; the fallback argument is BQ's ordinal 1, which maps back to BQ.
     */
    public void setDefinition() {
        playQualityIndex = Definition.valueOf(ParseUtils.parseInt(definition, Definition.BQ.ordinal()));
    }

    private boolean isAutoPlay = true;
    private Definition playQualityIndex = Definition.BQ;

    public boolean canPostComment() {
        return commentType != 2;
    }

    @Override
    public boolean canVisitThisVideo() {
        // Signed-in users may always visit. Visitors may visit only when isOpen is "0", so a null
        // isOpen denies them.
        if (!UserInfo.isVisitor()) {
            return true;
        } else {
            return "0".equals(isOpen);
        }
    }

    @Override
    public boolean canDownLoadVideo() {
        // A null isDown, or any text other than "0", forbids download.
        return "0".equals(isDown);
    }

    @Override
    public boolean canShareVideo() {
        return "0".equals(isShare);
    }


    @Override
    public void zsetBookMarkTime(long bookMarkTime) {
        // String.valueOf turns a null infoId into "null", so every bean without an id shares one
        // bookmark.
        DefalutBookMarkHelper.Companion.zsetBookMarkTime(String.valueOf(infoId), bookMarkTime);
    }

    @Override
    public long zgetBookMarkTime() {
        return DefalutBookMarkHelper.Companion.zgetBookMarkTime(String.valueOf(infoId));
    }

    @Override
    public int zgetVideoType() {
        return 3329;
    }

    @Override
    public boolean canOperate() {
        return true;
    }

    @Override
    public boolean canTouchProgress() {
        return true;
    }

    @Override
    public boolean isAutoPlay() {
        return isAutoPlay;
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        isAutoPlay = autoPlay;
    }


    @Override
    public List<String> zgetLineList() {
        // Only one fixed line exists: zgetLineIndex always returns 0 and zsetLineIndex ignores its
        // argument, so switching lines has no effect.
        ArrayList<String> result = new ArrayList<>();
        result.add("1");
        return result;
    }

    @Override
    public int zgetLineIndex() {
        return 0;
    }

    @Override
    public void zsetLineIndex(int index) {

    }

    @Override
    public int zgetLineCount() {
        return 1;
    }

    @Override
    public String zgetPlayUrl() {
        // Each quality plays its own URL, whichever others are empty; an empty one falls back to
        // pbqUrl.
        String url;
        switch (playQualityIndex) {
            case JS:
                url = ExtremeUrl;
                break;
            case GQ:
                url = pgqUrl;
                break;
            case CQ:
                url = pcqUrl;
                break;
            default:
                url = pbqUrl;
        }
        return TextUtils.isEmpty(url) ? pbqUrl : url;
    }

    @Override
    public int zgetQualityIndex() {
        // Returns the Definition ordinal, not a position in zgetQualityList; the two match only
        // when all four streaming URLs are present.
        return playQualityIndex.ordinal();
    }

    @Override
    public void zsetQualityIndex(int qualityIndex) {
        // Out-of-range indexes become BQ through Definition.valueOf.
        playQualityIndex = Definition.valueOf(qualityIndex);
    }

    @Override
    public int zgetQualityCount() {
        // qualityList stays null until zgetQualityList has run, so that call has to come first.
        return qualityList.size();
    }

    @Override
    public int zsetNextQualityIndexCircle() {
        if (zgetQualityCount() != 0) {
            // Steps the ordinal forward and wraps at the list size. With four URLs, CQ (3) gives 4
            // % 4 = 0, which is JS; with two URLs, BQ (1) gives 2 % 2 = 0, which is also JS.
            playQualityIndex = Definition.valueOf((zgetQualityIndex() + 1) % (zgetQualityCount()));
        }
        return playQualityIndex.ordinal();
    }

    private List<QualityBean<String>> qualityList;

    /**
     * 按可用的播放地址懒加载清晰度列表 {@link Quality}
     */
    @Override
    public List<QualityBean<String>> zgetQualityList() {
        // The list is built only once; later changes to the streaming URLs do not show, because
        // the cached list is returned as it is.
        if (qualityList == null) {
            qualityList = new ArrayList<>();
            // Entries are added in this order: ExtremeUrl as LD, pbqUrl as SD, pgqUrl as HD,
            // pcqUrl as UHD. Empty URLs are skipped, so the list can be empty.
            if (!TextUtils.isEmpty(ExtremeUrl))
                qualityList.add(Quality.LD.create(ExtremeUrl));

            if (!TextUtils.isEmpty(pbqUrl))
                qualityList.add(Quality.SD.create(pbqUrl));

            if (!TextUtils.isEmpty(pgqUrl))
                qualityList.add(Quality.HD.create(pgqUrl));

            if (!TextUtils.isEmpty(pcqUrl))
                qualityList.add(Quality.UHD.create(pcqUrl));
        }
        return qualityList;
    }

    @Override
    public String zgetDownloadUrl() {
        // A non-empty downloadUrl always wins. Otherwise the choice follows the current quality,
        // and GQ and CQ fall back to bqUrl when their own URL is empty. JS shares the BQ case
        // and returns bqUrl.
        if (TextUtils.isEmpty(downloadUrl)) {
            switch (playQualityIndex) {
                case JS:
                case BQ:
                    return bqUrl;
                case GQ:
                    return TextUtils.isEmpty(gqUrl) ? bqUrl : gqUrl;
                case CQ:
                    return TextUtils.isEmpty(cqUrl) ? bqUrl : cqUrl;
            }
        }
        return downloadUrl;
    }

    @Override
    public String zgetVideoTitle() {
        return title;
    }

    @Override
    public String zgetVideoInfoId() {
        return infoId;
    }

    @Override
    public boolean isPraise() {
        // Only "1" counts as praised; null or "0" means not praised, which matches what
        // setIsPrasie writes.
        return "1".equals(isPraise);
    }

    @Override
    public int zgetPraiseNum() {
        return gradePnumber;
    }

    @Override
    public boolean isCollection() {
        return "1".equals(isCollection);
    }

    @Override
    public String zgetVideoPreImg() {
        return preImg;
    }

    @Override
    public String zgetVideoDesc() {
        return introduction;
    }

    @Override
    public String zgetVideoSecondDesc() {
        // Fills the watch-count string resource with watchNum as text; for example, 25 becomes
        // "25".
        return ResourceUtils.getString(R.string.str_video_comment_watchnum, String.valueOf(watchNum));
    }

    /**
     * The quality and audio setters here do nothing, because the bean tracks quality only through
     * playQualityIndex; getQuality returns null.
     */
    @Override
    public void setQuality(Quality quality) {

    }

    @Override
    public void setOnlyAudio(boolean onlyAudio) {

    }

    @Override
    public Quality getQuality() {
        return null;
    }

    @Override
    public boolean isOnlyAudio() {
        return false;
    }

    @Override
    public boolean zsetVideoTitle(Context context, TextView textView) {
        // When isOpen is "1", the icon_special_invisible_normal drawable is passed; otherwise 0 is
        // passed. The method always reports true.
        textView.setText(XsViewUtil.appenXsTitleFlagIcon(context, title, textView, "1".equals(isOpen) ? R.drawable.icon_special_invisible_normal : 0));
        return true;
    }

    @Override
    public void zsetPraiseNum(int num) {
        // Overwrites the count as given; nothing keeps it in step with isPraise.
        gradePnumber = num;
    }

    @Override
    public void setIsPrasie(boolean praise) {
        // Writes the same "1"/"0" encoding that isPraise() reads.
        isPraise = praise ? "1" : "0";
    }

    @Override
    public void setIsCollection(boolean collection) {
        isCollection = collection ? "1" : "0";
    }

    public boolean isRealComment() {
        // Only commentType 1 counts; the default 0 and the blocking value 2 do not.
        return commentType == 1;
    }

}
