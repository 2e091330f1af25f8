/*
 * Models a list response for photo albums. The top level holds a result object, which carries the
 * user's remaining size and a list of album entries. Each SpacePhotosListData entry holds one
 * album's ids, cover images, owner mask, name, photo count, size, status and times, all kept as
 * strings. The defaults mean result and its data list can be read without null checks.
 */
package com.huawei.it.xinsheng.app.mine.bean;

import java.util.ArrayList;
import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class SpacePhotosListBean extends BaseBean {
    /**
     * Created up front, so bean.result.data can be read even when nothing has been assigned.
     */
    public SpacePhotosListResult result = new SpacePhotosListResult();

    public static class SpacePhotosListResult extends BaseBean {
        /**
         * Defaults to 0.0 when nothing sets it.
         */
        public double userRemainSize = 0.0;
        /**
         * An empty list with a starting capacity of zero, so iteration over a fresh object simply
         * does nothing.
         */
        public List<SpacePhotosListData> data = new ArrayList<SpacePhotosListData>(0);
    }

    /**
     * One album entry. Its counts, sizes, flags and times are all strings, so any arithmetic or
     * comparison needs parsing first, and a value that is not a number will fail when parsed.
     */
    public static class SpacePhotosListData extends BaseBean {
        private String attachId;
        private String coverImage;
        private String coverImageGuest;
        private String coverImageId;
        /**
         * Only this field has a default. Every other field stays null until it is set.
         */
        private String hide = "0";  //是否可见，默认可见
        private String id;
        private String info;
        private String isDel;
        private String mTime;
        private String maskId;
        private String maskName;
        private String name;
        /**
         * Held as text, for example "12" rather than the number 12.
         */
        private String photoCount;
        private String size;
        private String status;
        private String uid;
        private String cTime;

        public String getAttachId() {
            return attachId;
        }

        public void setAttachId(String attachId) {
            this.attachId = attachId;
        }

        public String getCoverImage() {
            return coverImage;
        }

        public void setCoverImage(String coverImage) {
            this.coverImage = coverImage;
        }

        public String getCoverImageGuest() {
            return coverImageGuest;
        }

        public void setCoverImageGuest(String coverImageGuest) {
            this.coverImageGuest = coverImageGuest;
        }

        public String getCoverImageId() {
            return coverImageId;
        }

        public void setCoverImageId(String coverImageId) {
            this.coverImageId = coverImageId;
        }

        public String getHide() {
            return hide;
        }

        public void setHide(String hide) {
            this.hide = hide;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getIsDel() {
            return isDel;
        }

        public void setIsDel(String isDel) {
            this.isDel = isDel;
        }

        public String getMaskId() {
            return maskId;
        }

        public void setMaskId(String maskId) {
            this.maskId = maskId;
        }

        public String getMaskName() {
            return maskName;
        }

        public void setMaskName(String maskName) {
            this.maskName = maskName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhotoCount() {
            return photoCount;
        }

        public void setPhotoCount(String photoCount) {
            this.photoCount = photoCount;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        /**
         * The cTime and mTime accessors keep the field's lowercase first letter in their names,
         * getcTime and getmTime, unlike the usual getter style.
         */
        public String getcTime() {
            return cTime;
        }

        public void setcTime(String cTime) {
            this.cTime = cTime;
        }

        public String getmTime() {
            return mTime;
        }

        public void setmTime(String mTime) {
            this.mTime = mTime;
        }
    }

}
