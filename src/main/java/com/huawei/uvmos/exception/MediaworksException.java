/*
 * Base checked exception holding a string error code and a description beside the usual message
 * and cause, with string constants for common codes.
 */
package com.huawei.uvmos.exception;

public class MediaworksException extends Exception {

    private static final long serialVersionUID = 1L;

    /*
     * NOT FOUND errorCode.
     *
     */
    public static final String NOT_FOUND_ERROR_CODE = "NOT_FOUND_ERROR_CODE";

    /*
     * Illegal argument errorCode.
     *
     */
    public static final String ILLEGAL_ARGUMENT_CODE = "ILLEGAL_ARGUMENT_CODE";

    /**
     * 未知的错误代码
     */
    public static final String UNKNOWN_ERROR_CODE = "UNKNOWN_ERROR_CODE";

    /**
     * 错误码。
     */
    private String errorCode;

    /**
     * 错误描述。
     */
    private String errorDesc;

    /**
     * Leaves message, errorCode and errorDesc all null.
     */
    public MediaworksException() {

    }

    /**
     * This constructor and the cause-only one set neither errorCode nor errorDesc, so both getters
     * return null until the setters are used.
     */
    public MediaworksException(String message, Throwable cause) {
        super(message, cause);
    }

    public MediaworksException(Throwable cause) {
        super(cause);
    }

    /**
     * construction with errorDesc.
     *
     * @param errorDesc
     *            errorDesc.
     */
    public MediaworksException(String errorDesc) {
        super(errorDesc);
        // A description alone defaults the code to NOT_FOUND_ERROR_CODE, which every
        // ErrorException and EpgHttpException inherits through super(String).
        this.errorCode = NOT_FOUND_ERROR_CODE;
        this.errorDesc = errorDesc;
    }

    /**
     * construction with errorCode and errorDesc.
     *
     * @param errorCode
     *            errorCode.
     * @param errorDesc
     *            errorDesc.
     */
    public MediaworksException(String errorCode, String errorDesc) {
        // The message packs both values: code "X" with desc "bad" gives "[errorCode: X, errorDesc:
        // bad]".
        super("[errorCode: " + errorCode + ", errorDesc: " + errorDesc + "]");
        this.errorCode = errorCode;
        this.errorDesc = errorDesc;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

}
