/*
 * Base for fragments: onCreateView inflates the subclass's layout, then runs the onViewInflated
 * hook followed by initView, initData and initListener. A static handler that holds the fragment
 * only weakly passes each message to handleMessage2, after first dismissing the application-wide
 * progress dialog that showProgress opens. Helpers look up views in the inflated layout and
 * debounce clicks before starting activities.
 */
package cn.galvalix.sm.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.galvalix.sm.paipan.MainApplication;

import java.lang.ref.WeakReference;

/**
 * 所有Fragment的基类
 */

public abstract class BaseFragment extends Fragment {
    protected Handler handler = new BaseHander(this);
    protected Handler mHandler = handler;
    protected View contentView;
    private Context mContext;
    protected long lastClickTime;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(getLayoutId(),container,false);
        // This runs before mContext is assigned, so an override here can still see getMContext()
        // return null.
        onViewInflated();
        // The context is taken from the host activity, so it is set before the setup steps run.
        mContext = getActivity();
        initView();
        initData();
        initListener();
        return contentView;
    }

    /**
     * 获取布局　id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 初始化控件
     */
    protected abstract void initView();


    /**
     * 设置监听
     */
    protected abstract void initListener();

    /**
     * 处理Handler收到的消息
     */
    protected abstract void handleMessage2(Message msg);

    /**
     * The class is static, so it keeps no implicit reference to the fragment, and the weak
     * reference lets a finished fragment be collected while messages are still pending.
     */
    private static class BaseHander extends Handler{
        private WeakReference<BaseFragment> reference;

        public BaseHander(BaseFragment fragment) {
            reference = new WeakReference<BaseFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseFragment fragment = reference.get();
            // Once the fragment has been collected, the message skips both the dismiss and the
            // subclass, so the dialog stays as it is.
            if (fragment != null) {
                MainApplication.getInstance().dissmissProgressDialog();
                // Exceptions from the subclass handler are printed and swallowed, so the message
                // still reaches super.handleMessage.
                try {
                    fragment.handleMessage2(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            super.handleMessage(msg);
        }
    }

    protected void showProgress(){
        MainApplication.getInstance().showProgressDialog(getActivity());
    }

    protected void dismissProgress(){
        MainApplication.getInstance().dissmissProgressDialog();
    }

    protected void showTrastanProgress(){
        MainApplication.getInstance().showProgressDialogTrastan(mContext);
    }

    protected void onViewInflated(){

    }
    public View getContentView(){
        return contentView;
    }

    public Context getMContext() {
        return mContext;
    }

    /**
     * Searches the view kept from onCreateView first and falls back to getView(). It returns null
     * when neither view exists or the id is not found.
     */
    public View findViewById(int id){
        View v = null;
        if (contentView != null) {
            v = contentView.findViewById(id);
        }else {
            View view = getView();
            if (view != null) {
                v =  view.findViewById(id);
            }
        }
        return v;
    }

    /**
     * Returns true when called less than 500 ms after the last accepted click. Only accepted
     * clicks update lastClickTime, which starts at 0, so the first click always passes. Example:
     * clicks at 1000, 1300 and 1600 ms give false, true and false, because 1600 is measured from
     * 1000.
     */
    protected boolean isRapidClick(){
        long times =System.currentTimeMillis();
        if (times - lastClickTime < 500) {
            return true;
        }else {
            this.lastClickTime = times;
            return false;
        }
    }

    protected void startActivityAnim(Class clazz,int enterAnim,int exitAnim){
        if (!isRapidClick()) {
            startActivity(new Intent(mContext,clazz));
            getActivity().overridePendingTransition(enterAnim,exitAnim);
        }
    }
}
