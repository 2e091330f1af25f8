/*
 * Android bound service that gives every client the same binder, an OfficeServiceClientImpl built
 * once in the constructor with a reference to this service. Each lifecycle callback logs under the
 * "svnapi" tag; all but onStart then defer to the Service base class.
 */
package cn.norvavio.moffice.client;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class MOfficeClientService extends Service {

    protected static final String LOG_TAG = MOfficeClientService.class.getName();

    /**
     * Final and built per service instance, so every onBind call returns this one object. The
     * framework has not yet attached the service's context when it is handed over.
     */
    protected final OfficeServiceClient.Stub mBinder;

    public MOfficeClientService() {
        mBinder = new OfficeServiceClientImpl(this);
    }

    @Override
	public int onStartCommand(Intent intent, int flags, int startId) {
    	Log.d("svnapi","packager:com.huawei.svn.wps.client func: onStartCommand");
    	// The base onStartCommand calls onStart below, so each start request writes both log
    	// lines.
    	return super.onStartCommand(intent,flags,startId);
    }

	@Override
	public void onStart(Intent intent, int startId) {
		Log.d("svnapi","packager:com.huawei.svn.wps.client func:onStart");
	}

	private void displayServiceStatus()
	{

	}
    
    @Override
    public void onCreate() {
    	Log.d("svnapi","packager:com.huawei.svn.wps.client func:onCreate");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
    	Log.d("svnapi","packager:com.huawei.svn.wps.client func:onDestroy");
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
    	Log.d("svnapi","packager:com.huawei.svn.wps.client func:onBind");
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
    	Log.d("svnapi","packager:com.huawei.svn.wps.client func:onUnbind");
        return super.onUnbind(intent);
    }
}
