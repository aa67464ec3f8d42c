/*
 * Shows a transparent-styled dialog inflated from report_pay_dialog, with two clickable areas
 * whose taps dismiss the dialog and then notify an optional ReportPayDialogClickListener. Callers
 * must run init before initSubtitle, because init stores the inflated view that initSubtitle
 * searches; _Create runs init, sets the subtitle text and shows the dialog in that order.
 */
package cn.galvalix.sm.report.paydialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.galvalix.sm.R;

public class ReportPayDialog extends Dialog {

    private View mView;

    /**
     * Callbacks fire after the dialog has already been dismissed; the dialog area maps to
     * clickImageBtn and the dismiss view to clickDismissBtn.
     */
    public interface ReportPayDialogClickListener{
        void clickImageBtn();
        void clickOutImageBtn();
        void clickDismissBtn();
    }

    /**
     * Read at click time, so it may be assigned after _Create has shown the dialog; when null,
     * taps only dismiss.
     */
    public ReportPayDialogClickListener _ClickListener;

    public ReportPayDialog(Context context) {
        super(context, R.style.transparent_dialog);
    }

    public void init(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.report_pay_dialog, null);
        getWindow().setContentView(view);

        view.findViewById(R.id.dismiss).setOnClickListener(onClickListener);
        view.findViewById(R.id.dialog).setOnClickListener( onClickListener );

        this.mView = view;

        // Touching outside or pressing back cancels the dialog without calling any listener
        // method.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }


    public void initSubtitle(String subtitle){
        TextView rvt = (TextView) mView.findViewById(R.id.report_detail);

        rvt.setText(subtitle);
    }

    public void initSubtitle(int subtitleStringResourcesId){
        String subtileString = getContext().getResources().getString(subtitleStringResourcesId);

        initSubtitle(subtileString);
    }

    public static ReportPayDialog _Create(Context context, String subTitle){
        ReportPayDialog dialog = new ReportPayDialog(context);
        dialog.init();
        dialog.initSubtitle(subTitle);
        dialog.show();

        return dialog;
    }


    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
            if ( _ClickListener != null ){
                switch (v.getId()) {
                    case R.id.dialog:
                        _ClickListener.clickImageBtn();
                        break;
                    case R.id.dismiss:
                        _ClickListener.clickDismissBtn();
                        break;
                }
            }
        }
    };

}
