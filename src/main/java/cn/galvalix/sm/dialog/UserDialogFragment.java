package cn.galvalix.sm.dialog;

import android.support.v4.app.DialogFragment;

/**
 * The drawer's contact dialog; its callers only create it when a contact is chosen.
 */
public class UserDialogFragment extends DialogFragment {
}
