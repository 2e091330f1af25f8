/*
 * A screen where the user claims one medal. It reads maskId and medalId from the launching intent.
 * A tap on the button shows the loading state and posts message 0 to MedalHandler, which checks
 * the network and sends the claim. MedalResultCallback posts the outcome back to the same handler:
 * 1 for success, -1 for failure, and the handler itself posts -2 when offline. On success the
 * button stays unclickable, and 30 ms later MainActivity starts and this screen finishes. If the
 * device is offline at creation, dialog 1003 offers the network settings.
 */
package com.huawei.it.xinsheng.bbs.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.main.http.HttpParams;
import com.huawei.it.xinsheng.main.request.PostSender;
import com.huawei.it.xinsheng.main.util.NetworkUtils2;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.xscomponent.utility.StringUtils;

import java.util.Map;

import org.json.JSONObject;

import z.td.component.protocol.net.callback.base.ProtocolCallback;

/**
 * <p><b>功能描述</b> 勋章领取页面的Activity</p>
 */
public class HonorGetActivity extends BaseActivity
{
    /**
     * Only updateViewState reads these three states. Loading hides the button, success shows it
     * unclickable, and ready shows it clickable.
     */
    final int stateLoading = 0x0000;
    final int stateSuccess = 0x0001;
    final int stateReady = 0x0002;
    /**
     * The messages it handles are 0 (send the claim), 1 (success), -1 (failure) and -2 (no
     * network). It is built with the no-argument Handler constructor, so it runs on the looper of
     * the thread that creates the activity.
     */
    Handler messageHandler = new MedalHandler();
    /**
     * <p><b>功能描述</b> 领取勋章的Button</p>
     */
    private Button honorButton;
    /**
     * <p><b>功能描述</b> 正在领取勋章时的加载动画的ImageView </p>
     */
    private ImageView loadingImage;
    /**
     * These start as "" and are replaced in initLayout by the intent extras. getStringExtra gives
     * null when an extra is absent.
     */
    String maskId = "";
    String medalId = "";
    
    @SuppressLint("HandlerLeak")
    class MedalHandler extends Handler
    {
        private MedalHandler()
        {
        }
        
        /**
         * 
         * 处理勋章领取相关的消息
         */
        @Override
        public void handleMessage(Message msg)
        {
            
            // The codes come from three places: HonorClickListener posts 0, the handler posts -2
            // to itself, and MedalResultCallback posts 1 or -1.
            int msgType = msg.what;
            switch (msgType)
            {
                case -2:
                    
                    ToastUtil.showToastRes(R.string.no_connection_prompt);
                    
                    // Going back to ready makes the button visible and clickable again, so the
                    // user can retry after reconnecting.
                    updateViewState(stateReady);
                    break;
                // 失败，提示错误信息，按钮状态恢复到初始状态
                case -1:
                    
                    // This is the errMsg from MedalResultCallback.onFailure. When it is null or
                    // empty, the generic failure text is shown instead.
                    String info = (String)msg.obj;
                    if (StringUtils.isEmptyOrNull(info))
                    {
                        info = getString(R.string.medal_get_fail);
                    }
                    updateViewState(stateReady);
                    ToastUtil.showToast(info);
                    break;
                // 成功，提示“领取成功”，然后延迟执行后续处理
                case 1:
                    
                    String success = (String)msg.obj;
                    if (StringUtils.isEmptyOrNull(success))
                    {
                        success = getString(R.string.medal_get_success);
                    }
                    // The button always shows the generic success text, while the toast below may
                    // show the server's own text.
                    honorButton.setText(getString(R.string.medal_get_success));
                    // The success state keeps the button visible but unclickable, so a second
                    // claim cannot start while the finish is pending.
                    updateViewState(stateSuccess);
                    ToastUtil.showToast(success);
                    
                    // The runnable ignores the handler passed to it and uses the outer activity to
                    // open the home screen and finish.
                    this.postDelayed(new HonorFinishRunnable(this), 30L);
                    
                    break;
                
                case 0:
                    
                    // The network is checked again at send time, not only in onCreate. When
                    // offline, message -2 is queued, so the toast and reset run on the next pass
                    // of the looper.
                    if (NetworkUtils2.isNetworkAvailable(HonorGetActivity.this))
                    {
                        final Map<String, String> params =
                                                          HttpParams.medalParams(maskId, medalId);
                        // The callback holds this handler, so the network result returns as
                        // message 1 or -1 on this handler's looper.
                        PostSender.requestMedal(HonorGetActivity.this, params, new MedalResultCallback(this));
                    }
                    else
                    {
                        sendEmptyMessage(-2);
                    }
                    break;
                default:
                    
                    break;
            }
            super.handleMessage(msg);
        }
        
    };
    
    @Override
    protected Dialog onCreateDialog(int id)
    {
        Dialog dialog = null;
        switch (id)
        {
            /**
             * 
             * 网络错误时显示设置对话框
             */
            case 1003:
                // The positive button opens the system settings, the negative button only
                // dismisses the dialog, and a cancel (back key or outside touch) resets the button
                // to ready.
                dialog =
                    new AlertDialog.Builder(this).setMessage(getString(R.string.no_connection_prompt))
                        .setTitle(getString(R.string.prompt_title))
                        .setPositiveButton(getString(R.string.network_setting_prompt),
                            new HonorSettingClickListener(this))
                        .setNegativeButton(getString(R.string.dialog_btn_cancel),
                            new HonorCancelClickListener(this))
                        .setOnCancelListener(new HonorDialogCancelListener(this))
                        .create();
                break;
            
            default:
                // Any other id is left to the superclass, which may return null.
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Being offline here only shows the dialog. The button still works, and a tap re-checks
        // the network before sending.
        if (!NetworkUtils2.isNetworkAvailable(this))
        {
            showDialog(1003);
        }
    }
    
    /**
     * 
     * 更改页面获勋章相应控件状态
     * 
     */
    private void updateViewState(int state)
    {
        // There is no default case, so an unknown state leaves both views unchanged.
        switch (state)
        {
        // 正在领取时的状态
            case stateLoading:
                honorButton.setVisibility(View.GONE);
                loadingImage.setVisibility(View.VISIBLE);
                honorButton.setClickable(false);
                break;
            
            // 领取成功的状态
            case stateSuccess:
                honorButton.setVisibility(View.VISIBLE);
                loadingImage.setVisibility(View.GONE);
                honorButton.setClickable(false);
                break;
            
            // 初始状态
            case stateReady:
                honorButton.setVisibility(View.VISIBLE);
                loadingImage.setVisibility(View.GONE);
                honorButton.setClickable(true);
                break;
        }
        
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the first BACK event goes unhandled here. Repeats from a held key (repeat count
        // above 0) do reach super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            // 勋章页面不响应BACK按键
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected boolean hasTitleBar()
    {
        return false;
    }
    
    @Override
    protected void initLayout()
    {
        maskId = getIntent().getStringExtra("maskId");
        medalId = getIntent().getStringExtra("medalId");
    }
    
    @Override
    protected void initListeners()
    {
        // honorButton must already be set by initContent, or this call fails on null.
        honorButton.setOnClickListener(new HonorClickListener(this));
        
    }
    
    @Override
    protected void initContent(Bundle savedInstanceState)
    {
        setContentView(R.layout.honor_wait);
        honorButton = (Button)super.findViewById(R.id.btn_click_honor);
        // Both views come from the honor_wait layout. updateViewState and the listeners depend on
        // these fields being non-null.
        loadingImage = (ImageView)super.findViewById(R.id.image_loading);
    }
    

    /** The medal claim's answer: message 1 with the server's text, or -1 with the error. */
    static class MedalResultCallback extends ProtocolCallback<JSONObject>
    {
        private final Handler handler;
        
        MedalResultCallback(Handler handler)
        {
            this.handler = handler;
        }
        
        @Override
        public void onSuccess(JSONObject json)
        {
            // optString gives "" when "desc" is absent. The handler then turns "" into the generic
            // success text.
            handler.obtainMessage(1, json.optString("desc")).sendToTarget();
        }
        
        @Override
        public void onFailure(int code, String errMsg)
        {
            // A null or empty errMsg is replaced by the generic failure text in the handler's -1
            // case.
            handler.obtainMessage(-1, errMsg).sendToTarget();
        }
    }

    /** The claim button: shows the loading state and asks the handler to send the claim. */
    class HonorClickListener implements View.OnClickListener
    {
        /**
         * The argument is ignored. The listener reaches the activity through its implicit outer
         * reference.
         */
        HonorClickListener(HonorGetActivity activity)
        {
        }

        @Override
        public void onClick(View v)
        {
            // The loading state is set at once, before message 0 is handled. The button is gone
            // and unclickable before any network work starts.
            updateViewState(stateLoading);
            messageHandler.sendEmptyMessage(0);
        }
    }

    /** After a successful claim the medal page gives way to the home screen, which the start skipped for it. */
    class HonorFinishRunnable implements Runnable
    {
        HonorFinishRunnable(Handler handler)
        {
        }

        @Override
        public void run()
        {
            startActivity(new Intent(HonorGetActivity.this, MainActivity.class));
            finish();
        }
    }

    /** The offline dialog's settings button opens the system's network settings. */
    class HonorSettingClickListener implements DialogInterface.OnClickListener
    {
        HonorSettingClickListener(HonorGetActivity activity)
        {
        }

        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            // This opens the system wireless settings on top of this screen, which stays open and
            // does not check the network again on return.
            startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
        }
    }

    /** The offline dialog's cancel button closes it. */
    class HonorCancelClickListener implements DialogInterface.OnClickListener
    {
        HonorCancelClickListener(HonorGetActivity activity)
        {
        }

        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            // dismiss does not fire the OnCancelListener, so the button state is not reset through
            // this path.
            dialog.dismiss();
        }
    }

    /** Cancelling the offline dialog leaves the button ready for another try. */
    class HonorDialogCancelListener implements DialogInterface.OnCancelListener
    {
        HonorDialogCancelListener(HonorGetActivity activity)
        {
        }

        @Override
        public void onCancel(DialogInterface dialog)
        {
            // This runs when the dialog is cancelled rather than dismissed, for example by the
            // back key or an outside touch.
            updateViewState(stateReady);
        }
    }
}
