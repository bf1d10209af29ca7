/*
 * Wraps a WURequestSoap endpoint so that each remote operation runs off the caller's thread and
 * reports back through a WURequestClientListener. Every request method copies any arguments into a
 * freshly built request object on a new thread. It then passes that object to the matching method
 * of the single soapRequest and calls either onRequestDone with the response or onRequestFaild
 * with the exception's localized message. The only state the methods share is that one
 * soapRequest, created in the constructor and used by every worker thread. Calls return at once,
 * need no set-up beyond construction, and give no handle to wait on or cancel.
 */
package com.eltanix.wurequest.client;

/**
 * Being final, the class cannot be subclassed, so the thread-and-callback pattern below is the
 * only behaviour a caller gets; each method body repeats that pattern for one request type.
 */
public final class WURequestClient {
	
	/**
	 * Set once by the constructor and read by every worker thread; several requests started close
	 * together call into this one instance at the same time, since nothing in this class
	 * synchronises them.
	 */
	private WURequestSoap soapRequest;
	
	/**
	 * The three strings are handed to WURequestSoap unchanged, with no null or format checks in
	 * this class.
	 */
	public WURequestClient(String userName, String password, String serviceUrl) {
		soapRequest = new WURequestSoap(userName, password, serviceUrl);
	}

	/**
	 * Starts a worker thread that sends a GetCustomerDetailsEx request and returns before the
	 * reply arrives. All four strings go into the request as given, so null or empty values reach
	 * it unchanged. The listener may be null, in which case the request still runs but its outcome
	 * is dropped.
	 */
	public void GetCustomerDetailsEx(final String langId, final String appleDevToken, final String UDID, final String PassCode, final WURequestClientListener listener)
	{
		// A new thread per call means two calls made back to back can finish, and report, in
		// either order; the listener is invoked on this worker thread, not on the caller's.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Stays null unless the remote call returns; if that call returns null without
				// throwing, onRequestDone still receives null.
				GetCustomerDetailsExResponse resp = null;
				// Marks the failure path so that onRequestDone is skipped once onRequestFaild has
				// run; resp alone cannot tell the two apart, because it is null both after a throw
				// and after a call that returns null.
				boolean failed = false;
	    		try {
	    			GetCustomerDetailsEx request = new GetCustomerDetailsEx();
	    			request.langId = langId;
	    			request.appleDevToken = appleDevToken;
	    			request.UDID = UDID;
	    			request.PassCode = PassCode;
		            
		            // Blocking remote call. Any Exception it throws, checked or unchecked, lands
		            // in the catch below, while an Error is not caught and ends the thread with no
		            // callback.
		            resp = soapRequest.GetCustomerDetailsEx(request);
	        	}
	    		catch (Exception ex)
	    		{	
	    			// The stack trace is printed before the listener is told, so a failure is
	    			// logged even when listener is null.
	    			ex.printStackTrace();
	    			failed = true;
	    			if (listener != null) {
		    			// getLocalizedMessage returns null for an exception created without a
		    			// message, so the listener can receive a null string here.
		    			listener.onRequestFaild(ex.getLocalizedMessage());
	    			}
	    			
	    		}
	    		// Runs outside the try, so an exception thrown by onRequestDone is not routed to
	    		// onRequestFaild; it escapes run and ends the worker thread.
	    		if (!failed && listener != null) {
	    			listener.onRequestDone(resp);
		        }
			}
		}).start();
	}
	/**
	 * Sends a GetCPState request carrying only PassCode, with the same thread-per-call and
	 * callback flow as GetCustomerDetailsEx; on success the listener receives a
	 * GetCPStateResponse.
	 */
	public void GetCPState(final String PassCode, final WURequestClientListener listener)
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				GetCPStateResponse resp = null;
				boolean failed = false;
	    		try {
	    			GetCPState request = new GetCPState();
	    			request.PassCode = PassCode;
		            
		            resp = soapRequest.GetCPState(request);
	        	}
	    		catch (Exception ex)
	    		{	
	    			ex.printStackTrace();
	    			failed = true;
	    			if (listener != null) {
		    			listener.onRequestFaild(ex.getLocalizedMessage());
	    			}
	    			
	    		}
	    		if (!failed && listener != null) {
	    			listener.onRequestDone(resp);
		        }
			}
		}).start();
	}
	/**
	 * Adds dtNewerThan to the fields of GetCPEventLog. The SoapDate reference goes into the
	 * request as is, so a null date stays null rather than being replaced by a default.
	 */
	public void GetCPEventLogEx(final String PassCode, final String langID, final SoapDate dtNewerThan, final WURequestClientListener listener)
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				GetCPEventLogExResponse resp = null;
				boolean failed = false;
	    		try {
	    			GetCPEventLogEx request = new GetCPEventLogEx();
	    			request.PassCode = PassCode;
	    			request.langID = langID;
	    			request.dtNewerThan = dtNewerThan;
		            
		            resp = soapRequest.GetCPEventLogEx(request);
	        	}
	    		catch (Exception ex)
	    		{	
	    			ex.printStackTrace();
	    			failed = true;
	    			if (listener != null) {
		    			listener.onRequestFaild(ex.getLocalizedMessage());
	    			}
	    			
	    		}
	    		if (!failed && listener != null) {
	    			listener.onRequestDone(resp);
		        }
			}
		}).start();
	}
	/**
	 * Argument order is PassCode, then langID. GetCPOfflineStateAndLog takes the same two strings
	 * in the reverse order, and since both are String the compiler will not catch a swap.
	 */
	public void GetCPEventLog(final String PassCode, final String langID, final WURequestClientListener listener)
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				GetCPEventLogResponse resp = null;
				boolean failed = false;
	    		try {
	    			GetCPEventLog request = new GetCPEventLog();
	    			request.PassCode = PassCode;
	    			request.langID = langID;
		            
		            resp = soapRequest.GetCPEventLog(request);
	        	}
	    		catch (Exception ex)
	    		{	
	    			ex.printStackTrace();
	    			failed = true;
	    			if (listener != null) {
		    			listener.onRequestFaild(ex.getLocalizedMessage());
	    			}
	    			
	    		}
	    		if (!failed && listener != null) {
	    			listener.onRequestDone(resp);
		        }
			}
		}).start();
	}
	/**
	 * Forwards offset and count with no range check. A call with offset 20 and count 10 yields a
	 * request holding 20 and 10, and zero or negative values pass through the same way.
	 */
	public void GetCPEventLogExWithPaging(final String PassCode, final String langID, final SoapDate dtNewerThan, final int offset, final int count, final WURequestClientListener listener)
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				GetCPEventLogExWithPagingResponse resp = null;
				boolean failed = false;
	    		try {
	    			GetCPEventLogExWithPaging request = new GetCPEventLogExWithPaging();
	    			request.PassCode = PassCode;
	    			request.langID = langID;
	    			request.dtNewerThan = dtNewerThan;
	    			// The ints were captured by value when the anonymous Runnable was created, so
	    			// these are the values passed at call time.
	    			request.offset = offset;
	    			request.count = count;
		            
		            resp = soapRequest.GetCPEventLogExWithPaging(request);
	        	}
	    		catch (Exception ex)
	    		{	
	    			ex.printStackTrace();
	    			failed = true;
	    			if (listener != null) {
		    			listener.onRequestFaild(ex.getLocalizedMessage());
	    			}
	    			
	    		}
	    		if (!failed && listener != null) {
	    			listener.onRequestDone(resp);
		        }
			}
		}).start();
	}
	/**
	 * Zones is put into the request by reference on the worker thread, not copied here, so it may
	 * be read after this method has returned.
	 */
	public void CPSetZoneBypassStatus(final String PassCode, final ArrayOfTCPZone Zones, final WURequestClientListener listener)
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				CPSetZoneBypassStatusResponse resp = null;
				boolean failed = false;
	    		try {
	    			CPSetZoneBypassStatus request = new CPSetZoneBypassStatus();
	    			request.PassCode = PassCode;
	    			request.Zones = Zones;
		            
		            resp = soapRequest.CPSetZoneBypassStatus(request);
	        	}
	    		catch (Exception ex)
	    		{	
	    			ex.printStackTrace();
	    			failed = true;
	    			if (listener != null) {
		    			listener.onRequestFaild(ex.getLocalizedMessage());
	    			}
	    			
	    		}
	    		if (!failed && listener != null) {
	    			listener.onRequestDone(resp);
		        }
			}
		}).start();
	}
	/**
	 * Sends PassCode with NewSystemStatus; a null TSysStatus is stored in the request unchanged,
	 * since nothing in this class checks it.
	 */
	public void CPArm(final String PassCode, final TSysStatus NewSystemStatus, final WURequestClientListener listener)
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				CPArmResponse resp = null;
				boolean failed = false;
	    		try {
	    			CPArm request = new CPArm();
	    			request.PassCode = PassCode;
	    			request.NewSystemStatus = NewSystemStatus;
		            
		            resp = soapRequest.CPArm(request);
	        	}
	    		catch (Exception ex)
	    		{	
	    			ex.printStackTrace();
	    			failed = true;
	    			if (listener != null) {
		    			listener.onRequestFaild(ex.getLocalizedMessage());
	    			}
	    			
	    		}
	    		if (!failed && listener != null) {
	    			listener.onRequestDone(resp);
		        }
			}
		}).start();
	}
	/**
	 * Same pattern with an ArrayOfTHADevice; like Zones above, Devices is handed over by reference
	 * and used on the worker thread.
	 */
	public void CPSetHADeviceStatus(final String PassCode, final ArrayOfTHADevice Devices, final WURequestClientListener listener)
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				CPSetHADeviceStatusResponse resp = null;
				boolean failed = false;
	    		try {
	    			CPSetHADeviceStatus request = new CPSetHADeviceStatus();
	    			request.PassCode = PassCode;
	    			request.Devices = Devices;
		            
		            resp = soapRequest.CPSetHADeviceStatus(request);
	        	}
	    		catch (Exception ex)
	    		{	
	    			ex.printStackTrace();
	    			failed = true;
	    			if (listener != null) {
		    			listener.onRequestFaild(ex.getLocalizedMessage());
	    			}
	    			
	    		}
	    		if (!failed && listener != null) {
	    			listener.onRequestDone(resp);
		        }
			}
		}).start();
	}
	/**
	 * Both PassCode and Users are forwarded without inspection, and the reply arrives as a
	 * CPSetNewPassCodesResponse.
	 */
	public void CPSetNewPassCodes(final String PassCode, final ArrayOfTCPUser Users, final WURequestClientListener listener)
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				CPSetNewPassCodesResponse resp = null;
				boolean failed = false;
	    		try {
	    			CPSetNewPassCodes request = new CPSetNewPassCodes();
	    			request.PassCode = PassCode;
	    			request.Users = Users;
		            
		            resp = soapRequest.CPSetNewPassCodes(request);
	        	}
	    		catch (Exception ex)
	    		{	
	    			ex.printStackTrace();
	    			failed = true;
	    			if (listener != null) {
		    			listener.onRequestFaild(ex.getLocalizedMessage());
	    			}
	    			
	    		}
	    		if (!failed && listener != null) {
	    			listener.onRequestDone(resp);
		        }
			}
		}).start();
	}
	/**
	 * Single-argument request: only PassCode is set before the call, and the result comes back as
	 * a BellCancelResponse.
	 */
	public void BellCancel(final String PassCode, final WURequestClientListener listener)
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				BellCancelResponse resp = null;
				boolean failed = false;
	    		try {
	    			BellCancel request = new BellCancel();
	    			request.PassCode = PassCode;
		            
		            resp = soapRequest.BellCancel(request);
	        	}
	    		catch (Exception ex)
	    		{	
	    			ex.printStackTrace();
	    			failed = true;
	    			if (listener != null) {
		    			listener.onRequestFaild(ex.getLocalizedMessage());
	    			}
	    			
	    		}
	    		if (!failed && listener != null) {
	    			listener.onRequestDone(resp);
		        }
			}
		}).start();
	}
	/**
	 * zoneId is a primitive int, so it always carries a value, while snapshotInfo may be null;
	 * both are copied into the request next to PassCode.
	 */
	public void TriggerZoneCamera(final String PassCode, final int zoneId, final PIRCamInfo snapshotInfo, final WURequestClientListener listener)
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				TriggerZoneCameraResponse resp = null;
				boolean failed = false;
	    		try {
	    			TriggerZoneCamera request = new TriggerZoneCamera();
	    			request.PassCode = PassCode;
	    			request.zoneId = zoneId;
	    			request.snapshotInfo = snapshotInfo;
		            
		            resp = soapRequest.TriggerZoneCamera(request);
	        	}
	    		catch (Exception ex)
	    		{	
	    			ex.printStackTrace();
	    			failed = true;
	    			if (listener != null) {
		    			listener.onRequestFaild(ex.getLocalizedMessage());
	    			}
	    			
	    		}
	    		if (!failed && listener != null) {
	    			listener.onRequestDone(resp);
		        }
			}
		}).start();
	}
	/**
	 * devCol is set on the request by reference; every outcome goes through the same two callbacks
	 * as in the other methods.
	 */
	public void UpdateDescriptors(final String PassCode, final ArrayOfTCPDevCol devCol, final WURequestClientListener listener)
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				UpdateDescriptorsResponse resp = null;
				boolean failed = false;
	    		try {
	    			UpdateDescriptors request = new UpdateDescriptors();
	    			request.PassCode = PassCode;
	    			request.devCol = devCol;
		            
		            resp = soapRequest.UpdateDescriptors(request);
	        	}
	    		catch (Exception ex)
	    		{	
	    			ex.printStackTrace();
	    			failed = true;
	    			if (listener != null) {
		    			listener.onRequestFaild(ex.getLocalizedMessage());
	    			}
	    			
	    		}
	    		if (!failed && listener != null) {
	    			listener.onRequestDone(resp);
		        }
			}
		}).start();
	}
	/**
	 * Shaped exactly like GetCPState; only the request and response types differ.
	 */
	public void GetCPStateCredRecheck(final String PassCode, final WURequestClientListener listener)
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				GetCPStateCredRecheckResponse resp = null;
				boolean failed = false;
	    		try {
	    			GetCPStateCredRecheck request = new GetCPStateCredRecheck();
	    			request.PassCode = PassCode;
		            
		            resp = soapRequest.GetCPStateCredRecheck(request);
	        	}
	    		catch (Exception ex)
	    		{	
	    			ex.printStackTrace();
	    			failed = true;
	    			if (listener != null) {
		    			listener.onRequestFaild(ex.getLocalizedMessage());
	    			}
	    			
	    		}
	    		if (!failed && listener != null) {
	    			listener.onRequestDone(resp);
		        }
			}
		}).start();
	}
	/**
	 * NewChimeStatus is a primitive boolean, so unlike the object arguments elsewhere it can never
	 * be null; false is stored as an ordinary value.
	 */
	public void CPChime(final String PassCode, final boolean NewChimeStatus, final WURequestClientListener listener)
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				CPChimeResponse resp = null;
				boolean failed = false;
	    		try {
	    			CPChime request = new CPChime();
	    			request.PassCode = PassCode;
	    			request.NewChimeStatus = NewChimeStatus;
		            
		            resp = soapRequest.CPChime(request);
	        	}
	    		catch (Exception ex)
	    		{	
	    			ex.printStackTrace();
	    			failed = true;
	    			if (listener != null) {
		    			listener.onRequestFaild(ex.getLocalizedMessage());
	    			}
	    			
	    		}
	    		if (!failed && listener != null) {
	    			listener.onRequestDone(resp);
		        }
			}
		}).start();
	}
	/**
	 * Only PassCode is set. No confirmation step exists in this class, so calling this starts the
	 * request at once.
	 */
	public void CPClearLog(final String PassCode, final WURequestClientListener listener)
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				CPClearLogResponse resp = null;
				boolean failed = false;
	    		try {
	    			CPClearLog request = new CPClearLog();
	    			request.PassCode = PassCode;
		            
		            resp = soapRequest.CPClearLog(request);
	        	}
	    		catch (Exception ex)
	    		{	
	    			ex.printStackTrace();
	    			failed = true;
	    			if (listener != null) {
		    			listener.onRequestFaild(ex.getLocalizedMessage());
	    			}
	    			
	    		}
	    		if (!failed && listener != null) {
	    			listener.onRequestDone(resp);
		        }
			}
		}).start();
	}
	/**
	 * Neither this method nor LogoutEx reassigns soapRequest, so the same client object can keep
	 * issuing requests afterwards.
	 */
	public void Logout(final String PassCode, final WURequestClientListener listener)
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				LogoutResponse resp = null;
				boolean failed = false;
	    		try {
	    			Logout request = new Logout();
	    			request.PassCode = PassCode;
		            
		            resp = soapRequest.Logout(request);
	        	}
	    		catch (Exception ex)
	    		{	
	    			ex.printStackTrace();
	    			failed = true;
	    			if (listener != null) {
		    			listener.onRequestFaild(ex.getLocalizedMessage());
	    			}
	    			
	    		}
	    		if (!failed && listener != null) {
	    			listener.onRequestDone(resp);
		        }
			}
		}).start();
	}
	/**
	 * Adds appleDevToken to what Logout sends; an empty or null token is stored as given.
	 */
	public void LogoutEx(final String PassCode, final String appleDevToken, final WURequestClientListener listener)
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				LogoutExResponse resp = null;
				boolean failed = false;
	    		try {
	    			LogoutEx request = new LogoutEx();
	    			request.PassCode = PassCode;
	    			request.appleDevToken = appleDevToken;
		            
		            resp = soapRequest.LogoutEx(request);
	        	}
	    		catch (Exception ex)
	    		{	
	    			ex.printStackTrace();
	    			failed = true;
	    			if (listener != null) {
		    			listener.onRequestFaild(ex.getLocalizedMessage());
	    			}
	    			
	    		}
	    		if (!failed && listener != null) {
	    			listener.onRequestDone(resp);
		        }
			}
		}).start();
	}
	/**
	 * Parameter order differs from GetCPEventLogExWithPaging: langId comes first and PassCode
	 * last, after offset and count. The values pass through unchanged, so offset 0 and count 25
	 * are stored as 0 and 25.
	 */
	public void GetVideoEventsWithPaging(final String langId, final SoapDate dtNewerThan, final int offset, final int count, final String PassCode, final WURequestClientListener listener)
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				GetVideoEventsWithPagingResponse resp = null;
				boolean failed = false;
	    		try {
	    			GetVideoEventsWithPaging request = new GetVideoEventsWithPaging();
	    			request.langId = langId;
	    			request.dtNewerThan = dtNewerThan;
	    			request.offset = offset;
	    			request.count = count;
	    			request.PassCode = PassCode;
		            
		            resp = soapRequest.GetVideoEventsWithPaging(request);
	        	}
	    		catch (Exception ex)
	    		{	
	    			ex.printStackTrace();
	    			failed = true;
	    			if (listener != null) {
		    			listener.onRequestFaild(ex.getLocalizedMessage());
	    			}
	    			
	    		}
	    		if (!failed && listener != null) {
	    			listener.onRequestDone(resp);
		        }
			}
		}).start();
	}
	/**
	 * Non-paged counterpart of GetVideoEventsWithPaging: the same langId, dtNewerThan and PassCode
	 * fields are set, but no offset or count.
	 */
	public void GetVideoEventsEx(final String langId, final SoapDate dtNewerThan, final String PassCode, final WURequestClientListener listener)
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				GetVideoEventsExResponse resp = null;
				boolean failed = false;
	    		try {
	    			GetVideoEventsEx request = new GetVideoEventsEx();
	    			request.langId = langId;
	    			request.dtNewerThan = dtNewerThan;
	    			request.PassCode = PassCode;
		            
		            resp = soapRequest.GetVideoEventsEx(request);
	        	}
	    		catch (Exception ex)
	    		{	
	    			ex.printStackTrace();
	    			failed = true;
	    			if (listener != null) {
		    			listener.onRequestFaild(ex.getLocalizedMessage());
	    			}
	    			
	    		}
	    		if (!failed && listener != null) {
	    			listener.onRequestDone(resp);
		        }
			}
		}).start();
	}
	/**
	 * Partitions travels by reference into the request, and the reply type is CPPartArmResponse,
	 * distinct from the one CPArm yields.
	 */
	public void CPPartArm(final String PassCode, final ArrayOfPartStsOrCtrl Partitions, final WURequestClientListener listener)
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				CPPartArmResponse resp = null;
				boolean failed = false;
	    		try {
	    			CPPartArm request = new CPPartArm();
	    			request.PassCode = PassCode;
	    			request.Partitions = Partitions;
		            
		            resp = soapRequest.CPPartArm(request);
	        	}
	    		catch (Exception ex)
	    		{	
	    			ex.printStackTrace();
	    			failed = true;
	    			if (listener != null) {
		    			listener.onRequestFaild(ex.getLocalizedMessage());
	    			}
	    			
	    		}
	    		if (!failed && listener != null) {
	    			listener.onRequestDone(resp);
		        }
			}
		}).start();
	}
	/**
	 * Takes PassCode, whereas GetDBCPState below takes no request argument at all.
	 */
	public void GetDBCPStateFull(final String PassCode, final WURequestClientListener listener)
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				GetDBCPStateFullResponse resp = null;
				boolean failed = false;
	    		try {
	    			GetDBCPStateFull request = new GetDBCPStateFull();
	    			request.PassCode = PassCode;
		            
		            resp = soapRequest.GetDBCPStateFull(request);
	        	}
	    		catch (Exception ex)
	    		{	
	    			ex.printStackTrace();
	    			failed = true;
	    			if (listener != null) {
		    			listener.onRequestFaild(ex.getLocalizedMessage());
	    			}
	    			
	    		}
	    		if (!failed && listener != null) {
	    			listener.onRequestDone(resp);
		        }

			}
		}).start();
	}
	/**
	 * The request object is created and sent with no fields assigned by this class, so whatever it
	 * carries comes from its own initial values.
	 */
	public void GetDBCPState(final WURequestClientListener listener)
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				GetDBCPStateResponse resp = null;
				boolean failed = false;
	    		try {
	    			GetDBCPState request = new GetDBCPState();
		            resp = soapRequest.GetDBCPState(request);
	        	}
	    		catch (Exception ex)
	    		{	
	    			ex.printStackTrace();
	    			failed = true;
	    			if (listener != null) {
		    			listener.onRequestFaild(ex.getLocalizedMessage());
	    			}
	    			
	    		}
	    		if (!failed && listener != null) {
	    			listener.onRequestDone(resp);
		        }
			}
		}).start();
	}
	/**
	 * Sends LoginID, Password and NewPassword as given. All three are Strings, so a call with them
	 * in the wrong order still compiles and is stored as is.
	 */
	public void ChangePassword(final String LoginID, final String Password, final String NewPassword, final WURequestClientListener listener)
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				ChangePasswordResponse resp = null;
				boolean failed = false;
	    		try {
	    			ChangePassword request = new ChangePassword();
	    			request.LoginID = LoginID;
	    			request.Password = Password;
	    			request.NewPassword = NewPassword;
		            
		            resp = soapRequest.ChangePassword(request);
	        	}
	    		catch (Exception ex)
	    		{	
	    			ex.printStackTrace();
	    			failed = true;
	    			if (listener != null) {
		    			listener.onRequestFaild(ex.getLocalizedMessage());
	    			}
	    			
	    		}
	    		if (!failed && listener != null) {
	    			listener.onRequestDone(resp);
		        }
			}
		}).start();
	}
	/**
	 * Forwards resourceIDs without a PassCode. The name matches, as it stands, the soapRequest
	 * method it calls.
	 */
	public void __GetResources(final ArrayOfResTag resourceIDs, final WURequestClientListener listener)
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				__GetResourcesResponse resp = null;
				boolean failed = false;
	    		try {
	    			__GetResources request = new __GetResources();
	    			request.resourceIDs = resourceIDs;
		            
		            resp = soapRequest.__GetResources(request);
	        	}
	    		catch (Exception ex)
	    		{	
	    			ex.printStackTrace();
	    			failed = true;
	    			if (listener != null) {
		    			listener.onRequestFaild(ex.getLocalizedMessage());
	    			}
	    			
	    		}
	    		if (!failed && listener != null) {
	    			listener.onRequestDone(resp);
		        }
			}
		}).start();
	}
	/**
	 * No arguments besides the listener; the empty GetAlerts request is built on the worker
	 * thread.
	 */
	public void GetAlerts(final WURequestClientListener listener)
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				GetAlertsResponse resp = null;
				boolean failed = false;
	    		try {
	    			GetAlerts request = new GetAlerts();
		            
		            resp = soapRequest.GetAlerts(request);
	        	}
	    		catch (Exception ex)
	    		{	
	    			ex.printStackTrace();
	    			failed = true;
	    			if (listener != null) {
		    			listener.onRequestFaild(ex.getLocalizedMessage());
	    			}
	    			
	    		}
	    		if (!failed && listener != null) {
	    			listener.onRequestDone(resp);
		        }
			}
		}).start();
	}
	/**
	 * The Alert is attached by reference. AddNewAlert and UpdateAlert build different request
	 * types from the same kind of argument.
	 */
	public void AddNewAlert(final Alert alert, final WURequestClientListener listener)
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				AddNewAlertResponse resp = null;
				boolean failed = false;
	    		try {
	    			AddNewAlert request = new AddNewAlert();
	    			request.alert = alert;
		            
		            resp = soapRequest.AddNewAlert(request);
	        	}
	    		catch (Exception ex)
	    		{	
	    			ex.printStackTrace();
	    			failed = true;
	    			if (listener != null) {
		    			listener.onRequestFaild(ex.getLocalizedMessage());
	    			}
	    			
	    		}
	    		if (!failed && listener != null) {
	    			listener.onRequestDone(resp);
		        }
			}
		}).start();
	}
	/**
	 * Mirrors AddNewAlert but builds an UpdateAlert request, so the listener receives an
	 * UpdateAlertResponse instead.
	 */
	public void UpdateAlert(final Alert alert, final WURequestClientListener listener)
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				UpdateAlertResponse resp = null;
				boolean failed = false;
	    		try {
	    			UpdateAlert request = new UpdateAlert();
	    			request.alert = alert;
		            
		            resp = soapRequest.UpdateAlert(request);
	        	}
	    		catch (Exception ex)
	    		{	
	    			ex.printStackTrace();
	    			failed = true;
	    			if (listener != null) {
		    			listener.onRequestFaild(ex.getLocalizedMessage());
	    			}
	    			
	    		}
	    		if (!failed && listener != null) {
	    			listener.onRequestDone(resp);
		        }
			}
		}).start();
	}
	/**
	 * alertId is an int, so any value, including 0 or a negative number, reaches the request
	 * unchecked.
	 */
	public void DeleteAlert(final int alertId, final WURequestClientListener listener)
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				DeleteAlertResponse resp = null;
				boolean failed = false;
	    		try {
	    			DeleteAlert request = new DeleteAlert();
	    			request.alertId = alertId;
		            
		            resp = soapRequest.DeleteAlert(request);
	        	}
	    		catch (Exception ex)
	    		{	
	    			ex.printStackTrace();
	    			failed = true;
	    			if (listener != null) {
		    			listener.onRequestFaild(ex.getLocalizedMessage());
	    			}
	    			
	    		}
	    		if (!failed && listener != null) {
	    			listener.onRequestDone(resp);
		        }
			}
		}).start();
	}
	/**
	 * Identifies the event by UID alone; unlike GetVideoEventByUID, no PassCode or langId is set.
	 */
	public void RemoveVideoEvent(final String UID, final WURequestClientListener listener)
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				RemoveVideoEventResponse resp = null;
				boolean failed = false;
	    		try {
	    			RemoveVideoEvent request = new RemoveVideoEvent();
	    			request.UID = UID;
		            
		            resp = soapRequest.RemoveVideoEvent(request);
	        	}
	    		catch (Exception ex)
	    		{	
	    			ex.printStackTrace();
	    			failed = true;
	    			if (listener != null) {
		    			listener.onRequestFaild(ex.getLocalizedMessage());
	    			}
	    			
	    		}
	    		if (!failed && listener != null) {
	    			listener.onRequestDone(resp);
		        }
			}
		}).start();
	}
	/**
	 * Argument-free read paired with SetUserAppSettings. The two calls run on separate threads, so
	 * this class does not order a get issued right after a set behind it.
	 */
	public void GetUserAppSettings(final WURequestClientListener listener)
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				GetUserAppSettingsResponse resp = null;
				boolean failed = false;
	    		try {
	    			GetUserAppSettings request = new GetUserAppSettings();
		            
		            resp = soapRequest.GetUserAppSettings(request);
	        	}
	    		catch (Exception ex)
	    		{	
	    			ex.printStackTrace();
	    			failed = true;
	    			if (listener != null) {
		    			listener.onRequestFaild(ex.getLocalizedMessage());
	    			}
	    			
	    		}
	    		if (!failed && listener != null) {
	    			listener.onRequestDone(resp);
		        }
			}
		}).start();
	}
	/**
	 * appSettings is stored in the request as a single ArrayOfKeyVal reference; this class does
	 * not skip the call when the collection is empty.
	 */
	public void SetUserAppSettings(final ArrayOfKeyVal appSettings, final WURequestClientListener listener)
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				SetUserAppSettingsResponse resp = null;
				boolean failed = false;
	    		try {
	    			SetUserAppSettings request = new SetUserAppSettings();
	    			request.appSettings = appSettings;
		            
		            resp = soapRequest.SetUserAppSettings(request);
	        	}
	    		catch (Exception ex)
	    		{	
	    			ex.printStackTrace();
	    			failed = true;
	    			if (listener != null) {
		    			listener.onRequestFaild(ex.getLocalizedMessage());
	    			}
	    			
	    		}
	    		if (!failed && listener != null) {
	    			listener.onRequestDone(resp);
		        }
			}
		}).start();
	}
	/**
	 * Builds an empty GetELASUtcDateTime request; the listener sees the response only once the
	 * worker thread's call has returned.
	 */
	public void GetELASUtcDateTime(final WURequestClientListener listener)
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				GetELASUtcDateTimeResponse resp = null;
				boolean failed = false;
	    		try {
	    			GetELASUtcDateTime request = new GetELASUtcDateTime();
		            
		            resp = soapRequest.GetELASUtcDateTime(request);
	        	}
	    		catch (Exception ex)
	    		{	
	    			ex.printStackTrace();
	    			failed = true;
	    			if (listener != null) {
		    			listener.onRequestFaild(ex.getLocalizedMessage());
	    			}
	    			
	    		}
	    		if (!failed && listener != null) {
	    			listener.onRequestDone(resp);
		        }
			}
		}).start();
	}
	/**
	 * Three String parameters in the order langId, UID, PassCode; a swapped call still compiles,
	 * so the order has to be kept by the caller.
	 */
	public void GetVideoEventByUID(final String langId, final String UID, final String PassCode, final WURequestClientListener listener)
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				GetVideoEventByUIDResponse resp = null;
				boolean failed = false;
	    		try {
	    			GetVideoEventByUID request = new GetVideoEventByUID();
	    			request.langId = langId;
	    			request.UID = UID;
	    			request.PassCode = PassCode;
		            
		            resp = soapRequest.GetVideoEventByUID(request);
	        	}
	    		catch (Exception ex)
	    		{	
	    			ex.printStackTrace();
	    			failed = true;
	    			if (listener != null) {
		    			listener.onRequestFaild(ex.getLocalizedMessage());
	    			}
	    			
	    		}
	    		if (!failed && listener != null) {
	    			listener.onRequestDone(resp);
		        }
			}
		}).start();
	}
	/**
	 * langId precedes PassCode here, the reverse of GetCPEventLog, and both are copied into the
	 * request unchanged.
	 */
	public void GetCPOfflineStateAndLog(final String langId, final String PassCode, final WURequestClientListener listener)
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				GetCPOfflineStateAndLogResponse resp = null;
				boolean failed = false;
	    		try {
	    			GetCPOfflineStateAndLog request = new GetCPOfflineStateAndLog();
	    			request.langId = langId;
	    			request.PassCode = PassCode;
		            
		            resp = soapRequest.GetCPOfflineStateAndLog(request);
	        	}
	    		catch (Exception ex)
	    		{	
	    			ex.printStackTrace();
	    			failed = true;
	    			if (listener != null) {
		    			listener.onRequestFaild(ex.getLocalizedMessage());
	    			}
	    			
	    		}
	    		if (!failed && listener != null) {
	    			listener.onRequestDone(resp);
		        }
			}
		}).start();
	}
	/**
	 * Adds dtNewerThan after PassCode. The resulting order langId, PassCode, dtNewerThan differs
	 * from GetCPEventLogEx, which puts PassCode first.
	 */
	public void GetCPOfflineStateAndLogEx(final String langId, final String PassCode, final SoapDate dtNewerThan, final WURequestClientListener listener)
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				GetCPOfflineStateAndLogExResponse resp = null;
				boolean failed = false;
	    		try {
	    			GetCPOfflineStateAndLogEx request = new GetCPOfflineStateAndLogEx();
	    			request.langId = langId;
	    			request.PassCode = PassCode;
	    			request.dtNewerThan = dtNewerThan;
		            
		            resp = soapRequest.GetCPOfflineStateAndLogEx(request);
	        	}
	    		catch (Exception ex)
	    		{	
	    			ex.printStackTrace();
	    			failed = true;
	    			if (listener != null) {
		    			listener.onRequestFaild(ex.getLocalizedMessage());
	    			}
	    			
	    		}
	    		if (!failed && listener != null) {
	    			listener.onRequestDone(resp);
		        }
			}
		}).start();
	}
	/**
	 * The SelfRegistrationInfo object is the only request field set; the method and type names are
	 * used as they stand.
	 */
	public void _protSelfRegUser(final SelfRegistrationInfo info, final WURequestClientListener listener)
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				_protSelfRegUserResponse resp = null;
				boolean failed = false;
	    		try {
	    			_protSelfRegUser request = new _protSelfRegUser();
	    			request.info = info;
		            
		            resp = soapRequest._protSelfRegUser(request);
	        	}
	    		catch (Exception ex)
	    		{	
	    			ex.printStackTrace();
	    			failed = true;
	    			if (listener != null) {
		    			listener.onRequestFaild(ex.getLocalizedMessage());
	    			}
	    			
	    		}
	    		if (!failed && listener != null) {
	    			listener.onRequestDone(resp);
		        }
			}
		}).start();
	}
	/**
	 * Sends an empty request. Nothing is returned, so like the other argument-free methods it
	 * needs a listener for the outcome to be seen at all.
	 */
	public void __GetELAllowedOptions(final WURequestClientListener listener)
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				__GetELAllowedOptionsResponse resp = null;
				boolean failed = false;
	    		try {
	    			__GetELAllowedOptions request = new __GetELAllowedOptions();
		            
		            resp = soapRequest.__GetELAllowedOptions(request);
	        	}
	    		catch (Exception ex)
	    		{	
	    			ex.printStackTrace();
	    			failed = true;
	    			if (listener != null) {
		    			listener.onRequestFaild(ex.getLocalizedMessage());
	    			}
	    			
	    		}
	    		if (!failed && listener != null) {
	    			listener.onRequestDone(resp);
		        }
			}
		}).start();
	}
	/**
	 * PassCode-only request whose GetIPCamerasResponse reaches the listener through onRequestDone.
	 */
	public void GetIPCameras(final String PassCode, final WURequestClientListener listener)
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				GetIPCamerasResponse resp = null;
				boolean failed = false;
	    		try {
	    			GetIPCameras request = new GetIPCameras();
	    			request.PassCode = PassCode;
		            
		            resp = soapRequest.GetIPCameras(request);
	        	}
	    		catch (Exception ex)
	    		{	
	    			ex.printStackTrace();
	    			failed = true;
	    			if (listener != null) {
		    			listener.onRequestFaild(ex.getLocalizedMessage());
	    			}
	    			
	    		}
	    		if (!failed && listener != null) {
	    			listener.onRequestDone(resp);
		        }
			}
		}).start();
	}
	/**
	 * PassCode-only request. As with every method here, each call spawns its own thread, so
	 * polling it in a loop creates one thread per poll.
	 */
	public void QueryEventAndStateLastUpdate(final String PassCode, final WURequestClientListener listener)
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				QueryEventAndStateLastUpdateResponse resp = null;
				boolean failed = false;
	    		try {
	    			QueryEventAndStateLastUpdate request = new QueryEventAndStateLastUpdate();
	    			request.PassCode = PassCode;
		            
		            resp = soapRequest.QueryEventAndStateLastUpdate(request);
	        	}
	    		catch (Exception ex)
	    		{	
	    			ex.printStackTrace();
	    			failed = true;
	    			if (listener != null) {
		    			listener.onRequestFaild(ex.getLocalizedMessage());
	    			}
	    			
	    		}
	    		if (!failed && listener != null) {
	    			listener.onRequestDone(resp);
		        }
			}
		}).start();
	}
	/**
	 * Sends one zwSceneTriggerEntry by reference, while ZWSGetSceneTriggers below reads with an
	 * empty request.
	 */
	public void ZWSetSceneTrigger(final zwSceneTriggerEntry entry, final WURequestClientListener listener)
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				ZWSetSceneTriggerResponse resp = null;
				boolean failed = false;
	    		try {
	    			ZWSetSceneTrigger request = new ZWSetSceneTrigger();
	    			request.entry = entry;
		            
		            resp = soapRequest.ZWSetSceneTrigger(request);
	        	}
	    		catch (Exception ex)
	    		{	
	    			ex.printStackTrace();
	    			failed = true;
	    			if (listener != null) {
		    			listener.onRequestFaild(ex.getLocalizedMessage());
	    			}
	    			
	    		}
	    		if (!failed && listener != null) {
	    			listener.onRequestDone(resp);
		        }
			}
		}).start();
	}
	/**
	 * The last of the argument-free calls: its request is built with no fields set, and its
	 * response reaches the listener on the worker thread.
	 */
	public void ZWSGetSceneTriggers(final WURequestClientListener listener)
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				ZWSGetSceneTriggersResponse resp = null;
				boolean failed = false;
	    		try {
	    			ZWSGetSceneTriggers request = new ZWSGetSceneTriggers();
		            
		            resp = soapRequest.ZWSGetSceneTriggers(request);
	        	}
	    		catch (Exception ex)
	    		{	
	    			ex.printStackTrace();
	    			failed = true;
	    			if (listener != null) {
		    			listener.onRequestFaild(ex.getLocalizedMessage());
	    			}
	    			
	    		}
	    		if (!failed && listener != null) {
	    			listener.onRequestDone(resp);
		        }
			}
		}).start();
	}

}
