/*
 * Keeps the hotspot navigation modules in three static lists: selected, unselected and unselected
 * circle items. reqHeadHomeData2 fetches the menu, saves it as JSON under "hotSpot" in Config and
 * refills the first two lists through init. getSelectedItems re-parses that saved JSON whenever
 * the selected list is empty. recordAllItems2 posts the current selected and unselected ids and,
 * on success, fetches the menu again. isHotSpotAvailable decides only from the saved JSON.
 */
package com.huawei.it.xinsheng.lib.publics.app.publics;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.huawei.it.xinsheng.lib.publics.app.headline.bean.HeadMenuBean;
import com.huawei.it.xinsheng.lib.publics.app.headline.bean.NavigationData;
import com.huawei.it.xinsheng.lib.publics.app.hotspot.bean.ModuleInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.nosql.Config;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import protocol.DataProtocol;

import protocol.ProtocolFactory;

import http.MediaTypes;
import http.RequestParams;

import app.utils.AndroidUtils;
import app.utils.JsonUtils;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;

import z.td.component.utils.Logger2;

/**
 * 热点信息管理器
 * @see AppInfoManager
 */
public final class HotspotInfoManager {

    private static final String TAG = "HotspotInfoManager";
    private static final String HOT_SPOT = "hotSpot";
    /**
     * init swaps in the lists from the parsed bean, while the setters copy into whatever list each
     * field holds at the time.
     */
    private static List<ModuleInfo> selectedItems;
    private static List<ModuleInfo> unselectedItems;
    private static List<ModuleInfo> unselectedCircleItems;

    static {
        selectedItems = new ArrayList<>();
        unselectedItems = new ArrayList<>();
        unselectedCircleItems = new ArrayList<>();
    }

    /**
     * Removes entries in place and returns the same list object. A null or empty list is returned
     * unchanged, since delList stays empty and removeAll is never called.
     */
    private static List<ModuleInfo> filterNullData(List<ModuleInfo> list) {
        ArrayList<ModuleInfo> delList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (ModuleInfo info : list) {
                if (info == null || isPlatformTest(info)) {
                    delList.add(info);
                }
            }
        }
        if (delList.size() > 0) {
            list.removeAll(delList);
        }
        return list;
    }

    /**
     * Returns false for every module, so filterNullData removes only null entries.
     */
    private static boolean isPlatformTest(ModuleInfo info) {
        return false;
    }

    public static List<ModuleInfo> getSelectedItems() {
        // If the saved menu has no nav entries, every call parses the saved JSON again.
        if (selectedItems.isEmpty()) {
            parse();
        }
        return selectedItems;
    }

    public static List<ModuleInfo> getUnselectedCircleItems() {
        return unselectedCircleItems;
    }

    public static List<ModuleInfo> getUnselectedItems() {
        return unselectedItems;
    }

    public static void init(HeadMenuBean.WrapBaseBean headMenuBean) {
        try {
            // The bean's own nav and other lists become the fields, not copies. A missing bean or
            // list gives a new empty list. unselectedCircleItems is never touched here. If the
            // second line throws, the first assignment stays in place.
            selectedItems = headMenuBean != null && headMenuBean.getNav() != null ? filterNullData(headMenuBean.getNav()) : new ArrayList<ModuleInfo>();
            unselectedItems = headMenuBean != null && headMenuBean.getOther() != null ? filterNullData(headMenuBean.getOther()) : new ArrayList<ModuleInfo>();
        } catch (Exception e) {
            Logger2.error(TAG, "init exception:" + e.getMessage());
        }
    }

    public static boolean isHotSpotAvailable() {
        String hotSpot = Config.get(HOT_SPOT);
        Logger2.debug("--isHotSpotAvailable--", "---hotSpot-----"+hotSpot);
        // Returns true only when saved JSON exists, the first nav id has at least 4 characters and
        // newPlatform is 1. For example, id "1234" passes the length check and "123" fails it. An
        // empty nav list or a null id throws, and the catch turns that into false.
        if (TextUtils.isEmpty(hotSpot)) {
            return false;
        }
        try {
            HeadMenuBean.WrapBaseBean bean = JSON.parseObject(hotSpot, HeadMenuBean.WrapBaseBean.class);
            Logger2.debug("--isHotSpotAvailable--", "---bean = " + bean);
            if (bean == null) {
                return false;
            }
            if (bean.getNav().get(0).getId().length()<4){
                return false;
            }
            if (bean.getNewPlatform() == 1){
                return true;
            }else {
                return false;
            }
        } catch (Exception e) {
            Logger2.error("--isHotSpotAvailable--", "---isHotSpotAvailable exception = " + e);
            return false;
        }
    }

    private static void parse() {
        final HeadMenuBean.WrapBaseBean bean = JsonUtils.parseObject(Config.get(HOT_SPOT), HeadMenuBean.WrapBaseBean.class);
        init(bean);
    }

    public static void recordAllItems(final Context context) {
        recordAllItems2(context);
    }

    /**
     * Ids are collected in list order from the current fields, so calls to the setters must come
     * first.
     */
    public static void recordAllItems2(final Context context) {
        List<String> listSelect = new ArrayList<String>();
        for (ModuleInfo moduleInfo : selectedItems) {
            listSelect.add(moduleInfo.getId());
        }

        List<String> listUnSelect = new ArrayList<String>();
        for (ModuleInfo moduleInfo : unselectedItems) {
            listUnSelect.add(moduleInfo.getId());
        }

        JSONObject param = new JSONObject();
        try {
            param.put("selectedNavigations", listSelect);
            param.put("unselectedNavigations", listUnSelect);
        } catch (JSONException e) {
            Logger2.error(TAG, "---recordAllItems2 Exception---" + e.getMessage());
        }
        // The replace calls remove the quotes around any text that starts with [ or ends with ]. A
        // quoted list text such as "[11, 12]" becomes the bare array [11, 12].
        String jsonPostData = param.toString().replace("\"[", "[").replace("]\"", "]");

        String url = UrlManager.navigationSaveMenuUrl();
        ProtocolFactory.getInstance().createProtocol(context.getApplicationContext())
                .setMethod(1)
                .addHeader("device", String.valueOf(4))
                .addHeader("version", String.valueOf(AndroidUtils.getVersionCode()))
                .setParams(RequestParams.create(MediaTypes.parse("application/json; charset=utf-8"),
                        jsonPostData)).setUrl(url)
                .setListener(new HttpResponseCallback<String>() {
                    @Override
                    public void onResponseClass(String result) {
                        super.onResponseClass(result);
                        // After the save succeeds, the menu is fetched and run at once, so the
                        // saved JSON and both lists reflect the server's version. A failed save
                        // triggers no refetch.
                        reqHeadHomeData2(context.getApplicationContext()).execute();
                    }

                    @Override
                    public void onErrorResponse(int responseCode, final String error) {
                        super.onErrorResponse(responseCode, error);
                    }
                }).execute();
    }

    /**
     * 请求热点首页的全部数据，新的方案
     *  @param context 上下文
     * @return 请求的{@link DataProtocol}对象
     */
    public static DataProtocol reqHeadHomeData2(final Context context) {
        String url = UrlManager.navigationGetMenuUrl();
        return ProtocolFactory.getInstance().createProtocol(context)
                .addHeader("device", String.valueOf(4))
                .addHeader("version", String.valueOf(AndroidUtils.getVersionCode()))
                .setUrl(url)
                .setListener(new HttpResponseCallback<NavigationData>(NavigationData.class) {
                    @Override
                    public void onResponseClass(NavigationData data) {
                        Logger2.debug("--- 热点 首页初始化，保存缓存数据");
                        super.onResponseClass(data);
                        // save runs before init, so Config and the in-memory lists are filled from
                        // the same bean.
                        HeadMenuBean bean = data.parse2HeadMenuBean();
                        save(bean.getResult());
                        init(bean.getResult());
                    }

                    @Override
                    public void onErrorResponse(int responseCode, final String error) {
                        super.onErrorResponse(responseCode, error);
                    }
                });
    }

    public static void save(HeadMenuBean.WrapBaseBean bean) {
        Config.put(HOT_SPOT, JsonUtils.toJsonFast(bean));
    }

    /**
     * The target list is cleared before the copy, so items must be a different list object, or the
     * result is empty.
     */
    public static void setSelectedItems(List<ModuleInfo> items) {
        selectedItems.clear();
        selectedItems.addAll(items);
    }

    /**
     * Only this setter fills unselectedCircleItems; nothing else in this file writes to it.
     */
    public static void setUnelectedCircleItems(List<ModuleInfo> items) {
        unselectedCircleItems.clear();
        unselectedCircleItems.addAll(items);
    }

    public static void setUnelectedItems(List<ModuleInfo> items) {
        unselectedItems.clear();
        unselectedItems.addAll(items);
    }

}
