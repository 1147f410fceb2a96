/*
 * Base of the server's replies, carrying a status code and a message.
 */
package app.cylatix.syveza.entity.base;

/**
 * The server's answer: code 200 is success, any other code comes with msg.
 */
public class BaseResponse {
    public static final int SUCCESS = 200;
    private int code;
    private String msg;

    /**
     * Leaves code 0, so a bare instance reports isSuccess() false.
     */
    public BaseResponse() {
    }

    public BaseResponse(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return code == SUCCESS;
    }
}
