/*
 * Collects the fields of one playback report through chained setters and flattens them into an
 * unescaped key=value query string. Each setter stores its value and returns the same object, so a
 * caller can build it in one expression and then call toQueryString(). The product field is public
 * and is not part of the query, so callers read it directly.
 */
package com.selvalio.ucommon.report;

import android.text.TextUtils;

public class ReportParams {
    private String videoId; // 视频ID
    private String host; // host
    private int step; // 模块事件ID
    private String loc;
    private String vurl; // 视频URL
    private String pid; // 设备下的播放ID
    private String version; // 版本号
    private String env; // UA:设备厂商_机型_系统版本
    private String cmid; // cmid
    private String platform; // 设备平台
    private String timestamp; // 事件发生的时间戳
    private int format; // 视频格式ID
    private String network; // 网络类型ID
    private String val; // 扩展字段
    private String val1; // 扩展字段
    private String val2; // 扩展字段
    /**
     * 业务流ID
     */
    private String businessId;
    /**
     * 业务流类型
     */
    private String businessType;


    /**
     * Public and outside toQueryString(), so it never reaches the query; Reporter reads it
     * directly for its log line.
     */
    public int product;

    public ReportParams setVideoId(String videoId) {
        this.videoId = videoId;
        return this;
    }

    public ReportParams setHost(String host) {
        this.host = host;
        return this;
    }

    public ReportParams setStep(int step) {
        this.step = step;
        return this;
    }

    public ReportParams setLoc(String loc) {
        this.loc = loc;
        return this;
    }

    public ReportParams setPid(String pid) {
        this.pid = pid;
        return this;
    }

    public ReportParams setVersion(String version) {
        this.version = version;
        return this;
    }

    public ReportParams setEnv(String env) {
        this.env = env;
        return this;
    }

    public ReportParams setCmid(String cmid) {
        this.cmid = cmid;
        return this;
    }

    public ReportParams setPlatform(String platform) {
        this.platform = platform;
        return this;
    }

    public ReportParams setTimestamp(String timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public ReportParams setFormat(int format) {
        this.format = format;
        return this;
    }

    public ReportParams setNetwork(String network) {
        this.network = network;
        return this;
    }

    public ReportParams setVurl(String vurl) {
        this.vurl = vurl;
        return this;
    }


    public ReportParams setProduct(int product) {
        this.product = product;
        return this;
    }

    /**
     * Sets step together with the three extension values and the two business-flow fields in one
     * call. A null or empty extension value is left out of the query, but businessId and
     * businessType are written either way.
     */
    public ReportParams setAll(int step, String val, String val1, String val2, String businessId, String businessType) {
        this.step = step;
        this.val = val;
        this.val1 = val1;
        this.val2 = val2;
        this.businessId = businessId;
        this.businessType = businessType;
        return this;
    }

    /**
     * Writes keys in a fixed order, each followed by '&', so the result always ends with '&'. Most
     * fields are skipped when null or empty. Step and format are always written, and so are pla,
     * network, bi and bt, a null one as the text null. Values are not escaped here. Example: step
     * 20, platform "2", format 0, network "1", businessId "0", businessType "x" and nothing else
     * gives step=20&pla=2&format=0&network=1&bi=0&bt=x&.
     */
    public String toQueryString() {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(videoId)) {
            builder.append("vid=").append(videoId).append("&");
        }
        if (!TextUtils.isEmpty(host)) {
            builder.append("host=").append(host).append("&");
        }
        builder.append("step=").append(step).append("&");
        if (!TextUtils.isEmpty(loc)) {
            builder.append("loc=").append(loc).append("&");
        }
        if (!TextUtils.isEmpty(vurl)) {
            builder.append("vurl=").append(vurl).append("&");
        }
        if (!TextUtils.isEmpty(pid)) {
            builder.append("pid=").append(pid).append("&");
        }
        if (!TextUtils.isEmpty(version)) {
            builder.append("version=").append(version).append("&");
        }
        if (!TextUtils.isEmpty(env)) {
            builder.append("env=").append(env).append("&");
        }
        if (!TextUtils.isEmpty(cmid)) {
            builder.append("cmid=").append(cmid).append("&");
        }
        builder.append("pla=").append(platform).append("&");
        if (!TextUtils.isEmpty(timestamp)) {
            builder.append("timestamp=").append(timestamp).append("&");
        }
        builder.append("format=").append(format).append("&");
        builder.append("network=").append(network).append("&");
        if (!TextUtils.isEmpty(val)) {
            builder.append("val=").append(val).append("&");
        }
        if (!TextUtils.isEmpty(val1)) {
            builder.append("val1=").append(val1).append("&");
        }
        if (!TextUtils.isEmpty(val2)) {
            builder.append("val2=").append(val2).append("&");
        }
        builder.append("bi=").append(businessId).append("&");
        builder.append("bt=").append(businessType).append("&");
        return builder.toString();
    }


}
