package com.huawei.it.xinsheng.main.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.publics.manager.share.bean.ShareData;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.bean.XinshengShareDataModel;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.dialog.ShareDialog;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.interfacez.ShareType;
import com.huawei.it.xinsheng.main.share.ShareDataProvider;

/**
 * The older screens' share menu: showing it asks the screen what to share and opens the current
 * version's share dialog (its channels) with it.
 */
public class ShareMenuDialog extends Dialog {
    private ShareDataProvider provider;
    private int pageId;
    private String nightMode = "0";
    private String userId;

    public ShareMenuDialog(Context context, int theme) {
        super(context, theme);
    }

    public ShareMenuDialog(Context context, int theme, int pageId) {
        super(context, theme);
        this.pageId = pageId;
    }

    public void setShareDataProvider(ShareDataProvider provider) {
        this.provider = provider;
    }

    /** The page (a view id naming it) that the share is counted for. */
    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public int getPageId() {
        return pageId;
    }

    /** "1" at night. */
    public void setNightMode(String nightMode) {
        this.nightMode = nightMode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void show() {
        XinshengShareDataModel model = provider == null ? null : provider.getShareData();
        if (model == null) {
            return;
        }
        ShareData data = new ShareData(TextUtils.isEmpty(model.getShareWebUrl()) ? ShareType.FORUM : ShareType.WEB_URL,
                model.getShareTitle(), model.getShareWebUrl(), model.getShareImgUrl());
        new ShareDialog(getContext(), data).show();
    }
}
