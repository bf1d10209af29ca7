// Stand-in for the camera device SDK (com.company.NetSDK): the talk audio formats a device
// reports (INetSDK.QueryDevState). Every entry is allocated, so readers never meet a null one.
package com.company.NetSDK;

public class SDKDEV_TALKFORMAT_LIST {
	public SDKDEV_TALKDECODE_INFO[] type = new SDKDEV_TALKDECODE_INFO[8];

	public SDKDEV_TALKFORMAT_LIST() {
		for (int i = 0; i < type.length; i++) {
			type[i] = new SDKDEV_TALKDECODE_INFO();
		}
	}
}
