// Stand-in for the camera device SDK's codec part (com.company.CodecSDK.ICodecSDK), part of the
// plain stand-in of the device: the AAC and AMR encoders keep their handles and settings, but
// this stand-in has no AAC or AMR encoder, so encoding reports an error (-1) and produces nothing.
// The device stand-in (INetSDK) offers only PCM and G.711 for talk, which need no encoder here.
// Only the members the app calls.
package com.company.CodecSDK;

import java.util.HashSet;

public class ICodecSDK {
	private static final HashSet<Long> handles = new HashSet<Long>();
	private static long nextHandle = 1;

	public static synchronized long AACEncInit() {
		handles.add(nextHandle);
		return nextHandle++;
	}

	public static synchronized int AACEncSetFormat(AAC_ENC_Format format, long handle) {
		return handles.contains(handle) && format != null ? 0 : -1;
	}

	public static int AACEncEncode(long handle, AudioBuf in, byte[] out, Integer outLen) {
		return -1;
	}

	public static synchronized long amrEncInit() {
		handles.add(nextHandle);
		return nextHandle++;
	}

	public static synchronized int amrEncSetFormat(long handle, Setformat format) {
		return handles.contains(handle) && format != null ? 0 : -1;
	}

	public static int amrEncEncode(long handle, AudioBuf in, byte[] out, Integer outLen) {
		return -1;
	}
}
