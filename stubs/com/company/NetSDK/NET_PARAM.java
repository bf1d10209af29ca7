// Stand-in for the camera device SDK (com.company.NetSDK): the network parameters of
// INetSDK.SetNetworkParam (times in milliseconds).
package com.company.NetSDK;

public class NET_PARAM {
	public int nWaittime;
	public int nConnectTime;
	public int nConnectTryNum;
}
