package com.huawei.byod.sdk.mdm.manage;

/**
 * A folder that the MDM report names (XMLController keeps the list in an XML file).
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
