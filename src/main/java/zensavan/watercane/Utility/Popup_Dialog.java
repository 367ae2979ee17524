package zensavan.watercane.Utility;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Progress dialog of a screen. Created before the activity is attached, so the dialog itself is
 * built only in show().
 */
public class Popup_Dialog {
    private Activity mActivity;
    private ProgressDialog mDialog;

    public Popup_Dialog(Activity activity) {
        mActivity = activity;
    }

    public void show() {
        if (mDialog == null) {
            mDialog = new ProgressDialog(mActivity);
            mDialog.setCancelable(false);
        }
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
