/*
 * Builds its menu in code: a vertical LinearLayout becomes the content of a title-less Dialog, and
 * each added choice appends one full-width button. Choices appear in the order they are added, and
 * a touch outside closes the menu without running any listener.
 */
package com.galnefen.vchannel.component;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

/** A menu dialog of up to two choices, each a button with an icon; a choice closes the menu. */
public class NetPhoneAlertDialog {

    public interface MenuClickedListener {
        void onMenuClicked();
    }

    private final Context context;
    private final Dialog dialog;
    private final LinearLayout menu;

    public NetPhoneAlertDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.VERTICAL);
        dialog.setContentView(menu);
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * This does the same as addButtonSecond; the position comes from call order, so calling Second
     * before First puts that choice on top.
     */
    public void addButtonFirst(MenuClickedListener listener, String text, int drawable) {
        addButton(listener, text, drawable);
    }

    public void addButtonSecond(MenuClickedListener listener, String text, int drawable) {
        addButton(listener, text, drawable);
    }

    private void addButton(final MenuClickedListener listener, String text, int drawable) {
        Button button = new Button(context);
        button.setText(text);
        // The icon sits to the left of the text; drawable 0 shows no icon.
        button.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu closes before the listener runs.
                dialog.dismiss();
                if (listener != null) {
                    listener.onMenuClicked();
                }
            }
        });
        menu.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public void show() {
        dialog.show();
    }
}
