/*
 * Crash screen opened by XsExceptionHandler: it sets app services up again, uploads the crash text
 * passed in the "msg" extra, then shows that text in a dialog whose button closes the app. Control
 * runs through mHandler: initViewData sends the start code, the upload runs on a new thread, its
 * callback sends a success or failure code, and both end the loading state and show the dialog.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.exception;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import app.android.ThreadUtils;
import app.utils.ResourceUtils;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.login.SsoLoginManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.SimpleDialog;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.DBService;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.CrashHandlerUtils;

import org.json.JSONObject;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import z.td.component.utils.Logger2;

/**
 * 异常信息弹框
 */
public class XsExceptionHandlerActivity extends AppBaseActivity {

  /**
   * Codes for messages sent to mHandler; the success and failure codes lead to identical handling.
   */
  public static final int MESSEAGE_CODE_START_UPLOAD = 6;

  public static final int MESSEAGE_CODE_UPLOAD_SUCCESSED = 7;

  public static final int MESSEAGE_CODE_UPLOAD_FAILED = 8;

  private String mExceptionMsg;

  @SuppressLint("HandlerLeak")
  private Handler mHandler = new Handler() {

    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case MESSEAGE_CODE_START_UPLOAD: {
          startLoading(R.string.sending_log);
          // The upload runs off the handler's thread; its callback reports back only by sending
          // messages to mHandler, so endLoading and showDialog run on the handler's thread.
          new Thread(new Runnable() {
            @Override
            public void run() {
              sendLogByPost2();
            }
          }).start();
          break;
        }
        case MESSEAGE_CODE_UPLOAD_SUCCESSED:
        case MESSEAGE_CODE_UPLOAD_FAILED:
          endLoading();
          showDialog();
          break;
        default:
          break;
      }
    }
  };

  private void exitApp() {
    // Posting defers finish and exitAllActivity to a later turn of the handler's queue, after the
    // dialog's click handling has returned.
    mHandler.post(new Runnable() {
      @Override
      public void run() {
        finish();
        AppPublicsManager.get().exitAllActivity();
      }
    });
  }

  @Override
  public boolean isUseFinishLeft() {
    return false;
  }

  @Override
  public void onCreatePre(Bundle savedInstanceState) {
    // Services are initialised and the global crash handler reinstalled before super.onCreatePre
    // runs.
    doHookkResource25(getResources());
    SsoLoginManager.initMjet(getApplicationContext());
    //初始化ThreadUtils
    ThreadUtils.init(this);
    //设置全局异常捕获
    XsExceptionHandler.setXsExceptionHandler();
    //初始化数据库
    DBService.get().initDataBase(this);
    //获取异常搜集的内容
    Intent intent = getIntent();
    // A missing "msg" extra gives null, which string concatenation turns into the text "null"
    // after the header.
    mExceptionMsg = "[异常日志]  " + System.lineSeparator() + intent.getStringExtra("msg");
    super.onCreatePre(savedInstanceState);
  }

  @Override
  public int getContentLayoutId() {
    return R.layout.activity_exception_handler;
  }

  @Override
  public void initContentView(Bundle savedInstanceState) {
    super.initContentView(savedInstanceState);
    TextView tvExceptionTip = (TextView) findViewById(R.id.tv_exception_tip);
    tvExceptionTip.setTextColor(ResourceUtils.getColor(android.R.color.white));
  }

  @Override
  public void initViewData() {
    super.initViewData();
    // Starts the flow through mHandler, so startLoading and the upload thread are launched from
    // handleMessage.
    mHandler.sendEmptyMessage(MESSEAGE_CODE_START_UPLOAD);
  }

  private void sendLogByPost2() {
    CrashHandlerUtils.sendCrashMsg(ThreadUtils.getContext(), mExceptionMsg, new HttpResponseCallback<JSONObject>() {
      @Override
      public void onResponseClass(JSONObject response) {
        super.onResponseClass(response);
        // A delay of 0 queues the message immediately; the failure path below does the same, so
        // either outcome ends loading and shows the dialog.
        XsExceptionHandlerActivity.this.mHandler.sendEmptyMessageDelayed(MESSEAGE_CODE_UPLOAD_SUCCESSED, 0);
      }

      @Override
      public void onErrorResponse(int i, String msg) {
        super.onErrorResponse(i, msg);
        mHandler.sendEmptyMessageDelayed(MESSEAGE_CODE_UPLOAD_FAILED, 0);
      }
    });
  }

  private void showDialog() {
    String hintText = ResourceUtils.getString(R.string.crash_dialog_hint_text);
    // The dialog body is the full log text built in onCreatePre, header included.
    String AppPublics = mExceptionMsg;
    SimpleDialog.Companion.show(this, hintText, AppPublics, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Logger2.info(TAG, "View onClick: SimpleDialog");
        exitApp();
      }
    });
  }
}
