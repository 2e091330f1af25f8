package com.huawei.it.xinsheng.lib.publics.widget.fileselect;

/**
 * The first visible row of a folder's list, kept while a subfolder is open. Two entries are equal
 * when they are for the same folder.
 */
public class RememberIndexBean {
    public String dir;
    public int index;

    public RememberIndexBean(String dir, int index) {
        this.dir = dir;
        this.index = index;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof RememberIndexBean && dir != null && dir.equals(((RememberIndexBean) obj).dir);
    }

    @Override
    public int hashCode() {
        return dir == null ? 0 : dir.hashCode();
    }
}
