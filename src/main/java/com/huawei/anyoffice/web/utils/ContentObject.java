/*
 * Plain data holder pairing an integer id and an icon Drawable with two label strings, one per
 * language variant; every field is set and read only through its getter and setter, with no checks
 * or defaults.
 */
package com.huawei.anyoffice.web.utils;

import android.graphics.drawable.Drawable;

public class ContentObject {
    /**
     * Stays 0 until setID is called, and nothing here checks it for uniqueness.
     */
    private int id;

    private String label_cn;

    private String label_en;

    private Drawable icon;

    public int getID() {
        return id;
    }

    public void setID(int id) {
        this.id = id;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getLabel_cn() {
        return label_cn;
    }

    public void setLabel_cn(String label_cn) {
        this.label_cn = label_cn;
    }

    public String getLabel_en() {
        return label_en;
    }

    public void setLabel_en(String label_en) {
        this.label_en = label_en;
    }    
}
