/*
 * Extends module info with a flag string that isAdded reads as set only when it equals "1", so
 * null or "0" read as unset; setAdded and setUnAdded write "1" and "0". isEmptyData reports true
 * when the inherited type is null or empty.
 */
package com.huawei.it.xinsheng.lib.publics.publics.bean;

import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.app.hotspot.bean.ModuleInfo;

public class AppInfoBean extends ModuleInfo {
    private static final long serialVersionUID = -3517822463531361763L;
    private String isFavour;  //1-是我的常用应用

    public boolean isAdded(){
        return "1".equals(isFavour);
    }

    public boolean isEmptyData(){
        if(TextUtils.isEmpty(getType()))
            return true;
        return false;
    }

    public void setAdded(){
        isFavour = "1";
    }

    public void setIsFavour(String isFavour) {
        this.isFavour = isFavour;
    }

    public void setUnAdded(){
        isFavour = "0";
    }
}
