/*
 * Read access to what a card or floor header shows: the author's ids, mask, face and names, the
 * card and floor ids, storey, time, reply and view counts, medals and several string and boolean
 * flags. Only the follow state and the follower count can be written back, and open takes a
 * Context; CardRequest's resend and detail calls work with the same tid and pid strings.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;

import java.util.List;

public interface IHeader {
    String getFaceUrl();

    String getIsPubUser();

    String getMaskId();

    String getMaskName();

    String getPid();

    String getReplyCount();

    String getStorey();

    String getTid();

    String getTime();

    String getTopicType();

    String getSyncType();

    /** "1" when the card is a translation of another post. */
    String getSync_translation();

    String getUid();

    String getUrl();

    String getViewCount();

    boolean isReply();

    boolean isTop();

    void open(Context context);

    int getAuther();

    String getGotoSpace();

    String getIsComment();

    String getIsMark();

    List<MedalResult> getMedalRecord();

    String getTrueUserName();

    boolean isAuther();

    boolean isHost();

    /**
     * "1" when the reader follows this (organisation) account, "0" when not.
     */
    String getFollowed();

    void setFollowed(String followed);

    int getFollowedCount();

    void setFollowedCount(int followedCount);
}
