/*
 * Shows one SecurityElementLayout per security group of a partition, or of the global groups when
 * partitionId is -1, and keeps them in step with system status. onCreateView builds the elements
 * from RGSystem. An AwayArm partition state overrides each group's own state. The arm button
 * checks the ArmNotAllowed flag and then group readiness before moving every eligible element to
 * ARMED, while the disarm button only shows a notice dialog. A broadcast receiver, registered in
 * onAttach and unregistered in onDetach, restyles existing elements by matching group IDs. The
 * home menu item and the hardware Back key both notify the host listener and pop back.
 */
package com.fendavel.irisco.fregments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eltanix.wurequest.client.GroupState;
import com.eltanix.wurequest.client.GroupStsOrCtrl;
import com.eltanix.wurequest.client.PartArmState;
import com.fendavel.irisco.OnFragmentInteractionListener;
import com.fendavel.irisco.R;
import com.fendavel.irisco.dialogs.DialogManager;
import com.fendavel.irisco.dialogs.RiscoAlertDialog;
import com.fendavel.irisco.views.SecurityElementLayout;
import com.fendavel.iriscomodulelib.module.RGSystem;

import java.util.ArrayList;

public class SecurityGroupsFragment extends Fragment {

	/**
	 * Assigned in onAttach and cleared in onDetach, so backButtonWasPressed works only while
	 * attached.
	 */
	private OnFragmentInteractionListener mListener;

	private LinearLayout linearLayoutSecurityElements;

	/**
	 * -1 selects the global groups; the no-argument constructor leaves it at 0, which is treated
	 * as a partition id.
	 */
	private int partitionId;

	/**
	 * Holds the last disarm notice so onDetach can dismiss it if it is still showing.
	 */
	RiscoAlertDialog alertDialofg;

	public SecurityGroupsFragment() {
	}
	
	public SecurityGroupsFragment(int partitionId) {
		this.partitionId = partitionId;
	}

	/**
	 * Creates a new instance of this fragment. The parameters are not used.
	 * 
	 * @return A new instance of fragment SecurityGroupsFragment.
	 */
	public static SecurityGroupsFragment newInstance(String param1, String param2) {
		return new SecurityGroupsFragment();
	}

	/**
	 * The home item takes the same path as the hardware Back key handled in onCreateView.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			backButtonWasPressed();
			return true;
		default:
			return false;
		}
	}

	private void backButtonWasPressed() {
		// The host activity is notified with an empty string before the title is reset and the
		// back press is replayed.
		mListener.onFragmentInteraction("");

		getActivity().setTitle(getResources().getString(R.string.nav_drawer_items));
		getActivity().onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needed so onOptionsItemSelected receives the home item.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_groups_screen, container, false);

		// With no RGSystem instance, the bare layout is returned with no click listeners, elements
		// or key handler.
		if (RGSystem.getInstance() != null) {

			ImageView imageDisarmed = (ImageView) view.findViewById(R.id.imageDisarmed);
			imageDisarmed.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					disarmButtonWasPressed(v);
				}
			});

			ImageView imageArmed = (ImageView) view.findViewById(R.id.imageArmed);
			imageArmed.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					armButtonWasPressed(v);
				}
			});

			linearLayoutSecurityElements = (LinearLayout) view.findViewById(R.id.linearLayoutSecurityElements);

			// Get the groups of this partition
			ArrayList<GroupStsOrCtrl> groups = null;
			if (partitionId == -1) {
				// -1 means the global groups
				groups = RGSystem.getInstance().getGlobalGroups();
			} else {
				groups = RGSystem.getInstance().getGroupsForPartition(partitionId);
			}

			if (groups != null && groups.size() > 0) {
				SecurityElementLayout.SecurityElementStatus status;

				// partState stays non-null only for AwayArm. For example, an AwayArm partition
				// shows every group with the AwayArm status, and any other state lets each group
				// use its own State.code.
				PartArmState.PartArmStateCode partState = null;
				if (partitionId != -1) {
					partState = RGSystem.getInstance().getPartition(partitionId).ArmedState.code;
					if (partState != PartArmState.PartArmStateCode.AwayArm)
						partState = null;
				}

				for (GroupStsOrCtrl group : groups) {
					String partName = RGSystem.getInstance().getGroupName(group.ID);

					if (partState != null)
						status = SecurityElementLayout.getSecurityElementStatus(partState);
					else
						status = SecurityElementLayout.getSecurityElementStatus(group.State.code);
					SecurityElementLayout securityElement = new SecurityElementLayout(getActivity(), partName, status,
							partitionId, true, group.ID);
					linearLayoutSecurityElements.addView(securityElement);
				}

			}

			// The view must be focusable and focused for the key listener to get Back; reacting
			// only to ACTION_UP handles each press once.
			view.setFocusableInTouchMode(true);
			view.requestFocus();
			view.setOnKeyListener(new View.OnKeyListener() {

				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
						backButtonWasPressed();
						return true;
					} else {
						return false;
					}
				}
			});
		}

		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The cast forces the host activity to implement OnFragmentInteractionListener, and it
			// fails at attach time with a clearer message if it does not.
			mListener = (OnFragmentInteractionListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
		}

		IntentFilter intentFilter = new IntentFilter(RGSystem.SYSTEM_STATUS_CHANGED_BROADCAST);
		// Registered on the activity; onDetach unregisters the same receiver, so each attach is
		// paired with one detach.
		activity.registerReceiver(systemStatusHasChangedReceiver, intentFilter);
	}

	@Override
	public void onDetach() {
		if (alertDialofg != null)
			alertDialofg.dismiss();

		getActivity().unregisterReceiver(systemStatusHasChangedReceiver);

		super.onDetach();
		mListener = null;
	}

	public void disarmButtonWasPressed(View v) {
		String title = getString(R.string.please_note);
		String message = getString(R.string.disarm_groups_message);
		String ok = getString(R.string.ok);
		// Disarm only shows this notice and does not change any element or group state.
		alertDialofg = new RiscoAlertDialog(getActivity(), title, message, ok, false);
		alertDialofg.show();
	}

	public void armButtonWasPressed(View v) {
		// A remote-arm restriction in the system status is checked first, so readiness is never
		// evaluated when arming is blocked.
		if (RGSystem.getInstance().getSystemStatus().ECReply.ArmNotAllowed) {
			String title = getString(R.string.restricted_operation);
			String message = getString(R.string.remote_arm_restricted_message);
			DialogManager.getInstance().showErrorDialog(getActivity(), message, title);
		} else {
			if (isGroupsReady()) {
				moveAllElementsToPosition(SecurityElementLayout.SecurityElementStatus.ARMED);
			} else {
				DialogManager.getInstance().showSystemNotReadyDialog(getActivity(), null, null);
			}
		}
	}

	/**
	 * Returns true only when the group list is non-null and no group is NotReady; a null list
	 * gives false, and an empty list gives true.
	 */
	private boolean isGroupsReady() {
		boolean isGroupsReady = false;

		// Get the groups of this partition
		ArrayList<GroupStsOrCtrl> groups = null;
		if (partitionId == -1) {
			// -1 means the global groups
			groups = RGSystem.getInstance().getGlobalGroups();
		} else {
			groups = RGSystem.getInstance().getGroupsForPartition(partitionId);
		}

		if (groups != null) {
			isGroupsReady = true;
			for (GroupStsOrCtrl groupStsOrCtrl : groups) {
				if (groupStsOrCtrl.State.code == GroupState.GroupStateCode.NotReady) {
					isGroupsReady = false;
					break;
				}
			}
		}

		return isGroupsReady;
	}

	private void moveAllElementsToPosition(SecurityElementLayout.SecurityElementStatus status) {

		// The cast relies on onCreateView adding only SecurityElementLayout children to this
		// layout.
		for (int i = 0; i < linearLayoutSecurityElements.getChildCount(); i++) {
			SecurityElementLayout view = (SecurityElementLayout) linearLayoutSecurityElements.getChildAt(i);

			// Only elements that accept the target status are marked as acted on and moved; the
			// rest keep their position.
			if (view.checkIfCanPerformOperation(status)) {
				view.setActionPerformed(true);
				view.fixElementPositionForStaus(status, SecurityElementLayout.LookForYouself);
			}

		}
	}

	/**
	 * For each element on screen, this finds the group with the same ID, recomputes its status
	 * with the same AwayArm override as onCreateView, and reads the partition state fresh on every
	 * match.
	 */
	private BroadcastReceiver systemStatusHasChangedReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			ArrayList<GroupStsOrCtrl> groups = null;
			if (partitionId == -1) {
				// -1 means the global groups
				groups = RGSystem.getInstance().getGlobalGroups();
			} else {
				groups = RGSystem.getInstance().getGroupsForPartition(partitionId);
			}

			if (groups != null) {
				for (int i = 0; i < linearLayoutSecurityElements.getChildCount(); i++) {
					SecurityElementLayout view = (SecurityElementLayout) linearLayoutSecurityElements.getChildAt(i);

					for (GroupStsOrCtrl group : groups) {

						if (view.getGroupID() == group.ID) {
							SecurityElementLayout.SecurityElementStatus status;

							if (partitionId != -1) {
								PartArmState.PartArmStateCode partState = RGSystem.getInstance()
										.getPartition(partitionId).ArmedState.code;
								if (partState == PartArmState.PartArmStateCode.AwayArm) {
									status = SecurityElementLayout.getSecurityElementStatus(partState);
								} else {
									status = SecurityElementLayout.getSecurityElementStatus(group.State.code);
								}
							} else {
								status = SecurityElementLayout.getSecurityElementStatus(group.State.code);
							}

							// Elements already showing the computed status are left alone, so only
							// changed groups are repositioned.
							if (status != view.getStatus())
								view.fixElementPositionForStaus(status, SecurityElementLayout.LookForYouself);
						}
					}
				}
			}
		}
	};
}
