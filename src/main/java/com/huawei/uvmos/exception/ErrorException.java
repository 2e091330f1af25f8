/*
 * Error type that carries a numeric or string code plus a description, and can build itself from a
 * "reason:<code>.<description>" message. parse turns such text into an instance; a code that is
 * not an integer falls back to the unknown error, which carries the whole text.
 */
package com.huawei.uvmos.exception;

public class ErrorException extends MediaworksException {
    private static final long serialVersionUID = 1L;

    private String err_code_str;
    private int err_code;
    private String err_description;

    public static final int ERR_CODE_UNKNOWN = 0;
    public static final int ERR_CODE_NETWORK = -1;
    public static final int ERR_USER_OAUTH = -2;

    /**
     * construction
     *
     * @param err_code err_code
     * @param err_description err_description
     */
    public ErrorException(int err_code, String err_description) {
        // The description also reaches MediaworksException(String), which sets the inherited
        // errorCode to NOT_FOUND_ERROR_CODE.
        super(err_description);
        this.err_code = err_code;
        this.err_description = err_description;
    }

    /**
     * construction
     *
     * @param err_code err_code
     * @param err_description err_description
     */
    public ErrorException(String err_code, String err_description) {
        // This constructor leaves the int err_code at 0, the same value as ERR_CODE_UNKNOWN.
        super(err_description);
        setErr_code_str(err_code);
        this.err_description = err_description;
    }

    public int getError_Code() {
        return err_code;
    }

    public String getDescription() {
        return err_description;
    }

    public void setDescription(String err_description) {
        this.err_description = err_description;
    }
    /**
     * parse
     *
     * @param reason reason
     * @return the parsed error, or an unknown error if the code is not numeric
     */
    public static ErrorException parse(String reason) {

        String errpre = "reason:";
        // The input is expected to start with the 7-character prefix and hold a '.' after it. For
        // example, "reason:-1.Network down" gives code text "-1" and description "Network down",
        // which parses to ERR_CODE_NETWORK.
        String errStr = reason.substring(errpre.length());
        String errcode = errStr.substring(0, errStr.indexOf('.'));
        String err_description = errStr.substring(errStr.indexOf('.') + 1);
        ErrorException error = null;
        try {
            int err_code = Integer.parseInt(errcode);
            error = new ErrorException(err_code, err_description);
        } catch (Exception e) {
            // For "reason:abc.x" parseInt fails, so the result has code 0 and the full reason as
            // its description, while its exception message stays null.
            error = createUnknownError();
            error.setDescription(reason);
        }

        return error;
    }

    public static ErrorException createUnknownError() {
        return new ErrorException(ERR_CODE_UNKNOWN, null);
    }

    public String getErr_code_str() {
        return err_code_str;
    }

    public void setErr_code_str(String err_code_str) {
        this.err_code_str = err_code_str;
    }
}
