/*
 * Shows one SecurityElementLayout row per partition, or a single "system" row when there are no
 * partitions, and lets the user partially arm, disarm or fully arm all of them from three global
 * buttons. A button press checks the ECReply restrictions, system readiness or the PIN, moves the
 * rows at once to the requested position, then sends a CPPartArm or CPArm request through a new
 * WURequestClient with this fragment as the listener. When the reply or failure arrives, the rows
 * are realigned on the UI thread from the state held in RGSystem. If the system is not ready, the
 * requested operation is stored, the open zones are offered for bypass, and a successful bypass
 * reply replays that operation. A broadcast receiver, registered while the fragment is attached,
 * keeps the rows in step with outside status changes.
 */
package com.fendavel.irisco.fregments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.eltanix.wurequest.client.ArrayOfPartStsOrCtrl;
import com.eltanix.wurequest.client.ArrayOfTCPZone;
import com.eltanix.wurequest.client.CPArmResponse;
import com.eltanix.wurequest.client.CPPartArmResponse;
import com.eltanix.wurequest.client.CPSetZoneBypassStatusResponse;
import com.eltanix.wurequest.client.ExtendedCPStatus;
import com.eltanix.wurequest.client.PartArmState;
import com.eltanix.wurequest.client.PartArmState.PartArmStateCode;
import com.eltanix.wurequest.client.PartStsOrCtrl;
import com.eltanix.wurequest.client.TASError;
import com.eltanix.wurequest.client.TCPZone;
import com.eltanix.wurequest.client.TSysStatus;
import com.eltanix.wurequest.client.TSysStatus.TSysStatusCode;
import com.eltanix.wurequest.client.TZStatus;
import com.eltanix.wurequest.client.TZStatus.TZStatusCode;
import com.eltanix.wurequest.client.WURequestClient;
import com.eltanix.wurequest.client.WURequestClientListener;
import com.fendavel.irisco.OnFragmentInteractionListener;
import com.fendavel.irisco.R;
import com.fendavel.irisco.dialogs.DialogManager;
import com.fendavel.irisco.dialogs.PinCodeDialog;
import com.fendavel.irisco.dialogs.PinCodeDialog.OnPINCodeEnterListener;
import com.fendavel.irisco.dialogs.RiscoAlertDialog.OnButtonPressedListener;
import com.fendavel.irisco.views.SecurityElementLayout;
import com.fendavel.irisco.views.SecurityElementLayout.SecurityElementListener;
import com.fendavel.irisco.views.SecurityElementLayout.SecurityElementStatus;
import com.fendavel.iriscomodulelib.module.RGSystem;
import com.fendavel.iriscomodulelib.module.RGUser;

import java.util.ArrayList;

/**
 * Acts as the request client's callback, the alert dialog's button listener and every row's
 * listener, so each of these routes back into this one instance.
 */
public class SecurityScreenFragment extends Fragment implements WURequestClientListener, OnButtonPressedListener, SecurityElementListener {

	/**
	 * Passed to mListener.onFragmentInteraction when the hosting activity must open the detectors
	 * screen.
	 */
	public static final String OPEN_DETECTORS_SCREEN_INTERACTION = "open_detectors_screen";
	/**
	 * Passed to mListener.onFragmentInteraction whenever this fragment navigates to a groups
	 * screen.
	 */
	public static final String REMOVE_HELP_INTERACTION = "remove_help_button";
	private OnFragmentInteractionListener mListener;
	private ScrollView scrollViewSecurityElements;
	private LinearLayout linearLayoutSecurityElements;
	/**
	 * One-shot guard: cleared on the first row press and set again in onResume, so repeated taps
	 * push only one groups fragment.
	 */
	private boolean shouldOpenGroupScreen;
	/**
	 * Filled only on the not-ready path of the partial and arm buttons, and read by
	 * onPositiveButtonPressed to choose between bypassing and opening the detectors screen.
	 */
	private ArrayList<TCPZone> openZones;
	
	/**
	 * Use this factory method to create a new SecurityScreenFragment
	 */
	public static SecurityScreenFragment newInstance(String param1, String param2) {
		// Both parameters are ignored; the fragment keeps no arguments.
		return new SecurityScreenFragment();
	}

	/**
	 * constructor
	 */
	public SecurityScreenFragment()
	{}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);		
		try {
			// The host activity must implement OnFragmentInteractionListener; otherwise the cast
			// fails and is rethrown with a readable message.
			mListener = (OnFragmentInteractionListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
		}
		
		// The receiver is registered on attach, so it can fire before onCreateView has built the
		// row layout; onReceive checks for that.
		IntentFilter filter = new IntentFilter(RGSystem.SYSTEM_STATUS_CHANGED_BROADCAST); 
		activity.registerReceiver(systemStatusHasChangedReceiver, filter);
	}

	@Override
	public void onDetach() {
		// Unregisters before super.onDetach, while getActivity still returns the activity the
		// receiver was registered on.
		getActivity().unregisterReceiver(systemStatusHasChangedReceiver);
		
		super.onDetach();
		mListener = null;
	}
	
	/**
	 * call this method to scroll screen to the top
	 */
	public void scrollToTop()
	{
		scrollViewSecurityElements.scrollTo(0, 0);
	}
	
	/**
	 * call this method to get 4th security elements is visible
	 * @return true if 4th element is visible
	 */
	public boolean isFourthSecurityElementShown()
	{
		// getLocalVisibleRect overwrites scrollBounds, so the hit rect fetched here only provides
		// the output object.
		Rect scrollBounds = new Rect();
		scrollViewSecurityElements.getHitRect(scrollBounds);
		boolean retValIs4thElementShown = false;
		
		// Row index 3 is the fourth row; with three rows or fewer the result stays false.
		if (linearLayoutSecurityElements.getChildCount() > 3)
		{
			SecurityElementLayout element = (SecurityElementLayout)linearLayoutSecurityElements.getChildAt(3);
			
			// True when any part of the fourth row lies inside the visible area of the scroll
			// view.
			if (element.getLocalVisibleRect(scrollBounds))
			{
				retValIs4thElementShown = true;
			}
		}
		
		return retValIs4thElementShown;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Re-enables the button that its click handler disabled, and re-arms the row guard, so
		// navigation works again after returning from the back stack.
		Button globalGroupsButton = (Button) getActivity().findViewById(R.id.globalGroupsButton);
		globalGroupsButton.setEnabled(true);
		
		shouldOpenGroupScreen = true;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fragment_security_screen, container, false);
		scrollViewSecurityElements = (ScrollView) view.findViewById(R.id.scrollViewSecurityElements);
		
		ImageView partial = (ImageView) view.findViewById(R.id.imagePartial);
		partial.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				partialButtonWasPressed(v);
			}
		});
		
		ImageView disarmed = (ImageView) view.findViewById(R.id.imageDisarmed);
		disarmed.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				disarmButtonWasPressed(v);
			}
		});
		
		ImageView armed = (ImageView) view.findViewById(R.id.imageArmed);
		armed.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				armButtonWasPressed(v);
			}
		});
		
		// The global groups button is wired only when the system supports groups; otherwise its
		// whole toolbar is hidden.
		if (RGSystem.getInstance().isSystemSupportGroups())
        {
        	final Button globalGroupsButton = (Button) view.findViewById(R.id.globalGroupsButton);
        	globalGroupsButton.setOnClickListener(new OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				// The button disables itself before the transaction, so further taps are
    				// ignored until onResume enables it again.
    				if (globalGroupsButton.isEnabled())
    				{
    					globalGroupsButton.setEnabled(false);
    					// Passes -1, the same ID the single system row uses.
    					SecurityGroupsFragment f = new SecurityGroupsFragment(-1);
    	    			// Assumes the activity behind mListener is a FragmentActivity; any other
    	    			// host would throw a ClassCastException here.
    	    			FragmentManager fragmentManager = ((FragmentActivity)mListener).getSupportFragmentManager();
    	    			fragmentManager.beginTransaction().replace(R.id.frame_container, f).addToBackStack(null).commit();
    	    			
    	    			getActivity().setTitle(getActivity().getString(R.string.global_groups));
    	    			
    	    			mListener.onFragmentInteraction(REMOVE_HELP_INTERACTION);
    	    			
    				}
    			}
    		});
        }
        else
        {
        	RelativeLayout globalGroupsToolBar = (RelativeLayout) view.findViewById(R.id.globalGroupsToolBar);
        	globalGroupsToolBar.setVisibility(View.GONE);
        }
		
		linearLayoutSecurityElements = (LinearLayout) view.findViewById(R.id.linearLayoutSecurityElements);
		
		// With partitions, each row gets its partition ID and its starting position from that
		// partition's armed state; without them, one row uses ID -1 and the overall system status
		// code.
		ArrayList<PartStsOrCtrl> partitions = RGSystem.getInstance().getPartitions();
		if ((null != partitions) && (partitions.size() > 0))
		{
			for (PartStsOrCtrl part : RGSystem.getInstance().getPartitions())
			{
				String partName = RGSystem.getInstance().getPartitionName(part.ID);
				SecurityElementStatus status = SecurityElementLayout.getSecurityElementStatus(part.ArmedState.code);
				SecurityElementLayout securityElement = new SecurityElementLayout(getActivity(), partName, status, part.ID, false, -1);
				securityElement.setSecurityElementListener(this);
				linearLayoutSecurityElements.addView(securityElement);
			}
		}
		else
		{
			String partName = getString(R.string.system);
			SecurityElementStatus status = SecurityElementLayout.getSecurityElementStatus(RGSystem.getInstance().getSystemStatusCode());
			SecurityElementLayout securityElement = new SecurityElementLayout(getActivity(), partName, status, -1, false, -1);
			securityElement.setSecurityElementListener(this);
			linearLayoutSecurityElements.addView(securityElement);
		}
		
		return view;
	}
	
	@Override
	public void needToOpenDetectorsScreen() {
		mListener.onFragmentInteraction(OPEN_DETECTORS_SCREEN_INTERACTION);
	}

	@Override
	public void securityElementWasPressed(int partitionId) {
		//open groups screen
		//partitionId can be system ID or partition id
		if (shouldOpenGroupScreen)
		{
			shouldOpenGroupScreen = false;
			
			SecurityGroupsFragment f = new SecurityGroupsFragment(partitionId);
			FragmentManager fragmentManager = ((FragmentActivity)mListener).getSupportFragmentManager();
			fragmentManager.beginTransaction().replace(R.id.frame_container, f).addToBackStack(null).commit();
			
			// The title is looked up by the pressed row's ID, which is -1 for the single system
			// row.
			String title = RGSystem.getInstance().getPartitionName(partitionId);
			getActivity().setTitle(title);
			
			mListener.onFragmentInteraction(REMOVE_HELP_INTERACTION);
		}
	}
	
	public void partialButtonWasPressed(View v)
	{
		// Both the status and its ECReply are required; if either is missing, the press goes
		// through onRequestFaild, which shows an error and realigns the rows.
		if ((RGSystem.getInstance().getSystemStatus() != null) && (RGSystem.getInstance().getSystemStatus().ECReply != null))
		{
			if (RGSystem.getInstance().getSystemStatus().ECReply.ArmNotAllowed)
			{
				String title = getString(R.string.restricted_operation);
				String message = getString(R.string.remote_arm_restricted_message);
				DialogManager.getInstance().showErrorDialog(getActivity(), message, title);
			}
			else if (RGSystem.getInstance().isSystemReady())
			{
				// Rows move before the request is sent; the reply or failure callback later sets
				// them to the real state.
				moveAllElementsToPosition(SecurityElementStatus.PARTIAL);
				performOperation(SecurityElementStatus.PARTIAL);
			}
			else
			{
				// Remembers the pending operation and asks about open zones; if the dialog's
				// positive button leads to a successful bypass, onRequestDone replays PARTIAL.
				operationAfterBypass = SecurityElementStatus.PARTIAL;
				openZones = RGSystem.getInstance().getAllOpenZonesForPartition(-1);
				DialogManager.getInstance().showSystemNotReadyDialog(getActivity(), openZones, this);
			}
		}
		else
		{
			onRequestFaild(getString(R.string.unexpexted_error));
		}
	}
	
	public void disarmButtonWasPressed(View v)
	{
		if ((RGSystem.getInstance().getSystemStatus() != null) && (RGSystem.getInstance().getSystemStatus().ECReply != null))
		{
			// Disarm has no readiness check; only the remote disarm restriction and the PIN
			// requirement gate it.
			if (RGSystem.getInstance().getSystemStatus().ECReply.DisarmNotAllowed)
			{
				String title = getString(R.string.restricted_operation);
				String message = getString(R.string.remote_disarm_restricted_message);
				DialogManager.getInstance().showErrorDialog(getActivity(), message, title);
			}
			else if (RGSystem.getInstance().shouldEnterPinCode())
			{
				// The operation runs only after a correct PIN; cancelling leaves the rows and the
				// system untouched.
				PinCodeDialog pinCodeDialog = new PinCodeDialog(getActivity());
				pinCodeDialog.setPinCodeListener(new OnPINCodeEnterListener() {
					
					@Override
					public void onPINCodeCancel() {}
					
					@Override
					public void onCorrectPINCodeEntered() {
						moveAllElementsToPosition(SecurityElementStatus.DISARMED);
						performOperation(SecurityElementStatus.DISARMED);
					}
				});
				
				pinCodeDialog.show();
			}
			else
			{
				moveAllElementsToPosition(SecurityElementStatus.DISARMED);
				performOperation(SecurityElementStatus.DISARMED);
			}
		}
		else
		{
			onRequestFaild(getString(R.string.unexpexted_error));
		}
	}
	
	public void armButtonWasPressed(View v)
	{
		if ((RGSystem.getInstance().getSystemStatus() != null) && (RGSystem.getInstance().getSystemStatus().ECReply != null))
		{
			// Same flow as the partial button, but the pending operation stored for after the
			// bypass is ARMED.
			if (RGSystem.getInstance().getSystemStatus().ECReply.ArmNotAllowed)
			{
				String title = getString(R.string.restricted_operation);
				String message = getString(R.string.remote_arm_restricted_message);
				DialogManager.getInstance().showErrorDialog(getActivity(), message, title);
			}
			else if (RGSystem.getInstance().isSystemReady())
			{
				moveAllElementsToPosition(SecurityElementStatus.ARMED);
				performOperation(SecurityElementStatus.ARMED);
			}
			else
			{
				operationAfterBypass = SecurityElementStatus.ARMED;
				openZones = RGSystem.getInstance().getAllOpenZonesForPartition(-1);
				DialogManager.getInstance().showSystemNotReadyDialog(getActivity(), openZones, this);
			}
		}
		else
		{
			onRequestFaild(getString(R.string.unexpexted_error));
		}
	}
	
	@Override
	public void onPositiveButtonPressed() {
		// With several open zones the user picks them on the detectors screen; exactly one zone is
		// bypassed directly; with none, nothing happens.
		if(openZones.size() > 1)
		{
			needToOpenDetectorsScreen();
		}
		else if(openZones.size() == 1)
		{
			bypassZone(openZones.get(0));
		}
	}
	
	private void bypassZone(TCPZone zone)
	{
		String title = getString(R.string.updating);
		// This loading dialog is dismissed in onRequestDone when the bypass reply arrives.
		DialogManager.getInstance().showLoadingDialog(getActivity(), title);
		
		// Builds a fresh zone that copies the identifying fields of the open zone, and sends it as
		// a one-element array.
		TCPZone zoneToBypass = new TCPZone();
		zoneToBypass.Status = new TZStatus();
		
		zoneToBypass.ID = zone.ID;
		zoneToBypass.ZoneType = zone.ZoneType;
		zoneToBypass.Trouble = zone.Trouble;
		zoneToBypass.PartAssociationCSV = zone.PartAssociationCSV;
		zoneToBypass.Name = zone.Name;
		zoneToBypass.Part = zone.Part;
		
		if (zoneToBypass.Status.code == TZStatusCode.Bypass)
		{
			zoneToBypass.Status.code = TZStatusCode.UnBypass;
		}
		else
		{
			zoneToBypass.Status.code = TZStatusCode.Bypass;
		}
		
		ArrayOfTCPZone zones = new ArrayOfTCPZone();
		zones.add(zoneToBypass);
		WURequestClient client = new WURequestClient(RGUser.getInstance().getUserName(),RGUser.getInstance().getPassword(), RGSystem.getInstance().getElasURL());
		// The reply comes back to onRequestDone as a CPSetZoneBypassStatusResponse, which then
		// triggers the stored operation.
		client.CPSetZoneBypassStatus(RGSystem.getInstance().getPinCode(), zones, SecurityScreenFragment.this);
	}

	@Override
	public void onNegativeButtonPressed() {}
	
	private void moveAllElementsToPosition(SecurityElementStatus status)
	{
		// Only rows that accept the new status move and are flagged as part of a global action;
		// the others keep their position.
		for (int i=0; i < linearLayoutSecurityElements.getChildCount(); i++)
		{
			SecurityElementLayout element = (SecurityElementLayout)linearLayoutSecurityElements.getChildAt(i);
			if (element.checkIfCanPerformOperation(status))
			{
				element.setGlobalActionPerformed(true);
				// LookForYouself: the element reads its handle's current position itself.
				element.fixElementPositionForStaus(status, SecurityElementLayout.LookForYouself);
			}
		}
	}
	
	private void performOperation(final SecurityElementStatus newStatus)
	{
		// Fills both the system code and the partition code; which one is sent depends on whether
		// partitions exist.
		PartArmState partStatus = new PartArmState();
		TSysStatus sysStatus = new TSysStatus();
		if (newStatus == SecurityElementStatus.PARTIAL)
		{
			sysStatus.code = TSysStatusCode.PartArm;
			partStatus.code = PartArmStateCode.PartialArm;
		}
		else if (newStatus == SecurityElementStatus.DISARMED)
		{
			sysStatus.code = TSysStatusCode.Disarmed;
			partStatus.code = PartArmStateCode.Disarm;
		}
		else if (newStatus == SecurityElementStatus.ARMED)
		{
			sysStatus.code = TSysStatusCode.FullArm;
			partStatus.code = PartArmStateCode.AwayArm;
		}
		
		ArrayList<PartStsOrCtrl> existingParts = RGSystem.getInstance().getPartitions();
		if ((existingParts != null) && (existingParts.size() > 0))
		{
			ArrayOfPartStsOrCtrl parts = new ArrayOfPartStsOrCtrl();
			for (PartStsOrCtrl existingPart : existingParts)
			{
				// Skips partitions already in the target state, and any switch between partial and
				// away arm. Example: rows Disarmed, PartialArm and AwayArm with ARMED pressed: the
				// target is AwayArm, so only the disarmed partition is sent.
				if (((existingPart.ArmedState.code == PartArmStateCode.PartialArm) && (partStatus.code == PartArmStateCode.AwayArm)) ||
					((existingPart.ArmedState.code == PartArmStateCode.AwayArm) && (partStatus.code == PartArmStateCode.PartialArm)) ||
					(existingPart.ArmedState.code == partStatus.code))
				{
					continue;
				}
				else
				{
					PartStsOrCtrl part = new PartStsOrCtrl();				
					// Every partition added shares the same partStatus object; the other fields
					// come from the existing partition.
					part.ArmedState = partStatus;
					part.AlarmState = existingPart.AlarmState;
					part.ReadyState = existingPart.ReadyState;
					part.ID = existingPart.ID;
	
					parts.add(part);
				}
			}
			
			// If every partition was skipped, no request is sent, so no reply callback follows.
			if (parts.size() > 0)
			{
				setSystemStatus(null, parts);
			}
		}
		else
		{
			// Without partitions the whole system is set through CPArm.
			setSystemStatus(sysStatus, null);
		}
	}
	
	/**
	 * numOfChild must be a valid row index; getChildAt returns null otherwise, and getStatus would
	 * then throw.
	 */
	public SecurityElementStatus getSecurityElementStatus(int numOfChild)
	{
		SecurityElementLayout element = (SecurityElementLayout)linearLayoutSecurityElements.getChildAt(numOfChild);
		
		return element.getStatus();
	}
	
	public int getNumOfSecurityElemnts()
	{
		// The count comes from RGSystem, not from the views: the partition count, or 1 for the
		// single system row, which matches what onCreateView builds.
		int retVal = 1;
		
		if ((RGSystem.getInstance().getPartitions() != null) && (RGSystem.getInstance().getPartitions().size() > 0))
		{
			retVal = RGSystem.getInstance().getPartitions().size();
		}
		
		return retVal;
	}
	
	private void setSystemStatus(TSysStatus status, ArrayOfPartStsOrCtrl parts)
	{
		// A new client is built per request from the current user credentials and the system URL.
		WURequestClient client = new WURequestClient(RGUser.getInstance().getUserName(),RGUser.getInstance().getPassword(), RGSystem.getInstance().getElasURL());
		
		// A partition list takes precedence over a system status; if both are null, nothing is
		// sent.
		if (parts != null)
		{
			client.CPPartArm(RGSystem.getInstance().getPinCode(), parts, SecurityScreenFragment.this);
		}
		else if (status != null)
		{
			client.CPArm(RGSystem.getInstance().getPinCode(), status, SecurityScreenFragment.this);
		}
	}

	/**
	 * The operation to replay after a successful bypass; set only by the partial and arm buttons.
	 */
	SecurityElementStatus operationAfterBypass;
	
	private void arrangeElementsInPositionAfterOperation()
	{
		for (int i=0; i < linearLayoutSecurityElements.getChildCount(); i++)
		{
			SecurityElementLayout element = (SecurityElementLayout)linearLayoutSecurityElements.getChildAt(i);
			
			// Row i is treated as a partition row while RGSystem has more than i partitions, but
			// the partition itself is looked up by the row's own ID, not by its index.
			if ((RGSystem.getInstance().getPartitions() != null) && (RGSystem.getInstance().getPartitions().size() > i))
			{
				PartStsOrCtrl part = RGSystem.getInstance().getPartition(element.getPartitionID());
				// Falls back to DISARMED when the partition or its armed state can't be found.
				SecurityElementStatus status = SecurityElementStatus.DISARMED;
				
				if ((part != null) && (part.ArmedState != null))
				{
					status = SecurityElementLayout.getSecurityElementStatus(part.ArmedState.code);
				}
				
				element.opperationForElementDone(status);
			}
			else
			{
				// The single system row takes its position from the overall system status code.
				SecurityElementStatus status = SecurityElementLayout.getSecurityElementStatus(RGSystem.getInstance().getSystemStatusCode());
				element.opperationForElementDone(status);
			}
		}
	}
	
	@Override
	public void onRequestDone(Object response) {
		// Replies arriving after the fragment has detached are ignored, since dialogs and
		// getString need the activity.
		if (getActivity() != null)
		{
			TASError.TASErrorCode errorCode = null;
			ExtendedCPStatus rep = null;
			boolean isBypassReq = false;
			
			// Each of the three reply types gives an error code and an ExtendedCPStatus; only a
			// bypass reply dismisses the loading dialog.
			if (response instanceof CPSetZoneBypassStatusResponse)
			{
				//close dialog
				DialogManager.getInstance().dismissDialog();
				
				isBypassReq = true;
				
				CPSetZoneBypassStatusResponse bypassResponse = (CPSetZoneBypassStatusResponse)response;
				errorCode = bypassResponse.CPSetZoneBypassStatusResult.code;
				rep = bypassResponse.Rep;
			}
			
			if (response instanceof CPArmResponse)
			{
				CPArmResponse armResponse = (CPArmResponse)response;
				errorCode = armResponse.CPArmResult.code;
				rep = armResponse.Rep;
			}
			
			if (response instanceof CPPartArmResponse)
			{
				CPPartArmResponse armResponse = (CPPartArmResponse)response;
				errorCode = armResponse.CPPartArmResult.code;
				rep = armResponse.Rep;
			}
			
			if (errorCode != TASError.TASErrorCode.ASNoError)
			{
				// A failed bypass returns here, so the stored operation is never sent; any other
				// failed request goes on to realign the rows.
				DialogManager.getInstance().showErrorDialog(getActivity(), errorCode, getString(R.string.connection_error));
				if (isBypassReq)//failed bypass - skip the pending operation
				{
					return;
				}
			}
			else
			{
				// Storing the reply's status first means the realignment below reads the updated
				// state.
				RGSystem.getInstance().setSystemStateAfterSetRequests(rep);
			}
			
			if (isBypassReq && (getActivity() != null))
			{
				// View changes must run on the UI thread, so the pending operation is posted
				// there: rows move, then the arm request is sent.
				getActivity().runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						moveAllElementsToPosition(operationAfterBypass);
						performOperation(operationAfterBypass);
					}
				});
			}
			else if (getActivity() != null)
			{
				// After an arm or disarm reply, the rows are set from RGSystem; on an error this
				// undoes the earlier move, because the state was not updated.
				getActivity().runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						arrangeElementsInPositionAfterOperation();
					}
				});
			}
		}
	}

	@Override
	public void onRequestFaild(String error) {
		if (getActivity() != null)
		{
			// A transport failure shows the message and returns every row to its last known state.
			DialogManager.getInstance().showErrorDialog(getActivity(), error, getString(R.string.connection_error));
			
			getActivity().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					arrangeElementsInPositionAfterOperation();
				}
			});
		}
	}
	
	private BroadcastReceiver systemStatusHasChangedReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// The receiver may fire before onCreateView or after the view is gone, so it acts only
			// when the row layout exists.
			if (linearLayoutSecurityElements != null)
			{
				for(int i=0; i < linearLayoutSecurityElements.getChildCount(); i++)
				{
					SecurityElementLayout element = (SecurityElementLayout) linearLayoutSecurityElements.getChildAt(i);					
					
					// Uses the same row-to-partition rule as
					// arrangeElementsInPositionAfterOperation.
					if ((RGSystem.getInstance().getPartitions() != null) && (RGSystem.getInstance().getPartitions().size() > i))
					{
						PartStsOrCtrl part = RGSystem.getInstance().getPartition(element.getPartitionID());
						
						if (part != null)
						{
							SecurityElementStatus status = SecurityElementLayout.getSecurityElementStatus(part.ArmedState.code);
							// A row moves only when its status differs, which avoids reanimating
							// rows that already match.
							if (status != element.getStatus())
							{
								element.fixElementPositionForStaus(status, SecurityElementLayout.LookForYouself);
							}
						}
					}
					else
					{
						SecurityElementStatus status = SecurityElementLayout.getSecurityElementStatus(RGSystem.getInstance().getSystemStatusCode());
						// A system code that maps to no row status leaves the row as it is.
						if (status != null)
						{
							if (status != element.getStatus())
							{
								element.fixElementPositionForStaus(status, SecurityElementLayout.LookForYouself);
							}
						}
					}
				}
			}
		}
	};
}
