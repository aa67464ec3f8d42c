/*
 * Base RxJava observer that holds a Context. With the two-argument constructor it registers itself
 * in a CompositeDisposable, so clearing that container disposes it. onNext only logs the code of
 * XResponse values and onError does nothing, so subclasses override them to act on results.
 */
package cn.galvalix.sm.network;

import android.content.Context;
import android.util.Log;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

/**
 * 自定义Observer
 */
public abstract class MyObserver<T> extends DisposableObserver<T>{

    private Context context;

    /**
     * 构造
     *
     * @param context Context
     */
    public MyObserver(Context context) {
        this.context = context;
    }

    /**
     * 构造，并将自身加入 compositeDisposable
     *
     * @param context           Context
     * @param compositeDisposable CompositeDisposable
     */
    public MyObserver(Context context, CompositeDisposable compositeDisposable) {
        this.context = context;
        // Registering during construction, before subscription, lets the container dispose it at
        // any point after that.
        compositeDisposable.add(this);
    }

    @Override
    public void onNext(T response) {
        if (response instanceof XResponse){
            Log.d("RxjavaSuccess", "####RxjavaSuccess  Code=" + ((XResponse) response).getCode());
        }
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
        Log.d("####Rxjava onComplete","####Rxjava onComplete");
    }

}
