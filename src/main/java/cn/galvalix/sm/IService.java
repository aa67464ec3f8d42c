/*
 * Declares the remote calendar and chart endpoints as a Retrofit interface, so Retrofit.create
 * builds the implementation and each path resolves against the base URL configured there. Every
 * method is a POST, yet all arguments travel in the query string rather than a request body. Most
 * methods return an RxJava Observable of XResponse wrapping a typed bean, which relies on an
 * RxJava call adapter and a JSON converter registered on the Retrofit instance. getSolarTerm
 * instead hands back a raw Call of ResponseBody, which the caller must parse itself. Most
 * fixed-argument methods repeat version, language, client, app and userId, with timeZoneOffSet,
 * contactId and a date added where the endpoint needs them.
 */
package cn.galvalix.sm;

import cn.galvalix.sm.network.XResponse;
import cn.galvalix.sm.network.bean.ContactList;
import cn.galvalix.sm.network.bean.DoushuYiJiBean;
import cn.galvalix.sm.network.bean.FeiXingSiHuaBean;
import cn.galvalix.sm.network.bean.HuangLiBean;
import cn.galvalix.sm.network.bean.JieQiBean;
import cn.galvalix.sm.network.bean.JiuGongFeiXingBean;
import cn.galvalix.sm.network.bean.ZiPanInfoBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface IService {


    /**
     * 斗数宜忌
     */
    @POST("calendar/home/doushuYiJi.mvc")
    Observable<XResponse<DoushuYiJiBean>> getDoushuYiJi(@Query("version") String version, @Query("language") String language,
                                                        @Query("client") String client, @Query("app") String app,
                                                        @Query("timeZoneOffSet") String timeZoneOffSet, @Query("userId") String userId,
                                                        @Query("contactId") String contactId, @Query("day") String day,
                                                        @Query("yi") String yi, @Query("ji") String ji);

    /*
     * 节气表接口
     * */

    @POST("calendar/home/festival.mvc")
    Call<ResponseBody> getSolarTerm(@Query("version") String version, @Query("language") String language,
                                    @Query("client") String client, @Query("app") String app,
                                    @Query("timeZoneOffSet") String timeZoneOffSet, @Query("userId") String userId);


    /*
     *  紫盘
     * */
    @POST("doushu/baZiPanInfo")
    Observable<XResponse<ZiPanInfoBean>> baZiPanInfo(@QueryMap Map<String, Object> map);

    /*
     *  年度节气
     * */
    @POST("doushu/yearJieQiInfo")
    Observable<XResponse<List<JieQiBean>>> yearJieQiInfo(@QueryMap Map<String, String> map);


    /*
     *  星飞四化
     * */
    @POST("doushu/getGongWeiSiHuaList")
    Observable<XResponse<FeiXingSiHuaBean>> getGongWeiSiHuaList(@Query("version") String version, @Query("language") String language,
                                                                @Query("client") String client, @Query("app") String app,
                                                                @Query("contactId") String contactId, @Query("userId") String userId);

    /*
     *  星飞四化
     * */
    @POST("doushu/getGongWeiSiHuaList2")
    Observable<XResponse<FeiXingSiHuaBean>> getGongWeiSiHuaList2(@Query("version") String version, @Query("language") String language,
                                                                 @Query("client") String client, @Query("app") String app,
                                                                 @Query("contactId") String contactId, @Query("userId") String userId);


    /*
     *  黄历宜忌
     * */
    @POST("laohuangli/basicData.mvc")
    Observable<XResponse<HuangLiBean>> getLunarYiJi(@Query("version") String version, @Query("language") String language,
                                                    @Query("client") String client, @Query("app") String app,
                                                    @Query("timeZoneOffSet") String timeZoneOffSet, @Query("userId") String userId,
                                                    @Query("contactId") String contactId, @Query("solarDate") String solarDate);


    /*
     * 九宫飞星
     * */
    @POST("laohuangli/jiuGongFeiXing.mvc")
    Observable<XResponse<JiuGongFeiXingBean>> getJiuGongFeiXing(@Query("version") String version, @Query("language") String language,
                                                                @Query("client") String client, @Query("app") String app,
                                                                @Query("timeZoneOffSet") String timeZoneOffSet, @Query("userId") String userId,
                                                                @Query("contactId") String contactId, @Query("solarDate") String solarDate);

    /*
     * 联系人列表
     * */
    @POST("doushu/contactList")
    Observable<XResponse<ContactList>> contactList(@QueryMap Map<String, Object> map);

    /*
     * 查询联系人
     * */
    @POST("doushu/searchContact")
    Observable<XResponse<ContactList>> searchContact(@QueryMap Map<String, String> map);

}
