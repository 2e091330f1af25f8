/*
 * Converts server JSON, or beans already parsed from it, into the app's models: lists of masks
 * (nicks) a user can post under, a large-image viewer result, and a tree of publications and their
 * years. The three nick parsers reset and then fill two static counters: one for REALNAME entries
 * and one for ORGANIZATION entries. getRealNum and getPublishUserNum read those counters
 * afterwards, so a caller must read them right after its own parse. Because the counters are
 * static and shared, any later nick parse by any caller overwrites them. The image and book
 * parsers do not touch the counters.
 */
package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import com.huawei.it.xinsheng.lib.publics.publics.bean.PaperAllYearsBean;
import com.huawei.it.xinsheng.lib.publics.publics.bean.TNickListResultObject;
import com.huawei.it.xinsheng.lib.publics.publics.config.ParseUtils;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.CommentNick;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.SpaceNick;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PicFromWebBean;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean.LargeImageObject;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean.LargeImageResultObject;
import com.huawei.it.xinsheng.xscomponent.widget.popupwindow.BaseThemeResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.utils.JsonUtils;

import z.td.component.utils.Logger2;

public class Parsers {
    private static final String TAG = "Parsers";

    /**
     * Number of ORGANIZATION entries seen by the most recent nick parse; each nick parser sets it
     * back to zero before counting.
     */
    private static int publishUserNum = 0;
    /**
     * Number of REALNAME entries seen by the most recent nick parse; it is reset the same way as
     * publishUserNum.
     */
    private static int realNum = 0;

    public Parsers() {
    }

    /**
     * 解析用于获取帖子昵称列表
     */
    public static List<Nick> getAllTNickListForComment(JSONObject jsonRoot) {
        // The counters are cleared first so they describe only this response. When "data" is
        // absent, they stay at zero.
        realNum = 0;
        publishUserNum = 0;
        List<Nick> resultList = new ArrayList<>();
        // optJSONArray gives null when "data" is missing or is not an array, and the method then
        // returns an empty list.
        JSONArray dataArr = jsonRoot.optJSONArray("data");
        if (dataArr != null) {
            List<CommentNick> commentNicks = JsonUtils
                    .parseArray(dataArr.toString(), CommentNick.class);
            for (CommentNick commentNick : commentNicks) {
                Nick nick = new Nick();
                nick.setMaskType(commentNick.maskType);
                nick.setMaskId(commentNick.maskId);
                nick.setMaskName(commentNick.maskName);
                nick.setAvatarUrl(commentNick.maskAvatarUrl);
                nick.setCommunityPoints(String.valueOf(commentNick.communityPoints));
                nick.setCivilizationPoints(String.valueOf(commentNick.civilizationPoints));
                nick.setCivilizationPoints(String.valueOf(commentNick.civilizationPoints));
                // Only an isUsed value of exactly 1 marks the mask as recently used; any other
                // number gives false.
                nick.setRecentlyUsed(commentNick.isUsed == 1);
                // Each entry adds to at most one counter. For example, types REALNAME,
                // ORGANIZATION, NICKNAME leave realNum 1 and publishUserNum 1.
                if (nick.getMaskType().equals("REALNAME")) {
                    realNum = realNum + 1;
                }
                if (nick.getMaskType().equals("ORGANIZATION")) {
                    publishUserNum = publishUserNum + 1;
                }
                // Every entry is marked AVAILABLE here, whatever the server sent.
                // getAllTNickListObj instead drops entries whose status is not AVAILABLE.
                nick.setAvatarStatus("AVAILABLE");
                resultList.add(nick);
            }
        }
        return resultList;
    }

    /**
     * 解析用于获取用户的空间昵称列表
     */
    public static List<Nick> getAllTNickListForSpace(JSONObject jsonRoot) {
        // The recently used mask is found by comparing ids, not by a per-entry flag. When the key
        // is missing, the given default is used.
        String currentMaskId = jsonRoot.optString("recentlyUsedMaskId", "");
        JSONArray array = jsonRoot.optJSONArray("masknames");
        List<SpaceNick> spaceNicks = JsonUtils.parseArray(array.toString(), SpaceNick.class);
        publishUserNum = 0;
        realNum = 0;

        List<Nick> resultList = new ArrayList<>();

        for (SpaceNick spaceNick : spaceNicks) {
            Nick nick = new Nick();
            nick.setMaskType(spaceNick.type);
            nick.setMaskId(spaceNick.id);
            nick.setMaskName(spaceNick.name);
            nick.setAvatarUrl(spaceNick.avatarUrl);
            nick.setCommunityPoints(String.valueOf(spaceNick.communityPoints));
            nick.setCivilizationPoints(String.valueOf(spaceNick.civilizationPoints));
            nick.setCivilizationPoints(String.valueOf(spaceNick.civilizationPoints));
            // An entry is flagged only when its id equals recentlyUsedMaskId.
            nick.setRecentlyUsed(currentMaskId.equals(spaceNick.id));
            if (nick.getMaskType().equals("REALNAME")) {
                realNum = realNum + 1;
            }
            if (nick.getMaskType().equals("ORGANIZATION")) {
                publishUserNum = publishUserNum + 1;
            }
            nick.setAvatarStatus("AVAILABLE");
            resultList.add(nick);
        }
        return resultList;
    }

    /**
     * 解析用于获取所有昵称列表
     */
    public static TNickListResultObject getAllTNickListObj(JSONObject jsonRoot) {
        // The list is built in a fixed order: the real-name entry, then organizations, then
        // nicknames. Within each group, only entries whose status is "AVAILABLE" are kept.
        publishUserNum = 0;
        realNum = 0;
        TNickListResultObject object = new TNickListResultObject();
        JSONObject realname = jsonRoot.optJSONObject("realname");
        JSONArray nicknamesArray = jsonRoot.optJSONArray("nicknames");
        JSONArray organizationsArray = jsonRoot.optJSONArray("organizations");
        List<Nick> resultList = new ArrayList<>();
        if (realname != null) {
            Nick nick = JsonUtils.parseObject(realname.toString(), Nick.class);
            if (nick != null) {
                // The mask type comes from the section the entry was read from, and it overrides
                // any type parsed from the JSON.
                nick.setMaskType("REALNAME");
                if ("AVAILABLE".equals(nick.getStatus())) {
                    resultList.add(nick);
                    // Set to 1 rather than incremented, because the response holds at most one
                    // realname object. It stays 0 when that object is missing or not AVAILABLE.
                    realNum = 1;
                }
            }
        }
        if (organizationsArray != null) {
            List<Nick> rawLists = JsonUtils.parseArray(organizationsArray.toString(), Nick.class);
            if (rawLists != null) {
                List<Nick> filterLists = new ArrayList<>();
                for (Nick tmpRawNick : rawLists) {
                    // The type is set before the status filter, so discarded entries are also
                    // retagged. Only the kept ones matter.
                    tmpRawNick.setMaskType("ORGANIZATION");
                    if ("AVAILABLE".equals(tmpRawNick.getStatus())) {
                        filterLists.add(tmpRawNick);
                    }
                }
                resultList.addAll(filterLists);
                // Counts only the kept organizations. For example, three organizations of which
                // two are AVAILABLE give 2.
                publishUserNum = filterLists.size();
            }
        }

        if (nicknamesArray != null) {
            List<Nick> rawLists = JsonUtils.parseArray(nicknamesArray.toString(), Nick.class);
            if (rawLists != null) {
                final List<Nick> filterLists = new ArrayList<>();
                for (Nick tmpRawNick : rawLists) {
                    tmpRawNick.setMaskType("NICKNAME");
                    if ("AVAILABLE".equals(tmpRawNick.getStatus())) {
                        filterLists.add(tmpRawNick);
                    }
                }
                // Nicknames are added to the list but change neither counter.
                resultList.addAll(filterLists);
            }
        }
        object.setResultList(resultList);
        // The counters are also copied into the result, so this caller does not depend on the
        // shared statics later.
        object.setPublishUserNum(publishUserNum);
        object.setRealNum(realNum);
        return object;
    }

    /**
     * 解析用于获取大图列表
     */
    public static LargeImageResultObject getLargeImageResultObject(JSONObject data) {
        // Returns null when "code" is not 1. If an exception occurs, it is logged and the object
        // is returned holding whatever was set or added before the failure.
        LargeImageResultObject largeImageResultObject = new LargeImageResultObject();
        try {
            int code = data.optInt("code");
            // optInt gives 0 for a missing "code", so a response without it yields null.
            if (code == 1) {

                int sum = data.optInt("sum", 0);
                int currentKey = data.optInt("currentKey");
                String isLock = data.optString("islock");
                String hide = data.optString("hide");
                String is_share = data.optString("is_share");
                String no_copy = data.optString("no_copy");
                largeImageResultObject.setLock(isLock);
                largeImageResultObject.setHide(hide);
                largeImageResultObject.setNo_copy(no_copy);
                largeImageResultObject.setSum(sum);
                largeImageResultObject.setCurrentIndex(currentKey);
                JSONArray imglist = data.optJSONArray("imglist");

                // One LargeImageObject is added per imglist entry, in array order.
                for (int i = 0; i < imglist.length(); i++) {
                    LargeImageObject largeImageObject = new LargeImageObject();
                    String attachId = imglist.optJSONObject(i).optString("attachId");
                    String url = imglist.optJSONObject(i).optString("url");
                    String s = imglist.optJSONObject(i).optString("key");
                    String ext = imglist.optJSONObject(i).optString("ext");
                    final String download = imglist.optJSONObject(i).optString("download");
                    String size = imglist.optJSONObject(i).optString("size");
                    largeImageObject.setImageId(attachId);
                    // The index is the server's "key" string, not the position in the array.
                    largeImageObject.setImageIndex(s);
                    largeImageObject.setImageUrl(url);
                    largeImageObject.setImageType(ext);
                    largeImageObject.setDownload(download);
                    // The "size" text is converted by ParseUtils.parseInt before it is stored.
                    largeImageObject.setSize(ParseUtils.parseInt(size));
                    largeImageResultObject.getLargeImageInfos().add(largeImageObject);
                }

            } else {
                largeImageResultObject = null;
            }
        } catch (Exception e) {
            Logger2.error(TAG, "---getLargeImageResultObject Exception---" + e.getMessage());
        }

        return largeImageResultObject;
    }

    /**
     * 解析用于获取大图列表
     */
    public static LargeImageResultObject getLargeImageResultObject2(PicFromWebBean data) {
        // A null bean gives null, matching the failure result of the JSON variant.
        if (data == null) {
            return null;
        }
        LargeImageResultObject largeImageResultObject = new LargeImageResultObject();

        // total becomes the image count reported to the viewer, independent of how many images the
        // list actually holds.
        int sum = data.total;
        int currentKey = data.currentKey;
        largeImageResultObject.setSum(sum);
        largeImageResultObject.setCurrentIndex(currentKey);
        List<PicFromWebBean.PicFromWebItemBean> imgs = data.images;
        for (int i = 0; i < imgs.size(); i++) {
            LargeImageObject largeImageObject = new LargeImageObject();
            String attachId = imgs.get(i).id;
            String url = imgs.get(i).url;
            // The index is the 1-based position in the list: the first image gets "1" and the
            // third gets "3". The JSON variant takes the index from the server's key instead.
            String key = String.valueOf(i + 1);
            String ext = imgs.get(i).extension;
            final String download = imgs.get(i).originalUrl;
            int size = imgs.get(i).size;
            largeImageObject.setImageId(attachId);
            largeImageObject.setImageIndex(key);
            largeImageObject.setImageUrl(url);
            largeImageObject.setImageType(ext);
            largeImageObject.setDownload(download);
            // Unlike the JSON variant, width and height are also carried over from the bean.
            largeImageObject.setWidth(imgs.get(i).width);
            largeImageObject.setHeight(imgs.get(i).height);
            largeImageObject.setSize(size);
            largeImageResultObject.getLargeImageInfos().add(largeImageObject);
        }

        return largeImageResultObject;
    }


    /**
     * Returns the ORGANIZATION count left by whichever nick parse ran last, from any caller.
     */
    public static int getPublishUserNum() {
        return publishUserNum;
    }

    /**
     * Returns the REALNAME count left by whichever nick parse ran last.
     */
    public static int getRealNum() {
        return realNum;
    }


    /**
     * Builds a two-level tree: one theme per publication, with one sub-theme per year whose id and
     * name are both the year text. It returns an empty list when the JSON does not parse or has no
     * data.
     */
    public static ArrayList<BaseThemeResult> parseBookInfo(String json) {
        ArrayList<BaseThemeResult> list = new ArrayList<>();
        PaperAllYearsBean paperAllYearsBean = JsonUtils.parseObject(json, PaperAllYearsBean.class);
        if (paperAllYearsBean == null || paperAllYearsBean.getData() == null) {
            return list;
        }

        List<PaperAllYearsBean.DataBean> paperAllYearsBeanData = paperAllYearsBean.getData();
        for (int i = 0; i < paperAllYearsBeanData.size(); i++) {
            BaseThemeResult result = new BaseThemeResult();
            result.setThemeName(paperAllYearsBeanData.get(i).getPublicationName());
            // Appending "" turns the publication id into text whatever its declared type.
            result.setThemeId(paperAllYearsBeanData.get(i).getPublicationId() + "");
            List<String> years = paperAllYearsBeanData.get(i).getYears();
            for (String year : years) {
                BaseThemeResult yearResult = new BaseThemeResult();
                yearResult.setThemeId(year);
                yearResult.setThemeName(year);
                result.subThemes.add(yearResult);
            }
            list.add(result);
        }

        return list;
    }
}
