package com.fendavel.irisco.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltanix.wurequest.client.Alert;
import com.fendavel.irisco.R;
import com.fendavel.iriscomodulelib.module.RGSystem;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * A row per notification contact (its name and, when one is stored, its photo), then one row that
 * adds a contact.
 */
public class NotificationListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Alert> alerts;

	public NotificationListAdapter(Context context, ArrayList<Alert> alerts) {
		this.context = context;
		this.alerts = alerts;
	}

	@Override
	public int getCount() {
		// There is one extra row for adding; for example, 3 alerts give 4 rows, and position 3 is
		// the add row.
		return alerts.size() + 1;
	}

	/**
	 * The alert, or null for the add row.
	 */
	@Override
	public Object getItem(int position) {
		return position < alerts.size() ? alerts.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.notification_list_item, parent, false);
		TextView name = (TextView) convertView.findViewById(R.id.contactName);
		ImageView image = (ImageView) convertView.findViewById(R.id.contactImage);

		if (position < alerts.size()) {
			Alert alert = alerts.get(position);
			name.setText(alert.Contact);
			// Photos are looked up by alert Id; an alert with no stored photo gets the default
			// icon.
			Bitmap photo = photo(RGSystem.getInstance().getAlertImeges().get(alert.Id));
			if (photo != null)
				image.setImageBitmap(photo);
			else
				image.setImageResource(R.drawable.notification_user_icon);
		} else {
			name.setText(R.string.add_notification);
			image.setImageResource(R.drawable.notification_user_add_icon);
		}
		return convertView;
	}

	/**
	 * The photo stored at uri, or null when there is none or it cannot be read.
	 */
	private Bitmap photo(Uri uri) {
		Bitmap photo = null;
		try {
			// A missing or unreadable content uri throws an IOException here, which the catch
			// turns into null.
			InputStream in = uri == null ? null : context.getContentResolver().openInputStream(uri);
			if (in != null) {
				// decodeStream gives null for data that is not an image, which also leads to the
				// default icon.
				photo = BitmapFactory.decodeStream(in);
				in.close();
			}
		} catch (IOException e) {
		}
		return photo;
	}
}
