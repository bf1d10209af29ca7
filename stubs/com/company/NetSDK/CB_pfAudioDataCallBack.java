// Stand-in for the camera device SDK (com.company.NetSDK): the callback that receives a talk
// session's audio from the device. Part of the plain stand-in (see INetSDK).
package com.company.NetSDK;

public interface CB_pfAudioDataCallBack {
	void invoke(long lTalkHandle, byte[] pDataBuf, byte byAudioFlag);
}
