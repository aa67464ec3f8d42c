/*
 * Shows a dialog in the transparent_dialog style whose layout is chosen by a DialogType: one
 * confirm button, confirm plus cancel, or the wheel layout with the same two buttons.
 * setDialogType inflates the layout, wires the buttons and finds the title text view; setContent
 * then writes the message into that view, so the two must be called in that order, as every static
 * factory does. Each button calls its optional listener and then dismisses the dialog. The
 * factories also stop touches outside from cancelling it and can relabel the buttons or fill a
 * separate heading.
 */
package cn.galvalix.sm.paipan;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.galvalix.sm.R;

public class DialogView extends Dialog {

	/**
	 * Selects which layout setDialogType inflates; Dialog_Wheel wires the same sure and cancel
	 * buttons as DialogType_SureAndCancel.
	 */
	public enum DialogType{
		DialogType_Sure,
		DialogType_SureAndCancel,
        Dialog_Wheel,
	}
	
	public interface SureListener{
		public void sureClick();
	}
	/**
	 * Listeners are read when a button is clicked, so they may be set after the dialog is built;
	 * when null the click only dismisses.
	 */
	private SureListener mSureListener = null;
	
	public interface CancelListener{
		public void CancelClick();
	}
	private CancelListener mCancelListener = null;
	
	private TextView mContent;
	public DialogView(Context context) {
        super(context, R.style.transparent_dialog);
    }

	public void setSureListener(SureListener sureListener){
		this.mSureListener = sureListener;
	}
	
	public void setCancelListener(CancelListener cancelListener){
		this.mCancelListener = cancelListener;
	}
	
	/**
	 * Replaces the window content each time it is called, so the last type chosen wins; returns
	 * this for chaining.
	 */
	public DialogView setDialogType(DialogType type)
	{
		View view = null;
		final LayoutInflater inflater = LayoutInflater.from(getContext());
		switch (type) {
		case DialogType_Sure:
			view = inflater.inflate(R.layout.dialog_sure, null);
			// Setting the content on the window lets later findViewById calls on the dialog
			// itself, as in the factories, resolve views of this layout.
			getWindow().setContentView(view);
			TextView sure = (TextView) view.findViewById(R.id.sure);
            sure.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    if (mSureListener != null)
                    {
                        mSureListener.sureClick();
                    }

                    // Dismiss runs only after the listener returns.
                    dismiss();
                }
            });
			break;
			
		case DialogType_SureAndCancel:
			view = inflater.inflate(R.layout.dialog_sure_cancel, null);
			getWindow().setContentView(view);
			
			sure = (TextView) view.findViewById(R.id.sure);
			sure.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					if(mSureListener != null){
						mSureListener.sureClick();
					}
					dismiss();
				}
			});
			
			// Cancel is looked up as a plain View, since only its click is needed here.
			View threeButton = view.findViewById(R.id.cancel);
			threeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
                    if (mCancelListener != null)
                    {
                        mCancelListener.CancelClick();
                    }
                    dismiss();
				}
			});
			break;
        case Dialog_Wheel:
            view = inflater.inflate(R.layout.dialog_sure_cancel_wheel, null);
            getWindow().setContentView(view);
        
            sure = (TextView) view.findViewById(R.id.sure);
            sure.setOnClickListener(new View.OnClickListener() {
        
                @Override
                public void onClick(View view) {
                    if(mSureListener != null){
                        mSureListener.sureClick();
                    }
                    dismiss();
                }
            });
        
            threeButton = view.findViewById(R.id.cancel);
            threeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCancelListener != null)
                    {
                        mCancelListener.CancelClick();
                    }
                    dismiss();
                }
            });
            break;
		default:
			break;
		}
		// Every layout is expected to have a title view; it receives the message text, not a
		// heading.
		mContent = (TextView)view.findViewById(R.id.title);
		return this;
	}
	
	/**
	 * Requires setDialogType first, since mContent is only assigned there.
	 */
	public DialogView setContent(String title){
		if(mContent != null){
			mContent.setText(title);
		}else{
			mContent.setVisibility(View.GONE);
		}
		return this;
	}

    public static DialogView createSureDialog(Context context, String message)
    {
        DialogView dv = new DialogView(context);
        dv.setDialogType(DialogType.DialogType_Sure);
        dv.setContent(message);
        // Touches outside the dialog do not cancel it.
        dv.setCanceledOnTouchOutside(false);
        return dv;
    }

    /**
     * The rule text goes into the message view, left-aligned at 14sp, and ruleTitle into the
     * separate temp_title heading of the confirm-only layout.
     */
    public static DialogView createSignRuleDialog(Context context, String ruleTitle, String rule)
    {
        DialogView dv = new DialogView(context);
        dv.setDialogType(DialogType.DialogType_Sure);
        dv.setContent(rule);
        dv.mContent.setGravity(Gravity.LEFT);
        dv.mContent.setTextSize(14.0f);
        dv.setCanceledOnTouchOutside(false);
        TextView view = (TextView) dv.findViewById(R.id.temp_title);
        view.setText(ruleTitle);
        return dv;
    }

    public static DialogView createSureAndCancelDialog(Context context, String message)
    {
        DialogView dv = new DialogView(context);
        dv.setDialogType(DialogType.DialogType_SureAndCancel);
        dv.setContent(message);
        dv.setCanceledOnTouchOutside(false);
        return dv;
    }
	
	public static DialogView createSureAndCancelDialog(Context context, int resId){
		return createSureAndCancelDialog(context, context.getResources().getString(resId));
	}
	
	/**
	 * The view with id sure, which fires SureListener, gets rightButtonText, and the cancel view
	 * gets leftButtonText; both are string resource ids resolved by TextView.setText(int).
	 */
	public static DialogView createSureAndCancelDialog(Context context, int resId, int leftButtonText, int rightButtonText){
		DialogView dv = new DialogView(context);
        dv.setDialogType(DialogType.DialogType_SureAndCancel);
        dv.setContent(context.getResources().getString(resId));
        dv.setCanceledOnTouchOutside(false);
        TextView cancel = (TextView) dv.findViewById(R.id.sure);
        cancel.setText(rightButtonText);
        TextView sure = (TextView) dv.findViewById(R.id.cancel);
        sure.setText(leftButtonText);
        return dv;
	}

    /**
     * Same button labelling as the resource-based sure-and-cancel factory, but with the wheel
     * layout.
     */
    public static DialogView createSureAndCancelWheelDialog(Context context, int resId, int leftButtonText,
            int rightButtonText)
    {
        DialogView dv = new DialogView(context);
        dv.setDialogType(DialogType.Dialog_Wheel);
        dv.setContent(context.getResources().getString(resId));
        dv.setCanceledOnTouchOutside(false);

        TextView cancel = (TextView) dv.findViewById(R.id.sure);
        cancel.setText(rightButtonText);
        TextView sure = (TextView) dv.findViewById(R.id.cancel);
        sure.setText(leftButtonText);
        return dv;
    }
	
	/**
	 * Adds a plain-string heading in temp_title above the resource message.
	 */
	public static DialogView createSureAndCancelDialog(Context context, String title, int resId, int leftButtonText, int rightButtonText){
		DialogView dv = new DialogView(context);
        dv.setDialogType(DialogType.DialogType_SureAndCancel);
        dv.setContent(context.getResources().getString(resId));
        dv.setCanceledOnTouchOutside(false);
        TextView tem_title = (TextView) dv.findViewById(R.id.temp_title);
        tem_title.setText(title);
        TextView cancel = (TextView) dv.findViewById(R.id.sure);
        cancel.setText(rightButtonText);
        TextView sure = (TextView) dv.findViewById(R.id.cancel);
        sure.setText(leftButtonText);
        return dv;
	}

    /**
     * All-string variant: resId here is the message text itself, not a resource id; button
     * labelling matches the other factories.
     */
    @SuppressLint("ResourceAsColor")
    public static DialogView createSureAndCancelDialog(Context context, String title, String resId, String leftButtonText, String rightButtonText){
        DialogView dv = new DialogView(context);
        dv.setDialogType(DialogType.DialogType_SureAndCancel);
        dv.setContent(resId);
        dv.setCanceledOnTouchOutside(false);
        TextView tem_title = (TextView) dv.findViewById(R.id.temp_title);
        tem_title.setText(title);
        TextView cancel = (TextView)dv.findViewById(R.id.sure);
        cancel.setText(rightButtonText);
        TextView sure = (TextView) dv.findViewById(R.id.cancel);
        sure.setText(leftButtonText);
        return dv;
    }
}
