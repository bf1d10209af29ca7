package com.fendavel.irisco.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The camera screen's image: a snapshot, an event's image or the live MJPEG frames.
 */
public class CameraImageView extends ImageView {

	/**
	 * Both constructors only pass on to ImageView; the one with attrs lets layouts inflate the
	 * view.
	 */
	public CameraImageView(Context context) {
		super(context);
	}

	public CameraImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
