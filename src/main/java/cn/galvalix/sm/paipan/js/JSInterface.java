package cn.galvalix.sm.paipan.js;

/**
 * Generic result callback. method carries one of the JSCallBackCode values.
 */
public interface JSInterface {
    /**
     * js服务的结果回调
     *
     * @param method 回调代码
     * @param json   json字符串
     */
    void callback(int method, String json);
}
