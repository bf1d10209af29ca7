/*
 * Wraps one error code returned by the service and acts as its own marshal. readInstance turns an
 * element's text into a code, writeInstance writes the code back as text, and register ties the
 * "TASError" type name in the service namespace to this class, with a new instance as the
 * converter. Response types that carry a TASError call register on it from their own register
 * methods, so its mapping is added together with theirs.
 */
package com.eltanix.wurequest.client;

import java.io.IOException;

import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class TASError implements Marshal {

    protected static final String NAMESPACE = "http://elecline.com/ELAS";


    /**
     * Public no-argument constructor, used by register and readInstance to create instances.
     */
    public TASError() {
    }

    /**
     * Set by readInstance or by callers; it must be non-null before writeInstance, which reads its
     * text.
     */
    public TASErrorCode code;

    /**
     * Each constant's text equals its own name, so writing mValue and reading it back through
     * valueOf gives the same constant. A new code must keep that match or the round trip breaks.
     */
    public enum TASErrorCode {

        ASNoError("ASNoError"),
        ASDBError("ASDBError"),
        ASInternalError("ASInternalError"),
        ASInvalidLoginID("ASInvalidLoginID"),
        ASInvalidCPID("ASInvalidCPID"),
        ASInvalidUserID("ASInvalidUserID"),
        ASDuplicateRecord("ASDuplicateRecord"),
        ASNoPassword("ASNoPassword"),
        ASInvalidPassword("ASInvalidPassword"),
        ASNoUserSpecified("ASNoUserSpecified"),
        ASNoControlPanelSpecified("ASNoControlPanelSpecified"),
        ASAccessDenied("ASAccessDenied"),
        ASOnlyOneRowAllowed("ASOnlyOneRowAllowed"),
        ASUnableToDeleteRecord("ASUnableToDeleteRecord"),
        ASPasswordsMismatch("ASPasswordsMismatch"),
        ASCreateQueueFailed("ASCreateQueueFailed"),
        ASSendMessageFailed("ASSendMessageFailed"),
        ASReceiveTimeout("ASReceiveTimeout"),
        ASNoRequestQueue("ASNoRequestQueue"),
        ASRequestQueueEmpty("ASRequestQueueEmpty"),
        ASInvalidTaskType("ASInvalidTaskType"),
        ASCPNeverConnected("ASCPNeverConnected"),
        ASControlPanelNotFound("ASControlPanelNotFound"),
        ASNoProviderSpecified("ASNoProviderSpecified"),
        ASNoForwardSpecified("ASNoForwardSpecified"),
        ASSessionStarted("ASSessionStarted"),
        ASCPLostConnection("ASCPLostConnection"),
        ASBeginTransactionFailed("ASBeginTransactionFailed"),
        ASCPRejectedRequest("ASCPRejectedRequest"),
        ASSystemException("ASSystemException"),
        ASNoSppxAvailable("ASNoSppxAvailable"),
        ASCommitTransactionFailed("ASCommitTransactionFailed"),
        ASRollbackTransactionFailed("ASRollbackTransactionFailed"),
        ASAbortTransactionFailed("ASAbortTransactionFailed"),
        ASNullObjectReference("ASNullObjectReference"),
        ASNoCPOwnerSpecified("ASNoCPOwnerSpecified"),
        ASNoCPOwnerNotFound("ASNoCPOwnerNotFound"),
        ASRecordAlreadyExists("ASRecordAlreadyExists"),
        ASNoValidDataTable("ASNoValidDataTable"),
        ASCouldNotDeleteReferences("ASCouldNotDeleteReferences"),
        ASNotValidFilterSpecified("ASNotValidFilterSpecified"),
        ASInvalidFunctionParameters("ASInvalidFunctionParameters"),
        ASNoRecordFound("ASNoRecordFound"),
        ASNoValidPort("ASNoValidPort"),
        ASCanNotGenerateSqlCommand("ASCanNotGenerateSqlCommand"),
        ASLicenseAlreadyExists("ASLicenseAlreadyExists"),
        ASNoMoreCPsSupported("ASNoMoreCPsSupported"),
        ASNoValidLicenseAdded("ASNoValidLicenseAdded"),
        ASOLSException("ASOLSException"),
        ASInternalQueueError("ASInternalQueueError"),
        ASUnknownQueueError("ASUnknownQueueError"),
        ASCPAuthRejectedRequest("ASCPAuthRejectedRequest"),
        ASCPSyncRejectedRequest("ASCPSyncRejectedRequest"),
        ASIncorrectFunctionParameters("ASIncorrectFunctionParameters"),
        ASInvalidUpdaterKey("ASInvalidUpdaterKey"),
        ASEntityRecordLockedOut("ASEntityRecordLockedOut"),
        ASDuplicatedCSRRecord("ASDuplicatedCSRRecord"),
        ASDBAccessDenied("ASDBAccessDenied"),
        ASElvisDuplicateCameraMACAddress("ASElvisDuplicateCameraMACAddress"),
        ASElvisDuplicateCameraPortNumber("ASElvisDuplicateCameraPortNumber"),
        ASElvisCameraPortOutOfRange("ASElvisCameraPortOutOfRange"),
        ASElvisUserTriggerDisabled("ASElvisUserTriggerDisabled"),
        ASElvisNoActiveSchedule("ASElvisNoActiveSchedule"),
        ASElvisCouldNotSendNotification("ASElvisCouldNotSendNotification"),
        ASElvisTriggerToEarly("ASElvisTriggerToEarly"),
        ASElvisTriggerFailedPanelDisarmed("ASElvisTriggerFailedPanelDisarmed"),
        ASElvisTriggerFailedNoRecentAlarm("ASElvisTriggerFailedNoRecentAlarm"),
        ASElvisMaximumCamerasPerCPReached("ASElvisMaximumCamerasPerCPReached"),
        ASElvisCameraOffline("ASElvisCameraOffline"),
        ASDuplicateAccount("ASDuplicateAccount"),
        ASMaxCPsPerGroupExceeded("ASMaxCPsPerGroupExceeded"),
        ASCPCommandTimedOut("ASCPCommandTimedOut"),
        ASCMResponseTimeOut("ASCMResponseTimeOut"),
        ASOperationNotSupported("ASOperationNotSupported"),
        ASCPOfflineResponse("ASCPOfflineResponse"),
        ASSpecificCPUserNotFound("ASSpecificCPUserNotFound");

        /**
         * Wire text written by writeInstance; it is private but reachable from TASError because
         * the enum is nested inside it.
         */
        private String mValue;

        private TASErrorCode(String value) {
            mValue = value;
        }
    }

    /**
     * Reads the element's text and looks it up by constant name. The match is exact and case
     * sensitive: "ASNoError" gives ASNoError, while "asnoerror", empty text or a name missing from
     * the enum throws IllegalArgumentException.
     */
    @Override
    public Object readInstance(XmlPullParser xpp, String namespace, String name,
            PropertyInfo expected) throws IOException,
            XmlPullParserException {
        TASError tasError = new TASError();
        String error = xpp.nextText();
        tasError.code = TASErrorCode.valueOf(error);
        return tasError;

    }

    /**
     * Casts the passed object, so it must be a TASError whose code is set; only the code's text is
     * written.
     */
    @Override
    public void writeInstance(XmlSerializer xs, Object error) throws IOException {
        TASError err = ((TASError) error);
        xs.text(err.code.mValue);

    }

    /**
     * Passing a new instance as the marshal makes this class both the mapped type and the
     * converter of its text.
     */
    @Override
    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping(NAMESPACE, "TASError", this.getClass(), new TASError());

    }

}
