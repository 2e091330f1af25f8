/*
 * Start-only Android service for video uploads: a start intent carrying a serialized
 * UploadTrackResult schedules a delayed check message on the service's handler, and onDestroy
 * stops the upload worker and broadcasts the final upload state. The upload runs on a background
 * thread given this service, and onDestroy reads the shared fields uploadWorker, fileUid and
 * uploadedSize to build its broadcast.
 */
package com.huawei.it.xinsheng.video.upload;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.huawei.it.xinsheng.lib.publics.publics.bean.UploadTrackResult;
import com.huawei.it.xinsheng.main.util.Logger;

public class UploadService extends Service {

    private final String TAG="UploadService";
	FileUploader uploadWorker;
	UploadTrackResult trackResult;
	/**
	 * Message code for the delayed upload check; onDestroy removes any pending messages with this
	 * code.
	 */
	public final int MSG_UPLOAD_CHECK=3;
	long uploadedSize=0;
	String extraText="";
	Intent uploadBroadcast=new Intent("com.huwei.it.xinsheng.video.broadcast.uploadbroadcastreceiver");
	Intent checkBroadcast=new Intent("com.huwei.it.xinsheng.video.broadcast.UploadCheckBroadcastReceiver");
	String fileUid="";
	/**
	 * Binding is not supported; the service is only driven through start intents.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// A null intent, or an intent without the track result extra, returns without scheduling a
		// check.
		if(intent==null){
			return super.onStartCommand(intent, flags, startId);
		}
    	trackResult = (UploadTrackResult) intent.getSerializableExtra("com.huawei.xinsheng.intent.extra.EXTRA_UPLOAD_RESULT");

        if (trackResult == null) {
            return super.onStartCommand(intent, flags, startId);
        }
		Message message=new Message();
		message.what=MSG_UPLOAD_CHECK;
		// The check fires 5000 ms later; each start with a result queues another message.
		messageHandler.sendMessageDelayed(message,5000);
        return super.onStartCommand(intent, flags, startId);
    }

    public void startUpload(final String originVideoPath) {
        startUploadThread(originVideoPath);
        }
	
	

	//启动上传线程
	public void startUploadThread(final String originVideoPath){
		new Thread(new UploadRunnable(this)).start();
	}

	@Override
	public void onDestroy() {
		if(uploadWorker!=null){
			uploadWorker.stop();
			uploadBroadcast.putExtra("fileuid", fileUid);
			uploadBroadcast.putExtra("uploadsize", uploadedSize);
			uploadBroadcast.putExtra("filesize", uploadWorker.getFileSize());
			// State 1 when the uploaded byte count equals the file size, 2 otherwise; e.g. 400 of
			// 1000 bytes gives 2.
			if(uploadedSize==uploadWorker.getFileSize()){
				uploadBroadcast.putExtra("state", 1);
			}else{
				uploadBroadcast.putExtra("state", 2);
			}
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			sendBroadcast(uploadBroadcast);
		}
		// Pending checks are dropped so none is handled after the service is destroyed.
		messageHandler.removeMessages(MSG_UPLOAD_CHECK);
		Logger.d(TAG, "upload service stop");

        super.onDestroy();
    }
	
	Handler messageHandler=new UploadHandler(this);
	

}
