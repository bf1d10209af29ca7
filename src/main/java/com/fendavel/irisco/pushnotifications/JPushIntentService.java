/*
 * Handles push intents that JPushReceiver forwards here and dispatches on the intent action. A new
 * registration ID is saved, with the push type set to JPUSH, and then sent through RGUser.
 * Received messages and notifications are parsed in processCustomMessage and passed to RGSystem.
 * Opened notifications are reported back to JPush and start AppLaunchActivity, using the same
 * extra keys that GcmIntentService puts on its notification intents.
 */
package com.fendavel.irisco.pushnotifications;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.eltanix.wurequest.client.WURequestClientListener;
import com.fendavel.irisco.AppLaunchActivity;
import com.fendavel.irisco.tools.Logger;
import com.fendavel.iriscomodulelib.module.RGSystem;
import com.fendavel.iriscomodulelib.module.RGUser;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushIntentService extends IntentService implements WURequestClientListener{

	private static final String TAG = "JPushIntentService";
	
	public JPushIntentService() {
		super("JPushIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle bundle = intent.getExtras();
		
		Log.d(TAG, "onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
		Logger.log(TAG, "onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
		
		// The action string alone picks the branch; any action not tested below falls to the last
		// else and is only logged.
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.d(TAG, "Registration Id: " + regId);
			Logger.log(TAG, "Registration Id: " + regId);
			
			// A null or empty ID skips all three steps; otherwise the ID and push type are stored
			// before sendRegistrationID is called.
			if (regId!=null && regId.length()>0){
				RGUser.setRegistrationIdDB(regId, getApplicationContext());
				
				Logger.log(TAG, "Registration Id: " + regId);
				
				RGUser.setPushTypeDB(RGUser.PushType.JPUSH.value, getApplicationContext());
				
				RGUser.getInstance().sendRegistrationID();
			}
			
			
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "[Message received]: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
			
			// Received custom messages and received notifications share one path with the flag
			// false, so RGSystem is told but no activity is started.
			processCustomMessage(bundle,false);
			
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "[Notification received]");
			
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Log.d(TAG, "[MyReceiver]" + "ID: " + notifactionId);

			processCustomMessage(bundle,false);
			
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.d(TAG, "[Notification opened]");
			// Passing true reports the open and launches the app instead of notifying RGSystem.
			processCustomMessage(bundle,true);
			
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver]"  + "RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
			
		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			// If the extra is absent, the state is logged as false.
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			Log.e(TAG, intent.getAction() +  " connected state change to "+connected);
			
		} else {
			Log.d(TAG, "Unhandled intent - " + intent.getAction());
		}

 
	}

	// print all the intent bundle
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		// Each key is read with the type it is stored under: the notification and wake-lock IDs as
		// int, the connection flag as boolean, everything else as String.
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if (key.equals(WAKE_LOCK_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	/**
	 * Matches the extra key under which the support WakefulBroadcastReceiver stores its int
	 * wake-lock id, so printBundle reads it with getInt.
	 */
	private static final String WAKE_LOCK_ID = "android.support.content.wakelockid";
	
	private void processCustomMessage(Bundle bundle,boolean isNotificationOpened) {
		// Alert text wins; the "m" field of the extras JSON is only a fallback when the alert is
		// null or empty.
		String message = bundle.getString(JPushInterface.EXTRA_ALERT);
		String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
		
		JSONObject extraJson = null;
		
		try {
			// Malformed extras land in the catch, which clears extras, and null extras are not
			// parsed, so nothing below runs.
			if (extras != null)
				extraJson = new JSONObject(extras);
		} catch (JSONException e) {
			extras = null;
		}
		
		// Both a parse failure and an empty object stop here; for example, extras "{}" drop the
		// message even when the alert text is set.
		if (extras!=null && extraJson!=null && extraJson.length()!=0){
			try {
				if (message == null || message.length() == 0){
					message = extraJson.getString("m");
				}
				
				if (message != null && message.length() > 0){
					// getString throws if "cp" or "p" is missing; the catch below then drops the
					// message, so extras {"m":"hi"} reach neither RGSystem nor the activity.
					String panelId = extraJson.getString("cp");
					String priority = extraJson.getString("p");
					
					if (!isNotificationOpened && RGSystem.getInstance() != null){
						RGSystem.getInstance().notificationMessageRecived(message, panelId, priority);
					}else if (isNotificationOpened){
						JPushInterface.reportNotificationOpened(getApplicationContext(), bundle.getString(JPushInterface.EXTRA_MSG_ID));
						
						Intent intentToStart = new Intent(getApplicationContext(), AppLaunchActivity.class);
						
						// NEW_TASK is required because the activity is started from the
						// application context rather than from an activity.
						intentToStart.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						
						intentToStart.putExtra(GcmIntentService.NOTIFICATION_MESSAGE_CP, panelId);
						intentToStart.putExtra(GcmIntentService.NOTIFICATION_MESSAGE_TXT, message);
						intentToStart.putExtra(GcmIntentService.NOTIFICATION_MESSAGE_PRIORITY, priority);
						
						getApplicationContext().startActivity(intentToStart);
					}
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Both request callbacks only log the outcome and change no state.
	 */
	@Override
	public void onRequestDone(Object responce) {
		Log.d(TAG,"Registration ID was sent to server");
	}

	@Override
	public void onRequestFaild(String error) {
		Log.d(TAG,"Registration ID failed sending");
	}
	
}
