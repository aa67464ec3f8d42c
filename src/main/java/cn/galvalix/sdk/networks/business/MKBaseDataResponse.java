package cn.galvalix.sdk.networks.business;

/**
 * Envelope whose data is kept untyped (an upload reply, or a reply that is not parsed).
 */
public class MKBaseDataResponse extends MKBaseObject {
    private Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
