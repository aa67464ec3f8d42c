/*
 * Fetches data for the view through Retrofit and RxJava. Each call builds one request, runs it on
 * an IO thread and delivers the result on the Android main thread. A response with code 0 goes
 * straight to the view's showFeiXingSiHua.
 */
package cn.galvalix.sm.network.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.sm.IService;
import cn.galvalix.sm.application.App;
import cn.galvalix.sm.network.MyObserver;
import cn.galvalix.sm.network.RetrofitUtil;
import cn.galvalix.sm.network.XResponse;
import cn.galvalix.sm.network.bean.FeiXingSiHuaBean;
import cn.galvalix.sm.network.mvp.view.FeiXingSiHuaView;
import cn.galvalix.sm.paipan.AppData;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

public class FeiXingSiHuaPresenter {
    private FeiXingSiHuaView view;
    private Context context;

    public FeiXingSiHuaPresenter(Context context, FeiXingSiHuaView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * The argument only picks the endpoint: null or empty selects getGongWeiSiHuaList, and
     * anything else selects getGongWeiSiHuaList2. Its content is never sent, and both calls get
     * identical arguments.
     */
    public void loadFeiXingSiHua(String data) {


        // A new service proxy is created on each call, from the Retrofit instance the utility
        // returns for this base URL.
        Retrofit retrofitToken = RetrofitUtil.getRetrofitUtil().getRetrofitToken("https://service-api.example/");
        IService iService = retrofitToken.create(IService.class);
        Observable observable;
        if (TextUtils.isEmpty(data)) {
            // The request fields are the app version, App.getPPS_Text(), the fixed "A", a fixed
            // app tag, the stored contactIds and the user id converted to text.
            observable = iService.getGongWeiSiHuaList(AppData.getVersion(), App.getPPS_Text(), "A", "app_ziweidoushu_bazi", SPUtils.getString("contactIds"), String.valueOf(MKBaseData.getUserId()));
        } else {
            observable = iService.getGongWeiSiHuaList2(AppData.getVersion(), App.getPPS_Text(), "A", "app_ziweidoushu_bazi", SPUtils.getString("contactIds"), String.valueOf(MKBaseData.getUserId()));
        }
        observable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<XResponse<FeiXingSiHuaBean>>(context) {
                    @Override
                    public void onNext(XResponse<FeiXingSiHuaBean> response) {
                        // MyObserver's own handling runs first, before the code is checked here.
                        // Any code other than 0 leads to no view call in this method.
                        super.onNext(response);
                        if (response.getCode() == 0) { // 获取飞星数据成功
                            FeiXingSiHuaBean feiXingSiHuaBean = response.getData();
                            view.showFeiXingSiHua(feiXingSiHuaBean);
                        }
                    }
                });


    }
}
