package com.company.NetSDK;

/**
 * Plain data holder for three integers: encodeType, dwSampleRate and nAudioBit.
 */
public class SDKDEV_TALKDECODE_INFO {
	public int encodeType;
	public int dwSampleRate;
	public int nAudioBit;
}
