package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import com.huawei.it.xinsheng.lib.publics.video.player.DefalutBookMarkHelper;
import com.huawei.it.xinsheng.app.video.interfaces.IVideoPlayerInfoable;

import z.td.component.bean.zinterface.base.BaseBeanAble;

public class CardVoteOptionBean {

    public String id;
    public String name;
    public String num;
    public Video video;
    public Img img;
    /**
     * Set on the client to track the user's choice, not taken from the vote data.
     */
    public boolean isSelected;

    /**
     * Plain holder for an option's image attachment, with no logic of its own.
     */
    public static class Img{
        private String thumb_url;
        private String extension;
        private String attachId;
        private String name;
        private String size;
        private String status;
        private String download;
        private String url;

        public String getAttachId() {
            return attachId;
        }

        public String getDownload() {
            return download;
        }

        public String getExtension() {
            return extension;
        }

        public String getName() {
            return name;
        }

        public String getSize() {
            return size;
        }

        public String getStatus() {
            return status;
        }

        public String getThumbUrl() {
            return thumb_url;
        }

        public String getUrl() {
            return url;
        }

        public void setAttachId(String attachId) {
            this.attachId = attachId;
        }

        public void setDownload(String download) {
            this.download = download;
        }

        public void setExtension(String extension) {
            this.extension = extension;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setThumbUrl(String thumb_url) {
            this.thumb_url = thumb_url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class Video implements IVideoPlayerInfoable, BaseBeanAble {

        public String name;
        public String playUrl;
        public String url;
        public String extension;
        public String size;
        public String status;
        public int progress = 0;
        public String attachId;
        public String download;

        /**
         * Vote option videos never allow operations and are never treated as audio only, whatever
         * the attachment actually holds.
         */
        @Override
        public boolean canOperate(){
            return false;
        }

        @Override
        public String zgetPlayUrl(){
            return playUrl;
        }

        @Override
        public int zgetVideoSourceType() {
            return 0;
        }

        /**
         * The bookmark key is String.valueOf(url), so every video with a null url shares the
         * single key "null". Saving and reading use the same key, so a position saved for one
         * video is read back for the same url.
         */
        @Override
        public long zgetBookMarkTime() {
            return DefalutBookMarkHelper.Companion.zgetBookMarkTime(String.valueOf(url));
        }

        @Override
        public void zsetBookMarkTime(long bookMarkTime) {
            DefalutBookMarkHelper.Companion.zsetBookMarkTime(String.valueOf(url), bookMarkTime);
        }

        /**
         * Auto-play is on by default until setAutoPlay turns it off.
         */
        private boolean isAutoPlay = true;

        @Override
        public void setAutoPlay(boolean autoPlay) {
            isAutoPlay = autoPlay;
        }

        @Override
        public boolean isAutoPlay() {
            return isAutoPlay;
        }

        @Override
        public boolean isOnlyAudio() {
            return false;
        }
    }

}
