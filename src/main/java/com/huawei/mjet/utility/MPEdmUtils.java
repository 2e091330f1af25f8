/*
 * Chooses and caches a file-server address, and reports results to the caller's Handler as
 * messages whose what is GET_SERVER_ADDRESS_SUCCESS or GET_SERVER_ADDRESS_FAILED. readEDMServer
 * answers from an address saved in preferences if it is younger than seven days, then from the
 * in-memory list, and otherwise fetches the server list. Fetching runs on a background thread: it
 * posts a code built from the system name and the user, pings each host, sorts the hosts by
 * elapsed time, keeps them in SERVER_LIST and either saves the fastest or returns the whole list.
 * selectDefaultEDMServer first obtains a token on another thread and fetches only after that
 * succeeds.
 */
package com.huawei.mjet.utility;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import com.huawei.mjet.datastorage.MPPreferences;
import com.huawei.mjet.request.MPHttpRequest;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.error.MPErrorMsgEnum;
import com.huawei.mjet.request.error.MPHttpErrorHandler;
import com.huawei.mjet.request.upload.RequestTokenThread;
import com.huawei.mjet.request.upload.bktransmission.BkHttpRequest;
import com.huawei.mjet.request.upload.bktransmission.UploadTool;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.json.JSONException;
import org.json.JSONObject;

public class MPEdmUtils {
    /**
     * Values for Message.what; on failure obj holds an error string or object, and on success it
     * holds a ServerModel or a list of them.
     */
    public static final int GET_SERVER_ADDRESS_FAILED = 0x1000000;
    public static final int GET_SERVER_ADDRESS_SUCCESS = 0x1000001;

    private static final String MJET_PREFERENCE = "mjet_preferences";

    /**
     * The URL, name and save time are written together by saveEDMServer and read together in
     * getEDMServerModel.
     */
    private static final String SAVE_EDM_SERVER_KEY = "mjet_edm_default_server_url";
    private static final String SAVE_EDM_SERVER_NAME_KEY = "mjet_edm_default_server_name";

    // 七天
    private static final long CACHE_TIME = 1000 * 3600 * 24 * 7;

    private static final String SAVE_EDM_SERVER_CACHE_KEY = "mjet_edm_server_cache_time";

    /**
     * Read by requestServerList, which falls back to "HTM" when it is unset.
     */
    public static final String SAVE_EDM_SYSTEM_KEY = "mjet_edm_system_name";

    private static final String LOG_TAG= MPEdmUtils.class.getSimpleName();

    /**
     * Filled once, from the "defaultserver" mode, the first time getEDMServerModel runs while it
     * is still empty.
     */
    public static String DEFAULT_SERVER = "";

    /**
     * Kept sorted by ascending ping time once a fetch completes, so index 0 is the fastest host;
     * it starts empty and is replaced whole by GetServerListThread.
     */
    private static ArrayList<ServerModel> SERVER_LIST = new ArrayList<ServerModel>();

    /**
     * 保存选中的文件服务器
     * @param context
     * @param server
     * @param serverName
     */
    public static void saveEDMServer(Context context,String server,String serverName){
        // An empty server writes nothing, so values saved earlier stay as they are; a null server
        // throws NullPointerException here.
        if(!server.equals("")){
            MPPreferences.save(context, MJET_PREFERENCE, SAVE_EDM_SERVER_KEY, server);
            MPPreferences.save(context, MJET_PREFERENCE, SAVE_EDM_SERVER_NAME_KEY, serverName);
            // Milliseconds since the epoch, later subtracted from the current time to measure the
            // age of the entry.
            MPPreferences.save(context, MJET_PREFERENCE, SAVE_EDM_SERVER_CACHE_KEY, new Date().getTime());
        }
    }

    /**
     * 获取选中的文件服务器
     *
     * @param context
     * @param handler
     */
    public static void readEDMServer(Context context,Handler handler) {
		getEDMServerModel(context,handler);
    }

    private static void getEDMServerModel(Context context,Handler handler){
        if(DEFAULT_SERVER.equals("")){
            DEFAULT_SERVER = getAppropriateUrl(context,"defaultserver");
        }
        String serverUrl = MPPreferences.read(context, MJET_PREFERENCE,SAVE_EDM_SERVER_KEY, "");
        String servername = MPPreferences.read(context, MJET_PREFERENCE,SAVE_EDM_SERVER_NAME_KEY, "");
        // The default of 0 means a URL saved without a timestamp is older than any cache limit,
        // since now minus 0 exceeds it.
        long lastCacheTime = MPPreferences.read(context, MJET_PREFERENCE,SAVE_EDM_SERVER_CACHE_KEY, 0L);
        long now = new Date().getTime();
        if(!serverUrl.equals("")){
            // CACHE_TIME is 1000*3600*24*7 = 604,800,000 ms, which still fits in int arithmetic;
            // for example, an entry saved 8 days ago has an age of 691,200,000 and is treated as
            // absent.
            if(now - lastCacheTime >= CACHE_TIME){
                // Blanking the local copy sends control into the fallback branch below.
                serverUrl = "";
                saveEDMServer(context,"","");
            }
        }

        // Fallback order: the fresh saved address, then the fastest host from an earlier fetch in
        // this process, then a network fetch.
        if(serverUrl.equals("")){
            if( SERVER_LIST.size()>0){
				LogTools.p("MPEdmUtils", "[Method:getEDMServerModel]"+
							" url:" + SERVER_LIST.get(0));
                Message msg = new Message();
                msg.what = GET_SERVER_ADDRESS_SUCCESS;
                msg.obj = SERVER_LIST.get(0);
                handler.sendMessage(msg);
            }else{
                // false asks the thread to save the fastest host and send a single ServerModel.
                requestServerList(context,handler,false);
            }
		} else{
			LogTools.p(LOG_TAG, "[Method:getEDMServerModel]" +
								" url:"+ serverUrl);
            // Built from preferences only, so consumedTime and success keep their defaults of 0
            // and false.
            ServerModel model = new ServerModel();
            model.url = serverUrl;
            model.servername = servername;
            Message msg = new Message();
            msg.what = GET_SERVER_ADDRESS_SUCCESS;
            msg.obj = model;
            // The message is queued on the handler's thread, so the caller sees the result there,
            // even when it was decided synchronously.
            handler.sendMessage(msg);
        }
    }

    /**
     * @param context
     * @param handler
     */
    public static void selectDefaultEDMServer(final Context context,final Handler handler) {
        // A null error handler is replaced by a new MPHttpErrorHandler in the overload below.
        selectDefaultEDMServer(context, handler, null);
    }

    /**
     * @param context
     * @param handler
     */
    public static void selectDefaultEDMServer(final Context context,final Handler handler, IHttpErrorHandler httpErrorhandler) {

        IHttpErrorHandler errorHandler = httpErrorhandler;
        if (errorHandler == null) {
            errorHandler = new MPHttpErrorHandler(context);
        }

        // The no-argument Handler binds to the calling thread's Looper, so this method must run on
        // a thread that has one.
        RequestTokenThread tokenTask = new RequestTokenThread(context, new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                case RequestTokenThread.TOKEN_SUCCESS: // token request succeeded

                    // Once a token is obtained, the fetch runs in single-server mode, and its
                    // outcome reaches the caller's handler through GetServerListThread.
                    requestServerList(context,handler,false);
                                                        
                    break;

                case RequestTokenThread.TOKEN_FAILED: // token request failed


                    // On a failed token, the token thread's obj is forwarded unchanged under
                    // GET_SERVER_ADDRESS_FAILED.
                    Message message = new Message();
                    message.what = GET_SERVER_ADDRESS_FAILED;
                    message.obj = msg.obj;
                    handler.sendMessage(message);

                    break;

                default:
                    break;
                }
                super.handleMessage(msg);
            }
        }, errorHandler);
        // Returns at once; the outcome arrives later through the handler.
        tokenTask.start();
	}
    /**
     * 获取所有的文件服务器列表
     *
     */
    public static void getEDMServerList(Context context,final Handler handler){
        // true makes the thread send the whole sorted list as obj and skip saving any server.
        requestServerList(context,handler,true);
    }
    /**
     * 获取所有的文件服务器地址
     * @param context
     * @param handler
     */
    private static void requestServerList(Context context, final Handler handler,boolean isArray) {

		String url = getAppropriateUrl(context,"serverlist");
		LogTools.p(LOG_TAG, "[Method:requestServerList] "
							+" url:" + url);

		Map<String, String> requestEdmCodeMap = new HashMap<String, String>();
		// Only the code derived from the system name and the current user is posted, under
		// hw_edm_code, not the raw values.
		String system_name = MPPreferences.read(context, MJET_PREFERENCE, SAVE_EDM_SYSTEM_KEY,"HTM");
		requestEdmCodeMap.put("hw_system_name", system_name);
		requestEdmCodeMap.put("hw_user_id", MPUtils.getCurrentUser(context));
		String hw_upload_code = UploadTool.getHw_upload_code(requestEdmCodeMap);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("hw_edm_code", hw_upload_code);

		GetServerListThread thread = new GetServerListThread(context,
				url, params, handler,isArray);
		thread.start();
	}
    
    /**
     * Orders by ascending consumedTime using explicit comparisons, since subtracting two longs
     * could exceed the int result.
     */
    private static class TimeComparator implements Comparator<ServerModel>{

		@Override
		public int compare(ServerModel lhs, ServerModel rhs) {
			return (lhs.consumedTime < rhs.consumedTime) ? -1 : ((lhs.consumedTime == rhs.consumedTime) ? 0 : 1);
		}

    }

    /**
     * consumedTime is the ping time in ms, set to 10000 when a ping fails and left at 0 when no
     * ping was attempted; success is true only for an HTTP 200.
     */
    public static class ServerModel {
        public long consumedTime;
        public String url;
        public String servername;
        public boolean success;
    }

    private static class GetServerListThread extends Thread {
        private Context context;
        private HashMap<String, Object> parameters;
        private Handler handler;
        private String mRequestUrl;
        private ArrayList<ServerModel> servers;
        private boolean isArray;
        /**
        * Constructor.
        *
        * @param context
        * @param parameters
        * @param handler
        * @param requestUrl
        * @param isArray
        */
        
        public GetServerListThread(Context context, String requestUrl,HashMap<String, Object> parameters, Handler handler,boolean isArray) {
            this.context = context;
            this.parameters = parameters;
            this.handler = handler;
            this.isArray = isArray;
            this.mRequestUrl = requestUrl;
        }
        @Override
        public void run() {
            // The returned map carries the status under "code", the body under "result" and the
            // response headers under "httpRequest_response_key".
            HashMap<String, Object> resultMap = BkHttpRequest.requestPost(context, mRequestUrl, this.parameters);
            // An interrupt during the blocking request ends the thread without sending any
            // message.
            if (isInterrupted()) {
                return;
            }

            int code = (Integer) resultMap.get("code");
            String result = (String) resultMap.get("result");
            LogTools.d(LOG_TAG,
            "[Method:run] getServerList " + "url:" + mRequestUrl + ","
            + "result:" + result);

            // When the context is a finishing Activity, no message is sent.
            if (context instanceof Activity) {
                if (((Activity)context).isFinishing()){
                    return;
                }
            }
            // A non-200 status sends the raw response body as the failure obj.
            if (code != 200) {
                this.sendServerListMessage(GET_SERVER_ADDRESS_FAILED, result);
            } else {
                @SuppressWarnings("unchecked")
                Map<String,List<String>> headers = (Map<String,List<String>>)resultMap.get("httpRequest_response_key");
                // The headers decide whether parseResult must decode the body before parsing it as
                // JSON.
                boolean isResultEncoded = MPHttpRequest.isResponseEncoded(headers);
                JSONObject jsonObject = MPHttpRequest.parseResult(context,result,isResultEncoded);
                //------------------------ get server list & ping start here
                servers = new ArrayList<ServerModel>();
                try{
                    // Expects LocalServerListVO.bocsList to be a string that itself holds JSON
                    // mapping each server name to its host URL, so it is parsed a second time on
                    // the next lines.
                    JSONObject jsonObjectTemp = jsonObject.getJSONObject("LocalServerListVO");
                    String serverJsonStr = jsonObjectTemp.getString("bocsList");
                    JSONObject serverJson = new JSONObject(serverJsonStr);
                    Iterator i = serverJson.keys();
                    
                    while (i.hasNext()){
                        String key = i.next().toString();
                        String host = serverJson.getString(key);

                        // Hosts are pinged one after another on this thread, and each ping can
                        // take up to the connect and read timeouts of 10 s each.
                        ServerModel model = pingHost(context,host);
                        model.servername = key;
                        // Checked after each ping; returning here leaves SERVER_LIST untouched and
                        // sends nothing.
                        if (isInterrupted()) {
                            return;
                        }
                        servers.add(model);
                    }

                    // 对所有的服务器地址ping后进行排序
                    if(servers.size()>0) {
                        // After sorting, failed hosts at 10000 ms sit behind any host that
                        // answered faster than that.
                        Collections.sort(servers, new TimeComparator());
                        // Replaces the shared list with this one, so later getEDMServerModel calls
                        // without a saved address reuse index 0.
                        SERVER_LIST = servers;
                        // interrupted() tests and clears the flag of the running thread, which is
                        // this worker while run executes.
                        if (!interrupted() && servers != null) {
                            if(!isArray){
                                LogTools.p(LOG_TAG, "[Method:GetServerListThread]" +
									" url:" + servers.get(0).url);
                                // Single mode saves the fastest host with a fresh timestamp, so
                                // the next readEDMServer within seven days answers from
                                // preferences.
                                MPEdmUtils.saveEDMServer(context, servers.get(0).url, servers.get(0).servername);
                                this.sendServerListMessage(GET_SERVER_ADDRESS_SUCCESS, servers.get(0));
                            }
                            else{
                                this.sendServerListMessage(MPEdmUtils.GET_SERVER_ADDRESS_SUCCESS, servers);
                            }

                        } else {
                            this.sendServerListMessage(GET_SERVER_ADDRESS_FAILED, "server is null");
                        }
                    } else {
                        this.sendServerListMessage(GET_SERVER_ADDRESS_FAILED, "server is null");
                    }
                }catch (JSONException e) {
                    // A malformed body or a missing key ends here, and the caller receives a
                    // localized JSON-format error string.
                    LogTools.e(LOG_TAG, e.getMessage(), e);
                    String errorMsg = MPErrorMsgEnum.getErrorMsg(context,MPErrorMsgEnum.JSON_FORMAT_ERROR);
                    sendServerListMessage(MPEdmUtils.GET_SERVER_ADDRESS_FAILED,errorMsg);
                }

            }
            super.run();
        }
        
           /**
         * send message
         *
         * @param what
         * @param obj
         */
        private void sendServerListMessage(int what, Object obj) {
            // Delivery goes through the caller's Handler, so results are handled on its thread,
            // not on this worker.
            Message msg = new Message();
            msg.what = what;
            msg.obj = obj;
            handler.sendMessage(msg);
        }
    }

    /**
     *
     * @param context
     * @param serviceUrl
     * @return
     */
    public static ServerModel pingHost(Context context,String serviceUrl){
        // With no active or available network the request is skipped, and the model keeps success
        // false and consumedTime 0.
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connMgr.getActiveNetworkInfo();
        ServerModel sModel = new ServerModel();
        sModel.url = serviceUrl;
        String pingUrl= getPingUrl(serviceUrl);

        if(netInfo != null && netInfo.isAvailable()) {
            HttpURLConnection urlConn = null;
            try {
                //ping host,get the time ;
                long startTime = System.currentTimeMillis();
                // The timing covers opening the connection, connecting and reading the status
                // line.
                urlConn = BkHttpRequest.getConnectionForUrl(context, pingUrl);
                urlConn.setDoOutput(true);
                urlConn.setDoInput(true);
                urlConn.setConnectTimeout(10000);
                urlConn.setReadTimeout(10000);
                urlConn.connect();
                int code = urlConn.getResponseCode();
                // Only 200 counts as success; the elapsed time is end minus start in ms.
                if((code==200)){
                    long endTime = System.currentTimeMillis();
                    sModel.success = true;
                    sModel.consumedTime = endTime-startTime;
                }else{
                    sModel.success = false;
                    // The same 10000 ms is used for error codes and for exceptions such as
                    // timeouts.
                    sModel.consumedTime = 10000; // set a big time on failure
                }
            } catch (Exception e) {
                sModel.success = false;
                sModel.consumedTime = 10000; // set a big time on failure
            } finally {
                // Disconnects in finally so the connection is released on success, on a non-200
                // status and on an exception.
                if (urlConn != null) {
                    urlConn.disconnect();
                }
            }
        }
        LogTools.i("--MPEdmUtility--","host :"+ sModel.url+",consumedTime:" + sModel.consumedTime + ",success:"+sModel.success);
        return sModel;
    }

    private static String getPingUrl(String serviceUrl){
        StringTokenizer token = new StringTokenizer(serviceUrl,"/");
        String pingUrl = "";
        int index = 0;
        while(token.hasMoreTokens()){
            String part = token.nextToken();
            if(index<3){
                if(part.endsWith(":")){
                    pingUrl = part +"//";
                }else{
                    pingUrl += part +"/";
                }
            }
            index++;
        }
        pingUrl = pingUrl + "page/ping.jsp";

        return pingUrl;
    }

    /**
     * The mode is matched ignoring case, and an unknown mode returns "".
     */
    private static String getAppropriateUrl(final Context context,String mode){
        String url ="";
        String reuslt="";

        if(mode.equalsIgnoreCase("serverlist")){
            // Case 13 selects a separate host, while 11, 12 and any other value share a single
            // address.
            switch (Commons.getDebugMode(context)) {
                case 11:
                    reuslt="https://files-test.example/edoc/rest/public/mobile/serverList";
                    break;
                case 12:
                    reuslt="https://files-test.example/edoc/rest/public/mobile/serverList";
                    break;
                case 13:
                    reuslt="https://files.example/edocnext/rest/public/mobile/serverList";
                    break;
                default:
                    reuslt="https://files-test.example/edoc/rest/public/mobile/serverList";
            }
            url=reuslt;
        }
        else if (mode.equalsIgnoreCase("defaultserver")){
            switch (Commons.getDebugMode(context)) {
                case 11:
                    reuslt="https://files-test.example/edoc/rest/public/mobile/upload";
                    break;
                case 12:
                    reuslt="https://files-test.example/edoc/rest/public/mobile/upload";
                    break;
                case 13:
                    reuslt="https://files.example/edocnext/rest/public/mobile/upload";
                    break;
                default:
                    reuslt="https://files-test.example/edoc/rest/public/mobile/upload";
            }
            url=reuslt;
        }
        return url;
    }
}
