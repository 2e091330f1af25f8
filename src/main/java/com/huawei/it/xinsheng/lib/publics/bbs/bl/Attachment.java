/*
 * Wraps one item to upload, either a picked photo or a file path; each constructor sets only its
 * own field and leaves the other null.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bl;

import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;

import java.io.Serializable;

public class Attachment implements Serializable {
    private static final long serialVersionUID = 1638442897920190013L;

    public PhotoBean photo;

    public String path;

    public Attachment(String path) {
        this.path = path;
    }


    public Attachment(PhotoBean photo) {
        this.photo = photo;
    }
}
