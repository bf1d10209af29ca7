/*
 * Shows a multi-choice dialog over one shared selected array, which setItems must fill before the
 * first click (performClick does nothing until then). The dialog's onClick writes each check
 * straight into that array, and closing the dialog relabels the spinner and passes the same array
 * to the listener.
 */
package com.fendavel.irisco.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.fendavel.irisco.R;

import java.util.List;

/**
 * A Spinner whose click opens a multi-choice list of its items. It shows allText while every
 * item is selected, else the chosen names; the listener hears the selection when the list closes.
 */
public class MultiSelectionSpinner extends Spinner implements DialogInterface.OnMultiChoiceClickListener {

	public enum MultiSelectionType { EVENTS, PARTITIONS }

	public interface MultiSpinnerListener {
		public void onItemsSelected(boolean[] selected, MultiSelectionType type);
	}

	private List<String> items;
	private boolean[] selected;
	private String allText;
	private MultiSpinnerListener listener;
	private MultiSelectionType type;

	public MultiSelectionSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * selected holds a flag per item; null selects none.
	 */
	public void setItems(List<String> items, String allText, MultiSpinnerListener listener, boolean[] selected, MultiSelectionType type) {
		this.items = items;
		this.allText = allText;
		this.listener = listener;
		// A given array must hold at least items.size() flags, since onClick and showSelection
		// index it by item position.
		this.selected = selected != null ? selected : new boolean[items.size()];
		this.type = type;
		showSelection();
	}

	@Override
	public boolean performClick() {
		if (items == null)
			return false;
		new AlertDialog.Builder(getContext())
				.setMultiChoiceItems(items.toArray(new CharSequence[items.size()]), selected, this)
				.setPositiveButton(R.string.ok, null)
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						// Dismissal follows OK, back or an outside tap alike, so every close
						// reports the selection, including checks made before a cancel.
						showSelection();
						if (listener != null)
							listener.onItemsSelected(selected, type);
					}
				}).show();
		return true;
	}

	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		selected[which] = isChecked;
	}

	private void showSelection() {
		StringBuilder chosen = new StringBuilder();
		boolean all = true;
		for (int i = 0; i < items.size(); i++) {
			if (selected[i])
				chosen.append(chosen.length() > 0 ? ", " : "").append(items.get(i));
			else
				all = false;
		}
		// With no items, all stays true and allText shows. For items A, B, C with only B
		// unchecked, the text is "A, C".
		String text = all ? allText : chosen.toString();
		// A one-entry adapter makes the spinner show this text as its only item.
		setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, new String[] { text }));
	}
}
