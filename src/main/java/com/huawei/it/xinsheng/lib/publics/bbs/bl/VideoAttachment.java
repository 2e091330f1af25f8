package com.huawei.it.xinsheng.lib.publics.bbs.bl;

/**
 * A video file or its capture queued for upload; it is sent as a plain attachment.
 */
public class VideoAttachment extends Attachment {
    private static final long serialVersionUID = 1L;

    public VideoAttachment(String path) {
        super(path);
    }
}
