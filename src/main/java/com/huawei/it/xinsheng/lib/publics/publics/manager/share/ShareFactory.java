/*
 * Sends content to WeChat through the open SDK's IWXAPI, held by a process-wide singleton. share()
 * runs on a new thread, fills in a default image URL when none is set, logs, and calls
 * shareWeChat, which blocks while Glide loads an image. shareWeChat builds a webpage message when
 * a web URL is present and otherwise an image message from a local path or URL. It picks the chat
 * or the timeline scene from the mode and sends the request. bmpToByteArray turns the link
 * thumbnail into PNG bytes.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.huawei.hae.mcloud.bundle.base.util.IOUtils;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.bean.ShareData;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

import z.td.component.utils.Logger2;

/** 分享
 */
public class ShareFactory {
    public static final String TGA = "ShareFactory";
    private Context mContext;
    private IWXAPI iwxapi;

    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built
     * instance.
     */
    private static volatile ShareFactory instance;

    private ShareFactory(Context ctx) {
        this.mContext = ctx;
        iwxapi = WXAPIFactory.createWXAPI(ctx.getApplicationContext(),
                "YOUR_WECHAT_APP_ID", false);
    }

    /**
     * Only the first call creates the instance, so the Context passed on later calls is ignored
     * and the factory keeps the first one.
     */
    public static ShareFactory getInstance(Context ctx) {
        if (instance == null) {
            synchronized (ShareFactory.class) {
                if (instance == null) {
                    instance = new ShareFactory(ctx);
                }
            }
        }
        return instance;
    }

    /**
     * The work goes to a new thread because Glide's submit().get() in shareWeChat blocks until the
     * image loads; shareData is also changed on that thread.
     */
    public void share(final ShareMode mode, final ShareData shareData, final boolean shareImageContent) {
        new Thread(new Runnable() {

            public void run() {
                if (TextUtils.isEmpty(shareData.getShareImgUrl())) {
                    shareData.setShareImgUrl(ConfigInfoManager.Companion.getDefaultShareIconUrl());
                }
                Logger2.info(TGA, "share mode name：  " + mode.getName() + ",data: " + shareData.toString());
                shareWeChat(shareData, mode);
            }
        }).start();
    }

    private String buildTransaction(final String type) {
        // Tags the request with the type followed by the current time in milliseconds, for example
        // "webpage" plus the millisecond count; a null type gives only the time.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private void shareWeChat(ShareData shareData, ShareMode mode) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        int type;
        // Every mode other than SHARE_WEIXIN, SHARE_OBREVO included, posts to the timeline scene.
        if (mode == ShareMode.SHARE_WEIXIN) {
            type = SendMessageToWX.Req.WXSceneSession;
        } else {
            type = SendMessageToWX.Req.WXSceneTimeline;
        }
        Bitmap bitmap;
        // A web URL takes precedence, so a link card is sent even when image fields are also set.
        if (!TextUtils.isEmpty(shareData.getShareWebUrl())) {
            //链接分享
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = shareData.getShareWebUrl();
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = shareData.getShareTitle();
            // A summary over 100 characters is cut to its first 100, so a 140-character summary
            // becomes 100; shorter or empty summaries pass through unchanged.
            msg.description = (!TextUtils.isEmpty(shareData.getShareSummary()) && shareData.getShareSummary().length() > 100)
                    ? shareData.getShareSummary().substring(0, 100) : shareData.getShareSummary();
            try {
                // The image is loaded at 100x100 and then scaled to 150x150 below; a failed load
                // leaves the link without a thumbnail rather than stopping the share.
                bitmap = Glide.with(mContext).asBitmap()
                        .load(shareData.getShareImgUrl()).submit(100, 100).get();
            } catch (Exception e) {
                e.printStackTrace();
                bitmap = null;
            }
            if (bitmap != null) {
                // Passing true recycles the scaled copy after compression; the bitmap that Glide
                // returned is not recycled here.
                msg.thumbData = bmpToByteArray(Bitmap.createScaledBitmap(bitmap, 150, 150, true), true);
            }
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = type;
        } else if (!TextUtils.isEmpty(shareData.getShareImgUrl()) || !TextUtils.isEmpty(shareData.getShareImgPath())) {
            //图片分享
            try {
                bitmap = Glide.with(mContext).asBitmap()
                        .load(!TextUtils.isEmpty(shareData.getShareImgPath()) ? shareData.getShareImgPath() : shareData.getShareImgUrl()).submit(100, 100).get();
            } catch (Exception e) {
                e.printStackTrace();
                bitmap = null;
            }
            WXImageObject imageObject = new WXImageObject(bitmap);
            WXMediaMessage mediaMessage = new WXMediaMessage();
            mediaMessage.mediaObject = imageObject;
            req.transaction = buildTransaction("imgshareappdata");
            req.message = mediaMessage;
            req.scene = type;
        }
        iwxapi.sendReq(req);
    }

    private byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            // PNG ignores the quality argument, so the thumbnail bytes are lossless.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
            if (needRecycle) {
                bmp.recycle();
            }
            return output.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtils.close(output);
        }
        // Reached only when compression throws; the empty array means the message gets no
        // thumbnail bytes.
        return new byte[0];
    }
}
