package com.fendavel.irisco.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.eltanix.wurequest.client.HADevType;
import com.eltanix.wurequest.client.TBool;
import com.eltanix.wurequest.client.THADevice;
import com.fendavel.irisco.R;

import java.util.ArrayList;

/**
 * A row per home automation device: its name, and an on/off switch or, for a momentary output,
 * a pulse button. The controls only report through OnDeviceActionOccured; each row always shows
 * the device's stored state.
 */
public class AutomationListAdapter extends BaseAdapter {

	public interface OnDeviceActionOccured {
		public void onToggleButtonChanged(THADevice device, boolean isOn);
		public void onPulseButtonPressed(THADevice device);
	}

	private Context context;
	private ArrayList<THADevice> devices;
	private OnDeviceActionOccured listener;

	public AutomationListAdapter(Context context, ArrayList<THADevice> devices, OnDeviceActionOccured listener) {
		this.context = context;
		this.devices = devices;
		this.listener = listener;
	}

	/**
	 * Redraws every row from the devices' stored state, so after a refused command
	 * (changeAccepted false) a switch the user flipped goes back.
	 */
	public void updateList(ArrayList<THADevice> devices, boolean changeAccepted) {
		this.devices = devices;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no row is asked for.
		return devices == null ? 0 : devices.size();
	}

	@Override
	public Object getItem(int position) {
		return devices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.automation_list_item, parent, false);
		// Rows are reused, so both click listeners are set anew on every bind; otherwise a reused
		// row would report its previous device.
		final THADevice device = devices.get(position);
		((TextView) convertView.findViewById(R.id.deviceName)).setText(device.Name);

		final ToggleButton onOff = (ToggleButton) convertView.findViewById(R.id.deviceOnOffButton);
		Button pulse = (Button) convertView.findViewById(R.id.devicePulseButton);
		// A device with no type gets the on/off switch.
		boolean isPulse = device.DeviceType != null && device.DeviceType.code == HADevType.HADevTypeCode.PGMMomentary;
		onOff.setVisibility(isPulse ? View.GONE : View.VISIBLE);
		pulse.setVisibility(isPulse ? View.VISIBLE : View.GONE);

		// A click (not a checked-state listener) reports, so setting the stored state never sends.
		onOff.setChecked(device.LastCmd != null && device.LastCmd.code == TBool.TBoolCode.True);
		// By the time the click is handled the button has already toggled, so isChecked is the
		// state the user asks for.
		onOff.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onToggleButtonChanged(device, onOff.isChecked());
			}
		});
		pulse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onPulseButtonPressed(device);
			}
		});
		return convertView;
	}
}
