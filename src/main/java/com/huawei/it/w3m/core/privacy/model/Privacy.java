package com.huawei.it.w3m.core.privacy.model;

import java.io.Serializable;

/**
 * Privacy
 *
 */
public class Privacy implements Serializable{
    /**
     * 状态码
     */
    int code;
    /**
     * 提示信息
     */
    String message;
    /**
     * 数据结果
     */
    PrivacyResult result;
    /**
     * 是否再次展示“隐私声明更新”
     */
    boolean showUpdateFlag;

    /**
     * 获取状态码
     *
     * @return code 状态码
     */
    public int getCode() {
        // When no code has been set, this reads 0.
        return code;
    }

    /**
     * 设置状态码
     *
     * @param code  状态码
     */
    public void setCode(int code) {
        this.code = code;
    }

    /**
     * 获取提示信息
     *
     * @return message 提示信息
     */
    public String getMessage() {
        return message;
    }

    /**
     * 设置提示信息
     *
     * @param message 提示信息
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 获取数据结果
     *
     * @return PrivacyResult
     */
    public PrivacyResult getResult() {
        return result;
    }

    /**
     * 设置数据结果
     *
     * @param result PrivacyResult
     */
    public void setResult(PrivacyResult result) {
        this.result = result;
    }

    /**
     * 获取“是否再次展示“隐私声明更新”
     *
     * @return boolean 是否再次展示
     */
    public boolean isShowUpdateFlag() {
        // When the flag has never been set, this reads false, so the update notice is not shown
        // again.
        return showUpdateFlag;
    }

    /**
     * 设置“是否再次展示“隐私声明更新”
     *
     * @param showUpdateFlag boolean 是否再次展示
     */
    public void setShowUpdateFlag(boolean showUpdateFlag) {
        this.showUpdateFlag = showUpdateFlag;
    }
}
