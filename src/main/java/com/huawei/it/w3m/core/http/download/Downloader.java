package com.huawei.it.w3m.core.http.download;

import java.io.Serializable;

/** Base of the w3m download records (EdmDownloader adds the document's own fields). */
public class Downloader implements Serializable {
    private static final long serialVersionUID = 1L;
}
