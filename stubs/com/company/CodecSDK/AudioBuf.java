// Stand-in for the camera device SDK's codec part (com.company.CodecSDK): a PCM buffer to encode.
package com.company.CodecSDK;

public class AudioBuf {
	public byte[] pData;
	public int dataLen;
	public int channels;
	public int offset;
	public int depth;
	public int frequency;
}
