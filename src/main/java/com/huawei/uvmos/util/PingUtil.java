/*
 * Measures round-trip time to a URL's host by running the system ping binary with a five-second
 * deadline and reading its summary line. cutPinDomain picks the host out of the URL, pingUrl
 * captures the output, and cutPingRTT takes the average from the min/avg/max/mdev figures; the
 * public getters return it as text or as whole milliseconds.
 */
package com.huawei.uvmos.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class PingUtil {
    private static final String TAG = "PingUtil";

    // Ping 获取结果
    public static String pingUrl(String host) {
        String result;
        Process process = null;
        try {
            // 参数单独传入，避免主机名被拆成多个命令参数
            process = Runtime.getRuntime().exec(new String[] {"/system/bin/ping", "-w", "5", host});
            InputStream in = process.getInputStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in));
            StringBuffer stringBuffer = new StringBuffer();
            String content = "";
            // Lines are joined without separators, which the summary lookup by substring
            // tolerates; readLine blocks until ping closes its output.
            while ((content = bufferedReader.readLine()) != null) {
                stringBuffer.append(content);
            }
            bufferedReader.close();
            in.close();
            result = stringBuffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "ping faile");
            result = "";
        } finally {
            if(process != null){
                process.destroy();
            }
        }
        return result;
    }

    // 命令 ping 出来的往返时延。
    private static String cutPingRTT(String pingOutput) {
        String pingRTT;
        if (pingOutput.isEmpty() || !pingOutput.contains("min/avg/max/mdev")) {
            Log.d(TAG, "ping faile");
            return "";
        }
        String summary = pingOutput.substring(pingOutput.indexOf("min/avg/max/mdev"));
        String[] infoArr = summary.split("/");
        // 取平均值
        pingRTT = infoArr[4];
        return pingRTT;
    }

    // 获得ping 时延
    public static String getPingAvgRTT(String videoUrl) {
        String pingOutput = pingUrl(cutPinDomain(videoUrl));
        return cutPingRTT(pingOutput).isEmpty() ? "" : cutPingRTT(pingOutput);
    }

    public static String cutPinDomain(String pinUrl) {
        String[] infoArr = pinUrl.split("/");
        //http://203.0.113.10:80/qq.apk
        String destStr = infoArr[2];
        if (!destStr.isEmpty() && destStr.contains(":")) {
            destStr = destStr.substring(0, destStr.indexOf(":"));
        }
        return destStr;
    }

    public static int getPingAvgIntRTT(String videoUrl) {
        String rttStr = cutPingRTT(pingUrl(cutPinDomain(videoUrl)));
        // Truncates at the decimal point, so 3.4 gives 3; -1 means no summary was found.
        return rttStr.isEmpty() ? -1 : Integer.valueOf(rttStr.substring(0, rttStr.indexOf(".")));
    }

}
