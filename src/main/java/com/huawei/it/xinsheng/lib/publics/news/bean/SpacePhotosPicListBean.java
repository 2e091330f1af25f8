package com.huawei.it.xinsheng.lib.publics.news.bean;

import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * A page of a user's space photos: {"result":{"data":[photo, ...]}}.
 */
@SuppressWarnings("serial")
public class SpacePhotosPicListBean extends BaseBean {

    public SpacePhotosPicListResult result;

    public static class SpacePhotosPicListResult extends BaseBean {
        public List<SpacePhotosPicListData> data;
    }

    /** One photo. */
    public static class SpacePhotosPicListData extends BaseBean {
        /** Photo id. */
        public String ID;
        /** 1 or 2. */
        public String status;
        public String name;
        /** Online address. */
        public String imgsrc;
        /** Offline (cloud) address. */
        public String imgsrcL;
        /** Full-size download address. */
        public String download;
        /** Size of the file. */
        public String size;
        /** When it was created. */
        public String cTime;
    }
}
