// Stand-in for the camera device SDK (com.company.NetSDK): the callback that receives a live
// stream's data (type 0: one frame as the device sent it). Part of the plain stand-in (see INetSDK).
package com.company.NetSDK;

public interface CB_fRealDataCallBackEx {
	void invoke(long lRealHandle, int dwDataType, byte[] pBuffer, int dwBufSize, int param);
}
