/*
 * Test screen that sends UvmosManager requests from three buttons and logs the replies. onCreate
 * initialises the manager, registers a message callback and this activity as the respond listener,
 * and starts a background HandlerThread whose handler runs the requests. Each click posts a
 * command code to that handler, so getNearestServer, upgradeApp and feedback run off the main
 * thread. Replies arrive through the notify methods, which only log or print them. onStop removes
 * the message callback, and onDestroy releases the manager and stops the background looper.
 */
package com.huawei.uvmos.test;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.uvmos.bean.FeedbackData;
import com.huawei.uvmos.bean.UvMOSScore;
import com.huawei.uvmos.client.R;
import com.huawei.uvmos.manage.UvmosManager;

public class MainActivity extends Activity implements View.OnClickListener, UvmosManager.RespondListener {

	private final static String TAG = "MainActivity";
	private Button request_btn;
	private Button request_history_btn;
	private Button request_upload_btn;
	
	private TextView show_tv;
	
	/**
	 * Added to UvmosManager in onCreate and removed in onStop; it returns false for every message,
	 * so it marks none as handled.
	 */
	private Handler.Callback uvmosCallback;
    private static final int MSG_REFRESH_UI_UVMOS = 2;
	/**
	 * Handler on the background thread started in onCreate; onClick and onDestroy depend on it
	 * having been created there.
	 */
	private Handler mProcHandler;
	/**
	 * Command codes for mProcHandler; they only need to differ from each other, because
	 * handleMessage compares them for equality.
	 */
	private static final int CMD_NEAREST_SERVER = 111;
	private static final int CMD_APP_UPGRADE = 222;
	private static final int CMD_APP_FEED_BACK = 333;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		show_tv = (TextView)findViewById(R.id.show_tv);
		request_btn = (Button) findViewById(R.id.request_btn);
		request_btn.setOnClickListener(this);
		
		request_history_btn = (Button) findViewById(R.id.request_history_btn);
		request_history_btn.setOnClickListener(this);
		
		request_upload_btn = (Button) findViewById(R.id.request_upload_btn);
		request_upload_btn.setOnClickListener(this);
		
		uvmosCallback = new Handler.Callback() {
            public boolean handleMessage(Message msg) {

                return false;
            }
        };
		
        UvmosManager.getInstance().init(this, 0);
		UvmosManager.getInstance().addCallback(uvmosCallback);
        UvmosManager.getInstance().setRespondListener(this);
        // The thread is named after the class, and its looper runs until onDestroy quits it; every
        // click request is executed on it.
        HandlerThread handlerThread = new HandlerThread(getClass().getName());
        handlerThread.start();
        mProcHandler = new Handler(handlerThread.getLooper(), mProcHandlerCallback);
	}
	
    private Handler.Callback mProcHandlerCallback = new Handler.Callback() {
        // Runs on the background thread. Returning false lets the Handler go on to its own
        // handleMessage, which does nothing for a plain Handler.
        public boolean handleMessage(Message msg) {
            switch (msg.what)
            {
            	//获取最近的服务器信息.
	            case CMD_NEAREST_SERVER:
					UvmosManager.getInstance().getNearestServer(8.687607700000, 50.0884671);
	                break;
	            case CMD_APP_UPGRADE:
	            	UvmosManager.getInstance().upgradeApp("com.huawei.uvmos", "V1.0.0Build10000", android.os.Build.MODEL, "android");
	            	break;
	            case CMD_APP_FEED_BACK:
					// Builds a fixed sample report; the time field is the current epoch
					// milliseconds converted to a decimal string.
					FeedbackData feedbackData = new FeedbackData();
					feedbackData.setIssueType("登陆不了;体验不佳;建议优化");
					feedbackData.setIssueDetail("今天上午升级完应用，发现首页");
					feedbackData.setContactInfo("13000000000");
					feedbackData.setTime(System.currentTimeMillis() + "");
					feedbackData.setSysVersion("android5.1.1");
					feedbackData.setAppName("com.huawei.uvmos");
					feedbackData.setCurrentAppVersion("V1.0.0Build10000");
					feedbackData.setDeviceType("phone");
					UvmosManager.getInstance().feedback(feedbackData);
	            	break;
            }
            return false;
        }
    };
    
    /**
     * Returns a fixed JSON sample with one basicInfo object and a recordInfoList of two records,
     * each holding a playInfo and a score object.
     */
    private String setData() {
        return "{\"basicInfo\":{\"netInfo\":{\"networkType\":1,\"signalStrength\":60},\"testTime\":1420148996000,\"deviceType\":1,\"location\":\"示例路\",\"longitude\":12345,\"latitude\":23456,\"userID\":\"BOB\",\"devID\":\"adbdddd\",\"model\":\"Huaweimate7\",\"systemVersion\":\"Android5.1\"},\"recordInfoList\":[{\"playInfo\":{\"excuteTime\":\"1420148996000\",\"progName\":\"abc\",\"CPName\":\"youku\",\"playUrl\":\"http://xxxxx\",\"codec\":\"h264\",\"resolution\":\"1280*720\",\"bitrate\":\"312222\",\"frameRate\":\"30\",\"screenSize\":\"5.5\",\"outputResolution\":\"1280*720\",\"transportProtocl\":\"hls\",\"loadingTime\":1500,\"avgFreezeDuration\":200,\"freezeCnt\":3,\"avgFreezeInterval\":1223},\"score\":{\"totalScore\":4.5,\"qualityScore\":4,\"stallingScore\":4,\"interactionScore\":4,\"currentScore\":4,\"sviewScore\":4}},{\"playInfo\":{\"excuteTime\":1420148996000,\"progName\":\"abc\",\"CPName\":\"youku\",\"playUrl\":\"http://xxxxx\",\"codec\":\"h264\",\"resolution\":\"1280*720\",\"bitrate\":\"312222\",\"frameRate\":\"30\",\"screenSize\":\"5.5\",\"outputResolution\":\"1280*720\",\"transportProtocl\":\"hls\",\"loadingTime\":1500,\"avgFreezeDuration\":200,\"freezeCnt\":3,\"avgFreezeInterval\":1223},\"score\":{\"totalScore\":4.5,\"qualityScore\":4,\"stallingScore\":4,\"interactionScore\":4,\"currentScore\":4,\"sviewScore\":4}}]}";
    }
	

	@Override
	protected void onStop() {
		super.onStop();
		// The callback is added only in onCreate, so after this removal it stays unregistered if
		// the activity is restarted rather than recreated.
		UvmosManager.getInstance().removeCallback(uvmosCallback);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
        Log.e(TAG, "in onDestroy()..");
        UvmosManager.getInstance().release();
        // Quitting the looper ends the background thread and discards commands still queued, so a
        // request posted just before destruction may never run.
        mProcHandler.getLooper().quit();
	}

	@Override
	public void onClick(View v) {
		// Each button maps to one command code. The request itself runs later on the background
		// thread, so the click returns at once and repeated clicks queue in order.
		if (v.getId() == R.id.request_btn) {
			mProcHandler.sendEmptyMessage(CMD_NEAREST_SERVER);
		} 
		else if (v.getId() == R.id.request_history_btn) {
			mProcHandler.sendEmptyMessage(CMD_APP_UPGRADE);
		}
		else if (v.getId() == R.id.request_upload_btn) {
			mProcHandler.sendEmptyMessage(CMD_APP_FEED_BACK);
		}
	}

	@Override
	public void notifyHistoryRecords(String data) {
		Log.e(TAG, "notifyHistoryRecords(), result==" + data);
	}
	
	@Override
	public void notifyScores(String data) {
		Log.e(TAG, "notifyScores(), result==" + data);
	}
	
	@Override
	public void notifyOperateValue(String data) {

	}
	
	@Override
	public void notifyAwardInfo(String data) {

	}
	@Override
	public void notifyUpgradeApp(String data) {
		System.out.println("notifyUpgradeApp="+data);
	}
	@Override
	public void notifyFeedback(int code) {
		System.out.println("notifyFeedback="+code);
	}

	/**
	 * Handler for screen updates; built with the no-argument constructor, it uses the looper of
	 * the thread that creates it, which must be the main thread for setText on show_tv.
	 */
	class UIHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case MSG_REFRESH_UI_UVMOS:
	            // msg.obj is cast to UvMOSScore, so a sender must put one there or null; any other
	            // type throws ClassCastException.
	            UvMOSScore uv = (UvMOSScore) msg.obj;
	            show_tv.setText("null");
				break;

			default:
				break;
			}
		}
	}
}
