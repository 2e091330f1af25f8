/*
 * HTTP-layer exception that keeps a description plus either a string or an int error code,
 * depending on which constructor built it. All three constructors pass the description to
 * MediaworksException(String). As a result the inherited errorCode is always NOT_FOUND_ERROR_CODE
 * and the inherited errorDesc equals err_disciption.
 */
package com.huawei.uvmos.http;

import com.huawei.uvmos.exception.MediaworksException;

/**
 * EpgHttpException
 * 
 */
public class EpgHttpException extends MediaworksException {

    /**
     * UID
     */
    private static final long serialVersionUID = -6637749564935681966L;

    public static final String INVALID_URL = "Invalid URL";

    private String err_disciption;

    private String err_code;

    private int error_code;

    /**
     * constructor
     *
     * @param err_disciption err_disciption
     */
    public EpgHttpException(String err_disciption) {
        super(err_disciption);
        this.err_disciption = err_disciption;
    }

    /**
     * constructor
     *
     * @param err_code err_code
     * @param err_disciption err_disciption
     */
    public EpgHttpException(String err_code, String err_disciption) {
        super(err_disciption);
        // The int error_code stays 0 here, while the other two constructors leave the string
        // err_code null.
        this.err_code = err_code;
        this.err_disciption = err_disciption;
    }

    /**
     * constructor
     *
     * @param error_code error_code
     * @param err_disciption err_disciption
     */
    public EpgHttpException(int error_code, String err_disciption) {
        super(err_disciption);
        this.error_code = error_code;
        this.err_disciption = err_disciption;
    }

    /**
     * Non-null only when the (String, String) constructor built this exception.
     */
    public String getErr_code() {
        return err_code;
    }

    public int getError_code() {
        return error_code;
    }

    /**
     * @return the err_disciption
     */
    public String getErr_disciption() {
        return err_disciption;
    }

}
