/*
 * Static helpers for login and start-screen ads. The fetched ad list is cached in preferences
 * under "loginAdvData_" plus the user name, which defaults to "guest". reqSaveAdvData fetches ads
 * sized to the screen, downloads their images to local files and reconciles them with the previous
 * cache. showStartAdv rotates through the cached ads and remembers the last shown id. Two more
 * methods request recommendation data through the same protocol factory.
 */
package com.huawei.it.xinsheng.lib.publics.app.appadv;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.huawei.it.xinsheng.lib.publics.app.appadv.bean.LoginAdvBean;
import com.huawei.it.xinsheng.lib.publics.app.appadv.bean.RecomAdvBean;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlSet;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.widget.fileselect.FileUtils;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import framework.core.common.media.image.storage.StoragePaths;
import protocol.ProtocolFactory;
import app.network.BaseCallback;
import app.component.protocol.publics.callback.impl.PullRefreshAdapterCallback;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import protocol.DataProtocol;
import app.utils.ResourceUtils;
import app.utils.FileUtil;
import framework.core.common.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LoginAdvControl {
    private LoginAdvControl() {
    }

    public static LoginAdvBean getAdvData(Context mContext) {
        String userId = UserInfo.getUserName("guest");
        // Returns null when nothing is stored for the current user.
        return (LoginAdvBean) PreferenceHelper.getObject("com.huawei.data", "loginAdvData_" + userId, null);
    }

    public static void reqRecomAdvData(Context mContext, BaseCallback<RecomAdvBean.RecomAdvBeanWapper> callback) {
        // Tells the callback which wrapper class to parse the response into before the request
        // runs.
        callback.setResponseClazz(RecomAdvBean.RecomAdvBeanWapper.class);
        ProtocolFactory protocolManager = ProtocolFactory.getInstance();
        DataProtocol protocol = protocolManager.createProtocol(mContext);
        protocol.setUrl(UrlSet.getAppSystemRecom());
        protocol.setListener(callback);
        protocol.execute();
    }

    public static void reqRecomAdvListData(Context mContext, PullRefreshAdapterCallback<RecomAdvBean.RecomAdvBeanListWapper> callback) {
        ProtocolFactory protocolManager = ProtocolFactory.getInstance();
        DataProtocol pageProtocol = protocolManager.createProtocol(mContext);
        pageProtocol.setUrl(UrlSet.getAppSystemRecomList());
        pageProtocol.setListener(callback);
        // Starts paging at page 1; the callback then gets the protocol so later page loads can
        // reuse it.
        pageProtocol.setLastPage(1);
        callback.setProtPageAble(pageProtocol);
        pageProtocol.execute();
    }

    public static void reqSaveAdvData(final Activity context) {

        int screenWidth = ResourceUtils.getScreenWidth(context);
        int screenHeight = ResourceUtils.getScreenHeight(context);
        // Width is the shorter side and height the longer one, so the size is always portrait
        // whatever the orientation: a 1920x1080 landscape screen asks for 1080 by 1920.
        String adv_width = (Math.min(screenWidth, screenHeight)) + "";
        String adv_height = (Math.max(screenWidth, screenHeight)) + "";

        ProtocolFactory protocolManager = ProtocolFactory.getInstance();
        DataProtocol protocol = protocolManager.createProtocol(context);

        protocol.setUrl(UrlSet.getAppLoginAdvUrl(adv_width, adv_height));

        HttpResponseCallback<LoginAdvBean> callback = new HttpResponseCallback<LoginAdvBean>() {
            private void preImg(Activity context, LoginAdvBean.AdvItem item) {
                String fileName = item.ad_id + "_adv_img";
                // The local path is set before any download check, so the item records a path even
                // when the download is skipped.
                item.localImgUrl = StoragePaths.IMG_DIR + fileName;

                // Only download while the hosting page is still alive
                if (context instanceof AppBaseActivity) {
                    AppBaseActivity baseActivity = ((AppBaseActivity) context);
                    if (baseActivity.isPerformOnDestroy()) {
                        return;
                    }

                    ImageLoader.getInstance().downloadImage(context, item.img_url, fileName);
                }
            }

            @Override
            public void onResponseClass(LoginAdvBean responseClazz) {
                super.onResponseClass(responseClazz);
                String userId = UserInfo.getUserName("guest");

                // The previous cache for the same user is read before the new response overwrites
                // it.
                LoginAdvBean dataOld = (LoginAdvBean) PreferenceHelper.getObject("com.huawei.data", "loginAdvData_" + userId, null);

                if (responseClazz.result == null) {
                    // Nothing to download; the cache is cleared below.
                } else if (dataOld == null) {
                    // No earlier cache, so every ad image is downloaded.
                    for (LoginAdvBean.AdvItem item : responseClazz.result) {
                        preImg(context, item);
                    }
                } else {
                    // Old ads that match no new ad are collected here and their image files are
                    // deleted at the end.
                    List<LoginAdvBean.AdvItem> delList = new ArrayList<LoginAdvBean.AdvItem>();
                    for (LoginAdvBean.AdvItem itemOld : dataOld.result) {
                        boolean isNew = true;
                        for (LoginAdvBean.AdvItem itemNew : responseClazz.result) {
                            if (itemOld.equals(itemNew)) {

                                // A newer updatetime or a missing local file triggers a fresh
                                // download. The old entry shares the same path, so it is not
                                // queued for deletion.
                                if (itemNew.updatetime > itemOld.updatetime ||
                                        !FileUtils.isFileExist(itemOld.localImgUrl)) {
                                    isNew = false;
                                    preImg(context, itemNew);
                                    // Moves on to the next new item; the cached path is not copied
                                    // in this case.
                                    continue;
                                }

                                isNew = false;

                                // An unchanged ad keeps the cached image and path instead of
                                // downloading again.
                                itemNew.img_url = itemOld.img_url;
                                itemNew.localImgUrl = itemOld.localImgUrl;
                                //保留旧的
                                itemNew.showCount = itemOld.showCount;

                            }
                        }

                        if (isNew) {
                            delList.add(itemOld);
                        }

                    }
                    // Items that still have no local path matched no old ad, so their images are
                    // fetched now.
                    for (LoginAdvBean.AdvItem item : responseClazz.result) {
                        if (TextUtils.isEmpty(item.localImgUrl)) {
                            preImg(context, item);
                        }
                    }

                    for (LoginAdvBean.AdvItem item : delList) {
                        FileUtil.deleteFile(item.localImgUrl);
                    }
                }

                // Only a non-empty result is cached; a null or empty result removes the cached
                // data for this user.
                if (responseClazz.result != null && !responseClazz.result.isEmpty()) {
                    PreferenceHelper.putObject("com.huawei.data", "loginAdvData_" + userId, responseClazz);
                } else {
                    PreferenceHelper.putObject("com.huawei.data", "loginAdvData_" + userId, null);

                }


            }
        };
        callback.setResponseClazz(LoginAdvBean.class);
        protocol.setListener(callback);
        protocol.execute();
    }


    /**
     * Picks the ad after the last shown one in sorted order and wraps around. With sorted ids A,
     * B, C and last shown B, indexOf gives 1, and (1 + 1) % 3 = 2 selects C. If the last id is not
     * found, including the default "-100", the first ad is used.
     */
    public static LoginAdvBean.AdvItem showStartAdv(Context context, ImageView img_start, boolean hasInternet) {
        LoginAdvBean advBean = getAdvData(context);
        if (advBean != null && !advBean.result.isEmpty()) {
            List<LoginAdvBean.AdvItem> result = advBean.result;
            Collections.sort(result);

            LoginAdvBean.AdvItem showItem;
            // A probe holding only ad_id, so that indexOf locates the last shown ad through
            // AdvItem's equality.
            LoginAdvBean.AdvItem nextItem = new LoginAdvBean.AdvItem();
            String lastAdvId = PreferenceHelper.getString("com.huawei.data", "lastShowAdvid", "-100");
            nextItem.ad_id = lastAdvId;
            int index = result.indexOf(nextItem);
            if (index != -1) {
                showItem = result.get((index + 1) % result.size());
            } else {
                showItem = result.get(0);
            }

            String adv = showItem.localImgUrl;
            // If the image file is missing, the method returns null and does not update
            // lastShowAdvid.
            if (!FileUtils.isFileExist(adv)) {
                return null;
            }
            String localUrl = "file://" + adv;

            ImageLoader.getInstance().loadImage(context, img_start, localUrl, 0, 0, 0);
            PreferenceHelper.putString("com.huawei.data", "lastShowAdvid", showItem.ad_id);

            // showCount is only counted and saved with network access; the saved bean keeps the
            // sorted order applied above.
            if (hasInternet) {
                showItem.showCount = showItem.showCount + 1;

                String userId = UserInfo.getUserName("guest");
                PreferenceHelper.putObject("com.huawei.data", "loginAdvData_" + userId, advBean);
            }

            return showItem;
        }

        return null;
    }


}
