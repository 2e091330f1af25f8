package com.huawei.it.xinsheng.app.more.login.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One avatar offered by the nickname guide, and whether it is the one picked.
 */
public class FacePhotoBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String url;

    private boolean check;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /** The avatars handed to the avatar screen in the "data" extra. */
    public static class FacePhotoBeanWapper implements Serializable {

        private static final long serialVersionUID = 1L;

        public List<FacePhotoBean> result = new ArrayList<>();
    }
}
