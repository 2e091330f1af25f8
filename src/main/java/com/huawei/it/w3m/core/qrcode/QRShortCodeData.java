package com.huawei.it.w3m.core.qrcode;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * QRShortCodeData
 *
 */
public class QRShortCodeData implements Serializable{

    /**
     * 二维码内容
     */
    String content;
    /**
     * AndroidUri
     */
    String androidUri;
    /**
     * iosUri
     */
    String iosUri;
    /**
     * Android包名
     */
    String androidPkName;
    /**
     * ios包名
     */
    String iosPkName;
    /**
     * 版本
     */
    String version;
    /**
     * 短代码
     */
    String shortKey;
    /**
     * 短代码链接
     */
    String shortKeyUrl;
    /**
     * 应用id
     */
    String appId;
    /**
     * 类型
     */
    int type;
    /**
     * os
     */
    int os;
    /**
     * 宽
     */
    int width;
    /**
     * 到期日期
     */
    long expiredDate;
    /**
     * 图片路径
     */
    String picUrl;
    /**
     * 二维码
     */
    String qrcode;

    /**
     * getContent
     *
     * @return String
     */
    public String getContent() {
        return content;
    }

    /**
     * setContent
     *
     * @param content
     * <p>
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * getAndroidUri
     *
     * @return String
     */
    public String getAndroidUri() {
        return androidUri;
    }

    /**
     * setAndroidUri
     *
     * @param androidUri
     * <p>
     */
    public void setAndroidUri(String androidUri) {
        this.androidUri = androidUri;
    }

    /**
     * getIosUri
     *
     * @return String
     */
    public String getIosUri() {
        return iosUri;
    }

    /**
     * setIosUri
     *
     * @param iosUri
     * <p>
     */
    public void setIosUri(String iosUri) {
        this.iosUri = iosUri;
    }

    /**
     * getAndroidPKName
     *
     * @return
     */
    public String getAndroidPKName() {
        // The JSON key is the field name "androidPkName", not the "PKName" spelling used by this
        // getter. Renaming the field changes the key Gson reads.
        return androidPkName;
    }

    /**
     * setAndroidPKName
     *
     * @param androidPkName
     * <p>
     */
    public void setAndroidPKName(String androidPkName) {
        this.androidPkName = androidPkName;
    }

    /**
     * getIosPKName
     *
     * @return String
     */
    public String getIosPKName() {
        // The JSON key is the field name "iosPkName", not the "PKName" spelling used by this
        // getter.
        return iosPkName;
    }

    /**
     * setIosPKName
     *
     * @param iosPkName
     * <p>
     */
    public void setIosPKName(String iosPkName) {
        this.iosPkName = iosPkName;
    }

    /**
     * getVersion
     *
     * @return String
     */
    public String getVersion() {
        return version;
    }

    /**
     * setVersion
     *
     * @param version
     * <p>
     */
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * getShortKey
     *
     * @return String
     */
    public String getShortKey() {
        return shortKey;
    }

    /**
     * setShortKey
     *
     * @param shortKey
     * <p>
     */
    public void setShortKey(String shortKey) {
        this.shortKey = shortKey;
    }

    /**
     * getShortKeyUrl
     *
     * @return String
     */
    public String getShortKeyUrl() {
        return shortKeyUrl;
    }

    /**
     * setShortKeyUrl
     *
     * @param shortKeyUrl
     * <p>
     */
    public void setShortKeyUrl(String shortKeyUrl) {
        this.shortKeyUrl = shortKeyUrl;
    }

    /**
     * getAppId
     *
     * @return String
     */
    public String getAppId() {
        return appId;
    }

    /**
     * setAppId
     *
     * @param appId
     * <p>
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * getType
     *
     * @return int
     */
    public int getType() {
        // When type is absent from the input, it reads 0. The same holds for os and width.
        return type;
    }

    /**
     * setType
     *
     * @param type
     * <p>
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * getOs
     *
     * @return int
     */
    public int getOs() {
        return os;
    }

    /**
     * setOs
     *
     * @param os
     * <p>
     */
    public void setOs(int os) {
        this.os = os;
    }

    /**
     * getWidth
     *
     * @return int
     */
    public int getWidth() {
        return width;
    }

    /**
     * setWidth
     *
     * @param width
     * <p>
     */
    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * getExpiredDate
     *
     * @return long
     */
    public long getExpiredDate() {
        // When expiredDate is absent from the input, it reads 0.
        return expiredDate;
    }

    /**
     * setExpiredDate
     *
     * @param expiredDate
     * <p>
     */
    public void setExpiredDate(long expiredDate) {
        this.expiredDate = expiredDate;
    }

    /**
     * getPicUrl
     *
     * @return String
     */
    public String getPicUrl() {
        return picUrl;
    }

    /**
     * setPicUrl
     *
     * @param picUrl
     * <p>
     */
    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * getQrcode
     *
     * @return String
     */
    public String getQrcode() {
        return qrcode;
    }

    /**
     * setQrcode
     *
     * @param qrcode
     * <p>
     */
    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    /**
     * fromJson
     * @param data
     * @return QRShortCodeData
     */
    public static QRShortCodeData fromJson(String data) {
        // A new Gson is built on every call. A null or empty string yields null, and malformed
        // JSON throws JsonSyntaxException.
        Gson gson = new Gson();
        // Fields are bound by their declared names, because the class carries no SerializedName
        // annotations. Keys that match no field are ignored.
        QRShortCodeData item = gson.fromJson(data, QRShortCodeData.class);
        return item;
    }

}
