package com.fendavel.iriscomodulelib.module;

/**
 * This interface is used to announce the state of the system while it is loading user data after login
 * 
 *
 */
public interface OnSystemReadyListener {
	/**
	 *  Indicate that basic system data is loaded
	 */
	public void onBasicDataLoad(); 

	/**
	 *  mandatory data om the user / system is loaded.
	 */
	public void onSystemDataLoad(); 

	/**
	 * This function is called in case an error occurred while trying to load the data
	 * 
	 * @param errorMessage a description of the error that occurred
	 * @param isFatal is true if this error is fatal and therefore the application cannot continue
	 * (typically there is no need to perform any special operation, since the RGSystem singleton and 
	 * RGUser singleton objects are already empty and the user is therefore need to start
	 * from the beginning).
	 * If isFatal is false this means the data failed to load but the application can still continue 
	 * despite that (for example, slaves are not loaded, but this will only hide the information but 
	 * will not prevent the user from using the application) 
	 */
	public void onSystemDataLoadFailed(String errorMessage, boolean isFatal);
}
