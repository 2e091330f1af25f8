package com.huawei.it.xinsheng.login;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.huawei.it.xinsheng.lib.publics.app.appadv.LoginAdvControl;
import com.huawei.it.xinsheng.lib.publics.app.appadv.bean.LoginAdvBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlSet;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import app.component.protocol.publics.callback.impl.PullRefreshAdapterCallback;
import app.utils.ResourceUtils;
import protocol.DataProtocol;
import protocol.ProtocolFactory;

/**
 * The older start's login adverts, on the current version's advert cache (LoginAdvControl): the
 * start-screen advert to show, the adverts for the next start, and the recommended list a page at
 * a time.
 */
public final class LoginAdvHelper {
    private LoginAdvHelper() {
    }

    /** The next cached start-screen advert, shown in the image view; null when none is ready. */
    public static LoginAdvBean.AdvItem showAdv(Context context, ImageView imageView, boolean countShow) {
        return LoginAdvControl.showStartAdv(context, imageView, countShow);
    }

    /** The start-screen adverts for this screen (Public/loginAdv, the shorter side as width), handed to the callback. */
    public static void load(Activity activity, HttpResponseCallback<LoginAdvBean> callback) {
        int width = ResourceUtils.getScreenWidth(activity);
        int height = ResourceUtils.getScreenHeight(activity);
        DataProtocol protocol = ProtocolFactory.getInstance().createProtocol(activity);
        protocol.setUrl(UrlSet.getAppLoginAdvUrl(String.valueOf(Math.min(width, height)),
                String.valueOf(Math.max(width, height))));
        callback.setResponseClazz(LoginAdvBean.class);
        protocol.setListener(callback);
        protocol.execute();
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
