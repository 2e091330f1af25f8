package network;

/** The outcome of parsing a response: the data, or an error code and message. */
public class ResponseBean {
    /** Code of a response that could not be read or parsed. */
    public static final int CODE_PARSE_ERROR = -100002;

    /** Whether today is a work day, as the analytics properties report it. */
    public static String isWorkDay;

    public Object data;
    public int code;
    public String message;

    public ResponseBean() {
        this.code = CODE_PARSE_ERROR;
    }

    public ResponseBean(Object data) {
        this.data = data;
        this.code = 0;
    }

    /** A failure the server reported: its message and status code. */
    public ResponseBean(String message, int code) {
        this.message = message;
        this.code = code;
    }

    public ResponseBean(Exception e) {
        this.code = CODE_PARSE_ERROR;
        this.message = e == null ? null : e.getMessage();
    }

    public boolean isSuccess() {
        return data != null;
    }

    @Override
    public String toString() {
        return "ResponseBean{code=" + code + ", message=" + message + ", data=" + data + "}";
    }
}
