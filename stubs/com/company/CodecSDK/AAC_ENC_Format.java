// Stand-in for the camera device SDK's codec part (com.company.CodecSDK): the AAC encoder's
// settings (ICodecSDK.AACEncSetFormat).
package com.company.CodecSDK;

public class AAC_ENC_Format {
	public int frequency;
	public int channels;
	public int bitRate;
}
