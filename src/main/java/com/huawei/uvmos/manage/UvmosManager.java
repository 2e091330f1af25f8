/*
 * Collects playback data from video players, derives quality indicators and UV-MOS scores through
 * UvMOSOuterApi, and uploads them either over a socket (device type 1) or through UvMOSCloudClient
 * HTTP calls (any other type). Public entry points such as sendMessage, addUvmosParam and the
 * request methods post work to one HandlerThread, whose callback dispatches by message code, so
 * uploads and score calculation run in posting order. Player snapshots live in mPlayerParamsList
 * under mUvmosPramLock, while per-player counters, flags, task ids and business ids live in
 * AdapterManager. A 5 s scheduled tick triggers periodic bitrate and throughput uploads, and UI
 * results go to a main-looper handler that fans out to registered callbacks. init must run first,
 * because it creates the handlers and the transport that every other path relies on.
 */
package com.huawei.uvmos.manage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemProperties;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.huawei.uvmos.api.UvMOSOuterApi;
import com.huawei.uvmos.bean.ActionLog;
import com.huawei.uvmos.bean.BasicInfo;
import com.huawei.uvmos.bean.FeedbackData;
import com.huawei.uvmos.bean.IssueTask;
import com.huawei.uvmos.bean.PlayAction;
import com.huawei.uvmos.bean.PlayerParams;
import com.huawei.uvmos.bean.STBDataAcquisitionInfo;
import com.huawei.uvmos.bean.StallingInfo;
import com.huawei.uvmos.bean.TCPKPI;
import com.huawei.uvmos.bean.UploadUvMOSScore;
import com.huawei.uvmos.bean.UvMOSCloudClient;
import com.huawei.uvmos.bean.UvMOSMediaInfo;
import com.huawei.uvmos.bean.UvMOSResult;
import com.huawei.uvmos.bean.UvMOSScore;
import com.huawei.uvmos.bean.UvMOSSegmentInfo;
import com.huawei.uvmos.socket.ClientSocketManage;
import com.huawei.uvmos.socket.impl.STBHandlerImpl;
import com.huawei.uvmos.tcpcaptor.IPacketCallback;
import com.huawei.uvmos.tcpcaptor.impl.TCPCaptorServiceImplWrapper;
import com.huawei.uvmos.util.AdapterManager;
import com.huawei.uvmos.util.DeviceUtils;
import com.huawei.uvmos.util.FileWatch;
import com.huawei.uvmos.util.PingUtil;
import com.huawei.uvmos.util.SystemPropertyUtil;
import com.huawei.uvmos.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Process-wide singleton. As a Handler.Callback it receives the main-looper messages posted by
 * sendToUI; as a FileWatch listener it receives the PlayerParams parsed from the watched
 * directory.
 */
public class UvmosManager implements Handler.Callback, FileWatch.FileDataChangeListener {
    private static final String TAG = "UvmosManager";

    /**
     * Watched directory on devices that DeviceUtils does not report as STB; init(Context, int)
     * switches mWatchFilePath to it.
     */
    public static final String PHONE_UVMOS_PATH = "/mnt/sdcard/UV-MOS/";
    private static UvmosManager mUvmosManager = null;

    /**
     * Message codes handled by mProcHandlerCallback on mProcThread. MSG_HANDLE_PERIOD_CALCULATE
     * and MSG_HANDLE_BUFFERING share one branch, and both end in handleUvmosScore.
     */
    private static final int MSG_MERGE_TASKID = 2;
    private static final int MSG_HANDLE_ACTION = 3;
    private static final int MSG_HANDLE_TIMER = 4;
    private static final int MSG_HANDLE_PERIOD_CALCULATE = 5;
    private static final int MSG_HANDLE_STALLING = 6;
    private static final int MSG_HANDLE_BUFFERING = 7;
    private static final int MSG_HANDLE_HTTP_REGUEST = 8;
    /**
     * Seconds between periodic score calculations; handleUvmosScore delays the next
     * MSG_HANDLE_PERIOD_CALCULATE by 1000 * 5 = 5000 ms.
     */
    private static final int PERIOD_LEHGTH = 5;
    /**
     * Status sent by the periodic message. calculateUvmosScore replaces it with the play status
     * stored in AdapterManager. handleUvmosScore also stores it as the player status after a 1005
     * action, which stops further calculation.
     */
    private static final int PERIOD_STATUS = -1;
    /**
     * Milliseconds used twice: the smallest gap between one stalling's restore and the next
     * stalling's start for them to count as separate, and the delay before MSG_HANDLE_STALLING is
     * handled.
     */
    private static final int STALLING_TIME = 250;

    /**
     * Null while no timer runs. startUvmosFastTimer creates it only when null, and
     * shutdonwnUvmosUploadTimer sets it back to null so a later play start can create a new one.
     */
    private ScheduledExecutorService scheduledExecutorService = null;

    /**
     * Bound to the main looper with this object as callback, so UI messages reach handleMessage
     * and then every registered callback on the main thread.
     */
    private Handler mUiHandler;

    /**
     * Assigned from the background thread started in initSocketClient. doTCPAction sends nothing
     * while it is still null.
     */
    ClientSocketManage mClientSocketManage;
    /**
     * A synchronized set, because callbacks can be added from any thread; handleMessage iterates
     * over a copy so that changes during dispatch do not disturb the loop.
     */
    private final Set<Handler.Callback> mCallbackSet = Collections.synchronizedSet(new HashSet<>());
    Context mContext;
    /**
     * Default host used when the "SETTING" preferences hold no "ip" entry.
     */
    private String mIp = "203.0.113.10";
    /**
     * Default port used when the "SETTING" preferences hold no "port" entry.
     */
    private int mPort = 8087;

    /**
     * HTTP client used by doHttpAction. init creates it only when the device type is not 1, so it
     * stays null in socket mode.
     */
    private UvMOSCloudClient mUvMOSCloudClient;

    /**
     * Null until init. sendMessage, sendToService and addUvmosParam check it and drop their work
     * when it is missing.
     */
    private Handler mProcHandler;
    private HandlerThread mProcThread;

    /**
     * When false, init skips opening the socket and handleUvmosScore skips uploading scores (type
     * 501), but scores still reach the UI.
     */
    private boolean isUploadUvmos = true;

    /**
     * Directory observed by FileWatch. It is read only when the watch is created in handleAction,
     * so a change made after init still takes effect.
     */
    private String mWatchFilePath = "/data/UV-MOS/";

    /**
     * The array serves only as a monitor. Every read and write of mPlayerParamsList synchronizes
     * on it, and handleStalling takes it again when it calls handleUvmosScore, which is allowed
     * because Java monitors are reentrant.
     */
    byte[] mUvmosPramLock = new byte[1];
    /**
     * Holds at most one entry per playerId, because updatePlayerParamByPlayerId replaces a
     * matching entry in place and appends only new ids.
     */
    List<PlayerParams> mPlayerParamsList = new ArrayList<>();

    /**
     * Created on the first 1000 action when the device type is 1, and stopped and cleared when the
     * last adapter info is removed or on release.
     */
    private FileWatch mFileWatch = null;

    //1: STB, any other value sends the data over HTTP
    private int mDeviceType = -1;

    /**
     * Set by setBasicInfo, or built from HDMI and screen-size probes in calculateUvmosScore.
     * release clears it, so the next registration probes again or needs a new setBasicInfo.
     */
    private BasicInfo mBasicInfo;
    /**
     * Created once per instance and reused across init calls; only its handler is rebound on each
     * init.
     */
    STBHandlerImpl mStbHandler;
    /**
     * Receives the results of HTTP requests in doHttpAction, on mProcThread. In socket mode,
     * setRespondListener passes the listener to mStbHandler instead.
     */
    private RespondListener mRespondListener;

    /**
     * Runs on mProcThread, so the branches below never run at the same time. Returning false has
     * no effect, because the handler has no handleMessage override to fall through to.
     */
    private Handler.Callback mProcHandlerCallback = new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_HANDLE_ACTION:
                    handleAction(msg);
                    break;
                case MSG_HANDLE_TIMER:
                    // The 5 s timer tick: for each tracked player it uploads the bandwidth (1052)
                    // and throughput (1055). The uploads happen while the lock is held, so
                    // addUvmosParam waits until the tick ends.
                    synchronized (mUvmosPramLock) {
                        if (mPlayerParamsList != null) {
                            synchronized (mUvmosPramLock) {
                                for (int i = 0; i < mPlayerParamsList.size(); i++) {
                                    periodUploadAction(mPlayerParamsList.get(i));
                                    peroidUploadTcpkpi(mPlayerParamsList.get(i));
                                }
                            }
                        }
                    }
                    break;
                case MSG_HANDLE_PERIOD_CALCULATE:
                case MSG_HANDLE_BUFFERING:
                    // arg1 carries the play status and arg2 a time offset in ms; an offset of 0
                    // makes calculateUvmosScore measure the time elapsed since play start.
                    int status = msg.arg1;
                    int time = msg.arg2;
                    PlayerParams playerParams = (PlayerParams) msg.obj;
                    handleUvmosScore(playerParams, status, time);
                    break;

                // Records the task id returned by the HTTP play-start upload. Because this message
                // is queued behind earlier work, actions already queued are still stamped with the
                // previous id.
                case MSG_MERGE_TASKID:
                    Bundle data = (Bundle) msg.obj;
                    long taskId = data.getLong("taskId");
                    int playerId = data.getInt("playerId");
                    AdapterManager.getInstance().setTaskId(playerId, taskId);
                    break;
                case MSG_HANDLE_STALLING:
                    int stallingStatus = msg.arg1;
                    int stallingTime = msg.arg2;
                    PlayerParams params = (PlayerParams) msg.obj;
                    handleStalling(params, stallingStatus, stallingTime);
                    break;
                // Every HTTP request runs here one at a time, so a slow server delays score
                // calculation and other queued work on the same thread.
                case MSG_HANDLE_HTTP_REGUEST:
                    Bundle bundle = (Bundle) msg.obj;
                    String content = bundle.getString("content");
                    int type = bundle.getInt("type");
                    doHttpAction(content, type);
                    break;
            }

            return false;
        }
    };

    /**
     * Synchronized lazy creation, so concurrent first calls still get the same instance.
     */
    public static synchronized UvmosManager getInstance() {
        if (mUvmosManager == null) {
            mUvmosManager = new UvmosManager();
        }

        return mUvmosManager;
    }

    /**
     * init UvmosManager
     *
     * @param context this param cant be null
     * @param type    device type, 1 for STB
     */
    public void init(Context context, int type) {
        // Turns uploading on and then picks the watch path. The path is set after the delegate
        // call; this works because it is read only when a later 1000 action creates the FileWatch.
        Log.d(TAG, "init context = " + context + " DeviceType = " + type);
        init(context, true, type);

        if (!DeviceUtils.isDeviceSTB()) {
            mWatchFilePath = PHONE_UVMOS_PATH;
        }

    }

    /**
     * May be called again: it quits any earlier processing thread, so messages still queued there
     * are lost, and it rebuilds both handlers. Callers must call it before the other public
     * methods.
     */
    public void init(Context context, boolean uploadUvmos, int type) {
        mContext = context;
        isUploadUvmos = uploadUvmos;
        mDeviceType = type;

        mUiHandler = new Handler(Looper.getMainLooper(), this);

        if (mProcThread != null) {
            mProcThread.quit();
        }
        mProcThread = new HandlerThread(getClass().getName());
        mProcThread.start();
        mProcHandler = new Handler(mProcThread.getLooper(), mProcHandlerCallback);

        // Reads the endpoint stored by saveUvMOSIpPort and falls back to mIp and mPort; a saved
        // endpoint therefore applies from the next init.
        SharedPreferences sharedpreferences = mContext.getSharedPreferences("SETTING", Context.MODE_PRIVATE);
        String ip = sharedpreferences.getString("ip", mIp);
        int port = sharedpreferences.getInt("port", mPort);
        Log.d(TAG, "init ip = " + ip + " port = " + port);

        if (mDeviceType == 1) {
            if (mStbHandler == null) {
                mStbHandler = new STBHandlerImpl(context, type);
            }
            // Rebound on every init because mProcHandler is recreated each time, and the STB
            // handler posts its work to it.
            mStbHandler.setUvmosHandler(mProcHandler);

            initSocketClient(context, ip, port);
        } else {
            mUvMOSCloudClient = new UvMOSCloudClient(ip, String.valueOf(port));
        }
    }

    /**
     * Must follow init: before init mDeviceType is -1, so the listener is kept locally even if the
     * device later becomes type 1.
     */
    public void setRespondListener(RespondListener listener) {
        if (mDeviceType == 1) {
            mStbHandler.setRespondListener(listener);
        } else {
            mRespondListener = listener;
        }
    }
    /**
     * set up the listener to get the issue task
     * @param listener
     */
    public void setIssueTaskListener(IssueTaskListener listener) {
        // Only socket mode delivers issue tasks; for any other type the listener is ignored.
        if (mDeviceType == 1) {
            mStbHandler.setIssueTaskListener(listener);
        }
    }

    /**
     * Closes any existing socket and, when uploading is on, creates, connects and starts a new
     * ClientSocketManage on a fresh thread. Failures are only printed, which leaves
     * mClientSocketManage without a working connection.
     */
    public void initSocketClient(Context context, final String ip, final int port) {
        mContext = context;
        closeClientSocket();

        if (isUploadUvmos) {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        mClientSocketManage = new ClientSocketManage();
                        mClientSocketManage.registeSTBHandler(mStbHandler);
                        mClientSocketManage.initial(ip, port);
                        mClientSocketManage.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }.start();
        }
    }

    /**
     * Each registered callback receives every UI message (what = UI code, obj = payload).
     */
    public void addCallback(Handler.Callback callback) {
        Log.d(TAG, "addCallback()....");
        mCallbackSet.add(callback);
    }

    public void removeCallback(Handler.Callback callback) {
        mCallbackSet.remove(callback);
    }

    /**
     * Entry point for new player snapshots, including those from FileWatch. The object stored is
     * the one returned by Utils.clonePlayerParams; it replaces the player's entry and is checked
     * for first-buffer, resolution and stalling events under the lock. Calls are ignored before
     * init.
     */
    public void addUvmosParam(PlayerParams playerParams) {
        Log.d(TAG, "addUvmosParam playerParams = " + playerParams + " mProcHandler = " + mProcHandler);

        if (playerParams == null || mProcHandler == null) {
            return;
        }

        synchronized (mUvmosPramLock) {
            PlayerParams newPlayerParams = Utils.clonePlayerParams(playerParams);
            updatePlayerParamByPlayerId(newPlayerParams);

            uploadFirstBufferAndSolutionAction(newPlayerParams);
            uploadStalling(newPlayerParams);
        }
    }

    /**
     * Does no work on the caller's thread: it packs the arguments into a Bundle, and handleAction
     * processes them later on mProcThread.
     */
    public void sendMessage(int type, String content, String url, int playerId) {
        Log.d(TAG, "sendMessage  type = " + type + " content = " + content + " url = " + url + " playerId = " + playerId);
        if (mProcHandler != null) {
            Message msg = mProcHandler.obtainMessage(MSG_HANDLE_ACTION);
            Bundle data = new Bundle();
            data.putInt("type", type);
            data.putString("content", content);
            data.putString("url", url);
            data.putInt("playerId", playerId);
            msg.obj = data;
            mProcHandler.sendMessage(msg);
        }
    }

    /**
     * For uploading detail user information to the UV-MOS service
     *
     * @param userInfoJsonStr User information in JsonStr format
     */
    public void uploadUvmosDetailInfo(String userInfoJsonStr) {
        Log.d(TAG, "uploadUvmosDetailInfo record = " + userInfoJsonStr);
        // Sent with type 2000. In HTTP mode, doHttpAction uploads the record and does not notify
        // the listener.
        sendToService(2000, userInfoJsonStr);
    }

    /**
     * get history UV-MOS records
     *
     * @param userId user Id
     */
    public void getUvMOSRecords(String userId) {
        Log.d(TAG, "getUvMOSRecords request = " + userId);
        // Sent with type 2001. In HTTP mode, the result goes to
        // RespondListener.notifyHistoryRecords.
        sendToService(2001, userId);
    }

    /**
     * get average UV-MOS score
     *
     * @param userId
     */
    public void getAverageScore(String userId) {
        Log.d(TAG, "getAverageScore request = " + userId);
        // Sent with type 400. In HTTP mode, the result goes to RespondListener.notifyScores.
        sendToService(400, userId);
    }

    /**
     * get operator value
     *
     * @param userId
     */
    public void getOperateValue(String userId) {
        Log.d(TAG, "getOperateValue request = " + userId);
        // Sent with type 2002. In HTTP mode, the result goes to
        // RespondListener.notifyOperateValue.
        sendToService(2002, userId);
    }

    /**
     * get the award info
     */
    public void getAwardInfo() {
        Log.d(TAG, "request getAwardInfo!");
        // The content is empty because the HTTP branch for 401 calls getAward without arguments.
        sendToService(401, "");
    }

    /**
     * request application upgrade check
     * @param appName
     * @param currentAppVersion
     * @param model
     * @param deviceType
     * @return 0 if the request was sent, -1 if appName, currentAppVersion or deviceType is empty
     */
    public int upgradeApp(String appName, String currentAppVersion,
                          String model, String deviceType) {
        Log.d(TAG, "request upgradeApp, appName=" + appName + ", currentAppVersion=" + currentAppVersion
                + ", model=" + model + ", deviceType=" + deviceType);
        // Builds a query string and removes spaces from each value. For example, appName "My App",
        // version "1.0", model null and deviceType "tv" give
        // "?appName=MyApp&currentAppVersion=1.0&model=&deviceType=tv". A missing model becomes
        // empty instead of rejecting the request.
        int result = -1;
        if(!TextUtils.isEmpty(appName) && !TextUtils.isEmpty(currentAppVersion)
                && !TextUtils.isEmpty(deviceType)){
            sendToService(1066, "?appName=" + appName.replace(" ", "")
                    + "&currentAppVersion=" + currentAppVersion.replace(" ", "") + "&model=" + (model == null ? "" : model.replace(" ", ""))
                    + "&deviceType=" + deviceType.replace(" ", ""));
            result = 0;
        } else {
            Log.d(TAG, "appName or currentAppVersion or deviceType is null.");
            result = -1;
        }
        return result;
    }

    /**
     * request feedback, used to feedback program bug
     * @param fData feedback data
     * @return 0 if the request was sent, -1 otherwise
     */
    public int feedback(FeedbackData fData) {
        Log.d(TAG, "request feedback, fData=" + fData);
        int result = -1;
        // Rejects null data or any empty required field before serializing; otherwise it sends the
        // whole object as JSON with type 1067.
        if(fData == null || TextUtils.isEmpty(fData.getIssueType()) || TextUtils.isEmpty(fData.getCurrentAppVersion())
                || TextUtils.isEmpty(fData.getDeviceType())) {
            Log.d(TAG, "request feedback, fData is null, OR IssueType or CurrentAppVersion or DeviceType is null.");
            return result;
        } else {
            sendToService(1067, JSON.toJSONString(fData));
            result = 0;
            return result;
        }
    }

    /**
     * app will set the basic info
     *
     * @param basicInfo
     */
    public void setBasicInfo(BasicInfo basicInfo) {
        Log.d(TAG, "setBasicInfo basicInfo = " + basicInfo);
        mBasicInfo = basicInfo;
        // Only device type 0 registers the device (500). Other types just keep the info for screen
        // values in calculateUvmosScore, and type 0 needs it set before any play start because
        // handleAction reads its DevID.
        if (mDeviceType == 0) {
            sendToService(500, JSON.toJSONString(mBasicInfo));
        }
    }

    /**
     * get the basic info from the outer
     *
     * @return
     */
    public BasicInfo getBasicInfo() {
        return mBasicInfo;
    }

    /**
     * get the device type
     *
     * @return return the device type
     */
    public int getDeviceType() {
        return mDeviceType;
    }

    /**
     * get the task id of the player
     *
     * @param playerId
     * @return
     */
    public long getTaskId(int playerId) {
        return AdapterManager.getInstance().getTaskId(playerId);
    }

    /**
     * handle the action from the adapter
     *
     * @param msg
     */
    final void handleAction(Message msg) {
        // Runs on mProcThread. The task id is read once, before the switch, so it holds only
        // merges already processed. Each case may rewrite content, and the single sendToService
        // call at the end forwards it; unknown types are forwarded unchanged.
        Bundle bundle = (Bundle) msg.obj;
        int type = bundle.getInt("type");
        String content = bundle.getString("content");
        String url = bundle.getString("url");
        int playerId = bundle.getInt("playerId");
        Log.d(TAG, "handleAction() url = " + url + " playerId = " + playerId + " actionType = " + type);
        long taskId = AdapterManager.getInstance().getTaskId(playerId);
        switch (type) {
            // Play start. In type 0 the DevID comes from mBasicInfo, so setBasicInfo must be
            // called first. Other types start background uploads of CDN IP, public IP and RTT, the
            // TCP capture, and the wifi speed report.
            case 1000: {
                PlayAction playAction = JSON.parseObject(content, PlayAction.class);
                playAction.setSDKVersion(UvMOSOuterApi.getSDKCurVersion());

                if(mDeviceType == 0){
                    playAction.setDevID(mBasicInfo.getDevID());
                }else{
                    uploadCdnIp(url, playerId);
                    uploadPublicIp(playerId);

                    uploadOTTRTT(url, playerId);

                    //for tcp capture
                    initTCPCaptorManager(url);

                    //for data acquisition
                    uploadDataAcquisition();
                }

                content = JSON.toJSONString(playAction);
                // Registers the player so that the stop branch can tell when no players are left.
                AdapterManager.AdapterInfo info = new AdapterManager.AdapterInfo();
                info.setUrl(url);
                info.setPlayerID(playerId);
                AdapterManager.getInstance().addAdapterInfo(info);

                if ((mDeviceType == 1)
                        && (mFileWatch == null)) {
                    mFileWatch = new FileWatch(mWatchFilePath);
                    mFileWatch.setFileDataChangeListener(this);
                    mFileWatch.startWatch();
                }

                // The timer start is idempotent. The stored status 1000 is what handleUvmosScore
                // checks before calculating a score for this player.
                startUvmosFastTimer();
                AdapterManager.getInstance().setPlayerStatus(playerId, type);
            }
            break;
            // Stop: in type 1 it first reports media type and duration from the stored snapshot,
            // because removeVmosParam discards that snapshot a few steps later.
            case 1001: {
                ActionLog action = JSON.parseObject(content, ActionLog.class);
                action.setStbTaskId(taskId);
                content = JSON.toJSONString(action);

                /**
                 * we need to upload mediaType related log
                 */
                if (mDeviceType == 1) {
                    uploadMediaTypeAndMediaDuration(playerId);
                }

                //for tcp capture, started by the start action for every type other than 0
                if (mDeviceType != 0) {
                    // Tears down the capture started by initTCPCaptorManager. The wrapper field is
                    // assigned on that thread, so it can still be null here if the stop comes
                    // right after the start.
                    if (mCaptorServiceImplWrapper != null) {
                        Log.d(TAG, "in stop, handle mCaptorServiceImplWrapper.");
                        mCaptorServiceImplWrapper.unRegisterCallback();
                        mCaptorServiceImplWrapper.stopCaptor();
                        mCaptorServiceImplWrapper.disconnect();
                    }
                }

                // A business id of 0 means that calculateUvmosScore never registered this player,
                // so there is nothing to unregister.
                int businessId = AdapterManager.getInstance().getBusinessId(playerId);
                if (businessId != 0) {
                    Log.d(TAG, "unregisterUvMOSService = " + UvMOSOuterApi.unregisterUvMOSService(businessId) + " businessId = " + businessId + " url = " + url + " playerId = " + playerId);
                } else {
                    Log.d(TAG, "invalid STOP event !");
                }

                AdapterManager.getInstance().removeAdapterInfo(playerId);

                Log.d(TAG, "removeVmosParamByUrl() result = " + removeVmosParam(playerId));

                List<AdapterManager.AdapterInfo> adapterInfoList = AdapterManager.getInstance().getAdapterInfoList();
                if (adapterInfoList != null) {
                    int size = adapterInfoList.size();
                    Log.d(TAG, "adapterInfoList.size = " + size);
                    // Once the last player is gone, it drops the pending periodic calculation and
                    // stops the file watch and the 5 s timer, so nothing keeps running between
                    // sessions.
                    if (size == 0) {
                        mProcHandler.removeMessages(MSG_HANDLE_PERIOD_CALCULATE);
                        //stop file watch thread
                        if ((mDeviceType == 1)
                                && (mFileWatch != null)) {
                            mFileWatch.stopWatch();
                            mFileWatch = null;
                        }

                        shutdonwnUvmosUploadTimer();
                    }
                }
            }
            break;
            case 1002:
            // These actions are only stamped with the task id; they do not change the player
            // status.
            case 1003: {
                ActionLog action = JSON.parseObject(content, ActionLog.class);
                action.setStbTaskId(taskId);
                content = JSON.toJSONString(action);
            }
            break;
            case 1004:
            // The stored status controls handleUvmosScore: after 1005 it stores -1 and calculates
            // nothing, and 1004 sets it back to 1000 and calculates again.
            case 1005: {
                ActionLog action = JSON.parseObject(content, ActionLog.class);
                action.setStbTaskId(taskId);
                content = JSON.toJSONString(action);
                AdapterManager.getInstance().setPlayerStatus(playerId, type);
                break;
            }

            default:
                break;
        }

        sendToService(type, content);
    }

    /**
     * Runs on its own thread because Utils.getCDNIp may block on name resolution. The task id is
     * read when the thread runs. A null IP is sent as the text "null" because of the string
     * concatenation.
     */
    private void uploadCdnIp(final String mediaUrl, final int playerId) {
        Log.e(TAG, "uploadCdnIp, playerId=" + playerId);
        new Thread() {
            @Override
            public void run() {
                String cdnIp = Utils.getCDNIp(mediaUrl);
                long taskId = AdapterManager.getInstance().getTaskId(playerId);
                ActionLog log = new ActionLog();
                log.setType(1061);
                log.setDes("" + cdnIp);
                log.setTime(System.currentTimeMillis());
                log.setStbTaskId(taskId);

                String content = JSON.toJSONString(log);
                Log.d(TAG, "upload CDN IP, IP=" + cdnIp + " content = " + content);

                sendToService(1061, content);
            }
        }.start();
    }

    /**
     * Looks up the public address off the processing thread and uploads it as type 1056, stamped
     * with the player's current task id.
     */
    private void uploadPublicIp(final int playerId) {
        new Thread() {
            @Override
            public void run() {
                long taskId = AdapterManager.getInstance().getTaskId(playerId);
                String ipAddress = Utils.getNetIp();

                ActionLog actionLog_ip = new ActionLog();
                actionLog_ip.setType(1056);
                actionLog_ip.setDes(ipAddress);
                actionLog_ip.setTime(System.currentTimeMillis());
                actionLog_ip.setStbTaskId(taskId);
                Log.d(TAG, "upload ACTION_CODE_IP, actionLog_ip = " + actionLog_ip);

                sendToService(actionLog_ip.getType(), JSON.toJSONString(actionLog_ip));
            }
        }.start();
    }

    /**
     * Pings the media host off the processing thread and uploads the average RTT as type 1064. An
     * empty URL skips the upload.
     */
    private void uploadOTTRTT(final String mediaUrl, final int playerId) {
        new Thread() {
            @Override
            public void run() {
                if(TextUtils.isEmpty(mediaUrl)) {
                    Log.d(TAG, "uploadOTTRTT, mediaUrl is null.");
                    return;
                }
                long taskId = AdapterManager.getInstance().getTaskId(playerId);
                int rtt = PingUtil.getPingAvgIntRTT(mediaUrl);

                ActionLog rttLog = new ActionLog();
                rttLog.setType(1064);
                rttLog.setDes(rtt+"");
                rttLog.setTime(System.currentTimeMillis());
                rttLog.setStbTaskId(taskId);
                Log.d(TAG, "upload uploadOTTRTT, actionLog_ip = " + rttLog);

                sendToService(rttLog.getType(), JSON.toJSONString(rttLog));
            }
        }.start();
    }

    /**
     * for upload mediaType and media duration
     */
    private void uploadMediaTypeAndMediaDuration(int playerId) {
        // Maps the player name to a media type: HiPlayer or PE_Player give 0, SMEPlayer gives 1,
        // and any other name gives -1. The duration is in whole seconds, so start 5000 and stop
        // 125500 give (120500 / 1000) = 120. Nothing is sent if no snapshot is stored for the
        // player.
        Log.e(TAG, "uploadMediaTypeAndMediaDuration, playerId=" + playerId);
        PlayerParams param = getVmosParam(playerId);
        int mediaType = -1;
        if (param != null) {
            long taskId = AdapterManager.getInstance().getTaskId(param.getPlayerID());
            if (param.getPlayerName() != null) {
                if ("HiPlayer".equals(param.getPlayerName()) || "PE_Player".equals(param.getPlayerName())) {
                    mediaType = 0;
                } else if (param.getPlayerName() != null && "SMEPlayer".equals(param.getPlayerName())) {
                    mediaType = 1;
                }
            }
            ActionLog actionLog_mediaType = new ActionLog();
            actionLog_mediaType.setType(1062);
            actionLog_mediaType.setDes("" + mediaType);
            actionLog_mediaType.setTime(System.currentTimeMillis());
            actionLog_mediaType.setStbTaskId(taskId);

            String actionLog_type_content = JSON.toJSONString(actionLog_mediaType);
            Log.d(TAG, "upload mediaType(vod/live) playerId = " + playerId + " content = " + actionLog_type_content);
            sendToService(1062, actionLog_type_content);

            long startPlayTime = param.getStartPlayTime();
            long stopPlayTime = param.getStopPlayTime();
            int mediaDuration = (int) ((stopPlayTime - startPlayTime) / 1000);
            //add for media dur
            ActionLog actionLog_mediaDuration = new ActionLog();
            actionLog_mediaDuration.setType(1063);
            actionLog_mediaDuration.setDes("" + mediaDuration);
            actionLog_mediaDuration.setTime(System.currentTimeMillis());
            actionLog_mediaDuration.setStbTaskId(taskId);

            String actionLog_mediaDuration_content = JSON.toJSONString(actionLog_mediaDuration);
            Log.d(TAG, "upload mediaDuration playerId = " + playerId + " content = " + actionLog_mediaDuration_content);
            sendToService(1063, actionLog_mediaDuration_content);
        }
    }

    /**
     * Returns the first entry with a matching playerId, or null. The list holds at most one entry
     * per id.
     */
    private PlayerParams getVmosParam(int playerId) {
        Log.d(TAG, "removeVmosParam playerId = " + playerId);
        synchronized (mUvmosPramLock) {
            if (mPlayerParamsList != null) {
                for (int i = 0; i < mPlayerParamsList.size(); i++) {
                    if (playerId == mPlayerParamsList.get(i).getPlayerID()) {
                        PlayerParams param = mPlayerParamsList.get(i);
                        Log.d(TAG, "getVmosParam, playerParams=" + param);
                        return param;
                    }
                }
            } else {
                return null;
            }

            return null;
        }
    }

    /**
     * Removes the single entry for the player and reports whether one was found;
     * updatePlayerParamByPlayerId ensures there are no duplicates left behind.
     */
    private boolean removeVmosParam(int playerId) {
        Log.d(TAG, "removeVmosParam playerId = " + playerId);
        synchronized (mUvmosPramLock) {
            if (mPlayerParamsList != null) {
                for (int i = 0; i < mPlayerParamsList.size(); i++) {
                    if (playerId == mPlayerParamsList.get(i).getPlayerID()) {
                        Log.d(TAG, "removeVmosParam remove playerId = " + playerId);
                        mPlayerParamsList.remove(i);
                        return true;
                    }
                }
            } else {
                return false;
            }

            return false;
        }
    }

    /**
     * Only one executor exists at a time. Its first tick fires at once, and later ticks follow
     * every 5000 ms until shutdonwnUvmosUploadTimer runs.
     */
    private void startUvmosFastTimer() {
        Log.d(TAG, "in startUvmosFastTimer() ");
        if (scheduledExecutorService == null) {
            Log.d(TAG, "start startUvmosFastTimer()");
            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
            scheduledExecutorService.scheduleAtFixedRate(new UVMOSFastTask(), 0, 5000, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Only posts a message, so the upload work runs on mProcThread and not on the executor's
     * thread.
     */
    private class UVMOSFastTask implements Runnable {
        public UVMOSFastTask() {
        }

        @Override
        public void run() {
            mProcHandler.sendEmptyMessage(MSG_HANDLE_TIMER);
        }
    }

    /**
     * Registers the player with UvMOSOuterApi on first use and caches the business id, then scores
     * one segment. It returns null when registration fails or when the result carries a nonzero
     * return code or a negative session value.
     */
    private UvMOSResult calculateUvmosScore(PlayerParams playerParams, int status, int time) {
        if (playerParams == null) {
            return null;
        }

        //check is it has been registered
        int playerId = playerParams.getPlayerID();
        int mediaType = 0;
        // Non-SMEPlayer bitrates are divided by 1024 before scoring, so 4096000 becomes 4000,
        // while SMEPlayer values pass unchanged. periodUploadAction and
        // sendVideoBitrateAndFrameRate instead multiply SMEPlayer values by 1024.
        int avgVideoBitrate = (int) playerParams.getVideoBitrate();

        //if not SMEPlayer, mediaType is 0 and the bitrate is divided by 1024
        if ("SMEPlayer".equals(playerParams.getPlayerName())) {
            mediaType = 1;
        } else {
            avgVideoBitrate = avgVideoBitrate / 1024;
        }

        int businessId = AdapterManager.getInstance().getBusinessId(playerId);
        if (businessId == 0) {
            int screenWidth = 0;
            int screenHeight = 0;
            float screenSize = 0;
            //3. get register param
            if (mDeviceType == 1) {
                if (mBasicInfo != null) {
                    screenWidth = mBasicInfo.getScreenWidth();
                    screenHeight = mBasicInfo.getScreenHeight();
                    screenSize = mBasicInfo.getScreenSize();
                } else {
                    // Parses a value such as "1920x1080" or "1920#1080" into width and height. Any
                    // other shape leaves both at 0, and a part that is not a plain integer makes
                    // parseInt throw.
                    String hdmiResolution = SystemPropertyUtil.getHDMIValue();
                    Log.d(TAG, "getHDMIValue, hdmiResolution = " + hdmiResolution);

                    String[] dimensions = null;
                    if (hdmiResolution.contains("x")) {
                        dimensions = hdmiResolution.split("x");
                    } else if (hdmiResolution.contains("#")) {
                        dimensions = hdmiResolution.split("#");
                    }

                    if (dimensions != null && dimensions.length == 2) {
                        screenWidth = Integer.parseInt(dimensions[0]);
                        screenHeight = Integer.parseInt(dimensions[1]);
                    }

                    //get the screen size
                    if (DeviceUtils.isDeviceSTB()) {
                        // Starts from the stored "screen_size" (default 42) and lets a positive
                        // persist.sys.screensize property override it; the default "-1" keeps the
                        // stored value.
                        SharedPreferences sharedpreferences = mContext.getSharedPreferences("SET_SCREEN_SIZE", Context.MODE_PRIVATE);
                        screenSize = (float) sharedpreferences.getInt("screen_size", 42);
                        float screenSizeValue = Float.valueOf(SystemProperties.get("persist.sys.screensize", "-1"));
                        if (screenSizeValue > 0) {
                            screenSize = screenSizeValue;
                        }
                    } else {
                        screenSize = Utils.getScreenSize(mContext);
                    }

                    // Caches the probed screen values so that later registrations in this session
                    // reuse them.
                    mBasicInfo = new BasicInfo();
                    mBasicInfo.setScreenSize(screenSize);
                    mBasicInfo.setScreenWidth(screenWidth);
                    mBasicInfo.setScreenHeight(screenHeight);
                }
            } else {
                if (mBasicInfo != null) {
                    screenWidth = mBasicInfo.getScreenWidth();
                    screenHeight = mBasicInfo.getScreenHeight();
                    screenSize = mBasicInfo.getScreenSize();
                }
            }
            UvMOSMediaInfo mediaInfo = new UvMOSMediaInfo();
            mediaInfo.setMediaType(mediaType);
            mediaInfo.setContentProvider(playerParams.getCP());
            mediaInfo.setScreenResolutionHeight(screenHeight);
            mediaInfo.setScreenResolutionWidth(screenWidth);
            mediaInfo.setScreenSize(screenSize);
            mediaInfo.setVideoResolutionHeight(playerParams.getVideoHeight());
            mediaInfo.setVideoResolutionWidth(playerParams.getVideoWith());
            mediaInfo.setVideoCodec(Utils.parseEncodeType(playerParams.getCodecType()));
            //register and get the business id
            businessId = (int) UvMOSOuterApi.registerUvMOSService(mediaInfo);
            Log.d(TAG, "registerUvMOSService(), businessId = " + businessId + " mediaInfo = " + mediaInfo);
            if (businessId == 0) {
                Log.d(TAG, "registerUvMOSService() faile, INVALID_BUSINESS_ID");
                return null;
            } else {
                AdapterManager.getInstance().setBusinessId(playerParams.getPlayerID(), businessId);
            }
        }

        if (avgVideoBitrate < 0) {
            avgVideoBitrate = 0;
        }

        //4. set segment info
        UvMOSSegmentInfo param = new UvMOSSegmentInfo();
        param.setAvgKeyFrameSize(0);
        param.setAvgVideoBitrate(avgVideoBitrate);
        param.setVideoFrameRate(playerParams.getFrameRate());
        Log.d(TAG, " playStatus = " + status);

        // Replaces the periodic marker with the stored play status, which handleUvmosScore sets to
        // 4 when a stalling starts and to 0 when it ends.
        switch (status) {
            case PERIOD_STATUS:
                status = AdapterManager.getInstance().getUvMOSPlayStatus(playerParams.getPlayerID());
                break;
        }

        // A time of 0 means the offset since play start; with start 10000 and now 25000 it becomes
        // 15000 ms. The value is cast to int.
        if (time == 0) {
            long curTime = System.currentTimeMillis();
            long startTime = playerParams.getStartPlayTime();
            Log.d(TAG, "curTime = " + curTime + "   startTime = " + startTime);
            time = (int) (curTime - startTime);
        }

        param.setPlayStatus(status);
        param.setTimeStamp(time);

        //5. calculate score
        UvMOSResult result = UvMOSOuterApi.calculateUvMOSSegment(businessId, param);

        Log.d(TAG, "calculateUvMOSSegment segmentInfo = " + param + ",result = " + result + " , videoUrl = " + playerParams.getVideoUrl() + ", playerid = " + playerParams.getPlayerID());

        if (result != null) {
            // A null result passes through as null; a non-null result is kept only if its return
            // code is 0 and all four session values are non-negative.
            if (result.getReturnCode() != 0 || result.getUvmosSession() < 0 || result.getsInteractionSession() < 0
                    || result.getsQualitySession() < 0 || result.getsViewSession() < 0) {
                return null;
            }
        }

        return result;
    }

    /**
     * Called from doHttpAction on mProcThread, not on the main thread, so implementations must
     * move to the UI thread themselves.
     */
    public interface RespondListener {
        void notifyScores(String scores);

        void notifyHistoryRecords(String scores);

        void notifyAwardInfo(String scores);

        void notifyOperateValue(String scores);

        void notifyFeedback(int result);

        /**
         * get the upgrade app result
         * @param result
         */
        void notifyUpgradeApp(String result);
    }

    public interface IssueTaskListener {
        /**
         * get the issue task list
         * @param list
         */
        public void notifyIssueTask(List<IssueTask> list);
    }

    /**
     * Routes watched-file updates through the same path as direct snapshots.
     */
    @Override
    public void notifyFileDataChange(PlayerParams playerParams) {
        //add the playerParams into the list
        addUvmosParam(playerParams);
    }

    /**
     * Each player reports its first-buffer time and resolution at most once. The AdapterManager
     * flag is set before the upload, so a later snapshot with the same data sends nothing again.
     */
    private void uploadFirstBufferAndSolutionAction(PlayerParams playerParams) {
        if (playerParams == null) {
            return;
        }
        long taskId = AdapterManager.getInstance().getTaskId(playerParams.getPlayerID());
        long firstFrameTime = playerParams.getFirstFrameTime();
        long startTime = playerParams.getStartPlayTime();
        int playerId = playerParams.getPlayerID();
        //one: check the first buffering time
        if ((!AdapterManager.getInstance().isUploadBufferTime(playerId))
                && (firstFrameTime != 0) && (startTime != 0) && firstFrameTime > startTime) {
            //send buffer time
            //set the uploaded status

            AdapterManager.getInstance().setUploadBufferTimeStatus(playerId, true);

            // The int difference is stored as a float, so frames at 2000 and 3400 give the text
            // "1400.0" for the log, while arg2 carries 1400 to handleUvmosScore with status 2.
            float bufferingTime = (int) (firstFrameTime - startTime);
            ActionLog buffer_log = new ActionLog();
            buffer_log.setType(1050);
            buffer_log.setTime(System.currentTimeMillis());
            buffer_log.setDes(bufferingTime + "");
            buffer_log.setStbTaskId(taskId);
            Message msg = mProcHandler.obtainMessage(MSG_HANDLE_BUFFERING, 2, (int) bufferingTime, playerParams);
            mProcHandler.sendMessage(msg);
            String buffer_log_json = JSON.toJSONString(buffer_log);
            Log.d(TAG, "upload BufferTime playerId = " + playerId + " content = " + buffer_log_json);
            sendToService(buffer_log.getType(), buffer_log_json);
            sendToUI(4, bufferingTime);

        }

        //two: check the video resolution
        int width = playerParams.getVideoWith();
        int height = playerParams.getVideoHeight();
        if (width != 0 && height != 0 && (!AdapterManager.getInstance().isUploadedMediaResolution(playerId))) {
            //upload media resolution action
            //set the uploaded status
            AdapterManager.getInstance().setUploadedMediaResolutionStatus(playerId, true);

            String content = width + "x" + height;
            ActionLog resolutionLog = new ActionLog();
            resolutionLog.setType(1057);
            resolutionLog.setTime(System.currentTimeMillis());
            resolutionLog.setDes(content);
            resolutionLog.setStbTaskId(taskId);

            String resolution_content = JSON.toJSONString(resolutionLog);
            Log.d(TAG, "upload resolution playerId = " + playerId + " content = " + resolution_content);
            sendToService(resolutionLog.getType(), resolution_content);
            sendToUI(6, content);
        }
    }

    /**
     * Sends bitrate (UI code 3) and frame rate (UI code 7) only when nonzero and changed since the
     * last send. The value is stored before the SMEPlayer scaling, so an SMEPlayer 3000 is stored
     * as 3000 but shown as 3072000.
     */
    private void sendVideoBitrateAndFrameRate(PlayerParams playerParams) {
        if (playerParams != null) {
            //send video bitrate and frame rate
            int bitrate = (int) playerParams.getVideoBitrate();
            int frameRate = playerParams.getFrameRate();

            int playerId = playerParams.getPlayerID();
            //four:check the video bitrate
            int lastBitrate = AdapterManager.getInstance().getLastBitrate(playerId);
            if (lastBitrate != bitrate && bitrate != 0) {
                //send bitrate
                AdapterManager.getInstance().setLastBitrate(playerId, bitrate);
                if ("SMEPlayer".equals(playerParams.getPlayerName())) {
                    bitrate = bitrate * 1024;
                }

                sendToUI(3, bitrate);
            }

            //five: check the frame rate
            int lastFrameRate = AdapterManager.getInstance().getLastFrameRate(playerId);
            if (lastFrameRate != frameRate && frameRate != 0) {
                AdapterManager.getInstance().setLastFrameRate(playerId, frameRate);

                //send frame rate
                sendToUI(7, frameRate);
            }
        }
    }

    /**
     * Runs on mProcThread. It first queues the next periodic calculation 5 s ahead for players
     * still tracked. removeMessages drops every pending periodic message, whatever its player, so
     * at most one is queued afterwards.
     */
    final void handleUvmosScore(PlayerParams playerParams, int status, int time) {
        Log.d(TAG, "in handleUvmosScore: status = " + status + "  time = " + time + " size = " + playerParams.getStallingRecordList().size());
        int playerId = playerParams.getPlayerID();
        synchronized (mUvmosPramLock) {
            for (int i = 0; i < mPlayerParamsList.size(); i++) {
                PlayerParams playParams = mPlayerParamsList.get(i);
                if (playerId == playParams.getPlayerID()) {
                    //calculate uvmos per 5s's
                    mProcHandler.removeMessages(MSG_HANDLE_PERIOD_CALCULATE);
                    Message msg = mProcHandler.obtainMessage(MSG_HANDLE_PERIOD_CALCULATE, PERIOD_STATUS, 0, playParams);
                    mProcHandler.sendMessageDelayed(msg, 1000 * PERIOD_LEHGTH);
                    break;
                }
            }
        }

        // Stores the play status for later periodic calculations: status 3 stores 4 and status 5
        // stores 0.
        if (status == 3) {
            AdapterManager.getInstance().setUvMOSPlayStatus(playerId, 4);
        } else if (status == 5) {
            AdapterManager.getInstance().setUvMOSPlayStatus(playerId, 0);
        }

        List<UvMOSScore> list = new ArrayList<>();

        // Scores only while the player status is 1000, or 1004, which is turned into 1000. After
        // 1005 it stores -1 and skips until a 1004 arrives.
        int playerStatus = AdapterManager.getInstance().getPlayerStatus(playerId);
        UvMOSResult result = null;
        Log.d(TAG, " playerStatus  = " + playerStatus);
        if (playerStatus == 1000) {
            result = calculateUvmosScore(playerParams, status, time);
        } else if (playerStatus == 1005) {
            AdapterManager.getInstance().setPlayerStatus(playerId, PERIOD_STATUS);
        } else if (playerStatus == 1004) {
            AdapterManager.getInstance().setPlayerStatus(playerId, 1000);
            result = calculateUvmosScore(playerParams, status, time);
        }
        Log.d(TAG, "calculateUvmosScore playerParams = " + playerParams + " ,score = " + result);
        if (result != null) {
            long taskId = AdapterManager.getInstance().getTaskId(playerId);
            long currentTime = System.currentTimeMillis();
            UploadUvMOSScore uploadUvMOSScore = new UploadUvMOSScore();
            uploadUvMOSScore.setUvmosSegment((float) result.getUvmosInstant());
            uploadUvMOSScore.setViewSegment((float) result.getsViewInstant());
            uploadUvMOSScore.setInteractionSegment((float) result.getsInteractionInstant());
            uploadUvMOSScore.setQualitySegment((float) result.getsQualityInstant());
            //session
            uploadUvMOSScore.setUvmosSession((float) result.getUvmosSession());
            uploadUvMOSScore.setViewSession((float) result.getsViewSession());
            uploadUvMOSScore.setInteractionSession((float) result.getsInteractionSession());
            uploadUvMOSScore.setQualitySession((float) result.getsQualitySession());

            // The service copy carries the calculation time and task id; the UI copy below is
            // built whether or not uploading is on.
            if (isUploadUvmos) {
                uploadUvMOSScore.setCalculateUvmosTime(currentTime);
                uploadUvMOSScore.setStbTaskId(taskId);
                sendToService(501, JSON.toJSONString(uploadUvMOSScore));
            }

            UvMOSScore score = new UvMOSScore();
            score.setUvmosSegment((float) result.getUvmosInstant());
            score.setViewSegment((float) result.getsViewInstant());
            score.setInteractionSegment((float) result.getsInteractionInstant());
            score.setQualitySegment((float) result.getsQualityInstant());
            score.setUvmosSession((float) result.getUvmosSession());
            score.setViewSession((float) result.getsViewSession());
            score.setInteractionSession((float) result.getsInteractionSession());
            score.setQualitySession((float) result.getsQualitySession());
            list.add(score);
        }

        // The list is non-empty only when a score was calculated, so the UI gets bitrate, frame
        // rate and a one-score list (UI code 1) together.
        if (list.size() != 0) {

            //send frame rate and bitrate to UI
            sendVideoBitrateAndFrameRate(playerParams);

            //send UvMOSScore to UI
            sendToUI(1, list);
        }
    }

    /**
     * Reached only for SMEPlayer, through the delayed MSG_HANDLE_STALLING that uploadStalling
     * posts. It relies on a non-empty stalling list, because it indexes the last record.
     */
    final void handleStalling(PlayerParams playerParams, int status, int time) {
        int playerId = playerParams.getPlayerID();
        int stallingCount = playerParams.getStallingRecordList().size();
        Log.d(TAG, "handleStalling: status = " + status + " size = " + stallingCount);
        if (status == 3) {
            /**
             * we can caculate the uvmos when stalling start
             */
            synchronized (mUvmosPramLock) {
                boolean isSeparate = true;
                PlayerParams.StallingTime currentStallingTime = playerParams.getStallingRecordList().get(stallingCount - 1);
                // With one record it is always separate. Otherwise, with the previous restore at
                // 10000 and this start at 10200, the gap of 200 is at most 250, so no score is
                // calculated for it.
                if (stallingCount == 1) {
                    isSeparate = true;
                } else if (stallingCount > 1) {
                    PlayerParams.StallingTime lastStallingTime = playerParams.getStallingRecordList().get(stallingCount - 2);
                    //stallingSeparate
                    long stallingSeparate = (currentStallingTime.getStallingHappenTime() - lastStallingTime.getStallingRestoreTime());
                    if (stallingSeparate > STALLING_TIME) {
                        isSeparate = true;
                    } else {
                        isSeparate = false;
                    }
                }
                Log.d(TAG, "STATUS_IMPAIR_START isSeparate = " + isSeparate);
                if (isSeparate) {
                    // The time offset is taken from when the stalling happened, not from when the
                    // message was handled, so the 250 ms delay does not shift it.
                    int timeStamp = (int) (currentStallingTime.getStallingHappenTime() - playerParams.getStartPlayTime());
                    handleUvmosScore(playerParams, status, timeStamp);
                }

            }
        } else if (status == 5) {
            /**
             * only calculate when no new stalling record arrived in the meantime
             */
            synchronized (mUvmosPramLock) {
                // Finds the stored snapshot for this player. If its record count still equals this
                // message's count, no new stalling arrived during the 250 ms delay, so the end of
                // this one is scored.
                PlayerParams lastPlayParams = null;
                for (int i = 0; i < mPlayerParamsList.size(); i++) {
                    PlayerParams playParams = mPlayerParamsList.get(i);
                    if (playerId == playParams.getPlayerID()) {
                        lastPlayParams = playParams;
                        break;
                    }
                }

                boolean isSeparate = true;
                PlayerParams.StallingTime currentStallingTime = playerParams.getStallingRecordList().get(stallingCount - 1);
                if (stallingCount == 1) {
                    isSeparate = true;
                } else if (stallingCount > 1) {
                    PlayerParams.StallingTime lastStallingTime = playerParams.getStallingRecordList().get(stallingCount - 2);
                    //stallingSeparate
                    long stallingSeparate = (currentStallingTime.getStallingHappenTime() - lastStallingTime.getStallingRestoreTime());
                    if (stallingSeparate > STALLING_TIME) {
                        isSeparate = true;
                    } else {
                        isSeparate = false;
                    }
                }

                if (lastPlayParams != null) {
                    Log.d(TAG, "STATUS_IMPAIR_END isSeparate = " + isSeparate + " curr size = " + lastPlayParams.getStallingRecordList().size() + " last size = " + stallingCount);
                    if (lastPlayParams.getStallingRecordList().size() == stallingCount) {
                        //caculate the uvmos when the stalling end.
                        handleUvmosScore(playerParams, status, 0);
                    }
                }
            }
        }
    }


    /**
     * Reports the current bitrate as bandwidth (1052) on every timer tick while it is positive. In
     * type 1, SMEPlayer values are multiplied by 1024.
     */
    final void periodUploadAction(PlayerParams params) {

        int bitrate = (int) params.getVideoBitrate();

        if (bitrate > 0) {
            int bandwidth = bitrate;
            if ((mDeviceType == 1)
                    && "SMEPlayer".equals(params.getPlayerName())) {
                bandwidth = bitrate * 1024;
            }

            long taskId = AdapterManager.getInstance().getTaskId(params.getPlayerID());
            ActionLog bandwidthAction = new ActionLog();
            bandwidthAction.setType(1052);
            bandwidthAction.setDes(bandwidth + "");
            bandwidthAction.setTime(System.currentTimeMillis());
            bandwidthAction.setStbTaskId(taskId);
            String content = JSON.toJSONString(bandwidthAction);
            Log.d(TAG, "upload bitrate playerId = " + (params.getPlayerID()) + " content = " + content);
            sendToService(1052, content);
        }
    }

    /**
     * Type 1 uses the last throughput from the capture callback, which all players share. Type 0
     * uses the snapshot and divides values of 100000 or more by 10 (250000 becomes 25000). Other
     * types keep 0, and a non-positive value skips the upload.
     */
    final void peroidUploadTcpkpi(PlayerParams params) {

        if(params == null){
            Log.d(TAG, "peroidUploadTcpkpi, playerParams == null.");
            return;
        }

        long throughput = 0;
        if(mDeviceType == 1){
            throughput = mCaptorThroughput;
        } else if(mDeviceType == 0) {
            throughput = params.getThroughput();
            if(throughput >= (100*1000)) {
                throughput = throughput / 10;
            }
        }
        if(throughput <= 0){
            Log.d(TAG, "peroidUploadTcpkpi, sThroughput < 0");
            return;
        }

        long taskId = AdapterManager.getInstance().getTaskId(params.getPlayerID());

        TCPKPI tcpKPI = new TCPKPI();
        tcpKPI.setStbTaskID(taskId);
        tcpKPI.setTime(System.currentTimeMillis());
        tcpKPI.setThroughput(throughput);
        tcpKPI.setLossPercent(0);
        tcpKPI.setLossPackets(0);
        String content = JSON.toJSONString(tcpKPI);
        Log.d(TAG, "upload throughput playerId = " + (params.getPlayerID()) + " content = " + content);
        sendToService(1055, content);
    }

    /**
     * Persists the endpoint with commit and returns its result. It takes effect only at the next
     * init, which reads these keys.
     */
    public boolean saveUvMOSIpPort(Context context, String ip, int port) {
        SharedPreferences sharedpreferences = context.getSharedPreferences("SETTING", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip", ip);
        editor.putInt("port", port);
        return editor.commit();
    }

    public String getUvMOSIP(Context context) {
        SharedPreferences sharedpreferences = context.getSharedPreferences("SETTING", Context.MODE_PRIVATE);
        return sharedpreferences.getString("ip", mIp);
    }

    public int getUvMOSPort(Context context) {
        SharedPreferences sharedpreferences = context.getSharedPreferences("SETTING", Context.MODE_PRIVATE);
        return sharedpreferences.getInt("port", mPort);
    }

    /**
     * compute the stalling event
     *
     * @param playerParams
     */
    private void uploadStalling(PlayerParams playerParams) {
        // Tracks progress as an event count: each stalling adds a start and, once restored, an
        // end. Three records with the last unrestored give 5, and once restored 6. A snapshot with
        // an unchanged count returns early, so repeated snapshots are not reported twice.
        if (playerParams != null) {
            int playerId = playerParams.getPlayerID();
            long taskId = AdapterManager.getInstance().getTaskId(playerId);

            int stallingStatus = 0;
            if("SMEPlayer".equalsIgnoreCase(playerParams.getPlayerName())) {
                stallingStatus = 1;
            }

            List<PlayerParams.StallingTime> stallingList = playerParams.getStallingRecordList();
            if (stallingList != null && stallingList.size() != 0) {
                PlayerParams.StallingTime stallingTime = stallingList.get(stallingList.size() - 1);
                long stallingHappendTime = stallingTime.getStallingHappenTime();
                long stallingRestoreTime = stallingTime.getStallingRestoreTime();

                Log.d(TAG, "stallingHappendTime = " + stallingHappendTime + " stallingRestoreTime = " + stallingRestoreTime);
                int eventCount = 0;
                if (stallingRestoreTime == 0) {
                    eventCount = stallingList.size() * 2 - 1;
                } else {
                    eventCount = stallingList.size() * 2;
                }

                int lastEventCount = AdapterManager.getInstance().getStallingEventCount(playerId);
                if (eventCount == lastEventCount) {
                    return;
                }
                AdapterManager.getInstance().setStallingEventCount(playerId, eventCount);

                //1:stalling restored
                if (stallingHappendTime != 0 && stallingRestoreTime != 0) {
                    if (stallingRestoreTime > stallingHappendTime) {
                        StallingInfo info = new StallingInfo();
                        info.setStallingHappendTime(stallingHappendTime);
                        info.setStallingRestoreTime(stallingRestoreTime);
                        info.setStbTaskId(taskId);
                        info.setTime(System.currentTimeMillis());
                        info.setStallingCount(stallingList.size());
                        info.setStallingTime(stallingRestoreTime - stallingHappendTime);
                        String impairInfo = JSON.toJSONString(info);

                        Log.d(TAG, "upload stalling playerId = " + (playerParams.getPlayerID()) + " content = " + impairInfo);
                        sendToService(1051, impairInfo);

                        if(stallingStatus == 1) {
                            Message msg = mProcHandler.obtainMessage(MSG_HANDLE_STALLING, 5, eventCount, playerParams);
                            mProcHandler.sendMessageDelayed(msg, STALLING_TIME);
                        } else {
                            Message msg = mProcHandler.obtainMessage(MSG_HANDLE_PERIOD_CALCULATE, 5, 0, playerParams);
                            mProcHandler.sendMessage(msg);
                        }

                    }
                } else if (stallingHappendTime == 0 || stallingRestoreTime == 0) {
                    //2:stalling  happened
                    /**
                     * we can calculate the stalling status when stalling happened
                     */
                    if(stallingStatus == 1) {
                        Message msg = mProcHandler.obtainMessage(MSG_HANDLE_STALLING, 3, eventCount + 1, playerParams);
                        mProcHandler.sendMessageDelayed(msg, STALLING_TIME);
                    } else {
                        Message msg = mProcHandler.obtainMessage(MSG_HANDLE_PERIOD_CALCULATE, 3, 0, playerParams);
                        mProcHandler.sendMessage(msg);
                    }
                }
            }
        }
    }

    /**
     * Replacing in place keeps the list order stable for the timer loop; unknown players are
     * appended.
     */
    private void updatePlayerParamByPlayerId(PlayerParams playerParams) {
        boolean isFound = false;
        int playerId = playerParams.getPlayerID();

        Log.d(TAG, "updatePlayerParamByPlayerId(), playerId = " + playerId + ", url = " + playerParams.getVideoUrl());

        synchronized (mUvmosPramLock) {
            for (int i = 0; i < mPlayerParamsList.size(); i++) {
                if (playerId == mPlayerParamsList.get(i).getPlayerID()) {
                    isFound = true;
                    mPlayerParamsList.remove(i);
                    mPlayerParamsList.add(i, playerParams);
                    break;
                }
            }

            Log.d(TAG, "updatePlayerParamByPlayerId result==" + isFound);

            if (!isFound) {
                mPlayerParamsList.add(playerParams);
            }

        }
    }

    /**
     * shut down the uvmos upload strategy
     */
    private void shutdonwnUvmosUploadTimer() {
        //stop uvmos upload strategy
        if (scheduledExecutorService != null) {
            // shutdownNow also interrupts a tick in progress; the tick only posts a message.
            scheduledExecutorService.shutdownNow();
            scheduledExecutorService = null;
            Log.d(TAG, "scheduledExecutorService.shutdownNow()");
        }
    }

    /**
     * release all the resource
     */
    public void release() {
        // mProcHandler is not cleared, so until the next init, posts to it target a quit looper
        // and are not delivered.
        Log.d(TAG, "release");
        // The next init registers the device again (setBasicInfo).
        mBasicInfo = null;
        // Clearing the adapter list makes the next stop see zero players, although the timer is
        // already shut down below.
        AdapterManager.getInstance().getAdapterInfoList().clear();
        synchronized (mUvmosPramLock) {
            if (mPlayerParamsList != null) {
                mPlayerParamsList.clear();
            }
        }

        closeClientSocket();

        if (mProcThread != null) {
            mProcThread.quit();
            mProcThread = null;
        }

        shutdonwnUvmosUploadTimer();

        if (mFileWatch != null) {
            mFileWatch.stopWatch();
            mFileWatch = null;
        }
    }

    /**
     * The field is not reset to null, so later socket sends still reach the closed manager until
     * initSocketClient replaces it.
     */
    private void closeClientSocket() {
        if (mClientSocketManage != null) {
            mClientSocketManage.close();
            mClientSocketManage.interrupt();
        }
    }

    /**
     * In socket mode the send happens on the caller's thread, which may be a helper thread. In
     * HTTP mode the send is queued on mProcThread, so HTTP calls run one at a time in posting
     * order.
     */
    final void sendToService(int type, String content) {
        Log.d(TAG, "sendToService type = " + type + "  content = " + content);
        if (mDeviceType == 1) {
            //tcp
            doTCPAction(content, type);
        } else {
            //http
            if (mProcHandler != null) {
                Message msg = mProcHandler.obtainMessage(MSG_HANDLE_HTTP_REGUEST);
                Bundle data = new Bundle();
                data.putString("content", content);
                data.putInt("type", type);
                msg.obj = data;
                mProcHandler.sendMessage(msg);
            }
        }
    }

    /**
     * The message's what holds the UI code and its obj the payload: 1 a score list, 3 a bitrate, 4
     * a buffering time, 6 a resolution, 7 a frame rate.
     */
    private void sendToUI(int type, Object content) {
        if (mUiHandler != null) {
            Log.d(TAG, "sendToUI type = " + type + " content = " + content);
            mUiHandler.sendMessage(Message.obtain(mUiHandler, type, content));
        }
    }

    private void doTCPAction(String content, int type) {
        if (mClientSocketManage != null) {
            mClientSocketManage.send(type, content);
        }
    }

    /**
     * Each type maps to one UvMOSCloudClient call. Any exception, including a missing listener for
     * a request type, is printed and the request is dropped without a retry.
     */
    final void doHttpAction(String content, int type) {
        try {
            Log.d(TAG, "doHttpAction type = " + type);
            switch (type) {
                case 500: {
                    BasicInfo basicInfo = JSON.parseObject(content, BasicInfo.class);
                    mUvMOSCloudClient.registerDeviceInfo(basicInfo);
                }
                break;
                case 1000: {
                    PlayAction playAction = JSON.parseObject(content, PlayAction.class);
                    // The returned task id is merged through a new queued message, so actions
                    // already queued behind this one keep the older id.
                    long taskId = mUvMOSCloudClient.uploadPlayEvent(playAction);
                    Log.d(TAG, "start play playerId = " + playAction.getPlayerID() + " taskId = " + taskId);

                    Message msg = mProcHandler.obtainMessage(MSG_MERGE_TASKID);
                    Bundle data = new Bundle();
                    data.putLong("taskId", taskId);
                    data.putInt("playerId", playAction.getPlayerID());
                    msg.obj = data;
                    mProcHandler.sendMessage(msg);

                }
                break;
                case 1001: {
                    ActionLog actionLog = JSON.parseObject(content, ActionLog.class);
                    mUvMOSCloudClient.uploadStopEvent(actionLog);
                }
                break;

                case 1002:
                case 1003:
                case 1004:
                case 1005: {
                    ActionLog logAction = JSON.parseObject(content, ActionLog.class);
                    mUvMOSCloudClient.uploadLog(logAction);
                }
                break;
                case 501: {
                    UploadUvMOSScore score = JSON.parseObject(content, UploadUvMOSScore.class);
                    mUvMOSCloudClient.uploadUvMOSScore(score);
                }
                break;
                case 1057: {
                    ActionLog actionLog = JSON.parseObject(content, ActionLog.class);
                    mUvMOSCloudClient.uploadVideoResolution(actionLog);
                }
                break;
                case 1055: {
                    TCPKPI tcpkpi  = JSON.parseObject(content, TCPKPI.class);
                    mUvMOSCloudClient.uploadTCPKPI(tcpkpi);
                }
                break;
                case 1050: {
                    ActionLog actionLog = JSON.parseObject(content, ActionLog.class);
                    mUvMOSCloudClient.uploadLoadingTime(actionLog);
                }
                break;
                case 1052: {
                    ActionLog actionLog = JSON.parseObject(content, ActionLog.class);
                    mUvMOSCloudClient.uploadBitrate(actionLog);
                }
                break;
                case 1051: {
                    StallingInfo info = JSON.parseObject(content, StallingInfo.class);
                    mUvMOSCloudClient.uploadStallingInfo(info);
                }
                break;
                case 400: {
                    String notifyScores = mUvMOSCloudClient.getAvgScore(content);
                    Log.d(TAG, "notifyScores = " + notifyScores);
                    mRespondListener.notifyScores(notifyScores);
                }
                break;
                case 2001: {
                    String notifyHistoryRecords = mUvMOSCloudClient.getRecord(content);
                    Log.d(TAG, "notifyHistoryRecords = " + notifyHistoryRecords);
                    mRespondListener.notifyHistoryRecords(notifyHistoryRecords);
                }
                break;
                case 2002: {
                    String notifyOperateValue = mUvMOSCloudClient.getOperatorValue(content);
                    Log.d(TAG, "notifyOperateValue = " + notifyOperateValue);
                    mRespondListener.notifyOperateValue(notifyOperateValue);
                }
                break;

                case 401: {
                    String notifyAwardInfo = mUvMOSCloudClient.getAward();
                    Log.d(TAG, "notifyAwardInfo = " + notifyAwardInfo);
                    mRespondListener.notifyAwardInfo(notifyAwardInfo);
                }
                break;

                case 1067: {
                    int notifyFeedback = mUvMOSCloudClient.feedBack(content);
                    mRespondListener.notifyFeedback(notifyFeedback);
                }
                break;

                case 1066: {
                    String upgradeResult = mUvMOSCloudClient.upgradeApp(content);
                    mRespondListener.notifyUpgradeApp(upgradeResult);
                }
                break;

                case 2000: {
                    mUvMOSCloudClient.uploadRecord(content);
                }
                break;

                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread. Every callback sees the message, only the last one's return value
     * is kept, and an empty set returns false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        boolean result = false;
        for (Handler.Callback callback : new ArrayList<>(mCallbackSet)) {
            result = callback.handleMessage(msg);
        }
        return result;
    }

    /**
     * send the max connect speed of the wifi to the server
     */
    private void uploadDataAcquisition() {
        // Called while handling a play start for device types other than 0. A non-positive wifi
        // speed skips the report, and RTT and bandwidth fields are sent as 0.
        Log.d(TAG, "uploadDataAcquisition, =");
        String deviceId = SystemPropertyUtil.getSystemValue(mContext).getDevID();
        int maxConnectSpeed = Utils.getWifiMaxConnectSpeed(mContext);
        if (maxConnectSpeed > 0) {
            STBDataAcquisitionInfo info = new STBDataAcquisitionInfo();
            info.setDeviceId(deviceId);
            info.setMaxConnectSpeed(maxConnectSpeed);
            info.setTime(System.currentTimeMillis());
            info.setRtt(0);
            info.setBandwidthUploadSpeed(0);
            info.setBandwidthDownloadSpeed(0);
            String event_json = JSON.toJSONString(info);
            Log.d(TAG, "send type = 1058 event_json = " + event_json);
            sendToService(1058, event_json);
        } else {
            Log.d(TAG, "maxConnectSpeed < 0.");
        }
    }

    /**
     * Runs on the caller's thread and returns "" when no HTTP client exists. A "host:port" answer
     * repoints the client, and any other shape is returned without changing it.
     */
    public String getNearestServer(double longitude, double latitude) {
        if(mUvMOSCloudClient == null) {
            return "";
        }
        String result = mUvMOSCloudClient.getNearestServer(longitude, latitude);
        Log.d(TAG, "getNearestServer, ipPort="+result);
        String[] hostAndPort = result.split(":");
        if(hostAndPort.length == 2){
            String ip_addr = hostAndPort[0];
            String port = hostAndPort[1];
            mUvMOSCloudClient.setIPPort(ip_addr, port);
            Log.d(TAG, "reset the nearest server's ip&port success!");
        }
        return result;
    }

    //below code is for TCP capture
    TCPCaptorServiceImplWrapper mCaptorServiceImplWrapper;
    /**
     * Resolves the CDN address off the processing thread and starts a capture for it; the callback
     * then keeps mCaptorThroughput up to date.
     */
    private void initTCPCaptorManager(final String mediaUrl){
        new Thread() {
            @Override
            public void run() {
                String cdnIp = Utils.getCDNIp(mediaUrl);
                Log.d(TAG, "initTCPCaptorManager, mediaUrl=" + mediaUrl + ", cdnIp=" + cdnIp);
                mCaptorServiceImplWrapper = TCPCaptorServiceImplWrapper.getSingleton();
                mCaptorServiceImplWrapper.setConext(mContext);
                mCaptorServiceImplWrapper.registerCallback(mPacketCallback);
                mCaptorServiceImplWrapper.startCaptor(cdnIp);
            }
        }.start();
    }

    /**
     * Last throughput reported by the capture callback. It is not reset at stop, so a later tick
     * can still upload the previous session's value.
     */
    int mCaptorThroughput;
    /**
     * Binder stub passed to the capture service; each report overwrites mCaptorThroughput without
     * synchronization.
     */
    IPacketCallback mPacketCallback = new IPacketCallback.Stub(){
        @Override
        public void getTCPKPIRemote(com.huawei.uvmos.tcpcaptor.TCPKPI tcpKPI) throws RemoteException {
            mCaptorThroughput = tcpKPI.getThroughput();
            Log.d(TAG, "getTCPKPIRemote, tcpKPI.throughput="+tcpKPI.getThroughput());
        }
    };
}
