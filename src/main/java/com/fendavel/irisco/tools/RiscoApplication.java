/*
 * Chooses the push setup at process start. When RGUser.checkPlayServices reports that Google Play
 * services are unavailable, JPush is initialised with a default notification style; otherwise only
 * a log line is written.
 */
package com.fendavel.irisco.tools;

import android.app.Application;
import android.app.Notification;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.fendavel.irisco.R;
import com.fendavel.iriscomodulelib.module.RGUser;

public class RiscoApplication extends Application{
	@Override
	public void onCreate() {
	    super.onCreate();
		if (!RGUser.checkPlayServices(getApplicationContext())) {
			//using JPush
			Logger.log("RiscoApplication", "Configuring Jpush");
			configureJPush();
		}else{
			Logger.log("RiscoApplication", "Have google services");
		}
	       
	}
	
	private void configureJPush(){
		JPushInterface.setDebugMode(false); 	// Set debug mode.
	    JPushInterface.init(getApplicationContext());     		// Initialization JPush
	    
	    // JPush notifications get the app's notification icon, clear themselves when tapped, and
	    // use the device's default sound, vibration and lights.
	    BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(getApplicationContext());
        builder.statusBarDrawable = R.drawable.risco_notification_circle;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;   //Set the Notification Flags attribute
        builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;  //Set the Notification Defaults attribute
        JPushInterface.setDefaultPushNotificationBuilder(builder);
	}
	
}
