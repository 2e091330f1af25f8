/*
 * Shows the signed-in user's avatar, name and QR code. The code encodes QR_URL_PREFIX followed by
 * the user's maskId and is drawn at the news_myqrcode_size dimension. The avatar is then loaded a
 * second time as a bitmap for QrCodeCallback, which passes it to QrCodeEncoder.addLogo with the
 * code, so the code shows only once that load ends.
 */
package com.huawei.it.xinsheng.news.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import com.huawei.it.xinsheng.main.util.AppConfig;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.news.util.UserSession;
import com.huawei.it.w3m.widget.comment.common.imageview.CircleImageView;

import android.graphics.drawable.Drawable;

import app.pinyin.QrCodeEncoder;
import app.utils.ResourceUtils;
import image.load.ImageLoadListener;

public class MyQrCodeActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The maskId is appended straight after this prefix, with no separator.
	 */
	public static final String QR_URL_PREFIX = AppConfig.APP_DOWNLOAD_URL
			+ "?protocol=openxinsheng://myQRCodeMarkId=";
	private CircleImageView avatarView;
	private TextView nameView;
	
	ImageView qrCodeView;
	
	/**
	 * 界面空间及变量初始化
	 * 
	 * @param savedInstanceState
	 *            the state of the instance.
	 */
	@Override
	protected void initContent(Bundle savedInstanceState) {
		setContentView(ToastUtil.isDayMode(this.getApplicationContext()) ? R.layout.my_news_addfriend_myqrcode_old
				: R.layout.my_news_addfriend_myqrcode_night);
		avatarView = (CircleImageView) findViewById(R.id.iv_news_icon);
		nameView = (TextView) findViewById(R.id.tv_news_title_name);
		qrCodeView = (ImageView) findViewById(R.id.iv_myqrcode);
		HwaTracker.getInstance().onPageShow(R.id.tcode_u_tok);
	}
	
	
	/**
	 * 重新初始化标题栏背景和标题
	 */
	@Override
	protected void applyTitleBarTheme(boolean dayMode) {
		super.applyTitleBarTheme(dayMode);
		setTitleText("二维码");
	}
	
	/**
	 * 重新初始化backgroun以及theme
	 * 
	 * @param dayMode
	 *            theme; ps:true：day mode ;false：night mode
	 */
	@Override
	public void onDisplayModeChanged(boolean dayMode) {
		// Re-running the steps regenerates the code and reloads the avatar into the new layout's
		// views.
		initContent(null);
		initTitleBar();
		initLayout();
		initListeners();
		updateOverlay(isNightMode());
	}
	
	/**
	 * 设置和填充页面的控件
	 */
	@Override
	protected void initLayout() {
		ImageLoader.getInstance().loadImage(this,
				avatarView, UserSession.getAvatarUrl(this), 10L);
		nameView.setText(UserSession.getMaskName(this));
		// getDimension gives pixels as a float; the cast drops the fraction.
		int qrWidth = (int) getResources().getDimension(R.dimen.news_myqrcode_size);
		Bitmap qrBitmap = ToastUtil.createQrCode(QR_URL_PREFIX + UserSession.getMaskId(this), qrWidth);
		String avatarUrl = UserSession.getAvatarUrl(this);
		// The code is not set on qrCodeView here; it appears only when this load completes or
		// fails.
		ImageLoader.getInstance().loadImage(this, avatarUrl,
				new QrCodeCallback(MyQrCodeActivity.this, qrBitmap));
	}
	
	/**
	 * 挂载事件Listener
	 */
	@Override
	protected void initListeners() {
		setLeftClickListener(this);
	}
	
	
	
	/**
	 * 界面控件的点击事件监听方法
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		}
	}

	/** The avatar's load: the code is shown with the avatar in its middle, or plain when it fails. */
	static class QrCodeCallback implements ImageLoadListener {
		private final MyQrCodeActivity activity;
		private final Bitmap qrBitmap;

		QrCodeCallback(MyQrCodeActivity activity, Bitmap qrBitmap) {
			this.activity = activity;
			this.qrBitmap = qrBitmap;
		}

		@Override
		public void onLoadStart(String url, Drawable placeDrawable) {
		}

		@Override
		public void onLoadCancel(String url, Drawable target) {
		}

		@Override
		public void onLoadComplete(String url, Drawable drawable, Bitmap bitmap) {
			// The avatar is added only when a bitmap arrived; either way the code bitmap is shown
			// next.
			if (bitmap != null) {
				QrCodeEncoder.addLogo(qrBitmap, ResourceUtils.dpToPx(45.0F), bitmap);
			}
			activity.qrCodeView.setImageBitmap(qrBitmap);
		}

		@Override
		public void onLoadError(String url, Drawable drawable, Throwable e) {
			activity.qrCodeView.setImageBitmap(qrBitmap);
		}
	}
}
