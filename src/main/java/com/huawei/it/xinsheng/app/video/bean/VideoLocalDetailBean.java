/*
 * Wraps a local video file path as video detail and player info: the title is the file's name
 * taken from the path, and the play URL is the path itself. The description, preview image, vote,
 * praise, collection, bookmark and permission queries return fixed null, -1, 0 or false values,
 * and its setters do nothing.
 */
package com.huawei.it.xinsheng.app.video.bean;

import android.content.Context;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.video.bean.interfaces.IVideoDetailable;
import com.huawei.it.xinsheng.app.video.interfaces.IVideoPlayerInfoable;

import java.io.File;

public class VideoLocalDetailBean implements IVideoDetailable, IVideoPlayerInfoable {

    private String fileName;
    private String path;

    public VideoLocalDetailBean(String path) {
        this.path = path;
        // File.getName keeps only the last path segment, so "/sdcard/Movies/clip.mp4" gives the
        // title "clip.mp4"; a null path makes the File constructor throw NullPointerException.
        this.fileName = new File(path).getName();
    }

    @Override
    public String zgetVideoDesc() {
        return null;
    }

    @Override
    public String zgetVideoPreImg() {
        return null;
    }

    @Override
    public boolean zsetVideoTitle(Context context, TextView view) {
        view.setText(fileName);
        return true;
    }

    @Override
    public String zgetVideoTitle() {
        return fileName;
    }

    @Override
    public String zgetVideoSecondDesc() {
        return null;
    }

    @Override
    public int zgetPraiseNum() {
        return -1;
    }

    @Override
    public void zsetPraiseNum(int num) {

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
    public boolean isPraise() {
        return false;
    }

    @Override
    public void setIsPrasie(boolean isPraise) {

    }

    @Override
    public boolean isCollection() {
        return false;
    }

    @Override
    public void setIsCollection(boolean isCollection) {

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
    public boolean canVisitThisVideo() {
        return false;
    }

    @Override
    public int zgetVideoType() {
        return 3333;
    }

    @Override
    public String zgetVideoInfoId() {
        return null;
    }

    @Override
    public String zgetPlayUrl() {
        // The stored path is returned unchanged, so the player is handed a local file path rather
        // than a network address.
        return path;
    }

    @Override
    public long zgetBookMarkTime() {
        // The bookmark is always 0 and zsetBookMarkTime discards its argument, so this bean keeps
        // no playback position between sessions.
        return 0;
    }

    @Override
    public void zsetBookMarkTime(long bookMarkTime) {

    }

    @Override
    public int zgetVideoSourceType() {
        return 0;
    }

    @Override
    public boolean isAutoPlay() {
        return false;
    }

    @Override
    public boolean canOperate() {
        return false;
    }
}
