package com.huawei.it.xinsheng.lib.publics.widget.fileselect;

/**
 * A file or folder listed for picking: its name, full path, whether it is a folder, and the icon
 * shown for it.
 */
public class FileBean {
    public String name;
    public String path;
    public boolean isDir;
    public int icon;

    public FileBean(String name, String path, boolean isDir, int icon) {
        this.name = name;
        this.path = path;
        this.isDir = isDir;
        this.icon = icon;
    }
}
