/*
 * Extends MKBaseResponse with a data field of type PaiPanListModel, stored and returned as given
 * without conversion.
 */
package cn.galvalix.sdk.networks.dataCenter.user.model;

import cn.galvalix.sdk.networks.business.MKBaseResponse;

public class GetPaiPanListResponse extends MKBaseResponse {
    private PaiPanListModel data;

    public PaiPanListModel getData() {
        return data;
    }

    public void setData(PaiPanListModel data) {
        this.data = data;
    }
}
