/*
 * Wraps a set of SOAP operations behind one client object: the constructor builds a single SOAP
 * 1.2 serialization envelope and an authenticating HTTP transport, and every operation method
 * reuses both. Each method takes a request object, puts its body element into the envelope,
 * registers the request and response type mappings, posts the call with the request's SOAP action,
 * and casts the parsed body to the response class. Because the envelope is shared state, calls on
 * one instance must run one after another: a second call overwrites the outgoing body and the
 * incoming bodyIn of the first. Type mappings, by contrast, accumulate across calls.
 */
package com.eltanix.wurequest.client;

import org.ksoap2.serialization.SoapSerializationEnvelope;

public final class WURequestSoap {
	/**
	 * Created once in the constructor from the login URL and credentials; every operation posts
	 * through this one transport.
	 */
	private AuthTransportSE httpTransport;
	public final boolean isDotNet = true;
	public final boolean isDebug = true;
	/**
	 * One envelope serves all operations. Each call replaces its outgoing body and its incoming
	 * bodyIn, but mappings added by register stay in it for later calls.
	 */
	private SoapSerializationEnvelope envelope;
	/**
	 * strLoginURL is the endpoint every call posts to; the user name and password go only to
	 * AuthTransportSE, and nothing here stores or checks them.
	 */
	public WURequestSoap(String strUserName, String strPass, String strLoginURL)
	{
		// SOAP 1.2 envelope, so the service at strLoginURL must accept SOAP 1.2 messages.
		envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER12);
	// Omits type attributes on serialized elements, so the server has to infer types from element
	// names.
	envelope.implicitTypes = true;
	envelope.dotNet = true; //tell server that we come from .Net
	// Reply elements that match no property of the mapped class are skipped instead of raising an
	// exception, so extra fields sent by the server do not break parsing.
	envelope.avoidExceptionForUnknownProperty = true;
	httpTransport = new AuthTransportSE(strLoginURL, strUserName, strPass);
	// Sets ksoap2's transport debug flag, under which the transport keeps the raw request and
	// response text after each call.
	httpTransport.debug = true;
	}
	/**
	 * Shows the sequence every operation below repeats. The steps must stay in this order because
	 * the body and both mappings have to be in the envelope before call sends and parses.
	 */
	public GetCustomerDetailsExResponse GetCustomerDetailsEx(GetCustomerDetailsEx getcustomerdetailsex) throws Exception
	{
	
		// Replaces whatever body a previous operation left in the shared envelope.
		envelope.setOutputSoapObject(getcustomerdetailsex.GetSoapParams());
		// Lets the request add mappings for its own element and for any nested types it sends, as
		// ZWSetSceneTrigger does for its entry.
		getcustomerdetailsex.register(envelope);
		// This instance exists only to register mappings. The object returned below is a fresh one
		// the envelope creates from the mapped class, so response classes need a public
		// no-argument constructor.
		GetCustomerDetailsExResponse getcustomerdetailsexResponse = new GetCustomerDetailsExResponse();
		getcustomerdetailsexResponse.register(envelope);
		// Sends the body under the request's SOAP action and waits until the reply is parsed into
		// envelope.bodyIn; transport or parse errors propagate as the declared Exception.
		httpTransport.call(getcustomerdetailsex.GetSoapAction(), envelope);
		// The cast succeeds only if the reply's body element was mapped to
		// GetCustomerDetailsExResponse; any other body object makes it throw ClassCastException.
		return (GetCustomerDetailsExResponse) envelope.bodyIn;
	}
	/**
	 * Mirrors GetCustomerDetailsEx step for step. A null getcpstate fails with
	 * NullPointerException at GetSoapParams, before anything reaches the envelope or the network.
	 */
	public GetCPStateResponse GetCPState(GetCPState getcpstate) throws Exception
	{
	
		envelope.setOutputSoapObject(getcpstate.GetSoapParams());
		getcpstate.register(envelope);
		GetCPStateResponse getcpstateResponse = new GetCPStateResponse();
		getcpstateResponse.register(envelope);
		httpTransport.call(getcpstate.GetSoapAction(), envelope);
		return (GetCPStateResponse) envelope.bodyIn;
	}
	public GetCPEventLogExResponse GetCPEventLogEx(GetCPEventLogEx getcpeventlogex) throws Exception
	{
	
		envelope.setOutputSoapObject(getcpeventlogex.GetSoapParams());
		getcpeventlogex.register(envelope);
		GetCPEventLogExResponse getcpeventlogexResponse = new GetCPEventLogExResponse();
		// The response must be registered before call: an unmapped reply element would be parsed
		// as a generic SoapObject, and the cast below would throw.
		getcpeventlogexResponse.register(envelope);
		httpTransport.call(getcpeventlogex.GetSoapAction(), envelope);
		return (GetCPEventLogExResponse) envelope.bodyIn;
	}
	public GetCPEventLogResponse GetCPEventLog(GetCPEventLog getcpeventlog) throws Exception
	{
	
		envelope.setOutputSoapObject(getcpeventlog.GetSoapParams());
		getcpeventlog.register(envelope);
		GetCPEventLogResponse getcpeventlogResponse = new GetCPEventLogResponse();
		getcpeventlogResponse.register(envelope);
		httpTransport.call(getcpeventlog.GetSoapAction(), envelope);
		return (GetCPEventLogResponse) envelope.bodyIn;
	}
	/**
	 * Any paging values travel inside the request object; this method adds nothing to what
	 * GetSoapParams builds.
	 */
	public GetCPEventLogExWithPagingResponse GetCPEventLogExWithPaging(GetCPEventLogExWithPaging getcpeventlogexwithpaging) throws Exception
	{
	
		envelope.setOutputSoapObject(getcpeventlogexwithpaging.GetSoapParams());
		getcpeventlogexwithpaging.register(envelope);
		GetCPEventLogExWithPagingResponse getcpeventlogexwithpagingResponse = new GetCPEventLogExWithPagingResponse();
		getcpeventlogexwithpagingResponse.register(envelope);
		httpTransport.call(getcpeventlogexwithpaging.GetSoapAction(), envelope);
		return (GetCPEventLogExWithPagingResponse) envelope.bodyIn;
	}
	public CPSetZoneBypassStatusResponse CPSetZoneBypassStatus(CPSetZoneBypassStatus cpsetzonebypassstatus) throws Exception
	{
	
		envelope.setOutputSoapObject(cpsetzonebypassstatus.GetSoapParams());
		cpsetzonebypassstatus.register(envelope);
		CPSetZoneBypassStatusResponse cpsetzonebypassstatusResponse = new CPSetZoneBypassStatusResponse();
		cpsetzonebypassstatusResponse.register(envelope);
		// If call throws, this request's body stays in the envelope until the next operation's
		// setOutputSoapObject replaces it.
		httpTransport.call(cpsetzonebypassstatus.GetSoapAction(), envelope);
		return (CPSetZoneBypassStatusResponse) envelope.bodyIn;
	}
	/**
	 * Makes exactly one call; any failure surfaces to the caller as the thrown Exception, with no
	 * retry in this method.
	 */
	public CPArmResponse CPArm(CPArm cparm) throws Exception
	{
	
		envelope.setOutputSoapObject(cparm.GetSoapParams());
		cparm.register(envelope);
		CPArmResponse cparmResponse = new CPArmResponse();
		cparmResponse.register(envelope);
		httpTransport.call(cparm.GetSoapAction(), envelope);
		return (CPArmResponse) envelope.bodyIn;
	}
	public CPSetHADeviceStatusResponse CPSetHADeviceStatus(CPSetHADeviceStatus cpsethadevicestatus) throws Exception
	{
	
		envelope.setOutputSoapObject(cpsethadevicestatus.GetSoapParams());
		cpsethadevicestatus.register(envelope);
		CPSetHADeviceStatusResponse cpsethadevicestatusResponse = new CPSetHADeviceStatusResponse();
		cpsethadevicestatusResponse.register(envelope);
		httpTransport.call(cpsethadevicestatus.GetSoapAction(), envelope);
		return (CPSetHADeviceStatusResponse) envelope.bodyIn;
	}
	/**
	 * Relies entirely on the request's GetSoapParams for the body; the values it holds are
	 * serialized with no further processing here.
	 */
	public CPSetNewPassCodesResponse CPSetNewPassCodes(CPSetNewPassCodes cpsetnewpasscodes) throws Exception
	{
	
		envelope.setOutputSoapObject(cpsetnewpasscodes.GetSoapParams());
		cpsetnewpasscodes.register(envelope);
		CPSetNewPassCodesResponse cpsetnewpasscodesResponse = new CPSetNewPassCodesResponse();
		cpsetnewpasscodesResponse.register(envelope);
		httpTransport.call(cpsetnewpasscodes.GetSoapAction(), envelope);
		return (CPSetNewPassCodesResponse) envelope.bodyIn;
	}
	public BellCancelResponse BellCancel(BellCancel bellcancel) throws Exception
	{
	
		envelope.setOutputSoapObject(bellcancel.GetSoapParams());
		bellcancel.register(envelope);
		BellCancelResponse bellcancelResponse = new BellCancelResponse();
		bellcancelResponse.register(envelope);
		httpTransport.call(bellcancel.GetSoapAction(), envelope);
		return (BellCancelResponse) envelope.bodyIn;
	}
	public TriggerZoneCameraResponse TriggerZoneCamera(TriggerZoneCamera triggerzonecamera) throws Exception
	{
	
		envelope.setOutputSoapObject(triggerzonecamera.GetSoapParams());
		triggerzonecamera.register(envelope);
		TriggerZoneCameraResponse triggerzonecameraResponse = new TriggerZoneCameraResponse();
		// Registering the same element name again on each call only replaces the envelope's
		// existing entry for it, so repeated calls do not grow the mapping tables.
		triggerzonecameraResponse.register(envelope);
		httpTransport.call(triggerzonecamera.GetSoapAction(), envelope);
		return (TriggerZoneCameraResponse) envelope.bodyIn;
	}
	public UpdateDescriptorsResponse UpdateDescriptors(UpdateDescriptors updatedescriptors) throws Exception
	{
	
		envelope.setOutputSoapObject(updatedescriptors.GetSoapParams());
		updatedescriptors.register(envelope);
		UpdateDescriptorsResponse updatedescriptorsResponse = new UpdateDescriptorsResponse();
		updatedescriptorsResponse.register(envelope);
		httpTransport.call(updatedescriptors.GetSoapAction(), envelope);
		return (UpdateDescriptorsResponse) envelope.bodyIn;
	}
	/**
	 * Uses the transport fixed in the constructor; to call with other credentials, build another
	 * WURequestSoap.
	 */
	public GetCPStateCredRecheckResponse GetCPStateCredRecheck(GetCPStateCredRecheck getcpstatecredrecheck) throws Exception
	{
	
		envelope.setOutputSoapObject(getcpstatecredrecheck.GetSoapParams());
		getcpstatecredrecheck.register(envelope);
		GetCPStateCredRecheckResponse getcpstatecredrecheckResponse = new GetCPStateCredRecheckResponse();
		getcpstatecredrecheckResponse.register(envelope);
		httpTransport.call(getcpstatecredrecheck.GetSoapAction(), envelope);
		return (GetCPStateCredRecheckResponse) envelope.bodyIn;
	}
	public CPChimeResponse CPChime(CPChime cpchime) throws Exception
	{
	
		envelope.setOutputSoapObject(cpchime.GetSoapParams());
		cpchime.register(envelope);
		CPChimeResponse cpchimeResponse = new CPChimeResponse();
		cpchimeResponse.register(envelope);
		httpTransport.call(cpchime.GetSoapAction(), envelope);
		return (CPChimeResponse) envelope.bodyIn;
	}
	public CPClearLogResponse CPClearLog(CPClearLog cpclearlog) throws Exception
	{
	
		envelope.setOutputSoapObject(cpclearlog.GetSoapParams());
		cpclearlog.register(envelope);
		CPClearLogResponse cpclearlogResponse = new CPClearLogResponse();
		cpclearlogResponse.register(envelope);
		httpTransport.call(cpclearlog.GetSoapAction(), envelope);
		// The returned reference stays valid after later calls: only envelope.bodyIn is
		// overwritten, not the object it pointed to.
		return (CPClearLogResponse) envelope.bodyIn;
	}
	/**
	 * Nothing in this object is reset afterwards, so later methods still run with the same
	 * transport and envelope.
	 */
	public LogoutResponse Logout(Logout logout) throws Exception
	{
	
		envelope.setOutputSoapObject(logout.GetSoapParams());
		logout.register(envelope);
		LogoutResponse logoutResponse = new LogoutResponse();
		logoutResponse.register(envelope);
		httpTransport.call(logout.GetSoapAction(), envelope);
		return (LogoutResponse) envelope.bodyIn;
	}
	public LogoutExResponse LogoutEx(LogoutEx logoutex) throws Exception
	{
	
		envelope.setOutputSoapObject(logoutex.GetSoapParams());
		logoutex.register(envelope);
		LogoutExResponse logoutexResponse = new LogoutExResponse();
		logoutexResponse.register(envelope);
		httpTransport.call(logoutex.GetSoapAction(), envelope);
		return (LogoutExResponse) envelope.bodyIn;
	}
	public GetVideoEventsWithPagingResponse GetVideoEventsWithPaging(GetVideoEventsWithPaging getvideoeventswithpaging) throws Exception
	{
	
		envelope.setOutputSoapObject(getvideoeventswithpaging.GetSoapParams());
		getvideoeventswithpaging.register(envelope);
		GetVideoEventsWithPagingResponse getvideoeventswithpagingResponse = new GetVideoEventsWithPagingResponse();
		getvideoeventswithpagingResponse.register(envelope);
		httpTransport.call(getvideoeventswithpaging.GetSoapAction(), envelope);
		return (GetVideoEventsWithPagingResponse) envelope.bodyIn;
	}
	public GetVideoEventsExResponse GetVideoEventsEx(GetVideoEventsEx getvideoeventsex) throws Exception
	{
	
		envelope.setOutputSoapObject(getvideoeventsex.GetSoapParams());
		getvideoeventsex.register(envelope);
		GetVideoEventsExResponse getvideoeventsexResponse = new GetVideoEventsExResponse();
		getvideoeventsexResponse.register(envelope);
		httpTransport.call(getvideoeventsex.GetSoapAction(), envelope);
		return (GetVideoEventsExResponse) envelope.bodyIn;
	}
	/**
	 * Follows the same pattern as CPArm but with its own request, action and response classes; the
	 * two share no state beyond the envelope and the transport.
	 */
	public CPPartArmResponse CPPartArm(CPPartArm cppartarm) throws Exception
	{
	
		envelope.setOutputSoapObject(cppartarm.GetSoapParams());
		cppartarm.register(envelope);
		CPPartArmResponse cppartarmResponse = new CPPartArmResponse();
		cppartarmResponse.register(envelope);
		httpTransport.call(cppartarm.GetSoapAction(), envelope);
		return (CPPartArmResponse) envelope.bodyIn;
	}
	public GetDBCPStateFullResponse GetDBCPStateFull(GetDBCPStateFull getdbcpstatefull) throws Exception
	{
	
		envelope.setOutputSoapObject(getdbcpstatefull.GetSoapParams());
		getdbcpstatefull.register(envelope);
		GetDBCPStateFullResponse getdbcpstatefullResponse = new GetDBCPStateFullResponse();
		getdbcpstatefullResponse.register(envelope);
		httpTransport.call(getdbcpstatefull.GetSoapAction(), envelope);
		return (GetDBCPStateFullResponse) envelope.bodyIn;
	}
	public GetDBCPStateResponse GetDBCPState(GetDBCPState getdbcpstate) throws Exception
	{
	
		envelope.setOutputSoapObject(getdbcpstate.GetSoapParams());
		getdbcpstate.register(envelope);
		GetDBCPStateResponse getdbcpstateResponse = new GetDBCPStateResponse();
		getdbcpstateResponse.register(envelope);
		httpTransport.call(getdbcpstate.GetSoapAction(), envelope);
		return (GetDBCPStateResponse) envelope.bodyIn;
	}
	/**
	 * Leaves httpTransport exactly as the constructor built it, so the credentials passed there
	 * are not replaced by anything this call sends.
	 */
	public ChangePasswordResponse ChangePassword(ChangePassword changepassword) throws Exception
	{
	
		envelope.setOutputSoapObject(changepassword.GetSoapParams());
		changepassword.register(envelope);
		ChangePasswordResponse changepasswordResponse = new ChangePasswordResponse();
		changepasswordResponse.register(envelope);
		httpTransport.call(changepassword.GetSoapAction(), envelope);
		return (ChangePasswordResponse) envelope.bodyIn;
	}
	/**
	 * The local parameter name drops the underscores, but the name sent on the wire comes from the
	 * request class's own strings, not from this method.
	 */
	public __GetResourcesResponse __GetResources(__GetResources getresources) throws Exception
	{
	
		envelope.setOutputSoapObject(getresources.GetSoapParams());
		getresources.register(envelope);
		__GetResourcesResponse getresourcesResponse = new __GetResourcesResponse();
		getresourcesResponse.register(envelope);
		httpTransport.call(getresources.GetSoapAction(), envelope);
		return (__GetResourcesResponse) envelope.bodyIn;
	}
	/**
	 * Reads like this one use the same envelope settings as writes, and no reply is cached between
	 * calls.
	 */
	public GetAlertsResponse GetAlerts(GetAlerts getalerts) throws Exception
	{
	
		envelope.setOutputSoapObject(getalerts.GetSoapParams());
		getalerts.register(envelope);
		GetAlertsResponse getalertsResponse = new GetAlertsResponse();
		getalertsResponse.register(envelope);
		httpTransport.call(getalerts.GetSoapAction(), envelope);
		return (GetAlertsResponse) envelope.bodyIn;
	}
	public AddNewAlertResponse AddNewAlert(AddNewAlert addnewalert) throws Exception
	{
	
		envelope.setOutputSoapObject(addnewalert.GetSoapParams());
		addnewalert.register(envelope);
		AddNewAlertResponse addnewalertResponse = new AddNewAlertResponse();
		addnewalertResponse.register(envelope);
		httpTransport.call(addnewalert.GetSoapAction(), envelope);
		return (AddNewAlertResponse) envelope.bodyIn;
	}
	public UpdateAlertResponse UpdateAlert(UpdateAlert updatealert) throws Exception
	{
	
		envelope.setOutputSoapObject(updatealert.GetSoapParams());
		updatealert.register(envelope);
		UpdateAlertResponse updatealertResponse = new UpdateAlertResponse();
		updatealertResponse.register(envelope);
		httpTransport.call(updatealert.GetSoapAction(), envelope);
		return (UpdateAlertResponse) envelope.bodyIn;
	}
	/**
	 * The result is returned without inspection; any error status it carries must be checked by
	 * the caller.
	 */
	public DeleteAlertResponse DeleteAlert(DeleteAlert deletealert) throws Exception
	{
	
		envelope.setOutputSoapObject(deletealert.GetSoapParams());
		deletealert.register(envelope);
		DeleteAlertResponse deletealertResponse = new DeleteAlertResponse();
		deletealertResponse.register(envelope);
		httpTransport.call(deletealert.GetSoapAction(), envelope);
		return (DeleteAlertResponse) envelope.bodyIn;
	}
	public RemoveVideoEventResponse RemoveVideoEvent(RemoveVideoEvent removevideoevent) throws Exception
	{
	
		envelope.setOutputSoapObject(removevideoevent.GetSoapParams());
		removevideoevent.register(envelope);
		RemoveVideoEventResponse removevideoeventResponse = new RemoveVideoEventResponse();
		removevideoeventResponse.register(envelope);
		httpTransport.call(removevideoevent.GetSoapAction(), envelope);
		return (RemoveVideoEventResponse) envelope.bodyIn;
	}
	public GetUserAppSettingsResponse GetUserAppSettings(GetUserAppSettings getuserappsettings) throws Exception
	{
	
		envelope.setOutputSoapObject(getuserappsettings.GetSoapParams());
		getuserappsettings.register(envelope);
		GetUserAppSettingsResponse getuserappsettingsResponse = new GetUserAppSettingsResponse();
		getuserappsettingsResponse.register(envelope);
		httpTransport.call(getuserappsettings.GetSoapAction(), envelope);
		return (GetUserAppSettingsResponse) envelope.bodyIn;
	}
	public SetUserAppSettingsResponse SetUserAppSettings(SetUserAppSettings setuserappsettings) throws Exception
	{
	
		envelope.setOutputSoapObject(setuserappsettings.GetSoapParams());
		setuserappsettings.register(envelope);
		SetUserAppSettingsResponse setuserappsettingsResponse = new SetUserAppSettingsResponse();
		setuserappsettingsResponse.register(envelope);
		httpTransport.call(setuserappsettings.GetSoapAction(), envelope);
		return (SetUserAppSettingsResponse) envelope.bodyIn;
	}
	public GetELASUtcDateTimeResponse GetELASUtcDateTime(GetELASUtcDateTime getelasutcdatetime) throws Exception
	{
	
		envelope.setOutputSoapObject(getelasutcdatetime.GetSoapParams());
		getelasutcdatetime.register(envelope);
		GetELASUtcDateTimeResponse getelasutcdatetimeResponse = new GetELASUtcDateTimeResponse();
		getelasutcdatetimeResponse.register(envelope);
		httpTransport.call(getelasutcdatetime.GetSoapAction(), envelope);
		return (GetELASUtcDateTimeResponse) envelope.bodyIn;
	}
	public GetVideoEventByUIDResponse GetVideoEventByUID(GetVideoEventByUID getvideoeventbyuid) throws Exception
	{
	
		envelope.setOutputSoapObject(getvideoeventbyuid.GetSoapParams());
		getvideoeventbyuid.register(envelope);
		GetVideoEventByUIDResponse getvideoeventbyuidResponse = new GetVideoEventByUIDResponse();
		getvideoeventbyuidResponse.register(envelope);
		httpTransport.call(getvideoeventbyuid.GetSoapAction(), envelope);
		return (GetVideoEventByUIDResponse) envelope.bodyIn;
	}
	/**
	 * Registers the response type just before call, as elsewhere; its nested types come only from
	 * GetCPOfflineStateAndLogResponse's own register.
	 */
	public GetCPOfflineStateAndLogResponse GetCPOfflineStateAndLog(GetCPOfflineStateAndLog getcpofflinestateandlog) throws Exception
	{
	
		envelope.setOutputSoapObject(getcpofflinestateandlog.GetSoapParams());
		getcpofflinestateandlog.register(envelope);
		GetCPOfflineStateAndLogResponse getcpofflinestateandlogResponse = new GetCPOfflineStateAndLogResponse();
		getcpofflinestateandlogResponse.register(envelope);
		httpTransport.call(getcpofflinestateandlog.GetSoapAction(), envelope);
		return (GetCPOfflineStateAndLogResponse) envelope.bodyIn;
	}
	public GetCPOfflineStateAndLogExResponse GetCPOfflineStateAndLogEx(GetCPOfflineStateAndLogEx getcpofflinestateandlogex) throws Exception
	{
	
		envelope.setOutputSoapObject(getcpofflinestateandlogex.GetSoapParams());
		getcpofflinestateandlogex.register(envelope);
		GetCPOfflineStateAndLogExResponse getcpofflinestateandlogexResponse = new GetCPOfflineStateAndLogExResponse();
		getcpofflinestateandlogexResponse.register(envelope);
		httpTransport.call(getcpofflinestateandlogex.GetSoapAction(), envelope);
		return (GetCPOfflineStateAndLogExResponse) envelope.bodyIn;
	}
	/**
	 * Runs through the same shared envelope as every other operation, so an overlapping call from
	 * another thread could swap its body or its reply.
	 */
	public _protSelfRegUserResponse _protSelfRegUser(_protSelfRegUser protselfreguser) throws Exception
	{
	
		envelope.setOutputSoapObject(protselfreguser.GetSoapParams());
		protselfreguser.register(envelope);
		_protSelfRegUserResponse protselfreguserResponse = new _protSelfRegUserResponse();
		protselfreguserResponse.register(envelope);
		httpTransport.call(protselfreguser.GetSoapAction(), envelope);
		return (_protSelfRegUserResponse) envelope.bodyIn;
	}
	/**
	 * The request carries no properties, so the body is just the empty __GetELAllowedOptions
	 * element under its namespace.
	 */
	public __GetELAllowedOptionsResponse __GetELAllowedOptions(__GetELAllowedOptions getelallowedoptions) throws Exception
	{
	
		envelope.setOutputSoapObject(getelallowedoptions.GetSoapParams());
		getelallowedoptions.register(envelope);
		__GetELAllowedOptionsResponse getelallowedoptionsResponse = new __GetELAllowedOptionsResponse();
		getelallowedoptionsResponse.register(envelope);
		httpTransport.call(getelallowedoptions.GetSoapAction(), envelope);
		return (__GetELAllowedOptionsResponse) envelope.bodyIn;
	}
	public GetIPCamerasResponse GetIPCameras(GetIPCameras getipcameras) throws Exception
	{
	
		envelope.setOutputSoapObject(getipcameras.GetSoapParams());
		getipcameras.register(envelope);
		GetIPCamerasResponse getipcamerasResponse = new GetIPCamerasResponse();
		getipcamerasResponse.register(envelope);
		httpTransport.call(getipcameras.GetSoapAction(), envelope);
		return (GetIPCamerasResponse) envelope.bodyIn;
	}
	/**
	 * Each call is one full network round trip; a caller polling this in a loop pays the request
	 * and parse cost every time.
	 */
	public QueryEventAndStateLastUpdateResponse QueryEventAndStateLastUpdate(QueryEventAndStateLastUpdate queryeventandstatelastupdate) throws Exception
	{
	
		envelope.setOutputSoapObject(queryeventandstatelastupdate.GetSoapParams());
		queryeventandstatelastupdate.register(envelope);
		QueryEventAndStateLastUpdateResponse queryeventandstatelastupdateResponse = new QueryEventAndStateLastUpdateResponse();
		queryeventandstatelastupdateResponse.register(envelope);
		httpTransport.call(queryeventandstatelastupdate.GetSoapAction(), envelope);
		return (QueryEventAndStateLastUpdateResponse) envelope.bodyIn;
	}
	/**
	 * The request's register also maps zwSceneTriggerEntry for its entry property, and the reply
	 * carries only a TASError in ZWSetSceneTriggerResult.
	 */
	public ZWSetSceneTriggerResponse ZWSetSceneTrigger(ZWSetSceneTrigger zwsetscenetrigger) throws Exception
	{
	
		envelope.setOutputSoapObject(zwsetscenetrigger.GetSoapParams());
		zwsetscenetrigger.register(envelope);
		ZWSetSceneTriggerResponse zwsetscenetriggerResponse = new ZWSetSceneTriggerResponse();
		zwsetscenetriggerResponse.register(envelope);
		httpTransport.call(zwsetscenetrigger.GetSoapAction(), envelope);
		return (ZWSetSceneTriggerResponse) envelope.bodyIn;
	}
	/**
	 * Sends an empty body. The reply's register maps TASError and ArrayOfZwSceneTriggerEntry, so
	 * both result fields arrive as typed objects.
	 */
	public ZWSGetSceneTriggersResponse ZWSGetSceneTriggers(ZWSGetSceneTriggers zwsgetscenetriggers) throws Exception
	{
	
		envelope.setOutputSoapObject(zwsgetscenetriggers.GetSoapParams());
		zwsgetscenetriggers.register(envelope);
		ZWSGetSceneTriggersResponse zwsgetscenetriggersResponse = new ZWSGetSceneTriggersResponse();
		zwsgetscenetriggersResponse.register(envelope);
		httpTransport.call(zwsgetscenetriggers.GetSoapAction(), envelope);
		return (ZWSGetSceneTriggersResponse) envelope.bodyIn;
	}
}
