/*
 * Holds on-demand video detail fields and exposes them as detail data, player info and quality
 * choices. Up to three play URLs (standard, high and super definition) are turned lazily by
 * zgetQualityList into an ordered list of [label, url] pairs that skips empty URLs. qualityIndex
 * points into that list: setDefinition, zsetQualityIndex and zsetNextQualityIndexCircle move it,
 * and zgetPlayUrl reads it. Praise and collection flags are stored as the strings "1"/"0" and
 * converted to and from booleans; download and share count as allowed only when their flag is "0".
 */
package com.huawei.it.xinsheng.app.video.bean;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.video.R;
import com.huawei.it.xinsheng.app.video.bean.interfaces.IVideoDetailable;
import com.huawei.it.xinsheng.app.video.bean.interfaces.VideoQualitySelectable;
import com.huawei.it.xinsheng.app.video.interfaces.IVideoPlayerInfoable;
import com.huawei.it.xinsheng.lib.publics.publics.config.AppConfig3;

import java.util.ArrayList;
import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;
import app.android.ThreadUtils;
import app.utils.ResourceUtils;

/**
 * 点播详情bean
 */
public class VideoVodDetailBean extends BaseBean implements IVideoDetailable, VideoQualitySelectable, IVideoPlayerInfoable {
    public String nickName;
    public int gradePnumber;
    public String isCollection;
    public int watchNum;
    public String preImg;
    public String nickId;
    public String imgUrl;
    public String title;
    public String issueDate;
    public String infoId;
    public String introduction;
    public String isShare;
    public String longTime;
    public String moduleId;

    public String isDown;
    public String isOpen;
    public String definition;
    public int cmtNum;
    public String author;
    public String smallImgId;

    public String pbqUrl;
    public String pgqUrl;
    public String pcqUrl;

    public String isPraise;

    public String cateId;
    /**
     * A position in qualityList, not a definition code, so the same definition can sit at
     * different positions when lower-quality URLs are missing.
     */
    private int qualityIndex = 0;
    /**
     * Null until zgetQualityList first runs; it is built once and never rebuilt, so URL fields
     * changed afterwards are not reflected in it.
     */
    private List<String[]> qualityList;


    /**
     * Maps the definition code to qualityIndex. "1" always selects index 0. "2" and "3" select the
     * position of that URL in the quality list only when that URL is non-empty; otherwise the previous index stays.
     */
    public void setDefinition() {
        // 1=标清,2=高清,3=超清
        if ("1".equals(definition)) {
            qualityIndex = 0;
        } else if ("2".equals(definition) && !TextUtils.isEmpty(pgqUrl)) {
            qualityIndex = TextUtils.isEmpty(pbqUrl) ? 0 : 1;
        } else if ("3".equals(definition) && !TextUtils.isEmpty(pcqUrl)) {
            // Counts the non-empty lower-quality URLs that precede the super URL in the list; for
            // example, with pbqUrl empty and pgqUrl and pcqUrl set, the list is [high, super], and
            // this gives 0 + 1 = 1.
            qualityIndex = (TextUtils.isEmpty(pbqUrl) ? 0 : 1) + (TextUtils.isEmpty(pgqUrl) ? 0 : 1);
        }
    }

    @Override
    public int zgetVideoSourceType() {
        return 0;
    }

    @Override
    public int zgetVideoType() {
        return 3329;
    }

    @Override
    public boolean isAutoPlay() {
        return true;
    }

    @Override
    public boolean canOperate() {
        return true;
    }

    @Override
    public String zgetVideoInfoId() {
        return infoId;
    }

    @Override
    public String zgetVideoDesc() {
        return introduction;
    }

    @Override
    public String zgetVideoPreImg() {
        return preImg;
    }

    @Override
    public boolean zsetVideoTitle(Context context, TextView view) {
        view.setText(title);
        return true;
    }

    @Override
    public String zgetVideoTitle() {
        return title;
    }

    @Override
    public String zgetVideoSecondDesc() {
        // watchNum is converted to a string and inserted into a localized format resource.
        return ResourceUtils.getFormattedString(R.string.str_video_comment_watchnum, watchNum + "");
    }

    @Override
    public boolean hasVideoVote() {
        return false;
    }

    @Override
    public String zgetVideoVoteUrl() {

        return null;
    }

    @Override
    public int zgetPraiseNum() {
        return gradePnumber;
    }

    @Override
    public void zsetPraiseNum(int i) {
        gradePnumber = i;
    }

    @Override
    public boolean isPraise() {
        // Only the exact string "1" counts as praised; null or any other value gives false.
        return "1".equals(isPraise);
    }

    @Override
    public void setIsPrasie(boolean isPraise) {
        this.isPraise = isPraise ? "1" : "0";
    }

    @Override
    public boolean isCollection() {
        return "1".equals(isCollection);
    }

    @Override
    public void setIsCollection(boolean isCollection) {
        this.isCollection = isCollection ? "1" : "0";
    }

    @Override
    public String zgetPlayUrl() {
        String result;
        // 取不到当前清晰度地址时使用标清地址
        try {
            // Any exception, such as qualityList still being null because zgetQualityList never
            // ran, or qualityIndex being past the end, falls back to pbqUrl, which may itself be
            // empty.
            result = qualityList.get(qualityIndex)[1];
        } catch (Exception e) {
            result = pbqUrl;
        }
        return result;
    }

    @Override
    public List<String[]> zgetQualityList() {
        if (qualityList == null) {
            qualityList = new ArrayList<>();
            // The order of these three adds fixes the list positions that setDefinition's index
            // arithmetic assumes.
            if (!TextUtils.isEmpty(pbqUrl)) {
                String[] item0 = new String[2];
                item0[0] = ResourceUtils.getString(R.string.str_video_quality_bq);
                item0[1] = pbqUrl;
                qualityList.add(item0);
            }

            if (!TextUtils.isEmpty(pgqUrl)) {
                String[] item1 = new String[2];
                item1[0] = ResourceUtils.getString(R.string.str_video_quality_gq);
                item1[1] = pgqUrl;
                qualityList.add(item1);
            }

            if (!TextUtils.isEmpty(pcqUrl)) {
                String[] item2 = new String[2];
                item2[0] = ResourceUtils.getString(R.string.str_video_quality_cq);
                item2[1] = pcqUrl;
                qualityList.add(item2);
            }
        }
        return qualityList;
    }

    @Override
    public void zsetQualityIndex(int i) {
        qualityIndex = i;
    }

    @Override
    public int zgetQualityIndex() {
        return qualityIndex;
    }

    public int zsetNextQualityIndexCircle() {
        // Skipping an empty list avoids a modulo by zero; otherwise the index wraps around, so
        // with 3 qualities, index 2 becomes 0.
        if (zgetQualityCount() != 0) {
            qualityIndex = (zgetQualityIndex() + 1) % zgetQualityCount();
        }
        return qualityIndex;
    }

    public int zgetQualityCount() {
        // zgetQualityList must have been called first, since qualityList is only created there.
        return qualityList.size();
    }

    @Override
    public boolean canDownLoadVideo() {
        return "0".equals(isDown);
    }

    @Override
    public boolean canShareVideo() {
        return "0".equals(isShare);
    }

    @Override
    public boolean canVisitThisVideo() {
        // Visiting is allowed when AppConfig3 reports no restriction for the current context, or
        // when isOpen is "0" even under restriction.
        return !AppConfig3.isVisitRestricted(ThreadUtils.getContext()) || "0".equals(isOpen);
    }


    // 阅读书签时间
    private long bookMarkTime;

    @Override
    public long zgetBookMarkTime() {
        return bookMarkTime;
    }

    @Override
    public void zsetBookMarkTime(long time) {
        bookMarkTime = time;
    }


}
