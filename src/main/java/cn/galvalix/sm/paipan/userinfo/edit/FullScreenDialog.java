/*
 * A Dialog whose only change is to open with the trans_dialog_2 style resource.
 */
package cn.galvalix.sm.paipan.userinfo.edit;

import android.app.Dialog;
import android.content.Context;

import cn.galvalix.sm.R;

public class FullScreenDialog extends Dialog {

    public FullScreenDialog(Context context) {
        super(context, R.style.trans_dialog_2);
    }

}
