package com.huawei.byod.sdk.webview;

/**
 * A folder that the web view report names (XMLManage keeps the list in an XML file).
 */
public class FolderInfor {
    private String folderPath;

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }
}
