/*
 * Player detail for a file on the device. The constructor stores a file path, which is returned as
 * both the play url and the download url, and the file name becomes the title. Most capabilities
 * are fixed: dragging and operating are allowed, while download, share, vote, praise and
 * collection report off, and the praise and collection setters ignore their input. Playback
 * bookmarks are saved and loaded through DefalutBookMarkHelper, keyed by the play url string.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import android.content.Context;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.video.player.DefalutBookMarkHelper;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean.IVideoBottomOpStatusable;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean.IVideoDetailable;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean.IVideoPlayerInfoable;

import java.io.File;
import java.util.List;

/**
 * 本地视频的播放详情
 */
public class VideoLocalDetailBean implements IVideoDetailable, IVideoPlayerInfoable, IVideoBottomOpStatusable {

    private String fileUri;

    public VideoLocalDetailBean(String fileUri){
        this.fileUri=fileUri;
        // The title is the last path segment, for example "/sdcard/Movies/clip.mp4" gives
        // "clip.mp4". Building the File does not require the file to exist.
        this.title=new File(fileUri).getName();
    }

    private String title;
    @Override
    public boolean isCollection() {
        return false;
    }

    @Override
    public boolean canOperate() {
        return true;
    }


    /**
     * 是否是音频
     *
     * @return
     */
    @Override
    public boolean isOnlyAudio() {
        return false;
    }

    /**
     * 是否可以拖动
     */
    @Override
    public boolean canTouchProgress() {
        return true;
    }

    /**
     * 是否展示全屏切换
     *
     * @return
     */
    @Override
    public boolean isShowToggleScreen() {
        // Reads the public field below, which defaults to false, so this returns true only after a
        // caller sets that field to true.
        return isShowToggleScreen;
    }

    public boolean isShowToggleScreen=false;
    @Override
    public void setIsCollection(boolean isCollection) {

    }

    @Override
    public boolean isPraise() {
        return false;
    }

    @Override
    public void setIsPrasie(boolean isPraise) {
    }

    @Override
    public int zgetPraiseNum() {
        // Reports -1 as the praise count, and zsetPraiseNum discards any value it is given.
        return -1;
    }

    @Override
    public void zsetPraiseNum(int num) {
    }


    /**
     * 是否能下载视频
     *
     * @return
     */
    @Override
    public boolean canDownLoadVideo() {
        return false;
    }

    /**
     * 是否能分享视频
     *
     * @return
     */
    @Override
    public boolean canShareVideo() {
        return false;
    }

    @Override
    public boolean hasVideoVote() {
        return false;
    }

    @Override
    public List<String> zgetVideoVoteUrlList() {
        // Returns null rather than an empty list, alongside hasVideoVote returning false.
        return null;
    }

    /**
     * 设置视频标题
     */
    @Override
    public boolean zsetVideoTitle(Context context, TextView zsetTitleTextView) {
        // Writes the file-name title from the constructor into the given TextView and reports
        // success by returning true.
        zsetTitleTextView.setText(title);
        return true;
    }

    @Override
    public String zgetVideoTitle() {
        return title;
    }

    /**
     * 获取视频描述
     */
    @Override
    public String zgetVideoDesc() {
        return null;
    }

    @Override
    public String zgetVideoSecondDesc() {
        return null;
    }


    /**
     * 获取视频类型
     */
    @Override
    public int zgetVideoType() {
        return 3333;
    }

    /**
     * 获取视频的Id
     *
     * @return
     */
    @Override
    public String zgetVideoInfoId() {
        return null;
    }

    /**
     * 获取播放地址
     */
    @Override
    public String zgetPlayUrl() {
        // The path given to the constructor is used unchanged as the play url and, further down,
        // as the download url.
        return fileUri;
    }

    /**
     * 是否自动播放
     */
    @Override
    public boolean isAutoPlay() {
        return isAutoPlay;
    }
    /**
     * Defaults to true, so isAutoPlay reports true until setAutoPlay(false) is called.
     */
    private boolean isAutoPlay=true;
    @Override
    public void setAutoPlay(boolean isAutoPlay) {
        this.isAutoPlay=isAutoPlay;
    }

    @Override
    public int zgetVideoSourceType() {
        return 0;
    }

    @Override
    public String zgetVideoPreImg() {
        return null;
    }

    /***
     * 设置当前播放的视频时间
     * @param time
     */
    @Override
    public void zsetBookMarkTime(long time) {
        // String.valueOf turns a null url into the text "null", so the helper always receives a
        // non-null key. Because the url is the file path, each local file gets its own bookmark
        // entry.
        DefalutBookMarkHelper.Companion.zsetBookMarkTime(String.valueOf(zgetPlayUrl()),time);
    }

    /**
     * 获取当前播放视频的时间
     * @return
     */
    @Override
    public long zgetBookMarkTime() {
      // Reads back the time stored under the same play-url key that zsetBookMarkTime writes to.
      return   DefalutBookMarkHelper.Companion.zgetBookMarkTime(String.valueOf(zgetPlayUrl()));
    }


    @Override
    public String zgetDownloadUrl() {
        return fileUri;
    }

    /**
     * 是否能被访问
     *
     * @return
     */
    @Override
    public boolean canVisitThisVideo() {
        return  false;
    }
}
