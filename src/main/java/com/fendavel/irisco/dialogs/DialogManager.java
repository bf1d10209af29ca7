package com.fendavel.irisco.dialogs;

import android.app.Activity;

import com.eltanix.wurequest.client.TASError.TASErrorCode;
import com.eltanix.wurequest.client.TCPZone;
import com.fendavel.irisco.R;
import com.fendavel.iriscomodulelib.module.GeneralMethods;

import java.util.ArrayList;

/**
 * Shows one RiscoAlertDialog at a time: a new one replaces the one showing. Callers may be on any
 * thread, so the dialog is built and shown on the activity's UI thread; a null activity shows
 * nothing.
 */
public class DialogManager {

	private static final DialogManager INSTANCE = new DialogManager();

	private RiscoAlertDialog dialog;

	public static DialogManager getInstance() {
		return INSTANCE;
	}

	public void showErrorDialog(Activity activity, String message, String title) {
		// getString needs the activity, so a null activity shows nothing.
		if (activity != null)
			show(activity, title, message, activity.getString(R.string.ok), false, null);
	}

	public void showErrorDialog(Activity activity, TASErrorCode errorCode, String title) {
		if (activity != null)
			showErrorDialog(activity, GeneralMethods.stringFromTASError(activity, errorCode), title);
	}

	public void showLoadingDialog(Activity activity, String title) {
		// A null positive text selects the loading form in show.
		show(activity, title, null, null, false, null);
	}

	/**
	 * Names the open zones. Given a listener, the positive button bypasses the single open zone or
	 * opens the detectors screen for several, next to Cancel; otherwise the dialog only informs
	 * (its OK still reaches a given listener, which then finds no zone to bypass).
	 */
	public void showSystemNotReadyDialog(Activity activity, ArrayList<TCPZone> openZones, RiscoAlertDialog.OnButtonPressedListener listener) {
		if (activity == null)
			return;
		String title = activity.getString(R.string.system_is_not_ready);
		// Without a listener, the general message shows even when zones are open.
		if (openZones == null || openZones.isEmpty() || listener == null) {
			show(activity, title, activity.getString(R.string.system_not_ready_general_message), activity.getString(R.string.ok), false, listener);
		} else if (openZones.size() == 1) {
			String message = activity.getString(R.string.bypass_message_on_arm, openZones.get(0).Name);
			show(activity, title, message, activity.getString(R.string.bypass), true, listener);
		} else {
			StringBuilder names = new StringBuilder();
			for (TCPZone zone : openZones)
				names.append(names.length() > 0 ? ", " : "").append(zone.Name);
			String message = activity.getString(R.string.multiple_zones_open_message, names);
			show(activity, title, message, activity.getString(R.string.nav_drawer_items_2), true, listener);
		}
	}

	/**
	 * This uses the same lock as the dialog building in show, so a dismiss from another thread
	 * cannot fall between building and showing.
	 */
	public synchronized void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	/**
	 * Without a positive button text this shows the loading form.
	 */
	private void show(final Activity activity, final String title, final String body, final String positive,
			final boolean withCancel, final RiscoAlertDialog.OnButtonPressedListener listener) {
		if (activity == null)
			return;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				synchronized (DialogManager.this) {
					// Any dialog already showing goes first, so at most one shows.
					dismissDialog();
					// A finishing activity gets no new dialog, though the old one is still
					// dismissed.
					if (activity.isFinishing())
						return;
					dialog = positive == null ? new RiscoAlertDialog(activity, title, true)
							: new RiscoAlertDialog(activity, title, body, positive, withCancel);
					dialog.setButtonListener(listener);
					dialog.show();
				}
			}
		});
	}
}
