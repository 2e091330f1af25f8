/*
 * Reads the user's stored masks (Nick rows) from the local database through DBService and turns
 * them into values the rest of the app sends or shows. The current mask is the first row whose
 * recently-used column equals "1". Most getters here call getCurNick and fall back to a default
 * when no such row exists. Other lookups match rows by mask id or by mask type. The three count
 * limits are read from SettingInfo, where handleSettingData stored them.
 */
package com.huawei.it.xinsheng.lib.publics.publics.config;

import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.publics.manager.db.DBService;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao.NickDao;

import java.util.ArrayList;
import java.util.List;

public class NickInfo {

    public static String getMaskName() {
        Nick nick = getCurNick();
        return nick == null ? "" : nick.getMaskName();
    }

    /**
     * True only when some stored mask has exactly this id; an empty or null id returns false
     * before the database is read.
     */
    public static boolean getNickList(String mNowMaskId) {
        if (TextUtils.isEmpty(mNowMaskId)) {
            return false;
        }
        List<Nick> nickList = DBService.get().queryList(Nick.class);
        for (Nick nick : nickList) {
            if (mNowMaskId.equals(nick.getMaskId())) {
                return true;
            }
        }
        return false;
    }

    public static String getMaskName(String userId) {
        Nick nick = getCurNick();
        return nick != null ? nick.getMaskName() : userId;
    }

    public static List<Nick> getNickList() {
        List<Nick> nickList = DBService.get().queryList(Nick.class);
        // Never returns null, so callers can iterate the result without a check.
        return nickList == null ? new ArrayList<>() : nickList;
    }

    /**
     * 获取当前笔名对象（最近使用的笔名）
     * 没有最近使用的笔名时返回 null
     */
    public static Nick getCurNick() {
        DBService dbService = DBService.get();
        String whereClause = " where " + NickDao.Properties.RECENTLY_USED.columnName + " = ? ";
        String[] param = {"1"};
        List<Nick> list = dbService.queryRaw(Nick.class, whereClause, param);
        if (list == null || list.isEmpty()) {
            return null;
        }
        // When more than one row is flagged as recently used, the first row the query returns
        // wins.
        return list.get(0);
    }

    public static String getFaceUrl() {
        Nick nick = getCurNick();
        return nick == null ? "" : nick.getAvatarUrl();
    }

    /**
     * Returns the device model (Build.MODEL) when a mask with this id is stored, "" otherwise;
     * SystemInfo.getDeviceName calls it for names marked as self-defined.
     */
    public static String getMModel(String mMaskIdName) {
        DBService dbService = DBService.get();
        String whereClause = " where " + NickDao.Properties.MASK_ID.columnName + " = ?";
        String[] param = {mMaskIdName};
        List<Nick> list = dbService.queryRaw(Nick.class, whereClause, param);
        if (list != null && list.size() > 0) {
            return android.os.Build.MODEL;
        } else {
            return "";
        }
    }

    public static String getMaskCreditScore(String userId) {
        Nick nick = getCurNick();
        // With no current mask this returns the userId argument, not a score.
        return nick != null ? nick.getCommunityPoints() : userId;
    }


    public static String getMaskFriendlyScore() {
        Nick nick = getCurNick();
        // With no current mask the friendly score defaults to "80".
        return nick == null ? "80" : nick.getCivilizationPoints();
    }

    public static String getMaskIcon() {
        Nick nick = getCurNick();
        return nick == null ? "" : nick.getAvatarUrl();
    }

    public static String getMaskId() {
        Nick nick = getCurNick();
        // Returns "0" rather than "" when no mask is current.
        return nick == null ? "0" : nick.getMaskId();
    }

    public static int getNickCharNum(int defaultValue) {
        return SettingInfo.getNickCharNum(defaultValue);
    }

    public static int getNickMaxNum(int defaultValue) {
        return SettingInfo.getNickMaxNum(defaultValue);
    }

    public static int getNickNum(int defaultValue) {
        return SettingInfo.getNickNum(defaultValue);
    }

    public static String isPubUser() {
        Nick nick = getCurNick();
        // Returns the current mask's type string, "" when none is current; queryTrueName matches
        // the type "REALNAME".
        return nick == null ? "" : nick.getMaskType();
    }

    /**
     * 查询实名笔名
     */
    public static Nick queryTrueName() {
        //从列表查找出真实的
        DBService dbService = DBService.get();
        String whereClause = " where " + NickDao.Properties.MASK_TYPE.columnName + "=?";
        String[] param = {"REALNAME"};
        List<Nick> list = dbService.queryRaw(Nick.class, whereClause, param);
        // The first row whose type is "REALNAME" is taken as the real-name mask.
        return list.size() > 0 ? list.get(0) : null;
    }


    /** The name of the user's real-name mask, "" when there is none. */
    public static String getTrueName() {
        Nick nick = queryTrueName();
        return nick == null ? "" : nick.getMaskName();
    }

    /** The name of the stored mask with this id, "" when there is none. */
    public static String getMaskNameByMaskId(String maskId) {
        if (TextUtils.isEmpty(maskId)) {
            return "";
        }
        String whereClause = " where " + NickDao.Properties.MASK_ID.columnName + " = ?";
        List<Nick> list = DBService.get().queryRaw(Nick.class, whereClause, new String[]{maskId});
        return list == null || list.isEmpty() ? "" : list.get(0).getMaskName();
    }
}
