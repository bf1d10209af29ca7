// Stand-in for the camera device SDK (com.company.NetSDK): the speaker settings of a talk
// session (INetSDK.SetDeviceMode).
package com.company.NetSDK;

public class NET_SPEAK_PARAM {
	public int nMode;
	public int nSpeakerChannel;
}
