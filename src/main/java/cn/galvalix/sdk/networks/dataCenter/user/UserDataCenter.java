/*
 * Builds the user-center requests: the contact list, a verification code, login, moving guest
 * contacts to a user, deleting a contact and starting a charge. Each request method fills a
 * HashMap of parameters and posts it through the MKNetworkWrap singleton. Its callback parses the
 * JSON body into a response class and calls the caller's listener, with onSuccess when the code
 * equals MKResponseCode.SUCCESS and onFail for other codes. Both transfer methods first keep only
 * contacts whose id is "" or "0" and send them as one JSON string. getTimeArea turns the default
 * time zone's short name into an hour offset for getVerifyCode.
 */
package cn.galvalix.sdk.networks.dataCenter.user;

import android.util.Log;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.networks.business.MKBaseDataResponse;
import cn.galvalix.sdk.networks.business.MKBaseResponse;
import cn.galvalix.sdk.networks.business.MKBusinessListener;
import cn.galvalix.sdk.networks.business.MKNetwork;
import cn.galvalix.sdk.networks.business.MKNetworkWrap;
import cn.galvalix.sdk.networks.business.MKResponseCode;
import cn.galvalix.sdk.networks.dataCenter.user.model.GetContactsResponse;
import cn.galvalix.sdk.networks.dataCenter.user.model.GetPhoneLoginResponse;
import cn.galvalix.sdk.networks.dataCenter.user.model.GetVerifyCodeResponse;
import cn.galvalix.sdk.networks.dataCenter.user.model.TransferContactResponse;
import cn.galvalix.sdk.networks.dataCenter.user.model.TransferContactUploadModel;
import cn.galvalix.sdk.networks.dataCenter.user.model.UserDateInfo;
import cn.galvalix.sdk.networks.jsonUtils.JSONUtil;
import cn.galvalix.sdk.utils.LogUtils;
import cn.galvalix.sdk.utils.SPUtils;

import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

/**
 * @desc 用户中心网络请求
 */
public class UserDataCenter {

    /**
     * 获取老客的档案列表数据
     * @param pageSize
     * @param pageNum
     * @param userId
     * @param listener
     */
    public static void getContacts(String pageSize, String pageNum,int userId, MKBusinessListener listener){
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageSize", pageSize);
        params.put("pageNum", pageNum);
        // userId is put as an int here, while the paipan list request puts it as a String.
        params.put("userId", userId);
        MKNetworkWrap.getInstance().post("https://api.service.example/doushu/getContacts",params,new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(String jsonStr) {
                // parseModel is the static method inherited from MKBaseResponse, called through
                // the subclass; a null result goes to onError.
                GetContactsResponse response = GetContactsResponse.parseModel(jsonStr, GetContactsResponse.class);
                if (response != null) {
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

    /**
     * 获取验证码
     * @param zoneNumber 区域码
     * @param phoneNumber 电话号
     * @param listener 回调
     */
    public static void getVerifyCode(String zoneNumber, String phoneNumber, MKBusinessListener listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("phoneNumber", phoneNumber);
        params.put("zoneNumber", zoneNumber);
        // The offset string comes from getTimeArea and falls back to "8" when the zone name is not
        // in the GMT±hh:mm form.
        params.put("timeZoneOffSet", getTimeArea());//时区默认传8
        MKNetworkWrap.getInstance().post("https://api.service.example/doushu/verifyCode", params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(String jsonStr) {

                GetVerifyCodeResponse response = MKBaseResponse.parseModel(jsonStr, GetVerifyCodeResponse.class);
                if (response != null) {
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

    /**
     * 获取时区
     * @return 时区
     */
    public static final String getTimeArea(){
        StringBuffer sb=new StringBuffer();
        // Short display name of the default zone with daylight time on, e.g. "GMT+08:00"; zones
        // that have a letter abbreviation give a short name that fails the test below.
        String str =TimeZone.getDefault().getDisplayName(true,TimeZone.SHORT);
        Log.e("gmx-->",str);
        // Only names longer than 8 characters that contain both "GMT" and ":" are parsed; anything
        // else, including an 8-character form such as "GMT+8:00", gives "8".
        if(str.length()>8 && str.contains("GMT") && str.contains(":")){
            // The character right after "GMT" is the sign; only "-" is copied, and a "+" is
            // dropped.
            if(str.substring(str.indexOf("GMT")+3,str.indexOf("GMT")+4).equals("-")){
                sb.append("-");
            }
            // a is the hour text between the sign and the colon, e.g. "08" from "GMT+08:00";
            // minutes are dropped, so "GMT+05:30" gives "5".
            String a=str.substring(str.indexOf("GMT")+4,str.indexOf(":"));
            // A leading zero is stripped: "08" gives "8" and "10" stays "10", so "GMT-05:00" ends
            // as "-5".
            if(a.substring(0,1).equals("0")){
                sb.append(a.substring(1,2));
            }else{
                sb.append(a.substring(0,2));
            }
        }else{
            sb.append("8");
        }

        Log.e("gmx-->",sb.toString());
        // The result is the whole-hour offset as a string, not a number.
        return sb.toString();
    }

    /**
     * 登录
     * @param accountPawTo 账号
     * @param verCode 验证码
     * @param unionId 唯一码
     * @param registerWay 注册方式
     * @param listener 回调
     */
    public static void getLoginId(String accountPawTo, String verCode, String unionId,String registerWay, MKBusinessListener listener) {
        HashMap<String, Object> params = new HashMap<>();
        // The account argument is sent under the key accountNumber, together with the fixed client
        // value "Android".
        params.put("accountNumber", accountPawTo);
        params.put("client", "Android");
        params.put("registerWay", registerWay);
        params.put("unionId", unionId);
        // userId is whatever MKBaseData holds when the call is made, not a parameter of this
        // method.
        params.put("userId", MKBaseData.getUserId());
        // With a null or empty verCode the verifyCode key is left out of the request.
        if(null != verCode && verCode.length() > 0){
            params.put("verifyCode", verCode);
        }
        MKNetworkWrap.getInstance().post("https://api.service.example/doushu/login", params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(String jsonStr) {

                // Parsed as GetPhoneLoginResponse; a null parse goes to onError, and a parsed
                // reply goes to onSuccess or onFail by its code.
                GetPhoneLoginResponse phoneLoginModel = MKBaseResponse.parseModel(jsonStr, GetPhoneLoginResponse.class);
                if (phoneLoginModel != null) {

                    if (phoneLoginModel.getCode() == MKResponseCode.SUCCESS) {
                        listener.onSuccess(phoneLoginModel);
                    }else {
                        listener.onFail(phoneLoginModel);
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


    /**
     * 游客迁移到新用户中去
     * @param userDateInfos userDateInfos
     * @param belong_id 用户ID
     * @param listener 回调
     */
    public static void transferContact(List<UserDateInfo> userDateInfos, int belong_id, MKBusinessListener listener) {
        HashMap<String, Object> params = new HashMap<>();
        // Logs the whole input list as JSON before any filtering.
        LogUtils.i("JSONUtil.userDateInfos-->", JSONUtil.objectToJson(userDateInfos));
        TransferContactUploadModel model = new TransferContactUploadModel();
        UserDateInfo userDateInfo = new UserDateInfo();
        // The owner id goes into the upload model as a string and is also sent on its own as the
        // userId field.
        model.setBelongUserId(String.valueOf(belong_id));
        // An empty list builds no request.
        if ((userDateInfos.size() != 0)){
            int count = 0;
            // First pass counts the entries whose id is "" or "0", which are the ones to transfer;
            // for example, ids "0", "15" and "" give count 2.
            for (int i = 0; i < userDateInfos.size(); i++) {
                String s = userDateInfos.get(i).getId();
                if (s!=null){
                    if (s.equals("") || s.equals("0")){
                        count ++;
                    }
                }else {
                    // A null id in any entry ends the method here, before a request is built.
                    return;
                }
            }
            // If no entry qualifies, nothing is posted.
            if (count !=0){
                // The array is sized to exactly count. The second pass fills it in list order, so
                // num ends equal to count, and it can call equals without a null check because the
                // first pass already returned on any null id.
                UserDateInfo[] userDateInfos1 = new UserDateInfo[count];
                int num = 0;
                for (int i = 0; i < userDateInfos.size(); i++) {
                    String s = userDateInfos.get(i).getId();
                    if (s.equals("") || s.equals("0")){
                        userDateInfos1[num] =userDateInfos.get(i);
                        num++;
                    }
                }
                model.setContacts(userDateInfos1);
                // Removes every backslash, then rewrites an opening ":"[{ to ":[{ and a closing
                // ]"} to ]}. This turns an array that was written as a quoted string value into a
                // bare JSON array inside contactJsonStr.
                String jsonStr = JSONUtil.objectToJson(model).replace("\\", "").replace("\":\"[{", "\":[{").replace("]\"}", "]}");
                LogUtils.i("JSONUtil.model-->", jsonStr);
                params.put("contactJsonStr", jsonStr);
                params.put("userId", ""+belong_id);
                LogUtils.i("userId.model-->", belong_id + "");

                MKNetworkWrap.getInstance().post("https://api.service.example/doushu/transferContact", params, new MKNetwork.NetworkListener() {
                    @Override
                    public void onSuccess(String jsonStr) {

                        // Only a non-null parse reaches the listener, with onSuccess or onFail by
                        // its code.
                        TransferContactResponse phoneLoginModel = TransferContactResponse.parseModel(jsonStr, TransferContactResponse.class);
                        if (phoneLoginModel != null) {
                            if (phoneLoginModel.getCode() == MKResponseCode.SUCCESS) {
                                listener.onSuccess(phoneLoginModel);
                            } else {
                                listener.onFail(phoneLoginModel);
                            }
                        }
                    }

                    @Override
                    public void onError() {
                        // A network failure reaches the caller as onFail with a null response, not
                        // onError, so onFail handlers for this call must accept null.
                        listener.onFail(null);
                    }
                });
            }
        }
    }

    /**
     * 游客不迁移到新用户，更新一下数据
     * @param userDateInfos userDateInfos
     * @param belong_id 用户ID
     * @param listener 回调
     */
    public static void transferContactInNoLogin(List<UserDateInfo> userDateInfos, String belong_id, MKBusinessListener listener) {
        // Filters and shapes the contacts the same way as transferContact. The differences are a
        // String belong_id used as given, the transferContactInNoLogin endpoint, a
        // TransferContactNoLoginResponse reply, and network failures going to onError.
        HashMap<String, Object> params = new HashMap<>();
        LogUtils.i("JSONUtil.userDateInfos-->", JSONUtil.objectToJson(userDateInfos));
        TransferContactUploadModel model = new TransferContactUploadModel();
        UserDateInfo userDateInfo = new UserDateInfo();
        model.setBelongUserId(belong_id);
        if ((userDateInfos.size() != 0)){
            int count = 0;
            for (int i = 0; i < userDateInfos.size(); i++) {
                String s = userDateInfos.get(i).getId();
                if (s!=null){
                    if (s.equals("") || s.equals("0")){
                        count ++;
                    }
                }else {
                    // As in transferContact, a null id in any entry ends the method before any
                    // request.
                    return;
                }
            }
            if (count !=0){
                UserDateInfo[] userDateInfos1 = new UserDateInfo[count];
                int num = 0;
                for (int i = 0; i < userDateInfos.size(); i++) {
                    String s = userDateInfos.get(i).getId();
                    if (s.equals("") || s.equals("0")){
                        userDateInfos1[num] =userDateInfos.get(i);
                        num++;
                    }
                }
                model.setContacts(userDateInfos1);
                // Same backslash and quoted-array rewrite as transferContact, producing a bare
                // contacts array.
                String jsonStr = JSONUtil.objectToJson(model).replace("\\", "").replace("\":\"[{", "\":[{").replace("]\"}", "]}");
                LogUtils.i("JSONUtil.model-->", jsonStr);
                params.put("contactJsonStr", jsonStr);
                params.put("userId", belong_id);
                LogUtils.i("userId.model-->", belong_id);

                MKNetworkWrap.getInstance().post("https://api.service.example/doushu/transferContactInNoLogin", params, new MKNetwork.NetworkListener() {
                    @Override
                    public void onSuccess(String jsonStr) {

                        // The reply's data carries the owner and contact ids; only a non-null
                        // parse reaches the listener.
                        TransferContactNoLoginResponse phoneLoginModel = TransferContactNoLoginResponse.parseModel(jsonStr, TransferContactNoLoginResponse.class);
                        if (phoneLoginModel != null) {
                            if (phoneLoginModel.getCode() == MKResponseCode.SUCCESS) {
                                listener.onSuccess(phoneLoginModel);
                            } else {
                                listener.onFail(phoneLoginModel);
                            }
                        }
                    }

                    @Override
                    public void onError() {
                        listener.onError();
                    }
                });
            }
        }
    }

    /**
     * 删除档案
     * @param josnData 档案Id
     * @param listener 回调
     */
    public static void getDelContacts(String josnData, MKBusinessListener listener){
        HashMap<String, Object> params = new HashMap<>();
        // The single id is wrapped in a one-element array, so contactIds is sent as a JSON array
        // string; for example, an id 12 gives ["12"].
        String[] strings = new String[1];
        strings[0] = josnData;
        LogUtils.i("strings--->",JSONUtil.objectToJson(strings));
        params.put("contactIds", JSONUtil.objectToJson(strings));
        // userId is read from the int stored in SPUtils under "userId", not passed in by the
        // caller.
        params.put("userId", SPUtils.getInt("userId"));
        MKNetworkWrap.getInstance().post("https://api.service.example/doushu/delContacts",params,new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(String jsonStr) {
                // The reply is parsed as the generic MKBaseDataResponse; a null parse goes to
                // onError.
                MKBaseDataResponse response = MKBaseResponse.parseModel(jsonStr, MKBaseDataResponse.class);
                if (response != null) {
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


    /**
     * 发起充值请求
     * @param productType 产品类型
     * @param userId  用户ID
     * @param payChannel 支付平台
     * @param rechargeAmount 充值金额
     * @param contactId 档案ID
     * @param subProductType 子产品类型
     * @param liuNin 流年
     * @param liuYue 流月
     * @param daYunNum 大运
     * @param listener listener
     */
    public static void getAllPayMothod(String productType, int userId,String payChannel,int rechargeAmount,int contactId,String subProductType,int liuNin,String liuYue,int daYunNum, MKBusinessListener listener) {

        HashMap<String, Object> paramsPayParamsPay = new HashMap<>();
        paramsPayParamsPay.put("productType", productType);
        paramsPayParamsPay.put("userId", userId);
        paramsPayParamsPay.put("payChannel", payChannel);

        // The client value here is "dshuAndroid", unlike the "Android" value sent by getLoginId.
        paramsPayParamsPay.put("client", "dshuAndroid");
        paramsPayParamsPay.put("rechargeAmount", rechargeAmount);
        paramsPayParamsPay.put("contactId", contactId);
        paramsPayParamsPay.put("subProductType",subProductType);
        // liuNin, liuYue and daYunNum are sent as given, with liuYue as a String and the other two
        // as ints.
        paramsPayParamsPay.put("liuNin",liuNin);
        paramsPayParamsPay.put("liuYue",liuYue);
        paramsPayParamsPay.put("daYunNum",daYunNum);
        paramsPayParamsPay.put("isSandBox",1);//1 测试环境
        MKNetworkWrap.getInstance().post("http://10.0.1.179:8090/doushu/chargeRequest",paramsPayParamsPay,new MKNetwork.NetworkListener(){
            @Override
            public void onSuccess(String jsonStr) {
                // Parsed as AllPayMethodResponse, whose data is a ChargeRequestModel; only a
                // non-null parse reaches the listener, with onSuccess or onFail by its code.
                AllPayMethodResponse response = AllPayMethodResponse.parseModel(jsonStr, AllPayMethodResponse.class);
                LogUtils.d("responseaaaaaaaaaaaaaaaaaaa" + response);
                if (response != null) {
                    if (response.getCode() == MKResponseCode.SUCCESS) {
                        listener.onSuccess(response);
                    }else {
                        listener.onFail(response);
                    }
                }
            }

            @Override
            public void onError() {
            }
        });
    }

}
