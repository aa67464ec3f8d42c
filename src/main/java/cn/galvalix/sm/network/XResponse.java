package cn.galvalix.sm.network;

/**
 * Reply envelope of the Retrofit API: {"code": int, "msg": String, "message": String, "data": T};
 * code 0 is success. Callers read the text as msg or as message.
 */
public class XResponse<T> {
    private int code;
    private String msg;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
