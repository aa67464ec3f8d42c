/*
 * Holds a parsed upload reply: the common MKBaseResponse fields plus a list of UpLoadImageModel
 * items under data.
 */
package cn.galvalix.sdk.networks.dataCenter.upload;

import cn.galvalix.sdk.networks.business.MKBaseResponse;

import java.util.List;

public class UploadImageResponse extends MKBaseResponse {

    private List<UpLoadImageModel> data;

    public List<UpLoadImageModel> getData() {
        return data;
    }

    public void setData(List<UpLoadImageModel> data) {
        this.data = data;
    }
}
