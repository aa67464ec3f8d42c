/*
 * Posts a paged list request for one user to the remote getMingPanList endpoint and turns the
 * reply into calls on the caller's listener. The parameters go into a map, and the MKNetworkWrap
 * singleton sends it and reports back through an anonymous NetworkListener. That listener parses
 * the body into GetContactsResponse, the same reply class UserDataCenter.getContacts uses, and
 * then calls onSuccess, onFail or onError.
 */
package cn.galvalix.sdk.networks.dataCenter.paipan;

import cn.galvalix.sdk.networks.business.MKBaseResponse;
import cn.galvalix.sdk.networks.business.MKBusinessListener;
import cn.galvalix.sdk.networks.business.MKNetwork;
import cn.galvalix.sdk.networks.business.MKNetworkWrap;
import cn.galvalix.sdk.networks.business.MKResponseCode;
import cn.galvalix.sdk.networks.dataCenter.user.model.GetContactsResponse;

import java.util.HashMap;

/**
 * @desc 排盘用户中心网络请求
 */
public class PaipanUserDataCenter {

    /**
     * 获取命盘列表
     * @param pageSize
     * @param pageNum
     * @param userId
     * @param listener
     */
    public static void getMingPanList(String pageSize, String pageNum,String userId, MKBusinessListener listener){
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageSize", pageSize);
        params.put("pageNum", pageNum);
        params.put("userId", userId);
        MKNetworkWrap.getInstance().post("https://api.service.example/doushu/getMingPanList",params,new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(String jsonStr) {
                // A null result from parseModel goes to onError, the same callback a network
                // failure reaches.
                GetContactsResponse response = MKBaseResponse.parseModel(jsonStr, GetContactsResponse.class);
                if (response != null) {
                    // Only the code MKResponseCode.SUCCESS counts as success; any other parsed
                    // code goes to onFail with the parsed response, so the caller can read its
                    // code.
                    if (response.getCode() == MKResponseCode.SUCCESS) {
                        listener.onSuccess(response);
                    }else {
                        listener.onFail(response);
                    }
                } else {
                    listener.onError();
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }
}
