/*
 * Shows a full-screen dialog with a wheel of the twelve two-hour periods and reports the chosen
 * position to a listener. The constructor inflates the given layout, wires the wheel and the
 * confirm button, and preselects proIndex. showSelectDialog opens the dialog and slides the
 * content up from below. The wheel writes mProIndex when a scroll settles, and confirm passes that
 * index to the listener. Confirm and a tap on the outer container both slide the content down and
 * then dismiss, and dismissal calls ProvincesAndCities.distroy.
 */
package cn.galvalix.sm.paipan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvalix.sm.R;
import cn.galvalix.sm.paipan.userinfo.edit.ArrayWheelAdapter;
import cn.galvalix.sm.paipan.userinfo.edit.FullScreenDialog;
import cn.galvalix.sm.paipan.userinfo.edit.OnWheelScrollListener;
import cn.galvalix.sm.paipan.userinfo.edit.WheelView;
import cn.galvalix.sm.paipan.util.ProvincesAndCities;

/**
 * 时辰选择对话框
 *
 */

public class XianTianSelect {


    /**
     * Used to inflate the layout, build the dialog and create the wheel adapter.
     */
    private Context mContext = null;
    /**
     * Every view lookup and the dialog content come from this inflated layout, so it must contain
     * allContentLl, contentLl, userinfo_bath_place_pro and usering_place_ok.
     */
    private View mDialogView = null;

    private Button mSure = null;

    private WheelView mProvince = null;

    /**
     * Selected position in horName. It starts as the constructor's proIndex and is read by the
     * confirm button, where horName[mProIndex] throws ArrayIndexOutOfBoundsException unless it
     * lies in 0..11.
     */
    private int mProIndex = 0;

    /**
     * Assigned only in showSelectDialog and used by animateDismiss, so confirm and outside taps
     * work only after the dialog is shown.
     */
    private LinearLayout contentLl;

    private PlaceSelectListener mPlaceSelectListener = null;

    /**
     * Twelve labels, where each position is the value reported: 0 is 子时 and 2 is 寅时.
     */
    public String[] horName = {
            "子时", "丑时", "寅时", "卯时", "辰时", "巳时", "午时", "未时", "申时", "酉时",
            "戌时", "亥时"};

    /**
     * 选择监听事件
     */
    public interface PlaceSelectListener {
        /**
         * Receives the horName position, 0 to 11.
         */
        void select(int pro);
    }

    public void setPlaceSelectListener(PlaceSelectListener mPlaceSelectListener) {
        this.mPlaceSelectListener = mPlaceSelectListener;
    }

    public XianTianSelect(Context mContext, int layoutId, int proIndex) {
        this.mContext = mContext;
        mDialogView = LayoutInflater.from(this.mContext).inflate(layoutId, null);
//		default selection
        this.mProIndex = proIndex;

        // initView must run before initData, because initData uses mProvince, which initView
        // assigns.
        initView();
        initData();

    }

    /**
     * Created in showSelectDialog and dismissed by animateDismiss once the slide-out ends.
     */
    private Dialog dialog;

    public void showSelectDialog() {
        LinearLayout mAllContentLl = mDialogView.findViewById(R.id.allContentLl);
        contentLl = mDialogView.findViewById(R.id.contentLl);
        dialog = new FullScreenDialog(mContext);
        dialog.setContentView(mDialogView);
        dialog.show();
        // Runs on every dismissal, whether it comes from confirm, an outside tap or the dialog
        // closing itself.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ProvincesAndCities.distroy();
            }
        });

        // Tapping the outer container closes the dialog through the same slide-down path as
        // confirm.
        mDialogView.findViewById(R.id.allContentLl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animateDismiss();
            }
        });
        this.dialog = dialog;
        // The Y values are relative to contentLl's own height, 1.0 to 0.0, so the content starts
        // one full height below its place and slides up into it while X stays at 0.
        TranslateAnimation mShowAction = new TranslateAnimation(// 第一个参数fromXType：X坐标的伸缩模式
                Animation.RELATIVE_TO_SELF,
                // 第二个参数fromXValue：X坐标轴的开始位置
                0.0f,
                // 第三个参数toXType：X坐标的结束伸缩模式:
                Animation.RELATIVE_TO_SELF,
                // 第四个参数toXValue：X坐标轴的结束位置
                0.0f,
                // 第五个参数fromYType:Y坐标的开始伸缩模式；
                Animation.RELATIVE_TO_SELF,
                // 第六个参数fromYValue:Y坐标轴的开始位置；
                1.0f,
                // 第七个参数toYType：Y坐标轴的结束伸缩模式；
                Animation.RELATIVE_TO_SELF,
                // 第八个参数toYValue：Y坐标轴的结束位置。
                0.0f);
// 定义动画持续时间
        mShowAction.setDuration(300);
        // Deceleration makes the slide slow as it reaches its resting position.
        mShowAction.setInterpolator(new DecelerateInterpolator());

        // setAnimation only schedules the animation for the next draw, and making the view visible
        // triggers that draw.
        contentLl.setAnimation(mShowAction);
        if (contentLl.getVisibility() != View.VISIBLE) {
            contentLl.setVisibility(View.VISIBLE);
        }
    }

    private void animateDismiss() {
        // Mirror of the show animation: Y goes 0.0 to 1.0, so the content slides down by its own
        // height over 200 ms.
        TranslateAnimation mHiddenAction = new TranslateAnimation(// 第一个参数fromXType：X坐标的伸缩模式
                Animation.RELATIVE_TO_SELF,
                // 第二个参数fromXValue：X坐标轴的开始位置
                0.0f,
                // 第三个参数toXType：X坐标的结束伸缩模式:
                Animation.RELATIVE_TO_SELF,
                // 第四个参数toXValue：X坐标轴的结束位置
                0.0f,
                // 第五个参数fromYType:Y坐标的开始伸缩模式；
                Animation.RELATIVE_TO_SELF,
                // 第六个参数fromYValue:Y坐标轴的开始位置；
                0.0f,
                // 第七个参数toYType：Y坐标轴的结束伸缩模式；
                Animation.RELATIVE_TO_SELF,
                // 第八个参数toYValue：Y坐标轴的结束位置。
                1.0f);

        mHiddenAction.setDuration(200);
// 把此动画加入到播放队列中
        contentLl.setAnimation(mHiddenAction);
        // The listener is attached before the animation starts at the next draw, so onAnimationEnd
        // still fires.
        mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Dismissal waits until the slide finishes, so the window stays open while the
                // content leaves.
                dialog.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Hidden at once, so the view stays gone after the animation, and the attached animation
        // still plays out as it disappears.
        contentLl.setVisibility(View.GONE);
    }


    private void initView() {
        mProvince = (WheelView) mDialogView.findViewById(R.id.userinfo_bath_place_pro);
        mSure = (Button) mDialogView.findViewById(R.id.usering_place_ok);
        // Reports the index the wheel last settled on, then slides the dialog out.
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mProStr = horName[mProIndex];
                if (mPlaceSelectListener != null) {
                    mPlaceSelectListener.select(mProIndex);
                }
                animateDismiss();
            }
        });
    }

    private void initData() {
        ProvincesAdapter mProvinceAdapter = new ProvincesAdapter(mContext, horName);
        mProvinceAdapter.setTextSize(18);
        mProvinceAdapter.setTextColor(Color.parseColor("#333333"));
        mProvince.setViewAdapter(mProvinceAdapter);
        // Preselects the constructor's index so the wheel opens on it.
        mProvince.setCurrentItem(mProIndex);
        mProvince.addScrollingListener(mProvincesListener);

    }

    /**
     * Instance field initializers run before the constructor body, so this listener is non-null
     * when initData registers it.
     */
    private OnWheelScrollListener mProvincesListener = new OnWheelScrollListener() {
        public void onScrollingStarted(WheelView wheel) {
        }

        public void onScrollingFinished(WheelView wheel) {
            // The index is taken only when a scroll settles, not at each intermediate position.
            mProIndex = wheel.getCurrentItem();

        }
    };

    /**
     * 时辰适配器
     */
    private class ProvincesAdapter extends ArrayWheelAdapter<String> {

        public ProvincesAdapter(Context context, String[] items) {
            super(context, items);
        }

        public ProvincesAdapter(Context context, String[] items, int current) {
            super(context, items);
        }

        /**
         * The sans-serif typeface is applied after the base configuration, so it overrides any
         * typeface the base sets.
         */
        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            view.setTypeface(Typeface.SANS_SERIF);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

    }
}
