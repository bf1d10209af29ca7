package com.fendavel.iriscomodulelib.utils;

/**
 * 
 * The model of the {@link ControlPanel}
 * 
 */
public class ControlPanel {

	private String username;
	private String password;
	private String pincode;
	private String image;
	private String panelId;
	
	public String getUsername() {
		return username;
	}
	
	/**
	 * Set the user name of the control panel
	 * @param username
	 */
	public void setUsername(String username) {
		this.username = username;
	}
	
	public String getPassword() {
		return password;
	}
	
	/**
	 * Set the password of the control panel
	 * @param password
	 */
	public void setPassword(String password) {
		this.password = password;
	}
	
	public String getPincode() {
		return pincode;
	}
	
	/**
	 * Set the pin code of the control panel
	 * @param pincode
	 */
	public void setPincode(String pincode) {
		this.pincode = pincode;
	}
	
	public String getImage() {
		return image;
	}
	
	/**
	 * Set the image name of the control panel
	 * @param image
	 */
	public void setImage(String image) {
		this.image = image;
	}
	
	public String getPanelId() {
		return panelId;
	}
	
	/**
	 * Set the panel id of the control panel
	 * @param panelId
	 */
	public void setPanelId(String panelId) {
		this.panelId = panelId;
	}
	
	/**
	 * 
	 * @return the panel image index, taken from the last character of the image name, or -1 if there is no image.
	 */
	public int getImageIndex() {
		
		// Only the last character of the image name is read, so "panel3" gives 3. A non-digit last
		// character gives -1 from getNumericValue, a letter gives a value from 10 up, and an empty
		// image name throws.
		return image == null ? -1 : Character.getNumericValue(image.charAt(image.length() - 1));
	}

	/**
	 * @return true if username, password and pincode are valid
	 */
	public boolean isValidInfo() {
		// The panel id and image are not checked here.
		return  username != null && username.length() > 0 &&
				password != null && password.length() > 0 &&
				pincode != null && pincode.length() > 0;
	}
	
	public boolean isPanelInfoEquals(ControlPanel other) {
		boolean ans = false;
		try {
			// A null username, password or pincode on either side counts as not equal through the
			// caught NullPointerException; a null other does too. The panel id and image are never
			// compared.
			if (   username.equals(other.getUsername()) &&
				   password.equals(other.getPassword()) &&
				   pincode.equals(other.getPincode()) ) {
				
				return true;
			}
		} catch (NullPointerException e) {
			ans = false;
		}
		
		return ans;
	}
	
	@Override
	public String toString() {
		// This includes the password and pin code as plain text.
		return
				"Username: " 	+ username 	+ "\n" +
				"Password: " 	+ password 	+ "\n" +
				"Pincode: " 	+ pincode 	+ "\n" +
				"Panel ID: " 	+ panelId 	+ "\n" +
				"Image: " 		+ image;
	}
}
