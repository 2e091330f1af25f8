/*
 * Sends measurement and device data to a server over HTTP through HttpUtils and returns the raw
 * response text. Every request URL is built from the current mIp and mPort plus "/VMos/" and a
 * fixed sub-path, so setIPPort redirects all later calls. Most upload methods copy bean getters
 * into a JSONObject and POST or PUT it; others parse a caller-supplied JSON string or use GET. A
 * JSONException while building a body is printed and an empty string (or -1) returned, while HTTP
 * failures reach the caller unless the method catches Exception itself.
 */
package com.huawei.uvmos.bean;

import android.text.TextUtils;
import android.util.Log;

import com.huawei.uvmos.http.EpgHttpException;
import com.huawei.uvmos.http.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UvMOSCloudClient {
	private static final String TAG = "UvMOSCloudClient";
	public static final String RETURN_TO_SUCCESS = "0";
	public static final String RETURN_TO_FAILE = "-1";
	/**
	 * The only constructor overwrites both fields, so these initial values are never used for a
	 * request.
	 */
	private String mIp = "192.168.2.60";// default
	private String mPort = "8087";// default
	private static String userAgent = null;

	/**
	 * The port is kept as a string and inserted verbatim into the URL, so no range check happens
	 * here.
	 */
	public UvMOSCloudClient(String ip, String port) {
		mIp = ip;
		mPort = port;
	}

	/**
	 * Requests started after this call build their URLs from the new host and port.
	 */
	public void setIPPort(String ip, String port) {
		mIp = ip;
		mPort = port;
	}

	public String registerDeviceInfo(BasicInfo deviceInfo) throws Exception {
		JSONObject jsonObject = new JSONObject();
		// Starts empty so a JSONException while building the body yields "" instead of a server
		// reply.
		String response = "";

		try {
			jsonObject.put("devID", deviceInfo.getDevID());
			jsonObject.put("userID", deviceInfo.getUserID());
			jsonObject.put("hardwareInfo", deviceInfo.getHardwareInfo());
			jsonObject.put("systemVersion", deviceInfo.getSystemVersion());
			jsonObject.put("location", deviceInfo.getLocation());
			jsonObject.put("model", deviceInfo.getModel());
			jsonObject.put("deviceType", deviceInfo.getDeviceType());

			// Only JSONException is caught below, so network or HTTP errors from this call
			// propagate through the throws clause.
			response = doVMosPost("phone/register", jsonObject);
			Log.d(TAG, "registerDeviceInfo, result=" + response);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return response;
	}

	/**
	 * Builds the full URL and sends the body's JSON text; e.g. subUrl "phone/register" becomes the
	 * base from getVMosUrl followed by phone/register.
	 */
	private String doVMosPost(String subUrl, JSONObject body) throws Exception {
		String url = getVMosUrl() + subUrl;
		return HttpUtils.doPostRequest(url, body.toString());
	}

	public String uploadUvMOSScore(UploadUvMOSScore uvMOSScore) throws Exception {
		JSONObject jsonObject = new JSONObject();
		String response = "";

		try {
			jsonObject.put("calculateUvmosTime", uvMOSScore.getCalculateUvmosTime());
			jsonObject.put("stbTaskId", uvMOSScore.getStbTaskId());
			jsonObject.put("uvmosSession", uvMOSScore.getUvmosSession());
			jsonObject.put("qualitySession", uvMOSScore.getQualitySession());
			jsonObject.put("interactionSession", uvMOSScore.getInteractionSession());
			jsonObject.put("viewSession", uvMOSScore.getViewSession());
			jsonObject.put("uvmosSegment", uvMOSScore.getUvmosSegment());
			jsonObject.put("qualitySegment", uvMOSScore.getQualitySegment());
			jsonObject.put("interactionSegment", uvMOSScore.getInteractionSegment());
			jsonObject.put("viewSegment", uvMOSScore.getViewSegment());

			response = doVMosPost("phone/vmos", jsonObject);
			Log.d(TAG, "uploadUvMOSScore, result=" + response);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return response;
	}

	public long uploadPlayEvent(PlayAction playAction) throws Exception {
		// -1 is returned when the body cannot be built or the reply is not an integer.
		long response = -1;

		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("sdkVersion", playAction.getSDKVersion());
			jsonObject.put("url", playAction.getUrl());
			jsonObject.put("time", playAction.getTime());
			jsonObject.put("devID", playAction.getDevID());
			jsonObject.put("cp", playAction.getCp());
			String respStr = doVMosPost("phone/play", jsonObject);
			Log.d(TAG, "uploadPlayEvent, result=" + respStr);
			// The reply must be an integer in int range, then widened to long; e.g. "57" gives 57,
			// while "ok" or "3000000000" raise NumberFormatException, caught below, leaving -1.
			response = Integer.valueOf(respStr);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
            e.printStackTrace();
        }

		return response;
	}

	public String uploadStopEvent(ActionLog log) throws Exception {
		String response = "";

		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("des", log.getDes());
			jsonObject.put("code", log.getCode());
			jsonObject.put("stbTaskId", log.getStbTaskId());
			jsonObject.put("time", log.getTime());
			jsonObject.put("type", log.getType());

			response = doVMosPost("phone/stop", jsonObject);
			Log.d(TAG, "uploadStopEvent, result=" + response);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return response;
	}

	public String uploadLoadingTime(ActionLog log) throws Exception {
		String response = "";

		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("des", log.getDes());
			jsonObject.put("code", log.getCode());
			jsonObject.put("stbTaskId", log.getStbTaskId());
			jsonObject.put("time", log.getTime());
			jsonObject.put("type", log.getType());

			// This endpoint, like screenSize, outputResolution, deviceIp and resolution, is sent
			// with PUT; the other bean uploads use POST.
			response = doVMosPut("phone/loadingTime", jsonObject);
			Log.d(TAG, "uploadLoadingTime, result=" + response);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return response;
	}

	public String uploadStallingInfo(StallingInfo info) throws Exception {
		String response = "";

		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("time", info.getTime());
			jsonObject.put("stallingHappendTime", info.getStallingHappendTime());
			jsonObject.put("stallingRestoreTime", info.getStbTaskId());
			jsonObject.put("stallingTime", info.getTime());
			jsonObject.put("stbTaskId", info.getStbTaskId());
			jsonObject.put("stallingCount", info.getStallingCount());

			response = doVMosPost("phone/stalling", jsonObject);
			Log.d(TAG, "uploadStallingInfo, result=" + response);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return response;
	}

	public String uploadBitrate(ActionLog log) throws Exception {
		String response = "";

		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("des", log.getDes());
			jsonObject.put("code", log.getCode());
			jsonObject.put("stbTaskId", log.getStbTaskId());
			jsonObject.put("time", log.getTime());
			jsonObject.put("type", log.getType());

			response = doVMosPost("phone/bitrate", jsonObject);
			Log.d(TAG, "uploadBitrate, result=" + response);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return response;
	}

	public String uploadScreenSize(ActionLog log) throws Exception {
		String response = "";

		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("des", log.getDes());
			jsonObject.put("code", log.getCode());
			jsonObject.put("stbTaskId", log.getStbTaskId());
			jsonObject.put("time", log.getTime());
			jsonObject.put("type", log.getType());

			response = doVMosPut("phone/screenSize", jsonObject);
			Log.d(TAG, "uploadScreenSize, result=" + response);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return response;
	}

	public String uploadOutputResolution(ActionLog log) throws Exception {
		String response = "";

		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("des", log.getDes());
			jsonObject.put("code", log.getCode());
			jsonObject.put("stbTaskId", log.getStbTaskId());
			jsonObject.put("time", log.getTime());
			jsonObject.put("type", log.getType());

			response = doVMosPut("phone/outputResolution", jsonObject);
			Log.d(TAG, "uploadOutputResolution, result=" + response);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return response;
	}

	public String uploadTCPKPI(TCPKPI tcpkpi) throws Exception {
		String response = "";

		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("lossPackets", tcpkpi.getLossPackets());
			jsonObject.put("lossPercent", tcpkpi.getLossPercent());
			jsonObject.put("stbTaskID", tcpkpi.getStbTaskID());
			jsonObject.put("throughput", tcpkpi.getThroughput());
			jsonObject.put("time", tcpkpi.getTime());

			response = doVMosPost("phone/lostDownload", jsonObject);
			Log.d(TAG, "uploadTCPKPI, result=" + response);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return response;
	}

	/**
	 * description：upload ip address
	 */
	public String uploadIP(String deviceId, String ip) throws Exception {
		String response = "";

		JSONObject jsonObject = new JSONObject();

		try {
			// Unlike the bean-based uploads, deviceId and ip come straight from the caller and are
			// put as given.
			jsonObject.put("deviceId", deviceId);
			jsonObject.put("ip", ip);

			response = doVMosPut("phone/deviceIp", jsonObject);
			Log.e(TAG, "uploadIP, result=" + response);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return response;
	}

	/**
	 * description：upload video resolution to server
	 */
	public String uploadVideoResolution(ActionLog log) throws Exception {
		String response = "";

		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("des", log.getDes());
			jsonObject.put("code", log.getCode());
			jsonObject.put("stbTaskId", log.getStbTaskId());
			jsonObject.put("time", log.getTime());
			jsonObject.put("type", log.getType());

			response = doVMosPut("phone/resolution", jsonObject);
			Log.e(TAG, "uploadVideoResolution, result=" + response);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return response;
	}

	/**
	 * upload result to vmos
	 */
	public String uploadRecord(String param) throws Exception {
		String response = "";
		// Parsing happens outside the try, so a malformed param string throws JSONException to the
		// caller before any request is sent.
		JSONObject jsonObject = new JSONObject(param);
		try {
			// The broad catch here also swallows HTTP failures, returning "", unlike getRecord and
			// getAvgScore, which let them propagate.
			response = doVMosPost("phone/report", jsonObject);
			Log.e(TAG, "uploadRecord, result=" + response);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Get the record list from vmos
	 */
	public String getRecord(String param) throws Exception {
		String response = "";
		JSONObject jsonObject = new JSONObject(param);
		try {
			// Only JSONException is caught, so HTTP errors from this post reach the caller.
			response = doVMosPost("phone/myHistory", jsonObject);
			Log.e(TAG, "getRecord, result=" + response);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Get the average score from vmos
	 */
	public String getAvgScore(String param) throws Exception {
		String response = "";
		JSONObject jsonObject = new JSONObject(param);
		try {
			response = doVMosPost("phone/cpAvg", jsonObject);
			Log.e(TAG, "getAvgScore, result=" + response);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

    /**
     * Get the award from vmos
     */
	public String getAward() throws Exception {
        String response = "";
        try {
            // Any failure, including network errors, is logged and turns into an empty reply.
            response = doVMosGet("phone/award");
            Log.e(TAG, "getAward, result=" + response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

	public String getOperatorValue(String param) throws Exception {
		String response = "";
		// Same handling as getAvgScore: a malformed param and HTTP errors both reach the caller.
		JSONObject jsonObject = new JSONObject(param);
		try {
			response = doVMosPost("phone/operatorAvg", jsonObject);
			Log.e(TAG, "getOperatorValue, result=" + response);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

    public String upgradeApp(String param) throws JSONException {
        String response = "";
        try {
            // param is appended with no separator, so the caller supplies any slash or query
            // string; e.g. "?v=2" yields a URL ending in upgradeApp?v=2.
            response = doVMosGet("upgradeApp" + param);
            Log.e(TAG, "upgradeApp, result=" + response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    public int feedBack(String param) throws JSONException {
		// A malformed param throws JSONException to the caller before any request is made.
		JSONObject jsonObject = new JSONObject(param);
		String response = "";
		try {
			response = doVMosPost("feedback", jsonObject);
			Log.e(TAG, "feedBack, result=" + response);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An empty or null reply, including the "" left by a caught request failure, maps to -1; a
		// non-numeric reply throws NumberFormatException to the caller because this parse sits
		// outside the try.
		return !TextUtils.isEmpty(response) ? Integer
				.parseInt(response) : -1;
	}

	public String uploadLog( ActionLog log ) throws Exception {
        String response = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("des", log.getDes());
            jsonObject.put("code", log.getCode());
            jsonObject.put("stbTaskId", log.getStbTaskId());
            jsonObject.put("time", log.getTime());
            jsonObject.put("type", log.getType());
            response = doVMosPost("phone/log", jsonObject);
            Log.e(TAG, "uploadLog, result=" + response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }

    public String getNearestServer(double longitude, double latitude){
        String response = "";
        try {
            // Coordinates enter the path through Double's string form; e.g. longitude 1.5 and
            // latitude 2.25 give phone/server/1.5/2.25.
            String param = "phone/server/" + longitude + "/" + latitude;
            Log.d(TAG, "getNearestServer, longitude=" + longitude + ", latitude=" + latitude + ", location=" + param);
            response = doVMosGet(param);
            Log.e(TAG, "getNearestServer, result=" + response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

	/**
	 * GET with no body, on the same base URL as the POST and PUT helpers.
	 */
	private String doVMosGet(String subUrl) throws Exception {
        String url = getVMosUrl() + subUrl;
        return HttpUtils.doGetRequest(url);
    }

	/**
	 * Declares only EpgHttpException, unlike the GET and POST helpers, which declare Exception.
	 */
	private String doVMosPut(String subUrl, JSONObject body) throws EpgHttpException {
		String url = getVMosUrl() + subUrl;
		return HttpUtils.doPutRequest(url, body.toString());
	}

	private String getVMosUrl() {
		String result = "http://" + mIp + ":" + mPort;
		result += "/VMos/";
		return result;
	}
}
