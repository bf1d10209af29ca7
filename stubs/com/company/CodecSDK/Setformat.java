// Stand-in for the camera device SDK's codec part (com.company.CodecSDK): the AMR encoder's
// settings (ICodecSDK.amrEncSetFormat).
package com.company.CodecSDK;

public class Setformat {
	public int outbits;
	public int dtx;
}
