/*
 * Wraps a title-less Android Dialog whose views are inflated and looked up once in the
 * constructor; every setter edits one of those views, so the caller configures the dialog and then
 * calls showDialog. The message, the special area and each button are made visible only when set,
 * and each bind recomputes whether the divider between the two buttons shows. dismiss does nothing
 * when the dialog is not showing.
 */
package com.galnefen.vchannel.component;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnefen.library.log.KLog;
import com.galnefen.vchannel.R;

/**
 * The app's message dialog (layout common_dialog): a title, a message or a view of the caller's,
 * and up to two buttons; a button tap closes the dialog and then runs its listener.
 */
public class CommonDialog {

    public interface BtnClickedListener {
        void onBtnClicked();
    }

    private final Context context;
    private final Dialog dialog;
    private final View contentView;
    private final TextView titleTv;
    private final TextView messageTv;
    private final LinearLayout specialLayout;
    private final Button okBtn;
    private final Button cancelBtn;

    /**
     * Passes an empty tag and id 0, which only affect the log line.
     */
    public CommonDialog(Context context) {
        this(context, "", 0);
    }

    /** tag and id name the dialog in the log: the owner's class name and the owner's dialog number. */
    public CommonDialog(Context context, String tag, int id) {
        this.context = context;
        KLog.d("dialog " + tag + "#" + id);
        dialog = new Dialog(context);
        // requestWindowFeature must come before setContentView, because the Android Dialog rejects
        // feature requests once content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout is inflated with no parent, so the dialog window decides the root's size.
        contentView = LayoutInflater.from(context).inflate(R.layout.common_dialog, null);
        dialog.setContentView(contentView);
        titleTv = (TextView) contentView.findViewById(R.id.tv_title);
        messageTv = (TextView) contentView.findViewById(R.id.tv_message);
        specialLayout = (LinearLayout) contentView.findViewById(R.id.special_layout);
        okBtn = (Button) contentView.findViewById(R.id.btn_ok);
        cancelBtn = (Button) contentView.findViewById(R.id.btn_cancel);
    }

    public void setTitle(int resId) {
        setTitle(context.getString(resId));
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    /**
     * setTitle does not change the title's visibility, so a title that starts hidden in the layout
     * stays hidden until this is called.
     */
    public void showDialogTitle() {
        titleTv.setVisibility(View.VISIBLE);
    }

    public void setMessage(int resId) {
        setMessage(context.getString(resId));
    }

    /**
     * Setting the message also reveals its view, which setTitle does not do.
     */
    public void setMessage(String message) {
        messageTv.setText(message);
        messageTv.setVisibility(View.VISIBLE);
    }

    public void setMessageTxtSize(int sp) {
        messageTv.setTextSize(sp);
    }

    public void setPositiveButton(BtnClickedListener listener, int resId) {
        setPositiveButton(listener, context.getString(resId));
    }

    public void setPositiveButton(BtnClickedListener listener, String text) {
        bind(okBtn, listener, text);
    }

    public void setCancleButton(BtnClickedListener listener, int resId) {
        setCancleButton(listener, context.getString(resId));
    }

    public void setCancleButton(BtnClickedListener listener, String text) {
        bind(cancelBtn, listener, text);
    }

    /** The one button of a notice dialog. */
    public void setSinglePositiveButtonChat(BtnClickedListener listener, String text) {
        // The cancel button is hidden before bind, so bind sees only one visible button and hides
        // the divider line2.
        cancelBtn.setVisibility(View.GONE);
        bind(okBtn, listener, text);
    }

    private void bind(Button button, final BtnClickedListener listener, String text) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the listener runs, so the listener sees isShowing() as
                // false.
                dismiss();
                if (listener != null) {
                    listener.onBtnClicked();
                }
            }
        });
        // Example: with only setPositiveButton called and the cancel button hidden by the layout,
        // both is false and line2 is GONE; after setCancleButton, both buttons are VISIBLE and
        // line2 shows.
        boolean both = okBtn.getVisibility() == View.VISIBLE && cancelBtn.getVisibility() == View.VISIBLE;
        contentView.findViewById(R.id.line2).setVisibility(both ? View.VISIBLE : View.GONE);
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        dialog.setOnCancelListener(listener);
    }

    /**
     * false stops the back key from closing the dialog; button taps still close it through
     * dismiss, which does not fire the cancel listener.
     */
    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    public Dialog getDialog() {
        return dialog;
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * The view is inflated against specialLayout without being attached, and addView then replaces
     * its layout params with full width and wrapped height.
     */
    public void addSpecialView(int layoutRes) {
        addView(LayoutInflater.from(context).inflate(layoutRes, specialLayout, false));
    }

    public void addView(View view) {
        specialLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        specialLayout.setVisibility(View.VISIBLE);
    }

    public void showDialog() {
        dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
