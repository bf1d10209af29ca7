/*
 * Keeps the signed-in user's state as a single process-wide instance: credentials, push
 * registration id and push type, panel ID, panel image, language code and the server's customer
 * details. Each value is cached in a field and stored through DataStorageManager, either in plain
 * shared preferences or in per-panel data. registerToGCM checks Play Services and gets a GCM id on
 * an AsyncTask, retrying when the service is unavailable. It stores the id with the app version
 * code, and sendRegistrationID then reports the id to the server for the current login and for
 * each stored panel. Server replies return through the WURequestClientListener callbacks, which
 * turn errors into a message for a one-shot failure listener.
 */
package com.fendavel.iriscomodulelib.module;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.eltanix.wurequest.client.GetCustomerDetailsExResponse;
import com.eltanix.wurequest.client.TASError;
import com.eltanix.wurequest.client.TCustomerDetails;
import com.eltanix.wurequest.client.WURequestClient;
import com.eltanix.wurequest.client.WURequestClientListener;
import com.fendavel.iriscomodulelib.R;
import com.fendavel.iriscomodulelib.utils.ControlPanel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Acts as the listener for every WURequestClient call it makes, so its callbacks handle replies
 * for both the current login and each panel registration.
 */
public final class RGUser implements WURequestClientListener {

	private GoogleCloudMessaging gcm;
	private final String SENDER_ID = "YOUR_GCM_SENDER_ID";

	private static RGUser USER = null;
	/**
	 * Set by initialize; every storage read and write goes through it, so no getter or setter
	 * works before initialize.
	 */
	private Context context;
	private String registrationId;
	private String userName;
	private String password;
	private String panelID;
	private String languageCode;
	/**
	 * Holds the details passed to setUserDetails; isWUAPIGreaterOrEqualsThen reads its ApiVersion,
	 * and logout clears it.
	 */
	private TCustomerDetails userDetails;

	private static final String TAG = "RGUser";

	/**
	 * User name and password go to the current panel's data through a DataStorageManager instance;
	 * the other keys are plain shared-preference entries.
	 */
	private static final String KEY_REGISTRATION_ID = "Settings.KEY_REGISTRATION_ID";
	private static final String KEY_USER_NAME = "Settings.KEY_USER_NAME";
	private static final String KEY_PASSWORD = "Settings.KEY_PASSWORD";
	private static final String KEY_VERSION_NUMBER = "Settings.KEY_VERSION_NUMBER";
	private static final String KEY_PANEL_IMAGE = "Settings.KEY_PANEL_IMAGE";
	private static final String KEY_PUSH_TYPE = "Settings.KEY_PUSH_TYPE";
	private static final String KEY_PANEL_ID = "Settings.KEY_PANEL_ID";
	
	/**
	 * Told about a failed push registration at most once: onRequestFaild drops the listener after
	 * calling it, so it must be set again before the next registration.
	 */
	public interface OnGCMRegistrationFaildListener {
		public void OnGCMRegistrationFaild(String error);
	}

	private OnGCMRegistrationFaildListener registerListener;
	private String panelImage;
	private String pushType;

	/**
	 * Reset to 1 by registerToGCM and raised before each retry. With the limit of 3, a
	 * SERVICE_NOT_AVAILABLE error is retried while the count is 1, 2 or 3, giving at most four
	 * tries spaced 10 seconds apart.
	 */
	private int gcmRegistrationAttempts;
	private final int NUM_OF_GCM_REGISTER_ATTEMPTS = 3;
	private final int TIME_BETWEEN_GCM_REGISTER_ATTEMPTS = 10000;
	
	/**
	 * Milliseconds slept after each panel's request in sendRegistrationID; the sleep blocks
	 * whatever thread calls it.
	 */
	private final int TIME_BETWEEN_REGISTERING_PANELS = 7000;

	/**
	 * value is the string stored under KEY_PUSH_TYPE and compared with what getPushType returns,
	 * so the exact case of each value matters.
	 */
	public static enum PushType {
		JPUSH("jpush"), GCM("GCM");
		private PushType(String value) {
			this.value = value;
		}

		public String value;
	}

	private RGUser() {
		if (USER != null) {
			throw new IllegalStateException("Instance of user is already existed");
		}
	}

	/**
	 * Creates the instance, once: a second call throws, as the constructor rejects it. Until this
	 * runs getInstance returns null.
	 */
	public static void initialize(Context context) {
		USER = new RGUser();
		USER.setContext(context);
	}

	public static RGUser getInstance() {
		return USER;
	}

	/**
	 * Maps the default locale to a server language code and caches it in languageCode until logout
	 * clears it. The full locale string is matched first, so de_AT gives de-at and en_GB gives
	 * en-uk. Only when none match is the bare language used, so es_MX gives es and fr_CA gives
	 * fr-fr. Returns null for a language in neither list, and a cached value does not follow later
	 * locale changes.
	 */
	public String getLanguageCode() {
		Log.d("RGUser", "DisplayLanguage=" + Locale.getDefault().toString());
		if (languageCode != null) {
			return languageCode;
		}
		String displayLang = Locale.getDefault().toString();
		if (displayLang.equalsIgnoreCase(Locale.ENGLISH.toString())) {
			languageCode = "en";
		} else if (displayLang.equalsIgnoreCase(Locale.US.toString())) {
			languageCode = "en-us";
		} else if (displayLang.equalsIgnoreCase(Locale.GERMAN.toString())) {
			languageCode = "de-de";
		} else if (displayLang.equalsIgnoreCase("de_AT")) {
			languageCode = "de-at";
		} else if (displayLang.equalsIgnoreCase(Locale.UK.toString())) {
			languageCode = "en-uk";
		} else if (displayLang.equalsIgnoreCase(Locale.ITALIAN.toString())) {
			languageCode = "it-it";
		} else if (displayLang.equalsIgnoreCase(Locale.CHINESE.toString())) {
			languageCode = "zh-cn";
		}

		if (languageCode != null) {
			return languageCode;
		}

		// Second pass on the language part alone: nb, nn and no all give no, and Hebrew is matched
		// as he or as the older iw code that Java's Locale can report.
		displayLang = Locale.getDefault().getLanguage();
		if (displayLang.equalsIgnoreCase("es")) {
			languageCode = "es";
		} else if (displayLang.equalsIgnoreCase("hr")) {
			languageCode = "hr";
		} else if (displayLang.equalsIgnoreCase("de")) {
			languageCode = "de-de";
		} else if (displayLang.equalsIgnoreCase("es")) {
			languageCode = "es-es";
		} else if (displayLang.equalsIgnoreCase("nb") || displayLang.equalsIgnoreCase("nn") || displayLang.equalsIgnoreCase("no")) {
			languageCode = "no";
		} else if (displayLang.equalsIgnoreCase("pl")) {
			languageCode = "pl";
		} else if (displayLang.equalsIgnoreCase("bg")) {
			languageCode = "bg";
		} else if (displayLang.equalsIgnoreCase("cs")) {
			languageCode = "cs-cz";
		} else if (displayLang.equalsIgnoreCase("it")) {
			languageCode = "it-it";
		} else if (displayLang.equalsIgnoreCase("da")) {
			languageCode = "da-dk";
		} else if (displayLang.equalsIgnoreCase("he") || displayLang.equalsIgnoreCase("iw")) {
			languageCode = "he-il";
		} else if (displayLang.equalsIgnoreCase("fr")) {
			languageCode = "fr-fr";
		} else if (displayLang.equalsIgnoreCase("nl")) {
			languageCode = "nl-nl";
		} else if (displayLang.equalsIgnoreCase("pt")) {
			languageCode = "pt-pt";
		} else if (displayLang.equalsIgnoreCase("ru")) {
			languageCode = "ru-ru";
		} else if (displayLang.equalsIgnoreCase("zh")) {
			languageCode = "zh-cn";
		}
		return languageCode;

	}

	/**
	 * True only when user name, password and the system PIN are all non-null and non-empty.
	 * Reading the name and password may move them out of plain preferences as a side effect (see
	 * getUserName).
	 */
	public boolean canLogin() {
		String un = getUserName();
		String pass = getPassword();
		String pc = RGSystem.getInstance().getPinCode();

		return (un != null && !un.equals("") && pass != null && !pass.equals("") && pc != null && !pc.equals(""));
	}

	/**
	 * Returns false only when Play Services are missing. True does not mean registration
	 * succeeded: the work runs asynchronously and failures reach registerListener. A stored JPush
	 * type clears the id first so a GCM id is fetched. An id saved under another app version code
	 * also reads as empty and so triggers registration.
	 */
	public boolean registerToGCM() {

		boolean ans = true;
		if (checkPlayServices(context)) {
			String currentPushType = getPushType();
			if (currentPushType != null && currentPushType.equals(PushType.JPUSH.value)) {
				setRegistrationId("");
			}
			String regid = getRegistrationId();

			if (regid == null || regid.equals("")) {
				gcmRegistrationAttempts = 1;
				gcm = GoogleCloudMessaging.getInstance(context);
				registerInBackground();
			}
		} else {
			ans = false;
		}

		return ans;
	}

	/**
	 * Checks whether Google Play Services are available on the device and
	 * logs the reason if they are not.
	 */
	public static boolean checkPlayServices(Context context) {
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
		if (resultCode != ConnectionResult.SUCCESS) {
			// Both branches only log and show nothing, so a recoverable error still returns false.
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				Log.i(TAG, GooglePlayServicesUtil.getErrorString(resultCode));
			} else {
				Log.i(TAG, "This device is not supported.");
			}
			return false;
		}
		return true;
	}

	/**
	 * @return Application's version code from the {@code PackageInfo}.
	 */
	private int getAppVersion() {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	/**
	 * Saved as a string next to the id so getRegistrationId can treat the id as stale once the
	 * app's version code changes.
	 */
	private void saveVersionNumber() {
		String versionNumber = "" + getAppVersion();
		DataStorageManager.saveToSharedPreferences(context, KEY_VERSION_NUMBER, versionNumber);
	}

	/**
	 * Runs gcm.register off the main thread. On success the id, version code and GCM push type are
	 * all saved before sendRegistrationID runs, so the id it sends carries the gcm: prefix.
	 * SERVICE_NOT_AVAILABLE sleeps 10 seconds inside this task and then starts a new task. Any
	 * other IOException, or a failure after the attempts run out, goes to onRequestFaild.
	 */
	private void registerInBackground() {
		new AsyncTask<Object, Object, Object>() {
			@Override
			protected Object doInBackground(Object... params) {

				String msg = "";
				try {

					// Both listener callbacks set gcm to null, so a retry may find it null and
					// must fetch the instance again.
					if (gcm == null) {
						gcm = GoogleCloudMessaging.getInstance(context);
					}

					String regId = gcm.register(SENDER_ID);

					msg = "Device registered, registration ID=" + regId;

					if (regId != null && !regId.equals("")) {
						setRegistrationId(regId);
						saveVersionNumber();
						setPushType(PushType.GCM.value);

					}
					sendRegistrationID();

				} catch (IOException ex) {
					msg = ex.getMessage();
					if (msg.equals("SERVICE_NOT_AVAILABLE") && gcmRegistrationAttempts <= NUM_OF_GCM_REGISTER_ATTEMPTS) {
						try {
							Thread.sleep(TIME_BETWEEN_GCM_REGISTER_ATTEMPTS);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						gcmRegistrationAttempts++;
						registerInBackground();
					} else {
						onRequestFaild(msg);
					}
				}

				return msg;
			}
		}.execute(null, null, null);
	}

	/**
	 * Sends the prefixed push id with GetCustomerDetailsEx, first for the current user and PIN,
	 * then once for each stored panel using that panel's own credentials and PIN. Each reply comes
	 * back to this object's onRequestDone, which acts only on error codes. Because of the 7-second
	 * pause after each panel, calling this on the main thread stalls it for that long per panel.
	 */
	public void sendRegistrationID() {

		WURequestClient wuRequestClient = new WURequestClient(getUserName(), getPassword(), RGSystem.getInstance().getElasURL());
		wuRequestClient.GetCustomerDetailsEx(getLanguageCode(), getRegistrationIdForSending(), null, RGSystem.getInstance().getPinCode(), this);

		MultiPanelManager mpManager = new MultiPanelManager(context);
		ArrayList<ControlPanel> panels = mpManager.getAllPanels();

		if (panels != null && panels.size() > 0) {
			for (ControlPanel controlPanel : panels) {
				wuRequestClient = new WURequestClient(controlPanel.getUsername(), controlPanel.getPassword(), RGSystem.getInstance().getElasURL());
				wuRequestClient.GetCustomerDetailsEx(getLanguageCode(), getRegistrationIdForSending(), null, controlPanel.getPincode(), this);
				try {
					Thread.sleep(TIME_BETWEEN_REGISTERING_PANELS);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		}
	}

	/**
	 * Clears only cached session values. Stored preferences and the user name, password and panel
	 * ID fields stay, so the language code and panel image are rebuilt or reloaded on their next
	 * read.
	 */
	public void logout() {
		registrationId = null;
		languageCode = null;
		userDetails = null;
		panelImage = null;
	}

	/**
	 * Compares a dotted version with the server API version part by part from the left; the first
	 * differing part decides. Extra trailing parts in the requested version must all be zero, e.g.
	 * 2.1.0 against 2.1 is true but 2.1.1 against 2.1 is false. Extra parts on the server side are
	 * ignored, so 2.1 against 2.1.5 is true. Null input, missing details or a non-numeric part
	 * give false.
	 */
	public boolean isWUAPIGreaterOrEqualsThen(String version) {

		if (version != null && userDetails != null && userDetails.ApiVersion != null) {

			String[] reqVersion = version.split("\\.");
			String[] currentVersion = userDetails.ApiVersion.split("\\.");
			int length = Math.min(reqVersion.length, currentVersion.length);

			try {
				for (int i = 0; i < length; i++) {

					int f = Integer.parseInt(reqVersion[i]);
					int s = Integer.parseInt(currentVersion[i]);

					if (f > s) {
						return false;
					} else if (f < s) {
						return true;
					}
				}

				if (reqVersion.length > currentVersion.length) {

					for (int i = currentVersion.length; i < reqVersion.length; i++) {

						int f = Integer.parseInt(reqVersion[i]);

						if (f != 0)
							return false;
					}

					return true;
				}
			} catch (NumberFormatException e) {
				return false;
			}

			return true;
		}

		return false;
	}

	/*
	 * **********************
	 * ***************
	 * *****************************************************
	 * *********************
	 * *****************************Getters
	 * &
	 * Setters*********************
	 * *****************************************************
	 * ************************************
	 * ********
	 */

	public String getUserName() {
		// A cached non-null value is returned without touching storage. Otherwise a name left in
		// plain preferences is moved into the current panel's data and deleted from preferences,
		// and the result is always read from the panel data. A null result is looked up again on
		// the next call.
		if (userName != null) {
			return userName;
		} else {
			userName = DataStorageManager.getFromSharedPreferences(context, KEY_USER_NAME);
			
			DataStorageManager dsManager = new DataStorageManager(context);
			
			if(userName != null){
				DataStorageManager.deleteFromSharedPreferences(context, KEY_USER_NAME);
				dsManager.saveCurentPanelData(KEY_USER_NAME, userName);
			}
			
			userName = dsManager.getCurentPanelData(KEY_USER_NAME);
			return userName;
		}
	}

	/**
	 * A non-empty name is saved to the current panel's data and cached only if the save succeeds;
	 * null or empty deletes the stored value instead.
	 */
	public void setUserName(String userName) {

		DataStorageManager dsManager = new DataStorageManager(context);

		
		if(userName != null && userName.length() != 0){
			if (dsManager.saveCurentPanelData(KEY_USER_NAME, userName)) {
				this.userName = userName;
			}
		}else{
			dsManager.deleteCurentPanelData(KEY_USER_NAME);
		}
	}

	/**
	 * Same move out of plain preferences and the same caching as getUserName, for the password
	 * key.
	 */
	public String getPassword() {
		if (password != null) {
			return password;
		} else {
			password = DataStorageManager.getFromSharedPreferences(context, KEY_PASSWORD);
			
			DataStorageManager dsManager = new DataStorageManager(context);
			
			if(password != null){
				DataStorageManager.deleteFromSharedPreferences(context, KEY_PASSWORD);
				dsManager.saveCurentPanelData(KEY_PASSWORD, password);
			}
			
			password = dsManager.getCurentPanelData(KEY_PASSWORD);
			return password;
		}
	}

	/**
	 * Same rules as setUserName, for the password.
	 */
	public void setPassword(String password) {

		DataStorageManager dsManager = new DataStorageManager(context);
		
		if(password != null && password.length() != 0){
			if (dsManager.saveCurentPanelData(KEY_PASSWORD, password)) {
				this.password = password;
			}
		}else{
			dsManager.deleteCurentPanelData(KEY_PASSWORD);
		}
	}

	/**
	 * Gives the stored id only while the version code saved with it matches the running app. A
	 * missing id, a missing saved version or a changed version gives an empty string, which makes
	 * registerToGCM register again. The field is overwritten with the result on every call.
	 */
	private String getRegistrationId() {
		registrationId = getPlainRegistrationId();

		if (registrationId != null && !registrationId.equals("")) {
			String registeredVersion = DataStorageManager.getFromSharedPreferences(context, KEY_VERSION_NUMBER);

			String currentVersion = "" + getAppVersion();
			if (registeredVersion == null || !registeredVersion.equals(currentVersion)) {
				Log.i(TAG, "App version changed.");

				registrationId = "";

			}
		} else {
			Log.i(TAG, "Registration not found.");
			registrationId = "";
		}

		return registrationId;
	}

	private String getPlainRegistrationId() {
		return DataStorageManager.getFromSharedPreferences(context, KEY_REGISTRATION_ID);
	}

	public void setRegistrationId(String registrationId) {

		if (DataStorageManager.saveToSharedPreferences(context, KEY_REGISTRATION_ID, registrationId)) {
			this.registrationId = registrationId;
		}
	}

	/**
	 * Writes the same key without an instance, so it needs no initialize and leaves the cached
	 * field untouched.
	 */
	public static boolean setRegistrationIdDB(String registrationId, Context context) {
		return DataStorageManager.saveToSharedPreferences(context, KEY_REGISTRATION_ID, registrationId);
	}

	/**
	 * Builds the id the server expects: gcm:<id> for GCM, and jp:<id> for any other type when the
	 * id is non-empty. It returns null when no type is stored and no id exists. A stored id abc
	 * with no type comes out as gcm:abc.
	 */
	public String getRegistrationIdForSending() {
		String regId = getPlainRegistrationId();
		String currentPushType = getPushType();

		// no push type stored but an id exists: default it to GCM
		if (currentPushType == null && regId != null && regId.length() > 0) {
			setPushType(PushType.GCM.value);
		}
		if (getPushType() != null) {
			if (getPushType().equals(PushType.GCM.value)) {
				regId = "gcm:" + regId;
			} else if (regId != null && regId.length() > 0) {
				regId = "jp:" + regId;
			}
		} else {
			regId = null;
		}

		return regId;
	}

	public TCustomerDetails getUserDetails() {
		return userDetails;
	}

	/**
	 * Also stores the details' CPLoginID as the panel ID, or an empty panel ID when the details
	 * are null, before caching the details.
	 */
	public void setUserDetails(TCustomerDetails userDetails) {
		if (userDetails != null){
			setPanelID(userDetails.CPLoginID);
		}
		else{
			setPanelID("");
		}
		this.userDetails = userDetails;

	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setRegisterListener(OnGCMRegistrationFaildListener registerListener) {
		this.registerListener = registerListener;
	}

	/**
	 * Handles replies to the GetCustomerDetailsEx calls from sendRegistrationID. Success needs no
	 * action; an error code is turned into text and reported like any other failure. Any reply
	 * clears gcm, so the next registration fetches the instance again.
	 */
	@Override
	public void onRequestDone(Object response) {
		gcm = null;
		if (response instanceof GetCustomerDetailsExResponse) {
			GetCustomerDetailsExResponse t = (GetCustomerDetailsExResponse) response;
			TASError.TASErrorCode error = t.GetCustomerDetailsExResult.code;
			if (error != TASError.TASErrorCode.ASNoError) {
				onRequestFaild(GeneralMethods.stringFromTASError(context, error));
			}

		}
	}

	/**
	 * Wraps the error in the localized push_registration_error string and passes it to the
	 * listener once, then drops the listener, so later failures such as those for further panels
	 * go unreported. When reached from registerInBackground this runs on the background thread.
	 */
	@Override
	public void onRequestFaild(String error) {
		gcm = null;
		String message = context.getString(R.string.push_registration_error, error);
		if (registerListener != null) {

			registerListener.OnGCMRegistrationFaild(message);
			registerListener = null;
		}
	}

	/**
	 * Cached after the first non-null read; a null stored value is read again on the next call.
	 */
	public String getPanelImage() {

		if (panelImage != null) {
			return panelImage;
		} else {
			panelImage = DataStorageManager.getFromSharedPreferences(context, KEY_PANEL_IMAGE);
			return panelImage;
		}

	}

	public void setPanelImage(String panelImage) {

		if (DataStorageManager.saveToSharedPreferences(context, KEY_PANEL_IMAGE, panelImage)) {
			this.panelImage = panelImage;
		}
	}

	/**
	 * Unlike the other getters it always reads storage, so values written by the static
	 * setPushTypeDB are seen at once.
	 */
	public String getPushType() {
		pushType = DataStorageManager.getFromSharedPreferences(context, KEY_PUSH_TYPE);
		return pushType;
	}

	public void setPushType(String pushType) {
		if (DataStorageManager.saveToSharedPreferences(context, KEY_PUSH_TYPE, pushType)) {
			this.pushType = pushType;
		}
	}

	public static boolean setPushTypeDB(String pushType, Context context) {
		return DataStorageManager.saveToSharedPreferences(context, KEY_PUSH_TYPE, pushType);
	}

	public String getPanelID() {
		if(panelID != null){
			return panelID;
		}else{
			panelID = DataStorageManager.getFromSharedPreferences(context, KEY_PANEL_ID);
			return  panelID;
		}
	}

	public void setPanelID(String panelID) {
		if (DataStorageManager.saveToSharedPreferences(context, KEY_PANEL_ID, panelID)) {
			this.panelID = panelID;
		}
	}
	

}
