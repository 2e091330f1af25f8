package com.huawei.it.xinsheng.login;

import android.content.Context;
import android.widget.ImageView;

import com.huawei.it.xinsheng.lib.publics.app.appadv.LoginAdvControl;
import com.huawei.it.xinsheng.lib.publics.app.appadv.bean.LoginAdvBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlSet;

import app.component.protocol.publics.callback.impl.PullRefreshAdapterCallback;
import protocol.DataProtocol;
import protocol.ProtocolFactory;

/**
 * The older start's login adverts, on the current version's advert cache (LoginAdvControl): the
 * start-screen advert to show, and the recommended list a page at a time.
 */
public final class LoginAdvHelper {
    private LoginAdvHelper() {
    }

    /** The next cached start-screen advert, shown in the image view; null when none is ready. */
    public static LoginAdvBean.AdvItem showAdv(Context context, ImageView imageView, boolean countShow) {
        return LoginAdvControl.showStartAdv(context, imageView, countShow);
    }

    /** The recommended adverts (AppCommend/systemRecomList) from page 1, into the callback's list. */
    public static void requestRecomAdv(Context context, PullRefreshAdapterCallback<?> callback) {
        DataProtocol protocol = ProtocolFactory.getInstance().createProtocol(context);
        protocol.setUrl(UrlSet.getAppSystemRecomList());
        protocol.setListener(callback);
        protocol.setLastPage(1);
        callback.setProtPageAble(protocol);
        protocol.execute();
    }
}
