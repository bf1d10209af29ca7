package com.company.NetSDK;

/**
 * Holds a width and height pair as 16-bit short values.
 */
public class SDK_RESOLUTION_INFO {
	public short nWidth;
	public short nHight;
}
