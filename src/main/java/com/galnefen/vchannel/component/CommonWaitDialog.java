/*
 * The constructor shows the dialog itself, and the dialog ignores the back key, so the owner must
 * keep the object and end it with dismiss or clearAnimation once the work finishes.
 */
package com.galnefen.vchannel.component;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.galnefen.vchannel.R;

/** A wait dialog with a spinner and a message; it shows itself when built. */
public class CommonWaitDialog {
    private final Dialog dialog;
    private final TextView msgTv;
    private final View progress;

    public CommonWaitDialog(Context context, String msg) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.common_wait_dialog);
        dialog.setCancelable(false);
        msgTv = (TextView) dialog.findViewById(R.id.wait_msg);
        progress = dialog.findViewById(R.id.wait_progress);
        setMsg(msg);
        dialog.show();
    }

    public void setMsg(String msg) {
        msgTv.setText(msg);
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * Stops the spinner's animation and then closes the dialog, so it can stand in for dismiss.
     */
    public void clearAnimation() {
        progress.clearAnimation();
        dismiss();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
