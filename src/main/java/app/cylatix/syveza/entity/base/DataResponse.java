/*
 * Adds a typed payload; data stays null when absent or when built from a code and message.
 */
package app.cylatix.syveza.entity.base;

public class DataResponse<T> extends BaseResponse {
    private T data;

    public DataResponse() {
    }

    public DataResponse(int code, String msg) {
        super(code, msg);
    }

    public T getData() {
        return data;
    }
}
