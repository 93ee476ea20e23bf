/*
 * A ListView that owns its adapter. The adapter reads each row's value from SharedPreferencesUtil
 * whenever the row is drawn. A tap calls edit, which builds the dialog body and save listener for
 * that row. OK runs save and then notifyDataSetChanged, so the row is drawn again from what was
 * stored. Rows are chosen by position: 0, 1 and 2 are fixed settings, and any other position is
 * treated as the NPS address. The open dialog is kept in a field so that uninit can close it.
 */
package com.galnefen.p2p.standard.view.mobile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galnefen.connectevent.api.CommonGalnefenConnSDKAPI_V2_2;
import com.galnefen.connectevent.api.ICommonGalnefenConn_V2_2;
import com.galnefen.p2p.standard.utils.ResourceUtil;
import com.galnefen.p2p.standard.utils.SharedPreferencesUtil;

/**
 * The hidden settings list (dialling 00000000): one row per name of the array butelconnect_miji_name
 * (video ability, bandwidth, echo tail, NPS address), each showing its saved value; a tap edits it
 * (bandwidth in butelconnect_bandwidth_dialog_layout, echo tail in butelconnect_echo_tail_set_pop)
 * and saves it with SharedPreferencesUtil; the saved value goes on to the SDK's setter (SetVideoAbility,
 * SetBandWidth, SetEchoTail, NpsChange), which nothing else calls.
 */
public class MiJiView extends ListView {

	/**
	 * These positions must follow the order of names in the array; reordering the array changes
	 * which setting a row edits.
	 */
	private static final int ITEM_VIDEO_ABILITY = 0;
	private static final int ITEM_BANDWIDTH = 1;
	private static final int ITEM_ECHOTAIL = 2;
	/**
	 * Upper end of the echo tail seek bar; saved values above it are shown as 500.
	 */
	private static final int ECHOTAIL_MAX = 500;

	private final String[] names;
	private final BaseAdapter adapter;
	private AlertDialog dialog;

	public MiJiView(Context context, AttributeSet attrs) {
		super(context, attrs);
		names = getResources().getStringArray(getId("array", "butelconnect_miji_name"));
		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return names.length;
			}

			@Override
			public Object getItem(int position) {
				return names[position];
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Reuses the recycled row when the list passes one in.
				View view = convertView != null ? convertView
						: LayoutInflater.from(getContext()).inflate(getId("layout", "butelconnect_miji_item"), parent, false);
				((TextView) view.findViewById(getId("id", "miji_items_txt"))).setText(names[position] + ": " + valueOf(position));
				return view;
			}
		};
		setAdapter(adapter);
		setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				edit(position);
			}
		});
	}

	/** Closes an open editing dialog; the screen is going away. */
	public void uninit() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// Cleared even when the dialog was already closed, so no dialog is kept after the screen
		// goes away.
		dialog = null;
	}

	private String valueOf(int item) {
		Context c = getContext();
		switch (item) {
		case ITEM_VIDEO_ABILITY:
			return SharedPreferencesUtil.getConfig(c, SharedPreferencesUtil.VIDEO_ABILITY);
		case ITEM_BANDWIDTH:
			return SharedPreferencesUtil.getConfig(c, SharedPreferencesUtil.UP_BANDWIDTH) + "/"
					+ SharedPreferencesUtil.getConfig(c, SharedPreferencesUtil.DOWN_BANDWIDTH);
		case ITEM_ECHOTAIL:
			return SharedPreferencesUtil.getConfig(c, SharedPreferencesUtil.ECHOTAIL_TIME);
		default:
			// Every position past 2 reads NPS_URL.
			return SharedPreferencesUtil.getConfig(c, SharedPreferencesUtil.NPS_URL);
		}
	}

	private void edit(final int item) {
		final Context c = getContext();
		final View view;
		final DialogInterface.OnClickListener save;
		// Each branch sets view and save exactly once; both are final so that the listeners below
		// can use them.
		if (item == ITEM_BANDWIDTH) {
			view = LayoutInflater.from(c).inflate(getId("layout", "butelconnect_bandwidth_dialog_layout"), null);
			final EditText up = (EditText) view.findViewById(getId("id", "edt_up_bandwidth"));
			final EditText down = (EditText) view.findViewById(getId("id", "edt_down_bandwidth"));
			up.setText(SharedPreferencesUtil.getConfig(c, SharedPreferencesUtil.UP_BANDWIDTH));
			down.setText(SharedPreferencesUtil.getConfig(c, SharedPreferencesUtil.DOWN_BANDWIDTH));
			save = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface d, int which) {
					// Both values are trimmed and saved, then read back from storage, and go to
					// the SDK only when both are numeric. Input that is empty or not all digits is
					// saved but not applied.
					SharedPreferencesUtil.saveConfig(c, SharedPreferencesUtil.UP_BANDWIDTH, up.getText().toString().trim());
					SharedPreferencesUtil.saveConfig(c, SharedPreferencesUtil.DOWN_BANDWIDTH, down.getText().toString().trim());
					String upSaved = SharedPreferencesUtil.getConfig(c, SharedPreferencesUtil.UP_BANDWIDTH);
					String downSaved = SharedPreferencesUtil.getConfig(c, SharedPreferencesUtil.DOWN_BANDWIDTH);
					if (isNumber(upSaved) && isNumber(downSaved)) {
						// e.g. up "512" and down "1024" give SetBandWidth(512, 1024), while "512k"
						// is saved and no SDK call is made.
						sdk().SetBandWidth(Integer.parseInt(upSaved), Integer.parseInt(downSaved));
					}
				}
			};
		} else if (item == ITEM_ECHOTAIL) {
			view = LayoutInflater.from(c).inflate(getId("layout", "butelconnect_echo_tail_set_pop"), null);
			final SeekBar bar = (SeekBar) view.findViewById(getId("id", "echo_tail_value_sb"));
			final TextView value = (TextView) view.findViewById(getId("id", "edt_time_echo"));
			String saved = SharedPreferencesUtil.getConfig(c, SharedPreferencesUtil.ECHOTAIL_TIME);
			// The max is set before the progress so that saved values between 100 (the default
			// max) and 500 are not cut down. A non-numeric saved value starts the bar at 0.
			bar.setMax(ECHOTAIL_MAX);
			bar.setProgress(isNumber(saved) ? Integer.parseInt(saved) : 0);
			// The label shows the bar's progress, so it shows a clamped value rather than the raw
			// saved text.
			value.setText(String.valueOf(bar.getProgress()));
			bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					// Keeps the label in step with the bar while it is dragged.
					value.setText(String.valueOf(progress));
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}
			});
			save = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface d, int which) {
					// The value saved is the bar's progress, 0 to 500; it is read back from
					// storage before it goes to SetEchoTail.
					SharedPreferencesUtil.saveConfig(c, SharedPreferencesUtil.ECHOTAIL_TIME, String.valueOf(bar.getProgress()));
					sdk().SetEchoTail(Integer.parseInt(SharedPreferencesUtil.getConfig(c, SharedPreferencesUtil.ECHOTAIL_TIME)));
				}
			};
		} else {
			// Video ability and the NPS address share one plain text field, filled in with the
			// current value.
			final EditText input = new EditText(c);
			input.setText(valueOf(item));
			view = input;
			// Position 0 edits VIDEO_ABILITY; any other position that reaches this branch edits
			// NPS_URL.
			final int key = item == ITEM_VIDEO_ABILITY ? SharedPreferencesUtil.VIDEO_ABILITY : SharedPreferencesUtil.NPS_URL;
			save = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface d, int which) {
					SharedPreferencesUtil.saveConfig(c, key, input.getText().toString().trim());
					String saved = SharedPreferencesUtil.getConfig(c, key);
					// The NPS address goes to NpsChange whatever it is, even empty; video ability
					// goes to the SDK only when numeric.
					if (key == SharedPreferencesUtil.NPS_URL) {
						sdk().NpsChange(saved);
					} else if (isNumber(saved)) {
						sdk().SetVideoAbility(Integer.parseInt(saved));
					}
				}
			};
		}
		// Each tap builds a new dialog and puts it in the field, replacing the one uninit would
		// close.
		dialog = new AlertDialog.Builder(c).setTitle(names[item]).setView(view)
				.setPositiveButton(getId("string", "butelconnect_btn_ok"), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						save.onClick(d, which);
						// Makes getView read the values again, so the tapped row shows what was
						// just saved.
						adapter.notifyDataSetChanged();
					}
				})
				.setNegativeButton(getId("string", "butelconnect_btn_cancle"), null).create();
		dialog.show();
	}

	private static boolean isNumber(String value) {
		// Accepts 1 to 9 digits and nothing else, so "-5" and "" are rejected and parseInt cannot
		// overflow: 999,999,999 is below 2,147,483,647.
		return value.length() > 0 && value.length() < 10 && TextUtils.isDigitsOnly(value);
	}

	/** The SDK's connection, made by P2PService before any call screen opens. */
	private static ICommonGalnefenConn_V2_2 sdk() {
		return CommonGalnefenConnSDKAPI_V2_2.CreateCommonGalnefenConn(null, null);
	}

	private int getId(String type, String name) {
		return ResourceUtil.getIdByName(getContext(), type, name);
	}
}
