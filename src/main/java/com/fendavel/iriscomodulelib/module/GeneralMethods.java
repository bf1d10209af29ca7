package com.fendavel.iriscomodulelib.module;

import android.content.Context;
import android.net.Uri;

import com.eltanix.wurequest.client.ArrayOfKVPair;
import com.eltanix.wurequest.client.KVPair;
import com.eltanix.wurequest.client.TASError;
import com.fendavel.iriscomodulelib.R;

import java.io.File;
import java.util.HashMap;

/**
 * Helpers shared by the module and the screens.
 */
public class GeneralMethods {

	/**
	 * Text for a TAS error code: a null code gives the general error text, an unmapped code the
	 * general error message with the code's name.
	 */
	public static String stringFromTASError(Context context, TASError.TASErrorCode code) {
		if (code == null) {
			return context.getString(R.string.general_error_message, "").trim();
		}
		switch (code) {
		case ASInvalidLoginID:
		case ASInvalidPassword:
		case ASNoPassword:
		case ASNoUserSpecified:
		case ASPasswordsMismatch:
		case ASInvalidUserID:
		case ASSpecificCPUserNotFound:
		case ASCPAuthRejectedRequest:
			return context.getString(R.string.enter_correct_pincode);
		case ASCPNeverConnected:
		case ASCPLostConnection:
		case ASCPOfflineResponse:
			return context.getString(R.string.panel_offline_error);
		case ASReceiveTimeout:
		case ASCPCommandTimedOut:
		case ASCMResponseTimeOut:
			return context.getString(R.string.request_timed_out);
		case ASCPRejectedRequest:
		case ASCPSyncRejectedRequest:
			return context.getString(R.string.system_reject_error);
		default:
			return context.getString(R.string.general_error_message, code.name());
		}
	}

	/**
	 * The pairs as a map from key to value (an empty map for null); a repeated key keeps its last value.
	 */
	public static HashMap<String, String> getMapFromArrayOfKVPair(ArrayOfKVPair pairs) {
		HashMap<String, String> map = new HashMap<String, String>();
		if (pairs != null) {
			for (KVPair pair : pairs) {
				map.put(pair.key, pair.val);
			}
		}
		return map;
	}

	/**
	 * Deletes the file a file Uri points at.
	 */
	public static void deleteFileFromUri(Uri uri) {
		if (uri != null && uri.getPath() != null) {
			new File(uri.getPath()).delete();
		}
	}

}
