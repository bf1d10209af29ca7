/*
 * Plain data holder with fixed-size char arrays for names and an address, plus a 16-slot channel
 * state array.
 */
package com.company.NetSDK;

public class SDKDEV_USER_NET_INFO {
	
	
	public char[] szUserName = new char[32];
    public char[] szUserGroup = new char[32];
    public SDKDEV_USE_CHANNEL_STATE[] channelInfo = new SDKDEV_USE_CHANNEL_STATE[16];
    public NET_TIME time;
    public int nOpenedChannelNum;
    public char[] szIpAddress = new char[40];
    
    
    
	/**
	 * Fills every channelInfo slot so its elements can be written without null checks; time is
	 * left null.
	 */
	public SDKDEV_USER_NET_INFO() {
		
		for (int i = 0; i < channelInfo.length; i++) {
			channelInfo[i] = new SDKDEV_USE_CHANNEL_STATE();
		}
	}
}
