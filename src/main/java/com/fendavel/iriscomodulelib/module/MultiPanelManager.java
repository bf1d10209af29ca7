package com.fendavel.iriscomodulelib.module;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.eltanix.wurequest.client.GetCPStateResponse;
import com.eltanix.wurequest.client.GetCustomerDetailsExResponse;
import com.eltanix.wurequest.client.LogoutExResponse;
import com.eltanix.wurequest.client.TASError.TASErrorCode;
import com.eltanix.wurequest.client.WURequestClient;
import com.eltanix.wurequest.client.WURequestClientListener;
import com.fendavel.iriscomodulelib.utils.ControlPanel;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class MultiPanelManager implements WURequestClientListener {
	
	private final int RG_MAX_NUMBER_OF_PANELS = 5;
	private final String TAG = "MultiPanelManager";
	private Context context;
	private MultiPanelManagerListener listener;
	private ControlPanel panelForAction;
	
	public interface MultiPanelManagerListener {
		public void onMultiPanelActionDone();
		public void onMultiPanelActionFailed(String message);
	}
	
	
	/**
	 * Ctor.
	 * @param context
	 */
	public MultiPanelManager(Context context) {
		this.context = context;
	}
	
	//*********************
	//* Public API
	//*********************
	
	/**
	 *  Returns all panels excluding the current selected one
	 * @return the list of the panel, null is returned if no panels where found
	 */
	public ArrayList<ControlPanel> getAllPanels() {
		
		DataStorageManager dsManager = new DataStorageManager(context);
		ArrayList<String> usernames = dsManager.getAllMultiPanelkeys();
		ArrayList<ControlPanel> panels;
		// Returns null, not an empty list, when the storage layer reports no keys, and callers
		// must handle both cases. Records that cannot be parsed are skipped.
		if (usernames == null) {
			panels = null;
		} else {
			panels = new ArrayList<ControlPanel>();
			ControlPanel controlPanel;
			for (String user : usernames) {
				controlPanel = getPanelForUser(user);
				if (controlPanel != null) {
					panels.add(controlPanel);
				}
			}
		}
		return panels;
	}
	
	/**
	 * Returns the panel data for a specific user
	 * @param username
	 * @return
	 */
	public ControlPanel getPanelForUser(String username) {
		
		ControlPanel controlPanel = null;
		
		DataStorageManager dsManager = new DataStorageManager(context);
		String panelData = dsManager.getMultiPanelData(username);
		if (panelData != null && panelData.length() > 0) {
			
			// Stored value is four Base64 fields joined by commas, written by savePanelDetails in
			// the order image, password, pincode, panel id. Base64 output never contains a comma,
			// so the split is unambiguous; any record not splitting into exactly four parts yields
			// null.
			String[] panelDataComponents = panelData.split(",");
			if (panelDataComponents != null && panelDataComponents.length == 4) {
				
				controlPanel = new ControlPanel();
				controlPanel.setUsername(username);
				
				String clearText = clearBase64String(panelDataComponents[0]);
				controlPanel.setImage(clearText);
				
				clearText = clearBase64String(panelDataComponents[1]);
				controlPanel.setPassword(clearText);
				
				clearText = clearBase64String(panelDataComponents[2]);
				controlPanel.setPincode(clearText);
				
				clearText = clearBase64String(panelDataComponents[3]);
				controlPanel.setPanelId(clearText);
			}
		}
		
		return controlPanel;
	}
	
	/**
	 * Returns the panel associated with a panel id 
	 * @param panelId
	 * @return
	 */
	public ControlPanel getPanelForPanelId(String panelId) {

		ArrayList<ControlPanel> panels = getAllPanels();
		if (panels == null) {
			return null;
		}

		for(ControlPanel controlPanel : panels){
			// Assumes every stored panel has a non-null panel id, since getPanelId is dereferenced
			// here.
			if (controlPanel.getPanelId().equals(panelId)) {
				return controlPanel; 
			}
		}
		return null; 
	}
	
	
	
	/**
	 * Checks if a specific panel exists
	 * @param username
	 */
	public boolean isPanelExist(String username) {
		
		DataStorageManager dsManager = new DataStorageManager(context);
		// Only checks that a record exists. It does not check that the record parses into a panel.
		return (dsManager.getMultiPanelData(username) != null);
	}
	
	/**
	 * This method will switch the current panel to another one having the specified username.
	 * It is assumed that the calling activity makes sure this panel does exist before calling this
	 * method
	 * @param username
	 * @return true if the panel was switched successfully, false otherwise
	 */
	public boolean switchToPanel(String username) {
		
		//Add current panel data to the saved panels
		ControlPanel oldPanel = new ControlPanel();
		oldPanel.setUsername(RGUser.getInstance().getUserName());
		oldPanel.setPassword(RGUser.getInstance().getPassword());
		oldPanel.setPincode(RGSystem.getInstance().getPinCode());
		oldPanel.setImage(RGUser.getInstance().getPanelImage());
		oldPanel.setPanelId(RGUser.getInstance().getPanelID());
		// The outgoing panel must be saved before the singletons are cleared, since it is read
		// from them. If saving fails, nothing is cleared and false is returned.
		boolean ans = savePanelDetails(oldPanel, false);
		
		if (ans) {
			
			//empty the current RGUser & RGSystem object
			RGSystem.getInstance().logout();
			RGUser.getInstance().logout(); 
			
			//reset the objects with the selected panel data
			ControlPanel newPanel = getPanelForUser(username);
			RGUser.getInstance().setPassword(newPanel.getPassword());
			RGUser.getInstance().setUserName(newPanel.getUsername());
			RGUser.getInstance().setPanelImage(newPanel.getImage());
			RGSystem.getInstance().setPinCode(newPanel.getPincode());
			RGSystem.getInstance().updatePINCodeEnterTime();
			
			//finally, delete the panel from the saved panels
			ans = deletePanelForUser(username);
		}
		return ans;
	}
	
	/**
	 * this method will attempt to add of replace the details for a specific panel. The result 
	 * is reported through the listener methods.
	 * Note: if the edited or added panel is the current panel ( the one that is already logged in 
	 * current RGUser authData). The stored panelImage will be the only field that will be updated
	 * @param panel
	 * @param isEdit		 is this a replace of an existing panel 
	 * @param listener
	 */
	public void addPanel(ControlPanel panel, boolean isEdit, MultiPanelManagerListener listener) {  
		
		this.listener = listener;
		
		//Check if can proceed
		if (checkIfCanAddPanel(panel, isEdit)) { 
			
			// A server round trip is made only when the credentials are new or have changed. A
			// change to the image alone is saved directly.
			if (isPanelInfoChanged(panel)) { 
				// 1. if the panel is not already in our database we will make sure it really exist
				// 2. if the panel username and password is changed, we will make sure they works
				panelForAction = panel;
				WURequestClient client = new WURequestClient(panelForAction.getUsername(), 
						panelForAction.getPassword(), RGSystem.getInstance().getElasURL());
				// The flow continues in onRequestDone. A successful state check is followed by a
				// customer details request, and that result supplies the panel id before saving.
				client.GetCPState(panelForAction.getPincode(), this);  
				
			} else {
				//All info in panel was already saved. we can update and leave
				if (!this.savePanelDetails(panel, isEdit)) {
					announceOnSystemError(null);
				} else if (listener != null) {
					listener.onMultiPanelActionDone();
				}
			}
			
		} else {
			announceOnSystemError(null);
		}
	}
	
	/**
	 * Remove a specific panel
	 * @param panel
	 */
	public void removePanel(ControlPanel panel ,MultiPanelManagerListener listener) {
		
		this.listener = listener;
		
		//Make sure this panel is exist and can be deleted
		if (panel != null && isPanelExist(panel.getUsername())) {
			panelForAction = panel;
			WURequestClient client = new WURequestClient(panel.getUsername(), 
					panel.getPassword(), RGSystem.getInstance().getElasURL());
			client.LogoutEx(panel.getPincode(), RGUser.getInstance().getRegistrationIdForSending(), this);
			
		} else {
			announceOnSystemError(null);
		}
	}
	
	//*********************
	//* WURequestClientListener methods
	//*********************
	
	
	@Override
	public void onRequestDone(Object response) {
		
		if (response instanceof GetCPStateResponse) {
			
			//User name and password are working, we can continue to check the customer details
			TASErrorCode errorCode = ((GetCPStateResponse)response).GetCPStateResult.code;
			if (errorCode == TASErrorCode.ASNoError) {
				
				WURequestClient client = new WURequestClient(panelForAction.getUsername(), panelForAction.getPassword(),
						RGSystem.getInstance().getElasURL());
				client.GetCustomerDetailsEx(RGUser.getInstance().getLanguageCode(),
						RGUser.getInstance().getRegistrationIdForSending(),
						null, panelForAction.getPincode(), this);
				
			} else {
				announceOnSystemError(GeneralMethods.stringFromTASError(context, errorCode));				
			}
			
		} else if (response instanceof GetCustomerDetailsExResponse) {
			
			//Add the current panel
			TASErrorCode errorCode = ((GetCustomerDetailsExResponse)response).GetCustomerDetailsExResult.code;
			if (errorCode == TASErrorCode.ASNoError) {
				// The panel id comes from the server response, not from the caller, and the panel
				// is then saved as a new record with isEdit false.
				panelForAction.setPanelId(((GetCustomerDetailsExResponse)response).details.CPLoginID);
				if (!savePanelDetails(panelForAction, false)) {
					announceOnSystemError(null);
				} else if (listener != null) {
					listener.onMultiPanelActionDone();
				}
				
			} else {
				announceOnSystemError(GeneralMethods.stringFromTASError(context, errorCode));
			}
			
		} else if (response instanceof LogoutExResponse) {
			//Remove the panel
			TASErrorCode errorCode = ((LogoutExResponse)response).LogoutExResult.code;
			// Lost connection and rejected authorization still count as a successful removal, so a
			// panel that can no longer reach the server can always be deleted locally.
			if (errorCode == TASErrorCode.ASNoError ||
					errorCode == TASErrorCode.ASCPLostConnection || 
					errorCode == TASErrorCode.ASCPAuthRejectedRequest) {
				// When no listener is set, a successful delete also reaches the else branch and is
				// logged as a failure. The error announcement then does nothing without a
				// listener.
				if (deletePanelForUser(panelForAction.getUsername()) && listener != null) {
					listener.onMultiPanelActionDone();
				} else {
					Log.i(TAG, "Could not delete panel for user");
					announceOnSystemError(null);
				}
				
			} else {
				announceOnSystemError(GeneralMethods.stringFromTASError(context, errorCode));
			}
		}
	}


	@Override
	public void onRequestFaild(String error) {
		announceOnSystemError(error);
	}
	
	//**********************
	//* private methods
	//**********************
	
	/**
	 * Encode and save the panel details data. 
	 * @param panel 			The panel for which details are being added/edited
	 * @param isEdit   			is this an edit of an existing panel
	 */
	private boolean savePanelDetails (ControlPanel panel, boolean isEdit) {
		
		boolean result;
		if (panel != null && panel.isValidInfo()) { 
			
			//It is assumed that the validation that the panel does not already exist in the database was already performed
			//Save new or replace panel
			if (isEdit && panel.getUsername().equals(RGUser.getInstance().getUserName())) {
				
				//As defined, when updating the stored data for the current user, only update the image 
				//since all other data does not really persist
				RGUser.getInstance().setPanelImage(panel.getImage());
				result = true;
				
			} else {
				
				DataStorageManager dsManager = new DataStorageManager(context);
				// A null image is replaced by an empty string because encodeBase64String needs a
				// non-null value.
				if (panel.getImage() == null) {
					panel.setImage("");
				}
				String encodedImage = encodeBase64String(panel.getImage());
				String encodedPassword = encodeBase64String(panel.getPassword());
				String encodedPincode = encodeBase64String(panel.getPincode());
				String encodedPanelId = encodeBase64String(panel.getPanelId());
				
				String value = new StringBuilder(encodedImage)
				.append(",").append(encodedPassword)
				.append(",").append(encodedPincode)
				.append(",").append(encodedPanelId).toString(); //all is well, add the panel 
				result = dsManager.saveMultiPanelData(panel.getUsername() , value);
			}
			
		} else {
			Log.i(TAG, "Invalid panel information");
			result = false;
		}
		return result;
	}
	
	/**
	 * Remove the saved state for a specific panel
	 */
	private boolean deletePanelForUser(String username) {	
		
		DataStorageManager dsManager = new DataStorageManager(context);
		return dsManager.deleteMultiPanelData(username);		
	}
	
	/**
	 * Checks if the panel info is new or different than existing saved panel (or current panel) information
	 * @param panel
	 * @return true if the data is new, false otherwise
	 */
	private boolean isPanelInfoChanged (ControlPanel panel) {
		
		boolean ans = false;
		
		if (panel == null) {
			Log.i(TAG, "Cannot check if changed - given panel is null");
		}
		else
		{
			ControlPanel existingPanel = getPanelForUser(panel.getUsername());
			// The current user is never stored, so an unstored username equal to the current user
			// means nothing new to verify and the result stays false. Any other unstored username
			// counts as changed and triggers a server check.
			if (existingPanel != null || !panel.getUsername().equals(RGUser.getInstance().getUserName())) {
				ans = true;
				if (existingPanel != null) {//If this panel is already saved, check if changed
					if (existingPanel.isPanelInfoEquals(panel)) {
						ans = false;
					} else {
						ans = true;
					}
				}
			}
		}
		
		return ans;
	}
	
	/**
	 * Decode the given Base64 String to clear text
	 * @param String	base64String. the string needed to be decode		 
	 */
	private String clearBase64String(String base64String)
	{
		// Base64.DEFAULT accepts the line breaks that encodeToString adds with DEFAULT, so values
		// written by encodeBase64String decode back unchanged.
		byte[] data = Base64.decode(base64String, Base64.DEFAULT);
		
		String clearText = null;
		try {
			// UTF-8 is always supported on Android, so this catch is not expected to run; if it
			// did, the result would be null.
			clearText = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return clearText;
	}
	
	/**
	 * encode the given clear text to Base64 String
	 * @param String	 clearText. the string needed to be encode
	 */
	private String encodeBase64String(String clearText)
	{
		byte[] data = null;
		try {
			data = clearText.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Encoding with DEFAULT adds a trailing newline; this is still safe next to the comma
		// separators because Base64 never emits commas.
		return Base64.encodeToString(data, Base64.DEFAULT);
	}
	
	/**
	 * Check if panel details are valid and can be added
	 * @param panel
	 * @param isEdit   is this an edit of an existing panel
	 * @return true if the panel did ok the checks, false otherwise
	 */
	private boolean checkIfCanAddPanel(ControlPanel panel, boolean isEdit) {
		
		boolean result = false;
		if (panel != null && panel.isValidInfo()) {
			
			DataStorageManager dsManager = new DataStorageManager(context);
			if (!isEdit) {
				
				//Make suer we are not packed
				ArrayList<String> allKeys = dsManager.getAllMultiPanelkeys();
				// The current panel is not kept in storage, so with a maximum of 5 panels at most
				// 4 may be stored. For example, 4 stored keys is already full and the add is
				// refused.
				if (allKeys != null && allKeys.size() >= RG_MAX_NUMBER_OF_PANELS -1) { //-1 for the current user
					Log.i(TAG, "Number of panels exceed the maximum");
				}
				//Make sure this user is not already present
				else if (dsManager.getMultiPanelData(panel.getUsername()) != null || panel.getUsername().equals(RGUser.getInstance().getUserName()))
				{
					Log.i(TAG, "This user is already exist");
				}
				else
				{
					result = true;
				}
				
			} else {
				
				// An edit is allowed for a stored panel or for the current user; the current user
				// is never in storage, so both cases have to be checked.
				if (dsManager.getMultiPanelData(panel.getUsername()) == null && !panel.getUsername().equals(RGUser.getInstance().getUserName())) {
					Log.i(TAG, "This user cannot be edited. user does not exist");
				}
				else
				{
					result = true;
				}
			}
			
		} else {
			Log.i(TAG, "Invalid panel information");
		}
		return result;
	}
	
	/**
	 * Callers pass null when there is no server message, so listeners must accept a null error.
	 */
	private void announceOnSystemError(String error) {
		if (listener != null) {
			listener.onMultiPanelActionFailed(error);
		}
	}
	
}
