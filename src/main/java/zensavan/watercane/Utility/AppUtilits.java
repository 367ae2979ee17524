/*
 * Shows a message to the user in one of two ways: a modal dialog with a title, a message and one
 * closing button, or a short toast. Both methods are static and keep no state, so any screen can
 * call them with its own activity or context.
 */
package zensavan.watercane.Utility;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import zensavan.watercane.R;

public class AppUtilits {

    public static void showCustomDialog(Activity activity, String title, String message, String buttontext) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_info);
        ((TextView) dialog.findViewById(R.id.title)).setText(title);
        ((TextView) dialog.findViewById(R.id.content)).setText(message);
        Button close = dialog.findViewById(R.id.bt_close);
        close.setText(buttontext);
        // The button only dismisses the dialog, so the caller gets no report of the tap.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public static void displayMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
