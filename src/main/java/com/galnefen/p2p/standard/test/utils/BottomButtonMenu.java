/*
 * Builds a bottom-aligned, titleless Dialog once in the constructor and keeps its inflated view.
 * setData stores the texts, generateBtnList turns them into buttons and showDialog opens the menu.
 * Buttons exist only after generateBtnList, so it must run after setData and before showDialog.
 * Calling it again replaces the earlier buttons.
 */
package com.galnefen.p2p.standard.test.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.galnefen.p2p.standard.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu sliding up from the bottom of the screen (layout butelconnect_bottom_menu_pick_photo):
 * one button per text given to setData, and a cancel button. A tap closes it and tells the index.
 */
public class BottomButtonMenu {

	public interface DialogItemClickedListener {
		void ondialogItemClicked(int index);
	}

	private final Activity activity;
	private final Dialog dialog;
	private final View contentView;
	/**
	 * Starts empty, so generateBtnList without setData leaves only the cancel button.
	 */
	private List<String> data = new ArrayList<String>();

	public BottomButtonMenu(Activity activity) {
		this.activity = activity;
		dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		contentView = LayoutInflater.from(activity).inflate(getId("layout", "butelconnect_bottom_menu_pick_photo"), null);
		dialog.setContentView(contentView);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		contentView.findViewById(getId("id", "btn_cancel")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	public void setData(List<String> data) {
		// Keeps the caller's list itself; changes made to it show only once generateBtnList runs
		// again.
		this.data = data;
	}

	public void generateBtnList(final DialogItemClickedListener listener) {
		LinearLayout layout = (LinearLayout) contentView.findViewById(getId("id", "bottom_menu_layout"));
		// Clears earlier buttons so that repeated calls do not stack duplicates.
		layout.removeAllViews();
		for (int i = 0; i < data.size(); i++) {
			// Copied for each pass so that each button reports its own position, e.g. the third
			// button reports 2.
			final int index = i;
			Button button = new Button(activity);
			button.setText(data.get(i));
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if (listener != null) {
						listener.ondialogItemClicked(index);
					}
				}
			});
			layout.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	public void showDialog() {
		// Skipped while the activity is finishing, so the menu never opens on a screen that is
		// closing.
		if (!activity.isFinishing()) {
			dialog.show();
		}
	}

	private int getId(String type, String name) {
		return ResourceUtil.getIdByName(activity, type, name);
	}
}
