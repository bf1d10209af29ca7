/*
 * Switches the app to another stored control panel account by fetching that panel's data through a
 * chain of asynchronous WURequestClient calls, and only then writing it into the shared RGSystem
 * and RGUser singletons. switchToNewPanel stores the context and listener, looks up the panel and
 * starts the chain. Each response handled in onRequestDone is saved into a field and triggers the
 * next request, with this object as the listener every time. After the customer details arrive,
 * switchData makes the panel active and applies every collected value in one pass. A failed
 * request, or an error code in a response that checks one, ends the chain through
 * announceOnSystemError.
 */
package com.fendavel.iriscomodulelib.connection;

import android.content.Context;

import com.eltanix.wurequest.client.ArrayOfAlert;
import com.eltanix.wurequest.client.ArrayOfTCPLogRecord;
import com.eltanix.wurequest.client.ExtendedCPStatus;
import com.eltanix.wurequest.client.GetAlertsResponse;
import com.eltanix.wurequest.client.GetCPEventLogExWithPagingResponse;
import com.eltanix.wurequest.client.GetCPStateResponse;
import com.eltanix.wurequest.client.GetCustomerDetailsExResponse;
import com.eltanix.wurequest.client.SoapDate;
import com.eltanix.wurequest.client.TASError.TASErrorCode;
import com.eltanix.wurequest.client.TCustomerDetails;
import com.eltanix.wurequest.client.TELAllowedOptions;
import com.eltanix.wurequest.client.WURequestClient;
import com.eltanix.wurequest.client.WURequestClientListener;
import com.eltanix.wurequest.client.__GetELAllowedOptionsResponse;
import com.fendavel.iriscomodulelib.module.GeneralMethods;
import com.fendavel.iriscomodulelib.module.MultiPanelManager;
import com.fendavel.iriscomodulelib.module.RGSystem;
import com.fendavel.iriscomodulelib.module.RGUser;
import com.fendavel.iriscomodulelib.utils.ControlPanel;

import java.util.Date;

public class MultiPanelSwitcher implements WURequestClientListener {

	/**
	 * Set by switchToNewPanel and read by every later callback, so that call must come before any
	 * response is handled.
	 */
	private Context context;
	private MultiPanelSwitcherListener listener;
	private ControlPanel newPanel;
	/**
	 * This field and the ones below hold response data until switchData applies it.
	 */
	private ExtendedCPStatus cpStatus;
	private ArrayOfTCPLogRecord logRecords;
	private int logsOnServer;
	private ArrayOfAlert alerts;
	private TELAllowedOptions allowedOptions;
	private TCustomerDetails customerDetails;

	public interface MultiPanelSwitcherListener {
		public void onPanelSwitchDone();

		public void onPanelSwitchFailed(String errorDescription);
	}

	public void switchToNewPanel(String username, Context context,
			MultiPanelSwitcherListener listener) {
		this.context = context;
		this.listener = listener;

		MultiPanelManager mpManager = new MultiPanelManager(context);
		this.newPanel = mpManager.getPanelForUser(username);
		// A missing panel, or one whose info is not valid, fails at once through
		// stringFromTASError with a null code, and no request is sent.
		if (this.newPanel != null && this.newPanel.isValidInfo()) {
			// Status polling is stopped before the requests start. It is restarted in switchData,
			// or when the switch fails.
			RGSystem.getInstance().stopAutoStatusRefresh();
			// Every request in the chain uses the new panel's own username and password, not the
			// active user's.
			WURequestClient wuRequestClient = new WURequestClient(
					newPanel.getUsername(), newPanel.getPassword(),
					RGSystem.getInstance().getElasURL());
			wuRequestClient.GetCPState(newPanel.getPincode(), this);
		} else {
			String errorDescription = GeneralMethods.stringFromTASError(
					context, null);
			announceOnSystemError(errorDescription);
		}
	}

	private void switchData() {
		// The panel is made active first, and then the state, event log, alerts, options, cameras
		// and user details are written. Cameras are read from customerDetails, which the last
		// response step has just set.
		MultiPanelManager mpManager = new MultiPanelManager(
				context);
		mpManager.switchToPanel(newPanel.getUsername());

		RGSystem.getInstance().setSystemStateAfterGetCPState(cpStatus);
		RGSystem.getInstance().addEventLogRecords(logRecords, logsOnServer,
				false);
		RGSystem.getInstance().setUserAlerts(alerts);
		RGSystem.getInstance().setAllowedOptions(allowedOptions);
		RGSystem.getInstance().setCameras(customerDetails.Cameras);

		RGUser.getInstance().setUserDetails(customerDetails);

		// Polling restarts only after all of the new panel's data is in place.
		RGSystem.getInstance().startAutoStatusRefresh();
		RGSystem.getInstance().resetLastPinCodeEnterTime();

		if (listener != null) {
			listener.onPanelSwitchDone();
		}
	}

	// Requests run in a chain: state, event log, alerts, allowed options,
	// customer details; the collected data is applied after the last one.
	@Override
	public void onRequestDone(Object result) {
		if (result instanceof GetCPStateResponse) {
			TASErrorCode code = ((GetCPStateResponse) result).GetCPStateResult.code;
			if (code == TASErrorCode.ASNoError) {
				cpStatus = ((GetCPStateResponse) result).Rep;

				// A fromTime at Unix time 0 asks for the log from the earliest date. The 0 and
				// NUM_OF_EVENTS_FOR_LOAD that follow are the paging arguments.
				SoapDate fromTime = new SoapDate();
				Date epoch = new Date(0);
				fromTime.setTime(epoch.getTime());
				WURequestClient wuRequestClient = new WURequestClient(
						newPanel.getUsername(), newPanel.getPassword(),
						RGSystem.getInstance().getElasURL());
				wuRequestClient.GetCPEventLogExWithPaging(
						newPanel.getPincode(), RGUser.getInstance()
								.getLanguageCode(), fromTime, 0, RGSystem.NUM_OF_EVENTS_FOR_LOAD, this);
			} else {
				announceOnSystemError(GeneralMethods.stringFromTASError(context,
						code));
			}
		} else if (result instanceof GetCPEventLogExWithPagingResponse) {
			TASErrorCode code = ((GetCPEventLogExWithPagingResponse) result).GetCPEventLogExWithPagingResult.code;
			if (code == TASErrorCode.ASNoError) {
				logRecords = ((GetCPEventLogExWithPagingResponse) result).Records;
				// The server's total count is kept alongside the loaded records because
				// addEventLogRecords takes both.
				logsOnServer = ((GetCPEventLogExWithPagingResponse) result).totalCount;
				WURequestClient wuRequestClient = new WURequestClient(
						newPanel.getUsername(), newPanel.getPassword(),
						RGSystem.getInstance().getElasURL());
				wuRequestClient.GetAlerts(this);
			} else {
				announceOnSystemError(GeneralMethods.stringFromTASError(context,
						code));
			}
		} else if (result instanceof GetAlertsResponse) {
			TASErrorCode code = ((GetAlertsResponse) result).GetAlertsResult.code;
			if (code == TASErrorCode.ASNoError) {
				alerts = ((GetAlertsResponse) result).alerts;
				WURequestClient wuRequestClient = new WURequestClient(
						newPanel.getUsername(), newPanel.getPassword(),
						RGSystem.getInstance().getElasURL());
				wuRequestClient.__GetELAllowedOptions(this);
			} else {
				announceOnSystemError(GeneralMethods.stringFromTASError(context,
						code));
			}
		} else if (result instanceof __GetELAllowedOptionsResponse) {
			// This step reads no error code; the result is stored as it is and the chain goes on.
			allowedOptions = ((__GetELAllowedOptionsResponse) result).__GetELAllowedOptionsResult;
			WURequestClient wuRequestClient = new WURequestClient(
					newPanel.getUsername(), newPanel.getPassword(),
					RGSystem.getInstance().getElasURL());
			wuRequestClient.GetCustomerDetailsEx(RGUser.getInstance()
					.getLanguageCode(), RGUser.getInstance()
					.getRegistrationIdForSending(), null,
					newPanel.getPincode(), this);
		} else if (result instanceof GetCustomerDetailsExResponse) {
			TASErrorCode code = ((GetCustomerDetailsExResponse) result).GetCustomerDetailsExResult.code;
			if (code == TASErrorCode.ASNoError) {
				customerDetails = ((GetCustomerDetailsExResponse) result).details;
				switchData();
			} else {
				announceOnSystemError(GeneralMethods.stringFromTASError(context,
						code));
			}
		}
	}

	@Override
	public void onRequestFaild(String errorMessage) {
		// The transport error text reaches the listener unchanged, while TAS error codes are first
		// turned into text by stringFromTASError.
		announceOnSystemError(errorMessage);
	}

	private void announceOnSystemError(String errorDescription) {
		// This restart pairs with the stop in switchToNewPanel. Because switchToPanel runs only in
		// switchData, a failed switch leaves the previously active panel in place with polling
		// back on.
		RGSystem.getInstance().startAutoStatusRefresh();
		if (listener != null) {
			listener.onPanelSwitchFailed(errorDescription);
		}
	}
}
