/*
 * Bottom-anchored, full-width menu for one URL offering copy, open in browser, share and cancel;
 * every choice closes the dialog. onCreate must set the content view and grab the window manager
 * in estimateNight before initView looks up views. In night mode ("1") a dimming overlay view is
 * added through the window manager: onStart adds it again when it is detached, and onStop removes
 * it. The share choice passes the URL to WebViewShareActivity under the "url" extra.
 */
package com.huawei.it.xinsheng.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.activity.module.WebViewShareActivity;

public class WebViewMenuDialog extends Dialog implements View.OnClickListener{
	private TextView copyLink,openByBrowser,shareToFriend;
	private Button cancel;
	private Context context;
	private String url,dis_mode;
	private WindowManager mWindowManager;
	private View mNightView = null;

	public WebViewMenuDialog(Context context, String url,String dis_mode) {
		super(context, R.style.MyBackDialog);
		this.context = context;
		this.url = url;
		this.dis_mode = dis_mode;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		estimateNight();
		initView();
		setDialogLocation();
		setListener();
	}

	private void estimateNight() {
		// Stored before night() runs, because night(), onStart and onStop all add or remove the
		// overlay through it.
		this.mWindowManager = this.getWindow().getWindowManager();
		if ("1".equals(dis_mode)) {
			setContentView(R.layout.webview_menu_layout_night);
			this.night();
		} else {
			setContentView(R.layout.webview_menu_layout);
		}
	}
	//初始化布局文件中的控件
	private void initView(){
		copyLink = (TextView) findViewById(R.id.copy_link);
		openByBrowser = (TextView) findViewById(R.id.open_with_browser);
		shareToFriend = (TextView) findViewById(R.id.share_to_friend);
		cancel = (Button) findViewById(R.id.webview_menu_cancel);
	}
	//设置监听事件
	private void setListener(){
		copyLink.setOnClickListener(this);
		openByBrowser.setOnClickListener(this);
		shareToFriend.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.copy_link:
			// The android.text ClipboardManager places the URL on the clipboard as plain text.
			ClipboardManager cbm = (ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			cbm.setText(url);
			Toast.makeText(context, context.getResources().getString(R.string.copy_link), Toast.LENGTH_SHORT).show();
			dismiss();
			break;
		case R.id.open_with_browser:
			openWithBrowser(url);
			dismiss();
			break;
		case R.id.share_to_friend:
			this.toShareUrlByEmail();
			dismiss();
			break;
		case R.id.webview_menu_cancel:
			dismiss();
			break;
		}
	}
	//使用浏览器打开
	private void openWithBrowser(String url){
		Intent intent =new   Intent(Intent.ACTION_VIEW, Uri.parse(url)); 
		// BROWSABLE plus DEFAULT limits the match to activities that accept browser links for this
		// URI.
		intent.addCategory(Intent.CATEGORY_BROWSABLE);  
	    intent.addCategory(Intent.CATEGORY_DEFAULT); 
	    context.startActivity(intent);
	}
	
	//分享给好友
	private void toShareUrlByEmail(){
		Intent intent = new Intent(context, WebViewShareActivity.class);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}
	
	//设置Dialog在底部显示
	private void setDialogLocation() { 
	    Window window = getWindow(); 
	    // Gravity BOTTOM pins the dialog to the screen's lower edge, and its width is set to the
	    // full screen width, e.g. 1080px on a 1080px-wide display.
	    window.setGravity(Gravity.BOTTOM);  
	    android.view.WindowManager.LayoutParams wl = window.getAttributes(); 
	    DisplayMetrics metric = context.getResources().getDisplayMetrics();
	    //dialog的宽度设为屏幕宽度
	    wl.width = metric.widthPixels;
	    window.setAttributes(wl); 
	}  
	
    public void night() {
        // A full-screen overlay that can neither take focus nor be touched, so taps reach the
        // dialog beneath it; TRANSLUCENT allows the alpha background.
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.FILL_PARENT,
                WindowManager.LayoutParams.FILL_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.BOTTOM;
        lp.y = 10;
        // The same view is reused on every call, so the overlay is never created twice.
        if (mNightView == null) {
                mNightView = new TextView(context);
                // Semi-transparent black in ARGB, which darkens whatever lies beneath the overlay.
                mNightView.setBackgroundColor(0x55000000);
        }
        // Any exception from addView is swallowed, e.g. when the view is already attached.
        try {
                mWindowManager.addView(mNightView, lp);
        } catch (Exception e) {

        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // onCreate already added the overlay, so on the first show getParent is non-null and
        // nothing is added twice; after onStop removed it, this re-adds it.
        if ("1".equals(dis_mode) && mNightView != null && mNightView.getParent() == null) {
            night();
        }
    }

    @Override
    protected void onStop() {
        // Removed only while attached, so an overlay that was never added causes no error and none
        // outlives the dialog.
        if (mNightView != null && mNightView.getParent() != null) {
            mWindowManager.removeView(mNightView);
        }
        super.onStop();
    }
}
