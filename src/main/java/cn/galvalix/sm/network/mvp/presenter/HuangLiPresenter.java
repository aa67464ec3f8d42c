/*
 * Loads two payloads from the same host with the same request fields. loadHuangLi shows a loading
 * dialog and either fills or hides the view's date section. loadJiuGongFeiXing runs without a
 * dialog and only fills its section on success. Both methods build a service proxy per call, run
 * on an IO thread and deliver results on the main thread.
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
import cn.galvalix.sm.network.bean.HuangLiBean;
import cn.galvalix.sm.network.bean.JiuGongFeiXingBean;
import cn.galvalix.sm.network.mvp.view.HuangLiView;
import cn.galvalix.sm.paipan.AppData;
import cn.galvalix.sm.paipan.Tools;
import cn.galvalix.sm.utils.LoadingDialog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

public class HuangLiPresenter {
    private HuangLiView view;
    private Context context;

    public HuangLiPresenter(Context context, HuangLiView view) {
        this.context = context;
        this.view = view;
        // One dialog is made per presenter and reused by every loadHuangLi call.
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setContent("加载中...");
    }
    /**
     * The field is declared after the constructor but is final, so the constructor's assignment is
     * its only one.
     */
    private final LoadingDialog loadingDialog;
    public void loadHuangLi(String currentDate, String mSolarOrLunar) {
        // The dialog is shown before the request starts. onNext and onError each dismiss it, so it
        // closes whether the server answers or the call fails.
        loadingDialog.show();
        Retrofit retrofitToken = RetrofitUtil.getRetrofitUtil().getRetrofitToken("https://calendar-api.example/");
        IService iService = retrofitToken.create(IService.class);
        // currentDate is not sent; mSolarOrLunar is the last argument.
        iService.getLunarYiJi(AppData.getVersion(), App.getPPS_Text(), "A", AppData.ziweidoushu,
                Tools.getTimeArea(), String.valueOf(MKBaseData.getUserId()), SPUtils.getString("contactIds"), mSolarOrLunar)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<XResponse<HuangLiBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(XResponse<HuangLiBean> response) {
                        // The dialog is dismissed before the code check, so both the success
                        // branch and the failure branch close it.
                        loadingDialog.dismiss();

                        if (response.getCode() == 0) {
                            if (response != null) {
                                view.showHuangLi(response.getData());
                            }
                        } else {
                            // A non-zero code hides the date section and shows the server's
                            // message as a toast.
                            view.hideDate();
                            ToastUtils.showMsg(context, response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error closes the dialog, is reported through ErrorJudge, and then the
                        // date section is hidden.
                        loadingDialog.dismiss();
                        ErrorJudge.error(context, e);
                        view.hideDate();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Sends the same request fields as loadHuangLi but to getJiuGongFeiXing. There is no loading
     * dialog, and nothing is hidden on failure. currentDate is unused here as well.
     */
    public void loadJiuGongFeiXing(String currentDate, String mSolarOrLunar) {
        Retrofit retrofitToken = RetrofitUtil.getRetrofitUtil().getRetrofitToken("https://calendar-api.example/");
        IService iService = retrofitToken.create(IService.class);
        iService.getJiuGongFeiXing(AppData.getVersion(), App.getPPS_Text(), "A", AppData.ziweidoushu,
                Tools.getTimeArea(), String.valueOf(MKBaseData.getUserId()), SPUtils.getString("contactIds"), mSolarOrLunar)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<XResponse<JiuGongFeiXingBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(XResponse<JiuGongFeiXingBean> response) {
                        if (response.getCode() == 0) {
                            if (response != null) {
                                view.showJiuGongFeiXing(response.getData());
                            }
                        } else {
                            // A non-zero code only shows the message as a toast; the view keeps
                            // whatever it showed before.
                            ToastUtils.showMsg(context, response.getMessage());
                        }
                    }

                    // A failed call changes nothing in the view and shows no message.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


}
