/*
 * Turns a failed request's Throwable into one short toast through ToastUtils.showMsg. It checks
 * the device's network state first and the exception type second, and a null throwable shows
 * nothing.
 */
package cn.galvalix.sm.network;

import android.content.Context;

import cn.galvalix.sm.R;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import retrofit2.HttpException;

/**
 * 统一的错误回调
 */

public class ErrorJudge {

    public static void error(Context context, Throwable e){
        if (e != null){
            // With no network, every error is reported as a load error, whatever its type.
            if (PhoneNetStateUtils.isNetWorkAvailble(context)){
                if (e instanceof ConnectException){
                    ToastUtils.showMsg(context,context.getString(R.string.load_error));
                }else if (e instanceof HttpException){
                    ToastUtils.showMsg(context,context.getString(R.string.service_error));
                }else if (e instanceof TimeoutException){
                    ToastUtils.showMsg(context,context.getString(R.string.timeout_error));
                }else if (e instanceof SocketTimeoutException){
                    ToastUtils.showMsg(context,context.getString(R.string.timeout_error));
                }else {
                    ToastUtils.showMsg(context,context.getString(R.string.unknown_error));
                }
            } else {
                ToastUtils.showMsg(context,context.getString(R.string.load_error));
            }
        }
    }

}
