package com.huawei.anyoffice.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.anyoffice.web.utils.UiUtils;
import com.huawei.idesk.sdk.IDeskService;
import com.huawei.mobile.idesk.SDK;
import com.huawei.mobile.idesk.Workspace;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;

/**
 * The secure web-app container as the app opens it for a signed-in user (SDK.setMDMUser, then
 * IDeskService.getIWebApp().iOpenUrl): the page
 * loads in the SDK's web view, and the page's H5 bridge (window.Native.callJava) answers the
 * system-language call, shows a tapped image in the preview (fetched and kept encrypted) and closes
 * the container.
 */
@RunWith(RobolectricTestRunner.class)
public class WebAppActivity2Test {

    @Test
    public void opensThePageAndAnswersItsH5Calls() throws Exception {
        Workspace.init(RuntimeEnvironment.getApplication());
        SDK.setMDMUser("zhang3", "pw");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String url = "http://127.0.0.1:1/portal/index.html";
        IDeskService.getIWebApp(host).iOpenUrl(host, url);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(WebAppActivity2.class.getName(), started.getComponent().getClassName());

        ActivityController<WebAppActivity2> controller = Robolectric.buildActivity(WebAppActivity2.class, started).setup();
        WebAppActivity2 activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        SDKWebview2 webView = find(activity.getWindow().getDecorView());
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());

        SDKWebview2.HworksJavascriptInterface bridge =
                (SDKWebview2.HworksJavascriptInterface) shadowOf(webView).getJavascriptInterface("Native");
        bridge.callJava("{\"uri\":\"app://browser/systemLang?cb1\"}");
        String answer = shadowOf(webView).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:App.nativeCallback(") && answer.contains("\"id\":\"cb1\""));
        // an open-scheme call whose data is no well-formed URI (an unencoded space) is ignored
        bridge.callJava("{\"uri\":\"app://obrevo/openSchema\",\"data\":\"welink://open app\"}");

        // a tapped image opens in the preview, which fetches it and keeps it encrypted in the cache
        HttpServer images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        images.createContext("/img/a.png", exchange -> {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        images.start();
        String image = "http://127.0.0.1:" + images.getAddress().getPort() + "/img/a.png";
        bridge.callJava("{\"uri\":\"app://browser/allImgs\",\"urls\":[{\"url\":\"" + image + "\"}]}");
        bridge.callJava("{\"uri\":\"app://browser/imgClick\",\"image\":\"" + image + "\"}");
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreActivity2.class.getName(), preview.getComponent().getClassName());
        PreActivity2 pre = Robolectric.buildActivity(PreActivity2.class, preview).setup().get();
        File cached = new File(UiUtils.getDiskCacheDir(pre) + "/encript/" + UiUtils.getMD5(image));
        for (int i = 0; i < 200 && cached.length() == 0; i++) {
            Thread.sleep(50);
        }
        images.stop(0);
        assertTrue(cached.length() > 0);
        assertTrue(IDeskService.iDeskFile(cached.getPath()).exists());

        bridge.callJava("{\"uri\":\"app://browser/webviewClose\"}");
        assertTrue(activity.isFinishing());
    }

    private static SDKWebview2 find(View view) {
        if (view instanceof SDKWebview2) {
            return (SDKWebview2) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SDKWebview2 found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
