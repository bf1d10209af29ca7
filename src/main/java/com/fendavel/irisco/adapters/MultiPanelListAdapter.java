package com.fendavel.irisco.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendavel.irisco.R;
import com.fendavel.iriscomodulelib.module.RGSystem;
import com.fendavel.iriscomodulelib.module.RGUser;
import com.fendavel.iriscomodulelib.utils.ControlPanel;

import java.util.ArrayList;

/**
 * Row 0 is the current panel (from RGUser and RGSystem), then the saved panels in their order;
 * each row shows the user name and the panel's icon.
 */
public class MultiPanelListAdapter extends BaseAdapter {

	private static final int[] PANEL_ICONS = { R.drawable.multi_panel_icon0, R.drawable.multi_panel_icon1,
			R.drawable.multi_panel_icon2, R.drawable.multi_panel_icon3, R.drawable.multi_panel_icon4 };

	private Context context;
	private ArrayList<ControlPanel> panels;

	/**
	 * panels may be null (no saved panels).
	 */
	public MultiPanelListAdapter(Context context, ArrayList<ControlPanel> panels) {
		this.context = context;
		this.panels = panels;
	}

	public void updateList(ArrayList<ControlPanel> panels) {
		this.panels = panels;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Row 0 is always there, so the count is at least 1 even with no saved panels.
		return 1 + (panels == null ? 0 : panels.size());
	}

	/**
	 * A ControlPanel: row 0 built from the logged-in user, row n the saved panel n-1.
	 */
	@Override
	public Object getItem(int position) {
		// Position n is saved panel n-1; for example, position 3 is panels.get(2).
		if (position > 0)
			return panels.get(position - 1);
		// Row 0 is a new object on every call, built from the logged-in details.
		ControlPanel current = new ControlPanel();
		current.setUsername(RGUser.getInstance().getUserName());
		current.setPassword(RGUser.getInstance().getPassword());
		current.setPincode(RGSystem.getInstance().getPinCode());
		current.setImage(RGUser.getInstance().getPanelImage());
		current.setPanelId(RGUser.getInstance().getPanelID());
		return current;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.multi_panel_list_item, parent, false);
		ControlPanel panel = (ControlPanel) getItem(position);
		((TextView) convertView.findViewById(R.id.panelName)).setText(panel.getUsername());
		// An unknown or missing icon shows the first one.
		int index = panel.getImage() == null || panel.getImage().length() == 0 ? 0 : panel.getImageIndex();
		((ImageView) convertView.findViewById(R.id.panelImage)).setImageResource(PANEL_ICONS[index >= 0 && index < PANEL_ICONS.length ? index : 0]);
		return convertView;
	}
}
