// Stand-in for the camera device SDK's player (com.company.PlaySDK): its callbacks. Part of the
// plain stand-in of the device (see IPlaySDK).
package com.company.PlaySDK;

public class IPlaySDKCallBack {
	/** Local audio recording: one frame of PCM. */
	public interface pCallFunction {
		void invoke(byte[] pDataBuffer, int nBufferLen, long pUserData);
	}

	/** A frame was decoded on a port. */
	public interface fDisplayCBFun {
		void invoke(int nPort, byte[] pBuf, int nSize, int nWidth, int nHeight, int nStamp, int nType, long pUserData);
	}
}
