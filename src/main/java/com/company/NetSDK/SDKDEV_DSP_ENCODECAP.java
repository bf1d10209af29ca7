/*
 * Plain data holder for encoding capability values; the byte size array and the int mask array are
 * each preallocated with 32 slots.
 */
package com.company.NetSDK;

public class SDKDEV_DSP_ENCODECAP {
	public int dwMaxEncodePower;
	public int wMaxSupportChannel;
	public int wChannelMaxSetSync;
	public int dwStreamCap;
	public byte bEncodeCap;
	public byte[] bMaxFrameOfImageSize = new byte[32];
	public int dwImageSizeMask;
	public int dwImageSizeMask_Assi[] = new int[32];
	public int dwVideoStandardMask;
	public int dwEncodeModeMask;
}
