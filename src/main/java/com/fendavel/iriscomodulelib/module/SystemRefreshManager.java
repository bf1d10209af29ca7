/*
 * Keeps the system's event log and state current from the server while auto refresh is on,
 * chaining two requests in each cycle. An event log fetch comes first, followed by a state request
 * that goes either to the panel itself or to the server's stored copy. Results go into RGSystem
 * and credentials come from RGUser, so both must be initialized first. No cycle runs before
 * startAutoStatusRefresh. After stopAutoStatusRefresh, late replies are not applied.
 */
package com.fendavel.iriscomodulelib.module;

import com.eltanix.wurequest.client.ArrayOfTCPLogRecord;
import com.eltanix.wurequest.client.GetCPEventLogExWithPagingResponse;
import com.eltanix.wurequest.client.GetCPStateResponse;
import com.eltanix.wurequest.client.GetDBCPStateResponse;
import com.eltanix.wurequest.client.SoapDate;
import com.eltanix.wurequest.client.TASError;
import com.eltanix.wurequest.client.TCPLogRecord;
import com.eltanix.wurequest.client.WURequestClient;
import com.eltanix.wurequest.client.WURequestClientListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Polls on a single-thread scheduler every 15 seconds. Each cycle fetches new event log records,
 * and after a successful log fetch it refreshes the panel status. isRefreshing blocks overlapping
 * cycles until a status response, a refused log or a failure arrives.
 */
public class SystemRefreshManager implements WURequestClientListener {

	private static final int SECONDS_BETWEEN_REFRESH = 15;
	private ScheduledExecutorService scheduler;
	/**
	 * Epoch milliseconds of the last applied state reply; start resets it to 0, so the first cycle
	 * passes the time check.
	 */
	private long lastUpdateTime;
	private boolean isAutoRefreshOn = false;
	private boolean isRefreshing = false;

	/**
	 * True asks the panel live with GetCPState and the PIN; false reads the server's stored state
	 * with GetDBCPState. Start sets it to true.
	 */
	private boolean shouldGetStatusFromPanel;

	/**
	 * Sends a request to get status data from the server.
	 */
	public void refreshSystemStatus() {
		if (isAutoRefreshOn) {
			WURequestClient wuRequestClient = new WURequestClient(RGUser.getInstance().getUserName(), RGUser.getInstance().getPassword(), RGSystem.getInstance().getElasURL());
			if (shouldGetStatusFromPanel) {
				wuRequestClient.GetCPState(RGSystem.getInstance().getPinCode(), this);
			} else {
				wuRequestClient.GetDBCPState(this);
			}
		}
	}

	/**
	 * Asks for records after the time of the first record in RGSystem's log, or after the epoch
	 * when the log is empty so a first load starts from the beginning. The count is limited to
	 * NUM_OF_EVENTS_FOR_LOAD.
	 */
	public void refreshEventLog() {
		SoapDate lastEventTime;
		ArrayList<TCPLogRecord> eventLog = RGSystem.getInstance().getEventLog();

		if (eventLog != null && eventLog.size() != 0) {
			TCPLogRecord r = eventLog.get(0);
			lastEventTime = r.LogTime;

		} else {
			lastEventTime = new SoapDate();
			lastEventTime.setTime(new Date(0).getTime());
		}
		WURequestClient wuRequestClient = new WURequestClient(RGUser.getInstance().getUserName(), RGUser.getInstance().getPassword(), RGSystem.getInstance().getElasURL());
		wuRequestClient.GetCPEventLogExWithPaging(RGSystem.getInstance().getPinCode(), RGUser.getInstance().getLanguageCode(), lastEventTime, 0, RGSystem.NUM_OF_EVENTS_FOR_LOAD, this);
	}

	/**
	 * Synchronized so the check and the setting of isRefreshing happen together. While a cycle is
	 * in progress, scheduled ticks skip rather than queue.
	 */
	public synchronized void conditionalRefreshSystem() {
		long currentTime = new Date().getTime();
		if (currentTime - lastUpdateTime > SECONDS_BETWEEN_REFRESH / 5 && !isRefreshing && isAutoRefreshOn) {
			isRefreshing = true;
			refreshEventLog();
		}
	}

	public void startAutoStatusRefresh() {
		if (isAutoRefreshOn == false) {
			// Reset here because a cycle cut off by a stop can leave the flag set.
			isRefreshing = false;
			isAutoRefreshOn = true;
			lastUpdateTime = 0;
			shouldGetStatusFromPanel = true;
			scheduler = Executors.newSingleThreadScheduledExecutor();

			// Fires at once, then every 15 seconds on the scheduler's single thread.
			scheduler.scheduleAtFixedRate(new Runnable() {
				public void run() {
					conditionalRefreshSystem();
				}

			}, 0, SECONDS_BETWEEN_REFRESH, TimeUnit.SECONDS);
		}
	}

	/**
	 * shutdown stops future ticks but not requests already sent; their replies see isAutoRefreshOn
	 * false and are not applied.
	 */
	public void stopAutoStatusRefresh() {

		isAutoRefreshOn = false;
		if (scheduler != null) {
			scheduler.shutdown();
		}

	}

	@Override
	public void onRequestDone(Object repsonse) {

		if (repsonse instanceof GetCPStateResponse) {
			GetCPStateResponse t = (GetCPStateResponse) repsonse;

			TASError.TASErrorCode error = t.GetCPStateResult.code;
			// State is applied only while auto refresh is on; isRefreshing is cleared whatever the
			// result, which ends the cycle.
			if (error == TASError.TASErrorCode.ASNoError && isAutoRefreshOn) {
				lastUpdateTime = new Date().getTime();
				RGSystem.getInstance().setSystemStateAfterGetCPState(t.Rep);
			}

			isRefreshing = false;

		} else if (repsonse instanceof GetDBCPStateResponse) {

			GetDBCPStateResponse t = (GetDBCPStateResponse) repsonse;

			TASError.TASErrorCode error = t.GetDBCPStateResult.code;
			if (error == TASError.TASErrorCode.ASNoError && isAutoRefreshOn) {
				lastUpdateTime = new Date().getTime();
				RGSystem.getInstance().setSystemStateAfterGetDBCPState(t.Rep);
			}
			isRefreshing = false;

		} else if (repsonse instanceof GetCPEventLogExWithPagingResponse) {

			GetCPEventLogExWithPagingResponse t = (GetCPEventLogExWithPagingResponse) repsonse;

			TASError.TASErrorCode error = t.GetCPEventLogExWithPagingResult.code;

			// A successful log reply adds the records and chains the state request, so
			// isRefreshing stays set until the state reply or a failure arrives.
			if (error == TASError.TASErrorCode.ASNoError) {
				ArrayOfTCPLogRecord records = t.Records;
				if (isAutoRefreshOn) {

					RGSystem.getInstance().addEventLogRecords(records, t.totalCount, true);

					refreshSystemStatus();
				}
			} else {
				isRefreshing = false;
			}

		}
	}

	public void setShouldGetStatusFromPanel(boolean shouldGetStatusFromPanel) {
		this.shouldGetStatusFromPanel = shouldGetStatusFromPanel;
	}

	/**
	 * Any failure ends the cycle so the next tick can start a new one; nothing is retried sooner.
	 */
	@Override
	public void onRequestFaild(String error) {
		isRefreshing = false;
	}

}
