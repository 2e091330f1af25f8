package com.huawei.it.w3m.core.qrcode;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 短代码
 *
 */
public class QRShortCodeVo implements Serializable{
    /**
     * 消息
     */
    String message;
    /**
     * 状态码
     */
    int code;
    /**
     * 数据结果
     */
    QRShortCodeData data;

    /**
     * getMessage
     * @return String
     */
    public String getMessage() {
        return message;
    }

    /**
     * setMessage
     * @param message
     * <p>
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * getCode
     * @return int
     */
    public int getCode() {
        return code;
    }

    /**
     * setCode
     * @param code
     * <p>
     */
    public void setCode(int code) {
        this.code = code;
    }

    /**
     * getData
     * @return QRShortCodeData
     */
    public QRShortCodeData getData() {
        return data;
    }

    /**
     * setData
     * @param data
     * <p>
     */
    public void setData(QRShortCodeData data) {
        this.data = data;
    }

    /**
     * fromJson
     * @param data
     * @return QRShortCodeVo
     */
    public static QRShortCodeVo fromJson(String data) {
        // A null or empty string yields null, and malformed JSON throws JsonSyntaxException. The
        // nested "data" object is parsed into QRShortCodeData with the same name-based binding.
        Gson gson = new Gson();
        // When the "data" key is missing, getData returns null, and code reads 0.
        QRShortCodeVo item = gson.fromJson(data, QRShortCodeVo.class);
        return item;
    }
}
