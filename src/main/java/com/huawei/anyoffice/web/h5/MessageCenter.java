/*
 * Receives JSON messages from pages and routes each to a handler chosen by the path of its uri
 * field. The single instance is created lazily by getInstance, and its constructor builds one URI
 * per action and registers a handler under that URI's path. onMessage parses the text,
 * dispatchMessage looks up the path, and the handler's handleMessage applies its own filter before
 * acting. clear drops the map and the instance, so the next getInstance builds a fresh one with
 * every handler registered again.
 */
package com.huawei.anyoffice.web.h5;

import android.content.Context;
import android.util.Log;

import com.huawei.anyoffice.sdk.ui.SDKWebview2;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MessageCenter消息中心接收&分发H5消息
 */
public class MessageCenter
{  
    private Map<String, IMessageHandler> handles;
    private static MessageCenter instance;
    
    private MessageCenter()
    {
        handles = new HashMap<String, IMessageHandler>();
        
        //启动手机的本地相机
        uriOpenCamera = URI.create(IH5Constants.URI_OPEN_CAMERA);
        //启动手机的本地相册
        uriOpenAlbum = URI.create(IH5Constants.URI_OPEN_ALBUM);
        //启动第三方APP
        uriOpenScheme = URI.create("app://obrevo/openSchema");
        // 新分享接口
        uriOpenShare = URI.create("app://browser/share");
        // 新的图片点击接口
        uriOpenImgclick = URI.create("app://browser/imgClick");
        // 读取页面上所有图片接口
        uriOpenAllimgs = URI.create("app://browser/allImgs");
        // 收藏接口
        uriOpenCollection = URI.create("app://browser/collection");
        // 分享链接接口
        uriOpenH5shareurl = URI.create("app://browser/shareUrl");
        //h5页面最大化缩小化
        uriMaxBrowser = URI.create("app://browser/maxBrowser");
        // 打印开关接口
        uriSwitchLog = URI.create("app://browser/switchLog");
        //设置区域接口
        uriZone = URI.create("app://browser/zone");

        //点击浏览器点击关闭返回按钮
        uriWebviewBack = URI.create("app://browser/webviewBack");
        uriWebviewClose = URI.create("app://browser/webviewClose");

    	//获取系统语言接口
    	uriSystemLang = URI.create("app://browser/systemLang");
    	//分享微信接口
    	uriWechatShare= URI.create("app://browser/wechatshareUrl");
        // 注册消息Handler
        registHandler(uriOpenCamera.getPath(), new OpenCameraHandler());
        // Registering a path that is already present replaces the earlier handler.
        registHandler(uriOpenAlbum.getPath(), new OpenAlbumHandler());
        registHandler(uriOpenScheme.getPath(), new ObrevoHandler());
        registHandler(uriOpenH5shareurl.getPath(), new H5ShareUrlHandler());
        registHandler(uriMaxBrowser.getPath(), new BrowserMaxSizeHandler());
        registHandler(uriOpenCollection.getPath(), new CollectionHandler());
        registHandler(uriOpenShare.getPath(), new ShareHandler());
        registHandler(uriOpenImgclick.getPath(), new ImgClickHandler());
        registHandler(uriOpenAllimgs.getPath(), new AllImgsHandler());
        registHandler(uriSwitchLog.getPath(), new SwitchLogHandler());
        registHandler(uriZone.getPath(), new ZoneHandler());
        
        registHandler(uriWebviewBack.getPath(), new WebviewBackHandler());
        registHandler(uriWebviewClose.getPath(), new WebviewCloseHandler());
        registHandler(uriSystemLang.getPath(), new WebviewSystemLangHandler());
        registHandler(uriWechatShare.getPath(), new WechatShareHandler());
    }
    
    /**
     * dispatchMessage
      * @param webview 主消息接口 
     * @param msg H5消息数据
     * @param context
     */
    private void dispatchMessage(final SDKWebview2 webview, final JSONObject msg, final Context context)
    {
        // Null only after clear on this object; messages are then dropped.
        if (handles == null)
        {
            return;
        }
        URI uri;
        try
        {
            uri = URI.create(msg.optString("uri"));
        }
        catch (IllegalArgumentException e)
        {
            Log.d("MessageCenter", "~ invalid uri");
            return;
        }
        IMessageHandler handler = handles.get(uri.getPath());
        if (handler != null)
        {
            handler.handleMessage(webview, msg, context);
        }
        else
        {
            Log.d("MessageCenter", "~ handler = null");
        }
    }
    
    public static MessageCenter getInstance()
    {
        if (instance == null)
        {
            // Created on the first call; later calls return the same object until clear resets it.
            instance = new MessageCenter();
        }
        return instance;
    }
    
    /**
     * Unlike getInstance, this never creates the instance, so it returns null before the first
     * getInstance and after clear.
     */
    public static MessageCenter getMessageCenterInstance()
    {
        return instance;
    }
    
    /**
     * Code that kept a reference to the cleared instance can no longer register or dispatch
     * through it, since its map is null.
     */
    public void clear()
    {
        if (handles != null)
        {
            handles.clear();
            handles = null;
        }
        
        if (instance != null)
        {
            instance = null;
        }
    }
    
    
    /**
     * Lookup uses the same path keys as registration, such as /zone, and returns null after clear.
     */
    public IMessageHandler getHandler(final String event)
    {
    	if (handles != null)
        {
    		return handles.get(event);
        }
    	
    	return null;
    }
    
    
    /**
     * H5-原生消息交互接口
     * @param webview 主消息接口 
     * @param msg H5消息json
     * @param context
     */
    public void onMessage(final SDKWebview2 webview, final String msg, final Context context)
    {
        try
        {
            JSONObject jMsg = new JSONObject(msg);
            dispatchMessage(webview, jMsg, context);
        }
        catch (JSONException e)
        {
            // Text that is not a JSON object is ignored without any log.
            return;
        }
    }
    
    /**
     * 消息Handler于消息中心注册
     * @param event
     * @param handler
     */
    public void registHandler(final String event, final IMessageHandler handler)
    {
        // After clear, registration is silently skipped.
        if (handles != null)
        {
            handles.put(event, handler);
        }
    }
    /**
     * These URIs are read only in the constructor, to derive the registration paths.
     */
    private URI uriOpenCamera;
    private URI uriOpenAlbum;
    private URI uriOpenScheme;
    private URI uriOpenShare;
    private URI uriOpenImgclick;
    private URI uriOpenAllimgs;
    private URI uriOpenCollection;
    private URI uriOpenH5shareurl;
    private URI uriMaxBrowser;
    private URI uriSwitchLog;
    private URI uriZone;
	private URI uriWebviewBack;
	private URI uriWebviewClose;
	private URI uriSystemLang;
	private URI uriWechatShare;
}
