package com.huawei.mjet.utility.document;

import java.io.Serializable;

/**
 * A document opened in the secure file system, and the user it is opened for.
 */
public class MPDocumentInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String userName;
    private String filePath;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
