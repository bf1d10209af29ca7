package com.fendavel.iriscomodulelib.module;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Map;

/**
 * Persists the module's values in SharedPreferences: global settings (static helpers), the saved
 * alert images, the current panel's values and the saved panels (one record per user name, kept
 * as the caller gives it).
 */
public class DataStorageManager {

	/**
	 * Each group lives in its own preferences file, so clearing the images or listing saved panels
	 * never touches the others.
	 */
	private static final String PREFS_SETTINGS = "RGSettings";
	private static final String PREFS_USER_IMAGES = "RGUserImages";
	private static final String PREFS_CURRENT_PANEL = "RGCurrentPanel";
	private static final String PREFS_MULTI_PANEL = "RGMultiPanel";

	private Context context;

	public DataStorageManager(Context context) {
		this.context = context;
	}

	private static SharedPreferences prefs(Context context, String name) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	//*********************
	//* Global settings
	//*********************

	/**
	 * @return the stored value, null when none is stored
	 */
	public static String getFromSharedPreferences(Context context, String key) {
		return prefs(context, PREFS_SETTINGS).getString(key, null);
	}

	public static boolean saveToSharedPreferences(Context context, String key, String value) {
		// commit writes at once and returns whether the write reached storage; the calling thread
		// waits for it.
		return prefs(context, PREFS_SETTINGS).edit().putString(key, value).commit();
	}

	public static void deleteFromSharedPreferences(Context context, String key) {
		prefs(context, PREFS_SETTINGS).edit().remove(key).commit();
	}

	/**
	 * @return the stored images by key, an empty table when none are stored
	 */
	public static Hashtable<String, Uri> getUserImages(Context context) {
		Hashtable<String, Uri> images = new Hashtable<String, Uri>();
		for (Map.Entry<String, ?> entry : prefs(context, PREFS_USER_IMAGES).getAll().entrySet()) {
			// Values of any other type are passed over, not failing the whole read.
			if (entry.getValue() instanceof String) {
				images.put(entry.getKey(), Uri.parse((String) entry.getValue()));
			}
		}
		return images;
	}

	/**
	 * Replaces the stored images with the given table.
	 */
	public static boolean saveUserImagesState(Context context, Hashtable<String, Uri> images) {
		// Cleared first, so keys missing from the table are removed; the clear and the puts land
		// in one commit.
		SharedPreferences.Editor editor = prefs(context, PREFS_USER_IMAGES).edit().clear();
		for (Map.Entry<String, Uri> entry : images.entrySet()) {
			// A Hashtable holds no null values, so every entry here has a Uri to turn into text.
			editor.putString(entry.getKey(), entry.getValue().toString());
		}
		return editor.commit();
	}

	//*********************
	//* Current panel
	//*********************

	public boolean saveCurentPanelData(String key, String value) {
		return prefs(context, PREFS_CURRENT_PANEL).edit().putString(key, value).commit();
	}

	/**
	 * @return the stored value, null when none is stored
	 */
	public String getCurentPanelData(String key) {
		return prefs(context, PREFS_CURRENT_PANEL).getString(key, null);
	}

	public boolean deleteCurentPanelData(String key) {
		return prefs(context, PREFS_CURRENT_PANEL).edit().remove(key).commit();
	}

	//*********************
	//* Saved panels
	//*********************

	/**
	 * @return the user names of the saved panels, sorted; an empty list when there are none
	 */
	public ArrayList<String> getAllMultiPanelkeys() {
		// Every key in this file is a user name, so the key set is the list of saved panels.
		ArrayList<String> keys = new ArrayList<String>(prefs(context, PREFS_MULTI_PANEL).getAll().keySet());
		// Natural String order is case-sensitive: "Zed" sorts before "amy".
		Collections.sort(keys);
		return keys;
	}

	/**
	 * @return the stored record of the user's panel, null when none is stored
	 */
	public String getMultiPanelData(String username) {
		return prefs(context, PREFS_MULTI_PANEL).getString(username, null);
	}

	public boolean saveMultiPanelData(String username, String value) {
		return prefs(context, PREFS_MULTI_PANEL).edit().putString(username, value).commit();
	}

	public boolean deleteMultiPanelData(String username) {
		return prefs(context, PREFS_MULTI_PANEL).edit().remove(username).commit();
	}

}
