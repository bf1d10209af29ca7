package com.fendavel.iriscomodulelib.module;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.eltanix.wurequest.client.Alert;
import com.eltanix.wurequest.client.ArrayOfAlert;
import com.eltanix.wurequest.client.ArrayOfTCPCamera;
import com.eltanix.wurequest.client.ArrayOfTCPLogRecord;
import com.eltanix.wurequest.client.ExtendedCPStatus;
import com.eltanix.wurequest.client.GetAlertsResponse;
import com.eltanix.wurequest.client.GetCPEventLogExWithPagingResponse;
import com.eltanix.wurequest.client.GetCPStateResponse;
import com.eltanix.wurequest.client.GetCustomerDetailsExResponse;
import com.eltanix.wurequest.client.GetIPCamerasResponse;
import com.eltanix.wurequest.client.GroupState;
import com.eltanix.wurequest.client.GroupStsOrCtrl;
import com.eltanix.wurequest.client.PartAlarmState;
import com.eltanix.wurequest.client.PartArmState;
import com.eltanix.wurequest.client.PartReadyState;
import com.eltanix.wurequest.client.PartStsOrCtrl;
import com.eltanix.wurequest.client.SoapDate;
import com.eltanix.wurequest.client.TASError;
import com.eltanix.wurequest.client.TCPCamera;
import com.eltanix.wurequest.client.TCPDevCol;
import com.eltanix.wurequest.client.TCPDevice;
import com.eltanix.wurequest.client.TCPLogRecord;
import com.eltanix.wurequest.client.TCPUser;
import com.eltanix.wurequest.client.TCPZone;
import com.eltanix.wurequest.client.TCustomerDetails;
import com.eltanix.wurequest.client.TELAllowedOptions;
import com.eltanix.wurequest.client.THADevice;
import com.eltanix.wurequest.client.TZStatus;
import com.eltanix.wurequest.client.TZoneType;
import com.eltanix.wurequest.client.WURequestClient;
import com.eltanix.wurequest.client.WURequestClientListener;
import com.eltanix.wurequest.client.__GetELAllowedOptionsResponse;
import com.fendavel.iriscomodulelib.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;

/**
 * Singleton holding the data of the current panel.
 * It loads the basic status data from the iRisco web service, reports the progress to the OnSystemReadyListener
 * and sends broadcasts whenever the stored data changes.
 */
public final class RGSystem implements WURequestClientListener 
{
	public static final String ALARM_ACTIVATED_BROADCAST = "risco.alarm.activated";
	public static final String SYSTEM_STATUS_CHANGED_BROADCAST = "risco.system.status.broadcast";
	public static final String DETECTORS_STATUS_CHANGED_BROADCAST = "risco.detectors.broadcast";
	public static final String EVENT_LOG_BROADCAST = "risco.eventlog.bradcast";
	public static final String IP_CAMERAS_UPDATE_BROADCAST = "risco.ipcameras.updated";
	public static final String NOTIFICATION_MESSAGE_BROADCAST = "risco.multi.panel.message";

	public static final int NUM_OF_EVENTS_FOR_LOAD = 100;
	public static final int ALARM_EVENT_PRIORITY = 0;

	public static enum SystemStatusCode
	{
		ARMED, DISARMED, PARTIAL_ARMED, PERIMETER_ARM, NOT_READY, ALARM, UNKNOWN
	}

	private static final String TAG = "RGSystem";

	private static final String KEY_PIN_CODE = "Settings.KEY_PIN_CODE";
	private static final String KEY_SERVICE_URL = "Settings.KEY_SERVICE_URL";
	private static final String KEY_POLICE_NUMBER = "Settings.KEY_POLICE_NUMBER";

	private static final int MINUTES_BETWEEN_PIN_CODE_ENTER = 30;

	private String defaultElasUrl;
	private String defaultPoliceNumber;

	private static RGSystem SYSTEM = null;

	private Context context;

	private OnSystemReadyListener sysReadyListener;

	/* data from the iRiscoService */
	private ExtendedCPStatus systemStatus;
	private ArrayList<THADevice> devices;
	private ArrayList<TCPZone> zones;
	private ArrayList<TCPDevCol> devCollection;
	private ArrayList<Alert> userAlerts;
	private ArrayList<TCPUser> users;
	private ArrayList<PartStsOrCtrl> partitions;
	private ArrayList<TCPLogRecord> eventLog;
	private ArrayList<TCPCamera> cameras;

	private TELAllowedOptions allowedOptions;
	
	/* service and user Data Parts */
	private String pinCode;
	private String elasURL;
	private String policeNumer;
	private Hashtable<String, Uri> alertImeges;
	private SystemStatusCode systemStatusCode;
	private boolean hasMoreLogRecordsOnServer;//check if the total number of records > the loaded number of records

	private SystemRefreshManager refreshManager;

	private String pendingMessage;
	private String pendingPanel;
	private int pendingEventPriority=2;
	/* the last time the user insert the pin code */
	private Date lastPinCodeEnterTime;
	
	public static void initialize(Context context,String defaultElasUrl,String defaultPolice)
	{
		// Calling initialize a second time throws, because the constructor rejects creation while
		// SYSTEM is already set.
		SYSTEM = new RGSystem();
		SYSTEM.setContext(context);
		SYSTEM.hasMoreLogRecordsOnServer = true;
		SYSTEM.defaultElasUrl = defaultElasUrl;
		SYSTEM.defaultPoliceNumber = defaultPolice;
	}

	public static RGSystem getInstance()
	{
		return SYSTEM;
	}
	
	/**
	 * the singleton constructor
	 */
	private RGSystem()
	{
		// Guards the singleton, so only initialize can create the instance, and only once.
		if (SYSTEM != null)
		{
			throw new IllegalStateException("Instance of user is already existed");
		}
	}
	
	/**
	 * this function is for loading the initial data for the application in the use of OnSystemReadyListener 
	 * the function creating the first call to get the basic panel information ,the web service will give us the call back OnRequestDone
	 * and we will make numbers of webservice calls until the data is arrived and get it as a notification  <by OnSystemReadyListener> 
	 * @param listener - is the listener for getting calls from the data loader
	 */
	public void loadInitialSystemData(OnSystemReadyListener listener)
	{
		// The listener being non-null marks the initial load as running. The response handlers
		// only continue the load chain while it is set.
		sysReadyListener = listener;
		/* send web service request */
		WURequestClient client = new WURequestClient(RGUser.getInstance().getUserName(), RGUser.getInstance().getPassword(), getElasURL());
		// This is the first step of the chain GetCPState, event log, alerts, allowed options,
		// customer details. Each step is started from onRequestDone when the previous response
		// arrives.
		client.GetCPState(pinCode, this);
	}

	/* implementation for WURequestClienListener interface */
	@Override
	public void onRequestDone(Object response)
	{ /* this function is called as a call back function on response arrived from the Webservice function */
		// Each response type moves the initial load one step forward. A failure at any step
		// reports through announceOnSystemError and stops the chain.
		if (response instanceof GetCPStateResponse)
		{
			TASError.TASErrorCode errorCode = ((GetCPStateResponse) response).GetCPStateResult.code;
			if (errorCode == TASError.TASErrorCode.ASNoError)
			{
				// Without a listener, a GetCPState response does not start the rest of the load
				// chain.
				if (sysReadyListener != null)
				{
					//call for getting the event log
					SoapDate dateToLoadLogFrom = new SoapDate();
					// Starting at time 0 requests the log from its beginning. The first page is
					// offset 0 with NUM_OF_EVENTS_FOR_LOAD (100) records.
					dateToLoadLogFrom.setTime(new Date(0).getTime()); //from the epoch
					WURequestClient clientForEventLog = new WURequestClient(RGUser.getInstance().getUserName(), RGUser.getInstance().getPassword(), 
							RGSystem.getInstance().getElasURL());
					clientForEventLog.GetCPEventLogExWithPaging(RGSystem.getInstance().getPinCode(), 
							RGUser.getInstance().getLanguageCode(), dateToLoadLogFrom, 0, NUM_OF_EVENTS_FOR_LOAD,this);
					
					// The status is stored before onBasicDataLoad, so the listener already sees
					// partitions, zones and the status code.
					setSystemStateAfterGetCPState(((GetCPStateResponse) response).Rep);
					if (sysReadyListener != null)
					{
						sysReadyListener.onBasicDataLoad();
					}
				}
			} 
			else if (errorCode == TASError.TASErrorCode.ASCPNeverConnected)
			{
				// A panel that never connected has no status. Keeping it null makes the
				// customer-details step call onBasicDataLoad itself and keeps
				// startAutoStatusRefresh from starting.
				systemStatus = null;

				WURequestClient client = new WURequestClient(RGUser.getInstance().getUserName(), RGUser.getInstance().getPassword(), getElasURL());
				// The event log, alerts and allowed-options steps are skipped here, and the load
				// goes straight to customer details.
				client.GetCustomerDetailsEx(RGUser.getInstance().getLanguageCode(), RGUser.getInstance().getRegistrationIdForSending(), null, pinCode, this);
			} 
			else
			{
				announceOnSystemError(GeneralMethods.stringFromTASError(context, errorCode), true);
			}

		}
		else if (response instanceof GetCPEventLogExWithPagingResponse)
		{
			TASError.TASErrorCode errorCode = ((GetCPEventLogExWithPagingResponse) response).GetCPEventLogExWithPagingResult.code;
			if (errorCode == TASError.TASErrorCode.ASNoError)
			{
				ArrayOfTCPLogRecord Records = ((GetCPEventLogExWithPagingResponse) response).Records;
				if (sysReadyListener != null)
				{
					// This is not a refresh, so the records are appended and
					// hasMoreLogRecordsOnServer may be cleared.
					addEventLogRecords(Records,((GetCPEventLogExWithPagingResponse)response).totalCount, false);
					
					WURequestClient clientGetAlertImg = new WURequestClient(RGUser.getInstance().getUserName(), RGUser.getInstance().getPassword(),
							RGSystem.getInstance().getElasURL());
					clientGetAlertImg.GetAlerts(this);
				}
			} else
			{
				announceOnSystemError(GeneralMethods.stringFromTASError(context, errorCode), true);
			}
		}
		else if (response instanceof GetAlertsResponse)
		{
			TASError.TASErrorCode errorCode = ((GetAlertsResponse) response).GetAlertsResult.code;

			if (errorCode == TASError.TASErrorCode.ASNoError)
			{
				ArrayOfAlert alerts = ((GetAlertsResponse) response).alerts;
				setUserAlerts(alerts);

				WURequestClient cltGetAllowedOption = new WURequestClient(RGUser.getInstance().getUserName(), RGUser.getInstance().getPassword(),
						RGSystem.getInstance().getElasURL());
				cltGetAllowedOption.__GetELAllowedOptions(this);
			} 
			else
			{
				announceOnSystemError(GeneralMethods.stringFromTASError(context, errorCode), true);
			}
		}
		else if (response instanceof __GetELAllowedOptionsResponse)
		{
			__GetELAllowedOptionsResponse allowedOptionsResponse = (__GetELAllowedOptionsResponse) response;
			allowedOptions = allowedOptionsResponse.__GetELAllowedOptionsResult;

			WURequestClient client = new WURequestClient(RGUser.getInstance().getUserName(), RGUser.getInstance().getPassword(), getElasURL());
			client.GetCustomerDetailsEx(RGUser.getInstance().getLanguageCode(), RGUser.getInstance().getRegistrationIdForSending(), null, pinCode, this);
		} 
		else if (response instanceof GetCustomerDetailsExResponse)
		{
			TASError.TASErrorCode errorCode = ((GetCustomerDetailsExResponse) response).GetCustomerDetailsExResult.code;
			if (errorCode == TASError.TASErrorCode.ASNoError)
			{
				TCustomerDetails cd = ((GetCustomerDetailsExResponse) response).details;
				
				setCameras(cd.Cameras);
				RGUser.getInstance().setUserDetails(cd);

				if (sysReadyListener != null)
				{
					// A null status means the never-connected path was taken, where
					// onBasicDataLoad has not been called yet.
					if (systemStatus == null)
					{
						sysReadyListener.onBasicDataLoad();
					}
					sysReadyListener.onSystemDataLoad();
					// Clearing the listener ends the initial load. Later responses then update
					// data without re-entering the chain.
					sysReadyListener = null;
				}

				// This does nothing while systemStatus is null.
				startAutoStatusRefresh();
			} else
			{
				announceOnSystemError(GeneralMethods.stringFromTASError(context, errorCode), true);
			}
		}
		else if(response instanceof GetIPCamerasResponse)
		{
			TASError.TASErrorCode errorCode = ((GetIPCamerasResponse) response).GetIPCamerasResult.code;
			
			if (errorCode == TASError.TASErrorCode.ASNoError)
			{
				ArrayOfTCPCamera ipCams = ((GetIPCamerasResponse) response).Cameras;
				setCameras(ipCams);
				
				Intent camerasUpdated = new Intent();
				camerasUpdated.setAction(IP_CAMERAS_UPDATE_BROADCAST);
				context.sendBroadcast(camerasUpdated);
			}
		}
	}

	@Override
	public void onRequestFaild(String errorMessage)
	{
		announceOnSystemError(errorMessage, false);
	}

	/**
	 * clear data and send error notification
	 * @param error the error string to send
	 */
	private void announceOnSystemError(String error, boolean stopAutoStatusRefresh)
	{
		// Errors are reported and data is cleared only while an initial load is running. After the
		// load has finished, failures are ignored here.
		if (sysReadyListener != null)
		{
			String errorToSend;
			if (error == null)
			{
				// A null message is reported as a request timeout.
				errorToSend = context.getString(R.string.request_timed_out);
			} 
			else
			{
				errorToSend = error;
			}
			
			sysReadyListener.onSystemDataLoadFailed(errorToSend, stopAutoStatusRefresh);
			
			// Data is cleared after the listener is notified, so the listener still sees the state
			// at the moment of failure.
			clearData();
			Log.d(TAG,errorToSend);
		}
	}

	/**
	 * the function will be called from the refresh manager after getting data from the service
	 * @param response the response data received
	 */
	public synchronized void setSystemStateAfterGetCPState(ExtendedCPStatus response)
	{
		// This is a full replace. Any list missing from the reply is set to null.
		if (response != null && response.ECReply != null)
		{
			zones = new ArrayList<TCPZone>();
			if (response.ECReply.Zones != null)
			{
				for (TCPZone z : response.ECReply.Zones)
				{
					// Zones of type NotUsed are never kept, so every reader of zones can rely on
					// that.
					if (z.ZoneType.code != TZoneType.TZoneTypeCode.NotUsed)
					{
						zones.add(z);
					}
				}
			}
			setPartitions(response.ECReply.Partitions);
			setDevices(response.ECReply.HADevices);
			setDevCollection(response.ECReply.DevCollection);
			setUsers(response.ECReply.Users);
			// setSystemStatus derives the status code from partitions, so setPartitions must run
			// before it.
			setSystemStatus(response);
			
			Intent detectorsChanged = new Intent();
			detectorsChanged.setAction(DETECTORS_STATUS_CHANGED_BROADCAST);
			context.sendBroadcast(detectorsChanged);
			
		}
	}
	
	/**
	 * the function will be called after ack request set command and the broadcast PCommand received and updates the status from the iRisco service
	 * @param response the response data received
	 */
	public synchronized void setSystemStateAfterSetRequests(ExtendedCPStatus response)
	{
		// This is a partial update. Only the lists present in the reply replace the stored ones,
		// and devCollection is never touched.
		if (response != null && response.ECReply != null)
		{
			if (response.ECReply.Zones != null)
			{
				zones = new ArrayList<TCPZone>();
				for (TCPZone z : response.ECReply.Zones)
				{
					if (z.ZoneType.code != TZoneType.TZoneTypeCode.NotUsed)
					{
						zones.add(z);
					}
				}
			}
			// Partitions are set before setSystemStatus because the status code is computed from
			// them.
			if (response.ECReply.Partitions != null)
			{
				setPartitions(response.ECReply.Partitions);
			}
			if (response.ECReply.HADevices != null)
			{
				setDevices(response.ECReply.HADevices);
			}
			if (response.ECReply.Users != null)
			{
				setUsers(response.ECReply.Users);
			}
			setSystemStatus(response);
			
			Intent detectorsChanged = new Intent();
			detectorsChanged.setAction(DETECTORS_STATUS_CHANGED_BROADCAST);
			context.sendBroadcast(detectorsChanged);
		}
	}
	
	/**
	 * update the system status from the get delta status
	 * @param response the delta status received
	 */
	public synchronized void setSystemStateAfterGetDBCPState(ExtendedCPStatus response)
	{
		// This applies a delta status. Partitions and groups the local list does not know are
		// dropped from the reply before it replaces the stored partitions.
		if (response != null && response.ECReply != null)
		{
			if (response.ECReply.Partitions != null)
			{
				// Removal is collected first and done after the loop, because removing from the
				// list while iterating it with for-each would throw
				// ConcurrentModificationException.
				ArrayList<PartStsOrCtrl> partsToRemove = new ArrayList<PartStsOrCtrl>();

				for (PartStsOrCtrl part : response.ECReply.Partitions)
				{
					PartStsOrCtrl partExist = null;
					// search if we have part
					if (partitions != null)
					{
						for (PartStsOrCtrl existingPart : partitions)
						{
							if (part.ID == existingPart.ID)
							{
								partExist = existingPart;
								break;
							}
						}
					}
					// check if we have the part in the list
					if (partExist == null)
					{
						// A partition ID that is not in the current list is treated as unknown and
						// removed from the reply.
						partsToRemove.add(part);
					}
					else
					{
						if (part.Groups != null)
						{
							ArrayList<GroupStsOrCtrl> groupsToRemove = new ArrayList<GroupStsOrCtrl>();

							for (int i = 0; i < part.Groups.size(); i++)
							{
								boolean groupExist = false;
								GroupStsOrCtrl group = part.Groups.get(i);
								// Groups are matched by ID only against the partition already
								// held. If that partition has no groups, every group in the reply
								// is removed.
								for (int j = 0; partExist.Groups != null && j < partExist.Groups.size(); j++)
								{
									GroupStsOrCtrl existingGroup = partExist.Groups.get(j);
									if (group.ID == existingGroup.ID)
									{
										groupExist = true;
										break;
									}
								}

								if (groupExist == false)
								{
									groupsToRemove.add(group);
								}
							}

							for (GroupStsOrCtrl groupStsOrCtrl : groupsToRemove)
							{
								part.Groups.remove(groupStsOrCtrl);
							}
						}
					}
				}

				for (PartStsOrCtrl partStsOrCtrl : partsToRemove)
				{
					response.ECReply.Partitions.remove(partStsOrCtrl);
				}

				// The stored list becomes exactly the filtered partitions of this reply.
				setPartitions(response.ECReply.Partitions);
			}

			setSystemStatus(response);
		}
	}

	/**
	 * use for the PIN code timeout functionality
	 * set the last pin code insertion time to the current timer
	 */
	public void updatePINCodeEnterTime()
	{
		lastPinCodeEnterTime = new Date();
	}
	
	/**
	 * use for the PIN code timeout functionality
	 * @return if more than MINUTES_BETWEEN_PIN_CODE_ENTER minutes have passed since last PIN code inserted
	 */
	public boolean shouldEnterPinCode()
	{
		// With no recorded entry, the PIN is always requested.
		if(lastPinCodeEnterTime == null)
			return true;
		
		Date now = new Date();
		// Both times are truncated to whole minutes before subtracting. For example, an entry at
		// 10:00:59 and a check at 10:30:10 give 30, which does not exceed 30, so no PIN is needed.
		// At 10:31:00 the difference is 31, so the PIN is needed.
		long nowTime = now.getTime() / 60000, lastEnterTime = lastPinCodeEnterTime.getTime() / 60000;
		if (nowTime - lastEnterTime > MINUTES_BETWEEN_PIN_CODE_ENTER)
			return true;
		else
			return false;
	}

	/**
	 * add event records to the current list of event records
	 * @param records new records
	 * @param totalNumOfRecords the total number of events 
	 * @param isAddToBeginningOfList if we want to add the records to the beginning of the list <like in the state of refresh>
	 */
	public synchronized void addEventLogRecords(ArrayOfTCPLogRecord records,int totalNumOfRecords ,boolean isAddToBeginningOfList)
	{
		if (records != null)
		{
			if (eventLog == null)
			{
				eventLog = new ArrayList<TCPLogRecord>();
			}

			for (int i = 0; i < records.size(); i++)
			{
				TCPLogRecord rec = records.get(i);
				// Inserting at index i keeps the new batch in its own order ahead of the older
				// records. For example, batch [a,b] and log [x,y] give [a,b,x,y].
				if(isAddToBeginningOfList)
				{
					eventLog.add(i, rec);
				}
				else
				{
					eventLog.add(rec);
				}
			}
			
			// The flag is only cleared when appending pages. For example, with a total of 250,
			// pages of 100, 100 and 50 bring the size to 250 and clear it. A prepending refresh
			// never changes it.
			if(eventLog.size() >=totalNumOfRecords)
			{ // if we already had all the records on server or we loaded all of them 
				if(!isAddToBeginningOfList)
					hasMoreLogRecordsOnServer = false;
			}
			
			//announce that the event log was loaded
			Intent eventLoaded = new Intent();
			eventLoaded.setAction(EVENT_LOG_BROADCAST);
			context.sendBroadcast(eventLoaded);
		}
	}
	
	/**
	 * refresh the Ipcameras  
	 */
	public void refreshIPCamerasInfo()
	{
		// IP cameras are requested only from a web service API version of at least 3.9.0.4.
		if(RGUser.getInstance() != null && RGUser.getInstance().isWUAPIGreaterOrEqualsThen("3.9.0.4"))
		{
			WURequestClient client = new WURequestClient(RGUser.getInstance().getUserName(), RGUser.getInstance().getPassword(), getElasURL());
			client.GetIPCameras(getPinCode(), this);
		}
	}

	public TCPZone getZone(int zoneId)
	{
		if (zones != null)
		{
			for (TCPZone z : zones)
			{
				if (z.ID == zoneId)
					return z;
			}
		}

		return null;
	}
	
	/**
	 * Looking for camera with the specified camera ID
	 * @param cameraID the camera id to look for
	 * @return the correct camera or null if dont exist 
	 */
	public Object getCamera(int cameraID)
	{
		// IDs of 1000 and above are looked up as IP cameras, and lower IDs as zones.
		if(cameraID >= 1000)
			return getIPCamera(cameraID);
		
		else
			return getZone(cameraID);
	}

	/**
	 * Bypass is allowed if at least one associated partition allows it. With no association, the
	 * global status decides.
	 */
	public boolean shouldAllowDetectorsBypass(String partAssociationCSV)
	{
		boolean ret = true;

		if (partAssociationCSV != null)
		{
			// Each entry must be a plain integer, because parseInt throws NumberFormatException on
			// anything else, including spaces.
			String partIds[] = partAssociationCSV.split(",");
			for (String partId : partIds)
			{
				if (shouldAllowBypassForZoneInPartition(Integer.parseInt(partId)))
					return true;
			}

			ret = false;
		}
		else
		{
			if (systemStatusCode == SystemStatusCode.ALARM || systemStatusCode == SystemStatusCode.ARMED || systemStatusCode == SystemStatusCode.PARTIAL_ARMED
					|| systemStatusCode == SystemStatusCode.PERIMETER_ARM)
				ret = false;
		}

		return ret;
	}

	/**
	 * This requires partitions to be non-null, because the loop dereferences it.
	 */
	private boolean shouldAllowBypassForZoneInPartition(int partitionId)
	{
		boolean ret = false;
		PartStsOrCtrl part = null;
		for (PartStsOrCtrl p : partitions)
		{
			if (p.ID == partitionId)
			{
				part = p;
				break;
			}
		}

		// A partition that is not in the list falls back to the global status code.
		if (part == null)
		{
			if (systemStatusCode == SystemStatusCode.ALARM || systemStatusCode == SystemStatusCode.ARMED || systemStatusCode == SystemStatusCode.PARTIAL_ARMED
					|| systemStatusCode == SystemStatusCode.PERIMETER_ARM)
				ret = false;
			else
				ret = true;
		}
		else
		{
			// An away-armed or partial-armed partition, or one in audible or silent alarm, blocks
			// bypass.
			if (part.ArmedState.code == PartArmState.PartArmStateCode.AwayArm || part.ArmedState.code == PartArmState.PartArmStateCode.PartialArm
					|| part.AlarmState.code == PartAlarmState.PartAlarmStateCode.AudibleAlarm || part.AlarmState.code == PartAlarmState.PartAlarmStateCode.SilentAlarm)
				ret = false;
			else
				ret = true;
		}

		return ret;
	}

	public boolean isZoneInPartition(TCPZone zone, int partitionId)
	{
		String strId = "" + partitionId;
		return zone.PartAssociationCSV == null || Arrays.asList(zone.PartAssociationCSV.split(",")).contains(strId);
	}

	/**
	 * @param cam the camera to check
	 * @param partitionId the partition to check for
	 * @return is the input camera is related to the partition
	 */
	public boolean isCameraInPartition(TCPCamera cam, int partitionId)
	{
		// A camera with no PartAssociationCSV belongs to every partition. A null camera belongs to
		// none.
		boolean ret = true; //Cam without PartAssociationCSV is associate to all partitions

		if (cam == null)
			ret = false;
		else if (cam.PartAssociationCSV != null)
		{
			String strId = "" + partitionId;
			if (Arrays.asList(cam.PartAssociationCSV.split(",")).contains(strId))
				ret = true;
			else
				ret = false;
		}
		return ret;
	}

	/**
	 * @param partId the partition id to check for open regular zones 
	 * @return  all the open zones related to the given partition
	 */
	public ArrayList<TCPZone> getAllOpenZonesForPartition(int partId)
	{
		ArrayList<TCPZone> ret = new ArrayList<TCPZone>();
		if (zones == null || zones.size() == 0) 
			return ret;
		else
		{
			for (TCPZone zone : zones)
			{
				if (zone.Status.code == TZStatus.TZStatusCode.On && zone.ZoneType.code != TZoneType.TZoneTypeCode.NotUsed)
				{
					// A partId of -1 means open zones of all partitions.
					if (partId == -1 || isZoneInPartition(zone, partId))
						ret.add(zone);
				}
			}
		}
		return ret;
	}

	/**
	 * if all the partitions are ready so the system is ready,(if there is no partitions it'll answer by the global system ready state)
	 */
	public boolean isSystemReady()
	{
		boolean ret = true;

		if (partitions == null || partitions.size() <= 0)
		{
			// With no partitions, only the NOT_READY status code counts as not ready. UNKNOWN
			// counts as ready.
			ret = systemStatusCode != SystemStatusCode.NOT_READY;
		}
		else
		{
			for (PartStsOrCtrl part : partitions)
			{
				if (isPartitionReady(part) == false)
				{
					ret = false;
					break;
				}
			}
		}

		return ret;
	}

	/**
	 * @param part the partition to check for
	 * @return if the given partition ready
	 */
	public boolean isPartitionReady(PartStsOrCtrl part)
	{
		boolean ret = true;

		if (part == null)
			ret = true;
		else if (part.ReadyState.code == PartReadyState.PartReadyStateCode.NotReady && part.ArmedState.code == PartArmState.PartArmStateCode.Disarm)
			ret = false;

		return ret;
	}

	public boolean isGroupReady(GroupStsOrCtrl group)
	{
		boolean ret = true;

		if (group == null)
			ret = true;
		else if (group.State.code == GroupState.GroupStateCode.NotReady)
			ret = false;

		return ret;
	}
	
	/**
	 * get the partition name from the all the partitions
	 */
	public String getPartitionName(int id)
	{
		String ret = null;

		if (devCollection != null)
		{
			for (TCPDevCol dc : devCollection)
			{
				if (dc.DevType == 21/* Partition */)
				{
					for (int i = 0; i < dc.DevList.size(); i++)
					{
						TCPDevice d = dc.DevList.get(i);
						if (d.Num == id)
							return d.Desc;
					}
				}
			}
		}
		return ret;
	}
	
	/**
	 * @param groupId the id of the group
	 * @return the name of the group
	 */
	public String getGroupName(int groupId)
	{
		String ret = null;

		// IDs 0 to 3 map to A to D. Any other ID returns null.
		if (groupId == 0)
			ret = "A";
		else if (groupId == 1)
			ret = "B";
		else if (groupId == 2)
			ret = "C";
		else if (groupId == 3)
			ret = "D";

		return ret;
	}
	
	/**
	 * @param id part id from rsico service
	 * @return a partition from the current partitions list
	 */
	public PartStsOrCtrl getPartition(int id)
	{
		if (partitions != null)
		{
			for (PartStsOrCtrl p : partitions)
			{
				if (p.ID == id)
					return p;
			}
		}

		return null;
	}

	/**
	 * @param partId the partition of the given groups
	 * @return the groups related to the partition id
	 */
	public ArrayList<GroupStsOrCtrl> getGroupsForPartition(int partId)
	{
		ArrayList<GroupStsOrCtrl> ret = new ArrayList<GroupStsOrCtrl>();
		if (partitions != null)
		{
			for (PartStsOrCtrl p : partitions)
			{
				if (p.ID == partId && p.Groups != null)
				{
					for (int j = 0; j < p.Groups.size(); j++)
					{
						GroupStsOrCtrl g = p.Groups.get(j);
						ret.add(g);
					}
					break;
				}
			}
		}
		return ret;
	}

	/**
	 * collect the partition Groups to global ones by there state
	 */
	public ArrayList<GroupStsOrCtrl> getGlobalGroups()
	{
		// This returns null, not an empty list, when there are no partitions.
		ArrayList<GroupStsOrCtrl> ret = null;

		if (partitions == null || partitions.size() == 0)
			return ret;
		else
		{
			ret = new ArrayList<GroupStsOrCtrl>();
			for (PartStsOrCtrl p : partitions)
			{
				if (p.Groups != null)
				{
					for (int j = 0; j < p.Groups.size(); j++)
					{
						GroupStsOrCtrl g = p.Groups.get(j);
						// A group ID that appears in several partitions yields one global entry,
						// built from all of them.
						boolean isExist = false;
						for (GroupStsOrCtrl gS : ret)
						{
							if (g.ID == gS.ID)
							{
								isExist = true;
								break;
							}
						}
						if (isExist == false)
						{
							GroupStsOrCtrl globalG = new GroupStsOrCtrl();
							globalG.ID = g.ID;
							globalG.State = new GroupState();
							// Armed takes precedence over ready. A group that is neither armed nor
							// ready is NotReady.
							if (isGlobalGroupStateArmed(g.ID))
								globalG.State.code = GroupState.GroupStateCode.Arm;
							else
							{
								if (isGlobalGroupStateReady(g.ID))
									globalG.State.code = GroupState.GroupStateCode.Ready;
								else
									globalG.State.code = GroupState.GroupStateCode.NotReady;
							}
							
							ret.add(globalG);
						}
					}
				}
			}

			//sort the global groups by there id and return it 
			Collections.sort(ret, new Comparator<GroupStsOrCtrl>()
			{
				@Override
				public int compare(GroupStsOrCtrl object1, GroupStsOrCtrl object2)
				{
					if (object1.ID > object2.ID)
						return 1;
					else if (object1.ID < object2.ID)
						return -1;
					else
						return 0;
				}
			});
		}
		return ret;
	}

	/**
	 * The group is ready if any partition that is not away-armed has it Ready.
	 */
	private boolean isGlobalGroupStateReady(int groupId)
	{
		for (PartStsOrCtrl p : partitions)
		{
			if (p.Groups != null)
			{
				for (int j = 0; j < p.Groups.size(); j++)
				{
					GroupStsOrCtrl g = p.Groups.get(j);
					if (groupId == g.ID)
					{
						if (g.State.code == GroupState.GroupStateCode.Ready && p.ArmedState.code != PartArmState.PartArmStateCode.AwayArm)
							return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * The group is armed unless some partition that is not away-armed holds it unarmed. If it
	 * appears only in away-armed partitions, it counts as armed.
	 */
	private boolean isGlobalGroupStateArmed(int groupId)
	{
		for (PartStsOrCtrl p : partitions)
		{
			if (p.ArmedState.code != PartArmState.PartArmStateCode.AwayArm && p.Groups != null)
			{
				for (int j = 0; j < p.Groups.size(); j++)
				{
					GroupStsOrCtrl g = p.Groups.get(j);
					if (groupId == g.ID)
					{
						if (g.State.code != GroupState.GroupStateCode.Arm)
							return false;
					}
				}
			}
		}
		return true;
	}
	
	public boolean isSystemSupportGroups()
	{
		boolean ret = false;

		if (partitions != null && partitions.size() > 0)
		{
			for (PartStsOrCtrl p : partitions)
			{
				if (p.Groups != null && p.Groups.size() > 0)
				{
					ret = true;
					break;
				}
			}
		}

		return ret;
	}

	/**
	 * start the status refresh in the SystemRefreshManager 
	 */
	public void startAutoStatusRefresh()
	{
		// Refresh starts only after a status has been loaded. The manager is created on first use.
		if(systemStatus != null)
		{
			if(refreshManager == null)
				refreshManager = new SystemRefreshManager();
			
			refreshManager.startAutoStatusRefresh();
		}
	}
	
	/**
	 * set AutoStatusRefresh to stop auto refresh 
	 */
	public void stopAutoStatusRefresh()
	{
		if(refreshManager != null)
		{
			refreshManager.stopAutoStatusRefresh();
			// Dropping the manager makes the next start create a fresh one.
			refreshManager = null;
		}
	}
	
	/**
	 * looking for IPcamera with the given camera ID
	 * @param cameraID the id of the ipcamera to look for
	 * @return the ipcamera if we found or null
	 */
	public TCPCamera getIPCamera(int cameraID)
	{
		if (cameras != null)
		{
			for (TCPCamera c : cameras)
			{
				if (c.ID == cameraID)
				{
					return c;
				}
			}
		}
		return null;
	}
	
	/**
	 * if we got notification on input message set the data and send broadcast to the relevant activities 
	 * @param pendingMessage the message received
	 * @param pendingPanel  the panel id from risco service 
	 */
	public void notificationMessageRecived(String pendingMessage ,String pendingPanel,String eventsPriority)
	{
		this.pendingMessage = pendingMessage;
		this.pendingPanel = pendingPanel;
		
		// A missing or non-numeric priority falls back to 2, which is also the field's initial
		// value.
		if(eventsPriority != null && eventsPriority.length() > 0)
		{
			try
			{
				pendingEventPriority = Integer.parseInt(eventsPriority);
			}
			catch (Exception e)
			{
				pendingEventPriority = 2;
			}
		}
		else
		{
			pendingEventPriority = 2;
		}
		
		// The broadcast goes out only when both the message and the panel are set. The values are
		// stored either way.
		if(this.pendingMessage != null && this.pendingPanel !=null)
		{
			Intent messageIntent = new Intent();
			messageIntent.setAction(NOTIFICATION_MESSAGE_BROADCAST);
			context.sendBroadcast(messageIntent);
		}
	}
	
	/**
	 * search for the first event in the log with alarm priority
	 * @return the latest alarm event from the current system status or null if no one exist
	 */
	public TCPLogRecord getLastAlarmEvent()
	{
		if (eventLog != null)
		{
			for (TCPLogRecord tcpLogRecord : eventLog)
			{
				// This returns the first record in list order with priority ALARM_EVENT_PRIORITY
				// (0).
				if(tcpLogRecord.Priority == ALARM_EVENT_PRIORITY)
					return tcpLogRecord;
			}
		}
		
		return null;
	}
	/**
	 * reset the application data and stop refresh manager
	 */
	public void logout()
	{
		// Refresh is stopped before clearing, so the manager does not keep working on cleared
		// data.
		stopAutoStatusRefresh();
		setPinCode(null);
		clearData();
	}

	/**
	 * clear all the data in the running instance of the system controller which includes all the Elas Data
	 */
	private void clearData()
	{
		pinCode = null;
		elasURL = null;
		systemStatus = null;
		policeNumer = null;
		devices = null;
		zones = null;
		devCollection = null;
		userAlerts = null;
		users = null;
		partitions = null;
		eventLog = null;
		cameras = null;
		lastPinCodeEnterTime = null;

		// These reset to the values a fresh instance starts with after initialize.
		hasMoreLogRecordsOnServer = true;
		systemStatusCode = SystemStatusCode.UNKNOWN;

		sysReadyListener = null;
	}

	/*   GETTER AND SETTERS */
	public String getPinCode()
	{
		if (pinCode != null)
			return pinCode;
			
		// A PIN found in shared preferences is moved to the current panel's storage and deleted
		// from shared preferences. After that, the panel storage is the only source.
		pinCode = DataStorageManager.getFromSharedPreferences(context, KEY_PIN_CODE);
		
		DataStorageManager dsManager = new DataStorageManager(context);
		if(pinCode != null)  
		{ //move the pin code from the shared preferences to the current panel data
			DataStorageManager.deleteFromSharedPreferences(context, KEY_PIN_CODE);
			dsManager.saveCurentPanelData(KEY_PIN_CODE, pinCode);
		}
		
		pinCode = dsManager.getCurentPanelData(KEY_PIN_CODE);
		return pinCode;
	}

	public void setPinCode(String newPinCode)
	{
		DataStorageManager dsManager = new DataStorageManager(context);
		// A null or empty PIN deletes the stored one. A non-empty PIN is kept in memory only if
		// saving it succeeded.
		if(newPinCode != null && newPinCode.length() != 0)
		{
			if(dsManager.saveCurentPanelData(KEY_PIN_CODE, newPinCode))
				pinCode = newPinCode;
		}
		else
		{
			dsManager.deleteCurentPanelData(KEY_PIN_CODE);
			pinCode = newPinCode;
		}
	}

	/**
	 * @return the latest systemStatus
	 */
	public ExtendedCPStatus getSystemStatus()
	{
		return systemStatus;
	}

	public void setSystemStatus(ExtendedCPStatus status)
	{
		if (status != null)
		{
			systemStatus = status;
			// The status code is computed from the partitions already stored, so callers set
			// partitions first.
			assignSystemStatusCode();
			
			Intent systemStatusIntent = new Intent();
			systemStatusIntent.setAction(SYSTEM_STATUS_CHANGED_BROADCAST);
			context.sendBroadcast(systemStatusIntent);
			
			// ALARM_ACTIVATED_BROADCAST is sent again on every status update while the code is
			// ALARM.
			if(systemStatusCode == SystemStatusCode.ALARM)
			{
				Intent alarmInTheSystem = new Intent();
				alarmInTheSystem.setAction(ALARM_ACTIVATED_BROADCAST);
				context.sendBroadcast(alarmInTheSystem);
			}
		}
	}

	public ArrayList<THADevice> getDevices()
	{
		return devices;
	}

	public void setDevices(ArrayList<THADevice> devices)
	{
		this.devices = devices;
	}

	public ArrayList<TCPZone> getZones()
	{
		return zones;
	}

	public void setZones(ArrayList<TCPZone> zones)
	{
		this.zones = zones;
	}

	public ArrayList<Alert> getUserAlerts()
	{
		return userAlerts;
	}

	public void setUserAlerts(ArrayList<Alert> userAlerts)
	{
		this.userAlerts = userAlerts;
	}

	public void setUserAlerts(ArrayOfAlert ArrayAlerts)
	{
		if (ArrayAlerts == null)
			userAlerts = null;
		else
		{
			userAlerts = new ArrayList<Alert>();
			for (int i = 0; i < ArrayAlerts.size(); i++)
				userAlerts.add(ArrayAlerts.get(i));
		}
	}

	public ArrayList<PartStsOrCtrl> getPartitions()
	{
		return partitions;
	}

	public void setPartitions(ArrayList<PartStsOrCtrl> partitions)
	{
		this.partitions = partitions;
	}

	public ArrayList<TCPCamera> getCameras()
	{
		return cameras;
	}

	public void setCameras(ArrayList<TCPCamera> cameras)
	{
		this.cameras = cameras;
	}

	public void setCameras(ArrayOfTCPCamera pArrayCam)
	{
		if (pArrayCam == null)
			cameras = null;
		else
		{
			cameras = new ArrayList<TCPCamera>();
			for (int camCount = 0; camCount < pArrayCam.size(); camCount++)
			{
				TCPCamera cam = pArrayCam.get(camCount);
				// Only cameras of type 19, 20 or 21 are kept. Others are dropped from the list.
				if(cam.Type == 19 || cam.Type == 20 || cam.Type == 21)
					cameras.add(cam);
			}
		}
	}

	public Date getLastPinCodeEnterTime()
	{
		return lastPinCodeEnterTime;
	}
	
	/**
	 * reset the last pin code entrance time to null
	 */
	public void resetLastPinCodeEnterTime()
	{
		lastPinCodeEnterTime = null;
	}

	public boolean isHasMoreLogRecordsOnServer()
	{
		return hasMoreLogRecordsOnServer;
	}

	public void setContext(Context pContext)
	{
		context = pContext;
	}

	public boolean isElasUrlDefault()
	{
		// This loads and caches the URL, so getElasURL runs first and the result is never null if
		// a default was given.
		return getElasURL().equals(defaultElasUrl);
	}

	public String getElasURL()
	{
		// An empty URL is treated like an unset one, and the default is used when nothing is
		// stored.
		if (elasURL != null && !elasURL.equals(""))
			return elasURL;
		
		elasURL = DataStorageManager.getFromSharedPreferences(context, KEY_SERVICE_URL);
		if (elasURL == null || elasURL.equals(""))
			elasURL = defaultElasUrl;

		return elasURL;
	}

	public void setElasURL(String pElasURL)
	{
		if (!DataStorageManager.saveToSharedPreferences(context, KEY_SERVICE_URL, pElasURL))
		{
			Log.d(TAG, "Error while setting elas url");
		}
		// The in-memory URL is updated even if persisting it failed.
		elasURL = pElasURL;
	}

	public SystemStatusCode getSystemStatusCode()
	{
		return systemStatusCode;
	}

	public void assignSystemStatusCode()
	{
		// The code stays UNKNOWN when no branch matches, for example with mixed disarmed
		// partitions.
		systemStatusCode = SystemStatusCode.UNKNOWN;

		if (partitions == null || partitions.size() == 0)
		{
			// This requires systemStatus with a non-null ECReply. Without partitions, an alarm
			// needs both a pending alarm and BellStat above 0.
			if (systemStatus.ECReply.AlmPend && systemStatus.ECReply.BellStat > 0)
				systemStatusCode = SystemStatusCode.ALARM;
			else
			{
				switch (systemStatus.ECReply.SysStat.code)
				{
				case Disarmed:
				case SysPStatDis:
				case SysPStatDis2:
					systemStatusCode = SystemStatusCode.DISARMED;
					break;
				case FullArm:
				case PrmFullArm:
				case SysPStatFP1P2:
					systemStatusCode = SystemStatusCode.ARMED;
					break;
				case PartArm:
				case PrmPartArm:
				case SysPStatPFul:
				case SysPStatP1:
				case SysPStatFP1:
				case SysPStatP2:
				case SysPStatFP2:
				case SysPStatP1P2:
					systemStatusCode = SystemStatusCode.PARTIAL_ARMED;
					break;
				case PrmArm:
					systemStatusCode = SystemStatusCode.PERIMETER_ARM;
					break;
				default:
				}

				// A disarmed system that is not ready is reported as NOT_READY.
				if (systemStatusCode == SystemStatusCode.DISARMED)
				{
					if (systemStatus.ECReply.SystemReady == false)
						systemStatusCode = SystemStatusCode.NOT_READY;
				}
			}
		} else
		{
			int armedCount = 0, partArmedCount = 0, disarmedCount = 0;
			boolean isReady = true;

			for (PartStsOrCtrl part : partitions)
			{
				if (part.AlarmState.code == PartAlarmState.PartAlarmStateCode.AudibleAlarm || part.AlarmState.code == PartAlarmState.PartAlarmStateCode.SilentAlarm)
				{
					// Any partition in alarm ends the scan, so alarm outranks every arm state.
					systemStatusCode = SystemStatusCode.ALARM;
					return;
				} else
				{
					if (part.ArmedState.code == PartArmState.PartArmStateCode.AwayArm)
						armedCount++;
					else if (part.ArmedState.code == PartArmState.PartArmStateCode.PartialArm)
						partArmedCount++;
					else
					{
						// Only partitions that are neither away-armed nor partial-armed count
						// toward ready or disarmed.
						if (part.ReadyState.code == PartReadyState.PartReadyStateCode.NotReady)
							isReady = false;
						else if (part.ArmedState.code == PartArmState.PartArmStateCode.Disarm)
							disarmedCount++;
					}
				}
			}

			// ARMED needs every partition away-armed. Any armed or partial-armed partition
			// otherwise gives PARTIAL_ARMED. For example, 3 partitions with 2 away-armed give
			// PARTIAL_ARMED.
			if (armedCount == partitions.size())
			{
				systemStatusCode = SystemStatusCode.ARMED;
			} else
			{
				if (armedCount > 0 || partArmedCount > 0)
				{
					systemStatusCode = SystemStatusCode.PARTIAL_ARMED;
				} else
				{
					if (isReady == false)
					{
						systemStatusCode = SystemStatusCode.NOT_READY;
					} else
					{
						if (disarmedCount == partitions.size())
							systemStatusCode = SystemStatusCode.DISARMED;
					}
				}
			}
		}
	}

	public ArrayList<TCPDevCol> getDevCollection()
	{
		return devCollection;
	}

	public void setDevCollection(ArrayList<TCPDevCol> devCollection)
	{
		this.devCollection = devCollection;
	}

	public ArrayList<TCPUser> getUsers()
	{
		return users;
	}

	public void setUsers(ArrayList<TCPUser> users)
	{
		this.users = users;
	}

	public ArrayList<TCPLogRecord> getEventLog()
	{
		return eventLog;
	}

	public void setEventLog(ArrayList<TCPLogRecord> eventLog)
	{
		this.eventLog = eventLog;
	}

	public String getPoliceNumer()
	{
		if (policeNumer != null)
			return policeNumer;
		
		policeNumer = DataStorageManager.getFromSharedPreferences(context, KEY_POLICE_NUMBER);
		if (policeNumer == null || policeNumer.equals(""))
			policeNumer = defaultPoliceNumber;

		return policeNumer;
	}

	public void setPoliceNumer(String pPoliceNumer)
	{
		// The in-memory number changes only if saving succeeded.
		if (DataStorageManager.saveToSharedPreferences(context, KEY_POLICE_NUMBER, pPoliceNumer))
		{
			policeNumer = pPoliceNumer;
		}
	}

	public Hashtable<Integer, Uri> getAlertImeges()
	{
		if (alertImeges == null)
		{
			alertImeges = DataStorageManager.getUserImages(context);
		}
		
		Hashtable<Integer, Uri> alertImgAns = new Hashtable<Integer, Uri>();
		Object[] keys = alertImeges.keySet().toArray();
		for (int i = 0; i < keys.length; i++)
		{
			// Stored keys are the user name followed by the alert ID. Keys that are not an integer
			// after the name is stripped are skipped.
			String k = (String) keys[i];
			Uri v = alertImeges.get(k);
			k = k.replace(RGUser.getInstance().getUserName(), "");
			Integer intKey = null;
			try
			{
				intKey = Integer.parseInt(k);
			} catch (NumberFormatException e)
			{
			}
			if (intKey != null && v != null)
				alertImgAns.put(intKey, v);
		}

		return alertImgAns;
	}
	
	/**
	 * add Key and Uri data to the stored Images Hashtabel 
	 * @param key the alert id
	 * @param uri the image uri
	 */
	public void addAlertImage(Integer key, Uri uri)
	{
		if (key == null || uri == null)
			return;
		
		// The key format is the user name followed by the ID, matching what getAlertImeges strips.
		String stringKey = RGUser.getInstance().getUserName() + key.toString();
		
		if (alertImeges == null)
			alertImeges = DataStorageManager.getUserImages(context);
		
		alertImeges.put(stringKey, uri);
		DataStorageManager.saveUserImagesState(context, alertImeges);
	}
	/**
	 * remove the given key from the images Hashtabel
	 * @param key the alert id
	 */
	public void removeAlertImage(Integer key)
	{
		if (alertImeges == null)
			alertImeges = DataStorageManager.getUserImages(context);

		// stored keys are the user name followed by the alert id
		String stringKey = RGUser.getInstance().getUserName() + key;
		Uri uri = alertImeges.get(stringKey);
		if (uri != null)
		{
			// The image file is deleted before its entry is removed and the table is saved.
			GeneralMethods.deleteFileFromUri(uri);
			alertImeges.remove(stringKey);
			DataStorageManager.saveUserImagesState(context, alertImeges);
		}
	}
	
	public void setShouldGetStatusFromPanel(boolean shouldGetStatusFromPanel)
	{
		if(refreshManager != null)
			refreshManager.setShouldGetStatusFromPanel(shouldGetStatusFromPanel);
	}
	
	public TELAllowedOptions getAllowedOptions()
	{
		return allowedOptions;
	}

	public void setAllowedOptions(TELAllowedOptions allowedOptions)
	{
		this.allowedOptions = allowedOptions;
	}

	public String getPendingMessage()
	{
		return pendingMessage;
	}

	public String getPendingPanel()
	{
		return pendingPanel;
	}

	public int getPendingEventPriority()
	{
		return pendingEventPriority;
	}
}
