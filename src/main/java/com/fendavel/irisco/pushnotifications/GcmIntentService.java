package com.fendavel.irisco.pushnotifications;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.fendavel.irisco.AppLaunchActivity;
import com.fendavel.irisco.R;
import com.fendavel.iriscomodulelib.module.RGSystem;

import java.util.Date;

/**
 * This {@code IntentService} does the actual handling of the GCM message. {@code GcmBroadcastReceiver} (a {@code WakefulBroadcastReceiver}) holds a partial wake lock for
 * this service while the service does its work. When the service is finished, it calls {@code completeWakefulIntent()} to release the wake lock.
 */
public class GcmIntentService extends IntentService {
	/**
	 * Extra keys shared with JPushIntentService, which puts the same panel id, text and priority
	 * on the intent that starts AppLaunchActivity.
	 */
	public static final String NOTIFICATION_MESSAGE_CP = "com.fendavel.irisco.notification_message_cp_key";
	public static final String NOTIFICATION_MESSAGE_TXT = "com.fendavel.irisco.notification_message_text_key";
	public static final String NOTIFICATION_MESSAGE_PRIORITY = "com.fendavel.irisco.notification_message_priority_key";
	
	private NotificationManager mNotificationManager;
	NotificationCompat.Builder builder;

	public GcmIntentService() {
		super("GcmIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Null when the intent carries no extras, so the isEmpty() check below would throw.
		Bundle intentExtras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		// The getMessageType() intent parameter must be the intent you received
		// in your BroadcastReceiver.
		
		String messageType = gcm.getMessageType(intent);

		// An empty bundle skips all handling, but the wake lock is still released below.
		if (!intentExtras.isEmpty()) { // has effect of unparcelling Bundle
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
				sendNotification("Send error: " + intentExtras.toString(),null,null);
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
				sendNotification("Deleted messages on server: " + intentExtras.toString(),null,null);
				// If it's a regular GCM message, do some work.
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
				String notificationText = intentExtras.getString("m");
				String panelId = intentExtras.getString("cp");
				String priority = intentExtras.getString("p");
			
				// Messages with no "m" text post no notification and play no sound; panel id and
				// priority may be null.
				if (notificationText != null && notificationText.length() > 0) {
					// RGSystem may not exist when the app process was started only for this push,
					// so it is told only when present.
					if (RGSystem.getInstance() != null){
						RGSystem.getInstance().notificationMessageRecived(notificationText, panelId, priority);
					}
					
					playNotificatonSound();
					
					sendNotification(notificationText,panelId ,priority);
				}

				Log.i("GcmIntentService", "Received: " + intentExtras.toString());
			}
		}
		// Release the wake lock provided by the WakefulBroadcastReceiver.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}

	// Put the message into a notification and post it.
	private void sendNotification(String msg, String panelId, String eventPriority) {
		mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent intent = new Intent(this, AppLaunchActivity.class);
		
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		
		intent.putExtra(NOTIFICATION_MESSAGE_CP, panelId);
		intent.putExtra(NOTIFICATION_MESSAGE_TXT, msg);
		intent.putExtra(NOTIFICATION_MESSAGE_PRIORITY, eventPriority);
		
		// A distinct action per call keeps PendingIntents from matching, so each notification
		// keeps its own extras rather than reusing an earlier one's.
		intent.setAction(getPackageName()+(new Date()).getTime());//to be sure that it is unique intent
		
		// Apps targeting Android 12 and later must say whether a PendingIntent is mutable.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);

		NotificationCompat.Builder mBuilder = null;
		mBuilder = new NotificationCompat.Builder(this).setSmallIcon(R.drawable.risco_notification_circle).setContentTitle(getString(R.string.name_of_app)).setStyle(new NotificationCompat.BigTextStyle().bigText(msg)).setContentText(msg);
		mBuilder.setAutoCancel(true);

		mBuilder.setContentIntent(contentIntent);
		// Masks the millisecond clock to a non-negative int to use as the notification id, so a
		// later message does not replace an earlier one unless both land in the same millisecond.
		int notificationId = (int) ((new Date()).getTime() & 0x7fffffff);
		mNotificationManager.notify(notificationId, mBuilder.build());

	}
	
	/**
	 * Plays the default notification ringtone on a separate thread; any failure is only logged.
	 */
	private void playNotificatonSound(){
		Thread t1 = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
					Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notificationSound);
					// getRingtone can return null when no ringtone resolves; the resulting
					// exception is caught below.
					r.play();
				} catch (Exception e) {
					Log.e("GcmIntentService", "mHandleMessageReceiver Exception: " + e.getMessage());
					e.printStackTrace();
				}
			}
		});
		t1.start();
	}
}
