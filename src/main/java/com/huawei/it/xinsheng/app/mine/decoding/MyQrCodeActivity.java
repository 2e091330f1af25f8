/*
 * Shows the signed-in user's masked avatar and name together with a QR code built from a download
 * link that ends in the user's mask id. initViewData encodes the QR bitmap first and then loads
 * the avatar a second time through a listener. That listener adds the avatar as a logo when it
 * arrives and shows the code in both the success and error cases, so the QR image appears only
 * after that load settles. The bitmap is kept in a field so that onDestroy can recycle it, and
 * onDisModeChange reruns the whole setup when the display mode changes.
 */
package com.huawei.it.xinsheng.app.mine.decoding;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.his.uem.sdk.UemTracker;
import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.widget.roundview.RoundView;

import app.pinyin.QrCodeEncoder;
import app.utils.ResourceUtils;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;

import image.load.ImageLoadListener;

import z.td.component.utils.Logger2;

/**
 * 我的二维码
 */
public class MyQrCodeActivity extends AppBaseActivity implements View.OnClickListener {
    public RoundView iconView;
    public TextView nameView;
    /**
     * Shared by initViewData, the load listener and onDestroy; it holds the most recently encoded
     * code.
     */
    public Bitmap qrBitmap;
    public ImageView qrCodeView;

    @Override
    public boolean isPaddingLR() {
        return false;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.my_news_addfriend_myqrcode;
    }

    @Override
    public void initActionBarView(boolean isDayMode) {
        super.initActionBarView(isDayMode);
        setTitle(R.string.news_qr_code);
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        this.iconView = findViewById(R.id.iv_news_icon);
        this.nameView = findViewById(R.id.tv_news_title_name);
        this.qrCodeView = findViewById(R.id.iv_myqrcode);
    }

    @Override
    public void initViewData() {
        ImageLoader.getInstance().loadImage(this, this.iconView, NickInfo.getMaskIcon());
        this.nameView.setText(NickInfo.getMaskName());
        // getDimension returns pixels as a float, and the cast drops any fraction before the value
        // is used as the QR size.
        int dimension = (int) getResources().getDimension(R.dimen.news_myqrcode_size);
        // The mask id is appended as the last part of the text, so each user gets a different
        // code.
        String qrUrl = "https://portal.example/cn/index.php?app=mobile&mod=Public&act=download?protocol=openxinsheng://myQRCodeMarkId=" + NickInfo.getMaskId();
        this.qrBitmap = QrCodeEncoder.createQrCode(qrUrl, dimension);
        String maskIcon = NickInfo.getMaskIcon();
        // Only the complete and error callbacks put the code into qrCodeView, so a cancelled load
        // leaves the view without a QR image.
        final ImageLoadListener iconLoadListener = new ImageLoadListener() {
            @Override
            public void onLoadCancel(final String url, Drawable drawable) {
            }

            @Override
            public void onLoadComplete(String url, Drawable drawable, Bitmap bitmap) {
                if (bitmap != null) {
                    // dpToPx turns the 45 dp logo size into pixels for this screen. The return
                    // value of addLogo is ignored, so the bitmap shown next is qrBitmap itself.
                    QrCodeEncoder.addLogo(qrBitmap, ResourceUtils.dpToPx(45.0F), bitmap);
                }
                qrCodeView.setImageBitmap(qrBitmap);
            }

            @Override
            public void onLoadError(String url, Drawable drawable, Throwable th) {
                qrCodeView.setImageBitmap(qrBitmap);
            }

            @Override
            public void onLoadStart(String url, Drawable transparentDrawable) {
            }
        };
        // This is the second load of the same icon URL. The first one fills the round avatar view,
        // while this one only feeds the listener.
        ImageLoader.getInstance().loadImage(this, maskIcon, iconLoadListener);
    }

    @Override
    public void initViewListener() {
        listenBackBtn(this);
    }

    @Override
    public void onDisModeChange(boolean isDayMode) {
        // Repeats the first-creation sequence: the views are looked up again, then the title,
        // data, listeners and mode styling are applied.
        initContentView(null);
        initActionBar();
        initViewData();
        initViewListener();
        initDayOrNight(getDayOrNight());
    }

    @Override
    public void onClick(View view) {
        UemTracker.trackEvent(view);
        int id = view.getId();
        if (id == R.id.btn_left) {
            Logger2.info(TAG, "View onClick: btn_left");
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers an activity destroyed before initViewData had assigned the bitmap.
        if (this.qrBitmap != null) {
            this.qrBitmap.recycle();
        }
    }
}
