/*
 * Shows the current user's alerts from RGSystem in a list and opens a NotificationStepFragment for
 * the tapped row. onCreate loads the alert list and binds it to NotificationListAdapter.
 * onListItemClick then reads that same list to pick the alert and its image, swaps the step
 * fragment into frame_container and pushes it on the back stack. The static helpers report whether
 * an Alert has any email or SMS group of a given code, and they need no fragment instance.
 */
package com.fendavel.irisco.fregments;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import com.eltanix.wurequest.client.Alert;
import com.eltanix.wurequest.client.AlertGroup;
import com.fendavel.irisco.R;
import com.fendavel.irisco.adapters.NotificationListAdapter;
import com.fendavel.iriscomodulelib.module.RGSystem;

import java.util.ArrayList;

public class NotificationFragment extends ListFragment {

	/**
	 * Set only in onCreate, and only when RGSystem has an instance; onListItemClick reads it, so
	 * it depends on onCreate having run that branch.
	 */
	ArrayList<Alert> notificationItems;

	/**
	 * Both parameters are ignored and the fragment is built with no arguments.
	 */
	public static NotificationFragment newInstance(String param1, String param2) {
		return new NotificationFragment();
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The list view exists only once the fragment's view is created, so the background is set
		// here rather than in onCreate.
		getListView().setBackgroundColor(getActivity().getResources().getColor(R.color.screen_background));

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (RGSystem.getInstance() != null) {
			notificationItems = RGSystem.getInstance().getUserAlerts();

			// A null result is replaced by an empty list so the adapter and the size check in
			// onListItemClick always get a list.
			if (notificationItems == null)
				notificationItems = new ArrayList<Alert>();

			setListAdapter(new NotificationListAdapter(getActivity(), notificationItems));
		}

	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		if (getActivity() == null)
			return;

		// A row outside the alert list gets a blank Alert and one step; for example, with 2
		// alerts, position 2 takes the else branch with totalNumOfSteps 1.
		int totalNumOfSteps = 1;
		Alert alert = null;
		Uri alertImage = null;

		if (position < notificationItems.size()) {
			totalNumOfSteps = 3;
			alert = notificationItems.get(position);
			// The image is looked up by the alert's Id and may stay null; it is passed to the step
			// fragment as is.
			alertImage = RGSystem.getInstance().getAlertImeges().get(alert.Id);
		} else {
			alert = new Alert();
		}

		NotificationStepFragment notificationStepFragment = new NotificationStepFragment(totalNumOfSteps, alert,
				alertImage);
		FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
		// Adding to the back stack lets Back return to this list instead of leaving the activity.
		fragmentManager.beginTransaction().replace(R.id.frame_container, notificationStepFragment).addToBackStack(null)
				.commit();

		getActivity().setTitle(getActivity().getString(R.string.title_activity_notification) + " 1/2");
	}

	/**
	 * Returns true as soon as any email or SMS group has code Burglary or Fire; a null alert, null
	 * group lists or no match give false.
	 */
	public static boolean alarmNotificationsIsOn(Alert alert) {
		boolean alarmNotificationsIsOn = false;

		if (alert == null) {
			return false;
		}

		// The null check sits in the loop condition, so a null list skips the loop instead of
		// throwing.
		for (int i = 0; alert.ActiveGroupsPerEmail != null && i < alert.ActiveGroupsPerEmail.size(); i++) {
			AlertGroup alertGroup = alert.ActiveGroupsPerEmail.get(i);

			if (alertGroup.code == AlertGroup.AlertGroupCode.Burglary
					|| alertGroup.code == AlertGroup.AlertGroupCode.Fire) {
				return true;
			}
		}

		for (int i = 0; alert.ActiveGroupsPerSMS != null && i < alert.ActiveGroupsPerSMS.size(); i++) {
			AlertGroup alertGroup = alert.ActiveGroupsPerSMS.get(i);

			if (alertGroup.code == AlertGroup.AlertGroupCode.Burglary
					|| alertGroup.code == AlertGroup.AlertGroupCode.Fire) {
				return true;
			}
		}

		return alarmNotificationsIsOn;
	}
	
	/**
	 * Same scan as alarmNotificationsIsOn, but it matches only the OpenClose group code in either
	 * list.
	 */
	public static boolean armDisarmNotificationsIsOn(Alert alert) {
		boolean armDisarmNotificationsIsOn = false;

		if (alert == null) {
			return false;
		}

		for (int i = 0; alert.ActiveGroupsPerEmail != null && i < alert.ActiveGroupsPerEmail.size(); i++) {
			AlertGroup alertGroup = alert.ActiveGroupsPerEmail.get(i);

			if (alertGroup.code == AlertGroup.AlertGroupCode.OpenClose) {
				return true;
			}
		}

		for (int i = 0; alert.ActiveGroupsPerSMS != null && i < alert.ActiveGroupsPerSMS.size(); i++) {
			AlertGroup alertGroup = alert.ActiveGroupsPerSMS.get(i);

			if (alertGroup.code == AlertGroup.AlertGroupCode.OpenClose) {
				return true;
			}
		}
		

		return armDisarmNotificationsIsOn;
	}
	
	/**
	 * Same scan again, matching only Medical_Emergency in the email or SMS groups.
	 */
	public static boolean elderyCareNotificationsIsOn(Alert alert) {
		boolean elderyCareNotificationsIsOn = false;

		if (alert == null) {
			return false;
		}

		for (int i = 0; alert.ActiveGroupsPerEmail != null && i < alert.ActiveGroupsPerEmail.size(); i++) {
			AlertGroup alertGroup = alert.ActiveGroupsPerEmail.get(i);

			if (alertGroup.code == AlertGroup.AlertGroupCode.Medical_Emergency) {
				return true;
			}
		}

		for (int i = 0; alert.ActiveGroupsPerSMS != null && i < alert.ActiveGroupsPerSMS.size(); i++) {
			AlertGroup alertGroup = alert.ActiveGroupsPerSMS.get(i);

			if (alertGroup.code == AlertGroup.AlertGroupCode.Medical_Emergency) {
				return true;
			}
		}

		return elderyCareNotificationsIsOn;
	}
	
}
