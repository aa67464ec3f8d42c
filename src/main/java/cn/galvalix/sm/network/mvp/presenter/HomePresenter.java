/*
 * Requests data for the home screen and passes the outcome to the view. Code 0 shows the returned
 * data. Any other code, or a transport error, hides that section; the user then sees the server's
 * message as a toast, or ErrorJudge handles the error. The request runs on an IO thread and the
 * callbacks arrive on the main thread.
 */
package cn.galvalix.sm.network.mvp.presenter;

import android.content.Context;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.sm.IService;
import cn.galvalix.sm.application.App;
import cn.galvalix.sm.network.ErrorJudge;
import cn.galvalix.sm.network.RetrofitUtil;
import cn.galvalix.sm.network.ToastUtils;
import cn.galvalix.sm.network.XResponse;
import cn.galvalix.sm.network.bean.DoushuYiJiBean;
import cn.galvalix.sm.network.mvp.view.HomeView;
import cn.galvalix.sm.paipan.AppData;
import cn.galvalix.sm.paipan.Tools;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

public class HomePresenter {
    private HomeView view;
    private Context context;

    public HomePresenter(Context context, HomeView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * currentDate is not used in the request. Only mSolarOrLunar is forwarded, followed by two
     * empty strings.
     */
    public void loadDoushuYiJi(String currentDate, String mSolarOrLunar) {
        Retrofit retrofitToken = RetrofitUtil.getRetrofitUtil().getRetrofitToken("https://calendar-api.example/");
        IService iService = retrofitToken.create(IService.class);
        // The other fields come from shared state: the app version, App.getPPS_Text(), the fixed
        // "A", AppData.ziweidoushu, the time area, the user id as text and the stored contactIds
        // string.
        iService.getDoushuYiJi(AppData.getVersion(), App.getPPS_Text(), "A", AppData.ziweidoushu, Tools.getTimeArea(), String.valueOf(MKBaseData.getUserId()), SPUtils.getString("contactIds"), mSolarOrLunar, "", "")
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<XResponse<DoushuYiJiBean>>() {

                    // The Disposable is not kept, so this request cannot be cancelled from the
                    // presenter.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(XResponse<DoushuYiJiBean> response) {
                        if (response.getCode() == 0) {
                            if (response != null) {
                                view.showDoushuYiJi(response.getData());
                            }
                        } else {
                            // The view hides the section first, then the server's message is shown
                            // to the user.
                            view.hideDoushuYiJi();
                            ToastUtils.showMsg(context, response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures hide the section too, so the view never keeps stale
                        // data after a failed load.
                        view.hideDoushuYiJi();
                        ErrorJudge.error(context, e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


}
