/*
 * Plain data holder for a set of images: total and currentKey beside a list of entries. Each entry
 * carries several URLs (download, share, original, small), ids, title, name and file details,
 * width, height, size and status.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class PicFromWebBean extends BaseBean {

    private static final long serialVersionUID = -4624348493137813343L;
    public int total;
    public int currentKey;
    public List<PicFromWebItemBean> images;

    public static class PicFromWebItemBean extends BaseBean {

        public String extension;
        public String summary;
        public String downloadUrl;
        public String shareImgUrl;
        public String originalUrl;
        public String urlSmall;
        public String share_url;
        public String tid;
        public String title;
        public String id;
        public String url;
        public String name;
        public String fileName;
        public int width;
        public int height;
        public int size;
        public int status;
    }
}
