/*
 * Lists the available skins; each has a numeric id and a prefix for resource names.
 */
package com.huawei.it.xinsheng.xscomponent.skin;

public enum SkinMode
{
    SKIN_DEFAULT(0, ""), SKIN_13(13, "skin13_");
    String skinName;
    private int skinId;

    SkinMode(int skinId, String skinName)
    {
        this.skinId = skinId;
        this.skinName = skinName;
    }
}
