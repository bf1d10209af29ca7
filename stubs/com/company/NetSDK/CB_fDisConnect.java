// Stand-in for the camera device SDK (com.company.NetSDK): the callback told when a logged-in
// device's connection drops. Part of the plain stand-in of the device (see INetSDK).
package com.company.NetSDK;

public interface CB_fDisConnect {
	void invoke(long lLoginID, String pchDVRIP, int nDVRPort);
}
