package com.huawei.it.xinsheng.xscomponent.download.exceptions;

/** A download that could not go on (no room, the file already there). */
public class DownloadException extends Exception {
    private static final long serialVersionUID = 1L;

    public DownloadException(String detailMessage) {
        super(detailMessage);
    }
}
