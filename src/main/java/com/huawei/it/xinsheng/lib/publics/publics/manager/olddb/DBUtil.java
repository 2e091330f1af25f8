/*
 * Reads the current user's font-size mode from the settings table through TSettingModuleAdapter.
 * The first query for a user inserts a default row with state 1. The MODE_ constants are the
 * setting-type keys that pick which kind of row a query refers to.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.olddb;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.config.TBoardBlockResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;

public class DBUtil {
    /** 模式：昼夜模式 */
    public static final String MODE_DAYNIGHT = "2";
    /** 模式：字体大小模式 */
    public static final String MODE_FONT = "3";
    /** 模式：图片模式 */
    public static final String MODE_PIC = "4";
    /** 模式：纸媒皮肤模式 */
    public static final String MODE_PAPAER_SKIN = "5";

    /**
     * 查询字体大小模式，context为空时返回 "1"，无记录时写入初始值1
     *
     */
    public static synchronized String queryFontMode(Context context) {
        // The method locks on the DBUtil class, so two threads calling it together cannot both see
        // a missing row and each insert one. With no context it returns "1" without touching the
        // database.
        String state = "1";
        if (null == context) {
            return state;
        }
        // The row key is the current user id as a string plus the type MODE_FONT ("3").
        String fUid = UserInfo.getUserId() + "";
        String fType = DBUtil.MODE_FONT;
        TBoardBlockResult boardResult = TSettingModuleAdapter.querySingleResult(fUid, fType);
        // A first query stores a row with state 1, so later queries read it back instead of
        // inserting again. A new user therefore gets "1", the same value as the null-context case.
        if (boardResult == null) {
            boardResult = new TBoardBlockResult();
            boardResult.initParam();
            boardResult.setfType(fType);
            boardResult.setfUid(fUid);
            boardResult.setnState(1);//初始字体状态
            TSettingModuleAdapter.insert(boardResult);
        }
        state = boardResult.getnState() + "";
        return state;
    }
}
